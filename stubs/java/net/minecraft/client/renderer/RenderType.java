// Stand-in for Minecraft 1.21.1: how a batch of vertices is drawn, named with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityTranslucentEmissive(ResourceLocation texture, boolean outline) {
        return new RenderType("entity_translucent_emissive", texture);
    }
}
