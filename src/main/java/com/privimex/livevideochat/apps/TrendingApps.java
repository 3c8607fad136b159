/*
 * Fragment that shows the second category list from the Util singleton as a three-column grid of
 * AppsAdapter rows, and loads a banner ad into the layout's banner slot.
 */
package com.privimex.livevideochat.apps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privimex.livevideochat.Ads;
import com.privimex.livevideochat.R;

public class TrendingApps extends Fragment {

    public TrendingApps() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.applist);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerView.hasFixedSize();

        Ads.bannerLoad(getActivity(), view.findViewById(R.id.banner_ad));


        // If the category is empty, no adapter is set and the grid stays blank, while the banner
        // ad still loads.
        if (Util.getInstance().getCategoryTwo().size() > 0){
            recyclerView.setAdapter(new AppsAdapter(getActivity(),Util.getInstance().getCategoryTwo()));
        }
        return view;
    }
}
