/*
 * Tool that draws nothing: execute gathers the image view's draw views, skipping DrawViewDimension
 * instances and locked views, and hands them to a ClearConfirmer together with a callback. When
 * the confirmer calls back, the tool notifies its all-deleted listener if one is set. This class
 * removes no view itself; the touch handlers are empty and createDrawView returns null.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.listener.IntentResultCallback;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewDimension;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClearAllTool extends DrawTool {

    private ClearConfirmer confirmer;

    public ClearAllTool(@NonNull ImageDrawView imageView, @NonNull ClearConfirmer confirmer) {
        super(imageView);
        this.confirmer = confirmer;
    }

    @Override
    protected BaseDrawView createDrawView(boolean currentEditable) {
        return null;
    }

    @Override
    protected void onTouchDown(int x, int y) {

    }

    @Override
    protected void onTouchMove(int x, int y) {

    }

    @Override
    protected void onTouchUp(int x, int y) {

    }

    /**
     * Builds a new list on each call. E.g. with three views, A locked, B a DrawViewDimension and C
     * neither, the result is [C].
     */
    @NonNull
    private List<BaseDrawView> collectViews() {
        List<BaseDrawView> views = new ArrayList<>();
        Collection<BaseDrawView> values = imageView.getDrawViewMap().values();
        for (BaseDrawView drawView : values) {
            if (!(drawView instanceof DrawViewDimension) && !drawView.isLocked()) {
                views.add(drawView);
            }
        }
        return views;
    }

    @Override
    public void execute() {
        List<BaseDrawView> baseDrawViews = collectViews();
        confirmer.confirm(baseDrawViews, new IntentResultCallback() {
            @Override
            public void onResult(Intent data) {
                if (ClearAllTool.this.allDeletedListener != null) {
                    ClearAllTool.this.allDeletedListener.onAllDeleted();
                }
            }
        });
    }

    public interface ClearConfirmer {
        void confirm(@NonNull List<BaseDrawView> drawViews, @NonNull IntentResultCallback resultCallback);
    }
}
