/*
 * Wraps androidx pools so that acquire never returns null: an empty pool falls back to a factory,
 * and release runs a resetter before the object goes back. Poolable objects get their verifier's
 * recycled flag set on release and cleared on acquire. The verifier they return must be a
 * StateVerifier.DefaultVerifier, or the cast fails.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;


import java.util.List;

public final class FactoryPools {
    /**
     * Shared by every element type through an unchecked cast, since it touches nothing.
     */
    public static final Resetter<Object> noopResetter = new Resetter<Object>() {
        @Override // app.pool.FactoryPools.Resetter
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(int i, Factory<T> factory) {
        return wrapPool(new Pools.SimplePool(i), factory, (Resetter) noopResetter);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        // Keeps at most 20 spare lists; the SimplePool refuses further releases.
        return wrapPool(new Pools.SimplePool(20), new ListFactory(), new ListResetter());
    }

    public static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override // androidx.core.util.Pools.Pool
        public T acquire() {
            // SimplePool returns null when it is empty, and that is the only case that calls the
            // factory.
            T acquire = this.pool.acquire();
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringBuilder message = new StringBuilder("Created new ");
                    message.append(acquire.getClass());
                    Log.v("FactoryPools", message.toString());
                }
            }
            // An object handed out of the pool is no longer marked as recycled
            if (acquire instanceof Poolable) {
                ((StateVerifier.DefaultVerifier) ((Poolable) acquire).getVerifier()).recycled = false;
            }
            return acquire;
        }

        @Override // androidx.core.util.Pools.Pool
        public boolean release(T t) {
            if (t instanceof Poolable) {
                ((StateVerifier.DefaultVerifier) ((Poolable) t).getVerifier()).recycled = true;
            }
            // The resetter runs before the object is offered back, and the pool's result is
            // returned as is: false when the SimplePool is full, in which case the object is
            // dropped.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }
}
