/*
 * A RecyclerView layout manager that turns off predictive item animations.
 */
package com.cynetor.servicely.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager with predictive item animations disabled.
 */
public class UnpredictiveLinearLayoutManager extends LinearLayoutManager {

    public UnpredictiveLinearLayoutManager(Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the predictive pre-layout pass and use simple
        // appear and disappear animations.
        return false;
    }
}
