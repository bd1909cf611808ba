package com.startapp.sdk.f.a;

import com.startapp.sdk.adsbase.c_2;

/**
 * An event filter that allows event by their mask.
 *
 */
final class a extends e {

	/**
	 * The mask allowed.
	 */
	private final int a;

	/**
	 * Constructor.
	 *
	 * @param mask The mask to set.
	 */
	public a(int mask) {
		this.a = mask;
	}

	@Override
	public final boolean a(Object event) {
		// Anything that is not a c_2 is rejected, so this filter never admits foreign event types.
		if (!(event instanceof c_2)) {
			return false;
		}
		// Every bit set in the event's mask must also be set in the allowed mask; e.g. allowed
		// 0b0110 admits event 0b0100 but rejects 0b0101. An event mask of 0 always passes.
		int eventMask = ((c_2) event).b();
		// Return "true" if bits set in eventMask are also set in mask.
		return (a & eventMask) == eventMask;
	}
}
