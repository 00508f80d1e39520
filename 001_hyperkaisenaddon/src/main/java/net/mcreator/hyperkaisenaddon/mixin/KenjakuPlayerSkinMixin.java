package net.mcreator.hyperkaisenaddon.mixin;

import java.util.UUID;

import net.mcreator.hyperkaisenaddon.client.KenjakuClientData;
import net.mcreator.hyperkaisenaddon.util.KenjakuTechniqueUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin applied to {@link AbstractClientPlayer}.
 *
 * Overrides getSkinTextureLocation() and getModelName() so that when a
 * Kenjaku player has a player-type active body, the original player's skin
 * and model (slim/wide variant) is shown.
 */
@Mixin(AbstractClientPlayer.class)
public abstract class KenjakuPlayerSkinMixin {

    /**
     * Redirect getSkinTextureLocation() → skin texture of the original player.
     * The skin is resolved from PlayerInfo (requires the player in the tab list).
     */
    @Inject(method = "getSkinTextureLocation", at = @At("HEAD"), cancellable = true)
    private void hyperkaisen$overrideSkin(CallbackInfoReturnable<ResourceLocation> cir) {
        // Returning without setting a value leaves the normal skin lookup in place; only
        // player-type bodies that carry a PlayerUuid are overridden.
        AbstractClientPlayer self = (AbstractClientPlayer) (Object) this;
        CompoundTag activeBody = KenjakuClientData.getActiveBody(self.m_20148_());
        if (!KenjakuTechniqueUtil.isPlayerBody(activeBody) || !activeBody.m_128403_("PlayerUuid")) return;

        UUID disguisedUuid = activeBody.m_128342_("PlayerUuid");
        // If the first lookup is null, info stays null and the UUID-based default below is used
        // instead.
        PlayerInfo info = Minecraft.m_91087_().m_91403_() == null ? null :
                Minecraft.m_91087_().m_91403_().m_104949_(disguisedUuid);

        if (info != null) {
            cir.setReturnValue(info.m_105337_()); // getSkinLocation
        } else {
            // Fallback: derive skin from UUID if they left the tab list
            cir.setReturnValue(DefaultPlayerSkin.m_118627_(disguisedUuid)); // getDefaultSkin
        }
    }

    /**
     * Redirect getModelName() → model name matching the disguised player's skin type.
     */
    @Inject(method = "getModelName", at = @At("HEAD"), cancellable = true)
    private void hyperkaisen$overrideModel(CallbackInfoReturnable<String> cir) {
        AbstractClientPlayer self = (AbstractClientPlayer) (Object) this;
        CompoundTag activeBody = KenjakuClientData.getActiveBody(self.m_20148_());
        // Same guard as the skin override, so the texture and the model are replaced together or
        // not at all.
        if (!KenjakuTechniqueUtil.isPlayerBody(activeBody) || !activeBody.m_128403_("PlayerUuid")) return;

        UUID disguisedUuid = activeBody.m_128342_("PlayerUuid");
        PlayerInfo info = Minecraft.m_91087_().m_91403_() == null ? null :
                Minecraft.m_91087_().m_91403_().m_104949_(disguisedUuid);

        if (info != null) {
            cir.setReturnValue(info.m_105336_()); // getModelName
        } else {
            // Uses the same UUID as the default-skin fallback, so the arm model matches the
            // texture it was paired with.
            cir.setReturnValue(DefaultPlayerSkin.m_118629_(disguisedUuid)); // getSkinModelType
        }
    }
}
