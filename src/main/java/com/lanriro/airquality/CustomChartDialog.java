/*
 * Dialog that draws a list of pollutant readings as a chart. The constructor only stores the list,
 * axis maximum, time and pollutant. onCreate hands these to a SalesGrowthChart, picks a right-hand
 * line image that matches the pollutant and axis maximum, and stacks a unit-label view under the
 * chart view in the chart frame. The pollutant name is kept in a static field so that the static
 * SampleView can read it while drawing.
 */
package com.lanriro.airquality;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import org.achartengine.GraphicalView;

public class CustomChartDialog extends AlertDialog {
    /**
     * Static and shared by every instance: each constructor call overwrites it, and SampleView
     * reads whatever value was stored last.
     */
    private static String priPollutant;
    private LinearLayout selfdialog;
    private Context context1;
    private ImageView rightline;
    private List<String> list24h1;
    private float yMaxValue;
    private String warningdata;
    private String datatime;
    protected CustomChartDialog(Context context, int theme, List<String> list24h,float lineMaxValue,String dataTime,String pollutant) {
        super(context, theme);
        context1=context;
        list24h1=list24h;
        yMaxValue=lineMaxValue;
        datatime=dataTime;
        priPollutant=pollutant;
    }
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        this.setContentView(R.layout.customchartdialog);  
        selfdialog = (LinearLayout) findViewById(R.id.selfdialog); 
        rightline = (ImageView) findViewById(R.id.rightline);
        SalesGrowthChart sgc = new SalesGrowthChart();
		sgc.setList(list24h1); 
		sgc.setDateTime(datatime);
		sgc.setPriPollutant(priPollutant);
		sgc.setYMaxValue(yMaxValue);
		// Only exact float matches pick an image. For example, PM2.5 with yMaxValue 250 selects
		// linepm25_200; any other pollutant or maximum leaves the image from the layout untouched.
		if(priPollutant.equals("PM2.5")){
			if(yMaxValue == 250) {
				rightline.setImageResource(R.drawable.linepm25_200);
			} else if(yMaxValue == 500) {
				rightline.setImageResource(R.drawable.linepm25_450);
			} else if(yMaxValue == 1000) {
				rightline.setImageResource(R.drawable.linepm25_800);
			}
		}
		if(priPollutant.equals("PM10")){
			if(yMaxValue == 250) {
				rightline.setImageResource(R.drawable.linepm10_200);
			} else if(yMaxValue == 500) {
				rightline.setImageResource(R.drawable.linepm10_450);
			} else if(yMaxValue == 1000) {
				rightline.setImageResource(R.drawable.linepm10_800);
			}
		}
		if(priPollutant.equals("SO2")){
			if(yMaxValue == 100) {
				rightline.setImageResource(R.drawable.lineso2_80);
			} else if(yMaxValue == 250) {
				rightline.setImageResource(R.drawable.lineso2_200);
			} else if(yMaxValue == 500) {
				rightline.setImageResource(R.drawable.lineso2_400);
			}
		}
		if(priPollutant.equals("O3")){
			if(yMaxValue == 100) {
				rightline.setImageResource(R.drawable.lineo3_80);
			} else if(yMaxValue == 250) {
				rightline.setImageResource(R.drawable.lineo3_200);
			} else if(yMaxValue == 500) {
				rightline.setImageResource(R.drawable.lineo3_400);
			}
		}
		if(priPollutant.equals("NO2")){
			if(yMaxValue == 100) {
				rightline.setImageResource(R.drawable.lineno2_80);
			} else if(yMaxValue == 250) {
				rightline.setImageResource(R.drawable.lineno2_200);
			} else if(yMaxValue == 500) {
				rightline.setImageResource(R.drawable.lineno2_400);
			}
		}
		// CO is matched against 4, 8 and 20, far below the 100 to 1000 used for the other
		// pollutants.
		if(priPollutant.equals("CO")){
			if(yMaxValue == 4) {
				rightline.setImageResource(R.drawable.lineco_3);
			} else if(yMaxValue == 8) {
				rightline.setImageResource(R.drawable.lineco_6);
			} else if(yMaxValue == 20) {
				rightline.setImageResource(R.drawable.lineco_16);
			}
		}
		// The label view is added before the chart, so in the FrameLayout the chart is drawn on
		// top of it.
		GraphicalView gv=sgc.execute(context1);
		 FrameLayout chart_small = (FrameLayout) findViewById(R.id.chart);
		 chart_small.addView(new SampleView(context1));
		 chart_small.addView(gv);
    }  
    /**
     * View whose only job is to draw the unit text; being static, it reaches the pollutant only
     * through the static field.
     */
    private static class SampleView extends View {
		Paint paint = new Paint();
		public SampleView(Context context) {
			super(context);
			setFocusable(true);
		}
		@Override protected void onDraw(Canvas canvas) {
			// Set the color for the paint and draw the unit label.
			paint.setColor(Color.WHITE);
			paint.setTextSize(14);

			// CO is labelled in milligrams per cubic metre at (150, 80); every other pollutant
			// gets micrograms per cubic metre at (40, 20), in 14-pixel white text.
			if(priPollutant.equals("CO")){
				canvas.drawText("毫克/立方米", 150, 80, paint);
			}else {
				canvas.drawText("微克/立方米", 40, 20, paint);
			}
		}
	}

}
