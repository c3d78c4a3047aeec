// Stand-in for TensorFlow Lite Support (org.tensorflow:tensorflow-lite-support), whose task library
// runs a native model that cannot run on the JVM: only what the app calls.
package org.tensorflow.lite.support.label;

/** A label the model gave, with its score (0-1). */
public final class Category {
    private final String label;
    private final float score;

    public Category(String label, float score) {
        this.label = label;
        this.score = score;
    }

    public String getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }
}
