/*
 * Receives a Task's result; onFailed gets the exception's message.
 */
package com.be.utils.task;

@SuppressWarnings("unused")
public interface TaskListener {
    void onFailed(String msg);
    void onSucceed();
}
