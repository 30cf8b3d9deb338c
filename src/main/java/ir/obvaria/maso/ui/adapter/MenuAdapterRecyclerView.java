/*
 * Binds a list of MenuModel rows into inflated menu rows, each showing a title and an optional
 * icon, with a title color picked from the item id and login state. A tap reports the row's
 * current adapter position to the OnItemClickListener given at construction. Login state is
 * checked again on every bind by reading the TokenManager token, so rows rebound after login or
 * logout change color. Locked items are only greyed out; their taps are still reported.
 */
package ir.obvaria.maso.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.model.MenuModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MenuAdapterRecyclerView extends RecyclerView.Adapter<MenuAdapterRecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private ArrayList menuModels;
    private Context context;

    /**
     * Ids that are shown as unavailable while no token is stored. Ids 1, 16, 17 and 18 get fixed
     * colors in onBindViewHolder before this set is consulted, so adding one of them here changes
     * nothing.
     */
    private static final Set<Integer> restrictedMenuIds = new HashSet<>(
            Arrays.asList(
                    2,
                    10,
                    20,
                    21,
                    19
            )
    );

    public MenuAdapterRecyclerView(Context context, ArrayList menuModels, OnItemClickListener onItemClickListener) {
        this.menuModels = menuModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    /**
     * Any non-empty stored token enables every id. With no token, an id is enabled unless it is in
     * restrictedMenuIds; for example id 10 is disabled and id 3 is enabled.
     */
    private boolean isMenuEnabled(int menuId) {
        TokenManager tokenManager = TokenManager.getInstance(context);
        if (!NHelperString.isNullOrEmpty(tokenManager.getToken())) {
            return true; // User is logged in, enable all menu items
        }
        return !restrictedMenuIds.contains(menuId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses getAdapterPosition instead of the position argument. Out-of-range or NO_POSITION
        // (-1) values skip binding entirely, which leaves the recycled row's old content and click
        // listener in place.
        if (menuModels != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < menuModels.size()) {

            final MenuModel menuModel = (MenuModel) menuModels.get(holder.getAdapterPosition());

            if (menuModel != null) {
                try {
                    holder.txtRowTitle.setText(!TextUtils.isEmpty(menuModel.getName()) ? menuModel.getName() : "");
                    if (menuModel.getIcon() != null) {
                        holder.imgRightMenuIcon.setImageDrawable(menuModel.getIcon());
                    }
                    // The color rules are checked in order: id 16 is red, ids 1, 17 and 18 are
                    // green, and only the remaining ids depend on isMenuEnabled. An exception in
                    // any of these view calls is logged, and the click listener below is still
                    // attached.
                    if (menuModel.getId() == 16) {
                        holder.txtRowTitle.setTextColor(ContextCompat.getColor(context, R.color.md_red_600));
                    } else if (menuModel.getId() == 1 || menuModel.getId() == 17 || menuModel.getId() == 18) {
                        holder.txtRowTitle.setTextColor(ContextCompat.getColor(context, R.color.md_green_800));
                    } else {
                        if (isMenuEnabled(menuModel.getId())) {
                            holder.txtRowTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
                        } else {
                            holder.txtRowTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                        }
                    }

                } catch (Exception ex) {
                    ErrorHandlerRemote.printException(ex);
                }

                // The position is read when the tap happens, not when the row is bound, so a row
                // that has moved reports its current index. A row that is being removed reports -1
                // and is ignored.
                holder.llAdapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null && holder.getAdapterPosition() >= 0)
                            onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public MenuAdapterRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_menu, parent, false);
        return new MenuAdapterRecyclerView.ViewHolder(itemView, viewType);
    }

    @Override
    public int getItemCount() {
        return this.menuModels.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llAdapter;
        TextView txtRowTitle;
        ImageView imgRightMenuIcon;

        public ViewHolder(View v, int viewType) {
            super(v);

            llAdapter = v.findViewById(R.id.llAdapter);
            txtRowTitle = v.findViewById(R.id.txtRowTitle);
            imgRightMenuIcon = v.findViewById(R.id.imgRightMenuIcon);
        }
    }



    public interface OnItemClickListener extends AppListener.OnClickListener {
    }
}
