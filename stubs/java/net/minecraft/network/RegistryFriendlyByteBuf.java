// Stand-in for Minecraft 1.21.1: the packet buffer used for play-phase payloads.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
