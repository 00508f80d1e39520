package net.mcreator.hyperkaisenaddon;

import net.minecraftforge.fml.loading.MixinLauncher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots Mixin before any test class (and so any mixin target) loads, as the game's launcher does. */
public class MixinBootListener implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		MixinLauncher.boot();
	}
}
