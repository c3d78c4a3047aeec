// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls.
package androidx.camera.core;

/** About a frame. */
public interface ImageInfo {
    /** How far the frame must be turned clockwise to stand upright. */
    int getRotationDegrees();
}
