/*
 * Collects scene nodes in insertion order for the renderer to read.
 */
package com.pelvito.livewallpaper.easter;

import java.util.ArrayList;

class EntityList {
	ArrayList items;

	EntityList() {
		items = new ArrayList();
	}


	void add(SceneNode entity) {
		items.add(entity);
	}
}
