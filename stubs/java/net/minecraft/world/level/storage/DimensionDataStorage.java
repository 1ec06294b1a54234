// Stand-in for Minecraft 1.21.1: a level's saved data, kept in <world>/data/<id>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public final class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String id) {
        return (T) cache.computeIfAbsent(id, key -> {
            try {
                // Reads the file without data-fixing; the factory's type goes unused, unlike
                // Minecraft.
                CompoundTag file = NbtIo.read(folder.resolve(key + ".dat"));
                return file == null ? factory.constructor().get()
                        : factory.deserializer().apply(file.getCompound("data"), RegistryAccess.EMPTY);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                if (entry.getValue().isDirty()) {
                    CompoundTag file = new CompoundTag();
                    // Writes no DataVersion beside the data, unlike Minecraft.
                    file.put("data", entry.getValue().save(new CompoundTag(), RegistryAccess.EMPTY));
                    NbtIo.write(file, folder.resolve(entry.getKey() + ".dat"));
                    entry.getValue().setDirty(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
