/*
 * Builds one full-screen page per photo path for the camera screen's pager, each a TouchImageView
 * decoded at the display's pixel size. Pages the pager creates are recorded by position in a
 * SparseArray and dropped when the pager destroys them, so getImageView reaches only the pages
 * alive at that moment.
 */
package br.com.pellalin.acumapa.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import br.com.pellalin.acumapa.helper.TouchImageView;
import br.com.pellalin.acumapa.image.ImageProcessor;
import br.com.pellalin.acumapa.ui.CameraActivity;

import java.util.List;

/** Uma página por foto, sobre a imagem da câmera */
public class GalleryPagerAdapter extends PagerAdapter {
	private final CameraActivity activity;
	private final List<String> paths;
	private final SparseArray<TouchImageView> pages = new SparseArray<TouchImageView>();

	public GalleryPagerAdapter(CameraActivity activity, List<String> paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object that instantiateItem returns is the page view itself, so identity is the
		// whole test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		TouchImageView imageView = new TouchImageView(activity);
		imageView.setImageBitmap(ImageProcessor.decodeSampledBitmap(paths.get(position),
				metrics.widthPixels, metrics.heightPixels));
		container.addView(imageView);
		pages.put(position, imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Forgetting the position here keeps getImageView from handing back a view the pager has
		// already removed.
		pages.remove(position);
	}

	/** A foto exibida na página */
	public TouchImageView getImageView(int position) {
		// Returns null for a position whose page is not currently instantiated.
		return pages.get(position);
	}
}
