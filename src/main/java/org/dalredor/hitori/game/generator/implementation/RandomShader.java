/*
 * Builds a random shade map by visiting the cells in a shuffled order. A cell is shaded only if it
 * has no shaded neighbour and if the unshaded cells stay connected afterwards.
 */
package org.dalredor.hitori.game.generator.implementation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.dalredor.hitori.game.generator.ShadeMapStrategy;

public class RandomShader implements ShadeMapStrategy {

	@Override
	public boolean[] createShadeMap(int size, Random random) {
		boolean[] shadeMap = new boolean[size * size];

		// Visits the cells in a random order
		ArrayList<Integer> cells = new ArrayList<>();
		for (int id = 0; id < size * size; id++) {
			cells.add(id);
		}
		// The shuffle uses the given Random, so the same seed gives the same map.
		Collections.shuffle(cells, random);

		// A cell is shaded if no neighbour is shaded and the unshaded cells stay connected
		for (int id : cells) {
			if (!hasShadedNeighbour(shadeMap, size, id)) {
				shadeMap[id] = true;
				if (!isConnected(shadeMap, size)) {
					// Shading this cell would split the unshaded cells, so the change is undone.
					shadeMap[id] = false;
				}
			}
		}
		return shadeMap;
	}

	private boolean hasShadedNeighbour(boolean[] shadeMap, int size, int id) {
		int r = id / size;
		int c = id % size;
		return (r > 0 && shadeMap[id - size]) || (r < size - 1 && shadeMap[id + size])
				|| (c > 0 && shadeMap[id - 1]) || (c < size - 1 && shadeMap[id + 1]);
	}

	/**
	 * Flood fill from the first unshaded cell; true if it reaches every unshaded cell.
	 */
	private boolean isConnected(boolean[] shadeMap, int size) {
		// Depth-first flood fill using the list as a stack; a cell is marked when it is added, so
		// it is never counted twice.
		boolean[] reached = new boolean[size * size];
		ArrayList<Integer> open = new ArrayList<>();
		int unshaded = 0;
		for (int id = 0; id < size * size; id++) {
			if (!shadeMap[id]) {
				unshaded++;
				if (open.isEmpty()) {
					open.add(id);
					reached[id] = true;
				}
			}
		}
		int count = 0;
		while (!open.isEmpty()) {
			int id = open.remove(open.size() - 1);
			count++;
			int r = id / size;
			int c = id % size;
			// Uses -1 for neighbours off the board, which the check below then skips.
			int[] neighbours = {r > 0 ? id - size : -1, r < size - 1 ? id + size : -1, c > 0 ? id - 1 : -1, c < size - 1 ? id + 1 : -1};
			for (int next : neighbours) {
				if (next >= 0 && !shadeMap[next] && !reached[next]) {
					reached[next] = true;
					open.add(next);
				}
			}
		}
		// For size 1 the only cell stays shaded, because with no unshaded cell the check compares
		// 0 with 0.
		return count == unshaded;
	}

}
