/*
 * Provides a six-box entry field for a verification code. Typing goes into one EditText from the
 * inflated layout, and each change spreads its characters across six item views, highlights the
 * next box, and passes the full string to an optional MobileTextWatcher. Clicking the view or
 * attaching it to a window asks for the soft keyboard on that EditText, and detaching clears the
 * highlight on every box.
 */
package com.teltavik.bookreader.widget.code;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.engine.LogManager;

import java.util.ArrayList;
import java.util.List;

public class MobileVerifyView extends RelativeLayout {

  /**
   * Boxes in on-screen order; setSelection maps the character at index i to box i.
   */
  private final List<MobileVerifyItemView> itemViewList = new ArrayList<>();
  private final EditText etInput;
  private MobileTextWatcher textWatcher;

  public MobileVerifyView(Context context) {
    this(context, (AttributeSet) null);
  }

  public MobileVerifyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MobileVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflating with this view as root attaches the layout's children, which is what lets the
    // findViewById calls below find them.
    inflate(context, R.layout.view_mobile_verify, this);

    etInput = findViewById(R.id.et_input);
    itemViewList.add(findViewById(R.id.item_view1));
    itemViewList.add(findViewById(R.id.item_view2));
    itemViewList.add(findViewById(R.id.item_view3));
    itemViewList.add(findViewById(R.id.item_view4));
    itemViewList.add(findViewById(R.id.item_view5));
    itemViewList.add(findViewById(R.id.item_view6));

    etInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Boxes are refreshed before the listener is called, so any callback code sees the display
        // already matching the code it receives.
        setSelection();
        if (textWatcher != null) {
          textWatcher.onTextChanged(etInput.getText().toString());
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    setOnClickListener(view -> {
      showSoftKeyBoard();

      // Records the click with the app's logging singleton after the keyboard request.
      LogManager.INSTANCE.logClick(this, view, null);
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    setSelection();
    showSoftKeyBoard();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    for (MobileVerifyItemView itemView : itemViewList) {
      itemView.setFocus(false);
    }
  }

  //把输入的验证码逐位显示到各个格子，并把焦点移到下一个待输入的格子
  private void setSelection() {
    String code = etInput.getText().toString();
    int length = etInput.length();
    for (int i = 0; i < itemViewList.size(); i++) {
      if (i < length) {
        itemViewList.get(i).setText(code.substring(i, i + 1));
      } else {
        itemViewList.get(i).setText("");
      }
      itemViewList.get(i).setFocus(false);
    }
    // With fewer than six characters, the box at index length, the next empty one, is highlighted,
    // e.g. 3 characters highlight the fourth box. At six or more the last box stays highlighted,
    // and the loop above shows only the first six characters.
    if (length < 6) {
      itemViewList.get(length).setFocus(true);
    } else {
      itemViewList.get(5).setFocus(true);
    }
  }

  //显示软键盘接收验证码输入
  private void showSoftKeyBoard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // Posting defers the keyboard request to a later pass of the UI thread's queue, after the
    // current attach or click handling has finished.
    etInput.post(() -> inputMethodManager.showSoftInput(etInput, 0));
  }

  public void setTextWatcher(MobileTextWatcher textWatcher) {
    this.textWatcher = textWatcher;
  }

  /**
   * Receives the whole current input string after every text change, not just the changed
   * characters.
   */
  public interface MobileTextWatcher {

    void onTextChanged(String code);
  }

}
