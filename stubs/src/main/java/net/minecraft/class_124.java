// Stand-in for Minecraft's Formatting (Yarn: Formatting): the formats the mod uses, with their codes.
package net.minecraft;

public enum class_124 {
    field_1056('o'), field_1063('8'), field_1067('l'), field_1074('0'), field_1079('4'), field_1080('7');

    public final char code;

    class_124(char code) {
        this.code = code;
    }
}
