package com.belvilin.ui.cocoa;

import java.util.Vector;

/**
 * Sorts a vector of strings into ascending order, in place, and returns it.
 */
public class QuickSort {

	public static Vector sort(Vector v) {
		sort(v, 0, v.size() - 1);
		return v;
	}

	private static void sort(Vector v, int lo, int hi) {
		if (lo >= hi) {
			return;
		}
		String pivot = v.get((lo + hi) / 2).toString();
		int i = lo, j = hi;
		while (i <= j) {
			while (v.get(i).toString().compareTo(pivot) < 0) i++;
			while (v.get(j).toString().compareTo(pivot) > 0) j--;
			if (i <= j) {
				Object t = v.get(i);
				v.set(i++, v.get(j));
				v.set(j--, t);
			}
		}
		sort(v, lo, j);
		sort(v, i, hi);
	}
}
