package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gives loadRecentlyUsedExcludedApps the ArrayList<String> type that it reads through getType().
 */
public final class StringListType extends TypeToken<ArrayList<String>> {
}
