package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's ButtonWidget: a label at a place, and what pressing it runs. */
public class class_4185 {
    private final class_2561 message;
    private final Consumer<class_4185> onPress;
    final int x;
    final int y;

    private class_4185(class_2561 message, Consumer<class_4185> onPress, int x, int y) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new Builder(message, onPress);
    }

    public String label() {
        return message.getString();
    }

    public void press() {
        onPress.accept(this);
    }

    public static class Builder {
        private final class_2561 message;
        private final Consumer<class_4185> onPress;
        private int x;
        private int y;

        private Builder(class_2561 message, Consumer<class_4185> onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /**
         * Width and height are dropped here; Minecraft's builder keeps them as the button's size.
         */
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y);
        }
    }
}
