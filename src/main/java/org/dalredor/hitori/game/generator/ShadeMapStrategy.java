package org.dalredor.hitori.game.generator;

import java.util.Random;

/**
 * Chooses the shaded cells of a size*size board, in row-major order; true means shaded.
 */
public interface ShadeMapStrategy {
	/**
	 * Returns size*size entries; index id is row id / size and column id % size.
	 */
	boolean[] createShadeMap(int size, Random random);
}
