/*
 * Builds the home grid from the class-name array and looks up each entry's title string by a
 * naming rule. On a tap, the entry's name is turned into a class: an activity launches through
 * IntentLauncher with the interstitial, and anything else runs the store action.
 * MivorioActivity.onCreate sets the layout and starts the ad network before the entries are read.
 * The banner is placed at creation and again when the network reports ready.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The home screen: a grid of the app's entries, named in R.array.activity_000_classes. An entry
 * that is a screen opens through IntentLauncher; the store link runs Market256962.
 */
public class HomeActivity extends MivorioActivity {

	/**
	 * Filled in onCreate before the adapter is attached, since the adapter reads it for the count,
	 * the titles and the taps.
	 */
	private String[] entries;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entries = getParentClassNamesArray();
		RecyclerView recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
		recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// attachToRoot is false because the RecyclerView adds the row itself.
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_entry, parent, false);
				return new RecyclerView.ViewHolder(view) {
				};
			}

			@Override
			public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
				((TextView) holder.itemView).setText(getEntryTitle(entries[position]));
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when the tap happens, not captured at bind time,
						// because a holder's position can change while the holder is reused.
						openEntry(entries[holder.getAdapterPosition()]);
					}
				});
			}

			@Override
			public int getItemCount() {
				return entries.length;
			}
		});
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	private String getEntryTitle(String entry) {
		// For the entry Gallery88844 the lookup is Gallery88844_activity_title. getIdentifier
		// returns 0 when no such string exists, and getString then throws
		// Resources.NotFoundException.
		return getString(getResources().getIdentifier(entry + "_activity_title", "string", getPackageName()));
	}

	void openEntry(String entry) {
		Class<?> entryClass;
		try {
			// Entries are simple names resolved against the package name, and a name with no class
			// does nothing on a tap.
			entryClass = Class.forName(getPackageName() + "." + entry);
		} catch (ClassNotFoundException e) {
			return;
		}
		// Any class that is not an Activity falls to the store action.
		if (Activity.class.isAssignableFrom(entryClass)) {
			IntentLauncher.launch(this, new Intent(this, entryClass));
		} else {
			new Market256962().runIntent(this);
		}
	}

	@Override
	public void onDelayedAdLoad() {
		// The super call requests the interstitial. The banner is then reloaded, replacing the one
		// onCreate placed.
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.home_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// Home is the root screen, so it shows no Up arrow.
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// ActivityIdResolver searches this same array, so an entry's index here is its id.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Home";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.app_name);
	}
}
