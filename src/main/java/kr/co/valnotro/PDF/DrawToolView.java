/*
 * Builds a drawing toolbar on a ConstraintLayout. Taps on its tool buttons become edit modes sent
 * to a ChangeListener, and small popup dialogs let the user pick figure, link and dimension
 * shapes, line width and color. The tool buttons behave as one exclusive group: updateSelection
 * selects only the tapped button, and deselecting it sends EditMode.NONE. Width and color changes
 * are written to a shared DrawSettings and pushed to an optional DrawViewTransformListener. A
 * background thread posts a message every second to a weakly bound Handler, which refreshes a
 * clock label. Callers run bindViews first and then setOnClickListener or initState, because
 * listeners attach only to views that bindViews has found.
 */
package kr.co.valnotro.PDF;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.github.zenrino.subsamplingscaleimagedrawview.listener.ChangeListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.DrawToolControlViewListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.DrawViewTransformListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.ShowSnackbarListener;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.DrawTool.EditMode;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawSettings;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings.LineType;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.android.material.snackbar.Snackbar;
import com.xw.repo.BubbleSeekBar;

import java.lang.ref.WeakReference;
import java.util.Map;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ToggleButtonGroupTableLayout;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.config.FeatureFlags.Feature;

/**
 * Besides handling its own buttons, the toolbar takes callbacks from drawing components through
 * isInvalidText, onAllDeleted, onSnackbarShown and onSnackbarDismissed.
 */
public class DrawToolView extends ConstraintLayout implements DrawToolControlViewListener, ShowSnackbarListener {
	/**
	 * Supplies drawing state the toolbar reads. canDimension decides whether the dimension tool
	 * starts in DIMENSION or DIMENSION_REF. getDrawViews tells the eraser whether anything is
	 * drawn and lets updateVisibility show or hide each view. The dimension and eraser listeners
	 * call it directly, so setDrawingInformation must run before either button is tapped.
	 */
	public interface DrawingInformation {
		boolean canDimension ();

		Map<String, BaseDrawView> getDrawViews ();
	}

	/* 1초마다 시계 텍스트를 갱신 */
	static class DrawHandler extends Handler {
		WeakReference<DrawToolView> viewRef; //약한 참조

		DrawHandler (DrawToolView view) {
			this.viewRef = new WeakReference<> (view); // 약한 참조, 이 참조에 의해 객체는 삭제될 수 있다.
		}

		/**
		 * Runs on the looper of the thread that built the handler, which is the thread that called
		 * bindViews. If the view has already been collected, the message is dropped. Otherwise the
		 * label is chosen by the HDEC flag, so only the label that bindViews made visible receives
		 * the "yyyy.MM.dd HH:mm:ss" timestamp.
		 */
		@Override
		public void handleMessage (Message msg) {
			super.handleMessage (msg);

			DrawToolView view = viewRef.get ();
			if (view != null) {
				if ((view.userTimeView != null) && FeatureFlags.isEnabled (Feature.HDEC))
					view.userTimeView.setText (ViewerHelper.formatCurrentDate ("yyyy.MM.dd HH:mm:ss"));
				else if ((view.timeView != null) && ! FeatureFlags.isEnabled (Feature.HDEC))
					view.timeView.setText (ViewerHelper.formatCurrentDate ("yyyy.MM.dd HH:mm:ss"));
			}
		}
	}

	/**
	 * Container hidden together with the tool buttons when showAnnotButton is selected.
	 */
	private LinearLayout annotLayout;
	/**
	 * Its selected state means "annotations hidden": updateVisibility turns selected into
	 * INVISIBLE for the tools and draw views.
	 */
	private Button showAnnotButton;

	private ImageView addPhotoView;
	private ImageView editInkView;
	private ImageView editFigureView;
	private ImageView addLinkView;
	private ImageView editEraserView;
	private ImageView editFreeTextView;
	private ImageView addDimView;
	private ImageView lineWidthOptionView;
	private ImageView colorOptionView;
	private ImageView copyMarkupView;

	/**
	 * Save, link, share mode, bookmark, notice, screenshot and exit are not handled here.
	 * bindClickListeners gives each of them the listener passed to setOnClickListener.
	 */
	private Button saveButton;
	private CheckBox linkCheckBox;
	private CheckBox shareModeCheckBox;
	private ImageView bookmarkView;
	private ImageView noticeMemberView;
	private ImageView screenShotView;
	private ImageView exitView;

	/**
	 * Written by DrawHandler once a second: userTimeView when HDEC is enabled, timeView otherwise.
	 */
	public TextView timeView;
	public TextView userTimeView;

	private DrawSettings drawViewSetting;
	private DrawingInformation drawingInformation;

	private Activity activity;

	/**
	 * Created in bindViews. Its presence is what lets onAttachedToWindow restart the clock after a
	 * detach stopped it.
	 */
	private DrawHandler handler;
	private Thread clockThread;

	/**
	 * Last shapes the user picked, kept across dialog openings so the next opening preselects the
	 * same radio button and re-enters the same mode.
	 */
	private EditMode figureType;
	private EditMode linkType;
	private LineType dimensionType;

	private DrawViewTransformListener transformListener;
	private ChangeListener drawToolListener;
	/**
	 * Forwarded to the non-tool buttons. setOnClickListener stores it here instead of registering
	 * it on the layout itself.
	 */
	private View.OnClickListener externalClickListener;

	/**
	 * When true, updateVisibility keeps the copy button GONE whatever the annotation state.
	 */
	private boolean hideCopyMarkup = false;

	/**
	 * Both constructors take the shared settings instance and set defaults of RECTANGLE,
	 * LINK_RECTANGLE and LINE. setDrawViewSetting can later replace the settings.
	 */
	public DrawToolView (Context context) {
		super (context);

		drawViewSetting = SharedPreferencesDrawSettings.getInstance ();

		figureType = EditMode.RECTANGLE;
		linkType = EditMode.LINK_RECTANGLE;
		dimensionType = LineType.LINE;
	}

	public DrawToolView (Context context, AttributeSet attrs) {
		super (context, attrs);

		drawViewSetting = SharedPreferencesDrawSettings.getInstance ();

		figureType = EditMode.RECTANGLE;
		linkType = EditMode.LINK_RECTANGLE;
		dimensionType = LineType.LINE;
	}

	/**
	 * Maps a remembered dimension type to its radio button. Any type other than LINE or CURVE
	 * selects the setup button.
	 */
	private int dimensionButtonId (LineType type) {
		switch (type) {
			case LINE:
				return R.id.btn_dim_line;

			case CURVE:
				return R.id.btn_dim_curve;

			default:
				return R.id.btn_dim_setup;
		}
	}

	/**
	 * Maps a radio id from the figure dialog to a drawing mode. An unknown id yields NONE, which
	 * is then sent as the edit mode.
	 */
	private EditMode figureTypeFromId (int id) {
		switch (id) {
			case R.id.btn_line:
				return EditMode.LINE;

			case R.id.btn_square:
				return EditMode.RECTANGLE;

			case R.id.btn_circle:
				return EditMode.ELLIPSE;

			case R.id.btn_embossing_square:
				return EditMode.CLOUD;

			default:
				return EditMode.NONE;
		}
	}

	/**
	 * Returns -1 for modes the figure dialog has no button for. RadioGroup.check(-1) then clears
	 * the group instead of checking a button.
	 */
	private int figureIdFromType (EditMode type) {
		switch (type) {
			case LINE:
				return R.id.btn_line;

			case RECTANGLE:
				return R.id.btn_square;

			case ELLIPSE:
				return R.id.btn_circle;

			case CLOUD:
				return R.id.btn_embossing_square;

			default:
				return - 1;
		}
	}

	/**
	 * The link dialog reuses the figure button ids (square, circle, embossing square) in its own
	 * layout. LINE has no link counterpart, so anything else gives -1.
	 */
	private int linkIdFromType (EditMode type) {
		switch (type) {
			case LINK_RECTANGLE:
				return R.id.btn_square;

			case LINK_ELLIPSE:
				return R.id.btn_circle;

			case LINK_CLOUD:
				return R.id.btn_embossing_square;

			default:
				return - 1;
		}
	}

	/**
	 * Reverse of linkIdFromType. An unknown id gives NONE.
	 */
	private EditMode linkTypeFromId (int id) {
		switch (id) {
			case R.id.btn_square:
				return EditMode.LINK_RECTANGLE;

			case R.id.btn_circle:
				return EditMode.LINK_ELLIPSE;

			case R.id.btn_embossing_square:
				return EditMode.LINK_CLOUD;

			default:
				return EditMode.NONE;
		}
	}

	/**
	 * Draws a zigzag sample with the current color and width, for the width dialog. The 12 floats
	 * form three point pairs, so the segments are (40,20)-(90,90), (90,90)-(120,20) and
	 * (120,20)-(160,100), all inside the 200x120 bitmap.
	 */
	private Bitmap createLineWidthPreview () {
		float[] lineSample = {40, 20, 90, 90, 90, 90, 120, 20, 120, 20, 160, 100};

		Bitmap previewBitmap = Bitmap.createBitmap (200, 120, Config.RGB_565);
		Canvas canvas = new Canvas ();
		canvas.setBitmap (previewBitmap);

		Paint paint = new Paint ();
		paint.setColor (Color.WHITE);
		paint.setStyle (Style.FILL);

		// Paints the whole bitmap white before drawing the stroke, so the sample always appears on
		// a white background.
		canvas.drawRect (0, 0, previewBitmap.getWidth (), previewBitmap.getHeight (), paint);

		paint.setStrokeCap (Cap.ROUND);
		// The preview uses the same getColor() and getLineWidth() values as the current setting, so it is rebuilt
		// whenever the width changes.
		paint.setColor (drawViewSetting.getColor ());
		paint.setStrokeWidth (drawViewSetting.getLineWidth ());

		// drawLines reads the array four values at a time as separate segments. Repeating the end
		// point as the next start point is what makes them join.
		canvas.drawLines (lineSample, paint);

		return previewBitmap;
	}

	/**
	 * Keeps the tool buttons mutually exclusive. For example, updateSelection(R.id.rc_edit_ink,
	 * true) selects the ink button and deselects the seven others. With id 0, or selected false,
	 * every button is deselected. The width and color options are not part of this group.
	 */
	private void updateSelection(int id, boolean selected) {
		setSelectedIfMatch (addPhotoView, id, selected);
		setSelectedIfMatch (editInkView, id, selected);
		setSelectedIfMatch (editFigureView, id, selected);
		setSelectedIfMatch (editEraserView, id, selected);
		setSelectedIfMatch (editFreeTextView, id, selected);
		setSelectedIfMatch (addDimView, id, selected);
		setSelectedIfMatch (addLinkView, id, selected);
		setSelectedIfMatch (copyMarkupView, id, selected);
	}

	private void setSelectedIfMatch (View view, int id, boolean selected) {
		if (view != null) {
			// A view is selected only when its id matches and selected is true, so views that do
			// not match are always cleared.
			view.setSelected (id == view.getId () && selected);
		}
	}

	/**
	 * Can run more than once: setOnClickListener and initState both call it. Views not yet found
	 * by bindViews are skipped, so calling it before bindViews attaches nothing.
	 */
	private void bindClickListeners () {
		setClickListenerIfNotNull (showAnnotButton, showAnnotListener);
		setClickListenerIfNotNull (addPhotoView, photoListener);
		setClickListenerIfNotNull (editInkView, inkListener);
		setClickListenerIfNotNull (editFigureView, figureListener);
		setClickListenerIfNotNull (addLinkView, linkListener);
		setClickListenerIfNotNull (editEraserView, eraserListener);
		setClickListenerIfNotNull (editFreeTextView, textListener);
		setClickListenerIfNotNull (addDimView, dimensionListener);
		setClickListenerIfNotNull (lineWidthOptionView, lineWidthListener);
		setClickListenerIfNotNull (colorOptionView, colorListener);
		setClickListenerIfNotNull (copyMarkupView, copyListener);
		setClickListenerIfNotNull (saveButton, externalClickListener);
		setClickListenerIfNotNull (linkCheckBox, externalClickListener);
		setClickListenerIfNotNull (shareModeCheckBox, externalClickListener);
		setClickListenerIfNotNull (bookmarkView, externalClickListener);
		setClickListenerIfNotNull (noticeMemberView, externalClickListener);
		setClickListenerIfNotNull (screenShotView, externalClickListener);
		setClickListenerIfNotNull (exitView, externalClickListener);
	}

	private void setClickListenerIfNotNull(View view, View.OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	private void setVisibilityIfNotNull (View view, int visibility) {
		if (view != null)
			view.setVisibility (visibility);
	}

	/**
	 * Shows resultView in an untitled, transparent dialog placed next to anchorView and returns it
	 * so callers can dismiss it. Tapping outside or pressing back cancels it. With TOP|LEFT
	 * gravity, params.x and params.y are screen offsets from the top-left corner.
	 */
	private Dialog showPopupDialog (final View anchorView, final View resultView) {
		final Dialog dialog = new Dialog (getContext ());

		dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));

		dialog.setContentView (resultView);
		dialog.setCanceledOnTouchOutside (true);
		dialog.setCancelable (true);

		dialog.getWindow ().setGravity (Gravity.TOP | Gravity.LEFT);

		int[] buttonXY = new int[2];
		anchorView.getLocationOnScreen (buttonXY);

		int buttonWidth = anchorView.getWidth ();
		int buttonHeight = anchorView.getHeight ();

		int popupHeight, popupWidth;

		// Measures the content at its natural size so its width and height can be used to place it
		// before it is shown.
		resultView.measure (View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		popupWidth = resultView.getMeasuredWidth ();
		popupHeight = resultView.getMeasuredHeight ();

		WindowManager.LayoutParams params = dialog.getWindow ().getAttributes ();

		int orientation = getResources ().getConfiguration ().orientation;

		switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// Landscape example: a button at (1000,300) sized 80x80 with a 400 px wide popup
				// gives x = 1000 - (400 - 40) = 640 and y = 340. The popup's right edge then meets
				// the button's center, and its top sits at the button's middle.
				params.x = (buttonXY[0] - (popupWidth - (buttonWidth / 2)));
				params.y = (buttonXY[1] + (buttonHeight / 2));
				break;

			case Configuration.ORIENTATION_PORTRAIT:
				// Portrait: the same button gives x = 600 and y = 300, so the popup sits just left
				// of the button with its top edge aligned.
				params.x = (buttonXY[0] - popupWidth);
				params.y = (buttonXY[1]);
				break;

			default:
				// For any other orientation, x is a fixed offset of button width plus 20 from the
				// left of the screen.
				params.x = buttonWidth + 20;
				params.y = (buttonXY[1]);
				break;
		}

		dialog.getWindow ().setAttributes (params);

		dialog.show ();

		return dialog;
	}

	/**
	 * Resolves a palette radio id to a color int. An unknown id falls back to red.
	 */
	private int colorFromId (int id) {
		int colorId = R.color.red;

		switch (id) {
			case R.id.btn_black:
				colorId = R.color.black;
				break;

			case R.id.btn_white:
				colorId = R.color.white;
				break;

			case R.id.btn_red:
				colorId = R.color.red;
				break;

			case R.id.btn_orange:
				colorId = R.color.orange;
				break;

			case R.id.btn_yellow:
				colorId = R.color.yellow;
				break;

			case R.id.btn_green:
				colorId = R.color.green;
				break;

			case R.id.btn_blue:
				colorId = R.color.blue;
				break;

			case R.id.btn_pink:
				colorId = R.color.pink;
				break;
		}

		return ContextCompat.getColor (getContext (), colorId);
	}

	/**
	 * Compares the resolved color ints in a fixed order, so if two resources resolve to the same
	 * value, the first match wins. A color outside the palette checks the red button.
	 */
	private int colorIdFromColor (int color) {
		if (ContextCompat.getColor (getContext (), R.color.white) == color)
			return R.id.btn_white;

		else if (ContextCompat.getColor (getContext (), R.color.black) == color)
			return R.id.btn_black;

		else if (ContextCompat.getColor (getContext (), R.color.green) == color)
			return R.id.btn_green;

		else if (ContextCompat.getColor (getContext (), R.color.red) == color)
			return R.id.btn_red;

		else if (ContextCompat.getColor (getContext (), R.color.pink) == color)
			return R.id.btn_pink;

		else if (ContextCompat.getColor (getContext (), R.color.orange) == color)
			return R.id.btn_orange;

		else if (ContextCompat.getColor (getContext (), R.color.yellow) == color)
			return R.id.btn_yellow;

		else if (ContextCompat.getColor (getContext (), R.color.blue) == color)
			return R.id.btn_blue;

		return R.id.btn_red;
	}

	/**
	 * The setup button, and any unknown id, map to LINE, so choosing setup resets the remembered
	 * dimension type to LINE.
	 */
	private LineType dimensionTypeFromId (int id) {
		switch (id) {
			case R.id.btn_dim_line:
				return LineType.LINE;

			case R.id.btn_dim_curve:
				return LineType.CURVE;

			default:
				return LineType.LINE;
		}
	}

	/* 디멘젼 그리기 토글 */
	private OnClickListener dimensionListener = new OnClickListener () {
		// Does nothing until a ChangeListener has been set.
		@Override
		public void onClick (final View v) {
			if (drawToolListener == null)
				return;

			// Flips this button's selected state and clears the others, so v.isSelected() below
			// already reflects the new state.
			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				// Without dimension support, the tool starts in DIMENSION_REF, and the line and
				// curve options are disabled in the dialog below.
				boolean canDimension = drawingInformation.canDimension ();

				if (! canDimension)
					drawToolListener.setEditMode (EditMode.DIMENSION_REF);
				else
					drawToolListener.setEditMode (EditMode.DIMENSION);

				LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);

				final View dialogLayout = inflater.inflate (R.layout.dialog_drawing_dimension, null);

				dialogLayout.findViewById (R.id.btn_dim_line).setEnabled (canDimension);
				dialogLayout.findViewById (R.id.btn_dim_curve).setEnabled (canDimension);

				final Dialog dialog = showPopupDialog (v, dialogLayout);

				RadioGroup dimensionGroup = dialogLayout.findViewById (R.id.group_dim_type);
				// When dimensions are unavailable, the setup button is preselected. Otherwise the
				// last chosen type is preselected.
				int checked = ! canDimension ? R.id.btn_dim_setup : dimensionButtonId (dimensionType);

				dimensionGroup.check (checked);

				dimensionGroup.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
					@Override
					public void onCheckedChanged (RadioGroup group, int checkedId) {
						// Setup picks DIMENSION_REF. Line and curve both use DIMENSION and differ
						// only in the remembered dimensionType.
						if (checkedId == R.id.btn_dim_setup)
							drawToolListener.setEditMode (EditMode.DIMENSION_REF);
						else
							drawToolListener.setEditMode (EditMode.DIMENSION);

						dimensionType = dimensionTypeFromId (checkedId);
						dialog.dismiss ();
					}
				});
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/**
	 * Link tool. It requires a network connection and no pending local changes. getContext() is
	 * cast to Activity for the warning dialogs, so the view must be hosted in an Activity.
	 */
	private OnClickListener linkListener = new OnClickListener () {
		@Override
		public void onClick (final View v) {
			if (drawToolListener == null)
				return;

			// Both checks return before the button is toggled, so a refused tap leaves the
			// selection and edit mode as they were.
			if (! ViewerHelper.isNetworkAvailable (getContext (), true)) {
				ViewerHelper.showNetworkWarning ((Activity) getContext (), false, null);
				return;
			}

			ValnotroDatabase database = ValnotroDatabase.getInstance (getContext (), null);

			if (database.hasPendingChanges (false)) {
				ViewerHelper.showServerSyncDialog ((Activity) getContext (), null);
				return;
			}

			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);

				final View dialogLayout = inflater.inflate (R.layout.dialog_drawing_link, null);
				final Dialog dialog = showPopupDialog (v, dialogLayout);

				RadioGroup figureGroup = dialogLayout.findViewById (R.id.group_link);
				// Preselects the remembered link shape. Mode is set immediately afterwards, so the
				// tool works even if the dialog is closed without a choice.
				figureGroup.check (linkIdFromType (linkType));

				figureGroup.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
					@Override
					public void onCheckedChanged (RadioGroup group, int checkedId) {
						linkType = linkTypeFromId (checkedId);
						drawToolListener.setEditMode (linkType);
						dialog.dismiss ();
					}
				});

				// Enters the remembered link mode right away. A later pick in the dialog overrides
				// it.
				drawToolListener.setEditMode (linkType);
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/* 선 두께 설정 */
	private OnClickListener lineWidthListener = new OnClickListener () {
		// Opens the width dialog. It is not a toggle and needs no ChangeListener, so the tool
		// selection is left as it is.
		@Override
		public void onClick (final View v) {
			LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);

			final View dialogLayout = inflater.inflate (R.layout.layout_line_width_option, null);
			final ImageView previewView = dialogLayout.findViewById (R.id.image_preview);

			previewView.setImageBitmap (createLineWidthPreview ());

			BubbleSeekBar seekWidth = dialogLayout.findViewById (R.id.seek_width);
			// Starts the slider at the stored width.
			seekWidth.setProgress (drawViewSetting.getLineWidth ());

			seekWidth.setOnProgressChangedListener (new BubbleSeekBar.OnProgressChangedListener () {

				@Override
				public void onProgressChanged (int progress, float progressFloat) {
					// Each slider step saves the new width, redraws the preview and pushes the
					// width to the transform listener, so changes apply live while dragging.
					drawViewSetting.setLineWidth (progress);
					previewView.setImageBitmap (createLineWidthPreview ());

					if (transformListener != null)
						transformListener.setStrokeWidth (drawViewSetting.getLineWidth ());
				}

				@Override
				public void getProgressOnActionUp (int progress, float progressFloat) {

				}

				@Override
				public void getProgressOnFinally (int progress, float progressFloat) {

				}
			});

			// Pushes the current width even if the slider is never moved.
			if (transformListener != null)
				transformListener.setStrokeWidth (drawViewSetting.getLineWidth ());

			showPopupDialog (v, dialogLayout);
		}
	};

	/* 색 설정 */
	private OnClickListener colorListener = new OnClickListener () {
		// Opens the palette dialog. Like the width dialog, it leaves the current tool selection
		// unchanged.
		@Override
		public void onClick (final View v) {
			LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);

			final View dialogLayout = inflater.inflate (R.layout.layout_select_color_option_multi, null);

			final ToggleButtonGroupTableLayout colorGroup = dialogLayout.findViewById (R.id.group_color);
			// Preselects the palette button that matches the stored color.
			colorGroup.checkRadioButton (colorIdFromColor (drawViewSetting.getColor ()));

			colorGroup.setOnClickListener (new OnClickListener () {
				@Override
				public void onClick (View view) {
					// The group reports a click rather than a check change. The handler reads the
					// checked button, saves its color and tints the color option icon with it.
					int checkedId = colorGroup.getCheckedRadioButtonId ();

					colorGroup.checkRadioButton (checkedId);
					drawViewSetting.setColor (colorFromId (checkedId));
					colorOptionView.setColorFilter (drawViewSetting.getColor ());

					if (transformListener != null)
						transformListener.setColor (drawViewSetting.getColor ());
				}
			});

			// Sends the current color to the transform listener as soon as the dialog opens.
			if (transformListener != null)
				transformListener.setColor (drawViewSetting.getColor ());

			showPopupDialog (v, dialogLayout);
		}
	};

	/**
	 * Eraser tool. It enters ERASER_RECT only when there is at least one draw view to erase.
	 */
	private OnClickListener eraserListener = new OnClickListener () {
		@Override
		public void onClick (final View v) {
			if (drawToolListener == null)
				return;

			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				// With no draw views, a snackbar is shown and clearSelection undoes the toggle
				// just made, leaving the mode at NONE.
				if (drawingInformation.getDrawViews ().size () < 1) {
					Snackbar.make (DrawToolView.this,
									getResources ().getString (R.string.no_markup),
									Snackbar.LENGTH_SHORT).show ();

					clearSelection ();
				} else
					drawToolListener.setEditMode (EditMode.ERASER_RECT);
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/**
	 * Toggles between showing and hiding annotations. updateVisibility also clears any active
	 * tool.
	 */
	private OnClickListener showAnnotListener = new OnClickListener () {
		@Override
		public void onClick (View v) {
			showAnnotButton.setSelected (! showAnnotButton.isSelected ());

			updateVisibility ();
		}
	};

	/**
	 * Simple toggle between INK and NONE, with the same exclusive-selection pattern as the other
	 * tools.
	 */
	private OnClickListener inkListener = new OnClickListener () {
		@Override
		public void onClick (View v) {
			if (drawToolListener == null)
				return;

			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				drawToolListener.setEditMode (EditMode.INK);
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/**
	 * Toggle between TEXT and NONE.
	 */
	private OnClickListener textListener = new OnClickListener () {
		@Override
		public void onClick (View v) {
			if (drawToolListener == null)
				return;

			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				drawToolListener.setEditMode (EditMode.TEXT);
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/**
	 * Toggle between PHOTO and NONE.
	 */
	private OnClickListener photoListener = new OnClickListener () {
		@Override
		public void onClick (View v) {
			if (drawToolListener == null)
				return;

			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				drawToolListener.setEditMode (EditMode.PHOTO);
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/**
	 * Figure tool. It enters the remembered shape at once, and the popup can switch to another
	 * shape.
	 */
	private OnClickListener figureListener = new OnClickListener () {
		@Override
		public void onClick (final View v) {
			if (drawToolListener == null)
				return;

			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);

				final View dialogLayout = inflater.inflate (R.layout.dialog_drawing_figure, null);
				final Dialog dialog = showPopupDialog (v, dialogLayout);

				RadioGroup figureGroup = dialogLayout.findViewById (R.id.group_figure);
				figureGroup.check (figureIdFromType (figureType));

				figureGroup.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
					@Override
					public void onCheckedChanged (RadioGroup group, int checkedId) {
						// An unknown id becomes NONE, which is then sent as the edit mode and
						// remembered.
						figureType = figureTypeFromId (checkedId);
						drawToolListener.setEditMode (figureType);
						dialog.dismiss ();
					}
				});

				drawToolListener.setEditMode (figureType);
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/**
	 * Toggle between COPY_MARKUP and NONE.
	 */
	private OnClickListener copyListener = new OnClickListener () {
		@Override
		public void onClick (View v) {
			if (drawToolListener == null)
				return;

			updateSelection (v.getId (), ! v.isSelected ());

			if (v.isSelected ()) {
				drawToolListener.setEditMode (EditMode.COPY_MARKUP);
			} else
				drawToolListener.setEditMode (EditMode.NONE);
		}
	};

	/**
	 * Delegates name validation to ViewerHelper, which can show feedback in the activity. Without
	 * an activity it returns false.
	 */
	@Override
	public boolean isInvalidText (String fileName) {
		if (activity != null)
			return ViewerHelper.validateNameLooseAndShow (fileName, activity);
		else
			return false;
	}

	@Override
	protected void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged (newConfig);
	}

	/**
	 * Restarts the clock after a reattach, but only once bindViews has created the handler and no
	 * thread is already running.
	 */
	@Override
	protected void onAttachedToWindow () {
		super.onAttachedToWindow ();

		if (handler != null && clockThread == null)
			startClockThread ();
	}

	/**
	 * Stops the thread and drops any messages already queued, so no clock update arrives after the
	 * view leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow () {
		stopClockThread ();

		if (handler != null)
			handler.removeCallbacksAndMessages (null);

		super.onDetachedFromWindow ();
	}

	/**
	 * Interrupting ends the thread either through the loop's interrupt check or through
	 * InterruptedException thrown from sleep.
	 */
	private void stopClockThread () {
		if (clockThread != null) {
			clockThread.interrupt ();
			clockThread = null;
		}
	}

	/**
	 * Overrides the normal view behavior: the layout itself gets no listener. The listener is
	 * stored and bound to the non-tool buttons.
	 */
	@Override
	public void setOnClickListener (View.OnClickListener l) {
		externalClickListener = l;

		bindClickListeners ();
	}

	public void setActivity (Activity activity) {
		this.activity = activity;
	}

	public void setDrawViewSetting (DrawSettings setting) {
		drawViewSetting = setting;
	}

	public void setDrawingInformation (DrawingInformation info) {
		drawingInformation = info;
	}

	public void setDrawViewTransformListener (DrawViewTransformListener listener) {
		transformListener = listener;
	}

	/**
	 * The ImageDrawView is stored as a ChangeListener, and every tool listener sends its edit
	 * modes to it.
	 */
	public void setChangeDrawToolListener (ImageDrawView drawToolListener) {
		this.drawToolListener = drawToolListener;
	}

	/**
	 * Updates the checkbox only after bindViews has found it.
	 */
	public void setLink (boolean link) {
		if (linkCheckBox != null)
			linkCheckBox.setChecked (link);
	}

	/**
	 * Restores the clock label's bottom margin after a snackbar goes away. With COMPLEX_UNIT_PX,
	 * applyDimension returns 8 unchanged, so the margin is 8 px.
	 */
	@Override
	public void onSnackbarDismissed () {
		TextView time = findViewById (R.id.time);

		if (time == null)
			return;

		// The cast relies on the label sitting directly in a ConstraintLayout.
		LayoutParams params = (LayoutParams) time.getLayoutParams ();
		params.bottomMargin = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_PX, (8), getContext ().getResources ().getDisplayMetrics ());

		time.setLayoutParams (params);
	}

	/**
	 * Finds every child view, fills in the user labels, creates the clock handler and starts the
	 * clock thread. It must run before initState or setOnClickListener for their listeners to
	 * attach.
	 */
	public void bindViews () {
		annotLayout = findViewById (R.id.annot_layout);
		showAnnotButton = findViewById (R.id.rc_show_annot);

		addPhotoView = findViewById (R.id.rc_add_photo);
		editInkView = findViewById (R.id.rc_edit_ink);
		editFigureView = findViewById (R.id.rc_edit_figure);
		addLinkView = findViewById (R.id.rc_add_link);
		editEraserView = findViewById (R.id.rc_edit_eraser);
		editFreeTextView = findViewById (R.id.rc_edit_free_text);
		addDimView = findViewById (R.id.rc_add_dim);
		lineWidthOptionView = findViewById (R.id.option_line_width);
		colorOptionView = findViewById (R.id.option_color);
		copyMarkupView = findViewById (R.id.rc_copy_markup);

		saveButton = findViewById (R.id.markup_save);
		linkCheckBox = findViewById (R.id.rc_link);
		shareModeCheckBox = findViewById (R.id.rc_share_mode);
		bookmarkView = findViewById (R.id.rc_bookmark);
		noticeMemberView = findViewById (R.id.rc_notice_member);
		screenShotView = findViewById (R.id.rc_screen_shot);
		exitView = findViewById (R.id.rc_exit_view);

		TextView myNameView = findViewById (R.id.name);
		TextView myEmailView = findViewById (R.id.email);
		TextView userInfoView = findViewById (R.id.user_info);
		Context context = getContext ();

		timeView = findViewById (R.id.time);
		userTimeView = findViewById (R.id.user_time);

		// With HDEC enabled, name, email and time are combined into userInfoView and userTimeView
		// is shown. DrawHandler then writes to userTimeView instead of timeView.
		if (FeatureFlags.isEnabled (Feature.HDEC)) {
			myNameView.setVisibility (GONE);
			myEmailView.setVisibility (GONE);
			timeView.setVisibility (GONE);

			if (userInfoView != null) {
				userInfoView.setVisibility (VISIBLE);
				userInfoView.setText (ViewerHelper.getUserName (context, context.getString (R.string.myname)) + " / " + ViewerHelper.getUserId (context, context.getString (R.string.e_mail)) + " / ");
			}

			userTimeView.setVisibility (VISIBLE);
		} else {
			if (myNameView != null)
				myNameView.setText (ViewerHelper.getUserName (context, context.getString (R.string.myname)));

			if (myEmailView != null)
				myEmailView.setText (ViewerHelper.getUserId (context, context.getString (R.string.e_mail)));
		}

		// The handler is created here, on the calling thread, so its messages are handled on that
		// thread's looper.
		handler = new DrawHandler (DrawToolView.this);

		startClockThread ();
	}

	/* 초기팔래트 색을 셋팅 */
	public void applyColorFilter () {
		// Falls back to initializing the shared settings when setDrawViewSetting has left them
		// null.
		if (drawViewSetting == null) {
			SharedPreferencesDrawSettings.init (getContext ().getApplicationContext ());
			drawViewSetting = SharedPreferencesDrawSettings.getInstance ();
		}

		if (colorOptionView != null)
			colorOptionView.setColorFilter (drawViewSetting.getColor ());
	}

	/**
	 * Deselects every tool button and, if a ChangeListener is set, returns it to NONE.
	 */
	public void clearSelection () {
		updateSelection (0, false);

		if (drawToolListener != null)
			drawToolListener.setEditMode (EditMode.NONE);
	}

	/**
	 * Binds listeners, tints the color icon and clears selection, in that order. Running it after
	 * bindViews brings the toolbar to its start state.
	 */
	public void initState () {
		bindClickListeners ();

		applyColorFilter ();
		clearSelection ();
	}

	/**
	 * When all markup is deleted, no tool remains active.
	 */
	@Override
	public void onAllDeleted () {
		clearSelection ();
	}

	/**
	 * Raises the clock label by the snackbar's offset so the snackbar does not cover it.
	 */
	@Override
	public void onSnackbarShown (int offset) {
		TextView time = findViewById (R.id.time);

		if (time == null)
			return;

		LayoutParams params = (LayoutParams) time.getLayoutParams ();
		params.bottomMargin = offset;

		time.setLayoutParams (params);
	}

	public void setHideCopyMarkup(boolean hide) {
		this.hideCopyMarkup = hide;
	}

	/* 1초마다 핸들러에 메시지를 보내 시계를 갱신 */
	public void startClockThread() {
		// Stops any earlier clock thread first, so repeated calls do not stack threads. handler
		// must already exist, which bindViews ensures.
		stopClockThread();

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					try {
						// The first message is sent before the first sleep, so the clock shows at
						// once and then updates about every 1000 ms.
						Message msg = handler.obtainMessage();
						handler.sendMessage(msg);

						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});

		clockThread = t;
		t.start();
	}

	/**
	 * Applies the show/hide state of showAnnotButton to the tool buttons, the width and color
	 * options and every draw view.
	 */
	public void updateVisibility () {
		clearSelection ();

		// Selected means hidden. A missing button counts as unselected, so everything stays
		// visible.
		int visibility = showAnnotButton != null && showAnnotButton.isSelected () ? INVISIBLE : VISIBLE;

		setVisibilityIfNotNull (annotLayout, visibility);

		setVisibilityIfNotNull (addPhotoView, visibility);
		setVisibilityIfNotNull (editInkView, visibility);
		setVisibilityIfNotNull (editFigureView, visibility);
		setVisibilityIfNotNull (editEraserView, visibility);
		setVisibilityIfNotNull (editFreeTextView, visibility);
		setVisibilityIfNotNull (addDimView, visibility);
		setVisibilityIfNotNull (addLinkView, visibility);
		// hideCopyMarkup forces GONE even when the other tools are visible.
		setVisibilityIfNotNull (copyMarkupView, hideCopyMarkup ? GONE : visibility);

		setVisibilityIfNotNull (lineWidthOptionView, visibility);
		setVisibilityIfNotNull (colorOptionView, visibility);

		// Skips draw views when no drawing information, or no map of views, is available.
		if (drawingInformation != null && drawingInformation.getDrawViews () != null) {
			for (String key : drawingInformation.getDrawViews ().keySet ()) {
				BaseDrawView drawView = drawingInformation.getDrawViews ().get (key);

				if (drawView != null) {
					// Every non-null draw view gets the same visibility flag as the toolbar and
					// then refreshView().
					drawView.setVisible (visibility == VISIBLE);
					drawView.refreshView ();
				}
			}
		}
	}
}
