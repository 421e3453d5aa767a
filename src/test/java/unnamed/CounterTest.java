/*
 * Tests Counter through IntCounter, which supplies integer counting, parsing and copying. The
 * tests cover probabilities and smoothing, totals kept in step through adds, removes and resets,
 * ranking, filter modes, merging from another counter, and text and file output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CounterTest {

    /**
     * The count methods must update both map and total, because every total asserted below depends
     * on the two staying in step. emptyCopy lets Counter build a new counter of this same kind.
     */
    static class IntCounter extends Counter<String, Integer> {
        IntCounter(String name) {
            super(name);
        }

        public void count(String k) {
            count(k, 1);
        }

        public void count(String k, Integer incremental) {
            // merge inserts the increment for a new key or adds it to the existing value.
            map.merge(k, incremental, Integer::sum);
            total += incremental;
        }

        public Integer parse(String input) {
            return Integer.valueOf(input);
        }

        public Counter<String, Integer> emptyCopy(String name) {
            return new IntCounter(name);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Takes alternating key and count arguments. With no arguments it gives an empty counter, and
     * an odd number of arguments would throw an index error.
     */
    static IntCounter counter(Object... keysAndCounts) {
        IntCounter c = new IntCounter("test");
        for (int i = 0; i < keysAndCounts.length; i += 2)
            c.count((String) keysAndCounts[i], (Integer) keysAndCounts[i + 1]);
        return c;
    }

    static Set<String> set(String... keys) {
        return new HashSet<>(Arrays.asList(keys));
    }

    @Test
    public void countingKeepsTheTotalTheSumOfTheValues() {
        IntCounter c = new IntCounter("words");
        // On an empty counter the probability is exactly 0, not the NaN that 0/0 would give.
        assertEquals(0, c.getProbability("a"), 0);
        for (String word : "a b a a".split(" "))
            c.count(word);
        assertEquals(4, c.getTotal(), 0);
        assertEquals(0.75, c.getProbability("a"), 1e-9);
        // Laplace smoothing with two distinct keys: "a" scores (3+1)/(4+2), and an unseen key
        // scores (0+1)/6.
        assertEquals(4.0 / 6, c.getLaplaceSmoothingProbability("a"), 1e-9);
        assertEquals(1.0 / 6, c.getLaplaceSmoothingProbability("unseen"), 1e-9);
        // Lidstone smoothing with 0.5 over the 2 seen keys gives (3+0.5)/(4+0.5*2). With an
        // explicit vocabulary size of 4 it gives 3.5/(4+2).
        assertEquals(3.5 / 5, c.getLidstoneSmoothingProbability("a", 0.5), 1e-9);
        assertEquals(3.5 / 6, c.getLidstoneSmoothingProbability("a", 0.5, 4), 1e-9);

        Map<String, Integer> more = new HashMap<>();
        more.put("b", 2);
        more.put("c", 5);
        // Adding b=2 and c=5 makes b 1+2=3 and raises the total from 4 to 11.
        c.addFrom(more);
        assertEquals(11, c.getTotal(), 0);
        assertEquals(Integer.valueOf(3), c.get("b"));
        // Removing "a" subtracts its 3, giving a total of 8, and removing a key that is not
        // present changes nothing.
        c.remove("a");
        c.remove("absent");
        assertEquals(8, c.getTotal(), 0);
        // reset replaces a value rather than adding to it: c goes from 5 to 1 and d is new at 2,
        // so the total is 8-4+2=6.
        c.reset("c", 1);
        c.reset("d", 2);
        assertEquals(6, c.getTotal(), 0);
        // A key that is not present reads as 0, not null.
        assertEquals(Integer.valueOf(0), c.get("a"));
        c.clear();
        assertEquals(0, c.getTotal(), 0);
        assertEquals(0, c.size());
    }

    @Test
    public void ranksHighestFirstWithTies() {
        // a and b tie at 3, and c and d tie at 1. Order within a tie is not fixed, so positions
        // are compared as sets.
        IntCounter c = counter("a", 3, "b", 3, "c", 1, "d", 1);
        List<String> sorted = c.getSortedElements();
        assertEquals(set("a", "b"), set(sorted.get(0), sorted.get(1)));
        assertEquals(set("c", "d"), set(sorted.get(2), sorted.get(3)));
        // getTopK(3) is the first three of the sorted elements, and k=0 gives an empty list and an
        // empty counter.
        assertEquals(sorted.subList(0, 3), c.getTopK(3));
        assertEquals(Arrays.asList(), c.getTopK(0));
        assertEquals(0, c.getTopKCounter(0).size());
        assertEquals(set("a", "b"), new HashSet<>(c.getTops()));
        assertEquals(set("c", "d"), new HashSet<>(c.getBottoms()));
        // Keys with exactly 3 are kept, so the minimum support is inclusive.
        assertEquals(set("a", "b"), new HashSet<>(c.getMinimumSupport(3)));

        // Only listed keys that are present are kept, and "z" is not added. The total is
        // recomputed as 3+1=4.
        Counter<String, Integer> projection = c.getProjection(Arrays.asList("a", "c", "z"));
        assertEquals(set("a", "c"), projection.keySet());
        assertEquals(4, projection.getTotal(), 0);
    }

    @Test
    public void filtersByEachMode() {
        IntCounter c = counter("a", 9, "b", 4, "c", 3, "d", 0);
        // mean 4, population standard deviation about 3.24
        assertEquals(set("a", "b"), c.filter(Counter.FilterMode.MEAN).keySet());
        // The cut is 4-3.24=0.76, so only d at 0 is dropped.
        assertEquals(set("a", "b", "c"), c.filter(Counter.FilterMode.LOW_STDDEV).keySet());
        // The cut is 4+3.24=7.24, so only a at 9 remains.
        assertEquals(set("a"), c.filter(Counter.FilterMode.HIGH_STDDEV).keySet());
        // A custom threshold of 3 is inclusive, so c at 3 stays.
        assertEquals(set("a", "b", "c"), c.filter(Counter.FilterMode.CUSTOM, 3).keySet());
        // With only four keys, filter(99) keeps all of them, including d at 0, so this int
        // argument does not act as a minimum value.
        assertEquals(set("a", "b", "c", "d"), c.filter(99).keySet());

        IntCounter tied = counter("a", 3, "b", 3, "c", 2, "d", 1);
        // TOP keeps every key tied at the highest value.
        assertEquals(set("a", "b"), tied.filter(Counter.FilterMode.TOP).keySet());
        // The boolean chooses whether the bound is inclusive: with true, c at 2 is kept, and with
        // false it is dropped.
        assertEquals(set("a", "b", "c"), tied.keepItemsHigherThan(2, true).keySet());
        assertEquals(set("a", "b"), tied.keepItemsHigherThan(2, false).keySet());
    }

    @Test
    public void updatesFromAnotherCounterByMode() {
        IntCounter other = counter("b", 5, "c", 7);

        IntCounter all = counter("a", 1, "b", 2);
        // ALL adds every key of other: b becomes 2+5=7 and c is added at 7, giving a total of
        // 1+7+7=15.
        all.addFrom(other, Counter.UpdateMode.ALL);
        assertEquals(Integer.valueOf(7), all.get("c"));
        assertEquals(15, all.getTotal(), 0);

        IntCounter top = counter("a", 1, "b", 2);
        // With TOP, only b survives, summed as 2+5=7. The "a" key, absent from other, and the "c"
        // key, absent from this counter, are both gone.
        top.addFrom(other, Counter.UpdateMode.TOP);
        assertEquals(set("b"), top.keySet());
        assertEquals(7, top.getTotal(), 0);

        IntCounter empty = counter();
        // Starting from an empty counter, TOP takes every key of other.
        empty.addFrom(other, Counter.UpdateMode.TOP);
        assertEquals(set("b", "c"), empty.keySet());
    }

    @Test
    public void printsAndSavesInValueOrder() throws Exception {
        IntCounter c = counter("a", 3, "b", 1, "c", 2);
        // The header has two spaces before the name, and the lines follow in descending value
        // order.
        assertEquals("=== COUNTER  test ===\n\ta: 3\n\tc: 2\n\tb: 1\n", c.toString());
        // Each pair is followed by a space, including the last one.
        assertEquals("a/3 c/2 b/1 ", c.toLineString());

        File file = new File(folder.getRoot(), "counts.tsv");
        // The second call, with true as its last argument, adds to the file rather than replacing
        // it, so the three tab-separated lines appear twice.
        c.saveToFile(file.getPath(), true, false);
        c.saveToFile(file.getPath(), true, true);
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(Arrays.asList("a\t3", "c\t2", "b\t1", "a\t3", "c\t2", "b\t1"), lines);
    }
}
