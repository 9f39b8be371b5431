/*
 * Runnable that calls spawnBody on its BirdFlock owner each time it runs.
 */
package com.pelvito.livewallpaper.easter;

class OwnerTicker implements Runnable {
	final BirdFlock owner;

	OwnerTicker(BirdFlock owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.spawnBody();
	}
}
