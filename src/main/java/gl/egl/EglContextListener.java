package gl.egl;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Receives the EGL context once it has been created, so dependents can bind to it.
 */
public interface EglContextListener {

    /**
     * @param context the egl context
     */
    void onContextCreated(EGLContext context);

}
