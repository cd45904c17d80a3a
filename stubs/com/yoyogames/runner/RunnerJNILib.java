// Stand-in for the GameMaker runner's native bridge (an engine, not rebuilt here): ds_maps live in
// a list, and each async event is logged and kept in order, so the example and the tests can read
// what reached the game.
package com.yoyogames.runner;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunnerJNILib {
	private static final List<Map<String, Object>> maps = new ArrayList<>();

	/** Delivered async events in order: the kind, then the map. */
	public static final List<Map.Entry<Integer, Map<String, Object>>> events = new ArrayList<>();

	public static int jCreateDsMap(String[] keys, String[] strValues, double[] doubleValues) {
		maps.add(new LinkedHashMap<>());
		return maps.size() - 1;
	}

	public static void DsMapAddString(int map, String key, String value) {
		maps.get(map).put(key, value);
	}

	public static void DsMapAddDouble(int map, String key, double value) {
		maps.get(map).put(key, value);
	}

	public static void CreateAsynEventWithDSMap(int map, int kind) {
		Log.i("yoyo", "async event " + kind + " " + maps.get(map));
		events.add(new AbstractMap.SimpleEntry<>(kind, maps.get(map)));
	}
}
