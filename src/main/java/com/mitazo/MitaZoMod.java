/*
 * Mod entry point: the constructor puts this instance on the NeoForge game event bus, so its
 * listener runs when commands are registered and adds the team commands to the dispatcher.
 */
package com.mitazo;

import com.mitazo.command.TeamCommand;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(MitaZoMod.MODID)
public class MitaZoMod {

    public static final String MODID = "mitazo";

    public MitaZoMod(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        TeamCommand.register(event.getDispatcher());
    }
}
