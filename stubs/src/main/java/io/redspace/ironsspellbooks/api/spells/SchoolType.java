package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the spell library's school of magic, known by its id.
 */
public class SchoolType {
    private final ResourceLocation id;

    public SchoolType(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }
}
