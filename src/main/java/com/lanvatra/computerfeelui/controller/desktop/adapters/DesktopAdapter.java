/*
 * Feeds a RecyclerView grid of desktop cells from a shared DesktopItem list, where getItemViewType
 * classes each entry as free slot, shortcut, folder or application. onCreateViewHolder sizes each
 * cell from the arrange style, orientation, availableSize and icon-size setting, and records the
 * parent RecyclerView. onBindViewHolder then fills the label and icon for each type. highlightItem
 * and clearHighlights toggle drop shadows through that recorded RecyclerView, and moveItem
 * exchanges entries or files a dragged shortcut into a folder, persisting through LauncherStorage.
 */
package com.lanvatra.computerfeelui.controller.desktop.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.data.AppItem;
import app.desktop.model.DesktopItem;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;

import java.util.ArrayList;
import java.util.Collections;

public class DesktopAdapter extends RecyclerView.Adapter{

    public ArrayList<DesktopItem> items; // List of shortcuts (apps, folders)
    public Context context;
    /**
     * Divided by a row or span setting in onCreateViewHolder to get the column count.
     */
    public int availableSize;
    /**
     * Assigned from the parent in onCreateViewHolder; null until the first holder exists.
     */
    public RecyclerView recyclerView;

    public DesktopAdapter(Context _context, ArrayList<DesktopItem> _icons, int _availableSize) {
        this.context = _context;
        // The list is kept by reference, so the caller and moveItem share one ArrayList.
        this.items = _icons;
        this.availableSize = _availableSize;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DesktopItemHolder myHolder = (DesktopItemHolder) holder;
        // With desktop icons hidden nothing is set, so a reused holder keeps whatever it showed
        // before.
        if(AppSettings.getDesktopIconsVisible(context)){
            // Check if there are multiple view types (folders or shortcuts)
            switch (getItemViewType(position))
            {
                // The label comes from shortcutInfo.packageName while the icon is looked up by
                // shortcutInfo.label.
                case 0:
                    // Shortcuts
                    myHolder.desktopIconLabel.setText(items.get(position).shortcutInfo.packageName);

                    Drawable shortcutIcon = AppUtils.getAppIcon(context, items.get(position).shortcutInfo.label);
                    AppUtils.loadImage(context, shortcutIcon, myHolder.desktopIconView);
                    break;
                case 1:
                    // Folders
                    myHolder.desktopIconLabel.setText(items.get(position).widgetInfo.title);
                    // Apply the folder icon
                    Drawable icon = context.getResources().getDrawable(R.drawable.folder_icon);
                    AppUtils.loadImage(context, icon, myHolder.desktopIconView);
                    break;
                case 2:
                    // Applications
                    try{
                        // The item's packageName is shown without its first six characters only
                        // when folderInfo.packageName contains "(Ads)" and folderInfo.label is an
                        // installed package.
                        if(items.get(position).folderInfo.packageName.contains("(Ads)")){
                            if(AppUtils.isPackageInstalled(context, items.get(position).folderInfo.label)){
                                // A packageName shorter than six characters throws here; that or a
                                // null folderInfo lands in the catch, which prints the trace and
                                // skips the rest of this binding.
                                myHolder.desktopIconLabel.setText(items.get(position).packageName.substring(6));
                            }
                            else{
                                myHolder.desktopIconLabel.setText(items.get(position).packageName);
                            }
                        }

                        else{
                            myHolder.desktopIconLabel.setText(items.get(position).packageName);
                        }

                        Drawable iconApp = AppUtils.getAppIcon(context, items.get(position).folderInfo.label);
                        AppUtils.loadImage(context, iconApp, myHolder.desktopIconView);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    // Free spaces
                    myHolder.desktopIconLabel.setText(items.get(position).packageName);
                    break;
                default:
                    break;
            }
        }


    }

    public DesktopItem getItem(int index) {
        return items.get(index);
    }

    /**
     * Shows the drop shadow only on the cell at position and hides it on the other attached cells;
     * positions without an attached holder give null and are skipped. Before any holder exists
     * recyclerView is null, and the resulting exception is caught and printed once per position.
     */
    public void highlightItem(int position) {
        // Loop through all items and set the visibility of the shadow ImageView
        for (int i = 0; i < getItemCount(); i++) {
            try{
                DesktopItemHolder holder = (DesktopItemHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (i == position) {
                    // This is the item being hovered over, show its shadow
                    if (holder != null) {
                        holder.iconDropShadow.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Not being hovered over, hide its shadow
                    if (holder != null) {
                        holder.iconDropShadow.setVisibility(View.GONE);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Hides the shadow on every attached cell; there is no try here, so a call while recyclerView
     * is still null throws.
     */
    public void clearHighlights() {
        // Reset visibility for all views
        for (int i = 0; i < getItemCount(); i++) {
            DesktopItemHolder holder = (DesktopItemHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.iconDropShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts entries whose isLocked is false, the same test getItemViewType uses for free slots;
     * 12 items with 4 locked gives 8.
     */
    public int getVisibleCount() {
        int count = 0;
        for (DesktopItem item : items) {
            if (!item.isLocked) { // If not an empty slot
                count++;
            }
        }
        return count;
    }

    /**
     * Collections.swap exchanges just the two positions: from 1 to 4 swaps those entries and
     * leaves 2 and 3 in place. That exchange, followed by saving items, happens for any drop onto
     * a non-folder and for a folder or non-shortcut dropped onto a folder. A shortcut dropped onto
     * a folder is instead added to the folder's saved entries and cleared from the desktop through
     * storage.
     */
    public void moveItem(int from, int to)
    {
        // Swap two view holders
        if (items.get(to).widgetInfo != null) {
            if (items.get(from).widgetInfo != null) {
                // 1st component being dragged is a Folder
                Collections.swap(items, to, from);
                LauncherStorage.saveDesktopItems(context, items);
            }
            else {
                // 1st component is a shortcut
                if(items.get(from).shortcutInfo != null){
                    // User dragged the shortcut into the folder content
                    Context ctx = context;
                    // The dragged item and the target's title and timestamp are captured first,
                    // because the folder is looked up in a freshly loaded copy rather than in
                    // items.
                    DesktopItem itemToRemove = items.get(from);
                    AppItem shortcutItem = items.get(from).shortcutInfo;
                    String folderName = items.get(to).packageName;
                    long timestamp = items.get(to).widgetInfo.timestamp;

                    ArrayList<DesktopItem> savedItems = LauncherStorage.loadDesktopItems(ctx);

                    // pos stays -1 when no saved folder matches; then nothing is saved, cleared or
                    // announced.
                    int pos = -1;
                    for(DesktopItem ico : savedItems)
                    {
                        if(ico.widgetInfo != null){
                            // A saved folder matches only when its title equals the target's
                            // packageName and its timestamp equals the target's, so folders
                            // sharing a title are told apart by timestamp.
                            if(ico.widgetInfo.title.equals(folderName) && ico.widgetInfo.timestamp == timestamp){
                                pos = savedItems.indexOf(ico);
                                break;
                            }
                        }
                    }

                    if(pos != -1){
                        DesktopItem folderToSave = savedItems.get(pos);
                        ArrayList<AppItem> restOfEntries = folderToSave.widgetInfo.entries;
                        // A folder with no entries list yet gets a new one so the shortcut can be
                        // added.
                        if(restOfEntries == null){
                            restOfEntries = new ArrayList<>();
                        }
                        restOfEntries.add(shortcutItem);
                        folderToSave.widgetInfo.setEntries(restOfEntries);

                        // Replace the saved folder
                        savedItems.remove(pos);
                        savedItems.add(pos, folderToSave);

                        String msg = ctx.getResources().getString(R.string.shortcut_added_folder_success_msg);
                        AppUtils.showToast(ctx, msg);
                        // Saving comes before clearDesktopShortcut, and neither touches the
                        // adapter's items list, which still holds the dragged shortcut; no notify
                        // call is made here.
                        LauncherStorage.saveDesktopItems(ctx,savedItems);
                        LauncherStorage.clearDesktopShortcut(ctx, itemToRemove);
                    }

                }
                else{
                    // This is a predefined shortcut, dragging it normally
                    Collections.swap(items, to, from);
                    LauncherStorage.saveDesktopItems(context, items);
                }

            }

        }
        else{
            // Swap the two items
            Collections.swap(items, to, from);
            // Save desktop items
            LauncherStorage.saveDesktopItems(context, items);
        }
    }


    /**
     * Builds one desktop_item cell; viewType is not read, so every type gets the same size.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        recyclerView = (RecyclerView) parent;
        // Inflate the layout view you made for the cell
        LayoutInflater inflater = LayoutInflater.from(context);

        // Get the current row and column count
        int rows = 0;
        int columns = 0;

        // Create the view using the layout(for each cell)
        View view = inflater.inflate(R.layout.desktop_item, parent, false);

        // An arrange style other than the four handled leaves the cell at its inflated sizes.
        String taskbarPosition = AppSettings.getDesktopArrangeStyle(context);

        switch (taskbarPosition){
            case "default":
            case "right":
                // Set the cell's dimensions
                // Column:
                if(AppUtils.isLandscape(context)){
                    // In landscape the portrait row setting divides availableSize, and the
                    // landscape one in portrait; integer division turns availableSize 20 with a
                    // setting of 6 into 3 columns.
                    columns = availableSize / AppSettings.getDesktopRowsCountPortrait(context);
                }
                else{
                    columns = availableSize / AppSettings.getDesktopRowsCountLandscape(context);
                }

                // Set the dimensions based on the activated span count
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                // The cast holds because inflating against the RecyclerView parent yields
                // RecyclerView.LayoutParams, a MarginLayoutParams; with 4 columns each cell takes
                // a quarter of the screen width.
                if(columns != 0){
                    // Width
                    params.width = AppUtils.getScreenWidth() / columns;

                    // Height
                    int count = getItemCount();
                    // More items than columns spreads the height over count / columns rows,
                    // rounded down: 20 items in 4 columns give 5 rows, each a fifth of the screen
                    // high, while 7 items give 1 row of full height.
                    if(count > columns){
                        // Multiline
                        rows = getItemCount() / columns;
                        params.height = AppUtils.getScreenHeight() / rows;
                    }
                    else{
                        // Single line
                        // Based on current screen orientation
                        if(AppUtils.isLandscape(context)){
                            params.height = AppUtils.getScreenHeight() / AppSettings.getDesktopSpanCountPortrait(context);
                        }
                        else{
                            params.height = AppUtils.getScreenHeight() / AppSettings.getDesktopSpanCountLandscape(context);
                        }
                    }

                }
                else{
                    // columns is 0 when availableSize is below the row setting; each cell then
                    // takes full width and 1/n of the height for n items.
                    params.width = AppUtils.getScreenWidth();
                    int size = getItemCount();
                    params.height = AppUtils.getScreenHeight() / size;
                }

                // Set the new measurements to the cell layout
                view.setLayoutParams(params);
                break;
            case "bottom":
            case "top":
                // Set the cell's dimensions
                // Column:
                if(AppUtils.isLandscape(context)){
                    // This uses the span-count settings, not the row settings. If columns comes
                    // out 0 (fewer slots than one row) the height below counts one row.
                    columns = availableSize / AppSettings.getDesktopSpanCountPortrait(context);
                }
                else{
                    columns = availableSize / AppSettings.getDesktopSpanCountLandscape(context);
                }

                // Set the dimensions based on the activated span count
                ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenHeight() / Math.max(columns, 1));
                // availableSize 12 with a span setting of 4 gives 3, so each full-width cell is a
                // third of the screen high.
                view.setLayoutParams(params2);
                break;
            default:
                break;
        }


        // Resize the icon's ImageView depending on user preferences
        ViewGroup.LayoutParams iconLayoutParams = view.findViewById(R.id.desktopIconView).getLayoutParams();

        // Large, medium and small map to 48, 40 and 32 dp, and other values keep the layout's
        // size; this runs only at creation, so reused holders keep the size set then.
        switch (AppSettings.getDesktopIconSize(context)){
            case "large":
                iconLayoutParams.height = AppUtils.dpToPx(48);
                iconLayoutParams.width = AppUtils.dpToPx(48);
                view.findViewById(R.id.desktopIconView).setLayoutParams(iconLayoutParams);
                break;
            case "medium":
                iconLayoutParams.height = AppUtils.dpToPx(40);
                iconLayoutParams.width = AppUtils.dpToPx(40);
                view.findViewById(R.id.desktopIconView).setLayoutParams(iconLayoutParams);
                break;
            case "small":
                iconLayoutParams.height = AppUtils.dpToPx(32);
                iconLayoutParams.width = AppUtils.dpToPx(32);
                view.findViewById(R.id.desktopIconView).setLayoutParams(iconLayoutParams);
                break;
            default:
                break;
        }

        // Return new holder instance
        DesktopItemHolder viewHolder = new DesktopItemHolder(view);
        return viewHolder;
    }


    /**
     * Tests isLocked first, then shortcutInfo, widgetInfo and folderInfo in that order, so an item
     * with several set takes the earliest type. An item with none is refreshed and reported as 0;
     * onBindViewHolder calls this too, so refresh can run during binding.
     */
    @Override
    public int getItemViewType(int position) {
        // Check the type, if it is a shortcut, folder, application or empty space
        // 1. Shortcut (AppItem)
        // 2. Folder (EntryGroup)
        // 3. Empty space (blank)
        if(items.get(position).isLocked)
        {
            // This is a free space
            return -1;
        }
        else{
            if(items.get(position).shortcutInfo != null)
            {
                // 1st case: Shortcuts
                return 0;
            }
            else if (items.get(position).widgetInfo != null) {
                // 2nd case: Folder
                return 1;
            }
            else if (items.get(position).folderInfo != null) {
                // 3rd case: Application
                return 2;
            }
            else{
                // Item with no content, treated as a shortcut
                items.get(position).refresh();
                return 0;
            }
        }
    }



    /**
     * Holds one cell's views; ButterKnife.bind fills its fields through the generated ViewBinding
     * class.
     */
    public class DesktopItemHolder extends RecyclerView.ViewHolder {
        public ImageView desktopIconView;
        public ImageView iconDropShadow;
        public TextView desktopIconLabel;
        public LinearLayout desktopIconBG;

        public DesktopItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
