package com.example.manamoremore.mixin;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the modifiers of an attribute that are saved with the player.
 */
@Mixin(AttributeInstance.class)
public interface AttributeInstanceAccessor {
    /**
     * Mixin implements this on AttributeInstance; it returns the private permanentModifiers map
     * itself, the ids saved with the player.
     */
    @Accessor("permanentModifiers")
    Map<ResourceLocation, AttributeModifier> manamoremore$getPermanentModifiers();
}
