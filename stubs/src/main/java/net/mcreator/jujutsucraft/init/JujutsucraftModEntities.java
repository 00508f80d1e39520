// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** The host's mobs the addon names, with their base health. */
public class JujutsucraftModEntities {
    public static final EntityType<Mob> RIKA = new EntityType<>("jujutsucraft:rika", 1.0F, 2.5F, 200, Mob::new);
    public static final EntityType<Mob> MAHORAGA = new EntityType<>("jujutsucraft:eight_handled_sword_divergent_sila_divine_general_mahoraga", 1.4F, 4.0F, 400, Mob::new);
    public static final EntityType<Mob> SUKUNA = new EntityType<>("jujutsucraft:sukuna", 0.6F, 1.95F, 300, Mob::new);
    public static final EntityType<Mob> RAT = new EntityType<>("jujutsucraft:rat", 0.4F, 0.3F, 4, Mob::new);

    public static void init() {}
}
