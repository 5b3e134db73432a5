/*
 * Drives a custom on-screen keyboard through a KeyboardView and a title bar with two buttons,
 * looked up in the activity's own layout or, when the activity is nested, in its grandparent's
 * layout. It has two modes. The EditText constructor shows a bullet in the field for each key and
 * keeps the real characters in sber. The web constructor collects keys into inputValue, and when a
 * title button is pressed with a callback set, it runs a JavaScript function in a WebView. keyFlag
 * picks the layout. Most view changes go through runOnUiThread.
 */
package cn.midelor.hmcinema.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.midelor.hmcinema.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllKeyBoard {

	/**
	 * True while the letter keys show capitals; changeKey flips it each time shift is pressed.
	 */
	public boolean isupper = false;

	private Keyboard keyAbc;

	private Keyboard keyNum;

	private Keyboard keySign;

	/**
	 * Shown only by the no-argument showKeyboard when keyFlag is 5.
	 */
	private Keyboard keynumb;
	
	private Keyboard onlynum;
	
	/**
	 * Loaded only by the web-mode constructor, so it stays null in EditText mode;
	 * showKeyboard(int, String) shows it for keyFlag 888.
	 */
	private Keyboard keymoney;
	
	private KeyboardView keyboardView;

	private Activity activity;

	private boolean isPwd;

	private EditText ed;
	
	/**
	 * Layout selector read by both constructors and both showKeyboard methods; in webListener, 888
	 * switches to amount rules, and callBackAction reports only for 2 and 999.
	 */
	private int keyFlag = 1;

	/**
	 * Upper bound on inputValue's length in web mode; stays 16 until showKeyboard(int, String)
	 * sets it.
	 */
	private int inputLength = 16;
	
	/**
	 * Starts null, and webListener calls length() on it, so showKeyboard(int, String) must run
	 * before any key reaches webListener.
	 */
	private String inputValue;
	
	/**
	 * Set together with webView by setCallBackFun; the title buttons clear both after one call.
	 */
	private String callBackFun;
	
	private SysClientJsImpl jsimpl;
	
	private WebView webView;

	/**
	 * Real characters typed in EditText mode, while the field itself only receives bullets.
	 */
	private StringBuilder sber = new StringBuilder();
	
	RelativeLayout relativeLayoutBoardTitle;
	
	EditText usernameEditText;
	
	Button left_clear_btn;
	
	Button ritht_ok_btn;
	
	public AllKeyBoard(Activity mActivity, EditText edit, boolean isPassword,int type) {
		this.activity = mActivity;
		this.ed = edit;
		this.isPwd = isPassword;
		keyAbc = new Keyboard(activity, R.xml.qwerty);
		keyNum = new Keyboard(activity, R.xml.symbols);
		keySign = new Keyboard(activity, R.xml.sign);
		keynumb = new Keyboard(activity,R.xml.idnumber_xml);
		onlynum = new Keyboard(activity,R.xml.onlynumber_xml);
		// The two branches differ only in where the views come from; all four views must exist
		// there, or the listener setup below throws.
		if(mActivity.getParent()== null){
		keyboardView = (KeyboardView) mActivity
				.findViewById(R.id.keyboard_view);

		relativeLayoutBoardTitle = (RelativeLayout) mActivity.findViewById(R.id.relativeLayoutBoardTitle);
		
		left_clear_btn = (Button) mActivity.findViewById(R.id.left_clear_btn);
		
		ritht_ok_btn = (Button) mActivity.findViewById(R.id.ritht_ok_btn);
		}else{
			keyboardView = (KeyboardView) mActivity.getParent().getParent().findViewById(
					R.id.keyboard_view);
			relativeLayoutBoardTitle = (RelativeLayout) mActivity.getParent().getParent().findViewById(R.id.relativeLayoutBoardTitle);
			left_clear_btn = (Button)mActivity.getParent().getParent().findViewById(R.id.left_clear_btn);
			ritht_ok_btn = (Button) mActivity.getParent().getParent().findViewById(R.id.ritht_ok_btn);
				
		}
		keyFlag = type;
		// Type 1 shows the digit layout, shuffled when isPassword is set, and changes the field's
		// input type; any other type gets the digits-only layout unshuffled.
		if(keyFlag == 1){
			randomKeyNum();
			ed.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}else{
			keyboardView.setKeyboard(onlynum);
		}
		keyboardView.setEnabled(true);
		// EditText mode uses listener, which edits ed, rather than webListener.
		keyboardView.setOnKeyboardActionListener(listener);
		keyboardView.setPreviewEnabled(false);
		left_clear_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		ritht_ok_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
			
		});
	}
	
	/**
	 * Web-mode constructor: no EditText is bound, and input goes to inputValue through
	 * webListener.
	 */
	public AllKeyBoard(Activity mActivity,boolean isPassword,int type,SysClientJsImpl jsimpl) {
		this.activity = mActivity;
		this.isPwd = isPassword;
		this.jsimpl = jsimpl;
		keyAbc = new Keyboard(activity, R.xml.qwerty);
		keyNum = new Keyboard(activity, R.xml.symbols);
		keySign = new Keyboard(activity, R.xml.sign);
		keynumb = new Keyboard(activity,R.xml.idnumber_xml);
		onlynum = new Keyboard(activity,R.xml.onlynumber_xml);
		keymoney = new Keyboard(activity,R.xml.money_xml);
		keyFlag = type;
		// The grandparent layout is used only when both the parent and the grandparent exist;
		// otherwise the activity's own layout is used.
		if(activity.getParent() != null && activity.getParent().getParent()!=null){
			keyboardView = (KeyboardView) activity.getParent().getParent().findViewById(
					R.id.keyboard_view);
			relativeLayoutBoardTitle = (RelativeLayout) activity.getParent().getParent().findViewById(R.id.relativeLayoutBoardTitle);
			left_clear_btn = (Button)mActivity.getParent().getParent().findViewById(R.id.left_clear_btn);
			ritht_ok_btn = (Button) mActivity.getParent().getParent().findViewById(R.id.ritht_ok_btn);
			
		}else{
			keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
			relativeLayoutBoardTitle = (RelativeLayout) activity.findViewById(R.id.relativeLayoutBoardTitle);
			left_clear_btn = (Button) mActivity.findViewById(R.id.left_clear_btn);
			ritht_ok_btn = (Button) mActivity.findViewById(R.id.ritht_ok_btn);
		}
		left_clear_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The callback fires only when a non-empty name is set, and both fields are
				// cleared after it runs, so a second press only hides the keyboard.
				if(!"".equalsIgnoreCase(callBackFun)&&callBackFun !=null){
					callBackAction(callBackFun,webView);
					callBackFun = null;
					webView = null;
				}
				
				hideKeyboard();
			}
		});
		ritht_ok_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(!"".equalsIgnoreCase(callBackFun)&&callBackFun !=null){
					callBackAction(callBackFun,webView);
					callBackFun = null;
					webView = null;
				}
				
				hideKeyboard();
			}
			
		});
		// Here types 4 and 999 both show the digits-only layout, and 888 falls through to letters;
		// keymoney first appears in showKeyboard(int, String).
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (keyFlag == 1) {
					randomKeyAbc();
				} else if (keyFlag == 2) {
					randomKeyNum();
				} else if (keyFlag == 3) {
					randomKeySign();
				} else if(keyFlag == 4){
					keyboardView.setKeyboard(onlynum);
				}else if(keyFlag == 999){
					keyboardView.setKeyboard(onlynum);
				}else {
					randomKeyAbc();
				}
				keyboardView.setEnabled(true);
				keyboardView.setPreviewEnabled(false);
				keyboardView.setOnKeyboardActionListener(webListener);

			}
		});
		
	}

	/**
	 * Returns the characters collected in EditText mode, not the bullets shown in the field.
	 */
	public String getPsw() {
		return sber.toString();
	}

	public void clearPsw() {
		sber.delete(0, sber.toString().length());
	}

	/**
	 * Toggles the letter case in place on keyAbc's keys, shifting each code by 32, the ASCII gap
	 * between cases (for example 'a' 97 becomes 'A' 65), and swaps the shift icon. Callers then
	 * set the keyboard again so the changed keys redraw.
	 */
	private void changeKey() {
		List<Keyboard.Key> keylist = keyAbc.getKeys();
		if (isupper) {
			isupper = false;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
				if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
					key.icon = activity.getResources().getDrawable(
							R.drawable.sym_keyboard_shift);
				}
			}
		} else {
			isupper = true;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
				if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
					key.icon = activity.getResources().getDrawable(
							R.drawable.sym_keyboard_shift1);
				}
			}
		}
	}
	/**
	 * Takes the length limit and the starting text for web mode, picks the layout from keyFlag on
	 * the UI thread, and fades in the keyboard and title bar only when they are hidden.
	 * webListener is attached only in that hidden branch.
	 */
	public void showKeyboard(int length,String exitValue){
		inputLength = length;
		inputValue = exitValue;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(keyFlag == 1){
					keyboardView.setPreviewEnabled(false);
					randomKeyNum();
				}else if(keyFlag == 2){
					keyboardView.setPreviewEnabled(false);
					randomKeyNum();
				}else if(keyFlag == 3){
					randomKeySign();
				}else if(keyFlag == 4){
					keyboardView.setKeyboard(onlynum);
				}else if(keyFlag == 888){
					keyboardView.setKeyboard(keymoney);
				}else if(keyFlag == 999){
					keyboardView.setKeyboard(onlynum);
				}else{
					keyboardView.setPreviewEnabled(true);
					randomKeyAbc();
				}
				int v = keyboardView.getVisibility();
				if (v == View.GONE || v == View.INVISIBLE) {
					Animation animation = AnimationUtils.loadAnimation(
							activity, R.anim.fade_in);
					keyboardView.startAnimation(animation);
					keyboardView.setVisibility(View.VISIBLE);
					
					relativeLayoutBoardTitle.setAnimation(animation);
					relativeLayoutBoardTitle.setVisibility(View.VISIBLE);
					keyboardView.setOnKeyboardActionListener(webListener);
				}
			}
		});
		
	}
        
	/**
	 * Runs on the calling thread, unlike the other show and hide methods, and attaches no
	 * listener. Types 4 and 888 fall through to letters here, and 5 shows the id-number layout.
	 */
	public void showKeyboard() {
		if (keyFlag == 1) {
			randomKeyNum();
		} else if (keyFlag == 2) {
			randomKeyNum();
		} else if (keyFlag == 3) {
			randomKeySign();
		} else if(keyFlag == 999){
			keyboardView.setKeyboard(onlynum);
		} else if(keyFlag == 5){
			keyboardView.setKeyboard(keynumb);
		} else {
			randomKeyAbc();
		}
		int v = keyboardView.getVisibility();
		if (v == View.GONE || v == View.INVISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.fade_in);
			keyboardView.startAnimation(animation);
			keyboardView.setVisibility(View.VISIBLE);
			
			relativeLayoutBoardTitle.setAnimation(animation);
			relativeLayoutBoardTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets INVISIBLE rather than GONE, so the keyboard keeps its space in the layout; both show
	 * methods accept either state as hidden.
	 */
	public void hideKeyboard() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int visibility = keyboardView.getVisibility();
				if (visibility == View.VISIBLE) {
					Animation animation = AnimationUtils.loadAnimation(
							activity, R.anim.fade_out);
					keyboardView.startAnimation(animation);
					keyboardView.setVisibility(View.INVISIBLE);
					
					relativeLayoutBoardTitle.setAnimation(animation);
					relativeLayoutBoardTitle.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public boolean isKeyBoardShow() {
		int v = keyboardView.getVisibility();
		if (v == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}
        
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		// Negative codes -777, -888 and -999 switch to the digit, letter and symbol layouts.
		// Delete is handled in onPress, so it is ignored here.
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			int start = ed.getSelectionStart();
			
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				
				break;
			case -777:
				keyboardView.setPreviewEnabled(false);
				randomKeyNum();
				break;
			case -888:
				keyboardView.setPreviewEnabled(true);
				randomKeyAbc();
				break;
			case -999:
				randomKeySign();
				break;
			case Keyboard.KEYCODE_CANCEL:
				hideKeyboard();
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:
				break;
			case Keyboard.KEYCODE_SHIFT:
				// Setting keyAbc again right after changeKey makes the keyboard redraw the
				// relabeled keys.
				changeKey();
				randomKeyAbc();
				break;
			case 0:

				break;
			default:

				// Each typed key adds a bullet at the cursor; once sber holds 12 characters, later
				// keys still add a bullet but nothing to sber.
				editable.insert(start, "•");
				if(sber.length()<12){
				    sber.append("" + Character.toString((char) primaryCode));
				    }
				L.v("当前密码",String.valueOf(sber.length()));
				break;
			}
		}

		// Key preview is on only for ASCII letters. Delete is acted on at press time: it removes
		// the character before the cursor and the last character of sber, and does nothing when
		// the field is empty or the cursor is at 0.
		public void onPress(int primaryCode) {
			
			String string = Character.toString((char) primaryCode);
			Pattern p = Pattern.compile("[a-zA-Z]");
			Matcher m = p.matcher(string);
			if(m.matches()){
				keyboardView.setPreviewEnabled(true);
			}else{
				keyboardView.setPreviewEnabled(false);
			}
			Editable editable = ed.getText();
			int start = ed.getSelectionStart();
			
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (!TextUtils.isEmpty(editable) && start > 0) {
					editable.delete(start - 1, start);
					L.v("sber-2",String.valueOf(sber.toString().length()));
					if(sber.toString().length()>=1){
					    sber.delete(sber.toString().length()-1, sber.toString().length());
					    L.v("删除后密码", String.valueOf(sber.length()));
					}
				}
			}
		}

		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeUp() {

		}
	};
	private KeyboardView.OnKeyboardActionListener webListener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				break;
			case -777:
				randomKeyNum();
				break;
			case -888:
				randomKeyAbc();
				break;
			case -999:
				randomKeySign();
				break;
			case Keyboard.KEYCODE_CANCEL:
				hideKeyboard();
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:
				break;
			case Keyboard.KEYCODE_SHIFT:
				changeKey();
				randomKeyAbc();
				break;
			case 0:

				break;
			default:

				// Keys are taken only while inputValue is shorter than inputLength; for every type
				// but 888, the key is appended as is.
				if (inputValue.length()<inputLength)
				{
					if(keyFlag!= 888){
						inputValue = inputValue + Character.toString((char) primaryCode);
					}
					
					// amount input: a leading zero only takes '.', at most two decimals
					if(keyFlag== 888){
						// With a '.' present, a second '.' is refused, and so is a third decimal.
						// For "12.34", the '.' index is 2 and 2 <= 5-3, so the key is refused; for
						// "12.3", 2 <= 1 fails, so the digit is added.
						if(inputValue.indexOf(".") != -1){
							String demoStr = inputValue + Character.toString((char) primaryCode);
							if(demoStr.indexOf(".") ==0 || (char) primaryCode == '.' || inputValue.indexOf(".") <= inputValue.length()-3){
							}else{
								inputValue = inputValue + Character.toString((char) primaryCode);								
							}
						}else{
							// With no '.', a value starting with '0' accepts only '.', so "0" plus
							// '.' gives "0." and "0" plus '5' stays "0". Any other value takes the
							// key.
							if(inputValue.indexOf("0") == 0 ){
								
								if(inputValue.indexOf(".") != -1){
									if(inputValue.indexOf(".") != 1 ){
									}else{
										inputValue = inputValue + Character.toString((char) primaryCode);
									}
								}else{
									if((char) primaryCode != '.'){
									}else{
										inputValue = inputValue + Character.toString((char) primaryCode);
									}
								}
							}else{
								inputValue = inputValue + Character.toString((char) primaryCode);								
							}
							// A leading '.' is discarded: an empty value plus '.' gives ".", which
							// is reset to "".
							if(inputValue.startsWith(".", 0)==true){
								inputValue = "";
							}
						}
						
					}else if(keyFlag == 999 || keyFlag == 2){
						try {
							MD5.md5(inputValue.toString());
						} catch (Exception e) {
						}
					}
				}

				break;
			}
		}

		public void onPress(int primaryCode) {
			

			// Delete drops the last character; when one character or none is left, the value
			// becomes "".
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				int length = inputValue.length();
				if (!StringTools.isEmpty(inputValue)&&length>1) {
					inputValue = inputValue.substring(0, length-1);
				} else {
					inputValue = "";
				}
			
				if(keyFlag != 888 && (keyFlag == 999 || keyFlag == 2)){
					try {
						MD5.md5(inputValue.toString());
					} catch (Exception e) {
					}
				}
				
			}
		}

		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeUp() {

		}
	};

	/**
	 * True when the lowercased label occurs in the alphabet string, so any single letter of either
	 * case matches.
	 */
	private boolean isword(String str) {
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		if (wordstr.indexOf(str.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * True when the label occurs in the digit string, so single-digit labels match.
	 */
	private boolean isNumber(String str){
		String wordstr = "0123456789";
		if (wordstr.indexOf(str) > -1) {
			return true;
		}
		return false;
	}
	/**
	 * Without isPwd, the digit layout is shown as defined. With isPwd, every key labelled with a
	 * digit is relabeled in place with a random permutation of "0".."9" (codes 48 + i), drawn by
	 * removing a random index from the shrinking list. With 10 digit keys, the first draw picks
	 * from 10, the next from 9, and so on, and each call reshuffles.
	 */
	private void randomKeyNum() {
		if (!isPwd) {
			keyboardView.setKeyboard(keyNum);
		} else {
			List<Keyboard.Key> keyList = keyNum.getKeys();
			List<Keyboard.Key> newkeyList = new ArrayList<Keyboard.Key>();
			for (int i = 0; i < keyList.size(); i++) {
				if(keyList.get(i).label!=null && isNumber(keyList.get(i).label.toString())){
					newkeyList.add(keyList.get(i));
				}
			}
			List<KeyModel> resultList = new ArrayList<KeyModel>();
			int count = newkeyList.size();
			LinkedList<KeyModel> temp = new LinkedList<KeyModel>();
			for (int i = 0; i < count; i++) {
				temp.add(new KeyModel(48 + i, "" + i));
			}
			Random rand = new Random();
			for (int i = 0; i < count; i++) {
				int num = rand.nextInt(count - i);
				resultList.add(new KeyModel(temp.get(num).getCode(), temp
						.get(num).getLable()));
				temp.remove(num);
			}

			for (int i = 0; i < newkeyList.size(); i++) {
				newkeyList.get(i).label = resultList.get(i).getLable();
				newkeyList.get(i).codes[0] = resultList.get(i).getCode();
			}

			keyboardView.setKeyboard(keyNum);

		}
	}

	private void randomKeyAbc() {
		keyboardView.setKeyboard(keyAbc);
	}

	private void randomKeySign() {
		keyboardView.setKeyboard(keySign);
	}

	/**
	 * For types 2 and 999, runs javascript:name('...') in the WebView with MD5.md5 of inputValue
	 * as the single string argument; for other types it does nothing. Exceptions are printed, not
	 * thrown.
	 */
	public void callBackAction(String callbackFun,WebView webView){
		if(keyFlag == 2|| keyFlag== 999){
			try {
				webView.loadUrl("javascript:"+callbackFun+"('"+MD5.md5(inputValue.toString())+"')");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Stores the function name and target WebView that the web-mode title buttons use once, then
	 * clear.
	 */
	public void setCallBackFun(String callbackFun,WebView webView){
		this.callBackFun = callbackFun;
		this.webView = webView;
	}
	
}
