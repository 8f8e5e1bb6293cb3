package net.minecraft;

/** Stand-in for Minecraft's KeyInput: the key pressed. */
public record class_11908(int comp_4795) {
}
