/*
 * Holds a mesh's vertex and face lists, which start empty and are filled by subclasses.
 */
package com.pelvito.livewallpaper.easter;

import java.util.ArrayList;

class Mesh {
	ArrayList vertices;
	ArrayList faces;

	Mesh(){
		vertices = new ArrayList();
    	faces = new ArrayList();
    }
}
