// Stand-in for CameraX (androidx.camera:camera-lifecycle), which no registry here serves and which
// needs a device camera: only what the app calls. The stand-in device has one back camera with a
// flash unit; it runs the use cases bound to a lifecycle while that lifecycle is started.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

/** Binds use cases to the camera for as long as a lifecycle lasts. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {}

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Ignores the selector, and rebinds a use case that is already bound to another lifecycle,
     * where CameraX throws IllegalStateException.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            useCase.owner = owner;
            bound.add(useCase);
        }
        // Torch requests complete at once and change nothing.
        CameraControl control = on -> Futures.immediateFuture(null);
        CameraInfo info = () -> true;
        return new Camera() {
            @Override public CameraControl getCameraControl() { return control; }
            @Override public CameraInfo getCameraInfo() { return info; }
        };
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.owner = null;
        bound.clear();
    }
}
