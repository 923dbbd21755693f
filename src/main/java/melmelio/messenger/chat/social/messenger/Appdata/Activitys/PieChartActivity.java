/*
 * Shows a pie chart of per-app usage percentages above a horizontal list of the same apps, and
 * goes back to the menu through an interstitial when the user leaves. onCreate reads every AppInfo
 * from AppRegistry.apps once and uses it for both the list adapter and the chart entries. It then
 * styles the chart, animates it and sets its data. Both the system back action and the pin_back
 * image end in onBackPressed, whose callback opens Menu_Activity and finishes this screen.
 */
package melmelio.messenger.chat.social.messenger.Appdata.Activitys;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import melmelio.messenger.chat.social.messenger.Appdata.otherclasses.HorizontalListView;
import melmelio.messenger.chat.social.messenger.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppListAdapter;
import unnamed.AppInfo;
import unnamed.AppRegistry;
import unnamed.ChartColors;
import unnamed.ChartPhaseAnimator;
import unnamed.ChartUtils;
import unnamed.DataSetStyle;
import unnamed.EasingCurves;
import unnamed.PieChartData;
import unnamed.ScreenScaler;

public class PieChartActivity extends AppCompatActivity {

    public ScreenScaler screenScaler = null;
    public ArrayList<AppInfo> appItems = null;


    public PieChart pieChart = null;
    public ImageView pinBackImage;
    public Context context = null;

    public HorizontalListView horizontalList = null;
    @Override
    public void onBackPressed() {

        // Navigation waits for the interstitial's completion callback, so the menu opens only once
        // onComplete runs; finishing afterwards removes this screen from the back stack.
        AppConfig.getInstance(this).showInterstitial(this, new AppConfig.AdCallback() {
            @Override
            public void onComplete() {

                startActivity(new Intent(PieChartActivity.this, Menu_Activity.class));
                finish();

            }
        }, "Facebookaudiencenetwork");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_chart);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppConfig.getInstance(PieChartActivity.this).loadAd(this, "", AppConfig.AD_UNIT);

        context = this;
        horizontalList = findViewById(R.id.list);
        appItems = new ArrayList<>();
        pieChart = findViewById(R.id.pie_chart);
        pinBackImage = findViewById(R.id.pin_back);


        // With percent values on, each slice shows its share of the total rather than the raw
        // field; for example two apps at 30 and 10 show as 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().a = false;
        // Extra padding in left, top, right, bottom order, leaving room above the chart and none
        // below it.
        pieChart.setExtraOffsets(5,10,5,0);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.getLegend().a = false;


        ArrayList<PieEntry> yValues = new ArrayList<>();

        // Registry keys are the decimal strings "0", "1", ... up to size minus one, so the loop
        // keeps the registry's order. Every app enters the list, but only apps with a non-zero
        // percent get a slice: with percents 40, 0 and 60 the list shows three rows and the chart
        // two slices.
        for (int i = 0; i < AppRegistry.apps.size(); i++) {

            AppInfo app = AppRegistry.apps.get("" + i);
            appItems.add(app);

            int percent = app.percent;
            String name = app.name;
            if (percent != 0){

                PieEntry entry = new PieEntry(percent, name);

                yValues.add(entry);
            }

        }


        // Animate the chart's Y phase from 0 to 1 over one second
        ChartPhaseAnimator chartAnimator = pieChart.v;
        // ObjectAnimator sets the phaseY property through its setter, from 0 to 1 over 1000 ms,
        // and the chart animator's own update listener is attached so the chart is notified on
        // every frame.
        ObjectAnimator phaseAnimator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0f, 1f);
        phaseAnimator.setInterpolator(EasingCurves.DEFAULT);
        phaseAnimator.setDuration(1000);
        phaseAnimator.addUpdateListener(chartAnimator.updateListener);
        phaseAnimator.start();

        PieDataSet dataSet = new PieDataSet(yValues,"");

        dataSet.t = ChartUtils.dpToPx(5f);
        dataSet.m = ChartUtils.dpToPx(15f);

        ArrayList<Integer> colors = new ArrayList<>();
        for (int color : ChartColors.PALETTE) {
            colors.add(color);
        }
        dataSet.a = colors;

        dataSet.u = PieDataSet.ValuePosition.OUTSIDE_SLICE;

        PieChartData data = new PieChartData(dataSet);

        // Every data set held by the chart data gets 10-unit label text before the data is handed
        // to the chart.
        for (Object dataSet1 : data.dataSets) {
            ((DataSetStyle) dataSet1).setLabelTextSize(10f);

        }
        pieChart.setEntryLabelColor(Color.parseColor("#185416"));


        pieChart.setData(data);


        // The adapter receives the full appItems list, including apps with zero percent that have
        // no slice; screen scaling runs after all views are bound.
        horizontalList.setAdapter(new AppListAdapter(appItems, PieChartActivity.this));
        screenScaler = ScreenScaler.getInstance(this);
        screenScaler.scaleContentView();

        // The back image reuses onBackPressed, so both ways out take the same
        // interstitial-then-menu path.
        pinBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

    }


}
