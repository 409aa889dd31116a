// Stand-in for AndEngine's IEntityModifier (AndEngine is not served).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.IModifier;

/**
 * A modifier of an entity, see Entity.registerEntityModifier.
 */
public interface IEntityModifier extends IModifier<Entity> {
}
