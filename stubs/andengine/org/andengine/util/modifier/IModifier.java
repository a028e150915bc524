// Stand-in for the AndEngine GLES2 engine: the modifier type that modifier listeners receive.
package org.andengine.util.modifier;

public interface IModifier<T>
{
}
