package com.startapp.sdk.f.a;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import java.util.Map;

class d extends e {
	public d(String action, Map<String, String> extras) {
		this.a = action;
		this.b = extras;
	}

	/**
	 * The action of the intent to filter.
	 */
	protected final String a;

	/**
	 * The map of extras that are required to exist in the intent, mapping their key to their desired value.
	 */
	private final Map<String, String> b;

	@Override
	public final boolean a(Object event) {
		if (!(event instanceof Pair<?, ?>)) return false;
		Pair<?, ?> pair = (Pair<?, ?>) event;
		// Identity comparison: only intents delivered by this very filter's receiver can match.
		if (pair.first != this) return false;
		if (!(pair.second instanceof Intent)) return false;
		Intent intent = (Intent) pair.second;
		// Filter action
		if (!a.equals(intent.getAction())) return false;
		// Filter extras
		Bundle intentExtras = intent.getExtras();
		// Missing extras are treated as an empty bundle so the loop below still runs and fails on
		// any required key.
		if (intentExtras == null) {
			intentExtras = Bundle.EMPTY;
		}
		for (Map.Entry<String, String> cur : b.entrySet()) {
			Object value = intentExtras.get(cur.getKey());
			// A missing extra becomes the string "null", so a required value of "null" matches an
			// absent key.
			String strValue = String.valueOf(value);
			// All required extras must match exactly as strings; an empty map admits any intent
			// with the right action.
			if (!cur.getValue().equals(strValue)) return false;
		}

		return true;
	}
}
