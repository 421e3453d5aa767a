/*
 * Sorts a map's entries by value into a new insertion-ordered map.
 */
package it.uniroma1.lcl.jlt.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Maps {

	/**
	 * Returns the entries of the map in a new map ordered by value: highest first when order is 1,
	 * lowest first when it is -1. Ties keep the order of the given map.
	 */
	public static <K, V extends Comparable<V>> Map<K, V> sortByValue( Map<K, V> map, int order ) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// Multiplying by order flips the comparison. For {x=1, y=3}, order 1 gives y then x, and
		// -1 gives x then y. List.sort is stable, so equal values keep their input order.
		entries.sort((a, b) -> order * b.getValue().compareTo(a.getValue()));
		// LinkedHashMap keeps the sorted order when the result is iterated.
		Map<K, V> sorted = new LinkedHashMap<K, V>();
		for( Map.Entry<K, V> entry : entries )
			sorted.put(entry.getKey(), entry.getValue());
		return sorted;
	}

}
