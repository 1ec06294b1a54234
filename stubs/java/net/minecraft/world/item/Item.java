// Stand-in for Minecraft 1.21.1: an item; a pickaxe mines stone at its speed.
package net.minecraft.world.item;

public class Item {
    private final String id;
    final float pickaxeSpeed;

    public Item(String id, float pickaxeSpeed) {
        this.id = id;
        this.pickaxeSpeed = pickaxeSpeed;
    }

    @Override
    public String toString() {
        return id;
    }
}
