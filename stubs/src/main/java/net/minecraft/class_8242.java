// Stand-in for Minecraft's SignText (Yarn: SignText): four lines of a sign side.
package net.minecraft;

import java.util.Arrays;

public class class_8242 {
    private final class_2561[] messages;

    public class_8242() {
        this(new class_2561[]{class_2561.method_43470(""), class_2561.method_43470(""), class_2561.method_43470(""), class_2561.method_43470("")});
    }

    private class_8242(class_2561[] messages) {
        this.messages = messages;
    }

    public class_8242 method_49857(int line, class_2561 message) {
        class_2561[] copy = Arrays.copyOf(messages, 4);
        copy[line] = message;
        return new class_8242(copy);
    }

    public class_2561 getMessage(int line) { return messages[line]; }
}
