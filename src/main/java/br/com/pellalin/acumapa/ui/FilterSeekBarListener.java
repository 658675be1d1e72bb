/*
 * Seek bar listener that stores every progress change, whether by touch or by code, as the
 * application's filter value; tracking start and stop do nothing.
 */
package br.com.pellalin.acumapa.ui;

import android.widget.SeekBar;

import br.com.pellalin.acumapa.AcuMapa;

class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final CameraActivity activity;

	FilterSeekBarListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
		AcuMapa.getInstance().setFilterValue(progress);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
