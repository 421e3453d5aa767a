/*
 * Tests that CommandRunner.exec returns only the command's standard output, with every line ending
 * in "\n".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class CommandRunnerTest {

    @Test
    public void returnsStandardOutputLineByLineWithoutStandardError() throws Exception {
        // printf prints "two" without a newline, yet the result ends "two\n", so every line read
        // gets a "\n" added. The "err" text written to standard error is absent from the result.
        assertEquals("one\ntwo\n", CommandRunner.exec("sh", "-c", "echo one; echo err >&2; printf two"));
    }

    /**
     * The timeout fails the test if exec blocks instead of returning.
     */
    @Test(timeout = 10000)
    public void endsWhenTheCommandWritesMuchToStandardErrorFirst() throws Exception {
        // One 200,000-character line on standard error, more than a pipe holds, then one on output.
        Logger.getLogger(CommandRunner.class.getName()).setLevel(Level.WARNING);
        // Standard error fills beyond what the pipe holds before "done" is printed. If standard
        // error were not read while exec waits, the shell would block and never reach the echo.
        assertEquals("done\n", CommandRunner.exec("sh", "-c", "head -c 200000 /dev/zero | tr '\\0' x >&2; echo done"));
    }
}
