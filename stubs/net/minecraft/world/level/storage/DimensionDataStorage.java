// Stand-in for Minecraft's DimensionDataStorage, not the real class: saved data by name, read
// from the data folder on first use and written back when dirty.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {

    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            // Reads the file as it is, without the data upgrade Minecraft runs on loaded saved
            // data.
            CompoundTag saved = NbtIo.read(folder.resolve(n + ".dat"));
            return saved != null ? factory.deserializer().apply(saved, REGISTRIES) : factory.constructor().get();
        });
    }

    /** (host) Writes each dirty entry to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                NbtIo.write(data.save(new CompoundTag(), REGISTRIES), folder.resolve(name + ".dat"));
                data.setDirty(false);
            }
        });
    }
}
