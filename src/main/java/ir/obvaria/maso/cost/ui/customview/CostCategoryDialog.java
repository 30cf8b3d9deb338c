/*
 * Presents a bottom-anchored list dialog of categories and lets the user pick, add, rename or
 * delete them. The list comes from the remote API when the device is online, or from the local
 * LocalCostCategory store when it is not. The shared categories list backs the adapter, and every
 * network callback changes it before calling notifyDataSetChanged. Successful remote adds, edits,
 * deletes and full fetches are copied into the local store, so the offline path sees the same
 * data. show() must run first, because it creates the dialog, the binding and the adapter that
 * every later callback touches.
 */
package ir.obvaria.maso.cost.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.cost.data.api.local.LocalCostCategory;
import ir.obvaria.maso.cost.data.api.remote.CostApiRemote;
import ir.obvaria.maso.cost.data.model.CostCategoryModel;
import ir.obvaria.maso.cost.ui.listeners.CostCategoryListener;
import ir.obvaria.maso.databinding.DialogCategoryCostListBinding;
import ir.obvaria.maso.databinding.DialogCategoryCostListRowBinding;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogGetValue;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;

/**
 * Configured through the constructor and setOnItemSelectedListener, then displayed with show().
 * includeAll prepends a synthetic row with id 0, and isCost is passed unchanged to every
 * CostApiRemote call.
 */
public class CostCategoryDialog {
    private Activity activity;
    private Dialog dialog;
    private DialogCategoryCostListBinding binding;
    /**
     * Controls Dialog.setCancelable and also decides whether show() installs its own back-key
     * handler; it starts as true.
     */
    private boolean cancelable = true;
    private Typeface typeface;
    private OnItemSelectedListener listener;
    private boolean includeAll = true;
    private boolean isCost = true;
    /**
     * Stays null until show() assigns it, and fetchRemoteCategories is started before that
     * assignment, so its callback checks for null before notifying.
     */
    private ArrayAdapter adapter = null;

    /**
     * Handed to the adapter by reference, so adapter positions equal indexes here; with includeAll
     * true, index 0 is the "all" row and real categories start at 1.
     */
    private ArrayList<CostCategoryModel> categories = new ArrayList<>();

    public CostCategoryDialog(Activity activity, boolean includeAll, boolean isCost) {
        this.activity = activity;
        this.includeAll = includeAll;
        this.isCost = isCost;
    }

    /**
     * When offline it only shows a toast. Otherwise it shows the loading view, sends the title to
     * the server, and on success stores the returned id locally before reporting the new category
     * as the selection.
     */
    private void addCategory(final String category) {
        if (!NHelperNetwork.isConnected(activity, false)) {
            NToster.showShortFromRes(activity, R.string.err_connect_to_network);
        } else {
            showLoading();
            TaskCompletedAddListener taskCompletedAddListener = new TaskCompletedAddListener() {

                @Override
                public void onSuccess(int id) {
                    NToster.showShortSuccess(activity, R.string.msg_add_done);
                    LocalCostCategory localCostCategory = new LocalCostCategory(activity);
                    localCostCategory.insertCategory(id, category);
                    localCostCategory.close();
                    if (listener != null) {
                        CostCategoryModel costCategory = new CostCategoryModel(id, category);
                        listener.onItemSelected(costCategory);
                    }
                    // Dismissing closes the whole dialog, so the success path does not hide the
                    // loading view, unlike the failure path.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(String error) {
                    hideLoading();
                    NToster.showShort(activity, error);
                }

            };
            new CostApiRemote(activity).addCostCategory(taskCompletedAddListener, category, isCost);
        }
    }

    /**
     * position must be this category's index in categories, because the success callback removes
     * by index. Example: with includeAll true, deleting the first real category removes index 1
     * and leaves the "all" row at 0. Nothing is sent if the connectivity check fails.
     */
    final void deleteCategory(final CostCategoryModel category, final int position) {
        NLog.print("id " + category.getId() + "   title " + category.getTitle());
        if (!NHelperNetwork.isConnected(activity, true)) {
            return;
        }
        showLoading();
        TaskCompletedChangeListener taskCompletedChangeListener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                NToster.showShortSuccess(activity, R.string.category_delete_desc);
                // Removing from the shared list before notifyDataSetChanged makes the rows rebind
                // with shifted positions, so later option clicks capture the new indexes.
                categories.remove(position);
                adapter.notifyDataSetChanged();
                LocalCostCategory localCostCategory = new LocalCostCategory(activity);
                localCostCategory.deleteCategory(category.getId());
                localCostCategory.close();
                hideLoading();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                NToster.showShort(activity, error);
            }
        };
        new CostApiRemote(activity).deleteCostCategory(taskCompletedChangeListener, category.getId(), isCost);
    }

    /**
     * Ids of 0 or below are ignored, so the synthetic "all" row is never sent to the server. On
     * success the model at position is renamed in place and the local row is updated by id.
     */
    final void editCategory(final int position, final int id, final String title) {
        if (!NHelperNetwork.isConnected(activity, true)) {
            return;
        }
        if (id > 0) {
            showLoading();
            TaskCompletedChangeListener taskCompletedChangeListener = new TaskCompletedChangeListener() {
                @Override
                public void onCompleted() {
                    NToster.showShortSuccess(activity, R.string.edit_done);
                    categories.get(position).setTitle(title);
                    adapter.notifyDataSetChanged();
                    LocalCostCategory localCostCategory = new LocalCostCategory(activity);
                    localCostCategory.updateCategory(id, title);
                    localCostCategory.close();
                    hideLoading();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    NToster.showShort(activity, error);
                }
            };
            new CostApiRemote(activity).editCostCategory(taskCompletedChangeListener, id, title, isCost);
        }
    }

    /**
     * Offline path. It runs synchronously inside show() before the adapter is created, so the list
     * is already filled when it is attached. The "all" row is added ahead of the stored rows so it
     * stays at index 0.
     */
    private void loadLocalCategories() {
        LocalCostCategory localCostCategory = new LocalCostCategory(activity);
        if (includeAll) {
            categories.add(new CostCategoryModel(0, activity.getString(R.string.all)));
        }
        categories.addAll(localCostCategory.getCategories());
        localCostCategory.close();
    }

    /**
     * Online path. The loading view stays up until the server answers or reports an error. On
     * success the list is filled and the local table is rebuilt from the same data.
     */
    private void fetchRemoteCategories() {
        showLoading();

        CostCategoryListener costCategoryListener = new CostCategoryListener() {
            @Override
            public void onCategoriesReceived(ArrayList<CostCategoryModel> costCategories) {
                if (costCategories != null) {
                    // The "all" row is added here, in the response handler, so it appears only
                    // together with a non-null server list and stays first.
                    if (includeAll) {
                        categories.add(new CostCategoryModel(0, activity.getString(R.string.all)));
                    }
                    categories.addAll(costCategories);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    LocalCostCategory localCostCategory = new LocalCostCategory(activity);
                    // The local table is replaced wholesale with the received list, which
                    // excludes the synthetic "all" row with id 0.
                    localCostCategory.deleteAllCategories();
                    localCostCategory.insertCategories(costCategories);
                    localCostCategory.close();
                    hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                NToster.showShort(activity, error);
                hideLoading();
            }
        };
        NLog.print("isCost " + isCost);
        new CostApiRemote(activity).getCostCategories(costCategoryListener, isCost);
    }

    // Option 0 deletes the category, option 1 edits its title
    private void handleOptionChoice(final CostCategoryModel category, final int position, int index) {
        // A delete waits for a positive answer from the confirm dialog. An edit sends whatever
        // text NDialogGetValue returns, prefilled with the current title.
        switch (index) {
            case 0:
                new NDialogConfirm(activity)
                        .setTitleRes(R.string.category_manage)
                        .setDescriptionRes(R.string.category_delete_desc)
                        .setPositiveTextRes(R.string.delete)
                        .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                            @Override
                            public void onSelected(Boolean which) {
                                if (which) {
                                    deleteCategory(category, position);

                                }
                            }
                        }).show();
                break;
            case 1:
                NDialogGetValue dialogGetTitle = new NDialogGetValue(activity);
                dialogGetTitle.setResultListener(new NDialogGetValue.OnResultListener() {
                    @Override
                    public void onResult(String result) {
                        editCategory(position, category.getId(), result);
                    }
                }).setInitialValue(category.getTitle()).show();
                break;
        }

    }

    /**
     * The items must stay in the order delete, edit, because handleOptionChoice maps index 0 to
     * delete and index 1 to edit. setCloseOnSelect closes the menu before the follow-up dialog
     * opens.
     */
    private void showOptions(final CostCategoryModel category, final int position) {
        ArrayList<NDialogSelectOptions.StructureItems> optionItems = new ArrayList<>();
        optionItems.add(new NDialogSelectOptions.StructureItems(activity.getString(R.string.delete), null));
        optionItems.add(new NDialogSelectOptions.StructureItems(activity.getString(R.string.edit), null));


        new NDialogSelectOptions(activity).setTitle(activity.getString(R.string.category_manage)).
                setItems(optionItems).
                setSelectedIndex(0).
                setCloseOnSelect(true).
                setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(activity, 16.0F))
                .setOnItemSelectedListener(index -> {
                    handleOptionChoice(category, position, index);
                })
                .show();
    }

    /**
     * Both loading helpers post their view changes to ApplicationLoader's handler, and they always
     * show either the list or the loading view, never both at once.
     */
    private void showLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.lstLedgers.setVisibility(View.GONE);
                binding.loadingView.setLoading(true);
            }
        });
    }

    private void hideLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.lstLedgers.setVisibility(View.VISIBLE);
                binding.loadingView.setLoading(false);
            }
        });
    }

    /**
     * onItemSelected receives null when the "all" row is tapped, and a freshly built model after a
     * successful add. onCancel fires from the negative button and, when the dialog is not
     * cancelable, from the back key.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(CostCategoryModel category);

        void onCancel();
    }

    public CostCategoryDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the window, wires the buttons, starts loading from one source, then attaches the
     * adapter and shows the dialog. Any callback that runs later reads the dialog, binding and
     * adapter fields set here.
     */
    public void show() {
        dialog = new Dialog(activity, R.style.DialogSlideBottom);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogCategoryCostListBinding.inflate(LayoutInflater.from(activity));

        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width is truncated to an int. For example, a 1080 px wide screen gives 1069 px,
        // because 1069.2 becomes 1069. Together with BOTTOM gravity, this pins the dialog to the
        // bottom edge.
        final int width = (int) (metrics.widthPixels * 0.99);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        binding.btnNegative.setVisibility(View.VISIBLE);

        // Loaded once per show() and reused by every row. The row binder checks it for null
        // because it is a field and not a local value.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.btnPositive.setTypeface(typeface);
        binding.btnNegative.setTypeface(typeface);

        // Even a non-cancelable dialog still closes on back, but it reports onCancel first.
        // Returning true consumes the key, and any other key is left to default handling.
        if (!cancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        dialog.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NDialogGetValue dialogGetTitle = new NDialogGetValue(activity);
                dialogGetTitle.setResultListener(new NDialogGetValue.OnResultListener() {
                    @Override
                    public void onResult(String result) {
                        // A true result means the guest user was prompted to log in, so the add is
                        // abandoned and the typed title is dropped.
                        if (Constants.getInstance().promptLoginIfGuest(activity)) {
                            return;
                        }
                        addCategory(result);
                    }
                }).show();
            }
        });

        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });

        // The choice of source is made once, when the dialog opens. A connection that appears or
        // drops later does not reload the list.
        if (!NHelperNetwork.isConnected(activity, false)) {
            loadLocalCategories();
        } else {
            fetchRemoteCategories();
        }

        // The adapter wraps the same categories list that both loaders fill, so rows added by a
        // later remote response appear as soon as the callback notifies.
        adapter = new AdapterDialog(categories);
        binding.lstLedgers.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Passes 0 as the layout resource because getView inflates the row binding itself and never
     * uses the ArrayAdapter default view.
     */
    public class AdapterDialog extends ArrayAdapter<CostCategoryModel> {

        public AdapterDialog(ArrayList<CostCategoryModel> categories) {
            super(activity, 0, categories);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag. bind() therefore resets the
            // text, the icon visibility and both click listeners every time.
            if (convertView == null) {
                DialogCategoryCostListRowBinding rowBinding = DialogCategoryCostListRowBinding
                        .inflate(LayoutInflater.from(activity), parent, false);
                holder = new ViewHolder(rowBinding);
                convertView = rowBinding.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CostCategoryModel category = getItem(position);
            holder.bind(this, category, position);
            return convertView;
        }

        private class ViewHolder {
            private final DialogCategoryCostListRowBinding binding;

            public ViewHolder(DialogCategoryCostListRowBinding binding) {
                this.binding = binding;
            }

            public void bind(ArrayAdapter adapter, final CostCategoryModel category, final int position) {
                binding.tvRowTitle.setText(category.getTitle());
                // Default categories hide the settings icon, so they cannot be edited or deleted
                // from here. INVISIBLE keeps the icon's space so titles stay aligned.
                binding.imdRowSetting.setVisibility(category.isDefault() ? View.INVISIBLE : View.VISIBLE);
                if (typeface != null) {
                    binding.tvRowTitle.setTypeface(typeface);
                }

                binding.llSelectRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Any id that is not positive, including the id 0 of the "all" row, is
                            // reported as null, meaning no specific category.
                            if (category.getId() > 0) {
                                listener.onItemSelected(category);
                            } else {
                                listener.onItemSelected(null);
                            }

                        }
                        dialog.dismiss();
                    }
                });

                binding.imdRowSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time is the index later used for delete
                        // and edit, and it is refreshed whenever notifyDataSetChanged rebinds the
                        // row.
                        showOptions(category, position);
                    }
                });
            }
        }
    }

}
