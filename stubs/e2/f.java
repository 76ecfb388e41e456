// Stands in for com.google.firebase.FirebaseApp (getInstance, component lookup) under the name the app code uses; its only component is the Crashlytics stand-in.
package e2;

public final class f {
    private static final f INSTANCE = new f();
    private final l2.b_2 crashlytics = new l2.b_2();

    private f() {
    }

    /** FirebaseApp.getInstance() */
    public static f c() {
        return INSTANCE;
    }

    /** FirebaseApp.get(Class): the component of that type, or null. */
    public <T> T b(Class<T> type) {
        return type == l2.b_2.class ? type.cast(crashlytics) : null;
    }
}
