package com.miribex.styleinstabox.resource.size;

/**
 * One item of the effect bar; only its effect type is read.
 */
public class SizeEffectImageRes {

    public enum EffectType {
        Normal, ShadowBlur, _BLUR, _Gradient, _SHDOW, Degree10Shdow, Degree10ShadowBlur, Black, Shadow
    }

    private EffectType effectType;

    public EffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(EffectType effectType) {
        this.effectType = effectType;
    }
}
