// Stands in for the EaseMob chat SDK's callback of an operation that gives a value. The real chat
// service can't be had here.
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
