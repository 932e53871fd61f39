/*
 * Loads the full airport list off the UI thread and gives it to a MainActivity. The request is an
 * empty form post, and the JSON array reply is mapped to Airport items with id, name and location.
 * onPostExecute hands the list to mainActivity.showData, so that field must be set before execute.
 */
package com.evvatra.jadwalpenerbangan.proxy.async;

import android.os.AsyncTask;
import android.util.Log;

import com.evvatra.jadwalpenerbangan.helper.HTTPHelper;
import com.evvatra.jadwalpenerbangan.proxy.domain.Airport;
import com.evvatra.jadwalpenerbangan.proxy.domain.ICriteria;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.view.activity.MainActivity;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONObject;

public class GetAirportTask extends AsyncTask<ICriteria, Integer, ArrayList<IData>> {
    public static final String NAME = "GetAirportTask";
    public static final String URL_GET_AIRPORT = "https://service.flightinfo.example/api/getAirport";

    public MainActivity mainActivity;

    @Override
    protected ArrayList<IData> doInBackground(ICriteria... params) {
        ArrayList<IData> datas = new ArrayList<>();

        try {
            // No criteria are sent, so the params passed to execute are ignored.
            FormBody body = new FormBody.Builder()
                    .build();

            HTTPHelper helper = HTTPHelper.getInstance();

            String airportList = helper.postJSON(URL_GET_AIRPORT, body);

            if (airportList != null) {
                // Wraps the bare array reply under the key "Airport" so it can be read as a
                // JSONObject.
                airportList = "{\"Airport\":" + airportList+ "}";

                JSONObject obj = new JSONObject(airportList);

                for (int i = 0; i < obj.getJSONArray("Airport").length(); i++) {
                    // An entry missing any of the three fields or holding a non-integer id is
                    // dropped whole, so no partly filled Airport is added.
                    try {
                        JSONObject anObj = obj.getJSONArray("Airport").getJSONObject(i);

                        Airport data = new Airport();

                        data.setIdAirport(anObj.getInt("idairport"));
                        data.setName(anObj.getString("name").trim());
                        data.setLocation(anObj.getString("location").trim());

                        datas.add(data);
                    } catch (Exception e) {
                        Log.e(NAME, "Can't parse data json");
                    }
                }
            }
        } catch (Exception ex) {
            // Failures here, including a non-array reply, leave the list empty or partly filled,
            // never null.
            Log.e(NAME, "Can't get Airport list");
        }

        return datas;
    }

    @Override
    protected void onPostExecute(ArrayList<IData> result) {
        super.onPostExecute(result);

        try {
            mainActivity.showData(result);
        } catch (Exception ex) {
            Log.e(NAME, "Can't show the result");
        }
    }
}
