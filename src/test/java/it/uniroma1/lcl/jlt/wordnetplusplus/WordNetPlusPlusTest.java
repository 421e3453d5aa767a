/*
 * Checks the WordNetPlusPlus singleton against its relation data. Synset 00001740n has exactly two
 * weighted relations, and synsets with no relations or unknown ids give empty results.
 */
package it.uniroma1.lcl.jlt.wordnetplusplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.uniroma1.lcl.jlt.util.ScoredItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class WordNetPlusPlusTest {

	@Test
	public void answersTheRelationsOfTheShippedFile() {
		WordNetPlusPlus wordNet = WordNetPlusPlus.getInstance();
		Collection<ScoredItem<String>> related = wordNet.getRelatedSynsets("00001740n");
		// Collecting the results into a map makes the comparison independent of the order in which
		// the collection iterates.
		Map<String, Double> weights = new HashMap<String, Double>();
		for( ScoredItem<String> item : related )
			weights.put(item.getItem(), item.getScore());
		Map<String, Double> expected = new HashMap<String, Double>();
		expected.put("00002137n", 0.75);
		expected.put("00002452n", 0.25);
		assertEquals(expected, weights);

		// Clearing the returned collection must not change what a later call returns, so each call
		// has to give a collection that is separate from the stored relations.
		related.clear();
		assertEquals(2, wordNet.getRelatedSynsets("00001740n").size());
		// Both a synset without relations and an id that is not known give an empty collection,
		// not null.
		assertTrue(wordNet.getRelatedSynsets("00002684n").isEmpty());
		assertTrue(wordNet.getRelatedSynsets("unknown").isEmpty());
	}
}
