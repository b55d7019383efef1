/*
 * Butter Knife view binding for PersonalCentreActivity: the two constructors resolve eighteen
 * views by id under a root and store them in the activity's fields, and unbind sets those fields
 * back to null. Every lookup goes through findRequiredViewAsType. A layout that lacks any of these
 * ids, or holds one under another view type, fails at bind time with the field named in the
 * message rather than later with a null.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCentreActivity_ViewBinding implements Unbinder {
  private PersonalCentreActivity target;

  @UiThread
  public PersonalCentreActivity_ViewBinding(PersonalCentreActivity target) {
    // Binding from the activity alone searches its decor view, so it works only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCentreActivity_ViewBinding(PersonalCentreActivity target, View source) {
    this.target = target;

    target.finishImg = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'ibAdd'", ImageButton.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // The avatar is bound as a CircleImageView from the hdodenhof library, so the layout must
    // declare that type or a subclass.
    target.clvHead = Utils.findRequiredViewAsType(source, R.id.clv_head, "field 'clvHead'", CircleImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    // Bound only as a TextView, so any TextView subclass in the layout satisfies the lookup.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCentreActivity target = this.target;
    // Checked before clearing, so a second call throws; after unbind the activity holds none of
    // these views, and using one gives a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.tvDelete = null;
    target.ibAdd = null;
    target.relative = null;
    target.llTop = null;
    target.iv1 = null;
    target.clvHead = null;
    target.rlHead = null;
    target.iv2 = null;
    target.etName = null;
    target.rlName = null;
    target.iv3 = null;
    target.tvPhoto = null;
    target.rlPhone = null;
    target.activityMain = null;
    target.tvEmail = null;
    target.rlEmail = null;
  }
}
