/*
 * Checks that Equality.areEqual handles nulls: two nulls are equal, a single null is unequal to
 * anything, and otherwise values are compared by equals.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EqualityTest {

    @Test
    public void comparesValuesAndNulls() {
        assertTrue(Equality.areEqual(null, null));
        assertFalse(Equality.areEqual(null, "a"));
        assertFalse(Equality.areEqual("a", null));
        // new String gives a distinct object, so this passes only if the comparison uses equals
        // and not identity.
        assertTrue(Equality.areEqual("a", new String("a")));
        assertFalse(Equality.areEqual("a", "b"));
    }
}
