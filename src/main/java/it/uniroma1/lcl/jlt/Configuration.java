/*
 * Loads the jlt settings once from config/jlt.properties, read relative to the working folder, and
 * hands them out through a lazily created singleton. Callers go through getInstance and then read
 * a setting, such as the list of WordNet++ source files.
 */
package it.uniroma1.lcl.jlt;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The settings of the jlt classes, read once from config/jlt.properties in the working folder.
 */
public class Configuration {

	private static final String CONFIG_FILE = "config/jlt.properties";
	private static Configuration instance;
	private final Properties properties = new Properties();

	/**
	 * A missing or unreadable file becomes an unchecked RuntimeException. Because the field is not
	 * assigned when this throws, the next getInstance call tries to read the file again.
	 */
	private Configuration() {
		try ( InputStream in = new FileInputStream(CONFIG_FILE) ) {
			properties.load(in);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + CONFIG_FILE + ": " + e, e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized Configuration getInstance() {
		if( instance == null )
			instance = new Configuration();
		return instance;
	}

	/**
	 * The relation files of WordNet++, listed comma-separated in wordnetplusplus.sourceFiles.
	 */
	public List<String> getWordNetPlusPlusSourceFiles() {
		List<String> files = new ArrayList<String>();
		// If the key is absent, the empty default splits to a single empty string, which the check
		// drops, so the result is an empty list. Likewise, "a.txt, ,b.txt" gives [a.txt, b.txt].
		for( String file : properties.getProperty("wordnetplusplus.sourceFiles", "").split(",") )
			if( !file.trim().isEmpty() )
				files.add(file.trim());
		return files;
	}

}
