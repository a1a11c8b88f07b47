/*
 * Gives typed access to the views of the feedback_dailog layout. The static inflate methods create
 * the view tree together with its binding, the bind methods wrap a tree that already exists, and
 * both expose the two input fields, the two button containers and the three text labels as public
 * final fields.
 */
package com.pribenix.streamit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribenix.streamit.R;

public abstract class FeedbackDailogBinding extends ViewDataBinding {
  @NonNull
  public final EditText email;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout linCancel;

  @NonNull
  public final LinearLayout linOk;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The implementing class passes the views in this parameter order after looking them up, and the
   * fields never change afterwards.
   */
  protected FeedbackDailogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText email, EditText inputText, LinearLayout linCancel, LinearLayout linOk,
      TextView tvCancel, TextView tvConfirm, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.inputText = inputText;
    this.linCancel = linCancel;
    this.linOk = linOk;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FeedbackDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters, but the tree is not added
    // to it.
    return ViewDataBinding.<FeedbackDailogBinding>inflateInternal(inflater, R.layout.feedback_dailog, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the inflated root is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<FeedbackDailogBinding>inflateInternal(inflater, R.layout.feedback_dailog, null, false, component);
  }

  public static FeedbackDailogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackDailogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a feedback_dailog tree, because the lookup is keyed by that
    // layout id. The result is cast to this type.
    return (FeedbackDailogBinding)bind(component, view, R.layout.feedback_dailog);
  }
}
