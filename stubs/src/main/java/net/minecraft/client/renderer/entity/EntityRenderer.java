// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

/** Draws nothing: every render call is recorded by the dispatcher, so a run can tell what was shown. */
public class EntityRenderer<T extends Entity> {
    public static final List<String> RENDERED = new ArrayList<>();

    /** render */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        RENDERED.add(entity.m_6095_().toString());
    }
}
