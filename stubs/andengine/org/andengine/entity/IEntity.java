// Stand-in for the AndEngine GLES2 engine: the entity type that modifier listeners receive.
package org.andengine.entity;

public interface IEntity
{
}
