/*
 * Lets the user pick more functions to show from a five-column grid of the ones not yet in use.
 * Each tap arrives through onToggle, which keeps the chosen names in a text view joined by " , ".
 * On completion, saveSelection maps those names back to the selected entries and marks them in
 * use. It appends them to the loaded list, renumbers the whole list by position and writes it in
 * one repository batch.
 */
package com.rallevel.calculator.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.AlgorithmAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.IconUtils;

import java.util.List;
import java.util.concurrent.Callable;

import app.dao.ItemRepository;
import app.model.ThemeSelection;
import model.Algorithm;

public class AlgorithmAddActivity extends BaseActivity implements View.OnClickListener, AlgorithmAdapter.OnAlgorithmToggleListener {
	/**
	 * Loaded sorted list; picked entries are appended to it and the whole list is then renumbered.
	 */
	protected List<Algorithm> algorithms;
	protected List<ThemeSelection> items;
	protected RecyclerView recyclerView;
	protected TextView selectedText;

	private void saveSelection() {
		String value = this.selectedText.getText().toString();
		if ((this.items != null) && (!TextUtils.isEmpty(value))) {
			// The visible text sets the pick order. Names are matched only against selected
			// entries, and the first match for each name is taken.
			String[] split = value.split(" , ");
			for (String str : split) {
				for (ThemeSelection themeSelection : this.items) {
					if ((themeSelection.selected) && (themeSelection.theme.getText().equals(str))) {
						themeSelection.theme.setInUse(true);
						this.algorithms.add(themeSelection.theme);
						break;
					}
				}
			}
			// Order becomes the list index, so new picks follow the loaded entries in the order
			// they appear in the text.
			for (int i = 0; i < this.algorithms.size(); i++) {
				this.algorithms.get(i).setOrder(i);
			}
			ItemRepository repository = new ItemRepository(this);
			repository.runBatch(new Callable<Void>() {
				public Void call() throws Exception {
					for (Algorithm algorithm : AlgorithmAddActivity.this.algorithms) {
						repository.update(algorithm);
					}
					return null;
				}
			});
			// Result 221 is set only when something was picked; otherwise the screen just closes.
			setResult(221);
		}
		onBackPressed();
	}

	private void setupList() {
		this.algorithms = IconUtils.loadSortedAlgorithms(this);
		this.items = IconUtils.extractUnselected(algorithms);
		this.recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
		AlgorithmAdapter adapter = new AlgorithmAdapter(this, this.items, this);
		this.recyclerView.setHasFixedSize(true);
		this.recyclerView.setAdapter(adapter);
	}

	private void initViews() {
		findViewById(R.id.algorithm_add_return).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.algorithm_add_complete);
		textView.setOnClickListener(this);
		textView.setTextColor(0xFF3291D9);
		this.recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
		this.selectedText = ((TextView) findViewById(R.id.algorithm_text));
	}

	@Override
	public void onToggle(String name, boolean selected) {
		String current = this.selectedText.getText().toString();
		if (TextUtils.isEmpty(current)) {
			if (selected) {
				this.selectedText.setText(name);
			}
		} else if (selected) {
			current = current + " , " + name;
			this.selectedText.setText(current);
		} else {
			// Padding both sides with the separator allows only whole-name matches and covers the
			// first and last names. Removing "cos" from "sin , cos , tan" gives i = 6; keeping
			// current[0,3) "sin" plus current from 9, " , tan", yields "sin , tan". A name that is
			// not found (i = -1) leaves the text unchanged.
			int i = (" , " + current + " , ").indexOf(" , " + name + " , ");
			if (i == 0) {
				if (current.equals(name)) {
					current = "";
				} else {
					current = current.substring(name.length() + 3);
				}
			} else if (i > 0) {
				current = current.substring(0, i - 3) + current.substring(i + name.length());
			}
			this.selectedText.setText(current);
		}
	}

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.algorithm_add_return:
			onBackPressed();
			break;
		case R.id.algorithm_add_complete:
			saveSelection();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		// Feature 1 is FEATURE_NO_TITLE, and flag 1024 is
		// WindowManager.LayoutParams.FLAG_FULLSCREEN.
		getWindow().setFlags(1024, 1024);
		setContentView(R.layout.activity_algorithm_manager);
		initViews();
		setupList();
		// -1 is RESULT_OK, which stays when the user backs out; saveSelection may replace it.
		setResult(-1);
	}
}
