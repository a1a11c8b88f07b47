/*
 * Gives typed access to the four named views of the rating_dailog layout: a close image, a rate
 * button, a RatingBar and a title. Its static inflate and bind methods all end in the library's
 * inflateInternal or bind, called with R.layout.rating_dailog.
 */
package com.pribenix.streamit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribenix.streamit.R;

public abstract class RatingDailogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final RelativeLayout rateUsBtn;

  @NonNull
  public final RatingBar ratingBar1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass the looked-up views by position, so this parameter order has to stay in step
   * with the order in which they read their binding slots.
   */
  protected RatingDailogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelBtn, RelativeLayout rateUsBtn, RatingBar ratingBar1, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.rateUsBtn = rateUsBtn;
    this.ratingBar1 = ratingBar1;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static RatingDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatingDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<RatingDailogBinding>inflateInternal(inflater, R.layout.rating_dailog, root, attachToRoot, component);
  }

  @NonNull
  public static RatingDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatingDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated tree detached.
    return ViewDataBinding.<RatingDailogBinding>inflateInternal(inflater, R.layout.rating_dailog, null, false, component);
  }

  public static RatingDailogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatingDailogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the rating_dailog layout id and casts it to this type.
    return (RatingDailogBinding)bind(component, view, R.layout.rating_dailog);
  }
}
