/*
 * Tests AbstractLoader through LineLoader, a subclass that records each init and put call in
 * static lists. The AbstractLoader constructor loads every path it is given, calling init once per
 * path and put once per line. A missing file gets an init call but no lines, and loading carries
 * on to the next path. It then logs a memory figure in megabytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractLoaderTest {

    // init and put run inside the superclass constructor, before the subclass's own fields are set.
    static final List<String> EVENTS = new ArrayList<>();
    // Memory held by the loaded lines, so that the loader's memory figure is above zero.
    static final List<byte[]> HELD = new ArrayList<>();

    static class LineLoader extends AbstractLoader {
        LineLoader(String... filePaths) {
            super(filePaths);
        }

        public void init() {
            EVENTS.add("init");
        }

        public void put(String line) {
            EVENTS.add(line);
            // The 100,003-byte size is not a round number. For example, 35 lines hold 3,500,105
            // bytes, about 3.34MB, so the logged figure can only be whole if the division
            // truncates.
            HELD.add(new byte[100_003]);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsEachFileLineByLineAndGoesOnPastAMissingOne() throws Exception {
        File first = folder.newFile();
        Files.write(first.toPath(), "a\nb\n".getBytes("UTF-8"));
        File second = folder.newFile();
        Files.write(second.toPath(), "c\n".getBytes("UTF-8"));
        // EVENTS is shared across tests and filled during construction, so it is cleared before
        // building the loader.
        EVENTS.clear();
        new LineLoader(first.getPath(), new File(folder.getRoot(), "missing").getPath(), second.getPath());
        // init appears three times, once per path. The missing middle path gets init with no lines
        // after it, and no exception is raised.
        assertEquals(Arrays.asList("init", "a", "b", "init", "init", "c"), EVENTS);
    }

    @Test
    public void logsTheMemoryFigureInFractionsOfAMegabyte() throws Exception {
        File lines = folder.newFile();
        // The 35 lines are joined without a trailing newline, so the last line also has to be read
        // and passed to put.
        Files.write(lines.toPath(), String.join("\n", Collections.nCopies(35, "x")).getBytes("UTF-8"));
        // commons-logging logs through java.util.logging here, under the loader's class name.
        List<String> messages = new ArrayList<>();
        Logger logger = Logger.getLogger(LineLoader.class.getName());
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        logger.addHandler(handler);
        new LineLoader(lines.getPath());
        // The handler is removed so that later tests do not add to this list.
        logger.removeHandler(handler);
        // The greedy ".*\+" matches up to the last "+", so this keeps only the text between it and
        // "MB" in the final message.
        String figure = messages.get(messages.size() - 1).replaceAll(".*\\+(.*)MB", "$1");
        // 35 lines hold about 3.3MB: long division would give a whole number.
        assertNotEquals(0, Double.parseDouble(figure) % 1, 0);
    }
}
