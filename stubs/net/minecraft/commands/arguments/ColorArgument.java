// Stand-in for Minecraft's ColorArgument, not the real class: the 16 colour names and "reset".
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;

public class ColorArgument implements ArgumentType<ChatFormatting> {

    private ColorArgument() {}

    public static ColorArgument color() {
        return new ColorArgument();
    }

    public static ChatFormatting getColor(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ChatFormatting.class);
    }

    @Override
    public ChatFormatting parse(String word) throws CommandSyntaxException {
        ChatFormatting formatting = ChatFormatting.getByName(word);
        if (formatting == null || !(formatting.isColor() || formatting == ChatFormatting.RESET)) {
            throw new CommandSyntaxException("Unknown color '" + word + "'");
        }
        return formatting;
    }
}
