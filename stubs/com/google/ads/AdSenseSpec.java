/*
 * Stand-in for the AdSense SDK's AdSenseSpec, which no registry serves: the settings of an ad
 * request, taken and chained, with nothing to send them to.
 */
package com.google.ads;

public class AdSenseSpec {
	public enum AdType { TEXT_IMAGE }

	public AdSenseSpec(String clientId) {
	}

	public AdSenseSpec setCompanyName(String companyName) {
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean enabled) {
		return this;
	}

	public AdSenseSpec setColorBorder(String color) {
		return this;
	}
}
