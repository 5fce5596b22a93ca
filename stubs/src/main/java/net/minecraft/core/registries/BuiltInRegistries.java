package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * Stand-in for the game's built-in registries; only the attribute registry is used.
 */
public final class BuiltInRegistries {
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>();

    private BuiltInRegistries() {
    }
}
