/*
 * Listens for system broadcasts carrying the filter's action and passes each one to the callback
 * as a pair of this filter and the intent, so the matching inherited from d accepts only events
 * that came through this very instance.
 */
package com.startapp.sdk.f.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.startapp.sdk.f.a_2;

import java.util.Map;

class b extends d {
	public b(String action, Map<String, String> extras) {
		super(action, extras);
	}

	/**
	 * The receiver to handle.
	 */
	private BroadcastReceiver b;

	@Override
	public final void a(Context context, final a_2 callback) throws Exception {
		super.a(context, callback);
		// Registration is one-shot: registering twice, or unregistering before registering, throws
		// IllegalStateException.
		if (b != null) {
			throw new IllegalStateException();
		}
		final b filter = this;
		b = new BroadcastReceiver() {
			@Override
			public final void onReceive(Context context, Intent intent) {
				callback.a(new Pair<Object, Object>(filter, intent));
			}
		};
		context.registerReceiver(b, new IntentFilter(a));
	}

	@Override
	public final void a(Context context) throws Exception {
		super.a(context);
		if (b == null) {
			throw new IllegalStateException();
		}
		context.unregisterReceiver(b);
		b = null;
	}

	static {
		b.class.getSimpleName();
	}
}
