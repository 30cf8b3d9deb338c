/*
 * A horizontal RecyclerView that builds its own LinearLayoutManager and adapter in every
 * constructor, so it works from a layout file or from code with no further setup. Callers only
 * pass new ad lists to setBanners, which hands them to the adapter.
 */
package ir.meltefen;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The promoted-apps banner of the home screen: a horizontal list of the loaded ads, shown through
 * AdapterMeltefenHorizonal.
 */
public class RecyclerViewBanner extends RecyclerView {

	/**
	 * Created once in init and never replaced, so setBanners always finds it set.
	 */
	private AdapterMeltefenHorizonal adapter;

	public RecyclerViewBanner(Context context) {
		super(context);
		init(context);
	}

	public RecyclerViewBanner(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecyclerViewBanner(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		adapter = new AdapterMeltefenHorizonal(context);
		setAdapter(adapter);
	}

	/**
	 * Shows the given ads (StructureMeltefen items) in place of the current ones.
	 */
	public void setBanners(ArrayList banners) {
		adapter.setItems(banners);
	}
}
