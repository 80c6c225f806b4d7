// Stand-in for Minecraft's ChatHud (Yarn: ChatHud): keeps the chat lines and shows each as it comes.
package net.minecraft;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final PrintStream out;
    private final List<class_2561> messages = new ArrayList<>();

    public class_338(PrintStream out) {
        this.out = out;
    }

    public void method_1812(class_2561 message) {
        messages.add(message);
        out.println("[chat] " + message.getString());
    }

    public List<class_2561> getMessages() { return messages; }
}
