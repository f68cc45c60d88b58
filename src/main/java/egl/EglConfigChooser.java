package egl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGBA8888 configuration with a depth buffer for the live translation surface (ViGLSurfaceView), whose
 * text is drawn over the camera preview and so needs an alpha channel. An OpenGL ES 3 renderable config is
 * preferred, any matching config is accepted.
 */
public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES3_BIT = 0x40;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig config = choose(egl, display, EGL_OPENGL_ES3_BIT);
        if (config == null) {
            config = choose(egl, display, 0);
        }
        if (config == null) {
            throw new IllegalArgumentException("No RGBA8888 EGL config");
        }
        return config;
    }

    private static EGLConfig choose(EGL10 egl, EGLDisplay display, int renderableType) {
        int[] attributes = renderableType != 0
                ? new int[]{EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                        EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, renderableType, EGL10.EGL_NONE}
                : new int[]{EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                        EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};
        int[] count = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            return null;
        }
        return configs[0];
    }
}
