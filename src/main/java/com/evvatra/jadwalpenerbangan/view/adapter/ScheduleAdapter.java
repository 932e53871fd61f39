/*
 * Renders flight schedule rows with time, code, origin or destination, status text and a status
 * icon. On a tap it opens ScheduleInfoActivity with the airport id, airport name, flight type and
 * airline name held on the adapter, plus the tapped schedule's id and code. flightType also
 * changes how each row is drawn, so it must be set before binding and not only before tapping. The
 * status icon is chosen by matching keywords in the lowercased status and drawn with an icon font
 * set on every bind. Each step catches its exceptions and logs them under NAME.
 */
package com.evvatra.jadwalpenerbangan.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.helper.FontManager;
import com.evvatra.jadwalpenerbangan.proxy.domain.Data;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.proxy.domain.Schedule;
import com.evvatra.jadwalpenerbangan.view.activity.ScheduleInfoActivity;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder>

{

    public interface Callback
    {
        void onItemClicked(int position);
    }

    public static final String NAME = "ScheduleAdapter";
    /**
     * Four values passed on to the detail screen and read at tap time; flightType is also read
     * during binding to pick the origin label.
     */
    private int idAirport = 0;
    private String airportName = "";
    private String flightType = "";
    private String airlineName = "";

    public void setIdAirport(int idAirport){
        this.idAirport = idAirport;
    }
    public void setAirportName(String airportName){
        this.airportName = airportName;
    }
    public void setFlightType(String flightType){
        this.flightType = flightType;
    }
    public void setAirlineName(String airlineName){
        this.airlineName = airlineName;
    }

    private ArrayList<IData> dataList;
    private LayoutInflater layoutInflater;
    private Callback callback;
    
    public void setCallback(Callback callback) 
    {
        this.callback = callback;
    }
    
    /**
     * The list is kept by reference, so getItemCount and binding see it until updateData installs
     * a new list.
     */
    public ScheduleAdapter(final Context context, final ArrayList<IData> dataList)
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
     * Rebuilds the list element by element with a Data cast; a non-Data element or a null input
     * throws, and the catch logs it, so notifyDataSetChanged is skipped.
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
            // Inflates activity_schedule_detail, which must hold the six views the ViewHolder
            // looks up by id.
            final View view = this.layoutInflater.inflate(R.layout.activity_schedule_detail, parent, false);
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
            // Each item must be a Schedule; a failed cast only logs, and the row keeps its earlier
            // content.
            holder.setData((Schedule) this.dataList.get(position), position);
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
     * Inner class, so setData can read flightType and onClick can read all four adapter fields
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ScheduleAdapter scheduleAdapter;
        private int position;
        private Schedule data;
        private TextView txtTime;
        private TextView txtCode;
        private TextView txtOrigin;
        private TextView txtStatus;
        private LinearLayout linearStatus;
        private TextView txtImgStatus;

        /**
         * Looks up every child view once, so binding a recycled row only sets values.
         */
        public ViewHolder(final View itemView, final ScheduleAdapter scheduleAdapter)
        {
            super(itemView);
            
            try 
            {
                itemView.setOnClickListener(this);
                this.scheduleAdapter = scheduleAdapter;

                this.txtTime = itemView.findViewById(R.id.txtTime);
                this.txtCode = itemView.findViewById(R.id.txtCode);
                this.txtOrigin = itemView.findViewById(R.id.txtOrigin);
                this.txtStatus = itemView.findViewById(R.id.txtStatus);
                this.linearStatus = itemView.findViewById(R.id.linearStatus);
                this.txtImgStatus = itemView.findViewById(R.id.txtImgStatus);
            } 
            catch (Exception e) 
            {
                Log.e(NAME, "Can't view holder");
            }
        }

        /**
         * Fills the row in order; if any step throws, such as a null field or a short date, the
         * steps after it are skipped and the row can keep a recycled row's values.
         */
        public void setData(final Schedule data, final int position)
        {
            this.data = data;
            this.position = position;
            
            try
            {
                itemView.setTag(position);

                // Keeps the characters at indexes 11 to 15; for a date shaped like yyyy-MM-dd
                // HH:mm:ss that is HH:mm. A date shorter than 16 characters throws here.
                this.txtTime.setText(data.getDate().substring(11,16));
                this.txtCode.setText(data.getCode().toString());
                // Arrival types show the origin, all others the destination
                if (flightType.equals("AD") || flightType.equals("AI")){
                    this.txtOrigin.setText("Asal : " + data.getOrigin().toString());
                }else{
                    this.txtOrigin.setText("Tujuan : " + data.getOrigin().toString());
                }

                this.txtStatus.setText(data.getStatus().toString());

                // Set on every bind because txtImgStatus shows icons from the md_ string resources
                // below, and these need this icon font to display.
                this.txtImgStatus.setTypeface(FontManager.getTypeface(this.txtImgStatus.getContext(), "fonts/materialdesignicons-webfont.ttf"));
                // Keywords are tested in order against the lowercased status, and the first match
                // wins; for example, "Landed 10:05" becomes "landed 10:05", fails the first test,
                // matches "landed" and gets the landing icon.
                if (data.getStatus().toLowerCase().contains("mendarat")){
                    this.linearStatus.setVisibility(View.VISIBLE);
                    this.txtImgStatus.setText(R.string.md_airplane_landing);
                }else if (data.getStatus().toLowerCase().contains("landed")){
                    this.linearStatus.setVisibility(View.VISIBLE);
                    this.txtImgStatus.setText(R.string.md_airplane_landing);
                }else if (data.getStatus().toLowerCase().contains("berangkat")){
                    this.linearStatus.setVisibility(View.VISIBLE);
                    this.txtImgStatus.setText(R.string.md_airplane_takeoff);
                }else if (data.getStatus().toLowerCase().contains("departed")){
                    this.linearStatus.setVisibility(View.VISIBLE);
                    this.txtImgStatus.setText(R.string.md_airplane_takeoff);
                }else if (data.getStatus().toLowerCase().contains("bagasi")){
                    this.linearStatus.setVisibility(View.VISIBLE);
                    this.txtImgStatus.setText(R.string.md_clipboard);
                }else{
                    // INVISIBLE rather than GONE keeps the status area's space, so rows line up;
                    // it also hides the icon a recycled row showed for its previous item.
                    this.linearStatus.setVisibility(View.INVISIBLE);
                }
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
                // Open the details of the selected schedule
                Intent intent= new Intent(v.getContext(), ScheduleInfoActivity.class);
                intent.putExtra("idAirport",idAirport);
                intent.putExtra("airportName",airportName);
                intent.putExtra("flightType",flightType);
                intent.putExtra("airlineName",airlineName);
                // The last two extras come from the tapped Schedule; the first four come from
                // adapter fields at tap time.
                intent.putExtra("idSchedule",data.getIdschedule());
                intent.putExtra("flightCode",data.getCode());
                v.getContext().startActivity(intent);
            } 
            catch (Exception e) 
            {
                Log.e(NAME, "Can't click data");
            }
        }
    }
    
}
