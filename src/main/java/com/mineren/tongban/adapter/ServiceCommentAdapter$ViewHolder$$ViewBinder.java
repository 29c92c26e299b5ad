/*
 * Fills the nine view fields of a ServiceCommentAdapter.ViewHolder from a comment row, and clears
 * them again. bind looks up each view by its resource id in the source through the ButterKnife
 * finder and casts it to the field's type. unbind sets the same nine fields to null, so the holder
 * no longer holds the row's views.
 */
package com.mineren.tongban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mineren.tongban.R;
import com.mineren.tongban.widget.CircleImageView;
import com.mineren.tongban.widget.RatingBar;

public class ServiceCommentAdapter$ViewHolder$$ViewBinder<T extends ServiceCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a row layout missing any of these ids makes
   * binding fail instead of leaving a field null. The quoted field name only labels which field
   * failed. The cast takes the target field's declared type, so civPhoto receives a
   * CircleImageView and ratingBar the app's own RatingBar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civPhoto, "field 'civPhoto'");
    target.civPhoto = finder.castView(view, R.id.civPhoto, "field 'civPhoto'");
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.ivSex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tvReply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tvReply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.llytReplies, "field 'llytReplies'");
    target.llytReplies = finder.castView(view, R.id.llytReplies, "field 'llytReplies'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. The holder's views stay null until
   * it is bound again.
   */
  @Override public void unbind(T target) {
    target.civPhoto = null;
    target.ivSex = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.ratingBar = null;
    target.tvScore = null;
    target.tvDescription = null;
    target.tvReply = null;
    target.llytReplies = null;
  }
}
