package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Text: a literal, or a key looked up in the lang table. */
public interface class_2561 {
    /** The lang table, key to text, that the host fills from the mod's en_us.json. */
    Map<String, String> LANG = new HashMap<>();

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, true, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, false);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    String getString();
}
