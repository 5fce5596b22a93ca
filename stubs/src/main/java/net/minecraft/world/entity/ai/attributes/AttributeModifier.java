package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the game's attribute modifier.
 */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        /**
         * Only ADD_VALUE; the game's enum also has ADD_MULTIPLIED_BASE and ADD_MULTIPLIED_TOTAL.
         */
        ADD_VALUE
    }
}
