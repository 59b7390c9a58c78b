/*
 * Text markup placed on the drawing. Its content and font size are edited in a dialog whose radio
 * group offers five preset sizes, and the text is drawn from its first point at that size times
 * the view scale. Two size ids are tracked: selectedSizeId follows the radio buttons while the
 * dialog is open, and committedSizeId changes only when OK accepts non-blank text. Cancelling
 * restores the committed id and sets needsResize, which the next applyPaintStyle uses once. Each
 * draw applies the paint and then rebuilds the bounds from the measured text, and onBoundsUpdated
 * keeps the box inside the image.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawSettings;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.DrawTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.ShadeEditor;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.HashMap;
import java.util.Map;

public class DrawViewText extends BaseDrawView {
    public static final Parcelable.Creator<DrawViewText> CREATOR = new Parcelable.Creator<DrawViewText>() {
        @Override
        public DrawViewText createFromParcel(Parcel in) {
            return new DrawViewText(in);
        }

        @Override
        public DrawViewText[] newArray(int size) {
            return new DrawViewText[size];
        }
    };
    /**
     * Maps a radio button id to a font size in source units. Both constructors fill it through
     * initSizes, since it is not written to the Parcel.
     */
    private Map<Integer, Integer> sizeByIdMap = new HashMap<>();
    private Dialog dialog;
    private String text = "";
    /**
     * Id of the radio button chosen now; getStrokeWidth reads the size through it.
     */
    private int selectedSizeId;
    /**
     * Size id last accepted with OK, used to roll back on cancel.
     */
    private int committedSizeId;
    /**
     * One-shot flag: when set, applyPaintStyle uses the committed size instead of the selected one
     * and then clears the flag.
     */
    private boolean needsResize;

    public DrawViewText(@NonNull ImageDrawView view) {
        super(ShapeType.TEXT, view);
        // Both ids start on the second preset, 80.
        selectedSizeId = committedSizeId = R.id.btn_freetext_size2;
        needsResize = false;
        initSizes();
    }

    private boolean isBlankText(String text) {
        return drawView.isBlank(text);
    }

    private void showTextDialog(Context context) {
        DrawSettings settings = drawView.getDrawViewSetting();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_drawview_text, null);
        RadioGroup sizeGroup = dialogView.findViewById(R.id.group_text_size);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Runs for a back-key cancel and for the cancel button, which calls cancel(). It reverts
        // the radio group and the stored text size to the committed id, redraws and hides the
        // keyboard.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sizeGroup.check(committedSizeId);
                settings.setTextSize(sizeForId(committedSizeId));
                needsResize = true;
                refreshView();
                toggleKeyboard(false);
                DrawViewText.this.dialog.dismiss();
            }
        });
        dialog.show();
        // Selects the preset whose size equals the stored text size. If none matches, such as the
        // preferences default of 20, the previous selection stays.
        setStrokeWidth(settings.getTextSize());
        sizeGroup.check(selectedSizeId);
        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The id must be stored first, because getStrokeWidth looks up the size through
                // selectedSizeId.
                selectedSizeId = checkedId;
                settings.setTextSize(getStrokeWidth());
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeGroup.check(committedSizeId);
                settings.setTextSize(sizeForId(committedSizeId));
                needsResize = true;
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = ((EditText) dialog.findViewById(R.id.contents)).getText().toString();
                // Blank text leaves the dialog open and keeps the committed size unchanged.
                if (isBlankText(text)) return;
                committedSizeId = selectedSizeId;
                applyText(context, text.compareTo("") != 0);
                dialog.dismiss();
            }
        });
    }

    private void initSizes() {
        sizeByIdMap.clear();
        sizeByIdMap.put(R.id.btn_freetext_size1, 40);
        sizeByIdMap.put(R.id.btn_freetext_size2, 80);
        sizeByIdMap.put(R.id.btn_freetext_size3, 120);
        sizeByIdMap.put(R.id.btn_freetext_size4, 160);
        sizeByIdMap.put(R.id.btn_freetext_size5, 200);
    }

    /**
     * Non-empty text marks the view as edited and redraws; otherwise this markup is removed. In
     * both cases the keyboard is hidden, editing ends and an attached container is notified.
     */
    private void applyText(Context context, boolean isTextRegistered) {
        if (isTextRegistered) {
            drawView.setEditedDrawView(true);
            refreshView();
        } else {
            drawView.removeDrawView(this);
        }
        toggleKeyboard(false);
        drawView.setEditMode(DrawTool.EditMode.NONE);
        if (container != null) {
            container.onAllDeleted();
        }
    }

    private int sizeForId(int id) {
        return sizeByIdMap.get(id);
    }

    private float currentFontSize() {
        return getStrokeWidth();
    }

    /**
     * The paint's text size is already multiplied by the view scale, so dividing gives the width
     * in source units. At scale 2, a size-80 text measuring 400 pixels is 200 units wide.
     */
    private float measureTextWidth() {
        return paint.measureText(text) / drawView.getScale();
    }

    @Override
    public int getStrokeWidth() {
        return sizeByIdMap.get(selectedSizeId);
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    public String getText() {
        return text;
    }

    public void setText(String t) {
        text = t;
    }

    @Override
    protected void applyPaintStyle() {
        super.applyPaintStyle();
        // After a cancel the paint takes the committed size once and the flag resets, so later
        // draws follow the selected id again.
        if (needsResize) {
            needsResize = false;
            paint.setTextSize(sizeForId(committedSizeId) * drawView.getScale());
        } else {
            paint.setTextSize(getStrokeWidth() * drawView.getScale());
        }
    }

    @Override
    protected void updateShape() {

    }

    @Override
    public void draw(Canvas canvas) {
        if (bounds == null) return;
        // The paint style must be applied before updateBounds, because the text width is measured
        // with the paint's current size.
        applyPaintStyle();
        updateBounds();
        // Point 0 is the left end of the text baseline in source coordinates.
        PointF p = getPoint(0);
        p = sourceToView(p.x, p.y);
        canvas.drawText(text, p.x, p.y, paint);
        super.draw(canvas);
    }

    @Override
    public boolean isHitPreferred(RectF hitRect, RectF otherRect) {
        return true;
    }

    @Override
    public void onBoundsUpdated(RectF bounds) {
        RectF baseRect = new RectF(0, 0, drawView.getSWidth(), drawView.getSHeight());
        RectF r = new RectF(bounds);
        // r keeps only two font sizes of width, so at the right edge only the start of the text
        // has to stay inside the image.
        r.right = r.left + (getStrokeWidth() * 2);
        if (baseRect.contains(r)) {
            return;
        }
        if (baseRect.left > bounds.left) {
            bounds.right = baseRect.left + bounds.width();
            bounds.left = baseRect.left;
        }
        // Pulls the box back so that min(2 × size, width) of it stays inside. With image width
        // 1000, size 80 and a box at left 950 with width 300, left becomes 840 and right becomes
        // 1140.
        if (baseRect.right < r.right) {
            float width = bounds.width();
            float padding = Math.min(getStrokeWidth() * 2, bounds.width());
            bounds.left = baseRect.right - padding;
            bounds.right = bounds.left + width;
        }
        // Overflow at the top or bottom shifts the box and keeps its height.
        if (baseRect.top > bounds.top) {
            bounds.bottom = baseRect.top + bounds.height();
            bounds.top = baseRect.top;
        }
        if (baseRect.bottom < bounds.bottom) {
            bounds.top = baseRect.bottom - bounds.height();
            bounds.bottom = baseRect.bottom;
        }
    }

    @Override
    protected void updateBounds() {
        PointF p = getPoint(0);
        float fontSize = currentFontSize();
        float width = measureTextWidth();
        // Padding is half the size, by integer division. For point (100, 200), size 80 and width
        // 300, the bounds are (60, 80, 440, 240), and the top leaves room for the glyph height
        // above the baseline.
        float padding = getStrokeWidth() / 2;
        bounds = new RectF(
                p.x - padding,
                p.y - (fontSize + padding),
                p.x + (width + padding),
                p.y + padding
        );
    }

    @Override
    public PointEditTool createExporter() {
        return new ShadeEditor(drawView, this);
    }

    @Override
    public void setStrokeWidth(int width) {
        // Picks the id whose preset equals width; a width that matches no preset leaves the
        // selection unchanged.
        for (int key : sizeByIdMap.keySet()) {
            if (sizeByIdMap.get(key) == width) {
                selectedSizeId = key;
            }
        }
    }

    @Override
    public void onContextChanged(Context context) {
        // The dialog is built once and shown again later, keeping its listeners and radio state.
        if (dialog == null) {
            showTextDialog(getContext());
        } else {
            dialog.show();
        }
        // Fills the editor with the current text and focuses it before the keyboard is shown.
        if (text != null) {
            EditText editText = dialog.findViewById(R.id.contents);
            editText.setText(text);
            editText.requestFocus();
        }
        toggleKeyboard(true);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below.
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeInt(selectedSizeId);
        dest.writeInt(committedSizeId);
        dest.writeByte((byte) (needsResize ? 1 : 0));
    }

    @Override
    public String getLabel(boolean shortForm) {
        return shortForm ? "T" : getResources().getString(R.string.text);
    }

    protected DrawViewText(Parcel in) {
        super(in);
        text = in.readString();
        selectedSizeId = in.readInt();
        committedSizeId = in.readInt();
        needsResize = in.readByte() != 0;
        // Rebuilds the size map, which is not parceled.
        initSizes();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
