// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.common.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Forge's global loot modifiers, read like a data pack: every
 * data/forge/loot_modifiers/global_loot_modifiers.json on the classpath lists modifier ids, each
 * read from data/<ns>/loot_modifiers/<path>.json and decoded by the codec registered under its type.
 */
public final class LootModifierManager {
    private static final List<IGlobalLootModifier> MODIFIERS = new ArrayList<>();

    private LootModifierManager() {}

    private static JsonObject read(String path) throws Exception {
        try (InputStream in = LootModifierManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static synchronized void load() {
        MODIFIERS.clear();
        try {
            // The lists are read from the classpath when load is called, not from data packs on
            // each reload as in Forge.
            Enumeration<java.net.URL> lists = LootModifierManager.class.getClassLoader().getResources("data/forge/loot_modifiers/global_loot_modifiers.json");
            while (lists.hasMoreElements()) {
                JsonObject list;
                try (InputStream in = lists.nextElement().openStream()) {
                    list = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                if (list.has("replace") && list.get("replace").getAsBoolean()) MODIFIERS.clear();
                for (JsonElement e : list.getAsJsonArray("entries")) {
                    ResourceLocation id = new ResourceLocation(e.getAsString());
                    JsonObject json = read("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
                    Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                    // An unknown type throws here and fails the whole load, whereas Forge logs a
                    // warning and skips just that modifier.
                    if (codec == null) throw new IllegalStateException("Unknown loot modifier type " + json.get("type") + " in " + id);
                    MODIFIERS.add(codec.parse(json));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load global loot modifiers", e);
        }
    }

    public static synchronized List<IGlobalLootModifier> getAllLootMods() { return List.copyOf(MODIFIERS); }

    /** Forge's modifyLoot: every modifier, in list order. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : getAllLootMods()) loot = m.apply(loot, context);
        return loot;
    }
}
