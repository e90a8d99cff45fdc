/*
 * A bean that holds a feature set as an EnumSet, with a getter, a setter and a toString that lists
 * the contents.
 */
package com.novell.service.iprint.licensingclient.rest.client.proxy;

import java.util.EnumSet;

//NOTE: client side class

public class FeaturesSetProxy {

	private EnumSet<FeaturesProxy> features;

	public EnumSet<FeaturesProxy> getFeatures() {
		return features;
	}

	public void setFeatures(EnumSet<FeaturesProxy> features) {
		this.features = features;
	}

	@Override
	public String toString() {
		return "FeaturesSet [features=" + features + "]";
	}

}
