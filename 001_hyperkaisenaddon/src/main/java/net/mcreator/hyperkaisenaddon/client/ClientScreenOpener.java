/*
 * Provides static helpers that open the addon's client screens. Each helper does nothing when
 * there is no local player. The class and race openers also skip when a screen of the same type is
 * already open, so a repeated request does not replace it and reset its page or selection.
 */
package net.mcreator.hyperkaisenaddon.client;

import net.minecraft.client.Minecraft;

public final class ClientScreenOpener {
    private ClientScreenOpener() {
    }

    public static void openHyperKaisenTechniques()
    {
        Minecraft minecraft = Minecraft.m_91087_();
        if(minecraft.f_91074_ != null)
        {
            minecraft.m_91152_(new HyperKaisenTechniqueScreen());
        }
    }

    public static void openClassSelection(boolean forcedChoice)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        if(minecraft.f_91074_ == null)
        {
            return;
        }

        if(minecraft.f_91080_ instanceof ClassSelectionScreen)
        {
            return;
        }

        minecraft.m_91152_(new ClassSelectionScreen(forcedChoice));
    }

    public static void openRaceSelection(boolean randomMode, int rolledRace)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        if(minecraft.f_91074_ == null) return;
        if(minecraft.f_91080_ instanceof RaceSelectionScreen) return;
        minecraft.m_91152_(new RaceSelectionScreen(randomMode, rolledRace));
    }
}
