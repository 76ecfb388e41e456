// Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (no Crashlytics service here: reports go to the log).
package l2;

public final class b_2 {
    /** The Crashlytics core. */
    public final p2.q_2 a = new p2.q_2();
}
