/*
 * Stores and copies image files in the Pictures/AcuMapa folder on external storage. It builds
 * timestamped names for new JPEG and PNG files, saves camera bytes as a rotated JPEG, copies
 * bundled raw images and outside files into that folder, and reports space on its volume.
 * getPicturesDir and getPicturesPath name the same folder; the latter is a string ending in a
 * separator, so file names can be appended directly.
 */
package br.com.pellalin.acumapa.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaStorage {
	
	/**
	 * Integer division rounds down at each step: 5,000,000 bytes gives 4882, then 4.
	 */
	public static long bytesToMegabytes(long bytes){
		return bytes / 1024 / 1024;
	}

	public static File newJpegFile() {
		final File dir = getPicturesDir();

		// Creates the folder on first use and returns null when that fails. The file itself is not
		// created, and names change only once per second, so two calls within one second give the
		// same path.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Logger.debug("failed to create directory");
				return null;
			}
		}

		// Create a media file name  
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File mediaFile = new File(new StringBuilder(dir.getPath()).append(File.separator).append("AcuMapa_").append(timeStamp).append(".jpg").toString());

		return mediaFile;
	}

	public static File newPngFile() {
		final File dir = getPicturesDir();

		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Logger.debug("failed to create directory");
				return null;
			}
		}

		// Create a media file name  
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File mediaFile = new File(new StringBuilder(dir.getPath()).append(File.separator).append("AcuMapa_").append(timeStamp).append(".png").toString());

		return mediaFile;
	}

	public static void copyRawResource(Context context, int resId, String extension, String destPath) throws IOException{
		InputStream iStream = context.getResources().openRawResource(resId);

		String resourceName = context.getResources().getResourceEntryName(resId);
		// destPath is prefixed directly, so it must end in a separator; the name is the resource
		// entry name plus extension, e.g. orelhabebe.png.
		FileOutputStream fOstream = new FileOutputStream(new StringBuilder(destPath).append(resourceName).append(extension).toString());

		byte[] buffer = new byte[1024];
		int byteCount = 0;
		try{
			while((byteCount = iStream.read(buffer)) > 0){ //Read bytes from input
				fOstream.write(buffer,0,byteCount); //Write bytes into output with byteCount offset and length
			}
		}finally{
			// Both streams are closed even when a read or write throws.
			iStream.close();
			fOstream.close();
		}
	}

	public static void copyImagesTo(Context context, String path) throws IOException {

		Logger.verbose("In copy images" + path);

		try{			
			// The first IOException stops the remaining copies; it is logged and not passed to the
			// caller.
			copyRawResource(context, getRawResourceId(context,"orelhabebe"), ".png", path);

			// Spanish and Portuguese locales get the maporelhaptbr pair; every other language gets
			// the mapearenglish pair.
			if(Locale.getDefault().getLanguage().equals("es") || Locale.getDefault().getLanguage().equals("pt")){
				copyRawResource(context, getRawResourceId(context,"maporelhaptbrwhite"), ".png", path);
				copyRawResource(context, getRawResourceId(context,"maporelhaptbrblack"), ".png", path);
			}else{
				copyRawResource(context, getRawResourceId(context,"mapearenglishwhite"), ".png", path);
				copyRawResource(context, getRawResourceId(context,"mapearenglishblack"), ".png", path);
			}
			
			copyRawResource(context, getRawResourceId(context,"craneopunturaback"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"craneopunturaface"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"craneopunturalateral"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"craneopunturatop"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"haradiag"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"haradiag1"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"manorgans"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"manshadowwithorgans"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"manwithorgans"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"maodireita"), ".png", path);
			copyRawResource(context, getRawResourceId(context,"womanandman"), ".jpg", path);
		}catch(IOException e){
			Logger.error("Erro", e);
		}
	}
	
	public static void copyToAcuMapa(String filename){
		File currentFile = new File(filename);
		// The destination starts as the same name in the pictures folder; photoCopy and nfile are
		// kept pointing at the same path.
		String photoCopy = new StringBuilder(getPicturesPath()).append(currentFile.getName()).toString();
		// Directories are skipped without copying.
		if(!currentFile.isDirectory()){

			int p = 0;
			File nfile = new File(getPicturesPath(), currentFile.getName());

			// Prepends a counter until the name is free: if foto.jpg exists it tries 1foto.jpg,
			// then 2foto.jpg, and so on.
			while(nfile.exists()){
				p++;
				nfile = new File(getPicturesPath(), new StringBuilder().append(p).append(currentFile.getName()).toString());
				photoCopy = new StringBuilder(getPicturesPath()).append(p).append(currentFile.getName()).toString();
			}

			copyFile(filename, photoCopy);

			
			Logger.debug(new StringBuilder("handleSendImage/copyfiletoacumapa: ").append(filename).append("\n").append(photoCopy).toString());
		}
	}

	/**
	 * Copies bytes in 1 KB chunks; any I/O error is printed and swallowed, so the caller gets no
	 * signal of failure.
	 */
	public static void copyFile(String sname, String dname) {
		try
		{
			File sf = new File(sname);
			File df = new File(dname);
			InputStream in = new FileInputStream(sf);
			OutputStream out = new FileOutputStream(df);
			byte[] buf = new byte[1024];

			int len;
			while ((len = in.read(buf) ) > 0)
			{
				out.write(buf, 0, len);
			}

			in.close();
			out.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static File getPicturesDir() {
		return new File(Environment.getExternalStorageDirectory(), "Pictures/AcuMapa");
	}

	public static String getPicturesPath() {
		// Builds the same folder as getPicturesDir, with a trailing separator for appending file
		// names.
		return new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("Pictures/AcuMapa").append(File.separator).toString();
	}

	public static boolean saveJpeg(byte[] data, File mediaFile) {
		boolean result = true;
		FileOutputStream mediaFileStream;
		try {
			Bitmap pic = BitmapFactory.decodeByteArray(data , 0 , data.length);

			
			int wo = pic.getWidth();  
			int ho = pic.getHeight();
			
			int wn = (int) (wo / ho * 800.0);
			int hn = 600;

			float scaleWidth = ((float) wn) / wo;
			float scaleHeight = ((float) hn) / ho;
			
			Matrix matrix = new Matrix(); 

			// Rotates the decoded picture 90 degrees, so a 640x480 capture is written as 480x640.
			matrix.postRotate(90);
			
			mediaFileStream = new FileOutputStream(mediaFile);
			Bitmap nbmp = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(),pic.getHeight(),matrix, false);  		
			
			Logger.debug("Preview ao salvar: " + pic.getWidth() + "/" +pic.getHeight());
			Logger.debug("Preview ao salvar nbmp: " + nbmp.getWidth() + "/" +nbmp.getHeight());
			// Compresses at quality 50 on the 0–100 scale straight into the file stream.
			nbmp.compress(Bitmap.CompressFormat.JPEG, 50, mediaFileStream);
			
			// Frees the source pixels once the rotated copy has been written.
			pic.recycle();
			
			mediaFileStream.flush();
			mediaFileStream.close();
			
			nbmp.recycle();
			
			
		} catch (FileNotFoundException e) {
			Logger.error("FileNotFoundException", e);
			// A failure to open or write the file makes the method return false; success returns
			// true.
			result = false;
		} catch( IOException e ){
			Logger.error("IOException", e);
			result = false;
		}
		
		return result;
	}

	public static long getTotalStorage() {
		final StatFs stats = new StatFs(getPicturesPath());

		// The cast to long comes before the multiply, so block size times block count cannot
		// overflow int; StatFs reports the whole volume that holds the pictures folder.
		return (long) stats.getBlockSize() * stats.getBlockCount();
	}

	public static long getAvailableStorage(){
		final StatFs stats = new StatFs(getPicturesPath());

		// Counts only the blocks available to the app, using the same long product.
		return (long) stats.getBlockSize() * stats.getAvailableBlocks();
	}

	public static int getRawResourceId(Context context, String resourceName) {
		// getIdentifier returns 0 when no raw resource has that name.
		return context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
	}

	public static boolean deleteFile(String path) {
		boolean result = false;
		try {
			File file = new File(path);
			// False when the file is missing or cannot be removed.
			result = file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
