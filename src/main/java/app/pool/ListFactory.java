package app.pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an empty list when the list pool has none to hand out.
 */
public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override
    public List<T> create() {
        // Mutable, so ListResetter can clear it when it goes back into the pool.
        return new ArrayList<>();
    }
}
