// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls.
package androidx.camera.core;

/** Which camera to open. */
public final class CameraSelector {
    /**
     * Holds no lens filter, unlike the CameraX one, which requires the back-facing lens.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {}
}
