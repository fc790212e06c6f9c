// Stand-in for the in-app billing library's purchase details (d.b.a.a.a.g_2, an obfuscated
// TransactionDetails). Callers only pass it on, never read it.
package d.b.a.a.a;

public class g_2 {
}
