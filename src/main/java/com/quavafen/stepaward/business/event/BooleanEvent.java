/*
 * Mutable holder of one flag, false until setEnabled stores a value.
 */
package com.quavafen.stepaward.business.event;

public class BooleanEvent {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
