/*
 * Lets the user create a category by typing a name and picking one of 36 icons. The category is
 * stored in the expense repository when the "classify" extra is 1, and in the wrapping repository
 * for any other value. onCreate binds the views before loadData runs, because loadData fills icon
 * views and attaches a watcher to fields that bindViews sets. Each icon tap goes through onClick
 * to selectItem, which keeps selectedIndex, the grid's check mark and the preview icon in step.
 * The complete button runs saveClassify, which checks the name, stamps the chosen item with the
 * next sequence number, saves it and returns ADD_CLASSIFY_SUCCESS.
 */
package com.rallevel.calculator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.HintVisibilityWatcher;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.dao.ExpenseRepository;
import app.dao.WrappingRepository;
import app.prefs.AppSettings;
import model.ClassifyItem;

public class ClassifyAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Chooses the storage target: 1 means expense categories and any other value means wrapping
     * categories. It is read from the "classify" extra in onCreate and defaults to 1.
     */
    private int classifyType;

    /**
     * Position in classifyList of the chosen icon. onClick only passes 0 to 35, and it starts at
     * 0, so the first icon is preselected.
     */
    private int selectedIndex;

    /**
     * Name field for the new category; saveClassify uses its text exactly as typed, without
     * trimming.
     */
    protected EditText nameEdit;
    /**
     * Large preview that shows the plain (unchecked) logo of the selected icon, never its check
     * logo.
     */
    protected ImageView addIcon;


    /**
     * Icon templates from IconUtils. The grid reads indices 0 to 35, so the list must hold at
     * least 36 entries, and the entry at selectedIndex is the object that is saved.
     */
    protected List<ClassifyItem> classifyList;

    /**
     * Categories already stored for classifyType; saveClassify uses them only to reject a
     * duplicate title.
     */
    protected List<ClassifyItem> existingClassifies;

    /**
     * Grid cells item_1 to item_36. Cell N shows classifyList entry N-1, with its check logo when
     * selected and its plain logo otherwise.
     */
    protected ImageView itemIcon1;
    protected ImageView itemIcon2;
    protected ImageView itemIcon3;
    protected ImageView itemIcon4;
    protected ImageView itemIcon5;
    protected ImageView itemIcon6;
    protected ImageView itemIcon7;
    protected ImageView itemIcon8;
    protected ImageView itemIcon9;
    protected ImageView itemIcon10;
    protected ImageView itemIcon11;
    protected ImageView itemIcon12;
    protected ImageView itemIcon13;
    protected ImageView itemIcon14;
    protected ImageView itemIcon15;
    protected ImageView itemIcon16;
    protected ImageView itemIcon17;
    protected ImageView itemIcon18;
    protected ImageView itemIcon19;
    protected ImageView itemIcon20;
    protected ImageView itemIcon21;
    protected ImageView itemIcon22;
    protected ImageView itemIcon23;
    protected ImageView itemIcon24;
    protected ImageView itemIcon25;
    protected ImageView itemIcon26;
    protected ImageView itemIcon27;
    protected ImageView itemIcon28;
    protected ImageView itemIcon29;
    protected ImageView itemIcon30;
    protected ImageView itemIcon31;
    protected ImageView itemIcon32;
    protected ImageView itemIcon33;
    protected ImageView itemIcon34;
    protected ImageView itemIcon35;
    protected ImageView itemIcon36;

    AppSettings activityHelper;
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * Looks up the header buttons, name field, preview and all 36 grid cells, and sends every
     * click to onClick. It must run after setContentView, because the lookups need the inflated
     * layout, and before loadData, which uses these fields.
     */
    private void bindViews() {
        findViewById(R.id.classify_add_return).setOnClickListener(this);
        TextView addTextView = (TextView) findViewById(R.id.classify_add_complete);

        addTextView.setOnClickListener(this);

        addIcon = (ImageView) findViewById(R.id.add_icon);
        nameEdit = (EditText) findViewById(R.id.add_edit_text);

        itemIcon1 = (ImageView) findViewById(R.id.item_1);
        itemIcon2 = (ImageView) findViewById(R.id.item_2);
        itemIcon3 = (ImageView) findViewById(R.id.item_3);
        itemIcon4 = (ImageView) findViewById(R.id.item_4);
        itemIcon5 = (ImageView) findViewById(R.id.item_5);
        itemIcon6 = (ImageView) findViewById(R.id.item_6);
        itemIcon7 = (ImageView) findViewById(R.id.item_7);
        itemIcon8 = (ImageView) findViewById(R.id.item_8);
        itemIcon9 = (ImageView) findViewById(R.id.item_9);
        itemIcon10 = (ImageView) findViewById(R.id.item_10);
        itemIcon11 = (ImageView) findViewById(R.id.item_11);
        itemIcon12 = (ImageView) findViewById(R.id.item_12);
        itemIcon13 = (ImageView) findViewById(R.id.item_13);
        itemIcon14 = (ImageView) findViewById(R.id.item_14);
        itemIcon15 = (ImageView) findViewById(R.id.item_15);
        itemIcon16 = (ImageView) findViewById(R.id.item_16);
        itemIcon17 = (ImageView) findViewById(R.id.item_17);
        itemIcon18 = (ImageView) findViewById(R.id.item_18);
        itemIcon19 = (ImageView) findViewById(R.id.item_19);
        itemIcon20 = (ImageView) findViewById(R.id.item_20);
        itemIcon21 = (ImageView) findViewById(R.id.item_21);
        itemIcon22 = (ImageView) findViewById(R.id.item_22);
        itemIcon23 = (ImageView) findViewById(R.id.item_23);
        itemIcon24 = (ImageView) findViewById(R.id.item_24);
        itemIcon25 = (ImageView) findViewById(R.id.item_25);
        itemIcon26 = (ImageView) findViewById(R.id.item_26);
        itemIcon27 = (ImageView) findViewById(R.id.item_27);
        itemIcon28 = (ImageView) findViewById(R.id.item_28);
        itemIcon29 = (ImageView) findViewById(R.id.item_29);
        itemIcon30 = (ImageView) findViewById(R.id.item_30);
        itemIcon31 = (ImageView) findViewById(R.id.item_31);
        itemIcon32 = (ImageView) findViewById(R.id.item_32);
        itemIcon33 = (ImageView) findViewById(R.id.item_33);
        itemIcon34 = (ImageView) findViewById(R.id.item_34);
        itemIcon35 = (ImageView) findViewById(R.id.item_35);
        itemIcon36 = (ImageView) findViewById(R.id.item_36);

        itemIcon1.setOnClickListener(this);
        itemIcon2.setOnClickListener(this);
        itemIcon3.setOnClickListener(this);
        itemIcon4.setOnClickListener(this);
        itemIcon5.setOnClickListener(this);
        itemIcon6.setOnClickListener(this);
        itemIcon7.setOnClickListener(this);
        itemIcon8.setOnClickListener(this);
        itemIcon9.setOnClickListener(this);
        itemIcon10.setOnClickListener(this);
        itemIcon11.setOnClickListener(this);
        itemIcon12.setOnClickListener(this);
        itemIcon13.setOnClickListener(this);
        itemIcon14.setOnClickListener(this);
        itemIcon15.setOnClickListener(this);
        itemIcon16.setOnClickListener(this);
        itemIcon17.setOnClickListener(this);
        itemIcon18.setOnClickListener(this);
        itemIcon19.setOnClickListener(this);
        itemIcon20.setOnClickListener(this);
        itemIcon21.setOnClickListener(this);
        itemIcon22.setOnClickListener(this);
        itemIcon23.setOnClickListener(this);
        itemIcon24.setOnClickListener(this);
        itemIcon25.setOnClickListener(this);
        itemIcon26.setOnClickListener(this);
        itemIcon27.setOnClickListener(this);
        itemIcon28.setOnClickListener(this);
        itemIcon29.setOnClickListener(this);
        itemIcon30.setOnClickListener(this);
        itemIcon31.setOnClickListener(this);
        itemIcon32.setOnClickListener(this);
        itemIcon33.setOnClickListener(this);
        itemIcon34.setOnClickListener(this);
        itemIcon35.setOnClickListener(this);
        itemIcon36.setOnClickListener(this);
        

        // The hint color is looked up through SkinManager by the name "hint_text_color", with
        // R.color.hint_text_color passed as the second argument.
        nameEdit.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));

    }

    /**
     * Fills the screen. It hooks the hint view to the name field, draws the 36 icon templates into
     * the grid with the first one checked, and loads this type's existing categories for the
     * duplicate check.
     */
    private void loadData() {
        TextView hintText = (TextView) findViewById(R.id.hint_text);
        // Registers HintVisibilityWatcher on the name field and passes it both the field and the
        // separate hint_text view.
        nameEdit.addTextChangedListener(
                new HintVisibilityWatcher(this, nameEdit, hintText, 4));
        // Puts the cursor at the start of the field.
        nameEdit.setSelection(0);

        classifyList = IconUtils.getIconList(this);

        // Resets the selection to the first icon; the preview and cell 1 below are drawn to match
        // this value.
        selectedIndex = 0;

        addIcon.setImageResource(classifyList.get(selectedIndex).getLogo());
        // Only cell 1 starts with its check logo, matching selectedIndex 0, and the other 35 cells
        // get plain logos. A list shorter than 36 entries makes get throw
        // IndexOutOfBoundsException in this block.
        itemIcon1.setImageResource(classifyList.get(0).getCheckLogo());
        itemIcon2.setImageResource(classifyList.get(1).getLogo());
        itemIcon3.setImageResource(classifyList.get(2).getLogo());
        itemIcon4.setImageResource(classifyList.get(3).getLogo());
        itemIcon5.setImageResource(classifyList.get(4).getLogo());
        itemIcon6.setImageResource(classifyList.get(5).getLogo());
        itemIcon7.setImageResource(classifyList.get(6).getLogo());
        itemIcon8.setImageResource(classifyList.get(7).getLogo());
        itemIcon9.setImageResource(classifyList.get(8).getLogo());
        itemIcon10.setImageResource(classifyList.get(9).getLogo());
        itemIcon11.setImageResource(classifyList.get(10).getLogo());
        itemIcon12.setImageResource(classifyList.get(11).getLogo());
        itemIcon13.setImageResource(classifyList.get(12).getLogo());
        itemIcon14.setImageResource(classifyList.get(13).getLogo());
        itemIcon15.setImageResource(classifyList.get(14).getLogo());
        itemIcon16.setImageResource(classifyList.get(15).getLogo());
        itemIcon17.setImageResource(classifyList.get(16).getLogo());
        itemIcon18.setImageResource(classifyList.get(17).getLogo());
        itemIcon19.setImageResource(classifyList.get(18).getLogo());
        itemIcon20.setImageResource(classifyList.get(19).getLogo());
        itemIcon21.setImageResource(classifyList.get(20).getLogo());
        itemIcon22.setImageResource(classifyList.get(21).getLogo());
        itemIcon23.setImageResource(classifyList.get(22).getLogo());
        itemIcon24.setImageResource(classifyList.get(23).getLogo());
        itemIcon25.setImageResource(classifyList.get(24).getLogo());
        itemIcon26.setImageResource(classifyList.get(25).getLogo());
        itemIcon27.setImageResource(classifyList.get(26).getLogo());
        itemIcon28.setImageResource(classifyList.get(27).getLogo());
        itemIcon29.setImageResource(classifyList.get(28).getLogo());
        itemIcon30.setImageResource(classifyList.get(29).getLogo());
        itemIcon31.setImageResource(classifyList.get(30).getLogo());
        itemIcon32.setImageResource(classifyList.get(31).getLogo());
        itemIcon33.setImageResource(classifyList.get(32).getLogo());
        itemIcon34.setImageResource(classifyList.get(33).getLogo());
        itemIcon35.setImageResource(classifyList.get(34).getLogo());
        itemIcon36.setImageResource(classifyList.get(35).getLogo());


        // The duplicate check only sees categories of the same type, so a title already used by
        // the other type is not rejected.
        if (classifyType == 1) {
            existingClassifies = IconUtils.getExpenseClassifies(this);
        } else {
            existingClassifies = IconUtils.getWrappingClassifies(this);
        }
    }
    
    /**
     * Moves the selection: the old cell gets its plain logo back, the new cell gets its check
     * logo, and the preview shows the new icon's plain logo. Tapping the cell that is already
     * selected changes nothing. Example: with selectedIndex 0, tapping item_5 calls selectItem(4).
     * Cell 1 reverts to classifyList.get(0).getLogo(), cell 5 shows
     * classifyList.get(4).getCheckLogo(), and the preview shows classifyList.get(4).getLogo().
     */
    private void selectItem(int index) {
        if (selectedIndex != index) {
            resetItemIcon(selectedIndex);                //恢复未选中的
            // Overwritten only after resetItemIcon has used the old index. Swapping these two
            // steps would leave the old cell showing its check mark.
            selectedIndex = index;
            setSelectedIcon(selectedIndex);                //设置选中的
            addIcon.setImageResource(classifyList.get(selectedIndex).getLogo());
        }
    }

    //设置选中的
    private void setSelectedIcon(int index) {
        // Index i maps to cell i+1, which gets entry i's check logo. Indices outside 0 to 35 fall
        // to default and change nothing.
        switch (index) {
            case 0:
                itemIcon1.setImageResource(classifyList.get(0).getCheckLogo());
                break;
            case 1:
                itemIcon2.setImageResource(classifyList.get(1).getCheckLogo());
                break;
            case 2:
                itemIcon3.setImageResource(classifyList.get(2).getCheckLogo());
                break;
            case 3:
                itemIcon4.setImageResource(classifyList.get(3).getCheckLogo());
                break;
            case 4:
                itemIcon5.setImageResource(classifyList.get(4).getCheckLogo());
                break;
            case 5:
                itemIcon6.setImageResource(classifyList.get(5).getCheckLogo());
                break;
            case 6:
                itemIcon7.setImageResource(classifyList.get(6).getCheckLogo());
                break;
            case 7:
                itemIcon8.setImageResource(classifyList.get(7).getCheckLogo());
                break;
            case 8:
                itemIcon9.setImageResource(classifyList.get(8).getCheckLogo());
                break;
            case 9:
                itemIcon10.setImageResource(classifyList.get(9).getCheckLogo());
                break;
            case 10:
                itemIcon11.setImageResource(classifyList.get(10).getCheckLogo());
                break;
            case 11:
                itemIcon12.setImageResource(classifyList.get(11).getCheckLogo());
                break;
            case 12:
                itemIcon13.setImageResource(classifyList.get(12).getCheckLogo());
                break;
            case 13:
                itemIcon14.setImageResource(classifyList.get(13).getCheckLogo());
                break;
            case 14:
                itemIcon15.setImageResource(classifyList.get(14).getCheckLogo());
                break;
            case 15:
                itemIcon16.setImageResource(classifyList.get(15).getCheckLogo());
                break;
            case 16:
                itemIcon17.setImageResource(classifyList.get(16).getCheckLogo());
                break;
            case 17:
                itemIcon18.setImageResource(classifyList.get(17).getCheckLogo());
                break;
            case 18:
                itemIcon19.setImageResource(classifyList.get(18).getCheckLogo());
                break;
            case 19:
                itemIcon20.setImageResource(classifyList.get(19).getCheckLogo());
                break;
            case 20:
                itemIcon21.setImageResource(classifyList.get(20).getCheckLogo());
                break;
            case 21:
                itemIcon22.setImageResource(classifyList.get(21).getCheckLogo());
                break;
            case 22:
                itemIcon23.setImageResource(classifyList.get(22).getCheckLogo());
                break;
            case 23:
                itemIcon24.setImageResource(classifyList.get(23).getCheckLogo());
                break;
            case 24:
                itemIcon25.setImageResource(classifyList.get(24).getCheckLogo());
                break;
            case 25:
                itemIcon26.setImageResource(classifyList.get(25).getCheckLogo());
                break;
            case 26:
                itemIcon27.setImageResource(classifyList.get(26).getCheckLogo());
                break;
            case 27:
                itemIcon28.setImageResource(classifyList.get(27).getCheckLogo());
                break;
            case 28:
                itemIcon29.setImageResource(classifyList.get(28).getCheckLogo());
                break;
            case 29:
                itemIcon30.setImageResource(classifyList.get(29).getCheckLogo());
                break;
            case 30:
                itemIcon31.setImageResource(classifyList.get(30).getCheckLogo());
                break;
            case 31:
                itemIcon32.setImageResource(classifyList.get(31).getCheckLogo());
                break;
            case 32:
                itemIcon33.setImageResource(classifyList.get(32).getCheckLogo());
                break;
            case 33:
                itemIcon34.setImageResource(classifyList.get(33).getCheckLogo());
                break;
            case 34:
                itemIcon35.setImageResource(classifyList.get(34).getCheckLogo());
                break;
            case 35:
                itemIcon36.setImageResource(classifyList.get(35).getCheckLogo());
                break;
            default:
                break;
        }
    }

    //恢复未选中的
    private void resetItemIcon(int index) {
        // Mirror of setSelectedIcon: index i puts entry i's plain logo back on cell i+1, and
        // out-of-range indices are ignored. A new cell has to be added to both switches, to
        // onClick and to the lookups in bindViews.
        switch (index) {
            case 0:
                itemIcon1.setImageResource(classifyList.get(0).getLogo());
                break;
            case 1:
                itemIcon2.setImageResource(classifyList.get(1).getLogo());
                break;
            case 2:
                itemIcon3.setImageResource(classifyList.get(2).getLogo());
                break;
            case 3:
                itemIcon4.setImageResource(classifyList.get(3).getLogo());
                break;
            case 4:
                itemIcon5.setImageResource(classifyList.get(4).getLogo());
                break;
            case 5:
                itemIcon6.setImageResource(classifyList.get(5).getLogo());
                break;
            case 6:
                itemIcon7.setImageResource(classifyList.get(6).getLogo());
                break;
            case 7:
                itemIcon8.setImageResource(classifyList.get(7).getLogo());
                break;
            case 8:
                itemIcon9.setImageResource(classifyList.get(8).getLogo());
                break;
            case 9:
                itemIcon10.setImageResource(classifyList.get(9).getLogo());
                break;
            case 10:
                itemIcon11.setImageResource(classifyList.get(10).getLogo());
                break;
            case 11:
                itemIcon12.setImageResource(classifyList.get(11).getLogo());
                break;
            case 12:
                itemIcon13.setImageResource(classifyList.get(12).getLogo());
                break;
            case 13:
                itemIcon14.setImageResource(classifyList.get(13).getLogo());
                break;
            case 14:
                itemIcon15.setImageResource(classifyList.get(14).getLogo());
                break;
            case 15:
                itemIcon16.setImageResource(classifyList.get(15).getLogo());
                break;
            case 16:
                itemIcon17.setImageResource(classifyList.get(16).getLogo());
                break;
            case 17:
                itemIcon18.setImageResource(classifyList.get(17).getLogo());
                break;
            case 18:
                itemIcon19.setImageResource(classifyList.get(18).getLogo());
                break;
            case 19:
                itemIcon20.setImageResource(classifyList.get(19).getLogo());
                break;
            case 20:
                itemIcon21.setImageResource(classifyList.get(20).getLogo());
                break;
            case 21:
                itemIcon22.setImageResource(classifyList.get(21).getLogo());
                break;
            case 22:
                itemIcon23.setImageResource(classifyList.get(22).getLogo());
                break;
            case 23:
                itemIcon24.setImageResource(classifyList.get(23).getLogo());
                break;
            case 24:
                itemIcon25.setImageResource(classifyList.get(24).getLogo());
                break;
            case 25:
                itemIcon26.setImageResource(classifyList.get(25).getLogo());
                break;
            case 26:
                itemIcon27.setImageResource(classifyList.get(26).getLogo());
                break;
            case 27:
                itemIcon28.setImageResource(classifyList.get(27).getLogo());
                break;
            case 28:
                itemIcon29.setImageResource(classifyList.get(28).getLogo());
                break;
            case 29:
                itemIcon30.setImageResource(classifyList.get(29).getLogo());
                break;
            case 30:
                itemIcon31.setImageResource(classifyList.get(30).getLogo());
                break;
            case 31:
                itemIcon32.setImageResource(classifyList.get(31).getLogo());
                break;
            case 32:
                itemIcon33.setImageResource(classifyList.get(32).getLogo());
                break;
            case 33:
                itemIcon34.setImageResource(classifyList.get(33).getLogo());
                break;
            case 34:
                itemIcon35.setImageResource(classifyList.get(34).getLogo());
                break;
            case 35:
                itemIcon36.setImageResource(classifyList.get(35).getLogo());
                break;
            default:
                break;
        }
    }


    /**
     * Order matters here. The layout is set before bindViews looks up views, classifyType is read
     * before loadData chooses which existing categories to load, and the default result is set
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper = new AppSettings(this);
        
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_classify_add);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "classify" extra gives 1, the expense type; a null intent takes the same
            // default.
            classifyType = intent.getIntExtra("classify", 1);
        } else {
            classifyType = 1;
        }

        bindViews();
        loadData();

        // Default result. saveClassify replaces it with ADD_CLASSIFY_SUCCESS, the only code that
        // makes the manager screen reload.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: return goes back, complete saves, and item_N selects index N-1,
        // so item_1 selects 0 and item_36 selects 35.
        switch (view.getId()) {
            case R.id.classify_add_return:
                onBackPressed();
                break;
            case R.id.classify_add_complete:
                saveClassify();
                break;
            case R.id.item_1:
                selectItem(0);
                break;
            case R.id.item_2:
                selectItem(1);
                break;
            case R.id.item_3:
                selectItem(2);
                break;
            case R.id.item_4:
                selectItem(3);
                break;
            case R.id.item_5:
                selectItem(4);
                break;
            case R.id.item_6:
                selectItem(5);
                break;
            case R.id.item_7:
                selectItem(6);
                break;
            case R.id.item_8:
                selectItem(7);
                break;
            case R.id.item_9:
                selectItem(8);
                break;
            case R.id.item_10:
                selectItem(9);
                break;
            case R.id.item_11:
                selectItem(10);
                break;
            case R.id.item_12:
                selectItem(11);
                break;
            case R.id.item_13:
                selectItem(12);
                break;
            case R.id.item_14:
                selectItem(13);
                break;
            case R.id.item_15:
                selectItem(14);
                break;
            case R.id.item_16:
                selectItem(15);
                break;
            case R.id.item_17:
                selectItem(16);
                break;
            case R.id.item_18:
                selectItem(17);
                break;
            case R.id.item_19:
                selectItem(18);
                break;
            case R.id.item_20:
                selectItem(19);
                break;
            case R.id.item_21:
                selectItem(20);
                break;
            case R.id.item_22:
                selectItem(21);
                break;
            case R.id.item_23:
                selectItem(22);
                break;
            case R.id.item_24:
                selectItem(23);
                break;
            case R.id.item_25:
                selectItem(24);
                break;
            case R.id.item_26:
                selectItem(25);
                break;
            case R.id.item_27:
                selectItem(26);
                break;
            case R.id.item_28:
                selectItem(27);
                break;
            case R.id.item_29:
                selectItem(28);
                break;
            case R.id.item_30:
                selectItem(29);
                break;
            case R.id.item_31:
                selectItem(30);
                break;
            case R.id.item_32:
                selectItem(31);
                break;
            case R.id.item_33:
                selectItem(32);
                break;
            case R.id.item_34:
                selectItem(33);
                break;
            case R.id.item_35:
                selectItem(34);
                break;
            case R.id.item_36:
                selectItem(35);
                break;

            default:
                break;
        }
    }

    /**
     * Validates and stores the new category, then closes the screen. It rejects an empty name and
     * any name that equals an existing title of the same type exactly, case and spaces included,
     * so "Food " differs from "Food". On a rejection it shows a toast, stores nothing and the
     * screen stays open.
     */
    private void saveClassify() {
        String title = nameEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToastText(this, getString(R.string.classify_add_title_tip_1));
            return;
        }else {
            // When the existing list is null, the duplicate loop is skipped and an empty list
            // takes its place.
            if (existingClassifies != null) {
                for (ClassifyItem item: existingClassifies) {
                    if (item.getTitle().equals(title)) {
                        ToastUtils.showShortToastText(this, getResources().getString(R.string.classify_add_title_tip_2));
                        return;
                    }
                }
            } else {
                existingClassifies = new ArrayList<>();
            }
        }
        // This is the template object held in classifyList at the selected position. The setters
        // below change that object in place before the repository receives it.
        ClassifyItem classifyItem = classifyList.get(selectedIndex);

        // Sequence numbers come from one private preferences file, shared by both types and kept
        // across launches. The new number is the stored value (50 when absent) plus one, so the
        // first save gives 51 and the next 52. apply updates the in-memory value at once and
        // writes to disk in the background.
        SharedPreferences preferences = getSharedPreferences("Sequence", Context.MODE_PRIVATE);
        int sequence = preferences.getInt("Sequence", 50) + 1;
        classifyItem.setSequence(sequence);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("Sequence", sequence);
        edit.apply();

        // The title and an unchecked state are set on the same object after the sequence.
        classifyItem.setTitle(title);
        classifyItem.setCheck(false);


        // Routed by classifyType, the same test that chose which list existingClassifies was
        // loaded from.
        if (classifyType == 1) {
            new ExpenseRepository(this).add(classifyItem);
        } else {
            new WrappingRepository(this).add(classifyItem);
        }
        // 221, the code ClassifyManagerActivity.onActivityResult checks before it reloads its
        // list.
        setResult(ClassifyManagerActivity.ADD_CLASSIFY_SUCCESS);

        // setResult has already run, so the caller receives the new code when this finish closes
        // the screen.
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}
