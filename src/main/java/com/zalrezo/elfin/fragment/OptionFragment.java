/*
 * Builds the script options screen from a JSON UI description, restores and saves the user's
 * choices in a cfg file, and starts the script. onActivityCreated finds the fixed views, copies
 * five script assets to the script's files on a background task, and when that task finishes
 * initQUI parses the UI file into nested LinearLayouts of text views, edit texts, check boxes and
 * spinners. Each input widget is kept in one of three lists and identified by its name tag;
 * parseOptionJson loads saved values into those widgets and generateOptionJson writes them back
 * out. The run button needs root, writes the cfg on a worker thread and then, through the handler,
 * either opens the guide or hides the activity and shows the float view. A local broadcast
 * receiver shows the paid, trial or free due time.
 */
package com.zalrezo.elfin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.JsonReader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrezo.ad.activity.WebActivity;
import com.zalrezo.ad.constant.AdConstants;
import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.activity.GuideActivity;
import com.zalrezo.elfin.activity.MainActivity;
import com.zalrezo.elfin.pay.EifinICheckAppResult;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.elfin.util.FileUtils;
import com.zalrezo.elfin.util.RootUtil;
import com.zalrezo.mqm.MiscUtilities;
import com.zalrezo.pay.alipay.IPayResult;
import com.zalrezo.pay.alipay.Result;
import com.zalrezo.pay.main.MainPay;
import com.alvomex.tlbb.R;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PayConstants so that the PAY_CHECKAPP_* state values can be used unqualified in
 * DueTimeReceiver's switch.
 */
public class OptionFragment extends BaseFragement implements View.OnClickListener, PayConstants {

	/**
	 * The extra's value must be a decimal integer string; the receiver parses it with
	 * Integer.parseInt and getTime treats it as a count of minutes.
	 */
	public static final String INTENT_EXTRA_DUETIME = "com.zalrezo.elfin.fragment.OptionFragment_duetime";
	public static final String ACTION_DUETIME = "action_com.zalrezo.elfin.fragment.OptionFragment_duetime";
	private MainActivity mainActivity;
	private View viewParent;
	private Button btnRun;
	private ScrollView scrollViewUI;
	private Button btnGetMoreTime;
	private TextView tvDueTime;
	/**
	 * Registered in onActivityCreated and unregistered in onDestroy through the same
	 * LocalBroadcastManager instance.
	 */
	private DueTimeReceiver dueTimeReceiver;

	/**
	 * 用于保存所以checkbox的引用
	 */
	private ArrayList<CheckBox> CheckBoxList = new ArrayList<CheckBox>();
	/**
	 * 用于保存所以spinner的引用
	 */
	private ArrayList<Spinner> SpinnerList = new ArrayList<Spinner>();
	/**
	 * 用于保存所以editText的引用
	 */
	private ArrayList<EditText> EditTextList = new ArrayList<EditText>();

	/**
	 * Sent by the run thread once the cfg has been written, so the script is started only after
	 * its options are on disk.
	 */
	private final int MESSAGE_WHAT_LOADSCRIPT = 100;
	private final int MESSAGE_WHAT_SETWIDGET = 101;

	/***
	 * 处理子线程传回的数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_WHAT_LOADSCRIPT: {
				// The flag defaults to true, and nothing in this class stores it, so each run
				// opens the guide until other code writes false under this key.
				boolean isFirstRun = appContext.sharedPreferences.getBoolean("com.zalrezo.elfin.20141029", true);
				if(isFirstRun){
					startActivity(new Intent(mainActivity, GuideActivity.class));
				}else{
					// Marks the script as running, sends the activity to the back and shows the
					// floating view that takes over from this screen.
					appContext.STATE_SCRIPT = 1;
					mainActivity.moveTaskToBack(true);
					appContext.showFloatView();
				}
				break;
			}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_option, container, false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These fields must be set before initView and copyScriptFiles, because both read
		// mainActivity, appContext or viewParent.
		mainActivity = (MainActivity) getActivity();
		appContext = (AppContext) mainActivity.getApplicationContext();
		viewParent = getView();
		initView();
		// The copy runs asynchronously, and the widget lists stay empty until its onPostExecute
		// calls initQUI. A run click before then writes a cfg of "{}".
		copyScriptFiles();
		dueTimeReceiver = new DueTimeReceiver();
		// Registered after initView, so tvDueTime is already bound when the first broadcast
		// arrives.
		LocalBroadcastManager.getInstance(mainActivity).registerReceiver(dueTimeReceiver,
				new IntentFilter(ACTION_DUETIME));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page timing under the simple class name; onPause ends it under the same
		// name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onDestroy() {
		// 解除广播
		LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(dueTimeReceiver);
		super.onDestroy();
	}

	public void copyScriptFiles() {
		AssetManager assetManager = appContext.getAssets();
		File destLCFile = appContext.mScript.getLcFile();
		File destPROFile = appContext.mScript.getPropFile();
		File destATCFile = appContext.mScript.getAtcFile();
		File destUIFile = appContext.mScript.getUiFile();
		File destRTDFile = appContext.mScript.getRtdFile();
		InputStream inputStreamLC = null, inputStreamPRO = null, inputStreamATC = null, inputStreamUI = null, inputStreamRTD = null;
		// Streams are opened in the same order as the destination files passed to the task,
		// because the task pairs them by index.
		try {
			inputStreamLC = assetManager.open("script.lc");
			inputStreamPRO = assetManager.open("script.prop");
			inputStreamATC = assetManager.open("script.atc");
			inputStreamUI = assetManager.open("script.ui");
			inputStreamRTD = assetManager.open("script.rtd");
			new copyScriptFilesTask(destLCFile, destPROFile, destATCFile, destUIFile, destRTDFile).execute(
					inputStreamLC, inputStreamPRO, inputStreamATC, inputStreamUI, inputStreamRTD);
		} catch (IOException e) {
			// If any asset fails to open, only the first four stream/file pairs are passed, so
			// script.rtd is not copied on this path.
			new copyScriptFilesTask(destLCFile, destPROFile, destATCFile, destUIFile).execute(inputStreamLC,
					inputStreamPRO, inputStreamATC, inputStreamUI);
		}
	}

	/**
	 * 耗时操作,复制脚本文件
	 */
	private class copyScriptFilesTask extends AsyncTask<InputStream, Void, Boolean> {

		/**
		 * Target files in the same order as the input streams given to execute; there must be at
		 * least as many files as streams.
		 */
		private File[] destFiles;

		public copyScriptFilesTask(File... destFiles) {
			this.destFiles = destFiles;
		}

		@Override
		protected Boolean doInBackground(InputStream... inputStreams) {
			// Copies inputStreams[i] into destFiles[i]; the loop is bounded by the number of
			// streams, not the number of files.
			for (int i = 0; i < inputStreams.length; i++) {
				FileUtils.copyToFile(inputStreams[i], destFiles[i]);
			}
			// The result is always true and onPostExecute does not check it; the UI is built
			// whether or not the copies succeeded.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean isDone) {
			super.onPostExecute(isDone);
			// Runs on the main thread after every copy has finished, so the UI file that initQUI
			// reads is the freshly copied one.
			initQUI();
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		scrollViewUI = (ScrollView) viewParent.findViewById(R.id.scrollview_ui);
		tvDueTime = (TextView) viewParent.findViewById(R.id.tv_option_duetime);
		btnGetMoreTime = (Button) viewParent.findViewById(R.id.btn_option_getmoretime);
		btnRun = (Button) viewParent.findViewById(R.id.btn_option_start);
		btnRun.setOnClickListener(this);
		btnGetMoreTime.setOnClickListener(this);
	}

	/**
	 * 初始化脚本ui配置界面
	 */
	private void initQUI() {
		// 自定义解析class
		MiscUtilities miscUtilities = new MiscUtilities();
		// 读取ui文件内容
		final String JsonUI = miscUtilities.LoadUIFile(appContext.mScript.getUiFile().getAbsolutePath(), true);
		commonLog.e("转换后>>>" + JsonUI);
		// 解析json文件
		LinearLayout linearLayout = ParsUIFile(JsonUI);
		// The layout is swapped in only when parsing produced at least one child, so an empty or
		// failed parse leaves the ScrollView's existing single child in place.
		if (linearLayout.getChildCount() > 0) {
			scrollViewUI.removeViewAt(0);
			scrollViewUI.addView(linearLayout);
		}
		// 解析cfg文件
		try {
			// Restoring comes before generating, so saved values are loaded into the widgets first
			// and then written back. The rewrite drops keys for widgets no longer in the UI file
			// and adds keys for new ones.
			parseOptionJson();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 完成解析后立即生成一次cfg
		try {
			generateOptionJson();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析脚本配置界面json文件
	 * 
	 * @param JsonUI
	 * @return
	 */
	private LinearLayout ParsUIFile(String JsonUI) {
		JsonReader reader = new JsonReader(new StringReader(JsonUI));
		LinearLayout verticalLayout = new LinearLayout(mainActivity);
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String activityName = reader.nextName();
				// Any top-level key starting with the activity prefix is parsed. If several match,
				// each builds a fresh layout and only the last one is returned; other keys are
				// skipped.
				if (activityName.startsWith(getString(R.string.ui_activity))) {
					verticalLayout = ParMainLayout(reader);
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
			reader.close();
		} catch (Exception e) {
			commonLog.e("界面标签解析出错了！！");
		}
		return verticalLayout;
	}

	/***
	 * 解析UI/linearLayout
	 * 
	 * @param reader
	 * @return
	 * @throws IOException
	 */
	private LinearLayout ParMainLayout(JsonReader reader) throws IOException {
		// The root is a vertical layout filling its parent; each recognised key adds one child, in
		// document order.
		LinearLayout verticalLayout = new LinearLayout(mainActivity);
		verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		verticalLayout.setOrientation(LinearLayout.VERTICAL);
		reader.beginObject();
		while (reader.hasNext()) {
			String widgetName = reader.nextName();
			if (getString(R.string.ui_linearlayout).equalsIgnoreCase(widgetName)) {
				LinearLayout horizontalLayout = ParsHorizontalLayout(reader);
				verticalLayout.addView(horizontalLayout);
			} else if (getString(R.string.ui_textview).equalsIgnoreCase(widgetName)) {
				TextView textView = ParsTextView(reader);
				verticalLayout.addView(textView);
			} else if (getString(R.string.ui_edittext).equalsIgnoreCase(widgetName)) {
				EditText editText = ParsEditText(reader);
				verticalLayout.addView(editText);
			} else if (getString(R.string.ui_checkbox).equals(widgetName)) {
				CheckBox checkBox = ParsCheckBox(reader);
				verticalLayout.addView(checkBox);
			} else if (getString(R.string.ui_spinner).equalsIgnoreCase(widgetName)) {
				Spinner spinner = ParSpinner(reader);
				verticalLayout.addView(spinner);
			} else {
				commonLog.e("ParMainLayout没有此节点");
				reader.skipValue();
			}
		}
		reader.endObject();
		return verticalLayout;
	}

	/***
	 * 解析UI/linearLayout/horizontalLayout标签
	 * 
	 * @param reader
	 * @return
	 * @throws IOException
	 */
	private LinearLayout ParsHorizontalLayout(JsonReader reader) throws IOException {
		LinearLayout horizontalLayout = new LinearLayout(mainActivity);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		horizontalLayout.setLayoutParams(lp);
		reader.beginObject();
		while (reader.hasNext()) {
			String widgetName = reader.nextName();
			if (getString(R.string.ui_linearlayout).equalsIgnoreCase(widgetName)) {
				// Nested layout keys recurse here, so a nested layout is always horizontal,
				// however deep it sits.
				LinearLayout nestedLayout = ParsHorizontalLayout(reader);
				horizontalLayout.addView(nestedLayout);
			} else if (getString(R.string.ui_textview).equalsIgnoreCase(widgetName)) {
				TextView textView = ParsTextView(reader);
				horizontalLayout.addView(textView);
			} else if (getString(R.string.ui_edittext).equalsIgnoreCase(widgetName)) {
				EditText editText = ParsEditText(reader);
				horizontalLayout.addView(editText);
			} else if (getString(R.string.ui_checkbox).equals(widgetName)) {
				CheckBox checkBox = ParsCheckBox(reader);
				horizontalLayout.addView(checkBox);
			} else if (getString(R.string.ui_spinner).equalsIgnoreCase(widgetName)) {
				Spinner spinner = ParSpinner(reader);
				horizontalLayout.addView(spinner);
			} else {
				commonLog.e("ParsHorizontalLayout没有此节点");
				reader.skipValue();
			}
		}
		reader.endObject();
		return horizontalLayout;
	}

	/***
	 * 解析UI/linearLayout/horizontalLayout/textview标签
	 * 
	 * @param reader
	 * @return
	 * @throws IOException
	 */
	private TextView ParsTextView(JsonReader reader) throws IOException {
		TextView textView = new TextView(mainActivity);
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		// Starts from the normal text size; a textsize attribute may override it below.
		textView.setTextSize(appContext.getInteger(R.integer.ui_textSize_normal));
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			if (getString(R.string.ui_name).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				textView.setTag(name);
			} else if (getString(R.string.ui_textview_textcontent).equalsIgnoreCase(attributeName)) {
				String content = reader.nextString();
				textView.setText(content);
			} else if (getString(R.string.ui_textsize).equalsIgnoreCase(attributeName)) {
				// A size above the minimum is used as given. A size equal to the default keeps the
				// normal size, and any other size at or below the minimum is raised to the
				// minimum. For example, if the minimum were 10, 14 would give 14 and 5 would give
				// 10.
				int textSize = reader.nextInt();
				if (textSize > appContext.getInteger(R.integer.ui_textsize_min)) {
					textView.setTextSize(textSize);
				} else if (textSize != appContext.getInteger(R.integer.ui_textSize_default)) {
					textView.setTextSize(appContext.getInteger(R.integer.ui_textsize_min));
				}
			} else if (getString(R.string.ui_layout_height).equalsIgnoreCase(attributeName)) {
				int height = reader.nextInt();
				// Height and width are applied only when they exceed the default resource values;
				// otherwise the view keeps WRAP_CONTENT.
				if (height > appContext.getInteger(R.integer.ui_default_height)) {
					textView.setHeight(height);
				}
			} else if (getString(R.string.ui_layout_width).equalsIgnoreCase(attributeName)) {
				int width = reader.nextInt();
				if (width > appContext.getInteger(R.integer.ui_default_width)) {
					textView.setWidth(width);
				}
			} else {
				commonLog.e("ParsTextView没有此节点");
				reader.skipValue();
			}
		}
		reader.endObject();
		return textView;

	}

	/***
	 * 解析UI/linearLayout/horizontalLayout/editText标签
	 * 
	 * @param reader
	 * @return
	 * @throws IOException
	 */
	private EditText ParsEditText(JsonReader reader) throws IOException {
		EditText editText = new EditText(mainActivity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		editText.setLayoutParams(lp);
		editText.setTextSize(appContext.getInteger(R.integer.ui_textSize_normal));
		editText.setSingleLine(true);
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			if (getString(R.string.ui_name).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				editText.setTag(name);
			} else if (getString(R.string.ui_edittext_hintcontent).equalsIgnoreCase(attributeName)) {
				String hintContent = reader.nextString();
				editText.setHint(hintContent);
			} else if (getString(R.string.ui_textsize).equalsIgnoreCase(attributeName)) {
				int textSize = reader.nextInt();
				if (textSize > appContext.getInteger(R.integer.ui_textsize_min)) {
					editText.setTextSize(textSize);
				} else if (textSize != appContext.getInteger(R.integer.ui_textSize_default)) {
					editText.setTextSize(appContext.getInteger(R.integer.ui_textsize_min));
				}
			} else if (getString(R.string.ui_layout_height).equalsIgnoreCase(attributeName)) {
				int height = reader.nextInt();
				if (height > appContext.getInteger(R.integer.ui_default_height)) {
					editText.setHeight(height);
				}
			} else if (getString(R.string.ui_layout_width).equalsIgnoreCase(attributeName)) {
				int width = reader.nextInt();
				if (width > appContext.getInteger(R.integer.ui_default_width)) {
					editText.setWidth(width);
				}
			} else if (getString(R.string.ui_edittext_maxlength).equalsIgnoreCase(attributeName)) {
				// A positive value replaces any input filters with a single length limit; zero or
				// a negative value leaves the length unlimited.
				int maxLenth = reader.nextInt();
				if (maxLenth > 0) {
					InputFilter[] filters = { new InputFilter.LengthFilter(maxLenth) };
					editText.setFilters(filters);
				}
			} else if (getString(R.string.ui_edittext_inputnumber).equalsIgnoreCase(attributeName)) {
				boolean onlyNumber = false;
				// A value that is not a boolean is caught and logged, and onlyNumber stays false,
				// so the field keeps the default input type.
				try {
					onlyNumber = reader.nextBoolean();
				} catch (Exception e) {
					commonLog.e("EditText解析异常了");
				}
				if (onlyNumber) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
			} else if (getString(R.string.ui_edittext_defaultcontent).equalsIgnoreCase(attributeName)) {
				String defaultText = reader.nextString();
				editText.setText(defaultText);

			} else {
				commonLog.e("ParsEditText没有此节点");
				reader.skipValue();
			}
		}
		// Added after all attributes are read. List order follows document order, which sets the
		// order of keys written to the cfg.
		EditTextList.add(editText);
		reader.endObject();
		return editText;
	}

	/***
	 * 解析UI/linearLayout/horizontalLayout/checkbox标签
	 * 
	 * @param reader
	 * @return
	 * @throws IOException
	 */
	private CheckBox ParsCheckBox(JsonReader reader) throws IOException {
		CheckBox checkBox = new CheckBox(mainActivity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		checkBox.setLayoutParams(lp);
		checkBox.setTextSize(appContext.getInteger(R.integer.ui_textSize_normal));
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			if (getString(R.string.ui_name).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				commonLog.e("名称>>>>" + name);
				checkBox.setTag(name);
			} else if (getString(R.string.ui_checkbox_hintcontent).equalsIgnoreCase(attributeName)) {
				String content = reader.nextString();
				checkBox.setText(content);
			} else if (getString(R.string.ui_checkbox_checked).equalsIgnoreCase(attributeName)) {
				boolean state = reader.nextBoolean();
				if (state) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			} else if (getString(R.string.ui_textsize).equalsIgnoreCase(attributeName)) {
				int textSize = reader.nextInt();
				if (textSize > appContext.getInteger(R.integer.ui_textsize_min)) {
					checkBox.setTextSize(textSize);
				} else if (textSize != appContext.getInteger(R.integer.ui_textSize_default)) {
					checkBox.setTextSize(appContext.getInteger(R.integer.ui_textsize_min));
				}
			} else if (getString(R.string.ui_layout_height).equalsIgnoreCase(attributeName)) {
				int height = reader.nextInt();
				if (height > appContext.getInteger(R.integer.ui_default_height)) {
					checkBox.setHeight(height);
				}
			} else if (getString(R.string.ui_layout_width).equalsIgnoreCase(attributeName)) {
				int width = reader.nextInt();
				if (width > appContext.getInteger(R.integer.ui_default_width)) {
					checkBox.setWidth(width);
				}
			} else {
				commonLog.e("ParsCheckBox没有此节点");
				reader.skipValue();
			}
		}
		reader.endObject();
		CheckBoxList.add(checkBox);
		return checkBox;
	}

	/***
	 * 解析UI/linearLayout/horizontalLayout/spinner标签
	 * 
	 * @param reader
	 * @return
	 * @throws IOException
	 */
	private Spinner ParSpinner(JsonReader reader) throws IOException {
		Spinner spinner = new Spinner(mainActivity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		spinner.setLayoutParams(lp);
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			// A fresh list is made for each attribute, so the items come only from that
			// attribute's own array.
			ArrayList<String> itemList = new ArrayList<String>();
			if (getString(R.string.ui_name).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				spinner.setTag(name);
			} else if (getString(R.string.ui_spinner_items).equalsIgnoreCase(attributeName)) {
				reader.beginArray();
				while (reader.hasNext()) {
					String item = reader.nextString();
					itemList.add(item);
				}
				reader.endArray();
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mainActivity,
						android.R.layout.simple_spinner_item, itemList);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(arrayAdapter);
			} else if (getString(R.string.ui_spinner_defaultitem).equalsIgnoreCase(attributeName)) {
				// If setSelection throws for this position, the spinner falls back to the first
				// item and the loop moves on to the next attribute.
				int position = reader.nextInt();
				try {
					spinner.setSelection(position, true);
				} catch (Exception e) {
					spinner.setSelection(0);
					continue;
				}
			} else {
				commonLog.e("ParSpinner没有此节点");
				reader.skipValue();
			}
		}
		reader.endObject();
		SpinnerList.add(spinner);
		return spinner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_option_start:
			// Without root, a guide page is opened and a toast is shown, and the script is not
			// started.
			if (!RootUtil.isRoot()) {
				Intent intent = new Intent(mainActivity, WebActivity.class);
				intent.putExtra("url_extra_key", AdConstants.ROOT_LEAD_URL);
				startActivity(intent);
				appContext.showToast(R.string.app_ungetroot);
				break;
			}
			// The cfg is written on a worker thread. The handler, created with the fragment on the
			// main thread, then receives the message and does the UI work.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						generateOptionJson();
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(MESSAGE_WHAT_LOADSCRIPT);
				}
			}).start();
			break;
		case R.id.btn_option_getmoretime:
			// Opens the payment screen. The result comes back through HandlePayResult.
			MainPay pay = new MainPay(mainActivity, new HandlePayResult());
			pay.startToPayActivity();
			break;
		default:
			break;
		}
	}

	private class HandlePayResult extends IPayResult {

		@Override
		public void onHandlePayResult(Result result) {
			commonLog.e("Memo=" + result.getMemo());
			commonLog.e("  ResultStatus=" + result.getResultStatus());
			// Shows the raw result status, then asks for the app's state to be checked again with
			// the current pay version.
			appContext.showToast(result.getResultStatus());
			MainPay.toCheckApp(appContext, new EifinICheckAppResult(appContext), appContext.payVsersion);
		}
	}

	/**
	 * 生成JSON格式的脚本设置文件
	 * 
	 * @throws Exception
	 */
	public void generateOptionJson() throws Exception {
		JSONObject optionJsonObject = new JSONObject();
		// Keys are the widgets' name tags, so every input widget needs a name attribute or
		// getTag().toString() throws. When tags repeat, a later put overwrites an earlier one;
		// edit texts are written last, so their values win.
		for (CheckBox checkBox : CheckBoxList) {
			optionJsonObject.put(checkBox.getTag().toString(), checkBox.isChecked());
		}
		for (Spinner spinner : SpinnerList) {
			optionJsonObject.put(spinner.getTag().toString(), spinner.getSelectedItemPosition());
		}
		for (EditText editText : EditTextList) {
			optionJsonObject.put(editText.getTag().toString(), editText.getText().toString());
		}
		// The cfg file is overwritten with a single line of UTF-8 JSON, for example
		// {"auto":true,"mode":2,"count":"5"}.
		FileOutputStream fos = new FileOutputStream(appContext.mScript.getCfgFile().getAbsolutePath());
		OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
		BufferedWriter bw = new BufferedWriter(writer);
		bw.write(optionJsonObject.toString());
		bw.close();
	}

	/**
	 * 将script.cfg文件转为JsonOpject解析
	 */
	private void parseOptionJson() throws JSONException {
		File cfgFile = appContext.mScript.getCfgFile();
		// With no cfg file, every widget keeps the values from the UI file. A file that is not
		// valid JSON throws JSONException, which initQUI catches.
		if (cfgFile.exists()) {
			String json = FileUtils.readTextFile(cfgFile);
			JSONObject propObject = new JSONObject(json);
			for (Spinner spinner : SpinnerList) {

				String tag = spinner.getTag().toString();
				commonLog.e("tag>>>" + tag);
				// A tag missing from the cfg (the ui file gained a widget) keeps the widget's default.
				int position = propObject.optInt(tag, spinner.getSelectedItemPosition());
				spinner.setSelection(position);
			}

			// A stored value of the wrong type makes optBoolean and optString return their
			// fallback, so the widget keeps its current value.
			for (CheckBox checkBox : CheckBoxList) {
				boolean checked = propObject.optBoolean(checkBox.getTag().toString(), checkBox.isChecked());
				checkBox.setChecked(checked);
			}
			for (EditText editText : EditTextList) {
				String text = propObject.optString(editText.getTag().toString(), editText.getText().toString());
				editText.setText(text);
			}
		}
	}

	private class DueTimeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			commonLog.e("进入DueTimeReceiver>>>");
			String action = intent.getAction();
			if (ACTION_DUETIME.equals(action)) {
				switch (appContext.STATE_APP) {
				case PAY_CHECKAPP_PAID: {
					tvDueTime.setVisibility(View.VISIBLE);
					// The extra must be a decimal integer string. A missing or non-numeric value
					// throws NumberFormatException on the main thread.
					int dueTime = Integer.parseInt(intent.getStringExtra(INTENT_EXTRA_DUETIME));
					// The stored due time is the broadcast value multiplied by 60; for example, 90
					// becomes 5400.
					appContext.dueTime = dueTime * 60;
					tvDueTime.setText(getTime(dueTime));
					break;
				}
				case PAY_CHECKAPP_TRIAL: {
					tvDueTime.setVisibility(View.VISIBLE);
					int trialTime = Integer.parseInt(intent.getStringExtra(INTENT_EXTRA_DUETIME));
					appContext.dueTime = trialTime * 60;
					// The trial text shows the raw value, without the day/hour/minute split that
					// getTime does.
					tvDueTime.setText(String.format(getString(R.string.optionfragment_unpaid), trialTime));
					break;
				}

				// Free use shows the free text, with a due time of 0.
				case PAY_CHECKAPP_FREE:
					tvDueTime.setVisibility(View.VISIBLE);
					appContext.dueTime = 0;
					tvDueTime.setText(R.string.optionfragment_free);
					break;

				default:
					break;
				}
			}
		}

		/**
		 * Splits a count of minutes into days, hours and minutes for display. For example, 1500 is
		 * at least 1440, so it gives 1 day, 60 / 60 = 1 hour and 0 minutes.
		 */
		private String getTime(int duetime) {
			// 包含天
			if (duetime >= 60 * 24) {
				return String.format(getString(R.string.optionfragment_duetime_day), duetime / (60 * 24), duetime % (60 * 24) / 60,
						duetime % (60 * 24) % 60);
			} else if ((duetime > 60) && (duetime < 60 * 24)) {
				return String.format(getString(R.string.optionfragment_duetime_hour), duetime / 60, duetime % 60);
			} else if (duetime <= 60) {
				return String.format(getString(R.string.optionfragment_duetime_minute), duetime);
			}
			return null;
		}
	}

}
