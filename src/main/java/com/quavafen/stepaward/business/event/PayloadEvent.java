/*
 * BaseEvent subclass whose constructors pass a code and optional payload straight up.
 */
package com.quavafen.stepaward.business.event;

/**
 * 有效载荷类事件
 */

public class PayloadEvent extends BaseEvent {

    public PayloadEvent(int code) {
        super(code);
    }

    public PayloadEvent(int code, Object payload) {
        super(code, payload);
    }
}
