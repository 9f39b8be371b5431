package com.pelvito.livewallpaper.easter;

import java.util.Comparator;

class DepthComparator implements Comparator {
	// 比较函数
	@Override
	public  int compare(Object a, Object b) {
		float b2 = ((ProjectedFace) b).depth - ((ProjectedFace) a).depth;
		return b2 > 0f ? 1 : (b2 < 0f ? -1 : 0);
	}
}
