// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Controls of the open camera. */
public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
