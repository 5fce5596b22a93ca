/*
 * Every 40th post-tick of a server-side player, onPlayerTick runs migrate twice: once from the
 * wind_spellbooks power attribute to Aero's and once from the resist attribute to Aero's. Each
 * call resolves its two registry ids and the player's instances of them. It copies every source
 * modifier across under the same id, keeping it permanent or transient as it was, and then clears
 * that modifier from the source. The class holds no state; the player's attribute instances are
 * the only thing it changes.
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
 * Every 40 ticks on the server, moves each player's modifiers from the {@code wind_spellbooks}
 * power and resist attributes to Aero's matching attributes.
 */
@EventBusSubscriber(modid = ManaMoreMore.MODID)
public final class WindModifierMigration {
    private WindModifierMigration() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // A player is handled only when tickCount is a multiple of 40, such as 40 or 80; ticks 41
        // to 79 return here.
        if (event.getEntity().tickCount % 40 != 0) {
            return;
        }
        Player player = event.getEntity();
        if (player.level().isClientSide) {
            return;
        }
        // The two calls are independent, so a missing resist attribute does not stop power
        // modifiers from moving.
        migrate(player, WindUnify.WIND_SB_POWER, WindUnify.AERO_POWER);
        migrate(player, WindUnify.WIND_SB_RESIST, WindUnify.AERO_RESIST);
    }

    private static void migrate(Player player, ResourceLocation fromId, ResourceLocation toId) {
        Holder<Attribute> fromHolder = BuiltInRegistries.ATTRIBUTE.getHolder(fromId).orElse(null);
        Holder<Attribute> toHolder = BuiltInRegistries.ATTRIBUTE.getHolder(toId).orElse(null);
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
        // Iterates a snapshot, since the removals below change the source's live modifier view.
        for (AttributeModifier old : List.copyOf(from.getModifiers())) {
            AttributeModifier existing = to.getModifier(old.id());
            if (existing == null
                    || existing.amount() != old.amount()
                    || existing.operation() != old.operation()) {
                if (existing != null) {
                    to.removeModifier(old.id());
                }
                // Permanent only if the source was, so a bonus from gear or an effect is not saved.
                AttributeModifier moved = new AttributeModifier(old.id(), old.amount(), old.operation());
                // Permanence is read from the source before the removal below, so a saved bonus
                // stays saved on Aero's attribute and a transient one stays transient.
                if (((AttributeInstanceAccessor) from).manamoremore$getPermanentModifiers().containsKey(old.id())) {
                    to.addPermanentModifier(moved);
                } else {
                    to.addTransientModifier(moved);
                }
            }
            // Runs whether the target was changed or already matched, so after a pass the source
            // keeps none of the snapshot's modifiers.
            from.removeModifier(old.id());
        }
    }
}
