/*
 * Gathers the root and nine id-marked views of activity_ache_ing into a ten-slot array. It hands
 * them, cast to their view types, to the parent binding's constructor in the parent's parameter
 * order. The constructor then attaches this binding to the root and marks it dirty, and the dirty
 * flag is only touched under the instance lock.
 */
package com.brinevan.project8701f.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinevan.project8701f.R;

/**
 * Implementation for activity_ache_ing. The layout has no variables, so binding only clears the dirty flag.
 */
public class ActivityAcheIngBindingImpl extends ActivityAcheIngBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array; slot 0 is kept for the root, so the
        // nine ids fill slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.power, 2);
        sViewsWithIds.put(R.id.bodyIv, 3);
        sViewsWithIds.put(R.id.bg2, 4);
        sViewsWithIds.put(R.id.acheIm, 5);
        sViewsWithIds.put(R.id.ivScanning, 6);
        sViewsWithIds.put(R.id.cancelTv, 7);
        sViewsWithIds.put(R.id.guide, 8);
        sViewsWithIds.put(R.id.tv2, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityAcheIngBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: one for the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAcheIngBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not argument order: slot 5, the acheIm view, is cast to AcheBodyView and
        // passed first, and slot 1 (back) goes second; a view of another type in the layout would
        // fail the cast.
        super(bindingComponent, root, 0
            , (com.brinevan.project8701f.widget.AcheBodyView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root FrameLayout; clearing its tag drops the layout/activity_ache_ing_0
        // marker the mapper matched.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
