// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls. See the README's stand-ins.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** A use case bound to a camera: a preview or an image analysis. */
public abstract class UseCase {
    /** Stand-in only: the lifecycle the provider bound it to, null when unbound. */
    public LifecycleOwner owner;

    /** Stand-in only: bound, and its lifecycle started (the camera runs only then). */
    boolean isActive() {
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
