package br.com.pellalin.acumapa.image;

import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Raw AsyncTask: params are cast to Bitmap[] and the result to Bitmap, so callers must pass
 * exactly one Bitmap.
 */
public class FilterTask extends AsyncTask{

	final ImageProcessor processor;
	private Bitmap bitmap;
	private final int color;
	private final int effect;
	private final int amount;
	/**
	 * Weak so a finished task does not keep a destroyed view alive.
	 */
	private final WeakReference viewRef;
	private ColorFilter colorFilter;
	
	public FilterTask(ImageProcessor imageProcessor, int color, int effect, int amount, ImageView image) {
		super();
		this.processor = imageProcessor;
		this.viewRef = new WeakReference(image);
		this.effect = effect;
		this.color = color;
		this.amount = amount;
	}
	
	/**
	 * Runs on the background thread. Effects 0, 1, 100 and 101 change the input bitmap in place,
	 * so it must be mutable; any exception or an unknown effect yields null, and applyResult then
	 * does nothing.
	 */
	protected Bitmap processBitmap(Bitmap... params) {	
		this.bitmap = params[0];
	    try{	    	
	    	// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
	    	processor.collectGarbage();
			
			// Pega o bitmap e suas informações
			Bitmap bmp = this.bitmap;			
			
			// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
			processor.collectGarbage();
			
			// Pega tamanho da imagem
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			
			int[] pixels = null;
			ColorMatrixFilters colormatrix;

			// Aplica o filtro de acordo com a escolha do usuario
			switch (effect) {
				// Clears to transparent every pixel within amount of color.
				case 0:
					
					// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
			    	processor.collectGarbage();
			    	
					pixels = new int[w * h];			
					bmp.getPixels(pixels, 0, w, 0, 0, w, h);

					for (int x = 0; x < w; x++) {
						for (int y = 0; y < h; y++) {
							int index = y * w + x;
							if (ImageProcessor.isColorSimilar(pixels[index], color, this.amount)) {
								pixels[index] = Color.TRANSPARENT;
							}
						}
					}
					bmp.setPixels(pixels, 0, w, 0, 0, w, h);
					
					// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
			    	processor.collectGarbage();
					
					return bmp;

				// The inverse of case 0: keeps only pixels close to color and clears the rest.
				case 1:
					// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
			    	processor.collectGarbage();
			    	
					pixels = new int[w * h];
					bmp.getPixels(pixels, 0, w, 0, 0, w, h);
					for (int x = 0; x < w; x++) {
						for (int y = 0; y < h; y++) {
							int index = y * w + x;
							if (!ImageProcessor.isColorSimilar(pixels[index], color, this.amount)) {
								pixels[index] = Color.TRANSPARENT;
							}
						}
					}
					bmp.setPixels(pixels, 0, w, 0, 0, w, h);
					
					// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
			    	processor.collectGarbage();
					
					return bmp;

				// Cases 2 to 5 leave the pixels untouched and only build colorFilter, which
				// applyResult sets on the view.
				case 2:

					colormatrix = new ColorMatrixFilters();
					colorFilter = colormatrix.createFilter(this.amount, 0, 0, 0);

					return bmp;

				case 3:
					colormatrix = new ColorMatrixFilters();
					colorFilter = colormatrix.createFilter(0, this.amount, 0, 0);

					return bmp;

				case 4:
					colormatrix = new ColorMatrixFilters();
					colorFilter = colormatrix.createFilter(0, 0, 0, this.amount);

					return bmp;

				case 5:
					colormatrix = new ColorMatrixFilters();
					colorFilter = colormatrix.createFilter(0, 0, this.amount, 0);
					
					return bmp;

				// The reference comparison only matches if createToggleFilter returns the same
				// instance; colorFilter starts null in each new task.
				case 6:
					
					colormatrix = new ColorMatrixFilters();
					ColorFilter toggleFilter = colormatrix.createToggleFilter();
					
					if (this.colorFilter == toggleFilter) {
						this.colorFilter = null;
					} else {
						this.colorFilter = toggleFilter;
					}
					
					return bmp;

				case 7:

					return processor.flip(bmp, 7);

				case 8:

					return processor.flip(bmp, 8);
					

				case 9:

					return processor.rotate(bmp, 9);
					

				case 10:

					return processor.rotate(bmp, 10);					

				case 11:
					// Pega tempo inicial para executar o Gaussian blur
			    	long time = System.nanoTime();
			    	
					bmp = processor.blur(bmp, this.amount);
							    	
			    	// Calcula tempo decorrido para executar o Gaussian blur;
			    	time = System.nanoTime() - time;
			    	// Divides nanoseconds by 10^9 to log seconds.
			    	Logger.debug("Tempo do Gaussian blur " + this.amount + ": " + (float) time / (float) (1000 * 1000* 1000));
					return bmp;

				// Returns the bitmap unchanged; applyResult skips setImageBitmap for this effect.
				case 12:
					return bmp;

				case 100:

					// Executa o coletor de lixo para limpar os bitmaps nao
					// utilizados da memoria
					processor.collectGarbage();

					// Cria um novo objeto paint
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

					// Define o modo de renderizacao
					paint
							.setXfermode(new AvoidXfermode(color, this.amount,
									AvoidXfermode.Mode.TARGET));

					// Define a cor do pincel de remocao
					paint.setColor(Color.TRANSPARENT);

					// Cria uma nova tela a partir do bitmap
					Canvas canvas = new Canvas(bmp);

					// Realiza a renderizacao
					canvas.drawBitmap(bmp, 0, 0, paint);

					return bmp;

				case 101:

					// Executa o coletor de lixo para limpar os bitmaps nao
					// utilizados da memoria
					processor.collectGarbage();

					// Cria um novo objeto paint
					Paint paintB = new Paint(Paint.ANTI_ALIAS_FLAG);

					// Define o modo de renderizacao
					paintB.setXfermode(new AvoidXfermode(Color.BLACK,
							this.amount, AvoidXfermode.Mode.TARGET));

					// Define a cor do pincel de remocao
					paintB.setColor(Color.TRANSPARENT);

					// Cria uma nova tela a partir do bitmap
					Canvas canvasB = new Canvas(bmp);

					// Realiza a renderizacao
					canvasB.drawBitmap(bmp, 0, 0, paintB);

					return bmp;
			}

	    }catch(Exception e){
	        e.printStackTrace();
	    }
		return null;
	}
	
	protected void applyResult(Bitmap bitmap){
		if (this.viewRef != null && bitmap != null) {
			final ImageView image = (ImageView)viewRef.get();
			if (image != null) {
				
				// Only the color filter effects change the view's filter; the others keep whatever
				// filter it already has.
				if (effect >= 2 && effect <= 6) {
					image.setColorFilter(this.colorFilter);
				}
				
				if(effect != 12){
					image.setImageBitmap(bitmap);
				}
				
				// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
				processor.collectGarbage();
			}
		}			
	}

	@Override
	protected Object doInBackground(Object... params) {
		return processBitmap((Bitmap[])params);
	}
	
	@Override
	protected void onPostExecute(Object object){
		applyResult((Bitmap)object);		
	}
}
