/*
 * Counter maps keys to numeric counts and keeps a running double total from which probabilities
 * and smoothed estimates are derived. Subclasses supply count, parse (used to make the zero value)
 * and emptyCopy, and the base class builds merging, filtering, ranking, projection and output on
 * top of these. Every ranking method uses Maps.sortByValue(map, 1) and treats its order as highest
 * value first. remove, clear and reset change total together with the map, but map and total are
 * public and can be changed directly.
 */
package unnamed;

import it.uniroma1.lcl.jlt.util.Maps;
import it.uniroma1.lcl.jlt.util.Maths;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * V must be both a Number and Comparable: doubleValue drives the arithmetic, and compareTo drives
 * the minimum-support checks.
 */
abstract public class Counter<K, V extends Number & Comparable<V>> implements Serializable {

    //FILTER MODES: the utilized mode to filter elements in the count MEAN||STDDEV
    public static final class FilterMode {
        public static final int MEAN = 1;
        public static final int LOW_STDDEV = 2;
        public static final int HIGH_STDDEV = 3;
        public static final int CUSTOM = 4;
        public static final int TOP = 5;

        private static final int[] VALUES = {MEAN, LOW_STDDEV, HIGH_STDDEV, CUSTOM, TOP};

        /**
         * Returns a clone, so callers cannot change the stored array.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }

    //UPDATE MODES: the utilized mode to update an existing counter with another counter ALL||TOP
    public static final class UpdateMode {
        public static final int ALL = 1;
        public static final int TOP = 2;

        private static final int[] VALUES = {ALL, TOP};

        public static int[] values() {
            return VALUES.clone();
        }
    }

    private static final long serialVersionUID = -4457175466627881184L;
    /**
     * This counter is shared by all Counter subclasses, so unnamed counters are named "Counter 1",
     * "Counter 2" and so on, in order of creation.
     */
    private static Integer nextId = 1;
    private final String name;
    public final Map<K, V> map;
    public double total;

    public Counter(String name) {
        this.name = name;
        map = new HashMap<>();
        total = 0;
    }

    public Counter() {
        this(nextName());
    }

    private static String nextName() {
        return "Counter " + nextId++;
    }

    /**
     * Each element is counted once per occurrence, so ["a","a","b"] calls count(a) twice.
     */
    public Counter(Collection<K> col) {
        this();
        for (K k : col)
            count(k);
    }

    public Counter(Map<K, V> c) {
        this();
        for (K k : c.keySet())
            count(k, c.get(k));
    }

    public abstract void count(K k);

    public abstract void count(K k, V incremental);

    public abstract V parse(String input);

    public abstract Counter<K, V> emptyCopy(String name);

    /* special count operators */
    public void addFrom(Map<K, V> c) {
        for (K k : c.keySet())
            count(k, c.get(k));
    }

    public void addFrom(Counter<K, V> c) {
        for (K k : c.map.keySet())
            count(k, c.map.get(k));
    }

    /* special count operators */
    public void addFrom(Counter<K, V> c, int mode) {
        addFrom(c.getMap(), mode);
    }

    /**
     * In TOP mode, only keys that are in both this counter and the map remain, and they gain the
     * map's counts. For example, this {a:2, b:3} merged with {b:1, c:5} removes a, ignores c and
     * calls count(b, 1). An empty counter always merges in ALL mode, and any other mode value
     * changes nothing.
     */
    public void addFrom(Map<K, V> map, int mode) {
        //If there is no count yet, always add all
        if (size() == 0)
            mode = UpdateMode.ALL;

        switch (mode) {
            case UpdateMode.ALL:
                for (K k : map.keySet())
                    count(k, map.get(k));
                break;

            case UpdateMode.TOP:
                //Get elements of this counter which are missing from the given map
                Set<K> newElements = new HashSet<>(keySet());
                newElements.removeAll(map.keySet());

                //Get elements of this counter which are also in the given map
                Set<K> oldElements = new HashSet<>(keySet());
                // Removing the keys that are missing from the map leaves only the intersection of
                // the two key sets.
                oldElements.removeAll(newElements);

                //First remove the elements missing from the given map
                for (K newK : newElements)
                    remove(newK);

                //Then add the counts of the shared elements
                for (K k : oldElements)
                    count(k, map.get(k));
                break;
        }
    }

    public String getName() {
        return name;
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    public V get(K k) {
        V val = map.get(k);
        if (val != null)
            return val;

        // An absent key returns the subclass's parsed zero instead of null.
        return parse("0");
    }

    public double getProbability(K key) {
        // A zero total returns 0 instead of dividing by zero. With get 3 and total 12, the result
        // is 0.25.
        if (total == 0)
            return 0;

        return get(key).doubleValue() / total;
    }

    public double getTotal() {
        return total;
    }

    public Map<K, V> getMap() {
        return map;
    }

    public int size() {
        return map.size();
    }

    public void remove(K k) {
        // The old value is subtracted from total before the key is dropped, so total stays in step
        // with the map.
        if (map.keySet().contains(k)) {
            Number oldValue = map.get(k);
            total -= oldValue.doubleValue();
            map.remove(k);
        }
    }

    public void clear() {
        map.clear();
        total = 0;
    }

    public void reset(K k, V value) {
        // Replacing 5 with 2 when total is 10 gives a total of 7. For a new key, total just gains
        // the value.
        Number cur = map.get(k);

        if (cur != null)
            total -= cur.doubleValue();

        map.put(k, value);
        total += value.doubleValue();
    }

    //LAPLACE (ADD-ONE) SMOOTHING
    public double getLaplaceSmoothingProbability(K k) {
        // The number of bins is the count of distinct keys, so unseen keys do not enlarge the
        // denominator.
        return getLidstoneSmoothingProbability(k, 1.0, map.keySet().size());
    }

    //LIDSTONE (ADD-λ) SMOOTHING
    public double getLidstoneSmoothingProbability(K k, double lambda) {
        return getLidstoneSmoothingProbability(k, lambda, map.keySet().size());
    }

    //LIDSTONE (ADD-λ) SMOOTHING
    public double getLidstoneSmoothingProbability(K k, double lambda, int bins) {
        // The formula is (count + λ) / (total + λ·bins). With count 2, total 10, λ 1 and bins 4,
        // the result is 3/14 ≈ 0.214.
        return (get(k).doubleValue() + lambda) / (total + (lambda * bins));
    }

    /* F I L T E R I N G */

    //Thresholding according to the given filter mode. Return a new filtered counter
    public Counter filter(int mode) {
        return filter(mode, 0.0);
    }

    /**
     * The threshold is passed to keepItemsHigherThan with orEqual true. In MEAN mode, values [1,
     * 2, 6] give a threshold of 3, so only 6 remains. TOP keeps only the keys tied with the
     * highest value, and on an empty counter it gets the parsed zero as its threshold.
     */
    public Counter filter(int mode, double argument) {
        double threshold = 0;
        switch (mode) {
            case FilterMode.MEAN:
                //Get the mean
                threshold = Maths.mean(getValues());
                break;
            case FilterMode.LOW_STDDEV:
                threshold = Maths.mean(getValues()) - Maths.stddeviation(getValues());
                break;
            case FilterMode.HIGH_STDDEV:
                threshold = Maths.mean(getValues()) + Maths.stddeviation(getValues());
                break;
            case FilterMode.CUSTOM:
                threshold = argument;
                break;
            case FilterMode.TOP:
                threshold = getTopValue().doubleValue();
                break;
            // Unknown modes keep threshold 0, so values at or above 0 remain.
            default:
                break;
        }
        //Keep only items at or above the threshold
        return keepItemsHigherThan(threshold, true);
    }

    public Counter<K, V> keepItemsHigherThan(double value) {
        return keepItemsHigherThan(value, true);
    }

    /**
     * Relies on getSortedElements listing the highest values first, so the first failing value
     * stops the scan. With orEqual true, values equal to the threshold are kept too. With false,
     * a value equal to the threshold stops it and only strictly greater values are kept.
     */
    public Counter<K, V> keepItemsHigherThan(double threshold, boolean orEqual) {
        // The copy keeps this counter's name, and kept values go in through the copy's count
        // method.
        Counter<K, V> set = emptyCopy(name);
        //Iterate and filter out
        for (K s : getSortedElements()) {
            V n = get(s);
            double v = n.doubleValue();
            //If the value is lower than thresold: break;
            if (orEqual && v < threshold)
                break;
            else if (!orEqual && v <= threshold)
                break;

            set.count(s, n);
        }
        //Return simple thresholded set
        return set;
    }

    /**
     * Returns a new list, so changes to it do not reach the map.
     */
    public List<V> getValues() {
        return new ArrayList<>(map.values());
    }

    public List<V> getValues(Collection<K> keys) {
        List<V> valueList = new ArrayList<>();
        for (K k : keys)
            valueList.add(get(k));

        return valueList;
    }

    public List<V> getSortedValues() {
        return new ArrayList<V>(Maps.sortByValue(map, 1).values());
    }

    public List<K> getElements() {
        return new ArrayList<K>(map.keySet());
    }

    public List<K> getSortedElements() {
        return new ArrayList<K>(Maps.sortByValue(map, 1).keySet());
    }

    /**
     * Keys keep the descending order of getSortedElements, and keys in the subset that are absent
     * from this counter are left out.
     */
    public List<K> getSortedElements(Collection<K> subset) {
        List<K> newMap = new ArrayList<K>();
        for (K k : getSortedElements())
            if (subset.contains(k))
                newMap.add(k);

        return newMap;
    }

    /**
     * Returns the k keys with the highest values, none when k is 0 or negative.
     */
    public List<K> getTopK(int k) {
        // When k is greater than size, every key comes back.
        List<K> newMap = new ArrayList<K>();
        int i = 0;
        for (K key : getSortedElements()) {
            if (i >= k)
                break;
            i++;
            newMap.add(key);
        }

        return newMap;
    }

    public Counter<K, V> getTopKCounter(int k) {
        return getProjection(getTopK(k));
    }

    /**
     * Returns null when the counter is empty. getTopValue then calls get(null), which yields the
     * parsed zero.
     */
    public K getTop() {
        if (size() == 0)
            return null;
        else
            return getTopK(1).get(0);
    }

    public K getBottom() {
        if (size() == 0)
            return null;
        else {
            List<K> list = getSortedElements();
            return list.get(list.size() - 1);
        }
    }

    public V getBottomValue() {
        if (size() == 0)
            return null;
        else {
            List<V> list = getSortedValues();
            return list.get(list.size() - 1);
        }
    }

    /**
     * Walks the keys from lowest to highest and collects those whose value equals the lowest
     * value. It stops at the first different value, so all ties are returned. An empty counter
     * gives an empty list.
     */
    public List<K> getBottoms() {
        List<K> bottoms = new ArrayList<K>();
        V endNumber = getBottomValue();
        List<K> list = getSortedElements();
        Collections.reverse(list);
        for (K k : list) {
            if (get(k).equals(endNumber))
                bottoms.add(k);
            else
                break;
        }

        return bottoms;
    }

    public List<K> getTops() {
        List<K> tops = new ArrayList<K>();
        // The value comparison uses equals, so it needs values of the same boxed type as those
        // stored in the map.
        V endNumber = getTopValue();
        for (K k : getSortedElements()) {
            if (get(k).equals(endNumber))
                tops.add(k);
            else
                break;
        }

        return tops;
    }

    public V getTopValue() {
        return get(getTop());
    }

    /**
     * Returns every key whose value is at least minSupport by compareTo. For example, {a:5, b:2,
     * c:1} with minSupport 2 gives [a, b].
     */
    public List<K> getMinimumSupport(V minSupport) {
        return getTopKMinimumSupport(size(), minSupport);
    }

    /**
     * The top k keys are taken first and then filtered, so the result can hold fewer than k keys.
     */
    public List<K> getTopKMinimumSupport(int k, V minSupport) {
        List<K> newMap = new ArrayList<K>();
        for (K key : getTopK(k))
            if (get(key).compareTo(minSupport) >= 0)
                newMap.add(key);

        return newMap;
    }

    public String toLineString() {
        return toLineString("/", " ");
    }

    /**
     * For {a:3, b:1}, the defaults give "a/3 b/1 ", with a trailing value separator.
     */
    public String toLineString(String keySeparator, String valueSeparator) {
        StringBuffer buffer = new StringBuffer();
        Map<K, V> c = Maps.sortByValue(map, 1);
        for (K k : c.keySet())
            buffer.append(k.toString()).append(keySeparator).append(c.get(k)).append(valueSeparator);

        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("=== COUNTER  ").append(name).append(" ===\n");
        Map<K, V> c = Maps.sortByValue(map, 1);
        for (K k : c.keySet())
            buffer.append("\t").append(k.toString()).append(": ").append(c.get(k)).append("\n");

        return buffer.toString();
    }

    public void saveToFile(String path) {
        saveToFile(path, false, false);
    }

    /**
     * Writes one "key<TAB>value" line per key through LineWriter, appending to the file when
     * append is true. Without sorting, the lines follow HashMap iteration order.
     */
    public void saveToFile(String path, boolean sorted, boolean append) {
        LineWriter writer = new LineWriter(path, "%s\t%s", append);
        Collection<K> elements = sorted ? getSortedElements() : map.keySet();
        for (K k : elements) {
            writer.writeLine(new Object[] {k, map.get(k)});
        }
        writer.closeFile();
    }

    //PROJECTION to retrieve sub counter (C) from super counter (TC)
    public Counter<K, V> getProjection(Collection<K> keys) {
        // The projection keeps this counter's name. Keys that are not in this counter are ignored,
        // and values go in through the projection's count method.
        Counter<K, V> projection = emptyCopy(this.getName());
        Set<K> intersect = new HashSet<K>(keySet());
        intersect.retainAll(keys);
        for (K k : intersect)
            projection.count(k, get(k));

        return projection;
    }
}
