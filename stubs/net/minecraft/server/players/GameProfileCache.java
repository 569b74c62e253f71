// Stand-in for Minecraft's GameProfileCache, not the real class: every profile the server has
// seen, by name and by id, kept in the world folder.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class GameProfileCache {

    private final Path file;
    private final Map<String, GameProfile> byName = new HashMap<>();
    private final Map<UUID, GameProfile> byId = new HashMap<>();

    public GameProfileCache(Path file) {
        this.file = file;
        CompoundTag saved = NbtIo.read(file);
        if (saved != null) {
            saved.getAllKeys().forEach(id -> add(new GameProfile(UUID.fromString(id), saved.getString(id))));
        }
    }

    public void add(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        byId.put(profile.getId(), profile);
    }

    public Optional<GameProfile> get(String name) {
        // A name never seen gives empty, unlike Minecraft, which can also look it up online.
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public Optional<GameProfile> get(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }

    public void save() {
        // Only id and name are kept, with no expiry date as Minecraft stores.
        CompoundTag tag = new CompoundTag();
        byId.forEach((id, profile) -> tag.putString(id.toString(), profile.getName()));
        NbtIo.write(tag, file);
    }
}
