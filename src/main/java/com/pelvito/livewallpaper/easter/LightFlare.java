package com.pelvito.livewallpaper.easter;

import android.graphics.Bitmap;

/**
 * Pairs one fixed light with a bitmap and its swing: the angle, its step per frame and its limit.
 */
class LightFlare {

    final Light light;

    Bitmap bitmap;

    float swingStep;
    float swingLimit;
    float swingAngle;

    LightFlare(Light light) {
        this.light = light;
    }
}
