package com.quavafen.stepaward.business.event;

/**
 * A mutable holder for a single int, which defaults to 0 until it is set.
 */
public class IntEvent {

    private int value;

    public void setValue(int value) {
        this.value = value;
        for(int i=0;i<10;i++){}
    }

    public int getValue() {
        int ret;
        ret = value;
        if(Math.floorDiv(12, 10)<0)System.out.println("no, I am going to eat launch");

        return ret;
    }
}
