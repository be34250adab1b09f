/*
 * Builds the login-record panel: a tip line with a tappable span, a fixed-height content area and
 * a reset button stacked below it. createView must run first, because it creates the list,
 * adapter, empty view, loading image and button that setRecords and setResetClickListener later
 * use. The content area stacks three children in one RelativeLayout. The list and the empty view
 * start hidden, and the loading image stays visible until setRecords decides which of the other
 * two to reveal. Close and dismiss calls are passed on to the base view's back listener and
 * cancelable flag.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.res.ThemeConfig;
import com.elvano.sdk.platform.common.util.BackgroundUtil;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.yz6.BaseLoginView;
import com.elvano.sdk.platform.common.view.yz6.Yz6XButton;
import com.elvano.sdk.platform.entity.LoginLogEntry;
import com.elvano.sdk.platform.module.common.loading.LoadingImageHelper;
import com.elvano.sdk.platform.module.login.view.contract.LoginRecordContract;
import com.elvano.sdk.platform.module.login.view.qz.ResetLoginSpan;
import com.elvano.sdk.platform.module.login.view.yz6.adapter.RecordAdapter;

import java.util.List;

public class LoginRecordView extends BaseLoginView implements LoginRecordContract {

  private Yz6XButton resetButton;

  private RecordAdapter adapter;
  private ListView recordList;
  private LinearLayout emptyView;
  private ImageView loadingImage;

  /**
   * The ids on the tip text and the content area let the BELOW rules in createView place each row
   * under the previous one, so the two must stay distinct.
   */
  private static final int ID_TITLE = 0x1;

  private static final int ID_CONTENT = 0x2;

  public LoginRecordView(Context context) {
    super(context);
  }

  /**
   * Set in createView and read again by setRecords to build the rounded background, so it is null
   * until createView has run.
   */
  private Context context;

  @Override
  public View createView(Context context, String... params) {
    this.context = context;
    RelativeLayout root = new RelativeLayout(context);

    TextView tapTipText = createTipText(context);
    tapTipText.setId(ID_TITLE);
    // The tip spans the full width and takes only the height of its text.
    RelativeLayout.LayoutParams tapTipParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    tapTipParams.topMargin = DensityUtil.dpToPx(context, 10);

    RelativeLayout contentLayout = createContentLayout(context);
    contentLayout.setId(ID_CONTENT);
    // The fixed 125dp height keeps the reset button at the same place whatever the record count; a
    // long list scrolls inside this box instead of growing it.
    RelativeLayout.LayoutParams recordParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 125));
    recordParams.addRule(RelativeLayout.BELOW, ID_TITLE);
    recordParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    recordParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    recordParams.topMargin = DensityUtil.dpToPx(context, 10);
    recordParams.leftMargin = DensityUtil.dpToPx(context, 24);
    recordParams.rightMargin = DensityUtil.dpToPx(context, 24);

    // Kept in a field so setResetClickListener can attach a listener later; that call needs
    // createView to have run first.
    resetButton = new Yz6XButton(context);
    resetButton.setText("重置登录");
    resetButton.setStyle(0);
    RelativeLayout.LayoutParams btnParams =
        new RelativeLayout.LayoutParams(
            DensityUtil.dpToPx(context, 282), DensityUtil.dpToPx(context, 40));
    btnParams.addRule(RelativeLayout.BELOW, ID_CONTENT);
    btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    btnParams.topMargin = DensityUtil.dpToPx(context, 15);

    root.addView(tapTipText, tapTipParams);
    root.addView(contentLayout, recordParams);
    root.addView(resetButton, btnParams);

    return root;
  }

  private RelativeLayout createContentLayout(Context context) {
    RelativeLayout contentLayout = new RelativeLayout(context);

    recordList = createRecordList(context);

    emptyView = createEmptyView(context);

    loadingImage = createLoadingImage(context);

    RelativeLayout.LayoutParams loadingParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    loadingParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

    // Later children draw on top, so the centred loading image is painted over the list and the
    // empty view while both are still hidden.
    contentLayout.addView(recordList);
    contentLayout.addView(emptyView);
    contentLayout.addView(loadingImage, loadingParams);
    return contentLayout;
  }

  private ImageView createLoadingImage(Context context) {
    ImageView image = new ImageView(context);
    // The helper prepares the image. It stays visible until setRecords hides it, whatever records
    // arrive.
    LoadingImageHelper.bindLoadingImage(context, image);
    return image;
  }

  private LinearLayout createEmptyView(Context context) {
    LinearLayout layout = new LinearLayout(context);

    // Starts hidden. Only setRecords reveals it, and only when the records are null or empty.
    layout.setVisibility(View.GONE);
    layout.setBackground(
        BackgroundUtil.createRoundBackground(context, ThemeConfig.getDialogBackgroundColor()));

    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);

    TextView titleText = new TextView(context);
    titleText.setText("暂无登录记录");
    titleText.setTextColor(0xffffffff);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

    LinearLayout.LayoutParams titleParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleParams.gravity = Gravity.CENTER_HORIZONTAL;
    titleParams.leftMargin = DensityUtil.dpToPx(context, 24);
    titleParams.rightMargin = DensityUtil.dpToPx(context, 24);

    TextView tipText = new TextView(context);
    tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    tipText.setTextColor(0xffc6c5c6);
    tipText.setText("登录管理仅显示通过手机验证、账号密码或者三方授权登录的记录");

    LinearLayout.LayoutParams tipTextParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    tipTextParams.gravity = Gravity.CENTER_HORIZONTAL;
    tipTextParams.topMargin = DensityUtil.dpToPx(context, 10);
    tipTextParams.leftMargin = DensityUtil.dpToPx(context, 24);
    tipTextParams.rightMargin = DensityUtil.dpToPx(context, 24);

    layout.addView(titleText, titleParams);
    layout.addView(tipText, tipTextParams);
    return layout;
  }

  private ListView createRecordList(Context context) {
    ListView listView = new ListView(context);
    adapter = new RecordAdapter(context);
    listView.setAdapter(adapter);
    // Hidden until setRecords gets at least one record, so an empty list frame never flashes
    // before data arrives.
    listView.setVisibility(View.GONE);
    listView.setVerticalScrollBarEnabled(true);
    listView.setHorizontalScrollBarEnabled(false);
    return listView;
  }

  private TextView createTipText(Context context) {
    TextView tipText = new TextView(context);

    SpannableString spannableString = new SpannableString("您的账号在以下设备中登录过，如有异常登录，可通过重置登录清除所有设备自动登录状态");

    // characters 24..28 are the clickable "reset login" words
    spannableString.setSpan(new ResetLoginSpan(this), 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A transparent highlight keeps a tap on the clickable span from leaving a coloured selection
    // box behind the words.
    tipText.setHighlightColor(Color.TRANSPARENT);
    tipText.setText(spannableString);
    tipText.setMovementMethod(LinkMovementMethod.getInstance());
    tipText.setTextColor(0xffffffff);
    tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    tipText.setPadding(
        DensityUtil.dpToPx(context, 24),
        DensityUtil.dpToPx(context, 1),
        DensityUtil.dpToPx(context, 24),
        0);

    // These LinearLayout params are replaced when createView adds the view with its own
    // RelativeLayout params.
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    tipText.setLayoutParams(params);
    return tipText;
  }

  @Override
  public void setRecords(List<LoginLogEntry> records) {
    adapter.setAccounts(records);
    loadingImage.setVisibility(View.GONE);
    if (records == null || records.size() != 1) {
      if (records == null || records.size() <= 1) {
        emptyView.setVisibility(View.VISIBLE);
        return;
      } else {
        recordList.setBackground(
            BackgroundUtil.createRoundBackground(context, ThemeConfig.getDialogBackgroundColor()));
      }
    } else {
      // A single record is shown without the rounded box drawn behind it.
      recordList.setBackgroundColor(Color.TRANSPARENT);
    }
    recordList.setVisibility(View.VISIBLE);
  }

  @Override
  public void setResetClickListener(View.OnClickListener resetClickListener) {
    // The button only exists after createView, so this must be called after it.
    resetButton.setOnClickListener(resetClickListener);
  }

  @Override
  public void setCloseClickListener(View.OnClickListener closeClickListener) {
    // Closing is wired to the base view's back handler rather than to a separate close control.
    setBackListener(closeClickListener);
  }

  @Override
  public void setDismissable(boolean dismissable) {
    setCancelable(dismissable);
  }
}
