/*
 * Unlike the game's server entry point, which boots a dedicated server, this main ignores its
 * arguments and runs no world; the only player ticks are driven here by hand, up to tickCount 40.
 */
package net.minecraft.server;

import java.util.List;
import java.util.stream.Stream;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

/**
 * Stand-in for a game start with the other addons: registers their schools and attributes, loads the
 * mods (run with the stubs jar as -javaagent), and prints what each job gives.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        for (String school : List.of("aero_additions:wind", "somakespells:aqua", "aces_spell_utils:hydro", "monsterspellbooks:aero", "irons_spellbooks:fire")) {
            SchoolRegistry.register(new SchoolType(id(school)));
        }
        List<Holder<Attribute>> attributes = Stream.of("aces_spell_utils:hydro_spell_power", "wind_spellbooks:wind_spell_power", "wind_spellbooks:wind_magic_resist",
                "somakespells:aqua_spell_power", "aero_additions:wind_spell_power", "aero_additions:wind_magic_resist")
                .<Holder<Attribute>>map(id -> BuiltInRegistries.ATTRIBUTE.register(id(id), new Attribute())).toList();
        ModLoader.loadMods();

        for (String spell : List.of("wind_spellbooks:cyclone irons_spellbooks:fire", "irons_spellbooks:gust irons_spellbooks:fire",
                "irons_spellbooks:fireball irons_spellbooks:fire", "aces_spell_utils:tidal aces_spell_utils:hydro", "monsterspellbooks:gale monsterspellbooks:aero")) {
            String[] idAndSchool = spell.split(" ");
            System.out.println("school of " + idAndSchool[0] + ": " + new AbstractSpell(idAndSchool[0], id(idAndSchool[1])) { }.getSchoolType().getId());
        }
        Player player = new Player(new Level(false), attributes.toArray(Holder[]::new));
        for (Holder<Attribute> attribute : attributes.subList(0, 3)) {
            System.out.println("attribute " + key(attribute) + " -> " + key(new AttributeContainer(attribute).attribute()));
            player.getAttribute(attribute).addPermanentModifier(new AttributeModifier(id("example:ring"), 2, AttributeModifier.Operation.ADD_VALUE));
        }
        for (int ticks : new int[] {0, 40}) {
            while (player.tickCount < ticks) {
                player.tick();
            }
            for (Holder<Attribute> attribute : attributes) {
                System.out.println("after " + ticks + " ticks, " + key(attribute) + ": " + player.getAttribute(attribute).getModifiers());
            }
        }
    }

    private static ResourceLocation id(String id) {
        String[] parts = id.split(":");
        return ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]);
    }

    private static ResourceLocation key(Holder<Attribute> attribute) {
        return BuiltInRegistries.ATTRIBUTE.getKey(attribute.value());
    }
}
