package com.pelvito.livewallpaper.easter;

import android.graphics.Bitmap;

/**
 * Pairs one fixed light with a bitmap and its offset and scale.
 */
class LightFlare {

    final Light light;

    Bitmap bitmap;

    float offsetX;
    float offsetY;
    float scale;

    LightFlare(Light light) {
        this.light = light;
    }
}
