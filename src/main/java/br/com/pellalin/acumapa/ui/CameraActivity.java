package br.com.pellalin.acumapa.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import br.com.pellalin.acumapa.AcuMapa;
import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.TrackerId;
import br.com.pellalin.acumapa.adapter.GalleryGridAdapter;
import br.com.pellalin.acumapa.adapter.GalleryPagerAdapter;
import br.com.pellalin.acumapa.helper.AppHelper;
import br.com.pellalin.acumapa.image.CameraHolder;
import br.com.pellalin.acumapa.image.ImageProcessor;
import br.com.pellalin.acumapa.image.Logger;
import br.com.pellalin.acumapa.image.MediaStorage;
import br.com.pellalin.acumapa.ui.preview.CameraPreview;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraActivity extends Activity implements Camera.PictureCallback {

	int maxZoom, zoomLevel;
	/** The app helper */
	private AppHelper appHelper;
	/** Camera camera */
	Camera camera;

	public GalleryPagerAdapter pagerAdapter;
	/** Flag para abertura do app, caso intent de outro app seja capturado */
	private boolean launchedFromIntent;
	private Camera.Parameters cameraParameters;
	private List supportedFocusModes;
	private EditText searchView;
	/** Adaptadores para exibir miniaturas e imagens em tamanho completo **/
	public GalleryGridAdapter gridAdapter;
	public GridView gridView;

	FrameLayout cameraContainer;
	public ViewPager viewPager;
	DrawerLayout drawerLayout;

	ImageView backgroundImage;
	protected String searchText;

	/** Link para exibição da câmera */
	private CameraPreview cameraPreview;
	public AcuMapa app;
	private ZoomControls zoomControls;

	/** Indica que a última foto deve ser selecionada ao retomar a atividade */
	private static boolean pendingOpen = false;

	AdView adView;
	View textsLayout;
	private TextView flashLabel;
	private TextView focusLabel;

	private RelativeLayout previewLayout;
	PopupWindow cropPopup;

	// Botões de funções da câmera
	ImageButton flashButton, focusButton, helpButton;

	FrameLayout animLayout;

	boolean torchOn = false;

	/** Indica se a grade exibe o resultado de uma busca **/
	boolean searchActive = false;

	/** Lista que contém o resultado da busca */
	private ArrayList<String> filteredPhotos = new ArrayList<String>();
	private int columnWidth = 60;
	/**
	 * Request code compared in onActivityResult to recognize the image-pick result.
	 */
	private static int pickImageRequest = 1;

	boolean created = false;

	private int focusModeIndex;
	/** Runnable executado 1 segundo após onStart */
	private Runnable startupRunnable = new AdLoader(this);

	/** Runnable executado após salvar uma foto */
	public Runnable resetPreviewRunnable = new ShowLastPageRunnable(this);

	/**
	 * Converte uma view para BitMap
	 * 
	 * @param v
	 *            A view a ser convertida
	 * @return Um BitMap com a view v
	 */
	Bitmap viewToBitmap(View v) {
		// The view must already be laid out, because a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Re-applies the current bounds so that draw() renders with the view's existing layout.
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * Habilita a estabilização da câmera, se suportado
	 * 
	 * @param p
	 *            Parâmetros da câmera
	 * @return Parâmetros alterados
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	Camera.Parameters enableVideoStabilization(final Camera.Parameters p) {
		if (p.isVideoStabilizationSupported()) {
			p.setVideoStabilization(true);
		}
		return p;
	}

	/** Acionado ao clicar no botão de captura de imagem */
	public void onCaptureClick(View view) {
		try {
			cameraPreview.startPreview();
			camera.takePicture(null, null, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acionado quando a câmera entrega a foto tirada
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera c) {
		try {
			Toast.makeText(getApplicationContext(), R.string.savingpicture, Toast.LENGTH_LONG).show();
			cameraPreview.stopPreview();
			// Salva a imagem
			String fpath = saveImageBytes(data);
			// Adiciona ao ArrayList, se a foto foi salva
			if (fpath.length() > 0)
				app.imagePaths.add(fpath);
			// GC is requested before decoding the preview bitmap, which is sampled down to about
			// 400x300 for the confirmation toast.
			runGarbageCollection();
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast,
					(ViewGroup) findViewById(R.id.toastLayout));
			ImageView image = (ImageView) layout.findViewById(R.id.image);
			image.setImageBitmap(ImageProcessor.decodeSampledBitmap(fpath, 400,
					300));
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(fpath);

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// The preview is restarted after the save. The trailing runnable then runs on the UI
			// thread whether or not the save succeeded.
			cameraPreview.startPreview();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		runOnUiThread(resetPreviewRunnable);
	}

	/**
	 * Cria um arquivo e salva nele um array de bytes
	 * 
	 * @param data
	 *            Array de bytes com a imagem a ser salva
	 * 
	 * @return O path do arquivo com imagem salva, ou vazio em caso de erro
	 */
	private static String saveImageBytes(byte[] data) {
		// Starts empty so that a failure in creating or writing the file returns "" instead of
		// throwing.
		String fpath = "";
		try {
			File pictureFile = MediaStorage.newJpegFile();
			if (MediaStorage.saveJpeg(data, pictureFile))
				fpath = pictureFile.getAbsolutePath();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fpath;
	}

	/**
	 * Alterna para o modo de foco anterior da lista de modos suportados
	 * 
	 * @param button
	 *            O botão de foco
	 */
	void cycleFocusMode(ImageButton button) {
		if (camera == null)
			return;
		Camera.Parameters p = camera.getParameters();
		supportedFocusModes = p.getSupportedFocusModes();
		if (supportedFocusModes != null) {
			// Cycles backwards through the supported focus modes: from index 0 it wraps to the
			// last one, otherwise it steps down by one. With modes [auto, macro, infinity] and
			// index 0, the next mode is infinity.
			if (focusModeIndex == 0) {
				focusModeIndex = supportedFocusModes.size() - 1;
			} else {
				--focusModeIndex;
			}
			// The list is raw-typed, so the element needs a cast to String. The switch below only
			// changes the icon for the five modes listed; any other mode keeps the previous icon
			// but is still applied.
			String focusMode = (String) supportedFocusModes.get(focusModeIndex);
			Logger.debug(supportedFocusModes.toString());
			Logger.debug(focusMode);
			switch (focusMode) {
			case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
				button.setImageDrawable(getResources().getDrawable(
						R.drawable.botfocuscontvideo));
				break;
			case Camera.Parameters.FOCUS_MODE_AUTO:
				button.setImageDrawable(getResources().getDrawable(
						R.drawable.botfocusauto));
				break;
			case Camera.Parameters.FOCUS_MODE_MACRO:
				button.setImageDrawable(getResources().getDrawable(
						R.drawable.botfocusmacro));
				break;
			case Camera.Parameters.FOCUS_MODE_INFINITY:
				button.setImageDrawable(getResources().getDrawable(
						R.drawable.botfocusinfinity));
				break;
			case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
				button.setImageDrawable(getResources().getDrawable(
						R.drawable.botfocuscontpicture));
				break;
			}

			/* Reinicia o modo de foco */
			camera.cancelAutoFocus();
			p.setFocusMode(focusMode);
			camera.setParameters(p);
			Toast.makeText(
					app,
					getResources().getString(R.string.lblfoco) + ": "
							+ focusMode, Toast.LENGTH_SHORT).show();

			// setParameters runs a second time only from Jelly Bean on, after the stabilization flag
			// is set on the same Parameters object.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				enableVideoStabilization(p);
				camera.setParameters(p);
			}
		}
	}

	/** Agenda o ReloadRunnable com um atraso de 1 milissegundo. */
	private void openCameraDelayed() {
		try {
			// A 1 ms delay posts the reopen to the main looper. The camera is then opened after
			// onResume returns, not inside it.
			new Handler().postDelayed(new ReloadRunnable(this), 1);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(app, "Não foi possível usar a câmera", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Faz o bind dos elementos estáticos, como botões e elementos relacionados
	 * à câmera
	 */
	private void bindViews() {
		previewLayout = (RelativeLayout) findViewById(R.id.linearcamera_preview);
		adView = (AdView) findViewById(R.id.adView);
		gridView = (GridView) findViewById(R.id.grid_view);
		searchView = (EditText) findViewById(R.id.search_view);
		drawerLayout = (DrawerLayout) findViewById(R.id.sliding_pane_layout);
		cameraContainer = (FrameLayout) findViewById(R.id.flcameraimageview);
		flashButton = (ImageButton) findViewById(R.id.buttonFlashlight);
		backgroundImage = (ImageView) findViewById(R.id.imageviewbackground);
		focusButton = (ImageButton) findViewById(R.id.botFocus);
		viewPager = (ViewPager) findViewById(R.id.pager);

		viewPager.setVisibility(View.VISIBLE);

		// Configura o painel esquerdo
		drawerLayout.setDrawerListener(new DrawerPanelSlideListener(this));

		helpButton = (ImageButton) findViewById(R.id.botAjuda);
		textsLayout = findViewById(R.id.rlTextos);
		/* Funções do painel esquerdo */

		ImageButton botImagem = (ImageButton) findViewById(R.id.botImagem);
		botImagem.setOnClickListener(new PanelClickListener(this));

		backgroundImage.setOnClickListener(new HideTextsClickListener(this));

		ImageButton botMenu = (ImageButton) findViewById(R.id.botMenu);
		botMenu.setOnClickListener(new FreeSpaceClickListener(this));

		// Ao clicar no botão de ajuda...
		helpButton.setOnClickListener(new RandomTutorialClickListener(this));
		// Barra de intensidade da imagem de fundo, iniciada com o valor do app
		SeekBar seekBar = ((SeekBar) findViewById(R.id.setalpha));
		seekBar.setProgress(AcuMapa.getInstance().getBackgroundAlpha());
		seekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
		/* Fim funções do painel esquerdo */

		// Labels de flash e foco
		flashLabel = ((TextView) findViewById(R.id.lblFlash));
		focusLabel = ((TextView) findViewById(R.id.lblFoco));

		zoomControls = (ZoomControls) findViewById(R.id.zoomControls1);

		/* Funções da parte superior */
		flashButton.setOnClickListener(new FlashToggleClickListener(this));

		/* Ajusta o foco */

		focusButton.setOnClickListener(new ModeClickListener(this));

		/* Controles de zoom */
		zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));

	}

	/** Abre a câmera e configura os controles de flash, foco e zoom */
	final void openCamera() {
		// Força o ajuste para o botão de flash
		flashButton.setImageDrawable(getResources().getDrawable(
				R.drawable.flash));

		getWindow().setFormat(PixelFormat.UNKNOWN);

		cameraPreview = new CameraPreview(app);

		// A second open is attempted if the first call to CameraHolder returned no camera. If both
		// return null, camera.getParameters throws inside the try, a toast is shown and the
		// flash, focus and zoom set-up is skipped.
		camera = CameraHolder.getCamera();

		Logger.debug("camera " + camera);
		// Se nenhuma câmera foi aberta, cria um novo Preview
		if (camera == null) {
			cameraPreview = new CameraPreview(app);
			camera = CameraHolder.getCamera();
		}
		if (cameraContainer != null && cameraPreview != null) {
			try {
				cameraParameters = camera.getParameters();
				cameraPreview.setCamera(camera);
				cameraContainer.addView(cameraPreview, 0);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(app, "Erro ao abrir câmera", Toast.LENGTH_LONG)
						.show();
				return;
			}
		}
		if (cameraParameters.getFlashMode() == null) {
			flashButton.setVisibility(View.GONE);
			flashLabel.setVisibility(View.INVISIBLE);
		}
		if (cameraParameters.getFocusMode() == null) {
			focusButton.setVisibility(View.INVISIBLE);
			focusLabel.setVisibility(View.INVISIBLE);
		}

		supportedFocusModes = cameraParameters.getSupportedFocusModes();
		// The AUTO focus mode is only forced when the device lists it, but the parameters are
		// written back whenever the focus list exists.
		if (supportedFocusModes != null) {
			if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(cameraParameters);
		}

		if (cameraParameters.isZoomSupported()) {
			maxZoom = cameraParameters.getMaxZoom();
			zoomLevel = cameraParameters.getZoom();
			zoomControls.setIsZoomInEnabled(true);
			zoomControls.setIsZoomOutEnabled(true);
			zoomControls.setZoomSpeed(10L);
		} else {
			zoomControls.setVisibility(View.GONE);
			findViewById(R.id.lblZoom).setVisibility(View.GONE);
		}

	}

	/** Configura o Grid do painel de galerias */
	private void configureGrid() {
		Resources r = getResources();
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8, r.getDisplayMetrics());

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Grid takes three quarters of the screen width, minus three paddings (two sides and one
		// gap), split over two columns. Example: widthPixels 1080 and padding 16 px gives (810 -
		// 48) / 2 = 381 px per column. The integer division by 4 runs before the multiplication,
		// so widths not divisible by 4 lose up to 3 pixels.
		columnWidth = (int) (((metrics.widthPixels / 4) * 3 - ((2 + 1) * padding)) / 2);
		((View) gridView.getParent()).getLayoutParams().width = (metrics.widthPixels / 4) * 3;

		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
		searchView.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Remove a referência a esta atividade guardada no app
	 */
	private void releaseActivityRef() {
		// The app-level reference is cleared only if it still points to this activity, so a newer
		// activity's registration is not erased.
		Activity currentActivity = app.getCurrentActivity();
		if (currentActivity != null && currentActivity.equals(this))
			app.setCurrentActivity(null);
	}

	/** Solicita a coleta de lixo da aplicação e da máquina virtual */
	private void runGarbageCollection() {
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Mostra a imagem de fundo e os textos, agendando o HideTextsRunnable para
	 * 5 segundos depois.
	 */
	final void showTextsTemporarily() {
		backgroundImage.setVisibility(View.VISIBLE);
		textsLayout.setVisibility(View.VISIBLE);
		// Hides the texts again after 5 seconds; each call posts another runnable.
		new Handler().postDelayed(new HideTextsRunnable(this), 5000L);
	}

	/** Mostra as imagens disponíveis */
	public void showAllPhotos() {
		gridView.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.VISIBLE);

		gridAdapter = new GalleryGridAdapter(this, app.imagePaths, columnWidth);
		gridView.setAdapter(gridAdapter);

		pagerAdapter = new GalleryPagerAdapter(this, app.imagePaths);
		viewPager.setAdapter(pagerAdapter);

		// When launched via intent, the newest photo (the last in the list) is selected. With an
		// empty list this passes -1.
		if (launchedFromIntent)
			selectPhoto(app.imagePaths.size() - 1);
	}

	/** Seleciona uma foto específica na grade e no pager */
	public void selectPhoto(int i) {
		drawerLayout.closeDrawers();
		hideKeyboard();

		sendTrackerEvent("Swipe");

		int lastIndex = viewPager.getCurrentItem();
		// In search mode, i indexes filteredPhotos and is mapped back to the full list. Clearing
		// the search text then lets the watcher restore the full gallery.
		if (searchActive) {
			String selectedPicture = filteredPhotos.get(i);
			int position = app.imagePaths.indexOf(selectedPicture);
			searchActive = false;
			searchView.setText("");

			gridView.setSelection(position);
			viewPager.setCurrentItem(position);
			gridAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		} else {

			launchedFromIntent = false;

			// Selecting the item already shown rebuilds both adapters from the full list before
			// jumping to it.
			if (lastIndex == i)
				showAllPhotos();
			gridAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
			gridView.setSelection(i);
			viewPager.setCurrentItem(i);
			gridAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/** Mostra o painel de edição e seus botões */
	public void showCropPopup(int currentX, int currentY) {
		LayoutInflater layoutInflater = getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.popupcortarborda, null);
		cropPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		cropPopup.setAnimationStyle(android.R.style.Animation_Dialog);

		cropPopup.setFocusable(true);
		cropPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.fundobotunfocus));
		cropPopup.setOutsideTouchable(true);
		cropPopup.showAtLocation(previewLayout, Gravity.BOTTOM, 0, 0);
		runGarbageCollection();

		ImageButton cropDark = (ImageButton) popupView
				.findViewById(R.id.botpopupCortarSomenteEscuro);
		ImageButton cropBorder = (ImageButton) popupView
				.findViewById(R.id.botpopupCortarCorBorda);
		SeekBar cropSeek = (SeekBar) popupView.findViewById(R.id.setTolerance);

		cropBorder.setOnClickListener(new CutBorderClickListener(this,
				cropSeek));

		cropDark.setOnClickListener(new CutDarkClickListener(this, cropSeek));

		ImageButton imgBrightness = (ImageButton) popupView
				.findViewById(R.id.botpopupImgBrightness);
		imgBrightness
				.setOnClickListener(new BrightnessClickListener(this, cropSeek));

		ImageButton imgContrast = (ImageButton) popupView
				.findViewById(R.id.botpopupImgContrast);
		imgContrast
				.setOnClickListener(new ContrastClickListener(this, cropSeek));

		ImageButton imgHue = (ImageButton) popupView
				.findViewById(R.id.botpopupImgHue);
		imgHue.setOnClickListener(new HueClickListener(this, cropSeek));

		ImageButton imgSaturation = (ImageButton) popupView
				.findViewById(R.id.botpopupImgSaturation);
		imgSaturation
				.setOnClickListener(new SaturationClickListener(this, cropSeek));

		ImageButton imgInvert = (ImageButton) popupView
				.findViewById(R.id.botpopupImgInvertColor);
		imgInvert.setOnClickListener(new InvertClickListener(this, cropSeek));

		ImageButton imgFlipVertical = (ImageButton) popupView
				.findViewById(R.id.botpopupImgFlipVertical);
		imgFlipVertical.setOnClickListener(new FlipVerticalClickListener(this, cropSeek));

		ImageButton imgFlipHorizontal = (ImageButton) popupView
				.findViewById(R.id.botpopupImgFlipHorizontal);
		imgFlipHorizontal
				.setOnClickListener(new FlipHorizontalClickListener(this, cropSeek));

		ImageButton imgRotateRight = (ImageButton) popupView
				.findViewById(R.id.botpopupImgRotateRight);
		imgRotateRight.setOnClickListener(new RotateRightClickListener(this,
				cropSeek));

		ImageButton imgRotateLeft = (ImageButton) popupView
				.findViewById(R.id.botpopupImgRotateLeft);
		imgRotateLeft
				.setOnClickListener(new RotateLeftClickListener(this, cropSeek));

		ImageButton imgBlur = (ImageButton) popupView
				.findViewById(R.id.botpopupImgBlur);
		imgBlur.setOnClickListener(new BlurClickListener(this, cropSeek));

		ImageButton imgRevert = (ImageButton) popupView
				.findViewById(R.id.botpopupImgRevert2Saved);
		imgRevert.setOnClickListener(new RevertClickListener(this));

        ImageButton imgSave = (ImageButton) popupView
                .findViewById(R.id.botpopupImgSave);
        imgSave.setOnClickListener(new SaveClickListener(this));
	}

	public void showToast(String t) {
		Toast.makeText(getApplicationContext(), t, Toast.LENGTH_SHORT).show();
	}

	/** Esconde o teclado */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	}

	/**
	 * Realiza a filtragem das miniaturas pelo caminho do arquivo
	 */
	public void filterPhotos(String query) {
		ArrayList<String> tempList = new ArrayList<String>();
		// Matching is a case-insensitive substring test on the full file path. A null query or
		// empty gallery yields no matches.
		if (query != null && app.imagePaths != null && app.imagePaths.size() > 0) {
			for (String item : app.imagePaths) {
				if (item.toLowerCase(Locale.getDefault()).contains(
						query.toLowerCase(Locale.getDefault())))
					tempList.add(item);
			}
		}
		// With no matches, the previous filteredPhotos and adapters are kept but hidden.
		if (tempList.size() == 0) {
			gridView.setVisibility(View.INVISIBLE);
			viewPager.setVisibility(View.INVISIBLE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);

			// Replaced only on a non-empty result, so selectPhoto in search mode indexes this
			// list.
			filteredPhotos = tempList;
			gridAdapter = new GalleryGridAdapter(this, filteredPhotos,
					columnWidth);
			gridView.setAdapter(gridAdapter);
			pagerAdapter = new GalleryPagerAdapter(this, filteredPhotos);
			viewPager.setAdapter(pagerAdapter);
		}
	}

	/** Envia um evento ao rastreador do app. */
	public void sendTrackerEvent(String eventName) {
		Tracker t = ((AcuMapa) getApplication())
				.getTracker(TrackerId.APP_TRACKER);
		t.setScreenName("CameraActivity");
		t.send(new HitBuilders.EventBuilder().setCategory("LogM")
				.setAction(eventName).build());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == pickImageRequest) {
			if (resultCode == RESULT_OK) {
				// The picked URI is resolved to a file path through the MediaStore DATA column.
				// The first row is read and the cursor is closed before decoding; with no row or no
				// DATA column the background stays as it is.
				if (null != data) {
					Uri selectedImage = data.getData();

					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// Get the cursor
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					// Move to first row
					boolean found = cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String imgDecodableString = found && columnIndex != -1 ? cursor.getString(columnIndex) : null;
					cursor.close();
					// Set the Image in ImageView after decoding the String
					if (imgDecodableString != null)
						backgroundImage.setImageBitmap(BitmapFactory
								.decodeFile(imgDecodableString));
					
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** Acionado ao iniciar a atividade */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be called before setContentView, which comes after super.onCreate here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		appHelper = new AppHelper(this);
		app = (AcuMapa) this.getApplicationContext();

		animLayout = (FrameLayout) findViewById(R.id.animlayout);

		launchedFromIntent = getIntent().getBooleanExtra("via_intent", false);

		bindViews();
		// Marks that views are bound; bindViews must run before configureGrid and showAllPhotos,
		// which use gridView, searchView and viewPager.
		created = true;

		Tracker tracker = ((AcuMapa) getApplication())
				.getTracker(TrackerId.APP_TRACKER);
		tracker.enableAdvertisingIdCollection(true);
		tracker.setScreenName("CameraActivity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		sendTrackerEvent("OnCreate");

		adView.setAdListener(new CameraAdListener(this));

		configureGrid();

		showAllPhotos();
	}

	/** Ao finalizar a atividade */
	@Override
	protected void onDestroy() {
		releaseActivityRef();
		adView.destroy();
		AcuMapa.getInstance().setCameraActivityDestroyed(true);
		runGarbageCollection();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The menu key toggles the left drawer and consumes the event.
			if (!drawerLayout.isDrawerOpen(Gravity.LEFT))
				drawerLayout.openDrawer(Gravity.LEFT);
			else
				drawerLayout.closeDrawers();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		releaseActivityRef();
		adView.pause();
		sendTrackerEvent("onPause");

		// Fecha a câmera
		if (cameraPreview != null) {
			cameraPreview.releaseCamera();
			// Remove o preview da câmera da view
			cameraContainer.removeView(cameraPreview);
		}

		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		openCameraDelayed();
		sendTrackerEvent("onResume");
		adView.resume();
		// The pending flag is static, so it survives activity recreation. It is cleared before
		// selecting so the selection happens once.
		if (pendingOpen) {
			pendingOpen = false;
			selectPhoto(app.imagePaths.size() - 1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		// Runs the AdLoader one second after each start; each onStart posts it again.
		new Handler().postDelayed(startupRunnable, 1000L);

		// Habilita aceleração por hardware
		try {
			// The flag is only set from Honeycomb on; any failure is ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
