package com.rallevel.calculator.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binding.ActivityRelativeBinding;
import butterknife.ButterKnife;

/**
 * Kinship calculator. The keys build a chain of relations from me ("我的爸爸的哥哥"); = gives its
 * title (伯父), and with the reversal key on, what that relative calls me (侄子/侄女). Where my own
 * sex is not known from the chain (a first 老公 or 老婆 tells it), both answers are shown.
 * Relations are coded h w f m ob lb os ls s d (husband, wife, father, mother, elder/younger
 * brother, elder/younger sister, son, daughter).
 */
public class RelativeActivity extends BaseActivity {
    ImageView relativeBack;
    TextView tvRelation;
    TextView tvResult;
    TextView btnHusband;
    TextView btnWife;
    TextView btnFather;
    TextView btnMother;
    TextView btnBroElder;
    TextView btnBroLittle;
    TextView btnSisterElder;
    TextView btnSisterLittle;
    TextView btnChildSon;
    TextView btnChildGirl;
    TextView btnReversal;
    TextView btnC;
    RelativeLayout btnDel;
    TextView tvDel;
    RelativeLayout relativeAllBg;
    RelativeLayout relativeInputBg;
    TextView relativeTitle;
    RelativeLayout layoutTitle;
    FrameLayout femaleLayout1, femaleLayout2, femaleLayout3, femaleLayout4, femaleLayout5, femaleLayout6,
            femaleLayout7, femaleLayout8, femaleLayout9, femaleLayout10, femaleLayout11, femaleLayout12, femaleLayout13;

    private static final List<String> MALE_CODES = Arrays.asList("h", "f", "ob", "lb", "s");

    private static final String[] NAMES = {"h", "老公", "w", "老婆", "f", "爸爸", "m", "妈妈", "ob", "哥哥",
            "lb", "弟弟", "os", "姐姐", "ls", "妹妹", "s", "儿子", "d", "女儿"};

    /**
     * Common kin terms by the reduced chain that leads to them.
     */
    private static final String[] TITLES = {
            "h", "老公", "w", "老婆", "f", "爸爸", "m", "妈妈", "ob", "哥哥", "lb", "弟弟", "os", "姐姐", "ls", "妹妹",
            "s", "儿子", "d", "女儿",
            "f,f", "爷爷", "f,m", "奶奶", "m,f", "外公", "m,m", "外婆",
            "f,ob", "伯父", "f,lb", "叔叔", "f,os", "姑姑", "f,ls", "姑姑",
            "m,ob", "舅舅", "m,lb", "舅舅", "m,os", "姨妈", "m,ls", "姨妈",
            "f,s", "哥哥/弟弟/自己", "m,s", "哥哥/弟弟/自己", "f,d", "姐姐/妹妹/自己", "m,d", "姐姐/妹妹/自己",
            "ob,w", "嫂子", "lb,w", "弟媳", "os,h", "姐夫", "ls,h", "妹夫",
            "ob,s", "侄子", "lb,s", "侄子", "ob,d", "侄女", "lb,d", "侄女",
            "os,s", "外甥", "ls,s", "外甥", "os,d", "外甥女", "ls,d", "外甥女",
            "h,f", "公公", "h,m", "婆婆", "w,f", "岳父", "w,m", "岳母",
            "h,ob", "大伯子", "h,lb", "小叔子", "h,os", "大姑子", "h,ls", "小姑子",
            "w,ob", "大舅子", "w,lb", "小舅子", "w,os", "大姨子", "w,ls", "小姨子",
            "s,w", "儿媳", "d,h", "女婿", "s,s", "孙子", "s,d", "孙女", "d,s", "外孙", "d,d", "外孙女",
            "f,f,f", "曾祖父", "f,f,m", "曾祖母", "m,f,f", "外曾祖父", "m,f,m", "外曾祖母",
            "f,f,ob", "伯祖父", "f,f,lb", "叔祖父", "f,f,os", "姑奶奶", "f,f,ls", "姑奶奶",
            "f,ob,w", "伯母", "f,lb,w", "婶婶", "f,os,h", "姑父", "f,ls,h", "姑父",
            "m,ob,w", "舅妈", "m,lb,w", "舅妈", "m,os,h", "姨父", "m,ls,h", "姨父",
            "f,ob,s", "堂哥/堂弟", "f,lb,s", "堂哥/堂弟", "f,ob,d", "堂姐/堂妹", "f,lb,d", "堂姐/堂妹",
            "f,os,s", "表哥/表弟", "f,ls,s", "表哥/表弟", "m,ob,s", "表哥/表弟", "m,lb,s", "表哥/表弟",
            "m,os,s", "表哥/表弟", "m,ls,s", "表哥/表弟",
            "f,os,d", "表姐/表妹", "f,ls,d", "表姐/表妹", "m,ob,d", "表姐/表妹", "m,lb,d", "表姐/表妹",
            "m,os,d", "表姐/表妹", "m,ls,d", "表姐/表妹",
            "ob,s,w", "侄媳妇", "lb,s,w", "侄媳妇", "ob,d,h", "侄女婿", "lb,d,h", "侄女婿",
            "os,s,w", "外甥媳妇", "ls,s,w", "外甥媳妇", "os,d,h", "外甥女婿", "ls,d,h", "外甥女婿",
            "ob,s,s", "侄孙", "lb,s,s", "侄孙", "ob,s,d", "侄孙女", "lb,s,d", "侄孙女",
            "h,ob,w", "妯娌", "h,lb,w", "妯娌", "w,os,h", "连襟", "w,ls,h", "连襟",
            "w,ob,w", "舅嫂", "w,lb,w", "舅弟媳",
            "s,w,f", "亲家公", "s,w,m", "亲家母", "d,h,f", "亲家公", "d,h,m", "亲家母",
            "s,s,s", "曾孙", "s,s,d", "曾孙女", "d,s,s", "外曾孙", "d,s,d", "外曾孙女"};

    /**
     * Pairs that stand for a shorter chain: "f,w" (father's wife) is "m"; an empty result is the
     * person before the pair.
     */
    private static final String[] RULES = {
            "f,w", "m", "m,h", "f", "h,w", "", "w,h", "",
            "ob,f", "f", "lb,f", "f", "os,f", "f", "ls,f", "f", "ob,m", "m", "lb,m", "m", "os,m", "m", "ls,m", "m",
            "h,s", "s", "w,s", "s", "h,d", "d", "w,d", "d",
            "s,ob", "s", "s,lb", "s", "d,ob", "s", "d,lb", "s", "s,os", "d", "s,ls", "d", "d,os", "d", "d,ls", "d",
            "ob,ob", "ob", "ob,os", "os", "os,ob", "ob", "os,os", "os",
            "lb,lb", "lb", "lb,ls", "ls", "ls,lb", "lb", "ls,ls", "ls"};

    private static final Map<String, String> titleMap = new HashMap<>();
    private static final Map<String, String> ruleMap = new HashMap<>();
    private static final Map<String, String> nameMap = new HashMap<>();

    static {
        for (int i = 0; i < TITLES.length; i += 2) {
            titleMap.put(TITLES[i], TITLES[i + 1]);
        }
        for (int i = 0; i < RULES.length; i += 2) {
            ruleMap.put(RULES[i], RULES[i + 1]);
        }
        for (int i = 0; i < NAMES.length; i += 2) {
            nameMap.put(NAMES[i], NAMES[i + 1]);
        }
    }

    private List<String> chain = new ArrayList<>();
    private boolean reverse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        DataBindingUtil.<ActivityRelativeBinding>setContentView(this, R.layout.activity_relative);
        ButterKnife.bind(this);
        refreshInput();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                return;
            case R.id.btn_husband:
                chain.add("h");
                break;
            case R.id.btn_wife:
                chain.add("w");
                break;
            case R.id.btn_father:
                chain.add("f");
                break;
            case R.id.btn_mother:
                chain.add("m");
                break;
            case R.id.btn_bro_elder:
                chain.add("ob");
                break;
            case R.id.btn_bro_little:
                chain.add("lb");
                break;
            case R.id.btn_sister_elder:
                chain.add("os");
                break;
            case R.id.btn_sister_little:
                chain.add("ls");
                break;
            case R.id.btn_child_son:
                chain.add("s");
                break;
            case R.id.btn_child_girl:
                chain.add("d");
                break;
            case R.id.btn_del:
                if (!chain.isEmpty()) {
                    chain.remove(chain.size() - 1);
                }
                break;
            case R.id.btn_c:
                chain.clear();
                break;
            case R.id.btn_reversal:
                reverse = !reverse;
                btnReversal.setSelected(reverse);
                if (!TextUtils.isEmpty(tvResult.getText())) {
                    showResult();
                }
                return;
            case R.id.btn_equal:
                showResult();
                return;
        }
        refreshInput();
    }

    /**
     * Shows the chain typed so far and masks the keys that cannot follow it: no husband after a
     * man, no wife after a woman, nothing to delete or clear in an empty chain.
     */
    private void refreshInput() {
        StringBuilder text = new StringBuilder(getString(R.string.relative_me));
        for (String code : chain) {
            text.append(getString(R.string.relative_of)).append(nameMap.get(code));
        }
        tvRelation.setText(text);
        tvResult.setText("");
        String last = chain.isEmpty() ? null : chain.get(chain.size() - 1);
        femaleLayout1.setVisibility(last != null && isMale(last) ? View.VISIBLE : View.GONE);
        femaleLayout2.setVisibility(last != null && !isMale(last) ? View.VISIBLE : View.GONE);
        femaleLayout3.setVisibility(chain.isEmpty() ? View.VISIBLE : View.GONE);
        femaleLayout4.setVisibility(chain.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showResult() {
        if (chain.isEmpty()) {
            return;
        }
        String title = findTitle(chain, reverse);
        if (TextUtils.isEmpty(title)) {
            tvResult.setText(getString(R.string.relative_unknown));
        } else {
            tvResult.setText(reverse ? getString(R.string.relative_call_me) + title : title);
        }
    }

    private static boolean isMale(String code) {
        return MALE_CODES.contains(code);
    }

    /**
     * Titles for every sex I may have, joined by "/"; "" when none is in the table.
     */
    static String findTitle(List<String> chain, boolean reverse) {
        Set<String> titles = new LinkedHashSet<>();
        for (boolean meMale : new boolean[]{true, false}) {
            // a first husband makes me a woman, a first wife a man; a chain that no one can have
            // has no reverse title
            if (!possible(reverse ? chain : chain.subList(0, 1), meMale)) {
                continue;
            }
            List<String> reduced = reduce(chain, meMale);
            boolean targetMale = reduced.isEmpty() ? meMale : isMale(reduced.get(reduced.size() - 1));
            if (reverse) {
                reduced = reduce(reversed(reduced, meMale), targetMale);
            }
            String title = reduced.isEmpty() ? "自己" : titleMap.get(TextUtils.join(",", reduced));
            if (title == null && reverse && reduced.size() > 1
                    && (reduced.get(0).equals("h") || reduced.get(0).equals("w"))) {
                // a relative's spouse calls me what the relative does
                title = titleMap.get(TextUtils.join(",", reduced.subList(1, reduced.size())));
            }
            if (title != null) {
                for (String t : title.split("/")) {
                    titles.add(t);
                }
            }
        }
        return TextUtils.join("/", titles);
    }

    /**
     * False when a husband follows a man or a wife a woman (a first one follows me).
     */
    private static boolean possible(List<String> chain, boolean meMale) {
        for (int i = 0; i < chain.size(); i++) {
            boolean beforeMale = i == 0 ? meMale : isMale(chain.get(i - 1));
            if (chain.get(i).equals(beforeMale ? "h" : "w")) {
                return false;
            }
        }
        return true;
    }

    private static List<String> reduce(List<String> input, boolean meMale) {
        List<String> chain = new ArrayList<>(input);
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = 0; i + 1 < chain.size() && !changed; i++) {
                String pair = chain.get(i) + "," + chain.get(i + 1);
                String result = ruleMap.get(pair);
                if (result == null && (chain.get(i).equals("s") || chain.get(i).equals("d"))
                        && (chain.get(i + 1).equals("f") || chain.get(i + 1).equals("m"))) {
                    // my child's father is me or my husband, by the sex of the one before the child
                    boolean beforeMale = i == 0 ? meMale : isMale(chain.get(i - 1));
                    boolean parentMale = chain.get(i + 1).equals("f");
                    result = beforeMale == parentMale ? "" : (parentMale ? "h" : "w");
                }
                if (result != null) {
                    chain.remove(i + 1);
                    chain.remove(i);
                    if (!result.isEmpty()) {
                        chain.add(i, result);
                    }
                    changed = true;
                }
            }
        }
        return chain;
    }

    /**
     * The chain seen from its last person back to me: each step becomes what the nearer person
     * is to the farther one, which depends on the nearer person's sex.
     */
    private static List<String> reversed(List<String> chain, boolean meMale) {
        List<String> out = new ArrayList<>();
        for (int i = chain.size() - 1; i >= 0; i--) {
            boolean male = i == 0 ? meMale : isMale(chain.get(i - 1));
            String code = chain.get(i);
            if (code.equals("f") || code.equals("m")) {
                out.add(male ? "s" : "d");
            } else if (code.equals("s") || code.equals("d")) {
                out.add(male ? "f" : "m");
            } else if (code.equals("h") || code.equals("w")) {
                out.add(male ? "h" : "w");
            } else if (code.equals("ob") || code.equals("os")) {
                out.add(male ? "lb" : "ls");
            } else {
                out.add(male ? "ob" : "os");
            }
        }
        return out;
    }
}
