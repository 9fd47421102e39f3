/*
 * Four-digit PIN screen that unlocks the app. Digits arrive from on-screen buttons through onClick
 * or from hardware number keys through onKey, and both feed parseActionType, which keeps mList at
 * zero to four digits and calls updateUi to fill the four boxes. When the fourth digit lands,
 * updateUi joins the digits and compares their uppercase hex MD5 with the value stored under
 * settingsSecurity, or asks PlatformManager whether the number is a super PIN. A match clears
 * MainActivity.isAppLocked, posts a sticky MainEvent and finishes the host activity. A mismatch
 * clears the digits and sends a message to mHandler, which shakes the label and empties the boxes.
 */
package com.talrarex.systemsetting.common.view.fragment;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.KeyboardEnum;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PasswordFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {

    private String TAG = "PasswordFragment";
    private Context mContext;//上下文
    private LinearLayout mKeyboard;
    private ImageView mKeyboard_zero;
    private ImageView mKeyboard_one;
    private ImageView mKeyboard_two;
    private ImageView mKeyboard_three;
    private ImageView mKeyboard_four;
    private ImageView mKeyboard_five;
    private ImageView mKeyboard_six;
    private ImageView mKeyboard_seven;
    private ImageView mKeyboard_eight;
    private ImageView mKeyboard_nine;
    private Button mKeyboard_del;
    /**
     * Entered digits in order, each the string value of a KeyboardEnum constant; parseActionType
     * keeps the size between zero and four.
     */
    private ArrayList<String> mList = new ArrayList<>();

    private ImageView box1;
    private ImageView box2;
    private ImageView box3;
    private ImageView box4;
    private TextView passwordlable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_view, container, false);
        // The host activity is kept as the context that updateUi later uses to read the stored
        // hash through SPUtil.
        mContext = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        passwordlable = (TextView) view.findViewById(R.id.primary_pw);
        box1 = (ImageView) view.findViewById(R.id.iv_pw1);
        box2 = (ImageView) view.findViewById(R.id.iv_pw2);
        box3 = (ImageView) view.findViewById(R.id.iv_pw3);
        box4 = (ImageView) view.findViewById(R.id.iv_pw4);

        mKeyboard = (LinearLayout) view.findViewById(R.id.keyboard);
        // The keyboard layout takes focus so hardware key events reach onKey through the listener
        // set on the next line.
        mKeyboard.requestFocus();
        mKeyboard.setOnKeyListener(this);
        mKeyboard_zero = (ImageView) view.findViewById(R.id.pay_keyboard_zero);
        mKeyboard_zero.setOnClickListener(this);
        mKeyboard_one = (ImageView) view.findViewById(R.id.pay_keyboard_one);
        mKeyboard_one.setOnClickListener(this);
        mKeyboard_two = (ImageView) view.findViewById(R.id.pay_keyboard_two);
        mKeyboard_two.setOnClickListener(this);
        mKeyboard_three = (ImageView) view.findViewById(R.id.pay_keyboard_three);
        mKeyboard_three.setOnClickListener(this);
        mKeyboard_four = (ImageView) view.findViewById(R.id.pay_keyboard_four);
        mKeyboard_four.setOnClickListener(this);
        mKeyboard_five = (ImageView) view.findViewById(R.id.pay_keyboard_five);
        mKeyboard_five.setOnClickListener(this);
        mKeyboard_six = (ImageView) view.findViewById(R.id.pay_keyboard_six);
        mKeyboard_six.setOnClickListener(this);
        mKeyboard_seven = (ImageView) view.findViewById(R.id.pay_keyboard_seven);
        mKeyboard_seven.setOnClickListener(this);
        mKeyboard_eight = (ImageView) view.findViewById(R.id.pay_keyboard_eight);
        mKeyboard_eight.setOnClickListener(this);
        mKeyboard_nine = (ImageView) view.findViewById(R.id.pay_keyboard_nine);
        mKeyboard_nine.setOnClickListener(this);
        mKeyboard_del = (Button) view.findViewById(R.id.pay_keyboard_del);
        mKeyboard_del.setOnClickListener(this);
    }

    /**
     * Maps each button id to its KeyboardEnum constant; ids not listed fall through and change
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_keyboard_del:
                parseActionType(KeyboardEnum.del);
                break;
            case R.id.pay_keyboard_eight:
                parseActionType(KeyboardEnum.eight);
                break;
            case R.id.pay_keyboard_five:
                parseActionType(KeyboardEnum.five);
                break;
            case R.id.pay_keyboard_four:
                parseActionType(KeyboardEnum.four);
                break;
            case R.id.pay_keyboard_nine:
                parseActionType(KeyboardEnum.nine);
                break;
            case R.id.pay_keyboard_one:
                parseActionType(KeyboardEnum.one);
                break;
            case R.id.pay_keyboard_seven:
                parseActionType(KeyboardEnum.seven);
                break;
            case R.id.pay_keyboard_six:
                parseActionType(KeyboardEnum.six);
                break;
            case R.id.pay_keyboard_three:
                parseActionType(KeyboardEnum.three);
                break;
            case R.id.pay_keyboard_two:
                parseActionType(KeyboardEnum.two);
                break;
            case R.id.pay_keyboard_zero:
                parseActionType(KeyboardEnum.zero);
                break;
        }
    }

    /**
     * Adds a digit only while fewer than four are held, so a fifth press is ignored. Delete drops
     * the last digit and does nothing on an empty list. longClick clears everything. Every change
     * redraws through updateUi, which also runs the PIN check once four digits are held.
     */
    private void parseActionType(KeyboardEnum keyboardEnum) {
        if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.add) {
            if (mList.size() < 4) {
                mList.add(keyboardEnum.getValue());
                updateUi();
            }
        } else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.delete) {
            if (mList.size() > 0) {
                mList.remove(mList.size() - 1);
                updateUi();
            }
        } else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.longClick) {
            mList.clear();
            updateUi();
        }
    }

    /**
     * Fills one box per entered digit from left to right; for example, two digits leave boxes 1
     * and 2 filled and boxes 3 and 4 empty.
     */
    private void updateUi() {
        if (mList.size() == 0) {
            box1.setImageResource(R.mipmap.no_pw);
            box2.setImageResource(R.mipmap.no_pw);
            box3.setImageResource(R.mipmap.no_pw);
            box4.setImageResource(R.mipmap.no_pw);
        } else if (mList.size() == 1) {
            box1.setImageResource(R.mipmap.have_pw);
            box2.setImageResource(R.mipmap.no_pw);
            box3.setImageResource(R.mipmap.no_pw);
            box4.setImageResource(R.mipmap.no_pw);
        } else if (mList.size() == 2) {
            box1.setImageResource(R.mipmap.have_pw);
            box2.setImageResource(R.mipmap.have_pw);
            box3.setImageResource(R.mipmap.no_pw);
            box4.setImageResource(R.mipmap.no_pw);
        } else if (mList.size() == 3) {
            box1.setImageResource(R.mipmap.have_pw);
            box2.setImageResource(R.mipmap.have_pw);
            box3.setImageResource(R.mipmap.have_pw);
            box4.setImageResource(R.mipmap.no_pw);
        } else if (mList.size() == 4) {
            box1.setImageResource(R.mipmap.have_pw);
            box2.setImageResource(R.mipmap.have_pw);
            box3.setImageResource(R.mipmap.have_pw);
            box4.setImageResource(R.mipmap.have_pw);

            // Joins the digits in entry order, so presses 1, 2, 3, 4 give "1234".
            String pwString = "";
            for (int i = 0;i < mList.size();i++) {
                pwString += mList.get(i);
            }
            // The same four digits are checked two ways: as a hex MD5 string against the stored
            // value, and as an int for the super PIN. parseInt drops leading zeros, so "0042"
            // reaches isMatchSuperPin as 42.
            if (stringMD5(pwString).equals(SPUtil.get(mContext,"settingsSecurity","")) || PlatformManager.getInstance().isMatchSuperPin(Integer.parseInt(pwString))) {
                MainActivity.isAppLocked = false;
                MainEvent mainEvent = new MainEvent<>(MainEvent.EVENT_RESTORE_APP_LOCK_UI);
                // Any equal sticky event is removed before the new one is posted sticky, so
                // subscribers that register later still receive the restore event once the
                // activity has finished.
                EventBus.getDefault().removeStickyEvent(mainEvent);
                EventBus.getDefault().postSticky(mainEvent);
                getActivity().finish();
            } else {
                // The digits are cleared at once so the next press starts a new PIN; the shake and
                // box reset run later through mHandler.
                mList.clear();
                mHandler.sendEmptyMessage(0);

            }
        }
    }

    /**
     * Ignores the message contents. Any message sets the retry text, shakes the label and empties
     * all four boxes, matching the list that updateUi cleared just before sending.
     */
    Handler mHandler = new  Handler () {
        @Override
        public void handleMessage(Message msg) {
            passwordlable.setText(R.string.again_password);
            float x = passwordlable.getTranslationX();
            // Animates translationX through -10, x, 10 and back to x, so the 100 ms shake ends at
            // the label's starting offset.
            ObjectAnimator animator= ObjectAnimator.ofFloat(passwordlable,"translationX",-10,x,10,x);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(100).start();

            box1.setImageResource(R.mipmap.no_pw);
            box2.setImageResource(R.mipmap.no_pw);
            box3.setImageResource(R.mipmap.no_pw);
            box4.setImageResource(R.mipmap.no_pw);
        }
    };


    /**
     * Handles only ACTION_UP for keys 0 to 9, so each physical press adds one digit. It always
     * returns false, so the event also goes on to other handlers, even when a digit was taken
     * here.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                    parseActionType(KeyboardEnum.zero);
                    break;
                case KeyEvent.KEYCODE_1:
                    parseActionType(KeyboardEnum.one);
                    break;
                case KeyEvent.KEYCODE_2:
                    parseActionType(KeyboardEnum.two);
                    break;
                case KeyEvent.KEYCODE_3:
                    parseActionType(KeyboardEnum.three);
                    break;
                case KeyEvent.KEYCODE_4:
                    parseActionType(KeyboardEnum.four);
                    break;
                case KeyEvent.KEYCODE_5:
                    parseActionType(KeyboardEnum.five);
                    break;
                case KeyEvent.KEYCODE_6:
                    parseActionType(KeyboardEnum.six);
                    break;
                case KeyEvent.KEYCODE_7:
                    parseActionType(KeyboardEnum.seven);
                    break;
                case KeyEvent.KEYCODE_8:
                    parseActionType(KeyboardEnum.eight);
                    break;
                case KeyEvent.KEYCODE_9:
                    parseActionType(KeyboardEnum.nine);
                    break;
            }
        }

        return false;
    }

    /**
     * Hashes the string's bytes in the platform default charset with MD5 and returns the 16-byte
     * digest as 32 uppercase hex characters, the form compared against the stored settingsSecurity
     * value.
     */
    private String stringMD5(String string) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        MessageDigest mdTemp = null;

        try {
            mdTemp = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        mdTemp.reset();
        mdTemp.update(string.getBytes());
        byte[] md = mdTemp.digest();
        return new String(encodeHex(md, hexDigits));
    }

    /**
     * Writes two characters per byte, high nibble first, into an array twice the input length; for
     * example, byte 0xAB becomes 'A', 'B'.
     */
    private char[] encodeHex(byte[] data, char[] toDigits) {
        char[] out = new char[data.length << 1];
        int i = 0;
        for (int j = 0; i < data.length; i++) {
            // Masking with 0xF0 before the shift drops the sign bits of negative bytes. For
            // example, (byte)0xAB is -85, -85 & 0xF0 is 0xA0, and 0xA0 >>> 4 is 10, which gives
            // 'A'.
            out[j] = toDigits[(0xF0 & data[i]) >>> 4];
            j++;
            out[j] = toDigits[0xF & data[i]];
            j++;
        }
        return out;
    }
}
