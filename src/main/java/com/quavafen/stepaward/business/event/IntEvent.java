/*
 * Mutable holder of one int value, zero until setValue is called.
 */
package com.quavafen.stepaward.business.event;

public class IntEvent {

    private int value;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
