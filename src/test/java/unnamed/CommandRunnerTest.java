package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandRunnerTest {

    @Test
    public void returnsStandardOutputLineByLineWithoutStandardError() throws Exception {
        assertEquals("one\ntwo\n", CommandRunner.exec("sh", "-c", "echo one; echo err >&2; printf two"));
    }
}
