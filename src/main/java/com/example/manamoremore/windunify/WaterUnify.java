package com.example.manamoremore.windunify;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class WaterUnify {

    /**
     * Hydro school from AcesSpellUtils, mapped to the aqua school.
     */
    public static final ResourceLocation ACES_HYDRO_SCHOOL = ResourceLocation.fromNamespaceAndPath("aces_spell_utils", "hydro");

    /**
     * Aqua school from SomakeSpells.
     */
    public static final ResourceLocation SOMAKE_AQUA_SCHOOL = ResourceLocation.fromNamespaceAndPath("somakespells", "aqua");

    public static final ResourceLocation ACES_HYDRO_POWER = ResourceLocation.fromNamespaceAndPath("aces_spell_utils", "hydro_spell_power");
    public static final ResourceLocation SOMAKE_AQUA_POWER = ResourceLocation.fromNamespaceAndPath("somakespells", "aqua_spell_power");

    /**
     * Declared for the aqua resist attribute, but no hydro resist mapping in this class refers to
     * it.
     */
    public static final ResourceLocation SOMAKE_AQUA_RESIST = ResourceLocation.fromNamespaceAndPath("somakespells", "aqua_magic_resist");

    private WaterUnify() {
    }


    /**
     * Returns null when SomakeSpells has not registered the aqua school; callers keep the original
     * school in that case.
     */
    public static SchoolType aquaSchool() {
        return SchoolRegistry.getSchool(SOMAKE_AQUA_SCHOOL);
    }

    /**
     * @param id a school id
     * @return whether it is the AcesSpellUtils hydro school
     */
    public static boolean isAcesHydroSchool(ResourceLocation id) {
        return ACES_HYDRO_SCHOOL.equals(id);
    }

    /**
     * Replaces the hydro spell power attribute with the aqua spell power attribute; any other attribute
     * is passed on to {@link WindUnify#redirectAttribute}.
     *
     * @param original the attribute to redirect
     * @return the replacement attribute, or {@code original} if none applies or the replacement is not registered
     */
    public static Holder<Attribute> redirectAttribute(Holder<Attribute> original) {
        // Compares by registry key instead of holder identity, so any holder for the hydro
        // attribute matches. The key is null for an unregistered attribute, and then nothing
        // matches.
        ResourceLocation key = BuiltInRegistries.ATTRIBUTE.getKey(original.value());
        if (ACES_HYDRO_POWER.equals(key)) {
            return holderOf(SOMAKE_AQUA_POWER, original);
        }
        return WindUnify.redirectAttribute(original);
    }

    /**
     * Package-private in contrast to WindUnify's private copy; it falls back to the given holder
     * when the target id is not registered, so callers never get null.
     */
    static Holder<Attribute> holderOf(ResourceLocation id, Holder<Attribute> fallback) {
        return BuiltInRegistries.ATTRIBUTE.getHolder(id)
                .map(reference -> (Holder<Attribute>) reference)
                .orElse(fallback);
    }
}
