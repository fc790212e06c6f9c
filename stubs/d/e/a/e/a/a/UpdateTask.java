// Stand-in for Play Core's Task as LanvaTra uses it (its name is never written there): a task
// that has already succeeded with its result.
package d.e.a.e.a.a;

public class UpdateTask<T> {
    private final T result;

    public UpdateTask(T result) {
        this.result = result;
    }

    /** Adds a success listener (addOnSuccessListener); the result is already there, so it is called at once. */
    public UpdateTask<T> a(Listener<T> listener) {
        listener.a(result);
        return this;
    }

    /** OnSuccessListener. */
    public interface Listener<T> {
        void a(T result);
    }
}
