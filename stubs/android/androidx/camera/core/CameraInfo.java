// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls.
package androidx.camera.core;

/** What the open camera has. */
public interface CameraInfo {
    boolean hasFlashUnit();
}
