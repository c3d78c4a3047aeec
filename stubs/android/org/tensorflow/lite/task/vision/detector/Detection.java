// Stand-in for the TensorFlow Lite task library (org.tensorflow:tensorflow-lite-task-vision), whose
// native model cannot run on the JVM: only what the app calls.
package org.tensorflow.lite.task.vision.detector;

import android.graphics.RectF;
import java.util.List;
import org.tensorflow.lite.support.label.Category;

/** One object found in an image: its box in the image's pixels and its labels. */
public final class Detection {
    private final RectF boundingBox;
    private final List<Category> categories;

    private Detection(RectF boundingBox, List<Category> categories) {
        this.boundingBox = boundingBox;
        this.categories = categories;
    }

    public static Detection create(RectF boundingBox, List<Category> categories) {
        return new Detection(boundingBox, categories);
    }

    public RectF getBoundingBox() {
        return boundingBox;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
