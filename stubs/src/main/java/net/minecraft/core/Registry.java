package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for a game registry: entries registered by id, one {@link Holder.Reference} each.
 */
public class Registry<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(value);
        // Duplicate ids overwrite here; the game's registry throws.
        byId.put(id, holder);
        keys.put(value, id);
        return holder;
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** The id of a registered value, or null when it is unregistered. */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
