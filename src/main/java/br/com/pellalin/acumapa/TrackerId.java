package br.com.pellalin.acumapa;

/** Identifica os rastreadores do app */
public enum TrackerId {
	/**
	 * Key of AcuMapa's tracker map; each value gets one tracker.
	 */
	APP_TRACKER
}
