/*
 * Lists stored DBMessage rows with a title, subtitle, date and optional note, and reuses rows
 * through a ViewHolder. The adapter keeps its own reference to the data list and counts and
 * indexes that list directly. Tap and bind events go to the context, which must implement
 * OnAdapterItemClickListener or the casts throw.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.ixdevia.R;

import dbmodels.DBMessage;

import java.util.ArrayList;

public class BaseMessageAdapter extends BasesAdapter {
    private Context context;
    private ArrayList<DBMessage> dbMessages;
    public BaseMessageAdapter(Context context, ArrayList<DBMessage> data) {
        super(context, data);
        this.context = context;
        this.dbMessages = data;
    }




    /**
     * Size and items come from dbMessages, the same list that was passed to the base constructor.
     */
    @Override
    public int getCount() {
        return dbMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return dbMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they shift when rows are inserted or removed.
        return position;
    }

    public class ViewHolder {
        private TextView titleTextView;
        private TextView bodyTextView;
        private TextView tv_date;
        private LinearLayout message_cell;
        private ImageView ivTopBg;
        private LinearLayout ixdevia_go_to_detail;
        private TextView noteTextView;
    }

    @Override
    public View myGetView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = getInflateView(R.layout.ixdevia_message_item_layout);
            viewHolder.titleTextView = (TextView) rowView.findViewById(R.id.titleTextView);
            viewHolder.bodyTextView = (TextView) rowView.findViewById(R.id.bodyTextView);
            viewHolder.tv_date = (TextView) rowView.findViewById(R.id.tv_date);
            viewHolder.message_cell = (LinearLayout) rowView.findViewById(R.id.message_cell);
            viewHolder.ivTopBg = (ImageView) rowView.findViewById(R.id.ivTopBg);
            viewHolder.ixdevia_go_to_detail = (LinearLayout) rowView.findViewById(R.id.ixdevia_go_to_detail);
            viewHolder.noteTextView = (TextView) rowView.findViewById(R.id.noteTextView);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        final DBMessage message = dbMessages.get(position);
        viewHolder.titleTextView.setText(message.title);
        viewHolder.tv_date.setText(message.date_created);
        viewHolder.bodyTextView.setText(message.sub_title);
        // A null or empty note hides the note view. Setting GONE explicitly keeps a recycled row
        // from showing an earlier message's note.
        if (!TextUtils.isEmpty(message.note)) {
            viewHolder.noteTextView.setVisibility(View.VISIBLE);
            viewHolder.noteTextView.setText(message.note);
        } else
            viewHolder.noteTextView.setVisibility(View.GONE);

        // The click listener captures this row's message, and rebinding replaces it. On every
        // bind, new or recycled, the context also receives onItemCreate with the row view and
        // message.
        viewHolder.message_cell.setOnClickListener(v -> {
            ((OnAdapterItemClickListener) context).onItemClick(message);
        });
        ((OnAdapterItemClickListener) context).onItemCreate(rowView, message);
        return rowView;
    }

    /**
     * Callbacks that the hosting context implements; this adapter calls onItemClick when a cell is
     * tapped and onItemCreate on each bind.
     */
    public interface OnAdapterItemClickListener {
        void onItemCreate(View convertView, DBMessage message);
        void onItemClick(DBMessage message);
        void onItemDelete(int position);
    }
}
