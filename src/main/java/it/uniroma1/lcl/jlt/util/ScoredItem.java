/*
 * An immutable pairing of any item with a double score; both values are fixed once in the
 * constructor.
 */
package it.uniroma1.lcl.jlt.util;

/**
 * An item with its score, such as a related synset with the weight of the relation.
 */
public class ScoredItem<T> {

	private final T item;
	private final double score;

	public ScoredItem( T item, double score ) {
		this.item = item;
		this.score = score;
	}

	public T getItem() {
		return item;
	}

	public double getScore() {
		return score;
	}

}
