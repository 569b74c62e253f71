/*
 * Declares the client-only key binding that opens the team GUI, with Y as the default key, and
 * registers it during key-mapping registration on the mod bus.
 */
package com.mitazo.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mitazo.MitaZoMod;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = MitaZoMod.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * ClientTickHandler polls this same static instance with consumeClick, so it has to be the
     * object that gets registered.
     */
    public static final KeyMapping OPEN_TEAM_GUI = new KeyMapping(
            "key.mitazo.open_gui",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_Y,
            "key.categories.mitazo"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_TEAM_GUI);
    }
}
