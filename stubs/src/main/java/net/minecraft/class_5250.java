package net.minecraft;

import java.util.function.UnaryOperator;

/** Stand-in for Minecraft's MutableText: a text with a style. */
public class class_5250 implements class_2561 {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private class_2583 style = new class_2583(null);

    class_5250(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    /** A translatable text shows its key's text from the lang table with the args formatted in, else the key. */
    @Override
    public String getString() {
        if (!translatable) {
            return text;
        }
        String format = LANG.get(text);
        return format == null ? text : String.format(format, args);
    }
}
