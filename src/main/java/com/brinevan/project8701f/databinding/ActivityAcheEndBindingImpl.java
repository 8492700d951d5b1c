/*
 * Concrete binding for activity_ache_end that has no variables or observed fields, so a rebind
 * only clears the dirty flag. The public constructor asks mapBindings to fill 13 slots: slot 0 is
 * the root ConstraintLayout, and sViewsWithIds gives each view id its slot. The private
 * constructor then casts each slot into the matching field of the parent.
 */
package com.brinevan.project8701f.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinevan.project8701f.R;

public class ActivityAcheEndBindingImpl extends ActivityAcheEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indexes read in the private constructor; for example
        // R.id.cancelTv maps to 12 and is read back as bindings[12].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.power, 2);
        sViewsWithIds.put(R.id.bodyIv, 3);
        sViewsWithIds.put(R.id.tvLight, 4);
        sViewsWithIds.put(R.id.tvMedium, 5);
        sViewsWithIds.put(R.id.tvHeavy, 6);
        sViewsWithIds.put(R.id.pilaoCarDashLL, 7);
        sViewsWithIds.put(R.id.pilaoCarDash, 8);
        sViewsWithIds.put(R.id.suantongCarDashLL, 9);
        sViewsWithIds.put(R.id.suantongCarDash, 10);
        sViewsWithIds.put(R.id.acheEndDescTv, 11);
        sViewsWithIds.put(R.id.cancelTv, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAcheEndBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one more than the highest slot, 12, because slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAcheEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.brinevan.project8701f.widget.AcheBodyView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (com.brinevan.project8701f.widget.CarDashboardView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.brinevan.project8701f.widget.CarDashboardView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then records this binding on the root
        // view.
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
            // The field starts with every bit set, so this reports pending work until the first
            // executeBindings.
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
