package org.dalredor.hitori.game.generator.implementation;

import java.util.ArrayList;
import java.util.Random;

import org.dalredor.hitori.game.generator.DuplicateStrategy;

public class DuplicateFiller implements DuplicateStrategy {

	@Override
	public void fill(int[] baseFrame, boolean[] shadeMap, int size, Random random) {
		// baseFrame is changed in place.
		for (int id = 0; id < size * size; id++) {
			if (shadeMap[id]) {
				// Takes the value of a random unshaded cell of the same row or column, so the
				// shaded cell repeats it
				int r = id / size;
				int c = id % size;
				ArrayList<Integer> candidates = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					// Only unshaded cells are candidates, so each shaded cell repeats a value that
					// stays visible; values set for earlier shaded cells are never copied.
					if (!shadeMap[r * size + i]) {
						candidates.add(baseFrame[r * size + i]);
					}
					if (!shadeMap[i * size + c]) {
						candidates.add(baseFrame[i * size + c]);
					}
				}
				baseFrame[id] = candidates.get(random.nextInt(candidates.size()));
			}
		}
	}

}
