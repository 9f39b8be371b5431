/*
 * Pooled triangle for drawing, holding three corners that keep only x and y, a depth sort key, and
 * colour references.
 */
package com.pelvito.livewallpaper.easter;

import java.util.ArrayList;

class ProjectedFace {
	float depth;
	JBVector2 vertex0, vertex1, vertex2;
	ArrayList attributes;
	JBColor color;

	ProjectedFace(){
		vertex0 = new JBVector2();
		vertex1 = new JBVector2();
		vertex2 = new JBVector2();
		color = null;
		attributes = null;
	}
}
