package de.raltatia.whatsinthefoto.manager;

/**
 * Thrown when a photo is asked for but every photo is solved.
 */
public class NoUnresolvedPhotoAvailableException extends Exception {

	public NoUnresolvedPhotoAvailableException() {
		super("all photos are solved");
	}
}
