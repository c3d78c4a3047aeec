// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls. The stand-in camera shows no picture.
package androidx.camera.core;

/** The camera preview use case. */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {}

    /**
     * Only stored here, while CameraX asks the provider for a surface to stream into.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview is drawn (a PreviewView's). */
    public interface SurfaceProvider {}

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
