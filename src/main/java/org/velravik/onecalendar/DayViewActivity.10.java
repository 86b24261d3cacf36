package org.velravik.onecalendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one day as an hourly list: one row per entry of TimeArray, with that hour's events from
 * day_list stacked inside the row.
 */
public class DayViewActivity extends Activity {

	DBHelper myhelper;
	List<Curent_Day_Data> day_list;
	int notification_event_id = -1;
	Context context;
	/**
	 * One flag per hour of the day; the string "true" marks an hour with events. Every entry must
	 * be non-null for each row shown, and TimeArray must have at most 24 entries.
	 */
	String[] eventtime = new String[24];

	public class CustomSpinnerAdapter2 extends BaseAdapter {

		private LayoutInflater l_Inflater;

		List<Setting_Item_List_Data> item_list_adapter = new ArrayList<Setting_Item_List_Data>();

		public CustomSpinnerAdapter2(Context m_context,
				List<Setting_Item_List_Data> item_list2) {

			// This sets the activity's context field, which MyCustomAdapter also uses for the
			// views it creates.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter.clear();
			// The adapter now holds the caller's list itself, so later changes to that list show
			// up here.
			item_list_adapter = item_list2;

		}

		public int getCount() {

			return item_list_adapter.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder2 holder;

			if (convertView == null) {

				convertView = l_Inflater.inflate(R.layout.custom_spinner, null);

				holder = new ViewHolder2();
				holder.txtname = (TextView) convertView
						.findViewById(R.id.txtCategoryName);

				holder.imageViewColor = (ImageView) convertView
						.findViewById(R.id.imageView1);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder2) convertView.getTag();
			}

			holder.txtname.setText(item_list_adapter.get(position).getname());

			holder.txtname.setTextColor(Color.parseColor("#3E2B03"));

			// Colors are stored as decimal integer strings.
			holder.imageViewColor.setBackgroundColor(Integer
					.parseInt(item_list_adapter.get(position).getcolor()));

			return convertView;
		}

	}

	class Event_delete_choice_dialog extends Dialog {

		int view_id = -1;
		boolean is_single_day_event = true;

		public Event_delete_choice_dialog(Context mContext, int view_id,
				boolean is_single_day_event) {
			super(mContext);
			this.view_id = view_id;
			this.is_single_day_event = is_single_day_event;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.event_edit_choice_dialog);

			Button event_all_series = (Button) findViewById(R.id.btn_edit_choice_all_series);
			Button event_this_and_future = (Button) findViewById(R.id.btn_edit_choice_this_and_future);

			event_all_series.setText("Delete all events in the series");
			event_this_and_future
					.setText("Delete this and all future events");

			event_all_series.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first pair of flags selects deleting the whole series; the handler below
					// passes the reverse pair, which selects this and all future events. view_id
					// is the event's index in day_list.
					set_delete_choice(true, false, view_id, is_single_day_event);
					dismiss();

				}
			});

			event_this_and_future.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					set_delete_choice(false, true, view_id, is_single_day_event);
					dismiss();

				}
			});

		}
	}

	public class MyCustomAdapter extends BaseAdapter {

		private Context myContext;
		LayoutInflater myLayoutInflater;
		ViewHolder holder;

		public MyCustomAdapter(Context context) {
			myContext = context;
			myLayoutInflater = LayoutInflater.from(myContext);
		}

		public int getCount() {
			return TimeArray.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			holder = new ViewHolder();
			if (convertView == null) {

				convertView = myLayoutInflater.inflate(
						R.layout.event_custom_list_day_view, null);

				holder.txttime = (TextView) convertView
						.findViewById(R.id.txtTimeAMPM);
				holder.txtevent = (TextView) convertView
						.findViewById(R.id.txtTask);

				holder.lladdeventtxt = (LinearLayout) convertView
						.findViewById(R.id.llevent_customlist);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.txttime.setText(TimeArray[position]);

			holder.txtevent.setText("");
			// Rows use the id -(position + 1), so hour 0 gets -1 and hour 23 gets -24. Event views
			// use non-negative day_list indices, so the two kinds of id never collide.
			holder.txtevent.setId((position + 1) * -1);

			// An hour counts as having events only through this flag. day_list is then scanned for
			// events whose start hour equals the row position.
			if (eventtime[position].equals("true")) {

				// Recycled rows still hold the views added for their earlier hour, so they are
				// cleared before rebuilding.
				holder.lladdeventtxt.removeAllViews();

				for (int i = 0; i < day_list.size(); i++) {

					if (day_list.get(i)
							.get_db_starthour() == position) {

						View line1 = new View(context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, getPixelfromDp(2));
						params.setMargins(0, getPixelfromDp(10), 0, 0);
						line1.setLayoutParams(params);
						line1.setBackgroundColor(Color.BLACK);

						holder.lladdeventtxt.addView(line1);

						TextView txteventtitle = new TextView(context);
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);

						txteventtitle.setLayoutParams(params2);
						txteventtitle.setTextSize(getPixelfromSp(20));
						// A marquee runs only on a single-line view that is selected. A repeat
						// limit of -1 keeps it scrolling.
						txteventtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						txteventtitle.setMarqueeRepeatLimit(-1);
						txteventtitle.setSingleLine(true);
						txteventtitle.setSelected(true);
						txteventtitle.setTypeface(Typeface.DEFAULT_BOLD);

						// The dimension in pixels divided by density gives the value setTextSize
						// takes as sp. For example, 32 px at density 2.0 gives 16. This replaces
						// the size set a few lines above.
						int text_size = (int) (getResources().getDimension(
								R.dimen.dynamic_view_standerd_text_size) / getResources()
								.getDisplayMetrics().density);

						txteventtitle.setTextSize(text_size);

						txteventtitle.setText(day_list.get(i)
								.get_db_eventtitle());

						// the view id is the event's index in day_list
						txteventtitle.setId(i);

						// The event's background uses its calendar's color, and the text uses the
						// opposite color so it stays readable.
						Cursor cs_get_category_color = myhelper
								.executeSelectQuery("SELECT color FROM calendar_table WHERE calendar_id="
										+ day_list.get(i)
												.get_db_calendar_id());
						if (cs_get_category_color != null
								&& cs_get_category_color.getCount() > 0) {

							int get_color = Integer.parseInt(cs_get_category_color
									.getString(cs_get_category_color
											.getColumnIndex("color")));

							txteventtitle.setBackgroundColor(get_color);

							txteventtitle
									.setTextColor(get_opposite_color(Integer
											.parseInt(cs_get_category_color
													.getString(cs_get_category_color
															.getColumnIndex("color")))));
						}

						holder.lladdeventtxt.addView(txteventtitle);

						View line2 = new View(context);
						LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, getPixelfromDp(2));
						params3.setMargins(0, 0, 0, getPixelfromDp(10));
						line2.setLayoutParams(params3);
						line2.setBackgroundResource(R.drawable.dotted);

						holder.lladdeventtxt.addView(line2);

						// A click clears any notification-selected event and hides the details
						// view. The event at day_list index v.getId() is then shown, with its
						// details chosen by its owner type.
						txteventtitle.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								notification_event_id = -1;

								if (notification_event_id == -1) {
									setEventViewInvisible();
								}

								// The range check keeps an id from a row without events from being
								// used as a day_list index.
								if (v.getId() > -1
										&& v.getId() < day_list.size()) {

									int view_id = v.getId();

									int owner_type = check_event_owner_type(
											view_id, true);

									set_single_day_event_details(owner_type,
											view_id);
								}

								else {
									setEventViewInvisible();
								}
							}
						});

					}

				}

				return convertView;

			}

			else {

				// hour without events: an empty row with a negative id
				holder.lladdeventtxt.removeAllViews();

				View line1 = new View(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, getPixelfromDp(2));
				params.setMargins(0, getPixelfromDp(10), 0, 0);
				line1.setLayoutParams(params);
				line1.setBackgroundColor(Color.BLACK);

				holder.lladdeventtxt.addView(line1);

				TextView txteventtitle = new TextView(context);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params2.setMargins(getPixelfromDp(10), 0, 0, 0);
				txteventtitle.setLayoutParams(params2);
				txteventtitle.setTextSize(getPixelfromSp(20));
				txteventtitle.setTypeface(Typeface.DEFAULT_BOLD);
				txteventtitle.setText("");
				txteventtitle.setId((position + 1) * -1);
				holder.lladdeventtxt.addView(txteventtitle);

				View line2 = new View(context);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, getPixelfromDp(2));
				params3.setMargins(0, 0, 0, getPixelfromDp(10));
				line2.setLayoutParams(params3);
				line2.setBackgroundResource(R.drawable.dotted);

				holder.lladdeventtxt.addView(line2);

				// On an empty hour every click path only hides the details view.
				txteventtitle.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						notification_event_id = -1;

						if (notification_event_id == -1) {
							setEventViewInvisible();
						}

						if (v.getId() > -1 && v.getId() < day_list.size()) {

							setEventViewInvisible();
						}

						else {

							setEventViewInvisible();

						}

					}
				});

			}

			return convertView;
		}

		class ViewHolder {

			TextView txttime;
			TextView txtevent;
			LinearLayout lladdeventtxt;
		}

	}

	private class ViewHolder2 {

		TextView txtname;
		ImageView imageViewColor;

	}

	@SuppressWarnings("unused")
	private class ViewHolderMultiDay {

		TextView txtname;
	}

}
