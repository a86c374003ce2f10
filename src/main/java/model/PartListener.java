/*
 * Callback told when a Part is attached.
 */
package model;

public interface PartListener {
    void onPartAttached(Part part);
}
