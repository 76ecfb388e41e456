// Stands in for the Crashlytics core (start time d, worker o.a running the report tasks) under the name the app code uses.
package p2;

public final class q_2 {
    public final long d = System.currentTimeMillis();
    public final Workers o = new Workers();

    public static final class Workers {
        public final Worker a = new Worker();
    }

    public static final class Worker {
        /** Runs a report task; here at once on the caller's thread. */
        public void a(Runnable task) {
            task.run();
        }
    }
}
