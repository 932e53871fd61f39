/*
 * Supplies a fixed list of four flight types to a FlightTypeActivity. doInBackground ignores its
 * parameters and builds the list in a set order. onPostExecute hands the list to
 * flightTypeActivity.showData, which must be assigned before execute.
 */
package com.evvatra.jadwalpenerbangan.proxy.async;

import android.os.AsyncTask;
import android.util.Log;

import com.evvatra.jadwalpenerbangan.proxy.domain.Flight;
import com.evvatra.jadwalpenerbangan.proxy.domain.ICriteria;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.view.activity.FlightTypeActivity;

import java.util.ArrayList;

public class GetFlightTypeTask extends AsyncTask<ICriteria, Integer, ArrayList<IData>> {
    public static final String NAME = "GetFlightTypeTask";

    public FlightTypeActivity flightTypeActivity;

    @Override
    protected ArrayList<IData> doInBackground(ICriteria... params) {
        ArrayList<IData> datas = new ArrayList<>();

        try {
            // Each entry pairs a two-letter code with its label; the code is the value that the
            // schedule requests send as "type".
            datas.add(new Flight("AD", "Domestik Kedatangan"));
            datas.add(new Flight("DD", "Domestik Keberangkatan"));
            datas.add(new Flight("AI", "Internasional Kedatangan"));
            datas.add(new Flight("DI", "Internasional Keberangkatan"));
        } catch (Exception ex) {
            Log.e(NAME, "Can't get flight list");
        }

        return datas;
    }

    @Override
    protected void onPostExecute(ArrayList<IData> result) {
        super.onPostExecute(result);

        try {
            flightTypeActivity.showData(result);
        } catch (Exception ex) {
            Log.e(NAME, "Can't show the result");
        }
    }
}
