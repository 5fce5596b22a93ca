package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the spell library's spell: its id and the id of the school it files itself under.
 */
public abstract class AbstractSpell {
    private final String spellId;
    private final ResourceLocation schoolId;

    protected AbstractSpell(String spellId, ResourceLocation schoolId) {
        this.spellId = spellId;
        this.schoolId = schoolId;
    }

    public String getSpellId() {
        return spellId;
    }

    /** The spell's school from {@link SchoolRegistry}, or null when that school is not registered. */
    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(schoolId);
    }
}
