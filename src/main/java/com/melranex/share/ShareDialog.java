package com.melranex.share;

/**
 * Declares no fields or methods.
 */
public class ShareDialog {
}
