package unnamed;

public final class Equality {

    /**
    *	Returns <code>true</code> if the arguments are equal to each other and <code>false</code> otherwise. Including <code>null</code>s.
    */

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and null never equals a non-null. Otherwise the result is
        // first.equals(second).
        if (first == null && second == null)
            return true;
        if (first == null || second == null)
            return false;

        return first.equals(second);
    }

}
