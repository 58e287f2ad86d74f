/*
 * Callback that receives an event object and a notify object.
 */
package com.misanix.weipaipro.api;

public interface ApiClientHandler {
    public void requestFinished(Object eventObject, Object notifyObject);
}
