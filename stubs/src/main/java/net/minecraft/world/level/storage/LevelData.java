// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public class LevelData {
    private final GameRules gameRules;

    public LevelData(GameRules gameRules) { this.gameRules = gameRules; }

    public GameRules m_5470_() { return gameRules; }
}
