package com.calrizo.ad.bridge.task;

/**
 * Binds an AsyncTask to its queue key and id, and relays its result to the listener and to the
 * owning queue.
 */
public class Task {
    private final String key;
    private final String taskId;
    private final AsyncTask asyncTask;
    private final TaskListener callback;

    public Task(String key, String taskId, AsyncTask asyncTask, TaskListener callback) {
        if (key == null || taskId == null || asyncTask == null) {
            throw new IllegalArgumentException("Key, taskId and asyncTask cannot be null");
        }
        this.key = key;
        this.taskId = taskId;
        this.asyncTask = asyncTask;
        this.callback = callback;
    }

    public void execute(TaskCallback taskCallback) {

        // 通知开始执行
        if (callback != null) {
            try {
                callback.onBeforeExecute(taskId);
            } catch (Exception e) {
                System.err.println("Error in onBeforeExecute for task " + taskId + ": " + e.getMessage());
            }
        }

        // Only the success path is wired: if the AsyncTask never calls onResult, onTaskFinished is
        // never called and the queue keeps waiting.
        asyncTask.execute(new ResultCallback() {
            @Override
            public void onResult(String taskId, Object result) {
                // 通知成功
                if (callback != null) {
                    try {
                        callback.onSuccess(taskId, result);
                    } catch (Exception e) {
                        System.err.println("Error in onSuccess for task " + taskId + ": " + e.getMessage());
                    }
                }

                // 通知完成
                if (callback != null) {
                    try {
                        callback.onCompleted(taskId);
                    } catch (Exception e) {
                        System.err.println("Error in onCompleted for task " + taskId + ": " + e.getMessage());
                    }
                }

                // Must be reached on every result; this is what lets the queue move on to the next
                // task.
                if (taskCallback != null) {
                    taskCallback.onTaskFinished(key, taskId, true, result, null);
                }
            }
        });


    }

}
