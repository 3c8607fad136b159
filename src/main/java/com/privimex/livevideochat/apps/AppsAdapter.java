/*
 * RecyclerView adapter that shows a list of app entries, one row per entry. Each row is inflated
 * from app_row and shows the entry's name and a Glide-loaded logo. Tapping a row hands that
 * entry's package to Util.gotoPlayStore. The list is kept as the reference given to the
 * constructor, and getItemCount reads its size on each call.
 */
package com.privimex.livevideochat.apps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privimex.livevideochat.R;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    private ArrayList<AppData> mData;
    private LayoutInflater mInflater;
    private Activity activity;

    public AppsAdapter(Activity activity,ArrayList<AppData> data) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = mInflater.inflate(R.layout.app_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets a new listener over the previous one, so a recycled row always opens the
        // package of the entry it is bound to now.
        final AppData appData = mData.get(position);
        holder.name.setText(appData.getName());
        // Glide is tied to the activity, so its image loads follow the activity lifecycle.
        Glide.with(activity).load(appData.getLogo()).into(holder.logo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.gotoPlayStore(activity,appData.getPakage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView logo;
        ViewHolder(View view){
            super(view);
            name = view.findViewById(R.id.appname);
            logo = view.findViewById(R.id.logo);
        }
    }
}
