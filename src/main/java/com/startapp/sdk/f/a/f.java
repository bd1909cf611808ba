/*
 * Turns a map-shaped definition with a numeric "type" and its "params" into a bitmask filter, a
 * category-list filter or a broadcast-intent filter. A definition that is not a map, has an
 * unknown type or has malformed params yields a plain base filter instead. Instances separately
 * wrap a Point whose x and y are set together and read one at a time.
 */
package com.startapp.sdk.f.a;

import android.graphics.Point;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class f {
	public static e a(Object filterDefinition) {
		e result = new e();
		if (!(filterDefinition instanceof Map<?, ?>)) return result;
		Map<?, ?> filterProperties = (Map<?, ?>) filterDefinition;
		Object type = filterProperties.get("type");
		Object params = filterProperties.get("params");
		if (type instanceof Number) {
			// 1: bitmask, 2: list of categories, 3: broadcast intent
			switch (((Number) type).intValue()) {
				case 1:
					if (params instanceof Number) {
						result = new a(((Number) params).intValue());
					}
					break;
				case 2:
					if (params instanceof List<?>) {
						Iterable<?> categories = (Iterable<?>) params;
						List<InfoEventCategory> list = new LinkedList<InfoEventCategory>();
						for (Object cur : categories) {
							if (cur instanceof String) {
								InfoEventCategory category = InfoEventCategory.a((String) cur);
								if (category != null) {
									list.add(category);
								}
							}
						}
						// Non-string entries and unknown category names are skipped; if none
						// remain, the base filter is kept. For example, ["x", 5] with an unknown
						// "x" yields the base filter.
						if (list.size() > 0) {
							result = new c(list);
						}
					}
					break;
				case 3:
					if (params instanceof Map<?, ?>) {
						Map<?, ?> intentDefinition = (Map<?, ?>) params;
						Object action = intentDefinition.get("action");
						if (action instanceof String) {
							Object extras = intentDefinition.get("extras");
							// Values go through String.valueOf so they compare with the
							// stringified intent extras in d: 5 becomes "5" and null becomes
							// "null". Non-string keys are dropped, and missing extras leave the
							// map empty, so matching uses the action alone.
							Map<String, String> extrasMap = new HashMap<String, String>();
							if (extras instanceof Map<?, ?>) {
								for (Map.Entry<?, ?> cur : ((Map<?, ?>) extras).entrySet()) {
									Object key = cur.getKey();
									if (key instanceof String) {
										extrasMap.put((String) key, String.valueOf(cur.getValue()));
									}
								}
							}
							result = new b((String) action, extrasMap);
						}
					}
					break;
			}
		}
		return result;
	}

	/**
	 * The no-argument constructor leaves this at (0, 0).
	 */
	private Point a = new Point();

	public f() {
	}

	public f(int x, int y) {
		a(x, y);
	}

	private void a(int x) {
		a.x = x;
	}

	private void b(int y) {
		a.y = y;
	}

	public final void a(int x, int y) {
		a(x);
		b(y);
	}

	public final int a() {
		return a.x;
	}

	public final int b() {
		return a.y;
	}
}
