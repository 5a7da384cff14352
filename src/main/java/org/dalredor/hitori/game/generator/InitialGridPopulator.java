/*
 * First generation step: fills a flat row-major size*size grid using a random source.
 */
package org.dalredor.hitori.game.generator;

import java.util.Random;

public interface InitialGridPopulator {
	void populate(int[] baseFrame, int size, Random random);
}
