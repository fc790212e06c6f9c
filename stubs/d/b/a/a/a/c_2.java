// Stand-in for the in-app billing library's billing processor (d.b.a.a.a.c_2, an obfuscated
// BillingProcessor), written from its callers. Unpaid by default: in-app billing is not available,
// nothing is owned, no purchase completes. Only a test may mark a product owned
// (setOwnedForTest); then billing is available and the product is reported owned.
package d.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    private static final Set<String> owned = new HashSet<>();

    /** Owned products as the cache reports them. */
    public final OwnedProducts e = new OwnedProducts();
    private final c_3 handler;
    private boolean connected;
    private boolean released;

    /** Connects at once, as the real three-argument constructor does. */
    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
        c();
    }

    /** For tests only: marks a product as owned by the user. */
    public static void setOwnedForTest(String productId) {
        owned.add(productId);
    }

    /** For tests only: forgets every product marked owned. */
    public static void clearOwnedForTest() {
        owned.clear();
    }

    /** Is the in-app billing service available? Only when a test has marked a product owned. */
    public static boolean a(Context context) {
        // Ignores the context, whereas the library asks the package manager whether the Play
        // billing service exists.
        return !owned.isEmpty();
    }

    /** Starts the connection once; on the main looper the handler hears restore (if available), then initialized. */
    public boolean c() {
        if (connected) {
            return false;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released || handler == null) {
                return;
            }
            if (!owned.isEmpty()) {
                handler.h();
            }
            if (!released) {
                handler.e();
            }
        });
        return true;
    }

    /** Are one-time purchases supported? */
    public boolean e() {
        return !owned.isEmpty();
    }

    /** Loads the owned purchases; true when the service answered. */
    public boolean f() {
        return !owned.isEmpty();
    }

    /** Starts a purchase: an owned product is reported purchased again; any other never completes. */
    public boolean a(Activity activity, String productId) {
        if (owned.contains(productId) && handler != null && !released) {
            // These details are empty, unlike the library's TransactionDetails, which carries the
            // purchase data.
            handler.a(productId, new g_2());
            return true;
        }
        return false;
    }

    /** Handles a purchase result; no purchase screen is ever started, so nothing is consumed. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Releases the connection; no further callbacks. */
    public void g() {
        released = true;
    }

    public static class OwnedProducts {
        /** Is the product owned? */
        public boolean a(String productId) {
            return owned.contains(productId);
        }
    }

    /** The billing handler (IBillingHandler), implemented by the purchase screens and the launcher. */
    public interface c_3 {
        /** A product was purchased. */
        void a(String productId, g_2 details);

        /** A billing error; 1 = the user cancelled. */
        void a(int errorCode, Throwable error);

        /** Billing initialized. */
        void e();

        /** Purchase history restored. */
        void h();
    }
}
