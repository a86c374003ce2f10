package indexing;

/**
 * The states AbstractIterator moves through; it switches on the ordinals (Ready 0, Done 2).
 */
public enum State {
    /**
     * Keep this order. AbstractIterator switches on the ordinals, so moving or inserting a
     * constant changes what it means.
     */
    Ready, NotReady, Done, Failed
}
