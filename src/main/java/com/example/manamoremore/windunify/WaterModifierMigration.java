/*
 * Every 40th post-tick of a server-side player, onPlayerTick passes the hydro and aqua power ids
 * to migrate. migrate resolves both ids in the attribute registry and gets the player's instances
 * of them. It then walks a snapshot of the hydro modifiers, adding each to aqua under the same id,
 * unless an identical one is already there, and removing it from hydro. The class keeps no state
 * of its own; only the player's attribute instances change.
 */
package com.example.manamoremore.windunify;

import java.util.List;

import com.example.manamoremore.ManaMoreMore;
import com.example.manamoremore.mixin.AttributeInstanceAccessor;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Every 40 ticks on the server, moves each player's modifiers from the AcesSpellUtils hydro spell power
 * attribute to the SomakeSpells aqua spell power attribute.
 */
@EventBusSubscriber(modid = ManaMoreMore.MODID)
public final class WaterModifierMigration {
    private WaterModifierMigration() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // At tickCount 80 the player is handled, and ticks 81 to 119 return here, so a hydro
        // modifier added at tick 81 waits 39 ticks before it moves.
        if (event.getEntity().tickCount % 40 != 0) {
            return;
        }
        Player player = event.getEntity();
        if (player.level().isClientSide) {
            return;
        }
        migrate(player, WaterUnify.ACES_HYDRO_POWER, WaterUnify.SOMAKE_AQUA_POWER);
    }

    private static void migrate(Player player, ResourceLocation fromId, ResourceLocation toId) {
        Holder<Attribute> fromHolder = BuiltInRegistries.ATTRIBUTE.getHolder(fromId).orElse(null);
        Holder<Attribute> toHolder = BuiltInRegistries.ATTRIBUTE.getHolder(toId).orElse(null);
        // If either mod's attribute is absent from the registry, the lookup is empty and nothing
        // moves.
        if (fromHolder == null || toHolder == null) {
            return;
        }
        AttributeInstance from = player.getAttribute(fromHolder);
        AttributeInstance to = player.getAttribute(toHolder);
        if (from == null || to == null) {
            return;
        }
        if (from.getModifiers().isEmpty()) {
            return;
        }
        // Iterates a copy because removeModifier below changes the modifiers that getModifiers
        // reflects.
        for (AttributeModifier old : List.copyOf(from.getModifiers())) {
            AttributeModifier existing = to.getModifier(old.id());
            // A target modifier with the same id, amount and operation is kept as it is. One that
            // differs, for example an amount of 1.0 against 2.0, is removed first, since vanilla
            // refuses to add a modifier under an id already in use.
            if (existing == null
                    || existing.amount() != old.amount()
                    || existing.operation() != old.operation()) {
                if (existing != null) {
                    to.removeModifier(old.id());
                }
                // Permanent only if the source was, so a bonus from gear or an effect is not saved.
                AttributeModifier moved = new AttributeModifier(old.id(), old.amount(), old.operation());
                if (((AttributeInstanceAccessor) from).manamoremore$getPermanentModifiers().containsKey(old.id())) {
                    to.addPermanentModifier(moved);
                } else {
                    to.addTransientModifier(moved);
                }
            }
            from.removeModifier(old.id());
        }
    }
}
