package br.com.pellalin.acumapa.helper;

import br.com.pellalin.acumapa.image.MediaStorage;

/**
 * The path is read once, when this class is first loaded.
 */
public class StorageConstants {
	/** The app's pictures folder, ending in a separator */
	public static final String ACUMAPA_PATH = MediaStorage.getPicturesPath();
}
