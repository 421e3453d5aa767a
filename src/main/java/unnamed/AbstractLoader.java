package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *	Abstract loader class. All loaders should implement this to init and put data in.
 */
public abstract class AbstractLoader {

    private Log log = LogFactory.getLog(this.getClass());

    /**
     * Loads given files using abstract methods <code>init()</code> and <code>put()</code>.
     *
     * @param filePaths	the files to load, in order
     */
    public AbstractLoader(String... filePaths) {
        // Loading runs inside this constructor, so init and put are called before any subclass
        // field initializers or constructor body run.
        String loaderName = this.getClass().getSimpleName();
        log.info("Loading: " + loaderName);

        long start = usedMemory();
        for (String filePath : filePaths) {
            log.info("Loading file: " + filePath);
            load(filePath);
        }
        // Divides as a double: 3,500,000 bytes reports about 3.34. The figure reflects
        // overall heap use, including garbage collection, not only the loaded data.
        double value = (usedMemory() - start) / (1024.0 * 1024);
        log.info(loaderName + " loaded -- memory consumption: +" + value + "MB");
    }

    /**
    *	Loader engine, open stream for given file and initialize with <code>init()</code>.
    *	Read file with UTF-8 encoding, read line by line and <code>put()</code> into collections.
    */

    public void load(String filePath) {
        // Runs once per file, before the file is opened, so per-file state can be reset here.
        init();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"))) {
            while (in.ready())
                put(in.readLine());
        } catch (IOException e) {
            // The error is printed and the remaining files are still loaded.
            e.printStackTrace();
        }
    }

    /**
    *	Called before each file is read.
    */

    public abstract void init();

    /**
    *	Handle the line and put the things in memory when necessary.
    *
    *	@param line	the file line as read by the reader
    */

    public abstract void put(String line);

    private static long usedMemory() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

}
