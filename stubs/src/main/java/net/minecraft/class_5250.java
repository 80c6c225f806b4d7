// Stand-in for Minecraft's MutableText (Yarn: MutableText): a string, its formatting and appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private final Set<class_124> formatting = EnumSet.noneOf(class_124.class);

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(List.of(formats));
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(content);
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 text && content.equals(text.content) && siblings.equals(text.siblings) && formatting.equals(text.formatting);
    }

    @Override
    public int hashCode() { return Objects.hash(content, siblings, formatting); }
}
