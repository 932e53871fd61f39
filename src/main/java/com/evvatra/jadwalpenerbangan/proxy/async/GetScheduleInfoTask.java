/*
 * Fetches the details of one schedule off the UI thread and shows them in a ScheduleInfoActivity.
 * The schedule id is posted as a form field, and each element of the JSON array reply becomes a
 * Schedule with airport, code, airline, origin, terminal, status and date. Only the first parsed
 * Schedule reaches the activity, through showdata in onPostExecute; scheduleInfoActivity must be
 * set before execute.
 */
package com.evvatra.jadwalpenerbangan.proxy.async;

import android.os.AsyncTask;
import android.util.Log;

import com.evvatra.jadwalpenerbangan.helper.HTTPHelper;
import com.evvatra.jadwalpenerbangan.proxy.domain.ICriteria;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.proxy.domain.Schedule;
import com.evvatra.jadwalpenerbangan.proxy.domain.ScheduleCriteria;
import com.evvatra.jadwalpenerbangan.view.activity.ScheduleInfoActivity;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONObject;

public class GetScheduleInfoTask extends AsyncTask<ICriteria, Integer, ArrayList<IData>> {
    public static final String NAME = "GetScheduleInfoTask";
    public static final String URL_GET_SCHEDULE_INFO = "https://service.flightinfo.example/api/getscheduledetail";

    public ScheduleInfoActivity scheduleInfoActivity;

    @Override
    protected ArrayList<IData> doInBackground(ICriteria... params) {
        ArrayList<IData> datas = new ArrayList<>();

        // The first parameter must be a ScheduleCriteria; the cast runs outside the try, so a
        // mismatch is not caught by this method.
        ScheduleCriteria criteria = (ScheduleCriteria) params[0];

        try {
            FormBody body = new FormBody.Builder()
                    .add("idschedule", String.valueOf(criteria.getIdSchedule()))
                    .build();
            HTTPHelper helper = HTTPHelper.getInstance();

            String scheduleList = helper.postJSON(URL_GET_SCHEDULE_INFO, body);

            if (scheduleList != null) {
                // The bare array reply is wrapped under "Schedule" so it parses as a JSONObject.
                scheduleList = "{\"Schedule\":" + scheduleList+ "}";
                JSONObject obj = new JSONObject(scheduleList);
                for (int i = 0; i < obj.getJSONArray("Schedule").length(); i++) {
                    try {
                        JSONObject anObj = obj.getJSONArray("Schedule").getJSONObject(i);

                        // The id is read as an int and then widened to a boxed Long for the
                        // setter, so ids beyond the int range make getInt throw and the entry is
                        // skipped.
                        Long idSchedule = (long) anObj.getInt("idschedule");

                        Schedule data = new Schedule();
                        data.setIdschedule(idSchedule);
                        data.setAirport(anObj.getString("airport").trim());
                        data.setCode(anObj.getString("code").trim());
                        data.setAirline(anObj.getString("airline").trim());
                        data.setOrigin(anObj.getString("origin").trim());
                        data.setTerminal(anObj.getString("terminal").trim());
                        data.setStatus(anObj.getString("status").trim());
                        data.setDate(anObj.getString("date").trim());
                        datas.add(data);
                    } catch (Exception e) {
                        Log.e(NAME, "Can't parse data json");
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(NAME, "Can't get airline list");
        }

        return datas;
    }

    @Override
    protected void onPostExecute(ArrayList<IData> result) {
        super.onPostExecute(result);

        try {
            // Only index 0 is shown; an empty list makes get(0) throw, and that exception, like a
            // null activity, is caught and only logged.
            scheduleInfoActivity.showdata((Schedule) result.get(0));
        } catch (Exception ex) {
            Log.e(NAME, "Can't show the result");
        }
    }
}
