package de.raltatia.whatsinthefoto.entity;

/**
 * One riddle: four pictures (assets "_<id>_1.jpg" to "_<id>_4.jpg") and the word they
 * share. Read with Gson from the assets' photos.json.
 */
public class Photo {

	private int id;

	/** Upper-case letters A-Z, as typed on the keyboard. */
	private String solution;

	/** The solution as shown after solving, e.g. with a space; null when it is the solution. */
	private String mergedSolution;

	/** One copyright line per picture. */
	private String[] copyrights;

	public int getId() {
		return id;
	}

	public String getSolution() {
		return solution;
	}

	public String getMergedSolution() {
		return mergedSolution;
	}

	public String[] getCopyrights() {
		return copyrights;
	}
}
