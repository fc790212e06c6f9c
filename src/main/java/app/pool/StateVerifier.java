package app.pool;

/**
 * Tracks whether a pooled object is currently released to its pool.
 */
public abstract class StateVerifier {

    /**
     * FactoryPools sets recycled on release and clears it on acquire.
     */
    public static final class DefaultVerifier extends StateVerifier {
        /**
         * Volatile so a release on one thread is seen by an acquire on another.
         */
        public volatile boolean recycled;
    }
}
