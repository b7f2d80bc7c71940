/*
 * Builds the navigation drawer. onCreate reads the rate-app flag and header colour from
 * preferences along with the label array. onCreateView inflates the layout, colours the header and
 * fills a RecyclerView from buildDrawerItems. RecyclerTouchListener turns taps into item clicks,
 * which go to the NavigationDrawerListener with the item's title before the drawer closes. The
 * host must call setItemSelectedListener and setupDrawerToggle before the first tap, because the
 * click handler uses the listener, drawerLayout and drawerContainer that only those calls set.
 * setupDrawerToggle also refreshes the options menu on open and close and fades the toolbar while
 * sliding.
 */
package com.utilities.mortgagecalculator.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gratuitycalculation.tipcalculator.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.adapter.NavigationDrawerAdapter;
import app.shared.core.model.NavigationItem;
import com.utilities.mortgagecalculator.utils.ColorUtils;

/**
 * NewApi lint is suppressed for the whole class; applyHeaderGradient does its own SDK check for
 * setBackground.
 */
@SuppressLint("NewApi")
public class FragmentDrawer extends Fragment
{

    private RecyclerView drawerList;

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * The view found by the id given to setupDrawerToggle; closeDrawer is called with it.
     */
    private View drawerContainer;

    private RelativeLayout headerContainer;

    /**
     * Created in onCreate, filled by buildDrawerItems and handed to the adapter as the same list,
     * so adapter positions index it directly in the click handler.
     */
    private List<NavigationItem> drawerItems;
    private NavigationDrawerAdapter navAdapter;
    private NavigationDrawerListener itemSelectedListener;
    /**
     * Static, so every instance shares the labels loaded most recently in onCreate.
     */
    private static String[] navLabels = null;

    /**
     * A colour string read from preferences; Color.parseColor throws IllegalArgumentException if
     * it cannot be parsed.
     */
    private String bodyColor;
    private String rateAppTitle;
    /**
     * Set in onCreate before buildDrawerItems unboxes it.
     */
    private Boolean showRateApp;

    public FragmentDrawer()
    {
        // Required empty public constructor
    }

    public void setItemSelectedListener(NavigationDrawerListener listener)
    {
        itemSelectedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        drawerItems = new ArrayList<>();
        SharedPreferences preferences
                = getActivity()
                .getSharedPreferences(getString(R.string.preference_file_key),
                                             Context.MODE_PRIVATE);

        // Defaults to true, so the rate entry shows until false is stored under this key.
        showRateApp =
                preferences.getBoolean("com.utilities.tipcalculator.like_app", true);
        preferences.getInt("com.utilities.tipcalculator.count_usage", 0);

        bodyColor = preferences.getString("com.utilities.tipcalculator.theme_color_body", getResources().getString(R.string.default_body_color));

        rateAppTitle = getResources().getString(R.string.nav_item_rate_app);

        // buildDrawerItems reads these labels and the list created above, so onCreate must run before
        // it.
        navLabels = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        Log.d("bodyColor", "test");

        headerContainer = layout.findViewById(R.id.nav_header_container);
        // Here the header gets a flat colour; the gradient appears only when applyHeaderGradient
        // is called.
        headerContainer.setBackgroundColor(Color.parseColor(bodyColor));

        drawerList = layout.findViewById(R.id.drawerList);
        // buildDrawerItems returns drawerItems itself, so the adapter and the click handler read
        // one list.
        navAdapter = new NavigationDrawerAdapter(getActivity(), buildDrawerItems());
        drawerList.setAdapter(navAdapter);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));

        drawerList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), drawerList, new RecyclerClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // The tapped item's title, not its position, is passed to the host.
                itemSelectedListener.
                        onDrawerItemSelected(view, drawerItems.get(position).getTitle());
                drawerLayout.closeDrawer(drawerContainer);
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
                // Long presses are detected but deliberately ignored.
                return;
            }
        }));

        return layout;
    }

    public void applyHeaderGradient(String bodyColor)
    {
        // setBackground does not exist below JELLY_BEAN, so the older setBackgroundDrawable is
        // used there; both branches build the same gradient.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            // Top to bottom: the base colour, then adjustBrightness with factor 1.5, then with
            // factor 1.2.
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]
                            {
                                    Color.parseColor(bodyColor),
                                    ColorUtils.adjustBrightness(bodyColor, 1.5),
                                    ColorUtils.adjustBrightness(bodyColor, 1.2)
                            });
            headerContainer.setBackgroundDrawable(gd);
        }
        else
        {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]
                            {
                                    Color.parseColor(bodyColor),
                                    ColorUtils.adjustBrightness(bodyColor, 1.5),
                                    ColorUtils.adjustBrightness(bodyColor, 1.2)
                            });
            headerContainer.setBackground(gd);
        }

    }

    /**
     * Appends to the list created in onCreate; a second call adds every label again.
     */
    public List<NavigationItem> buildDrawerItems()
    {
        // The "rate app" entry is only listed while the user has not declined it
        for (int i = 0; i < navLabels.length; i++)
        {
            // Example: with showRateApp false and a label equal to rateAppTitle ignoring case,
            // such as "rate app" against "Rate App", that label is skipped and every other label
            // is added.
            if (showRateApp || !(navLabels[i].equalsIgnoreCase(rateAppTitle)))
            {
                NavigationItem item = new NavigationItem();
                item.setTitle(navLabels[i]);
                drawerItems.add(item);
            }
        }
        return drawerItems;
    }

    public void setupDrawerToggle(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar)
    {
        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // The two string resources serve as the toggle's accessibility descriptions for opening
        // and closing.
        drawerToggle = new ActionBarDrawerToggle(getActivity(),
                                                 this.drawerLayout,
                                                 toolbar,
                                                 R.string.drawer_open,
                                                 R.string.drawer_close)
        {
            @SuppressLint("NewApi")
            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                // Makes the host rebuild its options menu for the new drawer state.
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View unused, float slideOffset)
            {
                super.onDrawerSlide(unused, slideOffset);
                // slideOffset runs from 0 when closed to 1 when open, so the alpha falls from 1 to
                // 0.5; half open gives 0.75.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        // The toggle becomes the drawer's listener, so it receives the open, close and slide
        // events above.
        this.drawerLayout.setDrawerListener(drawerToggle);

        // Sync the toggle once the drawer layout has been laid out
        this.drawerLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                drawerToggle.syncState();
            }
        });
    }

    /**
     * Receives the tapped view and the item title.
     */
    public static interface NavigationDrawerListener
    {
        public void onDrawerItemSelected(View view, String menuTitle);
    }


    /**
     * Watches touches on the list without consuming them and reports taps and long presses as item
     * clicks.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
    {

        private GestureDetector gestureDetector;
        private RecyclerClickListener listener;

        public RecyclerTouchListener(Context context,
                                     final RecyclerView recyclerView,
                                     final RecyclerClickListener clickListener)
        {
            this.listener = clickListener;
            // The detector only sees events passed to it from onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context,
                                                  new GestureDetector.SimpleOnGestureListener()
                                                  {
                                                      @Override
                                                      public boolean onSingleTapUp(MotionEvent e)
                                                      {
                                                          // Returning true makes onTouchEvent report the tap,
                                                          // which onInterceptTouchEvent turns into a click.
                                                          return true;
                                                      }

                                                      @Override
                                                      public void onLongPress(MotionEvent e)
                                                      {
                                                          // The press point may fall on empty space, which
                                                          // gives a null child and no callback.
                                                          View child = recyclerView
                                                                               .findChildViewUnder(e.getX(),
                                                                                         e.getY
                                                                                                       ());
                                                          // The handler receives the adapter position of the
                                                          // child under the press point.
                                                          if (child != null && clickListener !=
                                                                                       null)
                                                          {

                                                              clickListener
                                                                      .onItemLongClick
                                                                              (child,
                                                                                      recyclerView
                                                                                              .getChildAdapterPosition
                                                                                                      (
                                                                                                              child));

                                                          }
                                                      }
                                                  });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
        {
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // A single tap recognised by the gesture detector counts as a click
            if (child != null && listener != null && gestureDetector.onTouchEvent(e))
            {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false leaves scrolling and other touch handling to the RecyclerView.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
        {

        }

        /**
         * Never called for this listener, since onInterceptTouchEvent never returns true.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e)
        {

        }


    }

    /**
     * Positions passed to both methods are adapter positions from getChildAdapterPosition.
     */
    public static interface RecyclerClickListener
    {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }


}
