/*
 * Shows a bottom-anchored dialog listing frequent entries for a query, where the isCost flag set
 * at construction picks which kind is fetched and how prices are coloured. show() builds the
 * dialog and then fills the shared items list, from the local cache when offline or from
 * CostApiRemote when online; the adapter created at the end of show() wraps that same list.
 * Tapping a row reports the entry through OnItemSelectedListener and dismisses the dialog.
 * Deleting asks for confirmation, removes the entry remotely, then drops it from items and the
 * local cache. Loading, empty and list states are switched through runnables posted to the
 * application handler.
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
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.cost.data.api.local.LocalCostFrequent;
import ir.obvaria.maso.cost.data.api.remote.CostApiRemote;
import ir.obvaria.maso.cost.data.model.CostFrequentModel;
import ir.obvaria.maso.cost.ui.listeners.CostFrequentListener;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.DialogCostFrequentListBinding;
import ir.obvaria.maso.databinding.DialogCostFrequentListRowBinding;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;

public class CostFrequentDialog {
    Activity activity;
    private String query = "";
    private boolean isCost = true;
    private OnItemSelectedListener listener;
    private ArrayAdapter adapter=null;
    private Dialog dialog;
    private Typeface font;

    /**
     * Shared by both loaders, the adapter and deleteItem; the adapter holds this same instance, so
     * changes here show up after notifyDataSetChanged.
     */
    private ArrayList items = new ArrayList();
    private DialogCostFrequentListBinding binding;

    public CostFrequentDialog(Activity activity, String query, boolean isCost){
        this.activity = activity;
        this.query = query;
        this.isCost = isCost;
    }

    /**
     * Requires show() to have run, since it uses binding and adapter. pos is the row position
     * captured when the row was bound, and it is what gets removed from items on success.
     */
    final void deleteItem(final CostFrequentModel model, final int pos){

        // Without a connection nothing is deleted and no state changes.
        if (!NHelperNetwork.isConnected(activity,true)){
            return;
        }

        showLoading();

        TaskCompletedChangeListener taskListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String msg) {
                showList();
                NToster.showShort(activity,msg);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(activity,R.string.cost_delete_done);
                items.remove(pos);
                adapter.notifyDataSetChanged();
                LocalCostFrequent apiLocal = new LocalCostFrequent(activity);
                apiLocal.deleteFrequent(model.getId());
                apiLocal.close();
                // Removing the last entry switches to the empty state rather than an empty list.
                if (items.isEmpty()){
                    showEmpty();
                }else {
                    showList();
                }
            }
        };
        new CostApiRemote(activity).deleteFrequentCost(taskListener,model.getId(),query,isCost);
   }

    // Used when there is no network: shows the locally cached frequents
    private void loadFromLocal(){
        LocalCostFrequent apiLocal = new LocalCostFrequent(activity);
        items.addAll(apiLocal.getFrequents(isCost));
        apiLocal.close();

        // The adapter is normally still null here because show() creates it after this call; the
        // entries are shown anyway because the adapter is later built over this same list.
        if (items.size()>0){
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }

        }else {

            NToster.showShortFromRes(activity,R.string.notFoundStr);
            if (listener != null){
                listener.onCancel();
            }
            dialog.dismiss();
        }
    }

    // Fetches the frequents from the server and replaces the local cache with them
    private void loadFromRemote(){
        showLoading();

        CostFrequentListener listener = new CostFrequentListener() {
            @Override
            public void onFrequentReceived(ArrayList result) {
                // A null result shows the empty state. Any non-null result, even an empty one, is
                // appended, replaces the whole local cache with the current items and shows the
                // list.
                if (result != null){
                    items.addAll(result);
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    LocalCostFrequent apiLocal = new LocalCostFrequent(activity);
                    apiLocal.deleteAllFrequents();
                    apiLocal.insertFrequents(items);
                    apiLocal.close();

                    showList();

                }else {
                    showEmpty();
                }


            }



            @Override
            public void onError(String msg) {

                // On failure the list view is shown with whatever items already holds, and the
                // cache is left untouched.
                NToster.showShort(activity,msg);
                showList();

            }
        };

        NLog.print("isCost "+isCost);
        CostApiRemote apiRemote = new CostApiRemote(activity);
        apiRemote.getFrequentCosts(listener,query,isCost);


    }

    /**
     * This and the two state methods below post their changes through the application handler
     * instead of applying them directly, so they run on that handler's thread whichever thread the
     * network callbacks use.
     */
    private void showEmpty(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.lstLedgers.setVisibility(View.GONE);
                binding.loadingView.setLoading(false);
                binding.stateView.setState(StateView.ViewState.EMPTY);
                binding.stateView.setDesc(R.string.notFoundFrequentCost);
                binding.stateView.setTitle("");

            }
        });

    }
    private void showLoading(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.lstLedgers.setVisibility(View.GONE);
                binding.loadingView.setLoading(true);
                binding.stateView.setShow(false);

            }
        });
    }
    private void showList(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.lstLedgers.setVisibility(View.VISIBLE);
                binding.loadingView.setLoading(false);
                binding.stateView.setShow(false);

            }
        });
    }

    /**
     * Returns this so it can be chained before show(). The listener is read only when an event
     * fires, and every use checks for null.
     */
    public CostFrequentDialog setListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Must be called before anything else, because it creates dialog and binding, which the other
     * methods dereference.
     */
    public void show(){

        dialog = new Dialog(activity,R.style.DialogSlideBottom);
        // requestFeature has to come before setContentView, which is why the title is removed
        // before the binding is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogCostFrequentListBinding.inflate(
                LayoutInflater.from(activity)
        );
        dialog.setContentView(binding.getRoot());
        // Outside taps and the default back handling cannot dismiss the dialog, so every close
        // goes through code that calls onCancel first.
        dialog.setCancelable(false);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The width is 99% of the screen, so on a 1080 px wide display it is (int) 1069.2 = 1069
        // px. The -2 height means wrap content.
        dialog.getWindow().setLayout((int) ((double) displayMetrics.widthPixels * 0.99), -2);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM ;
        window.setAttributes(wlp);

        binding.btnNegative.setVisibility(View.VISIBLE);

        font = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.btnPositive.setTypeface(font);
        binding.btnNegative.setTypeface(font);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed (returns true) after notifying the listener. Every other key
                // returns false and keeps its normal handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (listener != null){
                        listener.onCancel();
                    }
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });


        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancel();
                }

                dialog.dismiss();
            }
        });

        // Shown before the load, so that an empty local cache can still dismiss it.
        dialog.show();

        // The offline path loads synchronously and may dismiss the dialog. The online path shows
        // loading and fills items later in a callback.
        if (!NHelperNetwork.isConnected(activity, false)){

         loadFromLocal();
        }else {
          loadFromRemote();

        }



        // Built after loading so that entries already added from the local cache are included when
        // the list first binds.
        adapter = new AdapterDialog(items);
        binding.lstLedgers.setAdapter((AdapterDialog) adapter);
    }
    public interface OnItemSelectedListener{
        public void onItemSelected(CostFrequentModel model);
        public void onCancel();
    }
    /**
     * Passes resource id 0 to the superclass because getView inflates its own row binding and
     * never uses an ArrayAdapter resource.
     */
    public class AdapterDialog extends ArrayAdapter<CostFrequentModel> {

        public AdapterDialog(ArrayList objects) {
            super(activity, 0, objects);
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // Reuses recycled rows: a new row binding is inflated only when there is no
            // convertView, and its holder is stored in the view tag for later reuse.
            if (convertView == null) {
                DialogCostFrequentListRowBinding binding = DialogCostFrequentListRowBinding.inflate(
                        LayoutInflater.from(activity),
                        parent,
                        false
                );

                holder = new ViewHolder(binding);
                convertView = binding.getRoot();
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CostFrequentModel item = getItem(pos);
            holder.bind(this,item,pos);

            return convertView;
        }

    /**
     * Inner to the adapter, so it reads the adapter's getContext() and the dialog's font,
     * listener, dialog and isCost fields.
     */
    class ViewHolder{

        private final DialogCostFrequentListRowBinding binding;

        public ViewHolder(DialogCostFrequentListRowBinding binding) {
            this.binding = binding;
        }

        public void bind(ArrayAdapter adapter, final CostFrequentModel item, final int pos) {

            binding.tvRowTitle.setText(item.getCatName());
            binding.tvRowDesc.setText(getContext().getString(R.string.desc)+": "+item.getDesc());
            binding.priceUnit.setText(NHelperNumber.formatNumber(item.getPrice()));
            binding.priceUnit.setUnitText(ActiveLedgerManager.getInstance(getContext()).getUnit());
            // Costs are drawn in the red text colour and other entries in green.
            binding.priceUnit.setTextColor(getContext().getResources().getColor(isCost ? R.color.text_red : R.color.text_green));


            if (font != null)
                binding.tvRowTitle.setTypeface(font);

            binding.llSelectRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null){

                        // Entries with a positive id are passed through. Any other id reaches the
                        // listener as null. The dialog is dismissed after a row tap whether or not
                        // a listener is set.
                        if (item.getId() > 0){
                            listener.onItemSelected(item);
                        }
                        else{
                            listener.onItemSelected(null);
                        }
                    }
                    dialog.dismiss();
                }
            });

            binding.imdRowDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion only starts when the confirmation reports true. A negative choice
                    // leaves the list unchanged.
                    NDialogConfirm dialogConfirm = new NDialogConfirm(activity);
                    dialogConfirm.setTitleRes(R.string.attention)
                            .setDescriptionRes(R.string.cost_frequent_delete)
                            .setPositiveTextRes(R.string.delete)
                            .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                                @Override
                                public void onSelected(Boolean selected) {
                                    if (selected){
                                        deleteItem(item,pos);
                                    }
                                }
                            })
                            .show();
                }
            });

        }
    }

    }

}
