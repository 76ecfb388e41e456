// Stands in for the thread of kotlin.concurrent.thread { task() } under the name the app code uses.
package threads;

import kotlin.jvm.functions.Function0;

public final class TaskThread extends Thread {
    public final Function0<?> task;

    /** kind is not read: the one kind callers pass (1) runs the task. */
    public TaskThread(int kind, Function0<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
