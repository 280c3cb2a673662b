package com.calrizo.ad.bridge.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs tasks for one key strictly one at a time: the next task starts only after the previous one
 * reports completion through onTaskFinished.
 */
public class TaskQueue implements TaskCallback {
    private final String key;
    private final BlockingQueue<Task> queue;
    private final AtomicBoolean running;
    private final AtomicBoolean processing;
    private Thread thread;
    private TaskQueueManager manager;

    public TaskQueue(String key, TaskQueueManager manager) {
        this.key = key;
        this.queue = new LinkedBlockingQueue<>();
        this.running = new AtomicBoolean(false);
        this.processing = new AtomicBoolean(false);
        this.manager = manager;
    }

    private void startWorker() {
        // compareAndSet makes sure concurrent enqueues start at most one worker thread.
        if (running.compareAndSet(false, true)) {
            thread = new Thread(new Worker(), "AsyncTaskQueue-" + key);
            thread.setDaemon(true);
            thread.start();
        }
    }

    public int getPendingCount() {
        return queue.size();
    }

    public void enqueue(Task task) {
        if (task == null) {
            throw new IllegalArgumentException("Task cannot be null");
        }

        try {
            queue.put(task);
            startWorker();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("Interrupted while adding task", e);
        }
    }

    @Override
    public void onTaskFinished(String key, String taskId, boolean success, Object result, Throwable error) {
        // Cleared before notifying the manager so its cleanup check sees this queue as idle.
        processing.set(false);

        if (manager != null) {
            manager.onTaskResult(key, taskId, success, result, error);
        }

        // 通知工作线程可以继续处理下一个任务
        synchronized (queue) {
            // Wakes the worker from its timed wait so the next task starts without waiting out the
            // timeout.
            queue.notifyAll();
        }
    }

    private class Worker implements Runnable {
        @Override
        public void run() {
            while (running.get()) {
                try {
                    // 检查是否正在处理任务
                    if (processing.get()) {
                        // 等待当前任务完成
                        synchronized (queue) {
                            try {
                                // The timeout also bounds the wait if a notify arrives before the
                                // worker begins waiting.
                                queue.wait(100); // 等待100ms或直到收到通知
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        continue;
                    }

                    // 从队列中获取下一个任务
                    Task currentTask = queue.poll();
                    if (currentTask == null) {
                        // 队列为空，等待新任务
                        synchronized (queue) {
                            try {
                                queue.wait(1000);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        continue;
                    }

                    // 标记开始处理新任务
                    processing.set(true);
                    // execute may return before the task finishes; processing stays true until the
                    // task's callback calls onTaskFinished.
                    currentTask.execute(TaskQueue.this);

                } catch (Exception e) {
                    System.err.println("Error in async task processor for key " + key + ": " + e.getMessage());
                    // Resets the flag after a synchronous failure, otherwise the worker would wait
                    // forever for a completion that never comes.
                    processing.set(false);
                }
            }

            running.set(false);
        }
    }

    public boolean isProcessing() {
        return processing.get();
    }

    public void shutdown() {
        // Stops the loop; the interrupt breaks any timed wait so the thread exits promptly.
        running.set(false);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }


        // Tasks still pending are dropped without callbacks.
        queue.clear();
    }
}
