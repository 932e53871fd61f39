/*
 * Shows airports as RecyclerView rows with a name and a location. On a tap it opens
 * FlightTypeActivity with that airport's id and name, then asks the MainActivity given through
 * setMainActivity to show an interstitial ad. Rows are inflated from activity_main_detail, and
 * each bound item is cast to Airport. The extras sent on a tap come entirely from the tapped item,
 * so apart from the activity reference the adapter holds no passed-along values. Each step catches
 * its exceptions and logs them under NAME.
 */
package com.evvatra.jadwalpenerbangan.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.proxy.domain.Airport;
import com.evvatra.jadwalpenerbangan.proxy.domain.Data;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.view.activity.FlightTypeActivity;
import com.evvatra.jadwalpenerbangan.view.activity.MainActivity;

import java.util.ArrayList;

public class AirportAdapter extends RecyclerView.Adapter<AirportAdapter.ViewHolder>

{

    public interface Callback
    {
        void onItemClicked(int position);
    }

    public static final String NAME = "AirportAdapter";

    /**
     * Used only by onClick; if setMainActivity was never called, the ad call throws after the next
     * screen has already been started, and the catch only logs it.
     */
    private MainActivity mainActivity;

    public void setMainActivity(MainActivity obj){
        this.mainActivity = obj;
    }

    private ArrayList<IData> dataList;
    private LayoutInflater layoutInflater;
    private Callback callback;
    
    public void setCallback(Callback callback) 
    {
        this.callback = callback;
    }
    
    public AirportAdapter(final Context context, final ArrayList<IData> dataList)
    {
        try
        {
            // The caller's list is kept by reference, so getItemCount follows it until updateData
            // replaces it.
            this.dataList = dataList;
            this.layoutInflater = LayoutInflater.from(context);
        } 
        catch (Exception e)
        {
            Log.e(NAME, "Can't init Data adapter");
        }
    }

    public void updateData(final ArrayList<IData> input)
    {
        try 
        {
            // A fresh list is built and each element cast to Data; a non-Data element throws, and
            // the catch logs it before notifyDataSetChanged runs, leaving the partial list unshown
            // until the next refresh.
            this.dataList = new ArrayList<>();
            for (int i=0;i<input.size();i++) 
            {
                final Data data = (Data) input.get(i);
                this.dataList.add(data);
            }
            this.notifyDataSetChanged();
        } 
        catch (Exception e) 
        {
            Log.e(NAME, "Can't update data");
        }
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        ViewHolder viewHolder = null;
        
        try 
        {
            // Each row uses activity_main_detail, which must contain txtName and txtLocation for
            // the ViewHolder lookups.
            final View view = this.layoutInflater.inflate(R.layout.activity_main_detail, parent, false);
            viewHolder = new ViewHolder(view, this);
        } 
        catch (Exception e)
        {
            Log.e(NAME, "Can't create view holder");
        }
        
        return viewHolder;
    }

    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) 
    {
        try 
        {
            // Needs an Airport at this position; other item types fail the cast, and the row keeps
            // whatever it showed before.
            holder.setData((Airport) this.dataList.get(position), position);
        } 
        catch (Exception e)
        {
            Log.e(NAME, "Can't bind view holder");
        }
    }

    
    @Override
    public int getItemCount()
    {
        return this.dataList.size();
    }

    
    /**
     * Inner class, so onClick reaches the adapter's mainActivity field without going through the
     * stored airportAdapter reference.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private AirportAdapter airportAdapter;
        private int position;
        private Airport data;
        private TextView txtName;
        private TextView txtLocation;

        public ViewHolder(final View itemView, final AirportAdapter airportAdapter)
        {
            super(itemView);
            
            try 
            {
                itemView.setOnClickListener(this);
                this.airportAdapter = airportAdapter;
                
                this.txtName = itemView.findViewById(R.id.txtName);
                this.txtLocation = itemView.findViewById(R.id.txtLocation);
            } 
            catch (Exception e) 
            {
                Log.e(NAME, "Can't view holder");
            }
        }

        /**
         * Keeps the item for onClick, tags the view with its position, then fills the name and
         * location text.
         */
        public void setData(final Airport data, final int position)
        {
            this.data = data;
            this.position = position;
            
            try
            {
                itemView.setTag(position);

                this.txtName.setText(data.getName());
                this.txtLocation.setText(data.getLocation());
            } 
            catch (Exception e) 
            {
                Log.e(NAME, "Can't set data");
            }
        }

        
        @Override
        public void onClick(final View v)
        {
            try
            {
                // Open the flight types of the selected airport
                Intent intent= new Intent(v.getContext(), FlightTypeActivity.class);
                // Id and name are read from the tapped Airport, so the next screen receives the
                // selection without any adapter state.
                intent.putExtra("idAirport",data.getIdAirport());
                intent.putExtra("airportName",data.getName());
                v.getContext().startActivity(intent);

                // Runs after startActivity, so the new screen is already launching when the ad is
                // requested.
                mainActivity.showAdmobInterstitial();
            } 
            catch (Exception e) 
            {
                Log.e(NAME, "Can't click data");
            }
        }
    }
    
}
