/*
 * Unlike the game's class, it keeps no base value or total, and getModifiers returns a live view,
 * not a copied set.
 */
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for one entity's value of an attribute: its modifiers by id.
 */
public class AttributeInstance {
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<ResourceLocation, AttributeModifier> permanentModifiers = new LinkedHashMap<>();

    public Collection<AttributeModifier> getModifiers() {
        return modifiers.values();
    }

    public AttributeModifier getModifier(ResourceLocation id) {
        return modifiers.get(id);
    }

    public boolean removeModifier(ResourceLocation id) {
        permanentModifiers.remove(id);
        return modifiers.remove(id) != null;
    }

    /** Refuses a modifier whose id is already present, as the game does. */
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        addTransientModifier(modifier);
        permanentModifiers.put(modifier.id(), modifier);
    }
}
