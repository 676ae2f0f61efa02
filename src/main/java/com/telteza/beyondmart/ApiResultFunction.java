/*
 * Adapts a UnaryCallback to java.util.function.Function by handing the input and the callback to
 * one of three ApiRequestMetrics helpers and returning whatever that helper returns.
 */
package com.telteza.beyondmart;

import java.util.function.Function;

import locationdialoghost.UnaryCallback;

public final class ApiResultFunction implements Function {

    public final int mode;
    public final UnaryCallback callback;

    public ApiResultFunction(int m, UnaryCallback c) {
        this.mode = m;
        this.callback = c;
    }

    @Override
    public Object apply(Object r) {
        // Mode 0 selects invokeForTotal, 1 selects invokeForEndpointMap, and 2 or any other value
        // selects invokeForCountMap.
        switch (mode) {
            case 0:
                return ApiRequestMetrics.invokeForTotal(callback, r);
            case 1:
                return ApiRequestMetrics.invokeForEndpointMap(callback, r);
            default:
                return ApiRequestMetrics.invokeForCountMap(callback, r);
        }
    }

}
