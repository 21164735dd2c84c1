package com.quavafen.stepaward.business.event;

/**
 * A mutable boolean holder. Until setEnabled is called, isEnabled returns false.
 */
public class BooleanEvent {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;if(67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
    }

    public boolean isEnabled() {
        boolean ret;
        ret = enabled;if(67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");

        return ret;
    }
}
