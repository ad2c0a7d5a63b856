/*
 * Debug-only screen that lists every entry of EnvironmentList.ENVIRONMENTS as a single-choice list
 * and stores the chosen one in the app's environment manager when the apply button is pressed.
 * onCreate records the current environment as savedEnvironment. The adapter then pre-checks that
 * entry while binding and keeps selectedEnvironment in step with each row tap. applyEnvironment
 * compares by reference, writes only when the choice differs, and closes the screen either way.
 * When the debug flag is off, the activity finishes at once and builds no views.
 */
package nz.co.valralor.vod.ui.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welveza.android.widget.CheckBox;
import com.welveza.android.widget.TextView;
import com.valralor.android.tv.R;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.DebugFlags;
import nz.co.valralor.vod.config.EnvironmentConfig;
import nz.co.valralor.vod.config.EnvironmentList;
import nz.co.valralor.vod.screens.base.BaseActivity;

/**
 * A simple activity for allowing the user to choose which environment configuration to use in the application for development or test
 * purposes. Refer to {@link EnvironmentList} for configurable environments.
 */
public final class EnvironmentSelector extends BaseActivity implements View.OnClickListener {
    /**
     * Environment active when the screen opened; compared by reference against the selection so an
     * unchanged pick writes nothing.
     */
    private EnvironmentConfig savedEnvironment;
    /**
     * Current choice, set by the adapter when it binds the saved entry and on each row tap; it
     * stays null until one of those happens.
     */
    private EnvironmentConfig selectedEnvironment;

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////
    private void applyEnvironment() {
        // Reference comparison: if the user taps the saved entry again, both fields hold the same
        // object and no write happens.
        if (this.savedEnvironment != this.selectedEnvironment) {
            App.getInstance().getEnvironmentManager().setEnvironment(this.selectedEnvironment);
        }

        // Finishes even when nothing changed, so the apply button also acts as close.
        finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overridden Methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onEnvironmentChanged(int environment) {
        // No action needed here.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only available when the debug flag is enabled; close the screen otherwise.
        if (!DebugFlags.ENABLED) {
            finish();
            return;
        }

        // Read before the list is built, because onBindViewHolder compares each entry against this
        // field to decide which row starts checked.
        this.savedEnvironment = App.getInstance().getEnvironmentManager().getEnvironment();

        this.setContentView(R.layout.environment_selector);
        // The activity itself is the listener; onClick filters by view id.
        this.findViewById(R.id.environment_apply).setOnClickListener(this);

        final RecyclerView recycler = findViewById(R.id.environment_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(EnvironmentSelector.this));
        recycler.setAdapter(new EnvironmentAdapter());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.environment_apply) {
            applyEnvironment();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Classes
    ///////////////////////////////////////////////////////////////////////////
    private final class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentViewHolder> {
        /**
         * Checkbox of the row currently checked, kept so a tap can uncheck it; this is how the
         * checkboxes behave as a single-choice group.
         */
        private CheckBox selectedCheckBox;

        @Override
        public int getItemCount() {
            return EnvironmentList.ENVIRONMENTS.length;
        }

        @Override
        public EnvironmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(EnvironmentSelector.this);
            final View bind = inflater.inflate(R.layout.view_environment, parent, false);
            return new EnvironmentViewHolder(bind);
        }

        @Override
        public void onBindViewHolder(final EnvironmentViewHolder holder, int position) {
            final EnvironmentConfig config = EnvironmentList.ENVIRONMENTS[position];
            holder.bind(config);

            // A reference match against the saved environment pre-checks this row and seeds both
            // the adapter's and the activity's selection.
            if (config == EnvironmentSelector.this.savedEnvironment) {
                holder.radioButton.setChecked(true);
                this.selectedCheckBox = holder.radioButton;
                EnvironmentSelector.this.selectedEnvironment = config;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null until a row has been pre-checked or tapped, for example when the saved
                    // environment is not one of the listed entries.
                    if (EnvironmentAdapter.this.selectedCheckBox != null) {
                        EnvironmentAdapter.this.selectedCheckBox.setChecked(false);
                    }

                    holder.radioButton.setChecked(true);
                    EnvironmentAdapter.this.selectedCheckBox = holder.radioButton;
                    EnvironmentSelector.this.selectedEnvironment = config;
                }
            });
        }
    }

    private static final class EnvironmentViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox radioButton;
        private final TextView titleView;
        private final TextView urlView;

        public EnvironmentViewHolder(View rootView) {
            super(rootView);
            radioButton = rootView.findViewById(R.id.view_environment_radio);
            titleView = rootView.findViewById(R.id.view_environment_title);
            urlView = rootView.findViewById(R.id.view_environment_url);
        }

        public void bind(EnvironmentConfig config) {
            titleView.setText(config.title);
            urlView.setText(config.url);
            // A tap on the checkbox itself is forwarded to the row's click listener, so both
            // targets take the same path and only one box stays checked.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.callOnClick();
                }
            });
        }
    }
}
