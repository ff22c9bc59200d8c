/*
 * Copies references to the views of an inflated layout into fields of a PlaybackFragment, and
 * later clears them again. The constructor looks up each view under the given root by resource id
 * with ButterKnife's Utils.findRequiredViewAsType, checks its class and writes it straight into
 * the target's field, so those fields must be reachable from this class in the same package. The
 * instance keeps the target so that unbind can null the same 160 fields in the same order and then
 * reject any second call. Control runs one way: the constructor first, then at most one successful
 * unbind.
 */
package com.pribetra.sunview.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.phasedseekbar.PhasedSeekBar;

/**
 * Implements ButterKnife's Unbinder, whose single method unbind is the only way offered here to
 * drop the view references written by the constructor; each instance serves exactly one bind and
 * one unbind.
 */
public class PlaybackFragment_ViewBinding implements Unbinder {
  /**
   * The only state of this class: non-null from construction until unbind sets it to null, and
   * that null is what marks the bindings as cleared.
   */
  private PlaybackFragment target;

  /**
   * Needs a non-null target and a source view that is the root of the inflated layout; every
   * lookup searches only within source, so an id outside that tree fails. Lookups run top to
   * bottom and stop at the first failure, which throws IllegalStateException and leaves the fields
   * already assigned set on the target while the rest stay untouched.
   */
  public PlaybackFragment_ViewBinding(PlaybackFragment target, View source) {
    // Stored before any lookup; if a lookup below throws, the constructor never returns, so no
    // caller ever gets this object to unbind.
    this.target = target;

    // Every line follows one pattern: findViewById on source with the id, an IllegalStateException
    // whose message includes the quoted description when no view has that id, then a cast to the
    // given class, which throws the same exception type when the found view is not an instance of
    // it. Here the view under R.id.playback_scroll_view must be a DraggableGridViewPager or a
    // subclass of it.
    target.mGridViewPager = Utils.findRequiredViewAsType(source, R.id.playback_scroll_view, "field 'mGridViewPager'", DraggableGridViewPager.class);
    // RelativeLayout is requested, so if the layout declared this id on a LinearLayout instead,
    // the cast would fail here at bind time rather than later when the field is first used.
    target.playback_viewgroup = Utils.findRequiredViewAsType(source, R.id.playback_viewgroup, "field 'playback_viewgroup'", RelativeLayout.class);
    // The quoted string only feeds error messages; it names the field, not the id, so a failure
    // report points at the fragment field that could not be filled.
    target.playback_pager_num = Utils.findRequiredViewAsType(source, R.id.playback_pager_num, "field 'playback_pager_num'", TextView.class);
    target.playback_capture_and_rec = Utils.findRequiredViewAsType(source, R.id.playback_capture_and_rec, "field 'playback_capture_and_rec'", LinearLayout.class);
    target.ll_playback_time = Utils.findRequiredViewAsType(source, R.id.ll_playback_time, "field 'll_playback_time'", LinearLayout.class);
    target.ll_full_playback_time = Utils.findRequiredViewAsType(source, R.id.ll_full_playback_time, "field 'll_full_playback_time'", LinearLayout.class);
    // ImageView is requested for this and many later fields; the cast accepts any ImageView
    // subclass the layout uses, but not a view outside that hierarchy.
    target.playback_capture = Utils.findRequiredViewAsType(source, R.id.playback_capture, "field 'playback_capture'", ImageView.class);
    target.tv_playback_year_month_data = Utils.findRequiredViewAsType(source, R.id.tv_playback_year_month_data, "field 'tv_playback_year_month_data'", TextView.class);
    target.tv_playback_hour_minutes_seconds = Utils.findRequiredViewAsType(source, R.id.tv_playback_hour_minutes_seconds, "field 'tv_playback_hour_minutes_seconds'", TextView.class);
    target.tv_full_playback_year_month_data = Utils.findRequiredViewAsType(source, R.id.tv_full_playback_year_month_data, "field 'tv_full_playback_year_month_data'", TextView.class);
    target.tv_full_playback_hour_minutes_seconds = Utils.findRequiredViewAsType(source, R.id.tv_full_playback_hour_minutes_seconds, "field 'tv_full_playback_hour_minutes_seconds'", TextView.class);
    target.playback_record = Utils.findRequiredViewAsType(source, R.id.playback_record, "field 'playback_record'", ImageView.class);
    target.iv_full_playback_back = Utils.findRequiredViewAsType(source, R.id.iv_full_playback_back, "field 'iv_full_playback_back'", ImageView.class);
    // RadioGroup is requested here and for playback_full_screen_bt further down, so both ids must
    // name a RadioGroup, or a subclass of it, in the layout.
    target.playback_screen_bt = Utils.findRequiredViewAsType(source, R.id.playback_screen_bt, "field 'playback_screen_bt'", RadioGroup.class);
    target.full_ll_bottom_view = Utils.findRequiredViewAsType(source, R.id.full_ll_bottom_view, "field 'full_ll_bottom_view'", LinearLayout.class);
    target.playback_screen = Utils.findRequiredViewAsType(source, R.id.playback_screen, "field 'playback_screen'", ImageView.class);
    target.playback_audio_open = Utils.findRequiredViewAsType(source, R.id.playback_audio_open, "field 'playback_audio_open'", ImageView.class);
    // Both playback_play here and playback_full_play further down are ImageView lookups under
    // different ids, so the regular and full versions are distinct view objects, not one view
    // bound twice.
    target.playback_play = Utils.findRequiredViewAsType(source, R.id.playback_play, "field 'playback_play'", ImageView.class);
    target.playback_date = Utils.findRequiredViewAsType(source, R.id.playback_date, "field 'playback_date'", ImageView.class);
    target.playback_stream = Utils.findRequiredViewAsType(source, R.id.playback_stream, "field 'playback_stream'", ImageView.class);
    target.playback_fullscreen = Utils.findRequiredViewAsType(source, R.id.playback_fullscreen, "field 'playback_fullscreen'", ImageView.class);
    // ScalePanel is an application view class; the cast accepts the view only if it is a
    // ScalePanel instance, and full_playback_ScalePanel below needs the same for its own id.
    target.playback_ScalePanel = Utils.findRequiredViewAsType(source, R.id.playback_ScalePanel, "field 'playback_ScalePanel'", ScalePanel.class);
    target.playback_qualitygroup = Utils.findRequiredViewAsType(source, R.id.playback_qualitygroup, "field 'playback_qualitygroup'", LinearLayout.class);
    // The three TextViews under ids ending in HD, Fluency and Mobile are looked up one by one;
    // each needs its own id in the tree, because with a shared id findViewById would hand the
    // first match in the tree to every field that asks for it.
    target.playback_qualityHD = Utils.findRequiredViewAsType(source, R.id.playback_qualityHD, "field 'playback_qualityHD'", TextView.class);
    target.playback_qualityFluency = Utils.findRequiredViewAsType(source, R.id.playback_qualityFluency, "field 'playback_qualityFluency'", TextView.class);
    target.playback_qualityMobile = Utils.findRequiredViewAsType(source, R.id.playback_qualityMobile, "field 'playback_qualityMobile'", TextView.class);
    target.playback_screen_layout = Utils.findRequiredViewAsType(source, R.id.playback_screen_layout, "field 'playback_screen_layout'", RelativeLayout.class);
    target.playback_speed = Utils.findRequiredViewAsType(source, R.id.playback_speed, "field 'playback_speed'", ImageView.class);
    target.playback_fish = Utils.findRequiredViewAsType(source, R.id.playback_fish, "field 'playback_fish'", ImageView.class);
    // Field and id names differ here: the field playback_fishmode is filled from
    // R.id.live_fishmode, so renaming either side must keep this pairing, and an error message
    // names the field while the id actually searched is the live_ one.
    target.playback_fishmode = Utils.findRequiredViewAsType(source, R.id.live_fishmode, "field 'playback_fishmode'", LinearLayout.class);
    target.playback_more = Utils.findRequiredViewAsType(source, R.id.playback_more, "field 'playback_more'", ImageView.class);
    target.full_ll_gone_view = Utils.findRequiredViewAsType(source, R.id.full_ll_gone_view, "field 'full_ll_gone_view'", LinearLayout.class);
    target.playback_panorama_mode = Utils.findRequiredViewAsType(source, R.id.playback_panorama_mode, "field 'playback_panorama_mode'", ImageView.class);
    target.playback_panorama_mode_view6 = Utils.findRequiredViewAsType(source, R.id.playback_panorama_mode_view6, "field 'playback_panorama_mode_view6'", ImageView.class);
    target.playback_full_panorama_mode_view6 = Utils.findRequiredViewAsType(source, R.id.playback_full_panorama_mode_view6, "field 'playback_full_panorama_mode_view6'", ImageView.class);
    // MultiLineRadioGroup is requested rather than RadioGroup; the cast succeeds only if the view
    // under this id is a MultiLineRadioGroup instance, whatever its base class may be.
    target.playback_panorama_mode_layout = Utils.findRequiredViewAsType(source, R.id.playback_panorama_mode_layout, "field 'playback_panorama_mode_layout'", MultiLineRadioGroup.class);
    target.ll_playback_panorama_dialog = Utils.findRequiredViewAsType(source, R.id.ll_playback_panorama_dialog, "field 'll_playback_panorama_dialog'", LinearLayout.class);
    target.playback_synchronize_layout = Utils.findRequiredViewAsType(source, R.id.playback_synchronize_layout, "field 'playback_synchronize_layout'", LinearLayout.class);
    target.ll_playback_vertical_screen = Utils.findRequiredViewAsType(source, R.id.ll_playback_vertical_screen, "field 'll_playback_vertical_screen'", LinearLayout.class);
    target.ll_playback_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_playback_bottom_layout, "field 'll_playback_bottom_layout'", LinearLayout.class);
    // Again a playback_ field is filled from a live_ id; the next three lines do the same for the
    // _v, _cruise and fishshow_fish fields.
    target.playback_fishmode_h = Utils.findRequiredViewAsType(source, R.id.live_fishmode_h, "field 'playback_fishmode_h'", ImageView.class);
    target.playback_fishmode_v = Utils.findRequiredViewAsType(source, R.id.live_fishmode_v, "field 'playback_fishmode_v'", ImageView.class);
    target.playback_fishmode_cruise = Utils.findRequiredViewAsType(source, R.id.live_fishmode_cruise, "field 'playback_fishmode_cruise'", ImageView.class);
    target.playback_fishshow_fish = Utils.findRequiredViewAsType(source, R.id.live_fishshow_fish, "field 'playback_fishshow_fish'", ImageView.class);
    target.playback_seelecte_time = Utils.findRequiredViewAsType(source, R.id.playback_seelecte_time, "field 'playback_seelecte_time'", ImageView.class);
    target.playback_synchronize = Utils.findRequiredViewAsType(source, R.id.playback_synchronize, "field 'playback_synchronize'", ImageView.class);
    // PhasedSeekBar comes from the app's view.phasedseekbar package; this field and
    // playback_full_psb_hor each need a view of that class under their own ids.
    target.playback_psb_hor = Utils.findRequiredViewAsType(source, R.id.playback_psb_hor, "field 'playback_psb_hor'", PhasedSeekBar.class);
    target.playback_advance_retreat_ui = Utils.findRequiredViewAsType(source, R.id.playback_advance_retreat_ui, "field 'playback_advance_retreat_ui'", LinearLayout.class);
    target.playback_full_device_menu_list = Utils.findRequiredViewAsType(source, R.id.playback_full_device_menu_list, "field 'playback_full_device_menu_list'", ImageView.class);
    // The _tv suffix does not fix a type: this field and most later _tv fields are bound as
    // MarqueeMustView, while playback_full_advance_retreat_tv is bound as a LinearLayout. A plain
    // TextView placed under one of the MarqueeMustView ids would fail the cast.
    target.playback_full_device_menu_list_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_device_menu_list_tv, "field 'playback_full_device_menu_list_tv'", MarqueeMustView.class);
    target.playback_frame_play = Utils.findRequiredViewAsType(source, R.id.playback_frame_play, "field 'playback_frame_play'", ImageView.class);
    target.playback_frame_play_tv = Utils.findRequiredViewAsType(source, R.id.playback_frame_play_tv, "field 'playback_frame_play_tv'", MarqueeMustView.class);
    target.playback_full_frame_play = Utils.findRequiredViewAsType(source, R.id.playback_full_frame_play, "field 'playback_full_frame_play'", ImageView.class);
    target.playback_full_frame_play_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_frame_play_tv, "field 'playback_full_frame_play_tv'", MarqueeMustView.class);
    target.playback_land_scop_right = Utils.findRequiredViewAsType(source, R.id.playback_land_scop_right, "field 'playback_land_scop_right'", LinearLayout.class);
    // Two more fields whose ids carry the live_ prefix: playback_full_capture and
    // playback_full_record come from R.id.live_full_capture and R.id.live_full_record.
    target.playback_full_capture = Utils.findRequiredViewAsType(source, R.id.live_full_capture, "field 'playback_full_capture'", ImageView.class);
    target.playback_full_record = Utils.findRequiredViewAsType(source, R.id.live_full_record, "field 'playback_full_record'", ImageView.class);
    target.playback_full_screen_bt = Utils.findRequiredViewAsType(source, R.id.playback_full_screen_bt, "field 'playback_full_screen_bt'", RadioGroup.class);
    target.playback_full_qualitygroup = Utils.findRequiredViewAsType(source, R.id.playback_full_qualitygroup, "field 'playback_full_qualitygroup'", LinearLayout.class);
    // The three full-quality TextViews are filled from ids beginning live_full_, not
    // playback_full_.
    target.playback_full_qualityHD = Utils.findRequiredViewAsType(source, R.id.live_full_qualityHD, "field 'playback_full_qualityHD'", TextView.class);
    target.playback_full_qualityFluency = Utils.findRequiredViewAsType(source, R.id.live_full_qualityFluency, "field 'playback_full_qualityFluency'", TextView.class);
    target.playback_full_qualityMobile = Utils.findRequiredViewAsType(source, R.id.live_full_qualityMobile, "field 'playback_full_qualityMobile'", TextView.class);
    target.playback_full_screen = Utils.findRequiredViewAsType(source, R.id.playback_full_screen, "field 'playback_full_screen'", ImageView.class);
    target.playback_full_audio_open = Utils.findRequiredViewAsType(source, R.id.playback_full_audio_open, "field 'playback_full_audio_open'", ImageView.class);
    target.playback_full_play = Utils.findRequiredViewAsType(source, R.id.playback_full_play, "field 'playback_full_play'", ImageView.class);
    target.playback_full_fish = Utils.findRequiredViewAsType(source, R.id.playback_full_fish, "field 'playback_full_fish'", ImageView.class);
    target.playback_full_date = Utils.findRequiredViewAsType(source, R.id.playback_full_date, "field 'playback_full_date'", ImageView.class);
    target.playback_full_more = Utils.findRequiredViewAsType(source, R.id.playback_full_more, "field 'playback_full_more'", ImageView.class);
    target.playback_full_back = Utils.findRequiredViewAsType(source, R.id.playback_full_back, "field 'playback_full_back'", ImageView.class);
    target.playback_full_time = Utils.findRequiredViewAsType(source, R.id.playback_full_time, "field 'playback_full_time'", ImageView.class);
    target.playback_full_stream = Utils.findRequiredViewAsType(source, R.id.playback_full_stream, "field 'playback_full_stream'", ImageView.class);
    target.playback_full_fullscreen = Utils.findRequiredViewAsType(source, R.id.playback_full_fullscreen, "field 'playback_full_fullscreen'", ImageView.class);
    // Second ScalePanel lookup; together with playback_ScalePanel above, the layout must hold two
    // ScalePanel views under distinct ids.
    target.full_playback_ScalePanel = Utils.findRequiredViewAsType(source, R.id.full_playback_ScalePanel, "field 'full_playback_ScalePanel'", ScalePanel.class);
    target.playback_land_scop_bottom = Utils.findRequiredViewAsType(source, R.id.playback_land_scop_bottom, "field 'playback_land_scop_bottom'", LinearLayout.class);
    target.playback_land_scop_bottom_more = Utils.findRequiredViewAsType(source, R.id.playback_land_scop_bottom_more, "field 'playback_land_scop_bottom_more'", LinearLayout.class);
    target.playback_full_fish_layout = Utils.findRequiredViewAsType(source, R.id.playback_full_fish_layout, "field 'playback_full_fish_layout'", RelativeLayout.class);
    target.tv_playback_full_fish = Utils.findRequiredViewAsType(source, R.id.tv_playback_full_fish, "field 'tv_playback_full_fish'", TextView.class);
    target.tv_playback_full_panorama_title = Utils.findRequiredViewAsType(source, R.id.tv_playback_full_panorama_title, "field 'tv_playback_full_panorama_title'", TextView.class);
    target.playback_full_fishmode = Utils.findRequiredViewAsType(source, R.id.playback_full_fishmode, "field 'playback_full_fishmode'", LinearLayout.class);
    target.playback_full_fishmode_h = Utils.findRequiredViewAsType(source, R.id.playback_full_fishmode_h, "field 'playback_full_fishmode_h'", ImageView.class);
    target.playback_full_fishmode_v = Utils.findRequiredViewAsType(source, R.id.playback_full_fishmode_v, "field 'playback_full_fishmode_v'", ImageView.class);
    target.playback_full_fishmode_cruise = Utils.findRequiredViewAsType(source, R.id.playback_full_fishmode_cruise, "field 'playback_full_fishmode_cruise'", ImageView.class);
    target.playback_full_fishshow_fish = Utils.findRequiredViewAsType(source, R.id.playback_full_fishshow_fish, "field 'playback_full_fishshow_fish'", ImageView.class);
    // Worked case: if the layout lacks R.id.playback_full_fishmode_h_dialog1, this call throws
    // IllegalStateException mentioning field 'playback_full_fishmode_h_dialog1'. The constructor
    // stops there, every field above is already set, and this one and all below keep their
    // previous values.
    target.playback_full_fishmode_h_dialog1 = Utils.findRequiredViewAsType(source, R.id.playback_full_fishmode_h_dialog1, "field 'playback_full_fishmode_h_dialog1'", LinearLayout.class);
    target.playback_dialog_full_fishmode_h = Utils.findRequiredViewAsType(source, R.id.playback_dialog_full_fishmode_h, "field 'playback_dialog_full_fishmode_h'", ImageView.class);
    target.playback_dialog_full_fishmode_column = Utils.findRequiredViewAsType(source, R.id.playback_dialog_full_fishmode_column, "field 'playback_dialog_full_fishmode_column'", ImageView.class);
    target.playback_dialog_full_fishmode_180 = Utils.findRequiredViewAsType(source, R.id.playback_dialog_full_fishmode_180, "field 'playback_dialog_full_fishmode_180'", ImageView.class);
    target.playback_dialog_full_fishmode_90 = Utils.findRequiredViewAsType(source, R.id.playback_dialog_full_fishmode_90, "field 'playback_dialog_full_fishmode_90'", ImageView.class);
    // The field playback_full_fishmode_h_dialog2 is filled from R.id.live_full_fishmode_h_dialog2,
    // while its sibling dialog1 above uses a playback_ id.
    target.playback_full_fishmode_h_dialog2 = Utils.findRequiredViewAsType(source, R.id.live_full_fishmode_h_dialog2, "field 'playback_full_fishmode_h_dialog2'", LinearLayout.class);
    target.playback_dialog2_full_fishmode_h = Utils.findRequiredViewAsType(source, R.id.playback_dialog2_full_fishmode_h, "field 'playback_dialog2_full_fishmode_h'", ImageView.class);
    target.playback_dialog2_full_fishmode_panorama = Utils.findRequiredViewAsType(source, R.id.playback_dialog2_full_fishmode_panorama, "field 'playback_dialog2_full_fishmode_panorama'", ImageView.class);
    target.playback_full_synchronize = Utils.findRequiredViewAsType(source, R.id.playback_full_synchronize, "field 'playback_full_synchronize'", ImageView.class);
    target.delecte_window = Utils.findRequiredViewAsType(source, R.id.delecte_window, "field 'delecte_window'", RelativeLayout.class);
    target.playback_full_pager_num = Utils.findRequiredViewAsType(source, R.id.playback_full_pager_num, "field 'playback_full_pager_num'", TextView.class);
    target.playback_asynchronous_play = Utils.findRequiredViewAsType(source, R.id.playback_asynchronous_play, "field 'playback_asynchronous_play'", TextView.class);
    target.playback_synchronize_play = Utils.findRequiredViewAsType(source, R.id.playback_synchronize_play, "field 'playback_synchronize_play'", TextView.class);
    target.playback_full_synchronize_play = Utils.findRequiredViewAsType(source, R.id.playback_full_synchronize_play, "field 'playback_full_synchronize_play'", TextView.class);
    target.playback_full_asynchronous_play = Utils.findRequiredViewAsType(source, R.id.playback_full_asynchronous_play, "field 'playback_full_asynchronous_play'", TextView.class);
    target.playback_full_synchronize_layout = Utils.findRequiredViewAsType(source, R.id.playback_full_synchronize_layout, "field 'playback_full_synchronize_layout'", LinearLayout.class);
    target.playback_full_psb_hor = Utils.findRequiredViewAsType(source, R.id.playback_full_psb_hor, "field 'playback_full_psb_hor'", PhasedSeekBar.class);
    target.playback_full_speed = Utils.findRequiredViewAsType(source, R.id.playback_full_speed, "field 'playback_full_speed'", ImageView.class);
    target.playback_full_panorama_mode = Utils.findRequiredViewAsType(source, R.id.playback_full_panorama_mode, "field 'playback_full_panorama_mode'", ImageView.class);
    // Two fields of the same MultiLineRadioGroup class come from different ids,
    // playback_full_panorama_mode_layout and playback_full_panorama_mode_ll; each is a separate
    // lookup, so both views must exist.
    target.playback_full_panorama_mode_layout = Utils.findRequiredViewAsType(source, R.id.playback_full_panorama_mode_layout, "field 'playback_full_panorama_mode_layout'", MultiLineRadioGroup.class);
    target.playback_full_panorama_mode_ll = Utils.findRequiredViewAsType(source, R.id.playback_full_panorama_mode_ll, "field 'playback_full_panorama_mode_ll'", MultiLineRadioGroup.class);
    // Bound as LinearLayout despite the _tv suffix, so the view under this id must be a
    // LinearLayout or a subclass of it.
    target.playback_full_advance_retreat_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_advance_retreat_tv, "field 'playback_full_advance_retreat_tv'", LinearLayout.class);
    target.playback_horizontal_screen_bottom = Utils.findRequiredViewAsType(source, R.id.playback_horizontal_screen_bottom, "field 'playback_horizontal_screen_bottom'", LinearLayout.class);
    // The numbered fields _3 and _4 are TextViews looked up under ids with the same names.
    target.playback_full_advance_retreat_tv_3 = Utils.findRequiredViewAsType(source, R.id.playback_full_advance_retreat_tv_3, "field 'playback_full_advance_retreat_tv_3'", TextView.class);
    target.playback_full_advance_retreat_tv_4 = Utils.findRequiredViewAsType(source, R.id.playback_full_advance_retreat_tv_4, "field 'playback_full_advance_retreat_tv_4'", TextView.class);
    target.playback_full_advance_retreat_ui = Utils.findRequiredViewAsType(source, R.id.playback_full_advance_retreat_ui, "field 'playback_full_advance_retreat_ui'", LinearLayout.class);
    target.playback_device_menu_list = Utils.findRequiredViewAsType(source, R.id.playback_device_menu_list, "field 'playback_device_menu_list'", ImageView.class);
    // From here to playback_device_menu_list_tv, each lookup requests MarqueeMustView.
    target.playback_screen_tv = Utils.findRequiredViewAsType(source, R.id.playback_screen_tv, "field 'playback_screen_tv'", MarqueeMustView.class);
    target.playback_stream_tv = Utils.findRequiredViewAsType(source, R.id.playback_stream_tv, "field 'playback_stream_tv'", MarqueeMustView.class);
    target.playback_synchronize_tv = Utils.findRequiredViewAsType(source, R.id.playback_synchronize_tv, "field 'playback_synchronize_tv'", MarqueeMustView.class);
    target.playback_speed_tv = Utils.findRequiredViewAsType(source, R.id.playback_speed_tv, "field 'playback_speed_tv'", MarqueeMustView.class);
    target.playback_panorama_mode_tv = Utils.findRequiredViewAsType(source, R.id.playback_panorama_mode_tv, "field 'playback_panorama_mode_tv'", MarqueeMustView.class);
    target.playback_fish_tv = Utils.findRequiredViewAsType(source, R.id.playback_fish_tv, "field 'playback_fish_tv'", MarqueeMustView.class);
    target.playback_date_tv = Utils.findRequiredViewAsType(source, R.id.playback_date_tv, "field 'playback_date_tv'", MarqueeMustView.class);
    target.playback_seelecte_time_tv = Utils.findRequiredViewAsType(source, R.id.playback_seelecte_time_tv, "field 'playback_seelecte_time_tv'", MarqueeMustView.class);
    target.playback_audio_open_tv = Utils.findRequiredViewAsType(source, R.id.playback_audio_open_tv, "field 'playback_audio_open_tv'", MarqueeMustView.class);
    target.playback_fullscreen_tv = Utils.findRequiredViewAsType(source, R.id.playback_fullscreen_tv, "field 'playback_fullscreen_tv'", MarqueeMustView.class);
    target.playback_full_screen_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_screen_tv, "field 'playback_full_screen_tv'", MarqueeMustView.class);
    target.playback_full_stream_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_stream_tv, "field 'playback_full_stream_tv'", MarqueeMustView.class);
    target.playback_full_synchronize_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_synchronize_tv, "field 'playback_full_synchronize_tv'", MarqueeMustView.class);
    target.playback_full_speed_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_speed_tv, "field 'playback_full_speed_tv'", MarqueeMustView.class);
    target.playback_full_panorama_mode_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_panorama_mode_tv, "field 'playback_full_panorama_mode_tv'", MarqueeMustView.class);
    target.playback_full_fish_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_fish_tv, "field 'playback_full_fish_tv'", MarqueeMustView.class);
    target.playback_full_play_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_play_tv, "field 'playback_full_play_tv'", MarqueeMustView.class);
    target.playback_full_date_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_date_tv, "field 'playback_full_date_tv'", MarqueeMustView.class);
    target.playback_full_time_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_time_tv, "field 'playback_full_time_tv'", MarqueeMustView.class);
    target.playback_full_audio_open_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_audio_open_tv, "field 'playback_full_audio_open_tv'", MarqueeMustView.class);
    target.playback_full_fullscreen_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_fullscreen_tv, "field 'playback_full_fullscreen_tv'", MarqueeMustView.class);
    target.playback_device_menu_list_tv = Utils.findRequiredViewAsType(source, R.id.playback_device_menu_list_tv, "field 'playback_device_menu_list_tv'", MarqueeMustView.class);
    // RadioButton is requested for the four vr and gravity fields, regular and full; a view of
    // another class under these ids would fail the cast.
    target.playback_panorama_mode_view_vr = Utils.findRequiredViewAsType(source, R.id.playback_panorama_mode_view_vr, "field 'playback_panorama_mode_view_vr'", RadioButton.class);
    target.playback_panorama_mode_view_gravity = Utils.findRequiredViewAsType(source, R.id.playback_panorama_mode_view_gravity, "field 'playback_panorama_mode_view_gravity'", RadioButton.class);
    target.playback_full_panorama_mode_view_vr = Utils.findRequiredViewAsType(source, R.id.playback_full_panorama_mode_view_vr, "field 'playback_full_panorama_mode_view_vr'", RadioButton.class);
    target.playback_full_panorama_mode_view_gravity = Utils.findRequiredViewAsType(source, R.id.playback_full_panorama_mode_view_gravity, "field 'playback_full_panorama_mode_view_gravity'", RadioButton.class);
    target.playback_local_cloud_layout = Utils.findRequiredViewAsType(source, R.id.playback_local_cloud_layout, "field 'playback_local_cloud_layout'", LinearLayout.class);
    target.playback_all = Utils.findRequiredViewAsType(source, R.id.playback_all, "field 'playback_all'", LinearLayout.class);
    // The fields live_fishmode_h_dialog1 and _dialog2 are bound from ids with the same names.
    // These ids differ from R.id.playback_full_fishmode_h_dialog1 and
    // R.id.live_full_fishmode_h_dialog2 above, so all four containers must exist in one tree.
    target.live_fishmode_h_dialog1 = Utils.findRequiredViewAsType(source, R.id.live_fishmode_h_dialog1, "field 'live_fishmode_h_dialog1'", LinearLayout.class);
    target.live_fishmode_h_dialog2 = Utils.findRequiredViewAsType(source, R.id.live_fishmode_h_dialog2, "field 'live_fishmode_h_dialog2'", LinearLayout.class);
    // The six dialog image fields are independent lookups; none depends on another, so their order
    // only matters for which failure is reported first.
    target.dialog_fishmode_h = Utils.findRequiredViewAsType(source, R.id.dialog_fishmode_h, "field 'dialog_fishmode_h'", ImageView.class);
    target.dialog_fishmode_column = Utils.findRequiredViewAsType(source, R.id.dialog_fishmode_column, "field 'dialog_fishmode_column'", ImageView.class);
    target.dialog_fishmode_90 = Utils.findRequiredViewAsType(source, R.id.dialog_fishmode_90, "field 'dialog_fishmode_90'", ImageView.class);
    target.dialog_fishmode_180 = Utils.findRequiredViewAsType(source, R.id.dialog_fishmode_180, "field 'dialog_fishmode_180'", ImageView.class);
    target.dialog2_fishmode_h = Utils.findRequiredViewAsType(source, R.id.dialog2_fishmode_h, "field 'dialog2_fishmode_h'", ImageView.class);
    target.dialog2_fishmode_panorama = Utils.findRequiredViewAsType(source, R.id.dialog2_fishmode_panorama, "field 'dialog2_fishmode_panorama'", ImageView.class);
    // playback_local and playback_cloud are TextViews, while playback_local_cloud_layout above is
    // bound separately as a LinearLayout; binding checks only that each id exists under source,
    // not how the views nest.
    target.playback_local = Utils.findRequiredViewAsType(source, R.id.playback_local, "field 'playback_local'", TextView.class);
    target.playback_cloud = Utils.findRequiredViewAsType(source, R.id.playback_cloud, "field 'playback_cloud'", TextView.class);
    // The field full_live_camera_settings starts with full_ rather than playback_full_, yet it is
    // looked up under the same source root as every other field.
    target.full_live_camera_settings = Utils.findRequiredViewAsType(source, R.id.full_live_camera_settings, "field 'full_live_camera_settings'", ImageView.class);
    target.playback_down = Utils.findRequiredViewAsType(source, R.id.playback_down, "field 'playback_down'", ImageView.class);
    target.iv_close_fish = Utils.findRequiredViewAsType(source, R.id.iv_close_fish, "field 'iv_close_fish'", ImageView.class);
    target.iv_playback_close_panorama = Utils.findRequiredViewAsType(source, R.id.iv_playback_close_panorama, "field 'iv_playback_close_panorama'", ImageView.class);
    target.tv_fish_title = Utils.findRequiredViewAsType(source, R.id.tv_fish_title, "field 'tv_fish_title'", TextView.class);
    target.tv_playback_panorama_title = Utils.findRequiredViewAsType(source, R.id.tv_playback_panorama_title, "field 'tv_playback_panorama_title'", TextView.class);
    target.playback_down_tv = Utils.findRequiredViewAsType(source, R.id.playback_down_tv, "field 'playback_down_tv'", MarqueeMustView.class);
    target.full_live_camera_settings_tv = Utils.findRequiredViewAsType(source, R.id.full_live_camera_settings_tv, "field 'full_live_camera_settings_tv'", MarqueeMustView.class);
    target.playback_full_down = Utils.findRequiredViewAsType(source, R.id.playback_full_down, "field 'playback_full_down'", ImageView.class);
    target.playback_full_down_tv = Utils.findRequiredViewAsType(source, R.id.playback_full_down_tv, "field 'playback_full_down_tv'", MarqueeMustView.class);
    target.playback_full_synchronize_bt_layout = Utils.findRequiredViewAsType(source, R.id.playback_full_synchronize_bt_layout, "field 'playback_full_synchronize_bt_layout'", LinearLayout.class);
    // Last lookup; once it returns, each of the 160 fields holds a non-null view of the requested
    // class, and it stays that way until unbind.
    target.playback_full_screen_all = Utils.findRequiredViewAsType(source, R.id.playback_full_screen_all, "field 'playback_full_screen_all'", RelativeLayout.class);
  }

  /**
   * Clears the references written by the constructor; it succeeds only on its first call for this
   * instance.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so that the check and the clearing below use one value while
    // this.target is set to null.
    PlaybackFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException with this message
    // instead of silently returning, so a caller must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which is what makes a repeated call fail the check above; the fields below
    // are then reached through the local copy.
    this.target = null;

    // Each field set in the constructor is set back to null, the same 160 in the same order, so
    // after unbind the fragment holds no view from the released layout, and any fragment code that
    // reads these fields afterwards gets null.
    target.mGridViewPager = null;
    target.playback_viewgroup = null;
    target.playback_pager_num = null;
    target.playback_capture_and_rec = null;
    target.ll_playback_time = null;
    target.ll_full_playback_time = null;
    target.playback_capture = null;
    target.tv_playback_year_month_data = null;
    target.tv_playback_hour_minutes_seconds = null;
    target.tv_full_playback_year_month_data = null;
    target.tv_full_playback_hour_minutes_seconds = null;
    target.playback_record = null;
    target.iv_full_playback_back = null;
    target.playback_screen_bt = null;
    target.full_ll_bottom_view = null;
    target.playback_screen = null;
    target.playback_audio_open = null;
    target.playback_play = null;
    target.playback_date = null;
    target.playback_stream = null;
    target.playback_fullscreen = null;
    target.playback_ScalePanel = null;
    target.playback_qualitygroup = null;
    target.playback_qualityHD = null;
    target.playback_qualityFluency = null;
    target.playback_qualityMobile = null;
    target.playback_screen_layout = null;
    target.playback_speed = null;
    target.playback_fish = null;
    // Cleared by field name alone; the live_ id it was bound from plays no part in unbinding.
    target.playback_fishmode = null;
    target.playback_more = null;
    target.full_ll_gone_view = null;
    target.playback_panorama_mode = null;
    target.playback_panorama_mode_view6 = null;
    target.playback_full_panorama_mode_view6 = null;
    target.playback_panorama_mode_layout = null;
    target.ll_playback_panorama_dialog = null;
    target.playback_synchronize_layout = null;
    target.ll_playback_vertical_screen = null;
    target.ll_playback_bottom_layout = null;
    target.playback_fishmode_h = null;
    target.playback_fishmode_v = null;
    target.playback_fishmode_cruise = null;
    target.playback_fishshow_fish = null;
    target.playback_seelecte_time = null;
    target.playback_synchronize = null;
    target.playback_psb_hor = null;
    target.playback_advance_retreat_ui = null;
    target.playback_full_device_menu_list = null;
    // The _tv fields are cleared like the rest, whatever class they were bound as.
    target.playback_full_device_menu_list_tv = null;
    target.playback_frame_play = null;
    target.playback_frame_play_tv = null;
    target.playback_full_frame_play = null;
    target.playback_full_frame_play_tv = null;
    target.playback_land_scop_right = null;
    target.playback_full_capture = null;
    target.playback_full_record = null;
    target.playback_full_screen_bt = null;
    target.playback_full_qualitygroup = null;
    target.playback_full_qualityHD = null;
    target.playback_full_qualityFluency = null;
    target.playback_full_qualityMobile = null;
    target.playback_full_screen = null;
    target.playback_full_audio_open = null;
    target.playback_full_play = null;
    target.playback_full_fish = null;
    target.playback_full_date = null;
    target.playback_full_more = null;
    target.playback_full_back = null;
    target.playback_full_time = null;
    target.playback_full_stream = null;
    target.playback_full_fullscreen = null;
    // Both ScalePanel fields, playback_ScalePanel above and this one, are released.
    target.full_playback_ScalePanel = null;
    target.playback_land_scop_bottom = null;
    target.playback_land_scop_bottom_more = null;
    target.playback_full_fish_layout = null;
    target.tv_playback_full_fish = null;
    target.tv_playback_full_panorama_title = null;
    target.playback_full_fishmode = null;
    target.playback_full_fishmode_h = null;
    target.playback_full_fishmode_v = null;
    target.playback_full_fishmode_cruise = null;
    target.playback_full_fishshow_fish = null;
    target.playback_full_fishmode_h_dialog1 = null;
    target.playback_dialog_full_fishmode_h = null;
    target.playback_dialog_full_fishmode_column = null;
    target.playback_dialog_full_fishmode_180 = null;
    target.playback_dialog_full_fishmode_90 = null;
    target.playback_full_fishmode_h_dialog2 = null;
    target.playback_dialog2_full_fishmode_h = null;
    target.playback_dialog2_full_fishmode_panorama = null;
    target.playback_full_synchronize = null;
    // Containers and leaf views are cleared alike; unbind touches only the fragment's fields, not
    // listeners, visibility or the view tree itself.
    target.delecte_window = null;
    target.playback_full_pager_num = null;
    target.playback_asynchronous_play = null;
    target.playback_synchronize_play = null;
    target.playback_full_synchronize_play = null;
    target.playback_full_asynchronous_play = null;
    target.playback_full_synchronize_layout = null;
    target.playback_full_psb_hor = null;
    target.playback_full_speed = null;
    target.playback_full_panorama_mode = null;
    target.playback_full_panorama_mode_layout = null;
    // Second field of the MultiLineRadioGroup pair; both are nulled because both were bound.
    target.playback_full_panorama_mode_ll = null;
    target.playback_full_advance_retreat_tv = null;
    target.playback_horizontal_screen_bottom = null;
    target.playback_full_advance_retreat_tv_3 = null;
    target.playback_full_advance_retreat_tv_4 = null;
    target.playback_full_advance_retreat_ui = null;
    target.playback_device_menu_list = null;
    target.playback_screen_tv = null;
    target.playback_stream_tv = null;
    target.playback_synchronize_tv = null;
    target.playback_speed_tv = null;
    target.playback_panorama_mode_tv = null;
    target.playback_fish_tv = null;
    target.playback_date_tv = null;
    target.playback_seelecte_time_tv = null;
    target.playback_audio_open_tv = null;
    target.playback_fullscreen_tv = null;
    target.playback_full_screen_tv = null;
    target.playback_full_stream_tv = null;
    target.playback_full_synchronize_tv = null;
    target.playback_full_speed_tv = null;
    target.playback_full_panorama_mode_tv = null;
    target.playback_full_fish_tv = null;
    target.playback_full_play_tv = null;
    target.playback_full_date_tv = null;
    target.playback_full_time_tv = null;
    target.playback_full_audio_open_tv = null;
    target.playback_full_fullscreen_tv = null;
    target.playback_device_menu_list_tv = null;
    target.playback_panorama_mode_view_vr = null;
    target.playback_panorama_mode_view_gravity = null;
    target.playback_full_panorama_mode_view_vr = null;
    target.playback_full_panorama_mode_view_gravity = null;
    target.playback_local_cloud_layout = null;
    target.playback_all = null;
    // Fields named with live_ are cleared the same way here; the prefix has no effect.
    target.live_fishmode_h_dialog1 = null;
    target.live_fishmode_h_dialog2 = null;
    target.dialog_fishmode_h = null;
    target.dialog_fishmode_column = null;
    target.dialog_fishmode_90 = null;
    target.dialog_fishmode_180 = null;
    target.dialog2_fishmode_h = null;
    target.dialog2_fishmode_panorama = null;
    target.playback_local = null;
    target.playback_cloud = null;
    target.full_live_camera_settings = null;
    target.playback_down = null;
    target.iv_close_fish = null;
    target.iv_playback_close_panorama = null;
    target.tv_fish_title = null;
    target.tv_playback_panorama_title = null;
    target.playback_down_tv = null;
    target.full_live_camera_settings_tv = null;
    target.playback_full_down = null;
    target.playback_full_down_tv = null;
    target.playback_full_synchronize_bt_layout = null;
    // Last field; after this the fragment and this object no longer reference each other, and
    // another call to unbind throws.
    target.playback_full_screen_all = null;
  }
}
