package com.cynetor.servicely.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.NavigationClickListener;
import app.core.SearchCloseRunnable;
import app.core.ShowKeyboardRunnable;

import com.cynetor.servicely.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base screen with a search field that stays hidden until the FAB opens it. Subclasses read the
 * current filter through query and the helpers below.
 */
public class BaseSuperOptionsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    public BottomAppBar bottomAppBar;
    public FloatingActionButton fab;
    public ViewGroup container;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public TextView empty;
    public ProgressBar progressBar;
    public ViewGroup tip;
    public TextView tipText;
    public Button tipDismiss;

    /**
     * Starts as an empty string rather than null, so getQueryLowerCase can call toLowerCase before
     * any search has run.
     */
    public String query = "";

    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public boolean onClose() {
        searchView.setQuery("", true);
        searchView.setVisibility(View.GONE);

        // Brings back the navigation icon that onFabClick removed while the search field was open.
        bottomAppBar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        searchView.post(new SearchCloseRunnable(this));

        // Returning true tells SearchView that closing was handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search field. The screen is left only when the field is
        // hidden.
        if (searchView.getVisibility() == View.VISIBLE) {
            onClose();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.apps_sleep_list_activity);

        // Must run after setContentView, because the binding looks the views up in the inflated
        // layout. Every view field is null before this.
        new BaseSuperOptionsActivity_ViewBinding(this, getWindow().getDecorView());

        setSupportActionBar(bottomAppBar);

        bottomAppBar.setNavigationOnClickListener(new NavigationClickListener(this));

        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
    }

    public void onFabClick() {
        // Acts only while the search field is hidden, so repeated FAB taps during a search do
        // nothing.
        if (searchView.getVisibility() == View.GONE) {
            bottomAppBar.setNavigationIcon(null);
            searchView.setIconified(false);
            searchView.setVisibility(View.VISIBLE);
            // Posted so the keyboard request runs after the visibility change has been applied.
            searchView.post(new ShowKeyboardRunnable(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getWindow().setStatusBarColor(Color.BLACK);
    }

    public String getQueryLowerCase() {
        return query.toLowerCase();
    }

    public boolean isQueryEmpty() {
        return getQueryLowerCase() == null || TextUtils.isEmpty(getQueryLowerCase());
    }

    public void showFab() {
        fab.show();
    }

    public void hideFab() {
        fab.hide();
    }
}
