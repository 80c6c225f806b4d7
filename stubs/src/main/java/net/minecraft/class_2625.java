// Stand-in for Minecraft's SignBlockEntity (Yarn: SignBlockEntity): the text of both sides.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 frontText = new class_8242();
    private class_8242 backText = new class_8242();

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) frontText = text;
        else backText = text;
        return true;
    }

    public class_8242 getText(boolean front) { return front ? frontText : backText; }
}
