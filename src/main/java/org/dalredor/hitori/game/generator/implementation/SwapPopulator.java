/*
 * Fills the grid with a cyclic Latin square, then shuffles it with ten rounds that each swap one
 * random pair of columns and one random pair of rows. These swaps keep every row and column a
 * permutation of 1..size.
 */
package org.dalredor.hitori.game.generator.implementation;

import java.util.Random;

import org.dalredor.hitori.game.generator.InitialGridPopulator;

public class SwapPopulator implements InitialGridPopulator {

	@Override
	public void populate(int[] baseFrame, int size, Random random) {

		// Creates the board
		for (int r = 0; r < size; r++) {
			for (int c = 0; c < size; c++) {
				int id = r * size + c;
				// For example, with size 4, r = 1 and c = 3 give (4 % 4) + 1 = 1.
				baseFrame[id] = (r + c) % size + 1;
			}
		}

		// Swaps two columns and two rows ten times
		int count = 10;
		for (int c = 0; c < count; c++) {
			int from = random.nextInt(size);
			// Drawing from size - 1 and then skipping past from yields a column different from
			// from; size must be at least 2.
			int to = random.nextInt(size - 1);
			if (to >= from) {
				to++;
			}
			for (int i = 0; i < size; i++) {
				int temp = baseFrame[i * size + to];
				baseFrame[i * size + to] = baseFrame[i * size + from];
				baseFrame[i * size + from] = temp;
			}
			from = random.nextInt(size);
			to = random.nextInt(size - 1);
			if (to >= from) {
				to++;
			}
			for (int i = 0; i < size; i++) {
				int temp = baseFrame[to * size + i];
				baseFrame[to * size + i] = baseFrame[from * size + i];
				baseFrame[from * size + i] = temp;
			}
		}

	}

}
