package org.dalredor.hitori.game.hitori;

/**
 * class for a hitori level<br>.
 * The level string consists of a 2 digit width, a 2 digit height and then one digit per cell,<br>
 * first row, then second row...<br>
 * The state string has one digit per cell in the same order<br>
 * 0 free<br>
 * 1 not<br>
 * 2 save<br>
 */

public class HitoriLevel {

	private final String level;

	private final int width;
	private final int height;

	private final int[][] values;
	/**
	 * Parallel to values, indexed [y][x]; every cell starts as FREE.
	 */
	private final LevelState[][] stateValues;
	// For a given grid in values, a True value in the incorrect array indicates
	// that the player has incorrectly placed this cell in stateValues
	private final boolean[][] incorrect;

	/**
	 * Creates a Hitori puzzle from the given level string.
	 *
	 * @param level
	 *            The level string
	 */
	public HitoriLevel(String level) {
		this.level = level;
		 // Throws if the string is shorter than 4 characters or the header is not numeric; each
		 // cell must be a single digit.
		 this.width = Integer.parseInt(level.substring(0, 2));
		 this.height = Integer.parseInt(level.substring(2, 4));
		 int currentValue = 4;
		this.values = new int[height][width];
		this.stateValues = new LevelState[height][width];
		this.incorrect = new boolean[height][width];
		for (int y = 0; y < height; y++){
			for (int x = 0; x < width; x++){
				String value = level.substring(currentValue, currentValue+1);
				this.values[y][x] = Integer.parseInt(value);
				this.stateValues[y][x] = LevelState.FREE;
				currentValue++;
			}
		}

	}

	/**
	 * @return the level string
	 */
	 public String getLevel() {
				return level;
	 }

	/**
	 * @return the values
	 */
	int[][] getValues() {
		return values;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return the stateValues
	 */
	LevelState[][] getStateValues() {
		return stateValues;
	}

	public boolean isSolved() {
		 return new HitoriSolver(this).isSolved();
	}

	/**
	 * True once any cell is marked, meaning there is progress worth storing.
	 */
	boolean shouldBeSaved(){
		for (int y = 0; y < height; y++){
			for (int x = 0; x < width; x++){
				if (stateValues[y][x] != LevelState.FREE){
					return true;
				}
			}
		}
		return false;
	}

	String getLevelStateForCurLevel(){
		StringBuilder result = new StringBuilder();
		for (int y = 0; y < height; y++){
			for (int x = 0; x < width; x++){
				if (stateValues[y][x] == LevelState.FREE){
					result.append("0");
				} else if (stateValues[y][x] == LevelState.NOT){
					result.append("1");
				} else if (stateValues[y][x] == LevelState.SAVE){
					result.append("2");
				}
			}
		}
		return result.toString();
	}
	/**
	 * Expects at least width*height characters in row-major order; any character other than 1 or 2
	 * is read as FREE.
	 */
	void setLevelStateForCurLevel(String levelStateString) {
		for (int y = 0; y < height; y++){
			for (int x = 0; x < width; x++){
				String curLevelState = levelStateString.substring(width*y+x, width*y+x+1);
				stateValues[y][x] = LevelState.FREE;
				if (curLevelState.equals("1")){
					stateValues[y][x] = LevelState.NOT;
				} else if (curLevelState.equals("2")){
					stateValues[y][x] = LevelState.SAVE;
				}

			}
		}
	}

	/**
	 * @return the incorrect
	 */
	boolean[][] getIncorrect() {
		return incorrect;
	}

	/**
	 * performs quick check to see if the user has placed any incorrect cells
	 * based on repeats in unmarked cells or marked cells adjacent to each other
	 */
	void checkIncorrect() {
		// zero array
		for (int y = 0; y < height; y++){
			for (int x = 0; x < width; x++){
				incorrect[y][x] = false;
			}
			for (int x = 0; x < width; x++){
				// duplicate in row
				if (stateValues[y][x] == LevelState.SAVE){
					for (int next = x+1; next < width; next++){
						if (stateValues[y][next] == LevelState.SAVE && values[y][x] == values[y][next]){
							incorrect[y][x] = true;
							incorrect[y][next] = true;
						}
					}
				}
				// checks if two neighbours are NOT - at least one of them is not correct
				if (stateValues[y][x] == LevelState.NOT){
					if (x+1 < width && stateValues[y][x+1] == LevelState.NOT){
						incorrect[y][x] = true;
						incorrect[y][x+1] = true;
					}
					// Looks only upward and rightward, so each adjacent pair is tested exactly
					// once as the rows are walked top to bottom.
					if (y-1 >= 0 && stateValues[y-1][x] == LevelState.NOT){
						incorrect[y][x] = true;
						incorrect[y-1][x] = true;
					}
				}
			}

		}
		for (int x = 0; x < width; x++){
			for (int y = 0; y < height; y++){
				
				if (stateValues[y][x] == LevelState.SAVE){
					for (int next = y+1; next < height; next++){
						if (stateValues[next][x] == LevelState.SAVE && values[y][x] == values[next][x]){
							incorrect[y][x] = true;
							incorrect[next][x] = true;
						}
					}
				}
			}
		}

		
		boolean[][] isVisited = new boolean[getHeight()][getWidth()];
		boolean[][] canReach = new boolean[getHeight()][getWidth()];
		int startX = 0;
		int startY = 0;
		// If the corner cell is NOT, the flood fill starts at its right neighbour, which cannot
		// also be NOT in a valid grid; the top row needs width at least 2.
		if (getStateValues()[startY][startX] == LevelState.NOT) {
			startX++;
		}
		// with that only all reachable nodes are filled with true in the canReach arrays
		getAllReachFromThatPoint(startX, startY, canReach, isVisited);
		for (int y = 0; y < getHeight(); y++) {
			for (int x = 0; x < getWidth(); x++) {
				if (!canReach[y][x]) {
					// there is a not reached field
					// all cells connected to it are set as incorrect
					if (getStateValues()[y][x] != LevelState.NOT) {
						// Only the first unreached region is marked, then the method returns, so
						// any further isolated regions are not flagged.
						isVisited = new boolean[getHeight()][getWidth()];
						setAllNotReachIncorrect(x, y, isVisited);

						this.incorrect[y][x] = true;
						return;
					}
				}
			}
		}
	}

	/**
	 *
	 * @param startX startX
	 * @param startY startY
	 * @param isVisited set array with all nodes with true that have been visited
	 */
	private void setAllNotReachIncorrect(int startX, int startY, boolean[][] isVisited) {
		if (getStateValues()[startY][startX] != LevelState.NOT) {
			incorrect[startY][startX] = true;
			isVisited[startY][startX] = true;
			if (startX - 1 >= 0) {
				if (!isVisited[startY][startX - 1]) {
					setAllNotReachIncorrect(startX - 1, startY, isVisited);
				}
			}
			if (startX + 1 < getWidth()) {
				if (!isVisited[startY][startX + 1]) {
					setAllNotReachIncorrect(startX + 1, startY, isVisited);
				}
			}
			if (startY + 1 < getHeight()) {
				if (!isVisited[startY + 1][startX]) {
					setAllNotReachIncorrect(startX, startY + 1, isVisited);
				}
			}
			if (startY - 1 >= 0) {
				if (!isVisited[startY - 1][startX]) {
					setAllNotReachIncorrect(startX, startY - 1, isVisited);
				}
			}
		}
	}

	/**
	 *
	 * @param startX startX
	 * @param startY startY
	 * @param canReach array set to true for all reachable nodes
	 * @param isVisited set array with all nodes with true that have been visited
	 */
	private void getAllReachFromThatPoint(int startX, int startY, boolean[][] canReach, boolean[][] isVisited) {
		if (getStateValues()[startY][startX] != LevelState.NOT) {
			canReach[startY][startX] = true;
			isVisited[startY][startX] = true;
			if (startX - 1 >= 0) {
				if (!isVisited[startY][startX - 1] && !canReach[startY][startX - 1]) {
					getAllReachFromThatPoint(startX - 1, startY, canReach, isVisited);
				}
			}
			if (startX + 1 < getWidth()) {
				if (!isVisited[startY][startX + 1] && !canReach[startY][startX + 1]) {
					getAllReachFromThatPoint(startX + 1, startY, canReach, isVisited);
				}
			}
			if (startY + 1 < getHeight()) {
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
