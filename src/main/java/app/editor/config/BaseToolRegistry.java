package app.editor.config;

public final class BaseToolRegistry {
    // Assigned in the static block so that reading it runs the class initialisation.
    public static final int NO_TOOL;

    static {
        NO_TOOL = 0;
        // The instance is discarded; this line only runs the constructor during class
        // initialisation.
        new BaseToolRegistry();
    }
}
