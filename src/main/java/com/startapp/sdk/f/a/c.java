package com.startapp.sdk.f.a;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.List;

/**
 * An event filter that allows event by their category.
 *
 */
final class c extends e {

	/**
	 * The list of categories allowed.
	 */
	private final List<InfoEventCategory> a;

	/**
	 * Constructor.
	 *
	 * @param categories The list of categories allowed.
	 */
	public c(List<InfoEventCategory> categories) {
		this.a = categories;
	}

	@Override
	public final boolean a(Object event) {
		if (!(event instanceof com.startapp.sdk.adsbase.infoevents.e)) {
			return false;
		}
		// Only info events whose category is in the list pass; a null or empty list admits
		// nothing.
		return a.contains(((com.startapp.sdk.adsbase.infoevents.e) event).g());
	}
}
