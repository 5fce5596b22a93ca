package io.redspace.ironsspellbooks.item.weapons;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * Stand-in for the spell library's attribute bonus of an item: the attribute that it raises.
 */
public record AttributeContainer(Holder<Attribute> attribute) {
}
