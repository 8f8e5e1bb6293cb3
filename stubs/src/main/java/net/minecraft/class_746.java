package net.minecraft;

/** Stand-in for Minecraft's client player: where it stands. */
public record class_746(double method_23317, double method_23318, double method_23321) {

    /** The block position it stands in. */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(method_23317), (int) Math.floor(method_23318), (int) Math.floor(method_23321));
    }
}
