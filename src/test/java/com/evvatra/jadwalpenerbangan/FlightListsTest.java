/*
 * Drives the list screens in order against the replacement service: the airports on MainActivity,
 * the flight types of an airport, the airlines of an airport and type, the schedules of an
 * airline, and one schedule's detail. Each screen is opened from a hand-built intent with the
 * extras the previous row's tap sends, and the tap tests check those extras, so every screen can
 * be tested alone. Further tests cover an empty or partly malformed answer, the offline case,
 * refresh, and how ScheduleAdapter picks icons and labels.
 */
package com.evvatra.jadwalpenerbangan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.proxy.domain.Schedule;
import com.evvatra.jadwalpenerbangan.view.activity.AirlineActivity;
import com.evvatra.jadwalpenerbangan.view.activity.FlightTypeActivity;
import com.evvatra.jadwalpenerbangan.view.activity.MainActivity;
import com.evvatra.jadwalpenerbangan.view.activity.NoConnectionActivity;
import com.evvatra.jadwalpenerbangan.view.activity.ScheduleActivity;
import com.evvatra.jadwalpenerbangan.view.activity.ScheduleInfoActivity;
import com.evvatra.jadwalpenerbangan.view.adapter.ScheduleAdapter;

import flightinfo.FlightInfoService;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Airports, flight types, airlines, schedules and a schedule's detail, each screen
 * started from the intent that the previous screen's row sends.
 */
public class FlightListsTest extends AppTestSupport
{
	/**
	 * Extras an airport row's tap sends, as airportTapListsTheFourFlightTypes checks: id 1 and the
	 * airport's name.
	 */
	private static Intent airportIntent()
	{
		return new Intent(context(), FlightTypeActivity.class).putExtra("idAirport", 1).putExtra("airportName", "Soekarno-Hatta");
	}
	
	private static Intent typeIntent()
	{
		// Each intent builds on the previous one, changing the target class and adding one extra,
		// so ScheduleActivity receives idAirport, airportName, flightType and airlineName
		// together.
		return airportIntent().setClass(context(), AirlineActivity.class).putExtra("flightType", "AD");
	}
	
	private static Intent airlineIntent()
	{
		return typeIntent().setClass(context(), ScheduleActivity.class).putExtra("airlineName", "Garuda Indonesia");
	}
	
	@Test
	public void airportsAreListedAndRefreshReloadsThem()
	{
		MainActivity activity = open(MainActivity.class, null);
		
		// The default data file holds three airports; row 1 is the second of them.
		assertEquals(3, list(activity).getAdapter().getItemCount());
		assertEquals("Ngurah Rai", text(row(activity, 1), R.id.txtName));
		assertEquals("Denpasar, Bali", text(row(activity, 1), R.id.txtLocation));
		
		// The refresh action is a button inside the toolbar's first menu item; the progress bar
		// showing again after the click shows that a reload began.
		Toolbar toolbar = (Toolbar)activity.findViewById(R.id.toolbar);
		((Button)toolbar.getMenu().getItem(0).getActionView()).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
	}
	
	@Test
	public void emptyAnswerShowsDataNotFound() throws Exception
	{
		// With no airports in the answer, MainActivity shows the data-not-found snackbar instead
		// of rows.
		useService(new FlightInfoService("{\"airports\": [], \"schedules\": []}"));
		
		MainActivity activity = open(MainActivity.class, null);
		
		assertEquals(activity.getString(R.string.message_data_not_found), snackbar(activity));
	}
	
	@Test
	public void malformedAirportIsSkippedAndTheRestListed() throws Exception
	{
		// Juanda has no location field, so it is dropped, and Kualanamu, which has every field, is
		// the only row.
		useService(new FlightInfoService("{\"airports\": [{\"idairport\": 1, \"name\": \"Juanda\"},"
				+ " {\"idairport\": 2, \"name\": \"Kualanamu\", \"location\": \"Deli Serdang\"}], \"schedules\": []}"));
		
		MainActivity activity = open(MainActivity.class, null);
		
		assertEquals(1, list(activity).getAdapter().getItemCount());
		assertEquals("Kualanamu", text(row(activity, 0), R.id.txtName));
	}
	
	@Test
	public void offlineListOpensNoConnection()
	{
		// Without an active network the airport screen starts NoConnectionActivity instead of
		// showing data.
		goOffline();
		
		MainActivity activity = open(MainActivity.class, null);
		
		assertEquals(NoConnectionActivity.class.getName(), started(activity));
	}
	
	@Test
	public void airportTapListsTheFourFlightTypes()
	{
		Intent intent = tap(open(MainActivity.class, null), 0);
		
		assertEquals(1, intent.getIntExtra("idAirport", 0));
		assertEquals("Soekarno-Hatta", intent.getStringExtra("airportName"));
		FlightTypeActivity activity = open(FlightTypeActivity.class, intent);
		// FlightTypeActivity takes its title from the airportName extra.
		assertEquals("Soekarno-Hatta", title(activity));
		assertEquals(4, list(activity).getAdapter().getItemCount());
		assertEquals("Internasional Keberangkatan", text(row(activity, 3), R.id.txtName));
	}
	
	@Test
	public void flightTypeTapListsTheAirlinesOfThatAirportAndType()
	{
		Intent intent = tap(open(FlightTypeActivity.class, airportIntent()), 0);
		
		// Row 0 is the AD type, and its name becomes the airline screen's title.
		assertEquals("AD", intent.getStringExtra("flightType"));
		AirlineActivity activity = open(AirlineActivity.class, intent);
		assertEquals("Domestik Kedatangan", title(activity));
		// Two airlines serve airport 1 with type AD in the default data.
		assertEquals(2, list(activity).getAdapter().getItemCount());
		assertEquals("Garuda Indonesia", text(row(activity, 0), R.id.txtName));
		assertEquals("Lion Air", text(row(activity, 1), R.id.txtName));
	}
	
	@Test
	public void airlineTapListsItsSchedules()
	{
		Intent intent = tap(open(AirlineActivity.class, typeIntent()), 0);
		
		// The title is the airline name that the tapped row sent.
		ScheduleActivity activity = open(ScheduleActivity.class, intent);
		assertEquals("Garuda Indonesia", title(activity));
		assertEquals(2, list(activity).getAdapter().getItemCount());
		View first = row(activity, 0);
		// A row shows only the time of the schedule's date, the origin behind the Asal prefix for
		// type AD, and the landing icon for a landed status; the second schedule gets the
		// clipboard icon.
		assertEquals("07:45", text(first, R.id.txtTime));
		assertEquals("GA 407", text(first, R.id.txtCode));
		assertEquals("Asal : Denpasar", text(first, R.id.txtOrigin));
		assertEquals("Mendarat", text(first, R.id.txtStatus));
		assertEquals(activity.getString(R.string.md_airplane_landing), text(first, R.id.txtImgStatus));
		assertEquals(activity.getString(R.string.md_clipboard), text(row(activity, 1), R.id.txtImgStatus));
	}
	
	@Test
	public void statusPicksTheIconAndTypePicksOriginOrDestination()
	{
		// The opened screen only hosts the list; the test swaps in its own adapter with four
		// schedules that differ only in status.
		ScheduleActivity activity = open(ScheduleActivity.class, airlineIntent());
		ArrayList<IData> schedules = new ArrayList<>();
		for(String status : new String[]{"Landed", "Berangkat", "Departed", "Terjadwal"})
		{
			Schedule schedule = new Schedule();
			schedule.setCode("QG 1");
			schedule.setOrigin("Medan");
			schedule.setStatus(status);
			schedule.setDate("2026-12-17 10:00:00");
			schedules.add(schedule);
		}
		ScheduleAdapter adapter = new ScheduleAdapter(activity, schedules);
		// With type DD the origin text takes the Tujuan prefix instead of Asal.
		adapter.setFlightType("DD");
		list(activity).setAdapter(adapter);
		// idle lets the RecyclerView bind the new rows before they are read.
		idle();
		
		assertEquals("Tujuan : Medan", text(row(activity, 0), R.id.txtOrigin));
		// Landed gives the landing icon, Berangkat and Departed both give the takeoff icon, and
		// Terjadwal gets no icon: its status block is INVISIBLE.
		assertEquals(activity.getString(R.string.md_airplane_landing), text(row(activity, 0), R.id.txtImgStatus));
		assertEquals(activity.getString(R.string.md_airplane_takeoff), text(row(activity, 1), R.id.txtImgStatus));
		assertEquals(activity.getString(R.string.md_airplane_takeoff), text(row(activity, 2), R.id.txtImgStatus));
		assertEquals(View.INVISIBLE, row(activity, 3).findViewById(R.id.linearStatus).getVisibility());
	}
	
	@Test
	public void scheduleTapShowsItsDetail()
	{
		Intent intent = tap(open(ScheduleActivity.class, airlineIntent()), 0);
		
		// The first schedule of the default data has id 101, sent as a long extra.
		assertEquals(101L, intent.getLongExtra("idSchedule", 0));
		ScheduleInfoActivity activity = open(ScheduleInfoActivity.class, intent);
		assertEquals("GA 407", title(activity));
		// The detail fields are public and read directly; every value but the code carries a colon
		// prefix, and the date loses its seconds.
		assertEquals("GA 407", activity.txtKodePenerbangan.getText().toString());
		assertEquals(": Garuda Indonesia", activity.txtMaskapai.getText().toString());
		assertEquals("Asal ", activity.lblAsal.getText().toString());
		assertEquals(": Denpasar", activity.txtAsal.getText().toString());
		assertEquals(": 2026-12-17 07:45", activity.txtJadwal.getText().toString());
		assertEquals(": 3", activity.txtTerminal.getText().toString());
		assertEquals(": Mendarat", activity.txtStatus.getText().toString());
	}
}
