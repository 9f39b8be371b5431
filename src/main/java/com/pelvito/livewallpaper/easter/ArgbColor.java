/*
 * Builds a JBColor from an RGB value and an alpha fraction, where a negative alpha means fully
 * opaque.
 */
package com.pelvito.livewallpaper.easter;

class ArgbColor {
    JBColor color;

    ArgbColor( int rgb, float alpha){
	    long argb;

	    if(alpha >= 0){
	    	// Scales alpha to 0 to 255 and moves it into the top byte, so alpha 0.5 gives 127
	    	// shifted left by 24.
	    	int n = (int)(255 * alpha);
	    	n <<= 24;
	    	argb = rgb | n;
	    }
	    else
	    	argb = rgb | 0xFF000000L;

	    color = new JBColor(argb);
    }
}
