/*
 * Stand-in for the BabelNet library, which no registry serves: a plain singleton with
 * getInstance() only, so that main.java.edu.stonybrook.cs.Main runs. It holds no data.
 */
package it.uniroma1.lcl.babelnet;

public class BabelNet {

	private static BabelNet instance;

	private BabelNet() {
	}

	public static synchronized BabelNet getInstance() {
		if( instance == null )
			instance = new BabelNet();
		return instance;
	}

}
