package app.util;

import d.e.c.a0.a_2;

import java.util.ArrayList;

/**
 * Gives loadRecentlyUsedExcludedApps the ArrayList<String> type that it reads through b.
 */
public final class StringListType extends a_2<ArrayList<String>> {
}
