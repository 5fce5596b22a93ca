package com.example.manamoremore.mixin;

import com.example.manamoremore.windunify.WaterUnify;
import com.example.manamoremore.windunify.WindUnify;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rewrites the school reported by {@code getSchoolType}.
 * <ul>
 *   <li>{@link #manamoremore$unifyWindSchool} ({@code HEAD}) reports the Aero wind school for
 *       {@code wind_spellbooks} spells and the ISS spells listed in
 *       {@link WindUnify#WIND_SB_ADOPTED_ISS_SPELLS}, when that school is registered.</li>
 *   <li>{@link #manamoremore$unifyOrphanSchools} ({@code RETURN}) maps the AcesSpellUtils hydro school
 *       to the SomakeSpells aqua school and the monsterspellbooks aero school to the Aero wind school,
 *       when the target school is registered.</li>
 * </ul>
 */
@Mixin(AbstractSpell.class)
public class AbstractSpellMixin {
    /**
     * Runs at HEAD and cancels, so the spell's own school is never computed for matching ids; if
     * the Aero school is absent, the original method runs as usual.
     */
    @Inject(method = "getSchoolType", at = @At("HEAD"), cancellable = true)
    public void manamoremore$unifyWindSchool(CallbackInfoReturnable<SchoolType> cir) {
        AbstractSpell self = (AbstractSpell) (Object) this;
        String spellId = self.getSpellId();
        // The prefix includes the colon, so only ids in the exact wind_spellbooks namespace match,
        // not a namespace that merely starts with those letters.
        if (spellId.startsWith(WindUnify.WIND_SB_NAMESPACE_PREFIX) || WindUnify.WIND_SB_ADOPTED_ISS_SPELLS.contains(spellId)) {
            SchoolType aeroWind = WindUnify.aeroWindSchool();
            if (aeroWind != null) {
                cir.setReturnValue(aeroWind);
            }
        }
    }

    /**
     * Runs at RETURN so it also sees the value set by the HEAD injector; a wind_spellbooks spell
     * already mapped to Aero passes through unchanged.
     */
    @Inject(method = "getSchoolType", at = @At("RETURN"), cancellable = true)
    public void manamoremore$unifyOrphanSchools(CallbackInfoReturnable<SchoolType> cir) {
        SchoolType returned = cir.getReturnValue();
        if (returned == null) {
            return;
        }
        if (WaterUnify.isAcesHydroSchool(returned.getId())) {
            SchoolType aqua = WaterUnify.aquaSchool();
            if (aqua != null) {
                cir.setReturnValue(aqua);
            }
            // The return stops the hydro case from falling through to the aero check.
            return;
        }
        if (WindUnify.MSB_AERO_SCHOOL.equals(returned.getId())) {
            SchoolType aeroWind = WindUnify.aeroWindSchool();
            if (aeroWind != null) {
                cir.setReturnValue(aeroWind);
            }
        }
    }
}
