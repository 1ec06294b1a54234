// Stand-in for Minecraft 1.21.1: data-fix kinds (the stand-in fixes nothing).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
