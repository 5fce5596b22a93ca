package com.example.manamoremore.windunify;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * Shared ids and redirect logic for unifying wind_spellbooks wind content under Aero Additions'
 * wind school and attributes.
 */
public final class WindUnify {

    /**
     * Compared with String.startsWith on the full spell id, so the trailing colon is part of the
     * match.
     */
    public static final String WIND_SB_NAMESPACE_PREFIX = "wind_spellbooks:";

    /**
     * ISS spells that are reported under the Aero wind school.
     */
    public static final Set<String> WIND_SB_ADOPTED_ISS_SPELLS = Set.of(
            "irons_spellbooks:gust",
            "irons_spellbooks:invisibility",
            "irons_spellbooks:throw"

    );

    public static final ResourceLocation AERO_WIND_SCHOOL = ResourceLocation.fromNamespaceAndPath("aero_additions", "wind");

    /**
     * The monsterspellbooks aero school, remapped only after the spell has returned it, in the
     * RETURN injector.
     */
    public static final ResourceLocation MSB_AERO_SCHOOL = ResourceLocation.fromNamespaceAndPath("monsterspellbooks", "aero");

    public static final ResourceLocation WIND_SB_POWER = ResourceLocation.fromNamespaceAndPath("wind_spellbooks", "wind_spell_power");
    public static final ResourceLocation WIND_SB_RESIST = ResourceLocation.fromNamespaceAndPath("wind_spellbooks", "wind_magic_resist");
    public static final ResourceLocation AERO_POWER = ResourceLocation.fromNamespaceAndPath("aero_additions", "wind_spell_power");
    public static final ResourceLocation AERO_RESIST = ResourceLocation.fromNamespaceAndPath("aero_additions", "wind_magic_resist");

    private WindUnify() {
    }

    /**
     * Returns null when Aero is not loaded; every caller then keeps the original school.
     */
    public static SchoolType aeroWindSchool() {
        return SchoolRegistry.getSchool(AERO_WIND_SCHOOL);
    }

    /**
     * Repoints the {@code wind_spellbooks} power and resist attributes to Aero's equivalents, looked up
     * via {@code BuiltInRegistries.ATTRIBUTE.getHolder}; returns {@code original} if no replacement applies
     * or it is not registered.
     */
    public static Holder<Attribute> redirectAttribute(Holder<Attribute> original) {
        // Looks up the registry key of the attribute value, so holders for the same attribute
        // obtained in different ways all match.
        ResourceLocation key = BuiltInRegistries.ATTRIBUTE.getKey(original.value());
        if (WIND_SB_POWER.equals(key)) {
            return holderOf(AERO_POWER, original);
        }
        if (WIND_SB_RESIST.equals(key)) {
            return holderOf(AERO_RESIST, original);
        }
        // Attributes that are neither power nor resist pass through unchanged, which ends the
        // redirect chain from WaterUnify.
        return original;
    }

    private static Holder<Attribute> holderOf(ResourceLocation id, Holder<Attribute> fallback) {
        // The Reference is widened to Holder; if the id is unregistered the original holder is
        // returned, so redirected attributes never become null.
        return BuiltInRegistries.ATTRIBUTE.getHolder(id)
                .map(reference -> (Holder<Attribute>) reference)
                .orElse(fallback);
    }
}
