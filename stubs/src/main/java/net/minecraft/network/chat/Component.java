// Stand-in for Minecraft's Component: a text and its formats.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<ChatFormatting> styles = new ArrayList<>();

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public Component withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    @Override public String toString() { return styles.isEmpty() ? text : text + " " + styles; }
}
