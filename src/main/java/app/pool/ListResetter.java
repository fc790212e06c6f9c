package app.pool;

import java.util.List;

/**
 * Empties a list as it goes back into the pool.
 */
public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(List<T> list) {
        // An ArrayList from ListFactory keeps its capacity after clear, so a reused list does not
        // grow again.
        list.clear();
    }
}
