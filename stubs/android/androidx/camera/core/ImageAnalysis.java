// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls. The stand-in camera delivers no frames of its own;
// deliverFrame (the stand-in's one hook, for tests and the host) hands every bound analysis one
// frame, which its analyzer gets on its executor as on a device.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** The image analysis use case: frames go to an analyzer on an executor. */
public final class ImageAnalysis extends UseCase {
    private static final List<ImageAnalysis> ALL = new CopyOnWriteArrayList<>();

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
        ALL.add(this);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Receives the frames. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        /**
         * Takes no settings, unlike the CameraX builder, which also sets backpressure strategy and
         * output format.
         */
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    /**
     * Stand-in hook: the camera takes one upright frame of width x height pixels, all of
     * brightness luma (0-255), and hands it to the analyzer of each analysis bound to a started
     * lifecycle. Returns how many got it.
     */
    public static int deliverFrame(int width, int height, int luma) {
        int delivered = 0;
        for (ImageAnalysis analysis : ALL) {
            if (analysis.isActive() && analysis.analyzer != null) {
                Analyzer analyzer = analysis.analyzer;
                Frame frame = new Frame(width, height, luma);
                analysis.executor.execute(() -> analyzer.analyze(frame));
                delivered++;
            }
        }
        return delivered;
    }

    /** A frame of one brightness, in YUV_420_888 (grey: U and V at 128). */
    private static final class Frame implements ImageProxy {
        private final int width;
        private final int height;
        private final int luma;
        private final PlaneProxy[] planes;

        Frame(int width, int height, int luma) {
            this.width = width;
            this.height = height;
            this.luma = luma;
            planes = new PlaneProxy[] {
                plane(width, width * height, luma),
                plane(width / 2, width * height / 4, 128),
                plane(width / 2, width * height / 4, 128)
            };
        }

        private static PlaneProxy plane(int rowStride, int size, int value) {
            byte[] bytes = new byte[size];
            Arrays.fill(bytes, (byte) value);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            return new PlaneProxy() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            };
        }

        /**
         * Closing does nothing here, so frames need not be closed. In CameraX, an analyzer gets no
         * further frames until it closes the one it holds.
         */
        @Override public void close() {}
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        /**
         * Rotation is always 0 here, while CameraX reports the rotation that turns the frame
         * upright for the target rotation.
         */
        @Override public ImageInfo getImageInfo() { return () -> 0; }
        @Override public PlaneProxy[] getPlanes() { return planes; }

        @Override
        public Bitmap toBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(luma, luma, luma));
            return bitmap;
        }
    }
}
