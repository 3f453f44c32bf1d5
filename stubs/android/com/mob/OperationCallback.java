// Stand-in for Mob's OperationCallback (the callback type of MobSDK.submitPolicyGrantResult); not the library's code.
package com.mob;

/** Told when an operation of the Mob stand-ins ends. */
public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable error);
}
