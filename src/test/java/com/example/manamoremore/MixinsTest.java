/*
 * Checks, with the mod's mixins woven in, which school a spell reports and which attribute an item
 * bonus holds. The school tests run in @Order sequence because SchoolRegistry is static and each
 * one adds schools that the next relies on. A declared school is expected to stay until its kept
 * school exists, then give way to it. The attribute test has no @Order, so the order annotation
 * rule runs it last.
 */
package com.example.manamoremore;

import static com.example.manamoremore.windunify.WaterUnify.*;
import static com.example.manamoremore.windunify.WindUnify.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Schools and attributes given by the spell library's classes as the mixin agent wove them; the kept
 * ones are registered only part-way through.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MixinsTest {
    static final ResourceLocation FIRE = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire");

    /**
     * The empty body is needed because AbstractSpell is abstract; an unresolved school gives null
     * here instead of throwing.
     */
    static ResourceLocation schoolOf(String spellId, ResourceLocation schoolId) {
        SchoolType school = new AbstractSpell(spellId, schoolId) { }.getSchoolType();
        return school == null ? null : school.getId();
    }

    static Holder<Attribute> register(ResourceLocation id) {
        return BuiltInRegistries.ATTRIBUTE.register(id, new Attribute());
    }

    /**
     * Lets the woven container choose the attribute, then maps that attribute's value back to its
     * registry id, which is null if the value is unregistered.
     */
    static ResourceLocation redirected(Holder<Attribute> attribute) {
        return BuiltInRegistries.ATTRIBUTE.getKey(new AttributeContainer(attribute).attribute().value());
    }

    @Test
    @Order(1)
    void schoolsStayWhileTheKeptSchoolsAreAbsent() {
        // Only the declared schools exist so far, so each spell keeps its own, even the cyclone
        // that moves in the next test.
        for (ResourceLocation id : new ResourceLocation[] {FIRE, ACES_HYDRO_SCHOOL, MSB_AERO_SCHOOL}) {
            SchoolRegistry.register(new SchoolType(id));
        }
        assertEquals(FIRE, schoolOf("wind_spellbooks:cyclone", FIRE));
        assertEquals(ACES_HYDRO_SCHOOL, schoolOf("aces_spell_utils:tidal", ACES_HYDRO_SCHOOL));
        assertEquals(MSB_AERO_SCHOOL, schoolOf("monsterspellbooks:gale", MSB_AERO_SCHOOL));
    }

    @Test
    @Order(2)
    void windSpellsReportTheAeroWindSchool() {
        SchoolRegistry.register(new SchoolType(AERO_WIND_SCHOOL));
        for (String spellId : new String[] {"wind_spellbooks:cyclone", "irons_spellbooks:gust", "irons_spellbooks:invisibility", "irons_spellbooks:throw"}) {
            assertEquals(AERO_WIND_SCHOOL, schoolOf(spellId, FIRE));
        }
        // Matching goes by full spell id: the same path under wind_spellbooks_extra keeps FIRE,
        // and so does fireball.
        assertEquals(FIRE, schoolOf("wind_spellbooks_extra:cyclone", FIRE));
        assertEquals(FIRE, schoolOf("irons_spellbooks:fireball", FIRE));
    }

    @Test
    @Order(3)
    void orphanSchoolsReportTheKeptSchool() {
        SchoolRegistry.register(new SchoolType(SOMAKE_AQUA_SCHOOL));
        // The calls from the first test now give the kept schools, since both kept schools are
        // registered by this point.
        assertEquals(SOMAKE_AQUA_SCHOOL, schoolOf("aces_spell_utils:tidal", ACES_HYDRO_SCHOOL));
        assertEquals(AERO_WIND_SCHOOL, schoolOf("monsterspellbooks:gale", MSB_AERO_SCHOOL));
        // A school that is neither registered nor redirected makes schoolOf return null.
        assertNull(schoolOf("irons_spellbooks:fireball", ResourceLocation.fromNamespaceAndPath("gone", "school")));
    }

    @Test
    void attributesGoToTheKeptAttributesOnceRegistered() {
        Holder<Attribute> hydro = register(ACES_HYDRO_POWER);
        Holder<Attribute> windPower = register(WIND_SB_POWER);
        Holder<Attribute> windResist = register(WIND_SB_RESIST);
        assertEquals(ACES_HYDRO_POWER, redirected(hydro));
        assertEquals(WIND_SB_POWER, redirected(windPower));

        register(SOMAKE_AQUA_POWER);
        register(AERO_POWER);
        register(AERO_RESIST);
        // The same holders now lead to the kept attributes; wind resist is checked only here, once
        // its target exists.
        assertEquals(SOMAKE_AQUA_POWER, redirected(hydro));
        assertEquals(AERO_POWER, redirected(windPower));
        assertEquals(AERO_RESIST, redirected(windResist));
        // Attributes with no kept counterpart, and values missing from the registry, come back as
        // the very same holder.
        Holder<Attribute> other = register(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire_spell_power"));
        assertSame(other, new AttributeContainer(other).attribute());
        Holder<Attribute> unregistered = new Holder.Reference<>(new Attribute());
        assertSame(unregistered, new AttributeContainer(unregistered).attribute());
    }
}
