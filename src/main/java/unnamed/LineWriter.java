/*
 * Writes formatted lines to a UTF-8 file. Create a writer, call writeLine for each line, then call
 * closeFile.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 *	Line writer: opens a file in UTF-8, writes each line as the format filled with the values.
 */
public class LineWriter {

    private final PrintWriter out;
    private final String format;

    public LineWriter(String path, String format, boolean append) {
        this.format = format;
        try {
            // With append false, an existing file is truncated. An open failure is rethrown
            // unchecked.
            out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeLine(Object[] values) {
        // Writing "\n" explicitly instead of using println gives the same line ending on every
        // platform. PrintWriter does not throw on write errors, and a format with more specifiers
        // than values throws MissingFormatArgumentException.
        out.print(String.format(format, values) + "\n");
    }

    public void closeFile() {
        // Output passes through buffered writers, so lines are only certain to reach the file
        // after this call.
        out.close();
    }

}
