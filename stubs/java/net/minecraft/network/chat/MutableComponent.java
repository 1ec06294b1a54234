// Stand-in for Minecraft 1.21.1: a chat text that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    /** Styles only colour the text, and the stand-in renders plain text. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(translatable ? format(Language.getInstance().getOrDefault(text)) : text);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    private String format(String pattern) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Only %s is replaced; the real translatable text also turns %% into % and fills
            // positional %1$s forms.
            if (c != '%' || i + 1 == pattern.length()) { sb.append(c); continue; }
            int j = i + 1;
            char k = pattern.charAt(j);
            if (k == 's') sb.append(arg(next++));
            else { sb.append(c); continue; }
            i = j;
        }
        return sb.toString();
    }

    private String arg(int i) {
        if (i >= args.length) return "";
        return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    }

    @Override public MutableComponent copy() {
        MutableComponent m = new MutableComponent(text, args, translatable);
        m.siblings.addAll(siblings);
        return m;
    }
}
