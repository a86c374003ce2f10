/*
 * Declares access to an EGLContext, its validity and an EGL config, plus listener registration and
 * setting or updating a GlReleasable view.
 */
package gl.egl;

import javax.microedition.khronos.egl.EGLContext;

import gl.GlReleasable;

public interface EglSurfaceHolder {

    EGLContext getContext();

    void setView(GlReleasable view);

    void addContextListener(EglContextListener listener);

    boolean isContextValid();

    void updateView(GlReleasable view, boolean preserveEGLContextOnPause);

    GlReleasable.EglConfig getEglConfig();

}
