/*
 * Fetches airline names for one airport and flight type off the UI thread and hands them to an
 * AirlineActivity. doInBackground posts the criteria as form fields, turns the JSON array reply
 * into Airline items and returns them. onPostExecute then passes that list to the activity's
 * showData on the UI thread, so airlineActivity must be set before execute.
 */
package com.evvatra.jadwalpenerbangan.proxy.async;

import android.os.AsyncTask;
import android.util.Log;

import com.evvatra.jadwalpenerbangan.helper.HTTPHelper;
import com.evvatra.jadwalpenerbangan.proxy.domain.Airline;
import com.evvatra.jadwalpenerbangan.proxy.domain.AirlineCriteria;
import com.evvatra.jadwalpenerbangan.proxy.domain.ICriteria;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.view.activity.AirlineActivity;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONObject;

public class GetAirlineTask extends AsyncTask<ICriteria, Integer, ArrayList<IData>> {
    public static final String NAME = "GetAirlineTask";
    public static final String URL_GET_SCHEDULE_AIRLINE = "https://service.flightinfo.example/api/getScheduleAirline";

    public AirlineActivity airlineActivity;

    @Override
    protected ArrayList<IData> doInBackground(ICriteria... params) {
        ArrayList<IData> datas = new ArrayList<>();

        // The first parameter must be an AirlineCriteria; this cast runs before the try, so a
        // wrong type is not caught here.
        AirlineCriteria criteria = (AirlineCriteria) params[0];

        try {
            FormBody body = new FormBody.Builder()
                    .add("idairport", String.valueOf(criteria.getIdAirport()))
                    .add("type", criteria.getFlightType())
                    .build();

            HTTPHelper helper = HTTPHelper.getInstance();

            String airlineList = helper.postJSON(URL_GET_SCHEDULE_AIRLINE, body);

            if (airlineList != null) {
                // The reply is taken as a bare JSON array and wrapped so JSONObject can parse it,
                // e.g. [{"airline":"X"}] becomes {"Airline":[{"airline":"X"}]}.
                airlineList = "{\"Airline\":" + airlineList+ "}";

                JSONObject obj = new JSONObject(airlineList);

                for (int i = 0; i < obj.getJSONArray("Airline").length(); i++) {
                    // A bad entry is logged and skipped, so the list can be shorter than the
                    // array.
                    try {
                        JSONObject anObj = obj.getJSONArray("Airline").getJSONObject(i);

                        Airline data = new Airline();

                        data.setName(anObj.getString("airline").trim());

                        datas.add(data);
                    } catch (Exception e) {
                        Log.e(NAME, "Can't parse data json");
                    }
                }
            }
        } catch (Exception ex) {
            // A null reply skips parsing, and a failure here keeps whatever items were already
            // added, so the caller gets a list, possibly empty, and never null.
            Log.e(NAME, "Can't get airline list");
        }

        return datas;
    }

    @Override
    protected void onPostExecute(ArrayList<IData> result) {
        super.onPostExecute(result);

        try {
            // If airlineActivity was never set, the NullPointerException lands in this catch and
            // is only logged.
            airlineActivity.showData(result);
        } catch (Exception ex) {
            Log.e(NAME, "Can't show the result");
        }
    }
}
