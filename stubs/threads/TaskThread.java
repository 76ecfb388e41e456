// Stands in for the thread of kotlin.concurrent.thread { task() } under the name the app code uses.
package threads;

import kotlin.jvm.functions.Function0;

public final class TaskThread extends Thread {
    public final Function0<?> task;

    /** The kind of the compiled Kotlin thread class; only kind 1 (run the task) is used. */
    public TaskThread(int kind, Function0<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
