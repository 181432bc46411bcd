/*
 * Shows a full-screen splash and starts a background download of air data, the forecast, the alert
 * and the background, saving each raw response to a file. Separately, after two seconds, it opens
 * either the help page or the main screen and closes the splash. The timer does not wait for the
 * download, so the next screen can open before the files are written.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.lanriro.airquality.inteface.AirAlert;
import com.lanriro.airquality.inteface.AirBackground;
import com.lanriro.airquality.inteface.AirData;
import com.lanriro.airquality.inteface.AirInterface;
import com.lanriro.airquality.inteface.AirMessage;
import com.lanriro.airquality.inteface.AirParser;
import com.lanriro.airquality.util.Util;

import java.util.List;
import java.util.UUID;

public class WelcomeAirQuality extends Activity {
    Context context;
    private SharedPreferences sharedPreferences;
    Handler handler;
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        setContentView(R.layout.welcome);
        AsyncData data = new AsyncData();
        data.execute();
        context = WelcomeAirQuality.this;
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Read when the timer fires rather than in onCreate. A missing "start" key counts
                // as 0 and sends the user to the help page.
                sharedPreferences = context.getSharedPreferences(
                        "choosestation", Activity.MODE_PRIVATE);
                int start = sharedPreferences.getInt("start", 0);
                if (start == 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, HelpPageActivity.class);
                    // The extra "help" = "yes" is set only on this first-run path.
                    intent.putExtra("help", "yes");
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(context, AirQuality.class);
                    context.startActivity(intent1);
                    ((Activity) context).finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash with back cancels the pending start of the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each response is stored only if it parses into something usable, with the alert as the one
     * exception. onPostExecute adds nothing, so nothing in this activity reacts when the task
     * finishes.
     */
    public class AsyncData extends AsyncTask<Void, Void, Void> {
        private List<AirData> listData;
        private List<AirMessage> listMessage;
        private AirAlert alertData;
        private AirBackground airBackground;

        @Override
        protected Void doInBackground(Void... params) {
            AirInterface airInterface = new AirInterface();
            String uuid = Util.ReadUUID(WelcomeAirQuality.this);

            // An empty stored value means no UUID has been saved yet. A new random one is
            // generated and written back so later launches send the same id.
            if (uuid.equals("")) {
                uuid = UUID.randomUUID().toString();
                Util.WriteUUID(WelcomeAirQuality.this, uuid);
            }
            String model = Build.MODEL;
            // 调接口接收数据
            String result = airInterface.getData(uuid, model);
            listData = AirParser.parseData(result);
            // 如果接口返回数据有更新就将返回的数据保存起来
            if (null != listData && listData.size() > 0) {
                Util.WriteData(WelcomeAirQuality.this, result, "Data.txt");
            }
            String resultMessage = airInterface.GetPredict();
            listMessage = AirParser.parseGetPredict(resultMessage);
            if (null != listMessage && listMessage.size() > 0) {
                Util.WriteData(WelcomeAirQuality.this, resultMessage,
                        "Message.txt");

            }
            result = airInterface.getAlert();
            alertData = AirParser.parseAlert(result);
            // Unlike the other responses, the alert file is always rewritten. A missing or empty
            // title clears it to an empty string, so an old alert does not remain.
            if (alertData.getTitle() != null
                    && alertData.getTitle().length() > 0) {
                Util.WriteData(WelcomeAirQuality.this, result, "Alert2.txt");
            } else {
                Util.WriteData(WelcomeAirQuality.this, "", "Alert2.txt");
            }
            result = airInterface.getBackground();
            airBackground = AirParser.parseBackground(result);
            // The background response is written only when it has a filename; otherwise the
            // previous Background.txt is left as it was.
            if (airBackground.getFilename() != null) {
                Util.WriteData(WelcomeAirQuality.this, result, "Background.txt");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

}
