// Stand-in for DataFixerUpper: not the real class, only the members this mod uses.
package com.mojang.datafixers.kinds;

/** A value of kind F holding A. */
public interface App<F, A> {
}
