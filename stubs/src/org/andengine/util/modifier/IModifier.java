// Stand-in for AndEngine's IModifier (AndEngine is not served).
package org.andengine.util.modifier;

/**
 * A change of an item over a duration.
 */
public interface IModifier<T> {
    float getDuration();

    /**
     * Brings the item to its state pSecondsElapsed after the start.
     */
    void onUpdate(float pSecondsElapsed, T pItem);

    /**
     * Thrown by deepCopy() where a copy can't be made.
     */
    class DeepCopyNotSupportedException extends RuntimeException {
    }
}
