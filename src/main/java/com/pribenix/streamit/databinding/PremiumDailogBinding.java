/*
 * Gives typed access to the eleven named views of the premium_dailog layout, including three
 * RelativeLayout buttons, a close image, and the price and status text fields. The static inflate
 * methods build the view tree together with the binding, while the bind methods wrap a tree that
 * already exists. Every path ends in inflateInternal or bind with R.layout.premium_dailog.
 */
package com.pribenix.streamit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribenix.streamit.R;

public abstract class PremiumDailogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnPremium;

  @NonNull
  public final RelativeLayout btnPremiumProduct;

  @NonNull
  public final RelativeLayout btnSingleItem;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView containName;

  @NonNull
  public final TextView containPriceP;

  @NonNull
  public final TextView getPremium;

  @NonNull
  public final RelativeLayout monthlyPriceLayout;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout unlockLayout;

  @NonNull
  public final TextView unlockWith;

  /**
   * The argument order must match the field list, because the implementing class passes views by
   * position from its lookup array. Swapping two arguments of the same type, such as containName
   * and containPriceP, would still compile but would wire the wrong views.
   */
  protected PremiumDailogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnPremium, RelativeLayout btnPremiumProduct, RelativeLayout btnSingleItem,
      ImageView cancelBtn, TextView containName, TextView containPriceP, TextView getPremium,
      RelativeLayout monthlyPriceLayout, TextView tvStatus, LinearLayout unlockLayout,
      TextView unlockWith) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPremium = btnPremium;
    this.btnPremiumProduct = btnPremiumProduct;
    this.btnSingleItem = btnSingleItem;
    this.cancelBtn = cancelBtn;
    this.containName = containName;
    this.containPriceP = containPriceP;
    this.getPremium = getPremium;
    this.monthlyPriceLayout = monthlyPriceLayout;
    this.tvStatus = tvStatus;
    this.unlockLayout = unlockLayout;
    this.unlockWith = unlockWith;
  }

  @NonNull
  public static PremiumDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the three-argument overload fills in the default component instead.
    return ViewDataBinding.<PremiumDailogBinding>inflateInternal(inflater, R.layout.premium_dailog, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the tree is detached and its root gets no layout parameters
    // from a container.
    return ViewDataBinding.<PremiumDailogBinding>inflateInternal(inflater, R.layout.premium_dailog, null, false, component);
  }

  public static PremiumDailogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiumDailogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a premium_dailog tree, because the lookup is keyed by that layout
    // id.
    return (PremiumDailogBinding)bind(component, view, R.layout.premium_dailog);
  }
}
