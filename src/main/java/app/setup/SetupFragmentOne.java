/*
 * Inflates a static setup page and returns it; the page has no fields, listeners or stored
 * settings, so showing it writes nothing.
 */
package app.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvatra.computerfeelui.R;

public class SetupFragmentOne extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_setup_fragment_one, container, false);

        return v;
    }
}
