// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls.
package androidx.camera.core;

/** A camera bound to a lifecycle. */
public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
