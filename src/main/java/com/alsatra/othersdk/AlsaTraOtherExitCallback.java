package com.alsatra.othersdk;

/**
 * Called once the channel has confirmed the exit, so the game SDK can exit next.
 */
public interface AlsaTraOtherExitCallback {
    void AlsaTraExit();
}
