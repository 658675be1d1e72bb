package br.com.pellalin.acumapa.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.ImageView;

public class ImageProcessor{
	
	
	/**
	 * Picks a power of shrink from the shorter side: for a 4000x3000 landscape image and a
	 * 1000x750 request, height 3000/750 rounds to 4. Returns 1 when the image already fits both
	 * limits.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight, so
     * the sample size can be chosen before any pixel memory is allocated.
     */
    public static Bitmap decodeSampledBitmap(final String pathName, final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset before the second decode, or decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    final void collectGarbage(){
        System.gc();
        Runtime.getRuntime().gc();
    } 
    
    /**
     * Runs the filter on an AsyncTask; the result reaches the ImageView on the UI thread through
     * onPostExecute.
     */
    public static void applyFilter(Bitmap nbmp, int color, int effect, int amount, ImageView image){
		FilterTask filter = new FilterTask(new ImageProcessor() , color, effect, amount, image);
		filter.execute(new Bitmap[]{nbmp});
	}
    
    /**
     * Compares each RGB channel on its own and ignores alpha; a tolerance of 0 matches only
     * identical RGB values.
     */
    public static boolean isColorSimilar(int color1, int color2, int tolerancia) {
        return Math.abs(Color.red(color1) - Color.red(color2)) <= tolerancia
                && Math.abs(Color.green(color1) - Color.green(color2)) <= tolerancia
                && Math.abs(Color.blue(color1) - Color.blue(color2)) <= tolerancia;
    }
    
    /**
     * Only effects 7 and 8 are handled; any other value returns null.
     */
    public Bitmap flip(Bitmap nbmp, int effect){
		
		 // Cria uma matriz para manipulacao da imagem
		 Matrix matrix = new Matrix();
		 
		 // Define a função a ser executada na transformação
		 switch (effect) {
		    case 7:
		    	matrix.preScale(1, -1); // Utilizada para espelhar a imagem em relacao ao eixo horizontal.
		    	break;
		    case 8:
		    	matrix.preScale(-1, 1); // Utilizada para espelhar a imagem em relacao ao eixo vertical.
		    	break;
		    default:
			   return null;
		}
		 
		// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
	    collectGarbage();
		
		// Retorna a nova imagem
	    return Bitmap.createBitmap(nbmp, 0, 0, nbmp.getWidth(),nbmp.getHeight(),matrix, true);			
	}
    
  
    /**
     * Only effects 9 and 10 are handled; any other value returns null. A quarter turn swaps width
     * and height in the result.
     */
    public Bitmap rotate(Bitmap nbmp, int effect){
    	 
    	// Cria uma matriz para manipulacao da imagem
    	 Matrix matrix = new Matrix();
    	 
    	 // Define a função a ser executada na transformação
    	 switch (effect) {
 		    case 9:
 		    	matrix.preRotate(90); // Permite rotacionar uma imagem no sentido horario.
 		    	break;
 		    case 10:
 		    	matrix.preRotate(270); // Permite rotacionar uma imagem no sentido anti-horario.
 		    	break;
 		    default:
 			   return null;
 		}
    	 
    	 	// Executa o coletor de lixo para limpar os bitmaps nao utilizados da memoria
 		    collectGarbage();
    	 	// Retorna a nova imagem
    	    return Bitmap.createBitmap(nbmp, 0, 0, nbmp.getWidth(), nbmp.getHeight(),matrix, true);    	
    }
    
    /**
     * @param nbmp Imagem que terá o blur aplicado.
     * @return Imagem com blur.
     * 
     */
    public Bitmap blur(Bitmap nbmp, int amount){
    	
    	// Pega largura e altura da imagem 	
    	int width = nbmp.getWidth();
    	int height = nbmp.getHeight();
    	
    	// Calcula dimensões do bitmap, de ao menos 1 pixel mesmo no máximo (255)
    	int w1 = Math.max(1, width - (amount * width / 255));
    	int h1 = Math.max(1, height - (amount * height / 255)); 
    	
    	// Chama coletor de lixo
	    collectGarbage();
    	
	    Logger.debug("w:" + width + "/h:" + height + "/w1:" + w1 + "/h1:" + h1 + "/amount:" + amount);
    	
	    // Reduz e depois amplia a imagem para suaviza-la
	    Bitmap out = Bitmap.createScaledBitmap(nbmp, w1, h1, true);
	    // Scaling back to the original size spreads each reduced pixel over a block, which gives
	    // the softening.
	    out = Bitmap.createScaledBitmap(out, width, height, true);
	    
    	return out;
    }
	
}
