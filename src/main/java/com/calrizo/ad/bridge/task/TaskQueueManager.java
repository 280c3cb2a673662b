package com.calrizo.ad.bridge.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one serial TaskQueue per key; tasks under different keys run in parallel on separate
 * threads.
 */
public class TaskQueueManager {
    private static volatile TaskQueueManager instance;
    private final Map<String, TaskQueue> queues;

    private TaskQueueManager() {
        this.queues = new ConcurrentHashMap<>();
        System.out.println("TaskQueueManager initialized as singleton");
    }

    public static TaskQueueManager getInstance() {
        if (instance == null) {
            synchronized (TaskQueueManager.class) {
                if (instance == null) {
                    instance = new TaskQueueManager();
                }
            }
        }
        return instance;
    }


    private void cleanupQueue(String key) {
        TaskQueue queue = queues.get(key);
        // A queue is removed only when it is empty and idle, so a later submit for the key creates
        // a fresh queue and worker.
        if (queue != null && queue.getPendingCount() == 0 && !queue.isProcessing()) {
            // Shares the lock with submit so a queue cannot be removed while submit is getting or
            // creating it.
            synchronized (queues) {
                // 双重检查
                queue = queues.get(key);
                if (queue != null && queue.getPendingCount() == 0 && !queue.isProcessing()) {
                    queue.shutdown();
                    queues.remove(key);
                    System.out.println("Cleaned up empty queue for key: " + key);
                }
            }
        }
    }

    public void submit(String key, String taskId, AsyncTask asyncTask, TaskListener listener) {
        if (key == null || taskId == null || asyncTask == null) {
            throw new IllegalArgumentException("Key, taskId and asyncTask cannot be null");
        }

        // Built before the lookup so invalid arguments throw without creating a queue.
        Task task = new Task(key, taskId, asyncTask, listener);

        TaskQueue queue;
        synchronized (queues) {
            queue = queues.get(key);
            if (queue == null) {
                queue = new TaskQueue(key, this);
                queues.put(key, queue);
            }

            // Called under the lock that cleanup shares, so the queue cannot be shut down or
            // removed between the lookup and the enqueue.
            queue.enqueue(task);
        }
    }

    public void onTaskResult(String key, String taskId, boolean success, Object result, Throwable error) {
        if (success) {
            System.out.println("Async task completed - Key: " + key + ", Task: " + taskId + ", Result: " + result);
        } else {
            // Only reached with success false, which needs a non-null error.
            System.err.println("Async task failed - Key: " + key + ", Task: " + taskId + ", Error: " + error.getMessage());
        }

        // 检查是否可以清理队列
        cleanupQueue(key);
    }
}
