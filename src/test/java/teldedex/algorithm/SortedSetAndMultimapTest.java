/*
 * Tests a multimap Hashtable and two sorted sets, BiSearch and AVLSearch, that group elements
 * comparing equal into one family: the first stays as the node's data and later ones join its
 * duplicates. sortedSetJob runs one script against either tree, so both must agree on order,
 * counts, family lookups and views.
 */
package teldedex.algorithm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import org.junit.jupiter.api.Test;

class SortedSetAndMultimapTest {

    /**
     * Strings by length, so "bb" and "xx" are one family.
     */
    private static final Comparator<String> BY_LENGTH = Comparator.comparingInt(String::length);

    private static <T> List<T> list(Iterator<T> iterator) {
        List<T> list = new ArrayList<>();
        iterator.forEachRemaining(list::add);
        return list;
    }

    private static <S extends BiTreeSet<String>> S filled(S set) {
        for (String each : List.of("a", "bb", "xx", "dddd")) {
            set.add(each);
        }
        return set;
    }

    @Test
    void hashtableKeepsValuesPerKey() {
        Hashtable<String, Integer> table = new Hashtable<>();
        assertTrue(table.put("one", 1));
        // Both puts under "two" are expected to return 2, and the second one appends to the values
        // of the first instead of replacing them.
        assertEquals(2, table.put("two", new Integer[]{2, 22}));
        assertEquals(2, table.put("two", List.of(222, 2222)));
        assertEquals(2, table.size());
        // size counts keys, 2, while length counts values, 1 + 4 = 5.
        assertEquals(5, table.length());
        assertEquals(List.of(2, 22, 222, 2222), table.get("two"));
        assertEquals(List.of(222, 2222), table.getIf("two", value -> (Integer) value > 100));
        assertNull(table.get("three"));
        assertTrue(table.contains("two"));
        assertTrue(table.contains("two", 22));
        assertFalse(table.contains("one", 22));
        assertTrue(table.contains("two", List.of(2, 2222)));
        // replace drops 22 and appends 33 at the end, and the next call swaps the whole list for
        // [7] and returns the old one.
        assertTrue(table.replace("two", 22, 33));
        assertEquals(List.of(2, 222, 2222, 33), table.replace("two", List.of(7)));
        assertEquals(2, table.length());
        assertTrue(table.remove("two", 7));
        assertEquals(1, table.length());
        assertTrue(table.remove("one"));
        assertFalse(table.contains("one"));
        // The key "two" is still counted after its last value was removed.
        assertEquals(1, table.size());
        table.clear();
        assertEquals(0, table.size());
    }

    @Test
    void hashtableKeepsKeysPastTheFirstSlotsAndAfterARemove() {
        Hashtable<Object, Integer> table = new Hashtable<>();
        // Keys hash by toString, so 1 and "1" take the same first slot.
        table.put(1, 1);
        table.put("1", 2);
        // The later put of "1" must find the existing "1" entry behind the slot emptied by
        // removing 1, so its value joins that entry as [2, 3].
        table.remove(1);
        table.put("1", 3);
        assertEquals(List.of(2, 3), table.get("1"));
        for (int i = 0; i < 300; i++) {
            assertTrue(table.put("key" + i, i));
        }
        assertEquals(List.of(299), table.get("key299"));
        // 300 new keys plus "1" make 301.
        assertEquals(301, table.size());
    }

    private static void sortedSetJob(BiTreeSet<String> set) {
        // "bb" and "xx" form one family, so "xx" follows "bb" as its duplicate, before "ccc".
        assertEquals(List.of("a", "bb", "xx", "ccc", "dddd"), list(set.iterator()));
        assertEquals(5, set.size());
        // contains needs an equal element, while containsFamily only needs an element of equal
        // length.
        assertFalse(set.contains("qq"));
        assertTrue(set.containsFamily("qq"));
        assertEquals(List.of("a"), list(set.firstFamily()));
        assertEquals(List.of("dddd"), list(set.lastFamily()));
        assertEquals("a", set.first());
        assertEquals("dddd", set.last());
        // Removes "bb" and "xx" together.
        set.removeFamily("qq");
        assertFalse(set.contains("xx"));
        assertEquals(List.of("a", "ccc", "dddd"), list(set.iterator()));
        // Bounds go by family: no length-2 family is left, so the tail starts at length 3, and the
        // subset from length 1 up to length 3 holds only "a".
        assertEquals(List.of("ccc", "dddd"), list(set.tailSet("qq").iterator()));
        assertEquals(List.of("ccc", "dddd"), list(set.tailSet("qqq").iterator()));
        assertEquals(List.of("a"), list(set.subSet("q", "qqq").iterator()));
        assertEquals(List.of("a", "ccc", "dddd"), list(set.iterator()));
    }

    @Test
    void biSearchKeepsFamiliesInOrder() {
        sortedSetJob(filled(new BiSearch<>(BY_LENGTH, "ccc")));
    }

    @Test
    void avlSearchKeepsFamiliesInOrder() {
        sortedSetJob(filled(new AVLSearch<>(BY_LENGTH, "ccc")));
    }

    @Test
    void avlSearchStaysBalanced() {
        AVLSearch<Integer> set = new AVLSearch<>(Comparator.<Integer>naturalOrder());
        for (int i = 1; i <= 7; i++) {
            set.add(i);
        }
        // Ascending inserts of 1 to 7 must rotate into a full tree of three levels with 4 at the
        // top; a root height of 2 means a leaf counts as 0.
        assertEquals(2, set.getRoot().getHeight());
        assertEquals(4, set.getRoot().getData());
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), list(set.iterator()));
    }

    @Test
    void avlViewTakesNewElementsWithinItself() {
        AVLSearch<Integer> set = new AVLSearch<>(Comparator.<Integer>naturalOrder());
        for (int i = 1; i <= 7; i++) {
            set.add(i);
        }
        SortedSet<Integer> tail = set.tailSet(5);
        tail.add(8);
        // 8 lies above the bound 5, so the view takes it and lists it.
        assertEquals(List.of(5, 6, 7, 8), list(tail.iterator()));
    }

    @Test
    void avlNodesOfEqualTreesAreEqual() {
        AVLSearch<String> first = filled(new AVLSearch<>(BY_LENGTH, "ccc"));
        AVLSearch<String> second = filled(new AVLSearch<>(BY_LENGTH, "ccc"));
        assertEquals(first.getRoot(), second.getRoot());
        assertEquals(first.getRoot().hashCode(), second.getRoot().hashCode());
    }

    // The slips mended in AVLSearch and BiSearch.

    @Test
    void avlContainsFamilyBelowTheRoot() {
        AVLSearch<String> set = new AVLSearch<>(BY_LENGTH, "ccc");
        set.add("bb");
        // "bb" sits below the root "ccc", so the search must find the length-2 family beneath the
        // root.
        assertTrue(set.containsFamily("qq"));
    }

    @Test
    void avlRemoveFamilyMovesTheNeighboursDuplicates() {
        AVLSearch<String> set = new AVLSearch<>(BY_LENGTH);
        for (String each : List.of("dddd", "ccc", "eeeee", "zzz", "wwww")) {
            set.add(each);
        }
        // The root dddd holds wwww, with ccc and its duplicate zzz on the left and eeeee on the
        // right; removing the root family must keep zzz with ccc, whichever neighbour takes the
        // root's place.
        set.removeFamily("dddd");
        assertEquals(List.of("ccc", "zzz", "eeeee"), list(set.iterator()));
        assertEquals(3, set.size());
    }

    @Test
    void biSearchRemovesTheOnlyFamily() {
        BiSearch<String> set = new BiSearch<>(BY_LENGTH, "abc");
        set.removeFamily("abc");
        // Removing the only family leaves the set empty.
        assertEquals(0, set.size());
        assertFalse(set.contains("abc"));
    }
}
