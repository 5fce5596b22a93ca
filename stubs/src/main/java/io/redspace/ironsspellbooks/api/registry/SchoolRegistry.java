package io.redspace.ironsspellbooks.api.registry;

import java.util.HashMap;
import java.util.Map;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the spell library's school registry, where each addon registers its schools.
 */
public final class SchoolRegistry {
    private static final Map<ResourceLocation, SchoolType> SCHOOLS = new HashMap<>();

    private SchoolRegistry() {
    }

    public static SchoolType register(SchoolType school) {
        SCHOOLS.put(school.getId(), school);
        return school;
    }

    /** The registered school, or null when none has that id. */
    public static SchoolType getSchool(ResourceLocation id) {
        return SCHOOLS.get(id);
    }
}
