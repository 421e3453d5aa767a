/*
 * Loads weighted synset-to-synset relations from every configured source file into one multimap,
 * which is built once inside a lazily created, synchronized singleton. The private constructor
 * runs load and wraps any IOException in a RuntimeException, so getInstance either returns a fully
 * loaded store or throws. Lookups copy the targets of one source synset into a new HashSet, so
 * callers can change the result without changing the store.
 */
package it.uniroma1.lcl.jlt.wordnetplusplus;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import it.uniroma1.lcl.jlt.Configuration;
import it.uniroma1.lcl.jlt.util.ScoredItem;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An in-memory store of WordNet++ relations, loaded from the configured source files.
 * Each line maps a source synset to tab-separated "synset:weight" targets.
 */
public class WordNetPlusPlus {

	private static final Log LOG = LogFactory.getLog( WordNetPlusPlus.class );
	/**
	 * A HashMultimap keeps a set of values per key, so a target that ScoredItem.equals treats as
	 * already present under the same source is stored only once.
	 */
	private final Multimap<String, ScoredItem<String>> relations = HashMultimap.create();
	private static WordNetPlusPlus instance;


	private WordNetPlusPlus() {
		try {
			load();
		} catch (IOException e) {
			throw new RuntimeException("Cannot load: " + e, e);
		}
	}
	
	public static synchronized WordNetPlusPlus getInstance() {
		if( instance == null )
			instance = new WordNetPlusPlus();
		return instance;
	}

	private void load() throws IOException {
		for ( String relationSource : Configuration.getInstance().getWordNetPlusPlusSourceFiles() ) {
			LOG.info("LOADING WN++ FROM: " + relationSource + "...");
			try( BufferedReader in = new BufferedReader(new FileReader(relationSource)) ) {
				String line;
				String[] c;
				while( in.ready() ) {
					line = in.readLine();
					c = line.split("\t");
					// Lines without a tab split into a single field and add nothing.
					if( c.length > 1 ) {
						String sourceSynset = c[0];
						for( int i = 1; i < c.length; i++ ) {
							String target = c[i];
							// For the line "a\tb:0.5\tc:2", this loop adds (b, 0.5) and (c, 2.0)
							// under a. A target with no colon gives cut -1, and substring then
							// throws an unchecked exception that is not wrapped as a
							// RuntimeException.
							int cut = target.indexOf(":");
							String targetSymset = target.substring(0, cut);
							Double weight = Double.valueOf(target.substring(cut+1));
							relations.put(sourceSynset, new ScoredItem<String>(targetSymset, weight));
						}
					}
				}
			}
		}
		// The size counts every source-target pair from all files together, not the number of
		// sources.
		LOG.info("ADDED " + relations.size() + " NEW RELATIONS, DONE!");
	}
	
	public Collection<ScoredItem<String>> getRelatedSynsets( String wnSynset ) {
		Set<ScoredItem<String>> retval = new HashSet<ScoredItem<String>>();
		retval.addAll(relations.get(wnSynset));
		return retval;
	}

	/**
	 * Loads the store once and prints the stack trace of any failure.
	 */
	public static void main( String[] args ) {
		try {
			WordNetPlusPlus.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
