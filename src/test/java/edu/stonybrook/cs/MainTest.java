/*
 * A smoke test that passes as long as Main.main with no arguments throws nothing.
 */
package main.java.edu.stonybrook.cs;

import org.junit.Test;

public class MainTest {

    @Test
    public void runsWithoutError() {
        Main.main(new String[0]);
    }
}
