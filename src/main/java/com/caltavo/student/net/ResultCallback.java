/*
 * Result sink for requests: it receives either a parsed value or a failure with no details.
 */
package com.caltavo.student.net;

public interface ResultCallback<E> {

    void onFailure();

    void onSuccess(E e);

}
