/*
 * Hosts the add/edit form for one asset. Intent extras may carry an existing asset as "info" JSON
 * and a type id. A known type shows its form at once; otherwise the user first picks a type from a
 * bottom-sheet list. Each type id maps to its own form fragment, which receives the asset JSON
 * when editing and replaces any earlier form in the container. When an existing asset is passed,
 * the type row is drawn disabled and its picker cannot be opened.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.assets.data.model.AssetsTypeModel;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCashFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCoinFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCryptoFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCurrencyFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsGoldFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsOraghFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsOthersFragment;
import ir.obvaria.maso.databinding.ActivityAssetsAddBinding;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;

import java.util.ArrayList;

public class ActivityAssetsAdd extends NAppCompatActivity {

    private ActivityAssetsAddBinding binding;

    /**
     * Chosen asset type, set from the "type" extra or from the picker; it decides which form
     * fragment is shown.
     */
    private AssetsTypeModel assetsType;
    /**
     * Asset being edited, or null when adding. While it is set, onCategoryClick will not open the
     * type picker.
     */
    private AssetsModel assetsModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAssetsAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Extras must be read before setupViews, which branches on both fields.
        readIntentExtras();
        setupListeners();
        setupViews();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("info")) {
                String json = bundle.getString("info");
                assetsModel = new AssetsModel(json);
            }
            if (bundle.containsKey("type")) {
                int type = bundle.getInt("type");
                // A type id of 0 or less means no type, which leaves the picker as the way to
                // choose one.
                if (type > 0)
                    assetsType = AssetsTypeModel.getType(getContext(), type);
            }
        }
    }

    private void setupViews() {
        // A resolved type sets the edit title, labels the category row and shows that type's form
        // straight away.
        if (assetsType != null) {
            binding.toolbar.setTitleText(getString(R.string.edit_assets));
            binding.tvAssetsCategory.setText(getString(R.string.assets_type) + ": " + assetsType.getTitle());
            showFragment();
        } else {
            binding.toolbar.setTitleText(getString(R.string.add_assets));
        }

        if (assetsModel != null) {
            NHelperView.setBackgroundRes(getContext(), binding.llAssetsCategory, R.drawable.bg_adapter_disable);
        }
    }

    private void onCategoryClick(View v) {
        if (assetsModel == null)
            showTypePicker();
    }

    private void showFragment() {
        if (assetsType == null)
            return;

        Fragment fragment;
        Bundle bundle = new Bundle();
        // When editing, the form receives the asset as JSON under "info".
        if (assetsModel != null)
            bundle.putString("info", assetsModel.toJson());

        // one input form per asset type id
        switch (assetsType.getId()) {
            case 1: {
                fragment = new AddAssetsCashFragment();
                break;
            }
            case 2: {
                fragment = new AddAssetsCurrencyFragment();
                break;
            }
            case 3: {
                fragment = new AddAssetsCoinFragment();
                break;
            }
            case 4: {
                fragment = new AddAssetsGoldFragment();
                break;
            }
            case 5: {
                fragment = new AddAssetsOraghFragment();
                break;
            }
            case 6: {
                fragment = new AddAssetsCryptoFragment();
                break;
            }
            case 7: {
                fragment = new AddAssetsOthersFragment();
                break;
            }
            // Ids outside 1 to 7 fall back to the cash form.
            default: {
                fragment = new AddAssetsCashFragment();
                break;
            }
        }

        fragment.setArguments(bundle);
        // replace swaps out any earlier form, so picking another type shows only the new form.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.fragmentContainer.getId(), fragment)
                .commit();
    }

    private void setupListeners() {
        binding.toolbar.setBackClickListener(getActivity());
        binding.llAssetsCategory.setOnClickListener(this::onCategoryClick);
    }

    private void showTypePicker() {
        ArrayList<AssetsTypeModel> typesList = AssetsTypeModel.getTypes(getContext());
        ArrayList<NDialogSelectOptions.StructureItems> typesItem = new ArrayList<>();

        // Finds the list position of the current type for the radio preselection. For example, a
        // current id that matches the fourth entry gives 3; with no match it stays 0.
        int index = 0;
        int selectedIndex = 0;

        for (AssetsTypeModel item : typesList) {
            if (assetsType != null && assetsType.getId() == item.getId())
                selectedIndex = index;

            typesItem.add(new NDialogSelectOptions.StructureItems(item.getTitle(), null));
            index++;
        }

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.assets_type))
                .setItems(typesItem)
                .setSelectedIndex(selectedIndex)
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setShowRadio(true)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextSize(NUtilities.dpToPx(getContext(), 15.0F))
                .setOnItemSelectedListener(new NDialogSelectOptions.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // index is valid for typesList because typesItem was built from it in the
                        // same order.
                        AssetsTypeModel selectedItem = typesList.get(index);
                        if (selectedItem != null) {
                            assetsType = selectedItem;
                            binding.tvAssetsCategory.setText(getString(R.string.assets_type) + ": " + selectedItem.getTitle());
                            showFragment();
                        }
                    }
                }).show();
    }
}
