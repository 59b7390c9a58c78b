// Stand-in for credentials.CustomerKey, the CAD engine's customer licence key (a credential that
// the repo does not hold). Scope: get(). It makes no key: it returns an empty key, so the
// engine's licence check keeps refusing.
package credentials;

public class CustomerKey {
    public static byte[] get() {
        return new byte[0];
    }
}
