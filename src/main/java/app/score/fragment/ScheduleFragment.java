/*
 * Hosts two tabs that swap a match list into the activity's main_fragment_container, shown only
 * when a network is found; otherwise a dialog whose OK button finishes the activity. initViews
 * loads RecentMatchFragment at once, and each tab click recolors both labels and replaces the
 * container again with a new fragment instance.
 */
package app.score.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.NetworkUtils;
import app.matchlist.RecentMatchFragment;
import app.matchlist.UpcomingMatchFragment;

import androidx.fragment.app.FragmentTransaction;

import sylalix.ipllive.ipllive.scoreapp.R;

public class ScheduleFragment extends Fragment {


    public LinearLayout upcomingLayout;
    public LinearLayout completeLayout;
    public TextView upcomingText;
    public TextView completeText;

    public ScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.mpl_fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            initViews(view);
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
    }

    /**
     * Uses the activity's fragment manager, so the container belongs to the activity rather than
     * to this fragment; no back stack entry is added and commit runs asynchronously.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle(title);
        ad.setMessage(message);
        // Not cancelable, so OK, which finishes the activity, is the only way out.
        ad.setCancelable(false);
        ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        ad.show();
    }

    private void initViews(View view) {

        upcomingLayout = view.findViewById(R.id.upComingClick);
        completeLayout = view.findViewById(R.id.completeClick);
        upcomingText = view.findViewById(R.id.upcomingTv);
        completeText = view.findViewById(R.id.completeTv);

        // Replace loading container initial
        replaceFragment(new RecentMatchFragment());

        // Tapping this layout gives upcomingText the upcoming color and completeText the complete
        // color, then loads a new RecentMatchFragment, the same type shown at start.
        upcomingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upcomingText.setTextColor(getContext().getResources().getColor(R.color.upcoming));
                completeText.setTextColor(getContext().getResources().getColor(R.color.complete));
                replaceFragment(new RecentMatchFragment());


            }
        });

        // The mirror of the listener above: the two colors swap and a new UpcomingMatchFragment is
        // loaded.
        completeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeText.setTextColor(getContext().getResources().getColor(R.color.upcoming));
                upcomingText.setTextColor(getContext().getResources().getColor(R.color.complete));
                replaceFragment(new UpcomingMatchFragment());
            }
        });
    }
}
