// Stand-in for Play Core 1.x (not served here): only what the app calls.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
