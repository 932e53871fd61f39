/*
 * Fetches the schedule list for an airport, flight type and airline off the UI thread and gives it
 * to a ScheduleActivity. The three criteria values go out as form fields, and each element of the
 * JSON array reply becomes a Schedule with id, code, airline, origin, status and date, but no
 * airport or terminal. onPostExecute passes the whole list to showData, so scheduleActivity must
 * be set before execute.
 */
package com.evvatra.jadwalpenerbangan.proxy.async;

import android.os.AsyncTask;
import android.util.Log;

import com.evvatra.jadwalpenerbangan.helper.HTTPHelper;
import com.evvatra.jadwalpenerbangan.proxy.domain.ICriteria;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.proxy.domain.Schedule;
import com.evvatra.jadwalpenerbangan.proxy.domain.ScheduleCriteria;
import com.evvatra.jadwalpenerbangan.view.activity.ScheduleActivity;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONObject;

public class GetScheduleTask extends AsyncTask<ICriteria, Integer, ArrayList<IData>> {
    public static final String NAME = "GetScheduleTask";
    public static final String URL_GET_SCHEDULE = "https://service.flightinfo.example/api/getSchedule";

    public ScheduleActivity scheduleActivity;

    @Override
    protected ArrayList<IData> doInBackground(ICriteria... params) {
        ArrayList<IData> datas = new ArrayList<>();

        // The first parameter must be a ScheduleCriteria, and this cast sits outside the try.
        ScheduleCriteria criteria = (ScheduleCriteria) params[0];

        try {
            // The type and airline values are added as they are, so they carry whatever the
            // earlier screens put in the criteria.
            FormBody body = new FormBody.Builder()
                    .add("idairport", String.valueOf(criteria.getIdAirport()))
                    .add("type", criteria.getFlightType())
                    .add("airline", criteria.getAirlineName())
                    .build();
            HTTPHelper helper = HTTPHelper.getInstance();

            String scheduleList = helper.postJSON(URL_GET_SCHEDULE, body);

            if (scheduleList != null) {
                // The bare array reply is wrapped under "Schedule" so it parses as a JSONObject.
                scheduleList = "{\"Schedule\":" + scheduleList+ "}";
                JSONObject obj = new JSONObject(scheduleList);
                for (int i = 0; i < obj.getJSONArray("Schedule").length(); i++) {
                    try {
                        JSONObject anObj = obj.getJSONArray("Schedule").getJSONObject(i);
                        // getInt limits ids to the int range before they are widened to Long; a
                        // larger id makes this entry throw and be skipped.
                        Long idSchedule = (long) anObj.getInt("idschedule");
                        Schedule data = new Schedule();
                        data.setIdschedule(idSchedule);
                        data.setCode(anObj.getString("code").trim());
                        data.setAirline(anObj.getString("airline").trim());
                        data.setOrigin(anObj.getString("origin").trim());
                        data.setStatus(anObj.getString("status").trim());
                        data.setDate(anObj.getString("date").trim());
                        datas.add(data);
                    } catch (Exception e) {
                        Log.e(NAME, "Can't parse data json");
                    }
                }
            }
        } catch (Exception ex) {
            // A null reply or a failure leaves an empty or partly filled list, which is still
            // delivered to the activity.
            Log.e(NAME, "Can't get airline list");
        }

        return datas;
    }

    @Override
    protected void onPostExecute(ArrayList<IData> result) {
        super.onPostExecute(result);

        try {
            scheduleActivity.showData(result);
        } catch (Exception ex) {
            Log.e(NAME, "Can't show the result");
        }
    }
}
