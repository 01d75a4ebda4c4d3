/*
 * Edits one user-defined calculator function: a name with its parameter list in one field, a
 * formula in another, and an optional note. validateAndSave checks the name first, then the
 * formula, with parameters swapped for # and then for 1. It stops at the first failure, showing
 * that message under the field at fault and hiding the other field's error. On success it either
 * opens AlgorithmTestActivity with the inputs, stores a new function through ItemRepository, or
 * returns the edited values in the result intent. The position extra picks the mode: -1 or absent
 * means add, and any other value means edit with the fields filled in.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.LengthLimitWatcher;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.view.ExplainDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dao.ItemRepository;
import app.prefs.AppSettings;
import model.Algorithm;

public class AlgorithmAdd2Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sorted algorithm list loaded at startup; used to check for name clashes and to set a new
	 * item's order.
	 */
	protected List<Algorithm> functions;
	/**
	 * Id of the function being edited, skipped in the clash check so it can keep its own name.
	 */
	protected String functionId;
	protected EditText explainInput;
	protected EditText formulaInput;
	protected TextView formulaError;
	protected EditText functionInput;
	protected TextView functionError;
	/**
	 * -1 means add; otherwise it is the edited item's position, which is passed back unchanged.
	 */
	protected int position;
	/**
	 * Set from the formSetting extra; on save it sends the user to AlgorithmSortActivity instead
	 * of simply going back.
	 */
	private boolean fromFormSetting;
	AppSettings skinHelper;

	/**
	 * Quicksort-style partition by string length around the middle slot k, recursing on each side.
	 * validateAndSave relies on longer parameter names coming later so they are replaced first:
	 * with parameters "a,ab", "ab" is replaced before "a", turning "ab+a" into "#+#" rather than
	 * "#b+#".
	 */
	private static void sortByLength(String[] array, int low, int high) {
		if (low < high) {
			int i = low;
			int j = high;
			int k = (i + high) / 2;
			while (i <= j) {
				while ((i < high) && (array[i].length() < array[k].length())) {
					i++;
				}
				while ((j > low) && (array[j].length() > array[k].length())) {
					j--;
				}
				if (i <= j) {
					swap(array, i, j);
					i++;
					j--;
				}
			}
			if (i < high) {
				sortByLength(array, i, high);
			}
			if (j > low) {
				sortByLength(array, low, j);
			}
		}
	}

	private void initViews() {
		findViewById(R.id.algorithm_return).setOnClickListener(this);
		findViewById(R.id.algorithm_test).setOnClickListener(this);
		findViewById(R.id.algorithm_save).setOnClickListener(this);
		functionInput = ((EditText) findViewById(R.id.algorithm_function_input));
		functionError = ((TextView) findViewById(R.id.algorithm_function_error));
		formulaInput = ((EditText) findViewById(R.id.algorithm_formula_input));
		formulaError = ((TextView) findViewById(R.id.algorithm_formula_error));
		explainInput = ((EditText) findViewById(R.id.algorithm_explain_input));
		functions = IconUtils.loadSortedAlgorithms(this);
		findViewById(R.id.function_explain).setOnClickListener(this);
		findViewById(R.id.function_quick_1).setOnClickListener(this);
		findViewById(R.id.function_quick_2).setOnClickListener(this);
		findViewById(R.id.function_quick_3).setOnClickListener(this);
		findViewById(R.id.function_quick_4).setOnClickListener(this);
		findViewById(R.id.function_quick_5).setOnClickListener(this);
		findViewById(R.id.function_quick_6).setOnClickListener(this);
		findViewById(R.id.function_quick_7).setOnClickListener(this);
		findViewById(R.id.function_quick_8).setOnClickListener(this);
		findViewById(R.id.function_quick_9).setOnClickListener(this);
		findViewById(R.id.function_quick_10).setOnClickListener(this);
		// 对于注释部分最大长度控制
		explainInput.addTextChangedListener(new LengthLimitWatcher(this, explainInput, 50));
		// 设置换肤
		functionInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
		formulaInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
		explainInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
	}

	/**
	 * Sends a quick-key string to the name field when toFunction is true, and to the formula field
	 * otherwise.
	 */
	private void insertIntoInput(boolean toFunction, String text) {
		if (toFunction) {
			insertAtCursor(functionInput, text);
			return;
		}
		insertAtCursor(formulaInput, text);
	}

	private static void swap(String[] array, int first, int second) {
		String str = array[first];
		array[first] = array[second];
		array[second] = str;
	}

	private void validateAndSave(boolean isGoToTest) {
		// 校验函数名不能为空
		String func = this.functionInput.getText().toString();
		// Each failing check shows its message under the name field, hides the formula error and
		// returns, so only the first problem found is reported.
		if (TextUtils.isEmpty(func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_4));
			return;
		}
		// 校验函数不能以"("开头
		if (Pattern.matches("^\\(.*", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_42));
			return;
		}
		// 校验函数不能以字母或汉字以外的字符开头
		/*
		 * 汉字：\u4e00-\u9fa5 字母：A-Za-z 加 _: _
		 */
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_].*", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_6));
			return;
		}
		// 把所有空格、中英文括号、中英文的","替换成半角
		func = func.replaceAll(" ", "");// 去空格
		// Normalising happens after the first-character checks, so a leading space as in " f(x)"
		// is already rejected above. Full-width brackets and commas typed in the name become ASCII
		// here.
		func = func.replaceAll("）", ")");// 全半角括号
		func = func.replaceAll("[（]", "(");
		func = func.replaceAll("，", ",");// 全半角逗号
		// 校验函数必须以")"结尾
		if (!Pattern.matches(".*\\)$", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_7));
			return;
		}
		// 校验函数非首字符只能为汉字、字母、_、数字、,、(、)
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][\\u4e00-\\u9fa5A-Za-z0-9_(),]*", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_8));
			return;
		}
		// 校验函数是否包括一个完整的()
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^()]*\\([^()]*\\)$", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_9));
			return;
		}
		// 校验函数名长度至多3个字符
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\([^()]*\\)$", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_10));
			return;
		}
		// 校验函数中不能包括,,两种符号字符
		if (func.contains(",,")) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_11));
			return;
		}
		// 校验函数参数必须以汉字、字母或_开头
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\((([\\u4e00-\\u9fa5A-Za-z_][^,()]*[,)])*|\\))", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_12));
			return;
		}
		// 校验函数中的变量名（去空格后）长度至多3个字符
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\((([\\u4e00-\\u9fa5A-Za-z_][^,()]{0,2}[,)])*|\\))", func)) {
			this.functionError.setVisibility(View.VISIBLE);
			this.formulaError.setVisibility(View.GONE);
			this.functionError.setText(getString(R.string.aa_12_2));
			return;
		}
		// Formula checks start only once the name is valid; an empty formula is reported under the
		// formula field.
		String eqtn = this.formulaInput.getText().toString();
		if (TextUtils.isEmpty(eqtn)) {
			this.functionError.setVisibility(View.GONE);
			this.formulaError.setVisibility(View.VISIBLE);
			this.formulaError.setText(getString(R.string.aa_5));
			return;
		}
		// 方程式非空
		eqtn = eqtn.replaceAll(" ", "");// 去空格
		if (eqtn.contains("..")) {
			this.functionError.setVisibility(View.GONE);
			this.formulaError.setVisibility(View.VISIBLE);
			this.formulaError.setText(getString(R.string.aa_13));
			// 方程式中不能存在”..“
			return;
		}
		// Two operators in a row are rejected, except that a minus may follow another operator. So
		// "2×-3" passes as a negative operand, while "2-×3", "2--3" and "2×+3" fail. Full-width
		// and ASCII signs count alike.
		if (Pattern.matches("(.*([＋+×*/÷][＋+×*/÷])+.*|.*([\\-－][\\-－＋+×*/÷])+.*)", eqtn)) {
			this.functionError.setVisibility(View.GONE);
			this.formulaError.setVisibility(View.VISIBLE);
			this.formulaError.setText(getString(R.string.aa_14));
			// 方程式中不能存在”+-/*-“等连在一起
			return;
		}
		// 将参数名替换为#后校验方程式
		if (!func.endsWith("()")) {
			// Only functions with parameters get here. Group 1 is the text between the brackets,
			// and the check at the name-length step ensures this pattern matches.
			Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\(([^()]*)\\)$");
			Matcher m = p.matcher(func);
			if (m.matches()) {
				String paras = m.group(1);
				// After the checks above, parameters hold no comma, bracket or regex
				// metacharacter, so each one can be used as a replaceAll pattern as it is.
				String[] arr = paras.split(",");
				sortByLength(arr, 0, arr.length - 1);
				// Going from the longest name down, each name is first compared with every earlier
				// one (a repeat such as "f(a,a)" is an error) and then replaced by #.
				for (int i = arr.length - 1; i >= 0; i--) {
					for (int j = 0; j < i; j++) {
						if (arr[i].equals(arr[j])) {
							this.functionError.setVisibility(View.VISIBLE);
							this.formulaError.setVisibility(View.GONE);
							this.functionError.setText(getString(R.string.aa_15));
							return;
						}
					}
					eqtn = eqtn.replaceAll(arr[i], "#");
				}
				// Two parameters with no operator between them, as in "ab" with parameters a and
				// b, leave "##".
				if (eqtn.contains("##")) {
					this.functionError.setVisibility(View.GONE);
					this.formulaError.setVisibility(View.VISIBLE);
					this.formulaError.setText(getString(R.string.aa_18));
					return;
				}
				// A formula made only of parameters, such as "a", becomes empty once # is removed
				// and is rejected.
				if (TextUtils.isEmpty(eqtn.replaceAll("#", ""))) {
					this.functionError.setVisibility(View.GONE);
					this.formulaError.setVisibility(View.VISIBLE);
					this.formulaError.setText(getString(R.string.aa_16));
					return;
				}
				// Each parameter stands in as a number, so "(a)" is not taken for "()".
				eqtn = eqtn.replaceAll("#", "1");
			}
		}
		// Full-width brackets are normalised only now, so the bracket checks below see ASCII
		// brackets only.
		eqtn = eqtn.replaceAll("）", ")");
		eqtn = eqtn.replaceAll("[（]", "(");

		// countOccurrences counts by deleting matches, so "((1)" gives 2 opening and 1 closing
		// brackets and is unbalanced.
		if (countOccurrences(eqtn, "\\)") != countOccurrences(eqtn, "\\(")) {
			this.functionError.setVisibility(View.GONE);
			this.formulaError.setVisibility(View.VISIBLE);
			this.formulaError.setText(getString(R.string.aa_17));
			return;
			// 左右括号数不匹配
		}
		// With parameters already turned into 1, "()" here can only be an empty pair the user
		// typed.
		if (eqtn.contains("()")) {
			this.functionError.setVisibility(View.GONE);
			this.formulaError.setVisibility(View.VISIBLE);
			this.formulaError.setText(getString(R.string.aa_45));
			return;
		}
		// What is left must be digits, dots, operators or brackets. A name that is not a
		// parameter, such as "x" in "a+x" with parameter a, fails here.
		if (!Pattern.matches("[0-9.*/+\\-×÷＋－()]+", eqtn)) {
			this.functionError.setVisibility(View.GONE);
			this.formulaError.setVisibility(View.VISIBLE);
			this.formulaError.setText(getString(R.string.aa_18));
			// 方程式合法性校验
			return;
		}
		// 校验成功
		this.functionError.setVisibility(View.GONE);
		this.formulaError.setVisibility(View.GONE);
		Intent intent = new Intent();
		// The saved formula is rebuilt from the raw input so it keeps the parameter names. Only
		// spaces and full-width brackets are normalised; full-width operators stay as typed.
		eqtn = this.formulaInput.getText().toString();
		eqtn = eqtn.replaceAll(" ", "");
		eqtn = eqtn.replaceAll("）", ")");
		eqtn = eqtn.replaceAll("[（]", "(");
		if (isGoToTest) {// 跳转到测试
			intent.putExtra("function", func);
			intent.putExtra("formula", eqtn);
			intent.putExtra("explain", this.explainInput.getText().toString());
			intent.setClass(this, AlgorithmTestActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
		} else {// 校验函数名有无重复
			// The name is the text before "(", for example "sum" from "sum(a,b)".
			String functionName = func.substring(0, func.indexOf("("));
			// Clash checks run only when the list was loaded, and the reserved names e, π, % and E
			// are checked first.
			if (functions != null) {
				if ((functionName.equals("e")) || (functionName.equals("π")) || (functionName.equals("%")) || (functionName.equals("E"))) {
					this.functionError.setVisibility(View.VISIBLE);
					this.formulaError.setVisibility(View.GONE);
					this.functionError.setText(getString(R.string.aa_19));
					return;
				}// 函数名不能和"e"、"π"、"%","E"重复
				for (Algorithm algorithm : functions) {
					// Custom ids are "custom_" plus the name, so dropping the seven-character
					// prefix gives the name. In edit mode the item's own id is skipped.
					if (algorithm.getId().startsWith("custom_")) {
						if ((this.position == -1) || (!algorithm.getId().equals(this.functionId))) {
							if (functionName.equals(algorithm.getId().substring(7, algorithm.getId().length()))) {
								this.functionError.setVisibility(View.VISIBLE);
								this.formulaError.setVisibility(View.GONE);
								this.functionError.setText(getString(R.string.aa_20));
								return;
							}
						}
					} else if (functionName.equals(algorithm.getText())) {
						// Built-in entries are compared by their displayed text.
						this.functionError.setVisibility(View.VISIBLE);
						this.formulaError.setVisibility(View.GONE);
						this.functionError.setText(getString(R.string.aa_20));
						return;
					}
				}
			}

			// A new function is stored as not in use, ordered after the loaded items (list size
			// plus one), and 235 is set as the result code.
			if (this.position == -1) {// 新增
				ItemRepository repository = new ItemRepository(this);
				Algorithm algorithm = new Algorithm();
				algorithm.setId("custom_" + functionName);
				algorithm.setText(func);
				algorithm.setFormula(eqtn);
				algorithm.setInUse(false);
				algorithm.setOrder(functions.size() + 1);
				algorithm.setDescription(this.explainInput.getText().toString());
				repository.add(algorithm);
				setResult(235);

			} else {// 修改
				// Edits are not written to the repository here; the new values and the unchanged
				// position go back in the result intent.
				Intent i = new Intent();
				i.putExtra("function", func);
				i.putExtra("formula", eqtn);
				i.putExtra("des", this.explainInput.getText().toString());
				i.putExtra("id", "custom_" + functionName);
				i.putExtra("position", this.position);
				setResult(235, i);
			}
			// When the user came from the form settings screen, the sort screen opens and this one
			// closes with the reverse transition.
			if (this.fromFormSetting) {
				startActivityForResult(new Intent(this, AlgorithmSortActivity.class), 225);
				finish();
				overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
				return;
			}
			onBackPressed();
		}
	}

	/**
	 * The text is appended when there is no cursor (negative start) or the cursor is at or past
	 * the end. Otherwise it goes in at the cursor: cursor 1 in "fx" with "(" gives "f(x".
	 */
	public void insertAtCursor(EditText editText, String text) {
		int i = editText.getSelectionStart();
		int j = editText.getText().toString().length();
		if ((i < 0) || (i >= j)) {
			editText.append(text);
			return;
		}
		editText.getEditableText().insert(i, text);
	}

	/**
	 * Each match of the regex must be a single character, because the count is the length lost
	 * when all matches are deleted.
	 */
	public int countOccurrences(String text, String regex) {
		return text.length() - text.replaceAll(regex, "").length();
	}

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);

	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.algorithm_return:
			onBackPressed();
			break;
		case R.id.function_explain:
			new ExplainDialog(this, R.style.commentCustomDialog, getString(R.string.bc_5), getString(R.string.bc_6)).show();
			break;
		case R.id.function_quick_1:
			insertIntoInput(true, "()");
			break;
		case R.id.function_quick_2:
			insertIntoInput(true, ",");
			break;
		case R.id.function_quick_3:
			insertIntoInput(true, "(");
			break;
		case R.id.function_quick_4:
			insertIntoInput(true, ")");
			break;
		case R.id.function_quick_5:
			insertIntoInput(false, "(");
			break;
		case R.id.function_quick_6:
			insertIntoInput(false, ")");
			break;
		case R.id.function_quick_7:
			insertIntoInput(false, "＋");
			break;
		case R.id.function_quick_8:
			insertIntoInput(false, "－");
			break;
		case R.id.function_quick_9:
			insertIntoInput(false, "×");
			break;
		case R.id.function_quick_10:
			insertIntoInput(false, "÷");
			break;
		case R.id.algorithm_test:
			validateAndSave(true);
			break;
		case R.id.algorithm_save:
			validateAndSave(false);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.skinHelper = new AppSettings(this);
		StatusBarUtils.setTransparentStatusBar(this);
		setContentView(R.layout.activity_algorithm_add);
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			// Position -1 selects add mode. Any other value fills the fields from the extras,
			// moves each cursor to the end and changes the title.
			this.position = intent.getIntExtra("position", -1);
			if (this.position != -1) {
				this.functionInput.setText(intent.getStringExtra("function"));
				this.formulaInput.setText(intent.getStringExtra("formula"));
				this.explainInput.setText(intent.getStringExtra("des"));
				this.functionId = intent.getStringExtra("id");
				this.functionInput.setSelection(this.functionInput.getText().length());
				this.formulaInput.setSelection(this.formulaInput.getText().length());
				this.explainInput.setSelection(this.explainInput.getText().length());
				((TextView) findViewById(R.id.function_title)).setText(getString(R.string.bc_3));
			}
			if (intent.hasExtra("formSetting")) {
				this.fromFormSetting = intent.getBooleanExtra("formSetting", false);
			}

		} else {
			this.position = -1;
		}
		// -1 is RESULT_OK; a save later replaces it with 235.
		setResult(-1);
	}
}
