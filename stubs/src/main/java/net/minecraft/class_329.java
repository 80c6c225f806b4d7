// Stand-in for Minecraft's InGameHud (Yarn: InGameHud): holds the chat.
package net.minecraft;

import java.io.PrintStream;

public class class_329 {
    private final class_338 chatHud;

    public class_329(PrintStream out) {
        this.chatHud = new class_338(out);
    }

    public class_338 method_1743() { return chatHud; }
}
