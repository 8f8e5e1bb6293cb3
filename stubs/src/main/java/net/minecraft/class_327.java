package net.minecraft;

/** Stand-in for Minecraft's TextRenderer; the draw context needs no font here. */
public class class_327 {
}
