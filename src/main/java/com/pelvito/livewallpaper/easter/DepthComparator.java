/*
 * Orders ProjectedFace objects by descending depth, and equal depths compare as 0.
 */
package com.pelvito.livewallpaper.easter;

import java.util.Comparator;

class DepthComparator implements Comparator {
	// 比较函数
	@Override
	public  int compare(Object a, Object b) {
		float diff = ((ProjectedFace) b).depth - ((ProjectedFace) a).depth;
		return diff > 0f ? 1 : (diff < 0f ? -1 : 0);
	}
}
