/*
 * Fills SuperFragment's two tab hooks for the Services section. Each tab gets a page class, and
 * its title comes from a string resource.
 */
package app.core;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.fragments.SuperFragment;

/**
 * The Services section: running services, then every declared service.
 */
public class ServicesFragment extends SuperFragment {

    @Override
    public Class getFirstTabFragmentClass() {
        return RunningServicesFragment.class;
    }

    @Override
    public Class getSecondTabFragmentClass() {
        return AllServicesFragment.class;
    }

    @Override
    public String getFirstTabTitle() {
        // App.context supplies the application's resources, so the title can be read without the
        // fragment being attached.
        return App.context.getString(R.string.tab_running);
    }

    @Override
    public String getSecondTabTitle() {
        return App.context.getString(R.string.tab_all);
    }
}
