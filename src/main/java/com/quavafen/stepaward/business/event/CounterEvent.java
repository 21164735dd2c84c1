/*
 * Carries a count that is set once in the constructor.
 */
package com.quavafen.stepaward.business.event;

/**
 * 计数事件
 */

public class CounterEvent {

    private int count;

    public CounterEvent(int count) {
        this.count = count;
    }
}
