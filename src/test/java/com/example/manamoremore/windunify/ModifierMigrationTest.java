/*
 * Loads the mod, then ticks players so that its tick handler can move modifiers from each source
 * attribute to its kept target. Each test builds its own player, whose first listed attribute
 * carries the permanent RING, and then compares modifier sets. The tests expect no change before
 * the fortieth tick and a full move on it. They expect no move at all on a client or without the
 * target.
 */
package com.example.manamoremore.windunify;

import static com.example.manamoremore.windunify.WaterUnify.*;
import static com.example.manamoremore.windunify.WindUnify.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import com.example.manamoremore.mixin.AttributeInstanceAccessor;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Both migrations, run by player ticks once the loader has loaded the mod.
 */
class ModifierMigrationTest {
    static final AttributeModifier RING = modifier("ring", 2);
    static final AttributeModifier GEAR = modifier("gear", 3);

    /**
     * All six ids are registered before the mods load; holder() throws for any id left out.
     */
    @BeforeAll
    static void loadMod() throws Exception {
        for (ResourceLocation id : new ResourceLocation[] {ACES_HYDRO_POWER, SOMAKE_AQUA_POWER, WIND_SB_POWER, WIND_SB_RESIST, AERO_POWER, AERO_RESIST}) {
            BuiltInRegistries.ATTRIBUTE.register(id, new Attribute());
        }
        ModLoader.loadMods();
    }

    static AttributeModifier modifier(String path, double amount) {
        return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("test", path), amount, AttributeModifier.Operation.ADD_VALUE);
    }

    static Holder<Attribute> holder(ResourceLocation id) {
        return BuiltInRegistries.ATTRIBUTE.getHolder(id).orElseThrow();
    }

    /**
     * Set.of throws on a repeated id and keeps no order, but RING goes on attributes[0], the first
     * argument as read from the array.
     */
    static Player player(boolean clientSide, ResourceLocation... attributes) {
        Player player = new Player(new Level(clientSide), Set.of(attributes).stream().map(ModifierMigrationTest::holder).toArray(Holder[]::new));
        player.getAttribute(holder(attributes[0])).addPermanentModifier(RING);
        return player;
    }

    /**
     * Copied so that the check ignores order and no longer tracks the live map.
     */
    static Set<AttributeModifier> modifiers(Player player, ResourceLocation attribute) {
        return Set.copyOf(player.getAttribute(holder(attribute)).getModifiers());
    }

    /**
     * The cast works only because the accessor was woven into AttributeInstance, and it yields the
     * ids of the saved modifiers.
     */
    static Set<ResourceLocation> permanent(Player player, ResourceLocation attribute) {
        return ((AttributeInstanceAccessor) player.getAttribute(holder(attribute))).manamoremore$getPermanentModifiers().keySet();
    }

    static void tick(Player player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.tick();
        }
    }

    @Test
    void waterModifiersMoveOnEveryFortiethTick() {
        Player player = player(false, ACES_HYDRO_POWER, SOMAKE_AQUA_POWER);
        AttributeModifier same = modifier("same", 1);
        AttributeModifier differing = modifier("differing", 1);
        player.getAttribute(holder(ACES_HYDRO_POWER)).addPermanentModifier(same);
        player.getAttribute(holder(ACES_HYDRO_POWER)).addPermanentModifier(differing);
        player.getAttribute(holder(SOMAKE_AQUA_POWER)).addPermanentModifier(same);
        player.getAttribute(holder(SOMAKE_AQUA_POWER)).addPermanentModifier(modifier("differing", 5));
        player.getAttribute(holder(ACES_HYDRO_POWER)).addTransientModifier(GEAR);
        // tick raises tickCount before posting, so these posts carry counts 1 to 39 and the next
        // one carries 40.
        tick(player, 39);
        assertEquals(Set.of(RING, same, differing, GEAR), modifiers(player, ACES_HYDRO_POWER));
        tick(player, 1);
        assertEquals(Set.of(), modifiers(player, ACES_HYDRO_POWER));
        // Records compare by amount too, so the target now holds the source's differing with
        // amount 1 instead of its own 5, and holds same only once.
        assertEquals(Set.of(RING, same, differing, GEAR), modifiers(player, SOMAKE_AQUA_POWER));
        // GEAR moved but stayed transient, so only the three saved ids are permanent.
        assertEquals(Set.of(RING.id(), same.id(), differing.id()), permanent(player, SOMAKE_AQUA_POWER));
    }

    @Test
    void nothingMovesOnAClientOrWithoutTheTarget() {
        Player client = player(true, ACES_HYDRO_POWER, SOMAKE_AQUA_POWER);
        Player lacking = player(false, ACES_HYDRO_POWER);
        tick(client, 40);
        tick(lacking, 40);
        // Both players reach tick 40, yet RING stays, both for the client-side player and for the
        // one that lacks SOMAKE_AQUA_POWER.
        assertEquals(Set.of(RING), modifiers(client, ACES_HYDRO_POWER));
        assertEquals(Set.of(RING), modifiers(lacking, ACES_HYDRO_POWER));
    }

    @Test
    void windPairsMoveEachOnItsOwn() {
        // This player lacks AERO_RESIST, so the resist pair cannot move while the power pair can.
        Player player = player(false, WIND_SB_POWER, AERO_POWER, WIND_SB_RESIST);
        player.getAttribute(holder(WIND_SB_RESIST)).addPermanentModifier(RING);
        player.getAttribute(holder(WIND_SB_POWER)).addTransientModifier(GEAR);
        tick(player, 40);
        assertEquals(Set.of(), modifiers(player, WIND_SB_POWER));
        assertEquals(Set.of(RING, GEAR), modifiers(player, AERO_POWER));
        assertEquals(Set.of(RING.id()), permanent(player, AERO_POWER));
        assertEquals(Set.of(RING), modifiers(player, WIND_SB_RESIST));
    }
}
