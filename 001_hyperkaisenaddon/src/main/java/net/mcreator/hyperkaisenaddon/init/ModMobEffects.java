/*
 * Holds the mod's mob effect deferred register with a single entry, mid_eye, which is built from
 * MidEyeEffect when the register fires.
 */
package net.mcreator.hyperkaisenaddon.init;

import net.mcreator.hyperkaisenaddon.effect.MidEyeEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "hyperkaisenaddon");


	/**
	 * Code that applies this effect must call get() only after effect registration has run.
	 */
	public static final RegistryObject<MobEffect> MID_EYE = REGISTRY.register(
			"mid_eye",
			MidEyeEffect::new
	);
}
