/*
 * Generator calls it third, passing the populated row-major grid, a shade map and its random
 * source.
 */
package org.dalredor.hitori.game.generator;

import java.util.Random;

public interface DuplicateStrategy {
	void fill(int[] baseFrame, boolean[] shadeMap, int size, Random random);
}
