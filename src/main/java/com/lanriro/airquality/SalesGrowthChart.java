/*
 * Draws a line chart of one pollutant's concentration over consecutive hours, with the readings
 * supplied as strings. A caller sets the pollutant name, the readings list, the latest reading's
 * timestamp and the y-axis maximum through the setters, then calls execute. execute labels the
 * first reading with the parsed timestamp and each later one an hour earlier, then puts the times
 * in ascending order. It builds a single blue series and returns the chart view, with the x-axis
 * formatted as hours and minutes.
 */
package com.lanriro.airquality;

import android.content.Context;
import android.graphics.Color;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class SalesGrowthChart extends
        AbstractChart {
    /**
     * Read by execute through equals, so it must be set to a non-null value before execute runs.
     */
    private String priPollutant;
    /**
     * Must hold at least one entry, and each entry must parse as a double. An empty list makes
     * dateFirst[0] in execute throw, and text that is not a number makes Double.parseDouble throw.
     */
    private List<String> list24h1;

    public void setYMaxValue(float yMaxValue) {
        this.yMaxValue = yMaxValue;
    }

    /**
     * Applied by execute after setChartSettings, so it decides the top of the y-axis.
     */
    private float yMaxValue;

    public void setPriPollutant(String priPollutant) {
        this.priPollutant = priPollutant;
    }

    public void setList(List<String> list) {
        list24h1 = list;
    }

    public void setDateTime(String datatime) {
        this.datatime = datatime;
    }

    /**
     * Expected in yyyy-MM-dd HH:mm:ss form. If parsing fails, execute uses the current time.
     */
    private String datatime;

    /**
     * Returns the chart name.
     *
     * @return the chart name
     */
    @Override
    public String getName() {
        return "Sales growth";
    }

    /**
     * Returns the chart description.
     *
     * @return the chart description
     */
    @Override
    public String getDesc() {
        return "The sales growth across several years (time chart)";
    }

    /**
     * Reverses the array in place by swapping mirrored pairs up to the midpoint. With odd lengths
     * the middle element stays put, and arrays of length zero or one are left unchanged.
     */
    public static void swap(Date[] a) {
        int N = a.length;
        for (int i = 0; i < N / 2; i++) {
            Date temp = a[i];
            a[i] = a[N - 1 - i];
            a[N - 1 - i] = temp;
        }
    }

    /**
     * Executes the chart.
     *
     * @param context the context
     * @return the built chart view
     */
    @Override
    public GraphicalView execute(Context context) {
        String[] titles = new String[] {"sale"
        };
        String chart_title;
        if (priPollutant.equals("CO")) {
            chart_title = priPollutant + "过去24小时浓度曲线";
        } else {
            chart_title = priPollutant + "过去24小时浓度曲线";
        }
        List<Date[]> dates = new ArrayList<Date[]>();
        List<double[]> values = new ArrayList<double[]>();
        // 解析数据时间，失败时使用当前时间
        Date dates1 = new Date();
        List<Date> dateList = new ArrayList<Date>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // A failed parse only prints the stack trace, so dates1 keeps the new Date() made
            // above.
            dates1 = simpleDateFormat.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        dateList.add(dates1);
        // Starts at 1 because the first timestamp is already in the list, so the list ends up with
        // exactly list24h1.size() dates. For three readings and a 12:00 stamp, this produces
        // 12:00, 11:00, 10:00.
        for (int i = 1; i < list24h1.size(); i++) {
            calendar.setTime(dates1);
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            dates1 = calendar.getTime();
            dateList.add(dates1);// 添加至Date类型链表中
        }
        Date[] dateFirst = new Date[list24h1.size()];// 输出日期时间
        dateFirst = dateList.toArray(dateFirst);
        // The dates were collected newest first, so reversing them gives ascending order, for
        // example 10:00, 11:00, 12:00. The x-range below then runs from dateFirst[0] to the last
        // element.
        swap(dateFirst);
        dates.add(dateFirst);
        double[] doubleFirst = new double[list24h1.size()];// 输出浓度数据
        for (int i = 0; i < doubleFirst.length; i++) {
            doubleFirst[i] = Double.parseDouble(list24h1.get(i));
        }
        values.add(doubleFirst);

        int[] colors = new int[] {Color.BLUE
        };
        PointStyle[] styles = new PointStyle[] {PointStyle.POINT
        };
        
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        setChartSettings(
                renderer,
                "Sales growth",
                chart_title,
                "%",
                dateFirst[0].getTime(),
                dateFirst[dateFirst.length - 1].getTime(),
                0,
                200, Color.GRAY, Color.LTGRAY);
        // Passed after setChartSettings, so yMaxValue sets the top of the y-axis in place of the
        // upper bound passed to that call.
        renderer.setYAxisMax(yMaxValue);
        renderer.setYLabels(6);
        renderer.setXLabels(8);
        renderer.setShowGridX(true);
        renderer.setShowGridY(true);
        renderer.setClickEnabled(true);

        // titles, dates and values each hold exactly one entry, so the dataset has one series.
        return ChartFactory.getTimeChartView(context,
                buildDateDataset(titles, dates, values), renderer, "HH:mm");
    }

}
