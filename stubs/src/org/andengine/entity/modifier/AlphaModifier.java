// Stand-in for AndEngine's AlphaModifier (AndEngine is not served).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Moves an entity's alpha from one value to another over a duration.
 */
public class AlphaModifier implements IEntityModifier {
    private final float mDuration, mFromAlpha, mToAlpha;

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        mDuration = pDuration;
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed, final Entity pItem) {
        pItem.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * Math.min(1, pSecondsElapsed / mDuration));
    }
}
