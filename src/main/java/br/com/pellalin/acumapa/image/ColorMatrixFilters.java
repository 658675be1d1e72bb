package br.com.pellalin.acumapa.image;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Filtros de cor; o valor 0 deixa cada ajuste como está */
public class ColorMatrixFilters {

	/**
	 * Applied in order: hue, saturation, contrast, brightness; with all four at 0 each step is the
	 * identity.
	 */
	public ColorMatrixColorFilter createFilter(int brightness, int contrast, int saturation, int hue) {
		ColorMatrix matrix = new ColorMatrix();

		// Gira o matiz em hue graus, mantendo a luminância
		double angle = Math.toRadians(hue);
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		matrix.postConcat(new ColorMatrix(new float[] {
				0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
				0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
				0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
				0, 0, 0, 1, 0 }));

		// Saturação: 100 a dobra
		ColorMatrix saturationMatrix = new ColorMatrix();
		// -100 gives 0, which is fully grey.
		saturationMatrix.setSaturation(1 + saturation / 100f);
		matrix.postConcat(saturationMatrix);

		// Contraste: 100 o dobra, em torno do cinza médio
		float scale = 1 + contrast / 100f;
		// Keeps 127.5 fixed. At contrast 100 the scale is 2 and the shift is -127.5, so 200
		// becomes 272.5 before clamping.
		float translate = (1 - scale) * 127.5f;
		matrix.postConcat(new ColorMatrix(new float[] {
				scale, 0, 0, 0, translate,
				0, scale, 0, 0, translate,
				0, 0, scale, 0, translate,
				0, 0, 0, 1, 0 }));

		// Brilho: soma o valor a cada canal
		matrix.postConcat(new ColorMatrix(new float[] {
				1, 0, 0, 0, brightness,
				0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness,
				0, 0, 0, 1, 0 }));

		return new ColorMatrixColorFilter(matrix);
	}

	/** Inverte as cores */
	public ColorMatrixColorFilter createToggleFilter() {
		// Each colour channel becomes 255 minus itself and alpha stays; for example 0x80 becomes
		// 0x7F.
		return new ColorMatrixColorFilter(new float[] {
				-1, 0, 0, 0, 255,
				0, -1, 0, 0, 255,
				0, 0, -1, 0, 255,
				0, 0, 0, 1, 0 });
	}
}
