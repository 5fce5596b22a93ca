package com.example.manamoremore.mixin;

import com.example.manamoremore.windunify.WaterUnify;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Redirects the attribute returned by ISS's {@code AttributeContainer.attribute()} through
 * {@link WaterUnify#redirectAttribute}, so hydro and wind_spellbooks attributes are replaced by
 * their SomakeSpells / Aero equivalents.
 */
@Mixin(targets = "io.redspace.ironsspellbooks.item.weapons.AttributeContainer")
public class AttributeContainerMixin {
    @Inject(method = "attribute", at = @At("RETURN"), cancellable = true)
    private void manamoremore$redirectAttributes(CallbackInfoReturnable<Holder<Attribute>> cir) {
        // WaterUnify handles hydro and then delegates to WindUnify, so this single call covers
        // both the water and the wind attributes.
        cir.setReturnValue(WaterUnify.redirectAttribute(cir.getReturnValue()));
    }
}
