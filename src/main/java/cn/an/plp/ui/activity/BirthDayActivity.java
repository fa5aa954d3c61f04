/*
 * Lets the user pick a birth date, shown as an age, and a zodiac sign, each from its own picker
 * dialog. onCreate sets up the title bar and then builds both pickers into fields. onClick shows
 * the picker that matches the tapped view, and the picked values are written into the two text
 * views looked up in init. The null checks in onClick make a tap do nothing if its picker has not
 * been built yet.
 */
package cn.an.plp.ui.activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

import config.PickerConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.netease.yunxin.nertc.nertcvideocall.R;
import com.pingan.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.pingan.baselibs.utils.DateUtil;
import picker.DatePickerFactory;

public class BirthDayActivity extends BaseActivity {
    public TextView ageView;
    public TextView titleView;
    public DatePicker datePicker;
    public OptionPicker optionPicker;

    @Override
    public int getContentViewId() {
        return R.layout.activity_birth_day;
    }

    @Override
    public void init() {
        ageView = findViewById(R.id.tv_age);
        titleView = findViewById(R.id.tv_option);
    }

    @Override
    public void initView() {

    }

    public final void initDatePicker() {
        datePicker = DatePickerFactory.createBirthdayPicker(BirthDayActivity.this);
        datePicker.getWheelLayout();
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The date is joined as year-month-day without zero padding (for example 1990, 5,
                // 3 becomes "1990-5-3") and passed to DateUtil.getAge; the age is then shown
                // followed by 岁.
                ageView.setText(String.format("%s岁", DateUtil.getAge(String.format("%s-%s-%s", year, month, day))));
            }
        });
    }

    public final void initOptionPicker() {

        // getDisplayLanguage names the language in the default locale's own language, so a Chinese
        // locale yields text containing 中文; every other locale gets the English sign names and
        // title.
        final boolean isCh = Locale.getDefault().getDisplayLanguage().contains("中文");

        String[] array;
        if (isCh) {
            array = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        } else {
            array = new String[]{"Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        }

        // The array is copied into an ArrayList because setData takes a List.
        List<String> data = new ArrayList<>();
        Collections.addAll(data, array);
        optionPicker = new OptionPicker(this);
        optionPicker.setData(data);
        optionPicker.setTitle(isCh ? "请选择" : "Please pick");
        OptionWheelLayout wheelLayout = optionPicker.getWheelLayout();
        // With cycling on, scrolling past the last sign wraps around to the first one.
        wheelLayout.setCyclicEnabled(true);
        wheelLayout.setTextColor(getResources().getColor(com.netease.nim.demo.R.color.gray));
        wheelLayout.setSelectedTextColor(getResources().getColor(cn.tillusory.tiui.R.color.colorAccent));
        // These colours are set on the PickerConfig instance rather than on this wheel layout.
        PickerConfig.getInstance().setDividerColor(getResources().getColor(com.netease.nim.demo.R.color.gray));
        PickerConfig.getInstance().setTextColor(getResources().getColor(com.netease.nim.demo.R.color.black));
        PickerConfig.getInstance().setCenterTextColor(getResources().getColor(com.netease.nim.demo.R.color.black));
        PickerConfig.getInstance().setSelectedTextColor(getResources().getColor(cn.tillusory.tiui.R.color.colorAccent));

        optionPicker.setVisibleItemCount(7);
        optionPicker.setCanceledOnTouchOutside(true);
        // Runs when the user confirms a sign, which is copied into titleView; the cast holds
        // because every item in the list is a String.
        optionPicker.setOnOptionPickListener(new OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                titleView.setText((CharSequence) item);
            }
        });

        // Runs while the wheel scrolls, so the dialog title follows the sign currently centred,
        // before any confirmation.
        wheelLayout.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                optionPicker.setTitle((CharSequence) item);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any id other than the two picker triggers is left to the base class handling.
        switch (v.getId()) {
            case R.id.tv_birthday:
                if (datePicker != null) {
                    datePicker.show();
                }
                break;
            case R.id.tv_star:
                if (optionPicker != null) {
                    optionPicker.show();
                }
                break;
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("生日");
        setTitleRightText("保存", cn.tillusory.tiui.R.color.pink);
        // The pickers are built only after super.onCreate and the title bar setup.
        initDatePicker();
        initOptionPicker();
    }
}
