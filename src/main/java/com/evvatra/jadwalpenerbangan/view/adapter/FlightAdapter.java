/*
 * Lists flight types for one airport and, on a tap, opens AirlineActivity with the airport id and
 * name held by the adapter, plus the tapped item's type. Rows are inflated from
 * activity_flight_type_detail and show each Flight's name, while the value sent on a tap comes
 * from getType. idAirport and airportName default to 0 and empty until their setters run, and
 * clicks read them at tap time. Each step catches its exceptions and logs them under NAME.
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
import com.evvatra.jadwalpenerbangan.proxy.domain.Data;
import com.evvatra.jadwalpenerbangan.proxy.domain.Flight;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.view.activity.AirlineActivity;

import java.util.ArrayList;

public class FlightAdapter extends RecyclerView.Adapter<FlightAdapter.ViewHolder>

{

    public interface Callback
    {
        void onItemClicked(int position);
    }

    public static final String NAME = "FlightAdapter";
    /**
     * Values passed on to AirlineActivity; set them before taps, since onClick reads them directly
     * from the adapter.
     */
    private int idAirport = 0;
    private String airportName = "";
    public void setIdAirport(int idAirport){
        this.idAirport = idAirport;
    }

    public void setAirportName(String airportName){
        this.airportName = airportName;
    }

    private ArrayList<IData> dataList;
    private LayoutInflater layoutInflater;
    private Callback callback;
    
    public void setCallback(Callback callback) 
    {
        this.callback = callback;
    }
    
    /**
     * Stores the given list by reference and builds the inflater from the context for later row
     * creation.
     */
    public FlightAdapter(final Context context, final ArrayList<IData> dataList)
    {
        try
        {
            this.dataList = dataList;
            this.layoutInflater = LayoutInflater.from(context);
        } 
        catch (Exception e)
        {
            Log.e(NAME, "Can't init Data adapter");
        }
    }

    /**
     * Copies input into a new list with a Data cast per element; a failing cast or a null input is
     * caught and logged, and the view is then not notified.
     */
    public void updateData(final ArrayList<IData> input)
    {
        try 
        {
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
            // Not attaching to parent here lets RecyclerView handle placement; a failure returns
            // null from this method.
            final View view = this.layoutInflater.inflate(R.layout.activity_flight_type_detail, parent, false);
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
            // The item here must be a Flight for the cast to succeed; otherwise the failure is
            // only logged.
            holder.setData((Flight) this.dataList.get(position), position);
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
     * Being an inner class gives onClick direct access to the adapter's idAirport and airportName.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private FlightAdapter flightAdapter;
        private int position;
        private Flight data;
        private TextView txtName;
        
        public ViewHolder(final View itemView, final FlightAdapter flightAdapter)
        {
            super(itemView);
            
            try 
            {
                itemView.setOnClickListener(this);
                this.flightAdapter = flightAdapter;
                
                this.txtName = itemView.findViewById(R.id.txtName);
            } 
            catch (Exception e) 
            {
                Log.e(NAME, "Can't view holder");
            }
        }

        /**
         * Keeps the Flight so onClick can read its type, tags the row view with its position, and
         * shows the name.
         */
        public void setData(final Flight data, final int position)
        {
            this.data = data;
            this.position = position;
            
            try
            {
                itemView.setTag(position);

                this.txtName.setText(data.getName());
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
                // Open the airlines for the selected flight type
                Intent intent= new Intent(v.getContext(), AirlineActivity.class);
                intent.putExtra("idAirport",idAirport);
                intent.putExtra("airportName",airportName);
                // The row displays getName but sends getType, so the next screen receives the type
                // value rather than the visible label.
                intent.putExtra("flightType",data.getType());
                v.getContext().startActivity(intent);
            } 
            catch (Exception e) 
            {
                Log.e(NAME, "Can't click data");
            }
        }
    }
    
}
