/*
 * Pins the index of each attribute in four generated styleable arrays, so any change to an
 * attribute set that would shift where the pref views find a value when they read by fixed index
 * fails here first.
 */
package com.lanvatra.computerfeelui.ui.prefViews;

import static org.junit.Assert.assertEquals;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;

/** The pref views read their attributes by fixed index; these are the indices they rely on. */
public class PrefStyleableTest {

    @Test
    public void attributeIndicesMatchWhatThePrefViewsRead() {
        assertEquals(0, R.styleable.PrefView_prefPro);
        assertEquals(1, R.styleable.PrefView_prefSummary);
        assertEquals(2, R.styleable.PrefView_prefTitle);

        assertEquals(0, R.styleable.PrefSwitchView_prefPro);
        assertEquals(1, R.styleable.PrefSwitchView_prefSummary);
        assertEquals(2, R.styleable.PrefSwitchView_prefTitle);

        // The colour and icon sets put prefIconColor at 0, which moves the shared prefPro,
        // prefSummary and prefTitle one or more slots past where PrefView and PrefSwitchView keep
        // them.
        assertEquals(0, R.styleable.PrefColorView_prefIconColor);
        assertEquals(1, R.styleable.PrefColorView_prefPro);
        assertEquals(2, R.styleable.PrefColorView_prefSummary);
        assertEquals(3, R.styleable.PrefColorView_prefTitle);

        assertEquals(0, R.styleable.PrefIconView_prefIconColor);
        assertEquals(1, R.styleable.PrefIconView_prefIconSrc);
        assertEquals(2, R.styleable.PrefIconView_prefPadding);
        assertEquals(3, R.styleable.PrefIconView_prefSummary);
        assertEquals(4, R.styleable.PrefIconView_prefTitle);
        assertEquals(5, R.styleable.PrefIconView_summaryColor);
        assertEquals(6, R.styleable.PrefIconView_titleColor);
    }
}
