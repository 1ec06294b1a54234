// Stand-in for Minecraft 1.21.1: English translations read lazily from assets/<ns>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike Minecraft, which uses the selected locale's resource packs, this stub reads only
 * classpath en_us files, one set per key prefix before the first dot.
 */
public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, Map<String, String>> byNamespace = new ConcurrentHashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) {
        int dot = key.indexOf('.');
        String ns = dot < 0 ? key : key.substring(0, dot);
        return byNamespace.computeIfAbsent(ns, Language::load).getOrDefault(key, key);
    }

    private static Map<String, String> load(String ns) {
        Map<String, String> out = new HashMap<>();
        ClassLoader cl = Language.class.getClassLoader();
        try {
            for (URL url : Collections.list(cl.getResources("assets/" + ns + "/lang/en_us.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                        if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
