package com.simplemobiletools.commons.interfaces;

/** Takes the hash of a password that a security tab accepted. */
public interface HashListener {
    /**
     * From the fingerprint tab this is the required hash itself, not a new one.
     */
    void receivedHash(String hash);
}
