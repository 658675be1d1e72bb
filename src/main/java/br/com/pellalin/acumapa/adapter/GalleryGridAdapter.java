/*
 * Feeds the drawer's grid. Each cell is a square ImageView, center-cropped to columnWidth on both
 * sides, that shows a photo decoded at that size from the path list the adapter was given. A tap
 * hands the cell's index to CameraActivity.selectPhoto. The list is held by reference, so getCount
 * follows any later change to it.
 */
package br.com.pellalin.acumapa.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import br.com.pellalin.acumapa.image.ImageProcessor;
import br.com.pellalin.acumapa.ui.CameraActivity;

import java.util.List;

/** Miniaturas quadradas das fotos na grade do painel; um toque seleciona a foto */
public class GalleryGridAdapter extends BaseAdapter {
	private final CameraActivity activity;
	private final List<String> paths;
	private final int columnWidth;

	public GalleryGridAdapter(CameraActivity activity, List<String> paths, int columnWidth) {
		this.activity = activity;
		this.paths = paths;
		this.columnWidth = columnWidth;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled cell already has its size and scale type, so only a new cell sets them. The
		// bitmap and the click listener are replaced every time, because a recycled cell may now
		// stand for another position.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
		}
		imageView.setImageBitmap(ImageProcessor.decodeSampledBitmap(paths.get(position), columnWidth, columnWidth));
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				activity.selectPhoto(position);
			}
		});
		return imageView;
	}
}
