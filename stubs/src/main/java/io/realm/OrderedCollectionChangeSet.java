// Stand-in for Realm (not served): the rows removed from and added to a result list, as index ranges.
package io.realm;

public interface OrderedCollectionChangeSet {

    /** Ranges of indices in the previous results that were removed. */
    Range[] getDeletionRanges();

    /** Ranges of indices in the new results that were added. */
    Range[] getInsertionRanges();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "startIndex: " + startIndex + " length: " + length;
        }
    }
}
