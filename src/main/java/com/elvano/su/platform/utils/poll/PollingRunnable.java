/*
 * Base for repeating tasks: run does nothing after stop, calls execute on every run when maxCount
 * is 0, and otherwise calls it only maxCount times before removing itself by name and calling
 * maxCountOver.
 */
package com.elvano.su.platform.utils.poll;

public abstract class PollingRunnable implements Runnable {
    private int count = 0;
    private int maxCount = 5;
    private String name = "";
    private boolean isAlive = true;

    public abstract void execute();

    public abstract void maxCountOver();

    void restore() {
        isAlive = true;
    }

    @Override
    public void run() {
        if (!isAlive) return;
        // maxCount 为 0 表示不限次数
        if (maxCount == 0) {
            execute();
        } else {
            // With the default maxCount of 5, runs one to five call execute and the sixth removes
            // the task; restore does not reset count.
            if (count < maxCount) {
                execute();
                count++;
            } else {
                PollingManager.getInstance().removeTask(name);
                maxCountOver();
            }
        }
    }

    void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    void setName(String name) {
        this.name = name;
    }

    void stop() {
        isAlive = false;
    }
}
