/*
 * Finds the seven named views of feedback_dailog once, at construction, and hands them to the
 * parent's fields. It also runs the dirty-flag cycle that ViewDataBinding drives; because no
 * variables or observable fields are bound here, a rebind only clears the flag.
 */
package com.pribenix.streamit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribenix.streamit.R;

public class FeedbackDailogBindingImpl extends FeedbackDailogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills, with slot 0 reserved
        // for the root. The constructor reads back the same slots, so a number changed here must
        // change there too. For example, R.id.email goes to slot 2, and bindings[2] becomes the
        // email field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.email, 2);
        sViewsWithIds.put(R.id.inputText, 3);
        sViewsWithIds.put(R.id.lin_ok, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
        sViewsWithIds.put(R.id.lin_cancel, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits start set, and the invalidateAll call in the constructor narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FeedbackDailogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the slot count: the root in slot 0 plus slots 1 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FeedbackDailogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once it has been mapped. setRootTag then records this binding on
        // the root view.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
