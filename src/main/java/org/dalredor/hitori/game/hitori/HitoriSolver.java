package org.dalredor.hitori.game.hitori;

import java.util.ArrayList;

import org.dalredor.hitori.game.HitoriPoint;

/**
 * class for a hitori level solver. if the solver has filled all points till the end<br>
 * with the standard rules fulfilled, then this level is solved.
 * 
 *
 */

public class HitoriSolver {

	private final HitoriLevel level;

	private boolean[][] wasFree;

	private int counter = 0;

	private boolean isChallenging = false;

	/**
	 * Creates a solver for the given level.
	 * 
	 * @param level
	 *            The level to solve
	 */
	public HitoriSolver(HitoriLevel level) {
		this.level = level;
	}

	/**
	 * starts to calculate if the level has exactly one solution
	 * @return true if the level has exactly one solution
	 */
	public boolean isOnlyOnceSolveable(){
		counter = 0;
		HitoriTip tips = new HitoriTip(level);
		while (tips.getTip(false).getResult().size() > 0){
			// in this the tips set the level to NOT or SAVE
		}
		int countNot = 0;
		this.wasFree = new boolean[level.getHeight()][level.getWidth()];
		for (int y = 0; y < level.getHeight(); y++){
			for (int x = 0; x < level.getWidth(); x++){
				if (level.getStateValues()[y][x] == LevelState.FREE){
					this.wasFree[y][x] = true;
				} else if (level.getStateValues()[y][x] == LevelState.NOT){
					countNot++;
				}
			}
		}
		// The count of shaded cells after the hints selects the mode: challenging levels must have
		// at most 2, other levels more than 2.
		if (isChallenging && countNot > 2){
			return false;
		} else if ((!isChallenging) && (countNot <= 2)){
			return false;
		}
		HitoriPoint nextFree = this.findNextFree(0, 0);
		if (nextFree != null){
			setNextGuess(nextFree);
			if (counter == 1){
				return true;
			}
		} else {
			return isSolved();
		}
		return false;
	}

	/**
	 * sets boolean if the board is challenging or not
	 * @param challenging boolean challenging
	 */
	public void setChallenging(boolean challenging) {
		isChallenging = challenging;
	}

	/**
	 * Depth-first tries SAVE then NOT for each originally free cell and restores FREE afterwards,
	 * so the level returns to its prior state. It stops once the counter exceeds 1, because only a
	 * count of exactly 1 matters.
	 */
	private void setNextGuess(HitoriPoint free){
		if (counter > 1){
			return;
		}
		// Prunes any branch that already breaks the duplicate or adjacency rules; connectivity is
		// checked only on full boards by isSolved.
		if (!levelValid()){
			return;
		}
		// Finds if there is a next free field to check
		HitoriPoint nextFree = findNextFree(free.getX() + 1, free.getY());
		
		if (nextFree != null) {
			// next free exists -> set new guess
			// first field save
			level.getStateValues()[free.getY()][free.getX()] = LevelState.SAVE;
			setNextGuess(nextFree);
			// account that the fields is not
			level.getStateValues()[free.getY()][free.getX()] = LevelState.NOT;
			setNextGuess(nextFree);
			level.getStateValues()[free.getY()][free.getX()] = LevelState.FREE;
		} else {
			level.getStateValues()[free.getY()][free.getX()] = LevelState.SAVE;
			if (isSolved()){
				counter++;
			}
			level.getStateValues()[free.getY()][free.getX()] = LevelState.NOT;
			if (isSolved()){
				counter++;
			}
			level.getStateValues()[free.getY()][free.getX()] = LevelState.FREE;
		}
	}
	
	private boolean levelValid() {
		for (int y = 0; y < level.getHeight(); y++){
			for (int x = 0; x < level.getWidth(); x++){
				if (level.getStateValues()[y][x] == LevelState.SAVE){
					for (int next = x+1; next < level.getWidth(); next++){
						if (level.getStateValues()[y][next] == LevelState.SAVE && level.getValues()[y][x] == level.getValues()[y][next]){
							return false;
						}
					}
				}
				if (level.getStateValues()[y][x] == LevelState.NOT){
					if (x+1 < level.getWidth() && level.getStateValues()[y][x+1] == LevelState.NOT){
						return false;
					}
					if (y-1 >= 0 && level.getStateValues()[y-1][x] == LevelState.NOT){
						return false;
					}
				}
			}

		}
		for (int x = 0; x < level.getWidth(); x++){
			for (int y = 0; y < level.getHeight(); y++){
				
				if (level.getStateValues()[y][x] == LevelState.SAVE){
					for (int next = y+1; next < level.getHeight(); next++){
						if (level.getStateValues()[next][x] == LevelState.SAVE && level.getValues()[y][x] == level.getValues()[next][x]){
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	

	/**
	 * finds the next point in the level that was free after applying the tips
	 * @param x X
	 * @param y Y
	 * @return next free point, otherwise null
	 */
	private HitoriPoint findNextFree(int x, int y){
		int startX = x;
		int startY = y;
		if (startX >= level.getWidth()){
			startX = 0;
			startY++;
		}
		for (int yy = startY; yy < level.getHeight(); yy++){
			for (int xx = 0; xx < level.getWidth(); xx++){
				if (yy == startY && xx < startX){
					continue;
				}
				if (wasFree[yy][xx]){
					return new HitoriPoint(xx, yy);
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * @return Returns true if the current configuration of the puzzle is a solved puzzle
	 */
	public boolean isSolved() {
		for (int y = 0; y < level.getHeight(); y++){
			// checks rows
			ArrayList<Integer> lstNumbers = new ArrayList<Integer>();
			for (int x = 0; x < level.getWidth(); x++){
				// Non-NOT cells, whether FREE or SAVE, count as visible, so unmarked duplicates
				// also fail the check.
				if (level.getStateValues()[y][x] != LevelState.NOT){
					if (lstNumbers.size() == 0){
						lstNumbers.add(level.getValues()[y][x]);
					} else {
						if (lstNumbers.contains(level.getValues()[y][x])){
							return false;
						}
						lstNumbers.add(level.getValues()[y][x]);
					}
				}
				if (x+1 < level.getWidth() && level.getStateValues()[y][x] == LevelState.NOT && level.getStateValues()[y][x+1] == LevelState.NOT){
					return false;
				}
			}
		}
		for (int x = 0; x < level.getWidth(); x++){
			// checks columns
			ArrayList<Integer> lstNumbers = new ArrayList<Integer>();
			for (int y = 0; y < level.getHeight(); y++){
				if (level.getStateValues()[y][x] != LevelState.NOT){
					if (lstNumbers.size() == 0){
						lstNumbers.add(level.getValues()[y][x]);
					} else {
						if (lstNumbers.contains(level.getValues()[y][x])){
							return false;
						}
						lstNumbers.add(level.getValues()[y][x]);
					}
				}
				if (y+1 < level.getHeight() && level.getStateValues()[y][x] == LevelState.NOT && level.getStateValues()[y+1][x] == LevelState.NOT){
					return false;
				}
			}
		}
		
		boolean[][] isVisited = new boolean[level.getHeight()][level.getWidth()];
		boolean[][] canReach = new boolean[level.getHeight()][level.getWidth()];
		int startX = 0;
		int startY = 0;
		// Assumes the top-left area holds a non-NOT cell within the first two columns; adjacent
		// NOT cells are already rejected above.
		if (level.getStateValues()[startY][startX] == LevelState.NOT) {
			startX++;
		}
		// with that only all reachable nodes are filled with true in the canReach arrays
		getAllReachFromThatPoint(startX, startY, canReach, isVisited);
		for (int y = 0; y < level.getHeight(); y++) {
			for (int x = 0; x < level.getWidth(); x++) {
				if (!canReach[y][x]) {
					// there is a not reached field that is not shaded
					if (level.getStateValues()[y][x] != LevelState.NOT) {
						return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 *
	 * @param startX startX
	 * @param startY startY
	 * @param canReach array set to true for all reachable nodes
	 * @param isVisited set array with all nodes with true that have been visited
	 */
	private void getAllReachFromThatPoint(int startX, int startY, boolean[][] canReach, boolean[][] isVisited) {
		if (level.getStateValues()[startY][startX] != LevelState.NOT) {
			canReach[startY][startX] = true;
			isVisited[startY][startX] = true;
			if (startX - 1 >= 0) {
				if (!isVisited[startY][startX - 1] && !canReach[startY][startX - 1]) {
					getAllReachFromThatPoint(startX - 1, startY, canReach, isVisited);
				}
			}
			if (startX + 1 < level.getWidth()) {
				if (!isVisited[startY][startX + 1] && !canReach[startY][startX + 1]) {
					getAllReachFromThatPoint(startX + 1, startY, canReach, isVisited);
				}
			}
			if (startY + 1 < level.getHeight()) {
				if (!isVisited[startY + 1][startX] && !canReach[startY + 1][startX]) {
					getAllReachFromThatPoint(startX, startY + 1, canReach, isVisited);
				}
			}
			if (startY - 1 >= 0) {
				if (!isVisited[startY - 1][startX] && !canReach[startY - 1][startX]) {
					getAllReachFromThatPoint(startX, startY - 1, canReach, isVisited);
				}
			}

		}
	}
	
}
