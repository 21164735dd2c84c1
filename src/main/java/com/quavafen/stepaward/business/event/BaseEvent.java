package com.quavafen.stepaward.business.event;

/**
 * 事件基类
 * <p>
 * <p>
 * <hr>
 * <ul>
 * <li>Defines an idea or fact</li>
 * </ul>
 */

public class BaseEvent {
    protected int code;
    protected Object payload;

    /**
     * The no-argument constructor leaves code at 0 and payload at null.
     */
    public BaseEvent() {
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Delegates to the two-argument constructor, so the payload is null.
     */
    public BaseEvent(int code) {
        this(code, null);
    }

    public BaseEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
