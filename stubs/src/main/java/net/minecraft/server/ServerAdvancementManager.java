// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** Advancements read like a data pack: data/<namespace>/advancements/<path>.json on the classpath. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    /** getAdvancement: null when no such file exists. */
    public synchronized Advancement m_136041_(ResourceLocation id) {
        if (loaded.containsKey(id)) return loaded.get(id);
        Advancement adv = null;
        String path = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
                adv = new Advancement(id, criteria);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad advancement " + path, e);
        }
        loaded.put(id, adv);
        return adv;
    }
}
