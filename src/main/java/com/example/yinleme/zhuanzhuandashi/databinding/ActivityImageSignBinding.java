/*
 * Binds the views of the activity_image_sign layout to typed fields, so callers can reach each
 * widget without their own lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind. Both paths end in bind, which looks up
 * each of the forty-one required child views by id in a fixed order and hands them to the private
 * constructor. The resulting object holds only final references that are set once, so it keeps no
 * state beyond the view tree it was built from. If any required view is absent, bind stops at the
 * first missing one and throws a NullPointerException naming that id.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.zhuanzhuandashi.R;
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Instances come only
 * from bind, because the constructor is private and both inflate methods delegate to bind.
 */
public final class ActivityImageSignBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed through getRoot. bind fills it by casting
   * the view it receives to LinearLayout, so a root of any other type fails with
   * ClassCastException once all child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activityImageSignBack;

  @NonNull
  public final RelativeLayout activityImageSignGifBg;

  @NonNull
  public final LinearLayout activityImageSignGifBgLayout;

  @NonNull
  public final ImageView activityImageSignGifImage;

  @NonNull
  public final ImageView activityImageSignGifShuiyin;

  @NonNull
  public final TextView activityImageSignHint;

  @NonNull
  public final TextView activityImageSignRedown;

  @NonNull
  public final TextView activityImageSignSave;

  @NonNull
  public final LinearLayout activityImageSignTabBottomLayout;

  /**
   * This is the app's own TabLayout from its widget package, not a library class. The lookup in
   * bind therefore only accepts a view of that class or a subclass under this id.
   */
  @NonNull
  public final TabLayout activityImageSignTabLayout;

  @NonNull
  public final ImageView activityImageSignTiezhiAdd;

  @NonNull
  public final LinearLayout activityImageSignTiezhiLayout;

  @NonNull
  public final TextView activityImageSignTitle;

  @NonNull
  public final LinearLayout activityImageSignWenziLayout;

  @NonNull
  public final RadioButton activityImageSignWzBai;

  @NonNull
  public final ImageView activityImageSignWzCancel;

  @NonNull
  public final EditText activityImageSignWzEdit;

  @NonNull
  public final RadioButton activityImageSignWzHei;

  @NonNull
  public final RadioButton activityImageSignWzHong;

  @NonNull
  public final RadioButton activityImageSignWzHuang;

  @NonNull
  public final CheckBox activityImageSignWzJiazu;

  @NonNull
  public final LinearLayout activityImageSignWzJiazuBg;

  @NonNull
  public final RadioButton activityImageSignWzJp;

  @NonNull
  public final RadioButton activityImageSignWzLan;

  @NonNull
  public final ImageView activityImageSignWzOk;

  /**
   * This group and activityImageSignWzYsColorRadiogroup are bound as separate fields. The
   * RadioButtons are found by their own ids across the whole tree, so nothing here records which
   * group each button belongs to.
   */
  @NonNull
  public final RadioGroup activityImageSignWzRadiogroup;

  @NonNull
  public final CheckBox activityImageSignWzShanchu;

  @NonNull
  public final LinearLayout activityImageSignWzShanchuBg;

  @NonNull
  public final SeekBar activityImageSignWzToumingdu;

  @NonNull
  public final CheckBox activityImageSignWzXiahua;

  @NonNull
  public final LinearLayout activityImageSignWzXiahuaBg;

  @NonNull
  public final CheckBox activityImageSignWzXieti;

  @NonNull
  public final LinearLayout activityImageSignWzXietiBg;

  @NonNull
  public final RadioButton activityImageSignWzYs;

  @NonNull
  public final RadioGroup activityImageSignWzYsColorRadiogroup;

  @NonNull
  public final LinearLayout activityImageSignWzYsLayout;

  @NonNull
  public final RadioButton activityImageSignWzZidingyi;

  @NonNull
  public final RadioButton activityImageSignWzZt;

  @NonNull
  public final LinearLayout activityImageSignWzZtLayout;

  @NonNull
  public final RecyclerView activityImageSignWzZtRv;

  /**
   * Typed as plain View, so the lookup in bind accepts any kind of view carrying this id. The
   * other fields' lookups also cast to a specific widget class.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * Takes the root plus one argument per field, in field declaration order, and bind passes them
   * positionally. Adding, removing or reordering a view means changing this parameter list, the
   * assignments and the call in bind together. Many neighbouring parameters share a type, so a
   * swapped pair would still compile and silently bind the wrong widget.
   */
  private ActivityImageSignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImageSignBack, @NonNull RelativeLayout activityImageSignGifBg,
      @NonNull LinearLayout activityImageSignGifBgLayout, @NonNull ImageView activityImageSignGifImage,
      @NonNull ImageView activityImageSignGifShuiyin, @NonNull TextView activityImageSignHint,
      @NonNull TextView activityImageSignRedown, @NonNull TextView activityImageSignSave,
      @NonNull LinearLayout activityImageSignTabBottomLayout, @NonNull TabLayout activityImageSignTabLayout,
      @NonNull ImageView activityImageSignTiezhiAdd, @NonNull LinearLayout activityImageSignTiezhiLayout,
      @NonNull TextView activityImageSignTitle, @NonNull LinearLayout activityImageSignWenziLayout,
      @NonNull RadioButton activityImageSignWzBai, @NonNull ImageView activityImageSignWzCancel,
      @NonNull EditText activityImageSignWzEdit, @NonNull RadioButton activityImageSignWzHei,
      @NonNull RadioButton activityImageSignWzHong, @NonNull RadioButton activityImageSignWzHuang,
      @NonNull CheckBox activityImageSignWzJiazu, @NonNull LinearLayout activityImageSignWzJiazuBg,
      @NonNull RadioButton activityImageSignWzJp, @NonNull RadioButton activityImageSignWzLan,
      @NonNull ImageView activityImageSignWzOk, @NonNull RadioGroup activityImageSignWzRadiogroup,
      @NonNull CheckBox activityImageSignWzShanchu, @NonNull LinearLayout activityImageSignWzShanchuBg,
      @NonNull SeekBar activityImageSignWzToumingdu, @NonNull CheckBox activityImageSignWzXiahua,
      @NonNull LinearLayout activityImageSignWzXiahuaBg, @NonNull CheckBox activityImageSignWzXieti,
      @NonNull LinearLayout activityImageSignWzXietiBg, @NonNull RadioButton activityImageSignWzYs,
      @NonNull RadioGroup activityImageSignWzYsColorRadiogroup,
      @NonNull LinearLayout activityImageSignWzYsLayout,
      @NonNull RadioButton activityImageSignWzZidingyi, @NonNull RadioButton activityImageSignWzZt,
      @NonNull LinearLayout activityImageSignWzZtLayout, @NonNull RecyclerView activityImageSignWzZtRv,
      @NonNull View layoutStatusHeight) {
    // Plain assignments with no checks of their own. The @NonNull guarantees rest entirely on bind
    // having broken out on any null before it gets here.
    this.rootView = rootView;
    this.activityImageSignBack = activityImageSignBack;
    this.activityImageSignGifBg = activityImageSignGifBg;
    this.activityImageSignGifBgLayout = activityImageSignGifBgLayout;
    this.activityImageSignGifImage = activityImageSignGifImage;
    this.activityImageSignGifShuiyin = activityImageSignGifShuiyin;
    this.activityImageSignHint = activityImageSignHint;
    this.activityImageSignRedown = activityImageSignRedown;
    this.activityImageSignSave = activityImageSignSave;
    this.activityImageSignTabBottomLayout = activityImageSignTabBottomLayout;
    this.activityImageSignTabLayout = activityImageSignTabLayout;
    this.activityImageSignTiezhiAdd = activityImageSignTiezhiAdd;
    this.activityImageSignTiezhiLayout = activityImageSignTiezhiLayout;
    this.activityImageSignTitle = activityImageSignTitle;
    this.activityImageSignWenziLayout = activityImageSignWenziLayout;
    this.activityImageSignWzBai = activityImageSignWzBai;
    this.activityImageSignWzCancel = activityImageSignWzCancel;
    this.activityImageSignWzEdit = activityImageSignWzEdit;
    this.activityImageSignWzHei = activityImageSignWzHei;
    this.activityImageSignWzHong = activityImageSignWzHong;
    this.activityImageSignWzHuang = activityImageSignWzHuang;
    this.activityImageSignWzJiazu = activityImageSignWzJiazu;
    this.activityImageSignWzJiazuBg = activityImageSignWzJiazuBg;
    this.activityImageSignWzJp = activityImageSignWzJp;
    this.activityImageSignWzLan = activityImageSignWzLan;
    this.activityImageSignWzOk = activityImageSignWzOk;
    this.activityImageSignWzRadiogroup = activityImageSignWzRadiogroup;
    this.activityImageSignWzShanchu = activityImageSignWzShanchu;
    this.activityImageSignWzShanchuBg = activityImageSignWzShanchuBg;
    this.activityImageSignWzToumingdu = activityImageSignWzToumingdu;
    this.activityImageSignWzXiahua = activityImageSignWzXiahua;
    this.activityImageSignWzXiahuaBg = activityImageSignWzXiahuaBg;
    this.activityImageSignWzXieti = activityImageSignWzXieti;
    this.activityImageSignWzXietiBg = activityImageSignWzXietiBg;
    this.activityImageSignWzYs = activityImageSignWzYs;
    this.activityImageSignWzYsColorRadiogroup = activityImageSignWzYsColorRadiogroup;
    this.activityImageSignWzYsLayout = activityImageSignWzYsLayout;
    this.activityImageSignWzZidingyi = activityImageSignWzZidingyi;
    this.activityImageSignWzZt = activityImageSignWzZt;
    this.activityImageSignWzZtLayout = activityImageSignWzZtLayout;
    this.activityImageSignWzZtRv = activityImageSignWzZtRv;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received; no new view is created per call, so repeated calls give
    // the identical instance.
    return rootView;
  }

  @NonNull
  public static ActivityImageSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent from which to create layout params for the
    // root. The result is left unattached, and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, and bind
    // needs that root to search from and to cast to LinearLayout. Passing true here would hand
    // bind the parent instead.
    View root = inflater.inflate(R.layout.activity_image_sign, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent. This step runs before any lookup.
      parent.addView(root);
    }
    // Lookups run on the fresh tree whether or not it was attached. An incomplete layout therefore
    // throws here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityImageSignBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump straight past the return with a single
    // break. The only normal way out of the block is the return at its end, so the code after the
    // block runs only on failure.
    missingId: {
      // Lookup order decides which id is reported when several are missing. For example, with both
      // activity_image_sign_back and layout_status_height absent, the exception names
      // activity_image_sign_back, because the first null breaks out before later ids are tried.
      id = com.example.yinleme.ysds.R.id.activity_image_sign_back;
      // findChildViewById searches rootView's children and their subtrees and returns null when
      // nothing matches. Its generic result is cast to ImageView at this assignment, so a view of
      // another class with this id throws ClassCastException instead of reaching the break.
      ImageView activityImageSignBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignBack == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_gif_bg;
      RelativeLayout activityImageSignGifBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifBg == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_gif_bg_layout;
      LinearLayout activityImageSignGifBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifBgLayout == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_gif_image;
      ImageView activityImageSignGifImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifImage == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_gif_shuiyin;
      ImageView activityImageSignGifShuiyin = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifShuiyin == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_hint;
      TextView activityImageSignHint = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignHint == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_redown;
      TextView activityImageSignRedown = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignRedown == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_save;
      TextView activityImageSignSave = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignSave == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_tab_bottom_layout;
      LinearLayout activityImageSignTabBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTabBottomLayout == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_tab_layout;
      // The cast here targets the widget package's TabLayout. A layout that declares a different
      // tab class under this id fails at this assignment, not through the missing-view path.
      TabLayout activityImageSignTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTabLayout == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_tiezhi_add;
      ImageView activityImageSignTiezhiAdd = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTiezhiAdd == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_tiezhi_layout;
      LinearLayout activityImageSignTiezhiLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTiezhiLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_title;
      TextView activityImageSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTitle == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wenzi_layout;
      LinearLayout activityImageSignWenziLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWenziLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_bai;
      RadioButton activityImageSignWzBai = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzBai == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_cancel;
      ImageView activityImageSignWzCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzCancel == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_edit;
      // The same cast rule applies: the view under this id must be an EditText or a subclass of
      // it, or this assignment throws before the null check is reached.
      EditText activityImageSignWzEdit = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzEdit == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_hei;
      RadioButton activityImageSignWzHei = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzHei == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_hong;
      RadioButton activityImageSignWzHong = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzHong == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_huang;
      RadioButton activityImageSignWzHuang = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzHuang == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_jiazu;
      CheckBox activityImageSignWzJiazu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzJiazu == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_jiazu_bg;
      LinearLayout activityImageSignWzJiazuBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzJiazuBg == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_jp;
      RadioButton activityImageSignWzJp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzJp == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_lan;
      RadioButton activityImageSignWzLan = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzLan == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_ok;
      ImageView activityImageSignWzOk = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzOk == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_radiogroup;
      RadioGroup activityImageSignWzRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzRadiogroup == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_shanchu;
      CheckBox activityImageSignWzShanchu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzShanchu == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_shanchu_bg;
      LinearLayout activityImageSignWzShanchuBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzShanchuBg == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_toumingdu;
      // Only the view's presence and type are checked here. Its range and starting progress come
      // from the layout as inflated, and bind leaves them unchanged.
      SeekBar activityImageSignWzToumingdu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzToumingdu == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_xiahua;
      CheckBox activityImageSignWzXiahua = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXiahua == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_xiahua_bg;
      LinearLayout activityImageSignWzXiahuaBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXiahuaBg == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_xieti;
      CheckBox activityImageSignWzXieti = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXieti == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_xieti_bg;
      LinearLayout activityImageSignWzXietiBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXietiBg == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_ys;
      RadioButton activityImageSignWzYs = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzYs == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_ys_color_radiogroup;
      // Nested groups are found independently of their parents. A RadioGroup inside another
      // container still resolves, because the search covers the whole subtree of each child of
      // rootView.
      RadioGroup activityImageSignWzYsColorRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzYsColorRadiogroup == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_ys_layout;
      LinearLayout activityImageSignWzYsLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzYsLayout == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_zidingyi;
      RadioButton activityImageSignWzZidingyi = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZidingyi == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_zt;
      RadioButton activityImageSignWzZt = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZt == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_zt_layout;
      LinearLayout activityImageSignWzZtLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZtLayout == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.activity_image_sign_wz_zt_rv;
      RecyclerView activityImageSignWzZtRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZtRv == null) {
        break missingId;
      }

      id = com.example.yinleme.ysds.R.id.layout_status_height;
      // The last lookup. Passing this check means all forty-one ids resolved, and control reaches
      // the constructor call.
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The cast is the only check on the root's type, and it runs after every child was found. A
      // root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view exception.
      return new ActivityImageSignBinding((LinearLayout) rootView, activityImageSignBack,
          activityImageSignGifBg, activityImageSignGifBgLayout, activityImageSignGifImage,
          activityImageSignGifShuiyin, activityImageSignHint, activityImageSignRedown,
          activityImageSignSave, activityImageSignTabBottomLayout, activityImageSignTabLayout,
          activityImageSignTiezhiAdd, activityImageSignTiezhiLayout, activityImageSignTitle,
          activityImageSignWenziLayout, activityImageSignWzBai, activityImageSignWzCancel,
          activityImageSignWzEdit, activityImageSignWzHei, activityImageSignWzHong,
          activityImageSignWzHuang, activityImageSignWzJiazu, activityImageSignWzJiazuBg,
          activityImageSignWzJp, activityImageSignWzLan, activityImageSignWzOk,
          activityImageSignWzRadiogroup, activityImageSignWzShanchu, activityImageSignWzShanchuBg,
          activityImageSignWzToumingdu, activityImageSignWzXiahua, activityImageSignWzXiahuaBg,
          activityImageSignWzXieti, activityImageSignWzXietiBg, activityImageSignWzYs,
          activityImageSignWzYsColorRadiogroup, activityImageSignWzYsLayout,
          activityImageSignWzZidingyi, activityImageSignWzZt, activityImageSignWzZtLayout,
          activityImageSignWzZtRv, layoutStatusHeight);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    // getResourceName turns that id into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null lets bind and both inflate methods be marked
    // @NonNull. The message is the fixed prefix followed by the resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
