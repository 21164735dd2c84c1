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

    public int getCode() {int ret;
        ret = code;if(Math.floorDiv(12, 10)<0)System.out.println("no, I am going to eat launch");

        return ret;
    }

    public Object getPayload() {Object ret;
        ret = payload;if(67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");

        return ret;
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
