// Stand-in for Minecraft 1.21.1: chat colours and text formats.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GOLD, GRAY, AQUA, RED, YELLOW, BOLD, ITALIC
}
