/*
 * Shows a fixed list of settings entries and handles each tap. "Home" asks a yes/no question and
 * saves the answer as a preference. "Calendar" opens Manage_Calendar_Activity. Every other label
 * maps to a database table and opens a dialog that lists that table's rows, with an add form bound
 * to the same dialog. Tapping a row other than the one with id "1" lets the user edit the row or
 * delete it. fillitemlist loads the rows into item_list and setitems gives listItems a new adapter
 * over that list, so each change to the table reloads the list and then resets the adapter, in
 * that order. The form and the color picker share the static selected_color.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Setting extends Activity {

    /**
     * Color the add/edit form currently shows. It is reset to Color.LTGRAY each time the form is
     * bound and after each save, and it is written to the database as a decimal string, for
     * example LTGRAY as "-3355444".
     */
    public static int selected_color;
    /**
     * The click handler picks its branch by comparing these labels as text, ignoring case, so the
     * wording of a label decides what a tap does, not its position in the array.
     */
    String strArray[] = {"Category", "Priority", "Status", "Event Type", "Resource", "Calendar", "Home"};
    ListView list1;
    /**
     * Rows of the table most recently opened, in cursor order. Positions in listItems, the adapter
     * and the edit/delete handlers all index into this one list.
     */
    List<Setting_Item_List_Data> item_list;
    /**
     * List view inside the most recently opened item dialog. setitems always sets its adapter
     * here.
     */
    ListView listItems;
    DBHelper myhelper;
    Context context;
    Button btnAddCategory;
    GeneralHelper generalhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, or the platform rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting1);
        context = this;
        myhelper = new DBHelper(context);
        generalhelper = new GeneralHelper(context);
        // Loads an ad into the banner. onResume loads it again.
        adMobSetUpAndStart();

        item_list = new ArrayList<>();
        list1 = (ListView) findViewById(R.id.ListView_setting);
        ArrayAdapter<String> ad1 = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, strArray);
        list1.setAdapter(ad1);

        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                // Only stores the string "true" or "false" under "show_again_home". Nothing else
                // on this screen reads that key.
                if (strArray[position].equalsIgnoreCase("Home")) {
                    AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
                    resetBuilder.setTitle("Show " + strArray[position]);
                    resetBuilder.setMessage("Do you want to show home ?");
                    resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            generalhelper.savePreferences("show_again_home", "true");
                            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    resetBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            generalhelper.savePreferences("show_again_home", "false");
                            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    resetBuilder.show();
                }else if (strArray[position].equalsIgnoreCase("calendar")) {
                    Intent intent_calendar = new Intent(context,
                            Manage_Calendar_Activity.class);
                    startActivity(intent_calendar);
                } else {

                    // A new dialog is built on each tap. It holds both the row list and the
                    // add/edit form, so item_add_and_edit finds its views inside this dialog.
                    final Dialog dialog1 = new Dialog(context);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.custom_category);
                    dialog1.setCancelable(true);
                    dialog1.setCanceledOnTouchOutside(true);
                    dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog1.dismiss();
                        }
                    });

                    listItems = (ListView) dialog1
                            .findViewById(R.id.listview_category_list);


                    // Maps the tapped label to its table, for example "Event Type" to
                    // "event_type_table". Home and Calendar are handled above, so every label that
                    // reaches this point gets a real table name.
                    String table_name = "_";
                    if (strArray[position].equalsIgnoreCase("category")) {
                        table_name = "category_table";
                    } else if (strArray[position].equalsIgnoreCase("priority")) {
                        table_name = "priority_table";
                    } else if (strArray[position].equalsIgnoreCase("status")) {
                        table_name = "status_table";
                    } else if (strArray[position].equalsIgnoreCase("event type")) {
                        table_name = "event_type_table";
                    } else if (strArray[position].equalsIgnoreCase("resource")) {
                        table_name = "resource_table";
                    }

                    final String selected_table = table_name;

                    // The table has to be loaded into item_list before setitems builds the
                    // adapter, because the adapter's count and rows come from that list.
                    fillitemlist(table_name);

                    setitems(selected_table);

                    // Binds the form in add mode (position -1) as soon as the dialog opens, so
                    // saving without picking a row inserts a new row.
                    item_add_and_edit(-1, selected_table, dialog1);

                    listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> itemParent, View itemView,
                                                final int itemPosition, long itemId) {

                            // the entry with id 1 is the default and cannot be edited or deleted
                            if (!item_list.get(itemPosition).getid().equalsIgnoreCase("1")) {
                                AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
                                // The title is the text before the last underscore, so
                                // "event_type_table" shows as "event_type".
                                resetBuilder.setTitle(selected_table.substring(
                                        0, selected_table.lastIndexOf("_")));
                                resetBuilder.setMessage(item_list.get(itemPosition).getname());
                                resetBuilder
                                        .setIcon(Integer
                                                .parseInt(item_list.get(itemPosition).getcolor()));
                                resetBuilder.setPositiveButton(
                                        "Edit",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Rebinds the same form views for the chosen row.
                                                // The new click listeners replace the add-mode ones,
                                                // so the next save updates this row instead of
                                                // inserting one.
                                                item_add_and_edit(itemPosition,
                                                        selected_table, dialog1);

                                                dialog.dismiss();
                                            }
                                        });
                                resetBuilder.setNegativeButton(
                                        "Delete",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                AlertDialog.Builder resetBuilder = new AlertDialog.Builder(
                                                        context);
                                                resetBuilder
                                                        .setTitle(item_list.get(itemPosition)
                                                                .getname());
                                                resetBuilder
                                                        .setMessage("Are you sure to delete ?");
                                                resetBuilder.setIcon(Integer
                                                        .parseInt(item_list
                                                                .get(itemPosition)
                                                                .getcolor()));
                                                resetBuilder
                                                        .setPositiveButton(
                                                                "YES",
                                                                new DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {

                                                                        // Builds the id column by replacing "table" with
                                                                        // "id" in the table name. For a status row with id 7
                                                                        // the result is "DELETE FROM status_table WHERE
                                                                        // status_id=7".
                                                                        String item_delete = "DELETE FROM "
                                                                                + selected_table
                                                                                + " WHERE "
                                                                                + selected_table
                                                                                .replace(
                                                                                        "table",
                                                                                        "id")
                                                                                + "="
                                                                                + item_list
                                                                                .get(itemPosition)
                                                                                .getid();
                                                                        myhelper.executeSelectQuery(item_delete);

                                                                        // events of the deleted entry fall back to the default entry
                                                                        String update_event_table = "UPDATE event_table SET "
                                                                                + selected_table
                                                                                .replace(
                                                                                        "table",
                                                                                        "id")
                                                                                + "=1"
                                                                                + " WHERE "
                                                                                + selected_table
                                                                                .replace(
                                                                                        "table",
                                                                                        "id")
                                                                                + "="
                                                                                + item_list
                                                                                .get(itemPosition)
                                                                                .getid();
                                                                        // Runs after the delete and moves every event that
                                                                        // pointed at the removed id to id 1. For the example
                                                                        // above the result is "UPDATE event_table SET
                                                                        // status_id=1 WHERE status_id=7".
                                                                        myhelper.executeSelectQuery(update_event_table);

                                                                        Toast.makeText(context, "Deleted", Toast.LENGTH_LONG).show();

                                                                        // Reloads the table and rebuilds the adapter so the
                                                                        // deleted row disappears from the open dialog.
                                                                        fillitemlist(selected_table);
                                                                        setitems(selected_table);

                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                resetBuilder
                                                        .setNegativeButton(
                                                                "NO",
                                                                new DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {

                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                resetBuilder.show();

                                                // Closes the Edit/Delete chooser right away. The
                                                // YES/NO confirmation built above stays on screen on
                                                // its own.
                                                dialog.dismiss();
                                            }
                                        });
                                resetBuilder.show();
                            } else {
                                // Tapping the row with id "1" only shows this toast, so that row
                                // can't be edited or deleted from here.
                                Toast.makeText(context, "Default", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    dialog1.show();
                }
            }
        });

    }

    /**
     * Looks up the banner view and loads a fresh ad request into it on the UI thread.
     */
    public void adMobSetUpAndStart() {
        final AdView adView = (AdView) findViewById(R.id.adView);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adView.loadAd(new AdRequest());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Explicitly finishes the activity after the default back handling.
        finish();
    }

    /**
     * Inverts each RGB channel so the button text contrasts with its background. For LTGRAY (204,
     * 204, 204) this gives (51, 51, 51). Alpha is not carried over, so the result is always
     * opaque.
     */
    private int get_opposite_color(int get_color) {
        int textColor = Color.rgb(255 - Color.red(get_color), 255 - Color
                .green(get_color), 255 - Color.blue(get_color));

        return textColor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads a new ad each time the screen returns to the foreground, in addition to the load
        // in onCreate.
        adMobSetUpAndStart();
    }


    /**
     * Binds the add/edit form inside itemDialog. A position of -1 means add; any position above -1
     * edits the row found at that index of item_list when the form is bound.
     */
    private void item_add_and_edit(final int position,
                                   final String selected_table, final Dialog itemDialog) {

        // Every view is looked up inside itemDialog, so this method only works on a dialog that
        // uses the custom_category layout.
        final EditText edt_item_name = (EditText) itemDialog
                .findViewById(R.id.edt_item_name);
        final Button img_item_color = (Button) itemDialog
                .findViewById(R.id.btn_item_color_set);
        Button btn_item_save = (Button) itemDialog.findViewById(R.id.btn_item_add);
        Button btn_item_cancel = (Button) itemDialog
                .findViewById(R.id.btn_item_cancel);
        final TextView txt_dialog_heading = (TextView) itemDialog
                .findViewById(R.id.txt_heading);
        // The heading is the text before the first underscore, so "event_type_table" shows as
        // "event", while the edit dialog title above uses the last underscore.
        txt_dialog_heading.setText(selected_table.substring(0,
                selected_table.indexOf("_")));
        txt_dialog_heading.setTextColor(Color.parseColor("#3E2B03"));

        // Each bind starts from light gray. In edit mode the block below then replaces it with the
        // row's stored color.
        selected_color = Color.LTGRAY;

        img_item_color.setBackgroundColor(selected_color);
        img_item_color.setTextColor(get_opposite_color(selected_color));

        // Captures the row id when the form is bound. A later reload of item_list therefore can't
        // change which row a save updates.
        final String edit_id = position > -1 ? item_list.get(position).getid() : null;

        // Edit mode fills the name and color from the stored row. The color string is parsed as a
        // decimal int, so a value like "-3355444" gives LTGRAY.
        if (position > -1) {
            edt_item_name.setText(item_list.get(position).getname());
            selected_color = Integer.parseInt(item_list.get(position)
                    .getcolor());
            img_item_color.setBackgroundColor(Integer.parseInt(item_list.get(
                    position).getcolor()));
            img_item_color.setTextColor(get_opposite_color(Integer
                    .parseInt(item_list.get(position).getcolor())));
        }

        img_item_color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picker starts at the current selected_color.
                final ColorPickerDialog color_picker = new ColorPickerDialog(
                        context, selected_color);
                color_picker.setCancelable(true);
                color_picker.setCanceledOnTouchOutside(true);
                color_picker
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {

                                // On cancel, the button is repainted with whatever selected_color
                                // holds at that moment.
                                img_item_color.setBackgroundColor(selected_color);

                                dialog.dismiss();
                            }
                        });
                color_picker.show();

            }
        });

        btn_item_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The name is trimmed before the check, so a name of only spaces is rejected.
                // Single quotes are doubled for the SQL string literal, so O'Neil becomes O''Neil.
                if (!edt_item_name.getText().toString().trim().replace("'", "''")
                        .isEmpty()) {

                    if (position == -1) {
                        // calendar_table is excluded from both branches, so for that table neither
                        // an insert nor an update runs.
                        if (!selected_table
                                .equalsIgnoreCase("priority_table")
                                && !selected_table
                                .equalsIgnoreCase("calendar_table")) {
                            String add_item = "INSERT INTO "
                                    + selected_table
                                    + " (name,color) VALUES ('"
                                    + edt_item_name.getText().toString()
                                    .trim().replace("'", "''")
                                    + "','"
                                    + selected_color
                                    + "')";
                            myhelper.executeSelectQuery(add_item);
                        } else if (selected_table
                                .equalsIgnoreCase("priority_table")) {
                            // New priority rows are inserted with priority_sequence set to -1.
                            String add_item = "INSERT INTO "
                                    + selected_table
                                    + " (name,color,priority_sequence) VALUES ('"
                                    + edt_item_name.getText().toString()
                                    .trim().replace("'", "''")
                                    + "','"
                                    + selected_color
                                    + "',-1)";
                            myhelper.executeSelectQuery(add_item);
                        }

                    } else if (position > -1) {
                        // The update targets the id captured in edit_id, in the column derived
                        // from the table name, for example resource_id for resource_table.
                        if (!selected_table
                                .equalsIgnoreCase("priority_table")
                                && !selected_table
                                .equalsIgnoreCase("calendar_table")) {
                            String update_item = "UPDATE "
                                    + selected_table
                                    + " SET name='"
                                    + edt_item_name.getText().toString()
                                    .trim().replace("'", "''")
                                    + "', color='"
                                    + String.valueOf(selected_color)
                                    + "'"
                                    + " WHERE "
                                    + selected_table.replace("table", "id")
                                    + "="
                                    + edit_id;
                            myhelper.executeSelectQuery(update_item);
                        } else if (selected_table
                                .equalsIgnoreCase("priority_table")) {

                            // Editing a priority row also resets its priority_sequence to -1.
                            String update_item = "UPDATE "
                                    + selected_table
                                    + " SET name='"
                                    + edt_item_name.getText().toString()
                                    .trim().replace("'", "''")
                                    + "', color='"
                                    + String.valueOf(selected_color)
                                    + "', priority_sequence=-1" + " WHERE "
                                    + selected_table.replace("table", "id")
                                    + "="
                                    + edit_id;
                            myhelper.executeSelectQuery(update_item);
                        }
                    }

                    // Reloads and rebinds the list before closing, so the dialog shows the change
                    // the next time it is visible.
                    fillitemlist(selected_table);
                    setitems(selected_table);

                    // Resets the shared color so the next form bind does not start with this
                    // save's color.
                    selected_color = Color.LTGRAY;
                    itemDialog.dismiss();

                } else {
                    // An empty name leaves the dialog open and runs no query.
                    Toast.makeText(context, "Please enter name",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_item_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the whole item dialog, not just the form, because the form and the list
                // share one dialog.
                itemDialog.dismiss();
            }
        });

    }

    /**
     * table_name is not used here. The new adapter shows whatever item_list currently holds.
     */
    private void setitems(String table_name) {

        listItems.setAdapter(new CustomItemListAdapter(context));

    }

    /**
     * Replaces item_list with every row of table_name. If the cursor is null or empty, the list is
     * left empty, and the cursor is closed whenever it is not null.
     */
    private void fillitemlist(String table_name) {
        String getitem = "SELECT * FROM " + table_name;
        Cursor get = myhelper.executeSelectQuery(getitem);
        item_list.clear();
        if (get != null && get.getCount() > 0) {
            get.moveToFirst();
            for (int i = 0; i < get.getCount(); i++) {
                Setting_Item_List_Data my_item_list_data = new Setting_Item_List_Data();
                // Reads the id from the column named by replacing "table" with "id", for example
                // category_id in category_table.
                my_item_list_data.setid(get.getString(get.getColumnIndex(table_name.replace("table", "id"))));
                my_item_list_data.setname(get.getString(get.getColumnIndex("name")));
                my_item_list_data.setcolor(get.getString(get.getColumnIndex("color")));
                // Only priority_table rows carry priority_sequence. Rows from other tables leave
                // the priority field unset.
                if (table_name.equalsIgnoreCase("priority_table")) {
                    my_item_list_data.setpriority(String.valueOf(get
                            .getInt(get
                                    .getColumnIndex("priority_sequence"))));
                }
                item_list.add(my_item_list_data);
                get.moveToNext();
            }
        }
        if (get != null) {
            get.close();
        }
    }

    /**
     * Draws each entry of item_list as a name beside a color swatch. It holds no rows of its own,
     * so it reflects item_list as it is when each view is drawn.
     */
    public class CustomItemListAdapter extends BaseAdapter {
        private LayoutInflater l_Inflater;

        public CustomItemListAdapter(Context m_context) {
            // Writes into the outer activity's context field, which is the same activity in every
            // call shown here.
            context = m_context;
            l_Inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return item_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a row object. Callers read the row from item_list
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates a row and caches its two views in a ViewHolder only when there is no view
            // to recycle. Recycled views reuse the cached holder from their tag.
            if (convertView == null) {
                convertView = l_Inflater.inflate(R.layout.custom_spinner, null);
                holder = new ViewHolder();
                holder.txCategoryName = (TextView) convertView
                        .findViewById(R.id.txtCategoryName);

                holder.imageView1 = (ImageView) convertView
                        .findViewById(R.id.imageView1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txCategoryName.setText(item_list.get(position).getname());

            // The stored color string is parsed as a signed decimal ARGB int and used directly as
            // the swatch background.
            holder.imageView1.setBackgroundColor(Integer.parseInt(item_list
                    .get(position).getcolor()));

            return convertView;
        }

        private class ViewHolder {
            TextView txCategoryName;
            ImageView imageView1;
        }

    }

}
