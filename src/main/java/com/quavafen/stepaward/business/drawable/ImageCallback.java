package com.quavafen.stepaward.business.drawable;

/**
 * This class declares no members, so a callback instance carries no handler.
 */
public class ImageCallback {
}
