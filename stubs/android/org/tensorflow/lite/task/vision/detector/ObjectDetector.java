// Stand-in for the TensorFlow Lite task library (org.tensorflow:tensorflow-lite-task-vision), whose
// native model cannot run on the JVM: only what the app calls. Creating a detector reads the model
// from the app's assets, as the real one does; the stand-in has no model to run, so detect() finds
// what was handed to it with handDetections (the stand-in's one hook, for tests and the host) and
// nothing else, then keeps what the options allow, as the real one does.
package org.tensorflow.lite.task.vision.detector;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import org.tensorflow.lite.support.image.TensorImage;

/** Finds labelled objects in an image with a TFLite model. */
public final class ObjectDetector {
    private static final Deque<List<Detection>> HANDED = new ArrayDeque<>();

    private final ObjectDetectorOptions options;

    private ObjectDetector(ObjectDetectorOptions options) {
        this.options = options;
    }

    /**
     * Only checks that the asset opens and is not empty, while the library loads it as a TFLite
     * model and fails on one it cannot read.
     */
    public static ObjectDetector createFromFileAndOptions(Context context, String modelPath, ObjectDetectorOptions options)
            throws IOException {
        try (InputStream model = context.getAssets().open(modelPath)) {
            if (model.read() < 0) throw new IOException("empty model " + modelPath);
        }
        return new ObjectDetector(options);
    }

    /** Stand-in hook: what the next detect() call (by any detector) finds. */
    public static synchronized void handDetections(List<Detection> detections) {
        HANDED.add(new ArrayList<>(detections));
    }

    /** The detections at or above the score threshold, best first, at most maxResults of them. */
    public List<Detection> detect(TensorImage image) {
        List<Detection> found;
        synchronized (ObjectDetector.class) {
            found = HANDED.isEmpty() ? new ArrayList<>() : HANDED.poll();
        }
        List<Detection> kept = new ArrayList<>();
        for (Detection detection : found) {
            if (!detection.getCategories().isEmpty() && score(detection) >= options.scoreThreshold) kept.add(detection);
        }
        kept.sort(Comparator.comparingDouble(d -> -score(d)));
        return options.maxResults > 0 && kept.size() > options.maxResults ? kept.subList(0, options.maxResults) : kept;
    }

    private static float score(Detection detection) {
        return detection.getCategories().get(0).getScore();
    }

    public static final class ObjectDetectorOptions {
        final int maxResults;
        final float scoreThreshold;

        private ObjectDetectorOptions(int maxResults, float scoreThreshold) {
            this.maxResults = maxResults;
            this.scoreThreshold = scoreThreshold;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private int maxResults = -1;
            private float scoreThreshold = 0f;

            public Builder setMaxResults(int maxResults) {
                this.maxResults = maxResults;
                return this;
            }

            public Builder setScoreThreshold(float scoreThreshold) {
                this.scoreThreshold = scoreThreshold;
                return this;
            }

            public ObjectDetectorOptions build() {
                return new ObjectDetectorOptions(maxResults, scoreThreshold);
            }
        }
    }
}
