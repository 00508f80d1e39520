// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** en_us translations, read once from every assets/<namespace>/lang/en_us.json on the classpath. */
public final class Language {
    private static Map<String, String> table;

    private Language() {}

    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            // Only these three namespaces and only en_us are read, while Minecraft loads every
            // namespace's file for the chosen language.
            for (String ns : new String[] { "minecraft", "jujutsucraft", "hyperkaisenaddon" }) {
                try {
                    Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                                table.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Bad language file for " + ns, e);
                }
            }
        }
        return table.getOrDefault(key, key);
    }
}
