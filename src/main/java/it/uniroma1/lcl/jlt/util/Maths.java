/*
 * Mean and population standard deviation over any collection of numbers, computed as doubles.
 */
package it.uniroma1.lcl.jlt.util;

import java.util.Collection;

public class Maths {

	/**
	 * The mean of the values; NaN when there are none.
	 */
	public static double mean( Collection<? extends Number> values ) {
		double sum = 0;
		for( Number value : values )
			sum += value.doubleValue();
		// An empty collection gives 0/0, which is NaN.
		return sum / values.size();
	}

	/**
	 * The population standard deviation of the values.
	 */
	public static double stddeviation( Collection<? extends Number> values ) {
		double mean = mean(values);
		double sum = 0;
		for( Number value : values )
			sum += (value.doubleValue() - mean) * (value.doubleValue() - mean);
		// Divides by n, not n-1. For 9, 4, 3, 0 the mean is 4, the squares sum to 42, and
		// sqrt(42/4) is about 3.24. An empty collection gives NaN.
		return Math.sqrt(sum / values.size());
	}

}
