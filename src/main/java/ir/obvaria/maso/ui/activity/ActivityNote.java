/*
 * Lists the user's notes from the server in pages and lets them be searched, opened for editing,
 * deleted or copied. noteManager holds the loaded notes, and the adapter is built over its list,
 * so each change to the manager is followed by an adapter notification. Every load goes through
 * loadNotes, and callers that start again from offset 0 first reset the endless scroll listener.
 * onResume does this, so the list is fetched again each time the screen returns. startLoading,
 * stopLoading and showEmptyState post their view changes to the application handler, switching
 * between the list, the loader and the state view.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.databinding.ActivityNoteBinding;
import ir.obvaria.maso.notebook.data.api.remote.NoteApiRemote;
import ir.obvaria.maso.notebook.data.model.NoteModel;
import ir.obvaria.maso.notebook.ui.adapter.NoteAdapterRecyclerView;
import ir.obvaria.maso.notebook.ui.listeners.NoteListener;
import ir.obvaria.maso.notebook.utils.ManagerNote;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityNote extends ActivityEnhanced {

    // ---------- Widgets ---------- //
    private NoteAdapterRecyclerView adapter = null;
    private ActivityNoteBinding binding;
    /**
     * Shared by the adapter, the item click handlers and the load and delete callbacks. Positions
     * reported by the adapter index into it.
     */
    private ManagerNote noteManager = new ManagerNote();
    //listener
    private NoteAdapterRecyclerView.ListenerItemClick itemClickListener;
    /**
     * Set when the search field opens and cleared by onSearchClose or a back press. It decides
     * whether back clears the search or leaves the screen.
     */
    private boolean isSearchMode = false;
    /**
     * Created in onCreate and null until then, which is why every use is null-checked.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    // ---------- Constructor ---------- //
    public ActivityNote() {
    }

    // ---------- Networks ---------- //

    /**
     * Deletes the note on the server and removes it from the list at the given position.
     */
    final void deleteNote(final NoteModel note, final int position) {

        // When offline, it returns before the loader is shown, so the list stays as it is.
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        startLoading();
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.note_delete_done);
                // position is the one captured when the options dialog opened. Removing at that
                // index and then notifying the same index keeps the adapter in step with the
                // manager.
                noteManager.removeNote(position);
                adapter.notifyItemRemoved(position);
                NLog.print("managerNote " + noteManager.getCount());

                // Deleting the last note shows the empty state with no reload button. That call
                // also turns off the loader.
                if (noteManager.getCount() < 1) {
                    showEmptyState(getString(R.string.notfound_note), false);

                } else stopLoading();
            }

            @Override
            public void onError(String messageError) {
                stopLoading();
                NToster.showShort(getContext(), messageError);
            }
        };
        NoteApiRemote noteApi = new NoteApiRemote(getActivity());
        noteApi.deleteNote(listener, note.getId());

    }

    /**
     * Offset 0 starts a fresh list, and any other value appends a further page. The offset is
     * passed to the server unchanged, and onLoadMore passes its page number here. The loader shows
     * for the whole request and is replaced by the list or the empty state.
     */
    private void loadNotes(String keyWord, final int offset) {

        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        startLoading();
        NoteListener listener = new NoteListener() {
            @Override
            public void onNotesLoaded(ArrayList list) {
                // The list is cleared before counting, so beforeCount is 0 on a first page and the
                // whole adapter refreshes. For example, with 20 rows shown, a next page of 20
                // inserts a range starting at 20 with count 20.
                if (offset == 0)
                    noteManager.clear();
                final int beforeCount = noteManager.getNotes().size();
                int afterCount = 0;
                if (list != null)
                    afterCount = list.size();

                // Only a null first page shows the empty state. An empty but non-null first list
                // takes the other branch and shows an empty list. A null later page just stops
                // loading and keeps the existing rows.
                if (offset == 0 && list == null) {
                    showEmptyState(getString(R.string.notfound_note), false);
                } else {

                    if (list != null)
                        noteManager.addNotes(list);

                    if (beforeCount == 0)
                        adapter.notifyDataSetChanged();
                    else if (afterCount > 0)
                        adapter.notifyItemRangeInserted(beforeCount, afterCount);
                    stopLoading();
                }
            }

            @Override
            public void onError(String messageError) {
                // A failure on the first page hides the list and shows the message with a reload
                // button; on later pages the rows already shown stay.
                if (offset == 0) {
                    showEmptyState(messageError, true);
                } else {
                    stopLoading();
                }

            }
        };
        NoteApiRemote noteApiRemote = new NoteApiRemote(getActivity());
        noteApiRemote.getNotes(listener, keyWord, offset);
    }

    /**
     * The toolbar's back button goes to onSearchClose, so it behaves like a back press: it leaves
     * search mode if open, or else closes the screen.
     */
    private void setupListeners() {

        binding.lavAdd.setOnClickListener((v) -> {
            onAddClick(v);
        });

        binding.NStateView.setReloadListener(() -> {
            onReload();
        });

        binding.NToolbar.setTitleText(R.string.note_manage);
        binding.NToolbar.setOnKeyListener(() -> {
            onSearchKey();
        });

        binding.NToolbar.setEndIconOnClickListener(() -> {
            onSearchEndIconClick();
        });

        binding.NToolbar.setStartIconOnClickListener(() -> {
            onSearchStartIconClick();
        });
        binding.NToolbar.showSearchButton(() -> {
            onSearchOpen();
        });
        binding.NToolbar.showBackButton(() -> {
            onSearchClose();
        });
    }

    /**
     * Opens the note editor with no extras, unlike onItemClick, which passes a position and the
     * note.
     */
    private void onAddClick(View v) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityNoteAdd.class, null, false);
    }

    /**
     * Reloads the first page with whatever text the search field currently holds.
     */
    private void onReload() {
        String keyWord = binding.NToolbar.getSearchText();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadNotes(keyWord, 0);
    }

    private void onSearchKey() {

        String keyWord = binding.NToolbar.getSearchText();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadNotes(keyWord, 0);

    }

    /**
     * Loads every note with an empty keyword. The text in the toolbar's search field is not reset
     * here.
     */
    private void onSearchEndIconClick() {
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadNotes("", 0);
    }

    private void onSearchStartIconClick() {
        String keyWord = binding.NToolbar.getSearchText();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadNotes(keyWord, 0);
    }

    private void onSearchOpen() {
        isSearchMode = true;
    }

    /**
     * Same steps as onBackPressed. In search mode it clears the field and reloads all notes, and
     * otherwise it finishes.
     */
    private void onSearchClose() {

        if (isSearchMode) {
            binding.NToolbar.resetSearch();
            isSearchMode = false;
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            loadNotes("", 0);
        } else {
            finish();
        }
    }

    /**
     * selectedIndex follows the item order built in showOptionsDialog: 0 is delete and 1 is copy.
     */
    private void onOptionSelected(NoteModel noteModel, int position, int selectedIndex) {

        if (selectedIndex == 0) {

            // Only deletion is stopped when showExpiredDialog returns true. Copying is not
            // checked.
            if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
                return;
            }

            new NDialogConfirm(getActivity()).
                    setTitleRes(R.string.note_manage).
                    setDescriptionRes(R.string.note_delete_desc).
                    setPositiveTextRes(R.string.delete).
                    setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                        @Override
                        public void onSelected(Boolean which) {
                            // Only a positive answer deletes. Dismissing or declining does
                            // nothing.
                            if (which) {
                                deleteNote(noteModel, position);
                            }
                        }
                    }).show();

        } else if (selectedIndex == 1) {
            // Passes the note's title and description to the clipboard helper.
            NHelperShare.copyToClipboard(getContext(), noteModel.getTitle(), noteModel.getDesc());
            NToster.showShortSuccess(getContext(), R.string.copy_done);
        }

    }

    /**
     * Hides the list and stops loading itself; posted like startLoading, so a failure reported
     * while the request is still being built lands after the loading state, not under it.
     */
    private void showEmptyState(String desc, boolean isShowReload) {
        ApplicationLoader.getHandler().post(() -> {
            binding.NStateView.setState(StateView.ViewState.EMPTY);
            binding.NStateView.setDesc(desc);
            // The title is cleared, so only the description shows in the state view.
            binding.NStateView.setTitle("");
            binding.NStateView.setReloadButtonVisible(isShowReload);
            binding.NLoading.setLoading(false);
            binding.rcvNote.setVisibility(View.GONE);
        });
    }

    private void showOptionsDialog(final NoteModel noteModel, final int position) {
        // The order of these two items fixes the indexes that onOptionSelected checks.
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.delete), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.copy_text), null));

        new NDialogSelectOptions(getActivity()).
                setTitle(getString(R.string.note_manage)).
                setItems(items).
                setSelectedIndex(0).
                setCloseOnSelect(true).
                setBottomSheet(true).
                setTextColor(R.color.text_primary).
                setTextSize(NUtilities.dpToPx(getContext(), 16.0F)).
                setOnItemSelectedListener((i) -> {
                    onOptionSelected(noteModel, position, i);
                }).
                show();
    }

    @Override
    public void onBackPressed() {

        // Back first leaves search mode and reloads the full list. Only a second press leaves the
        // screen.
        if (isSearchMode) {
            binding.NToolbar.resetSearch();
            isSearchMode = false;
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            loadNotes("", 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NLog.print("onCreate ActivityMenu");
        binding = ActivityNoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        itemClickListener = new NoteAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onMoreClick(int position) {

                // getNote may return null for a position the manager no longer holds, and then
                // only a toast shows.
                NoteModel note = noteManager.getNote(position);
                if (note != null)
                    showOptionsDialog(note, position);
                else
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(int position) {
                NoteModel note = noteManager.getNote(position);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The editor receives the list position under "position" and the note as JSON
                // under "note".
                bundle.putString("note", note.toJson(getContext()));
                NHelperApp.startActivityWithExtras(getActivity(), ActivityNoteAdd.class, bundle, false);
            }
        };
        adapter = new NoteAdapterRecyclerView(getContext(), noteManager.getNotes(), itemClickListener);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvNote.setLayoutManager(layoutManager);
        binding.rcvNote.setAdapter(adapter);
        Objects.requireNonNull(binding.rcvNote.getLayoutManager()).scrollToPosition(noteManager.getNotes().size() - 1);

        // When paging, the current search text is passed along, so later pages stay within the
        // same search.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Further pages load only once at least 20 items are shown; shorter lists never
                // page.
                if (totalItemsCount >= 20) {
                    String keyWord = binding.NToolbar.getSearchText();
                    loadNotes(keyWord, page);
                }
            }
        };
        binding.rcvNote.addOnScrollListener(scrollListener);
        setupListeners();
    }

    @Override
    protected void onResume() {
        // Resets paging and reloads from the first page each time the activity resumes, including
        // right after onCreate.
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadNotes("", 0);
        super.onResume();
    }

    @Override
    protected void startLoading() {
        // Posted to the application handler so the view changes run on the handler's thread even
        // when called from network callbacks; showEmptyState is posted the same way, so they
        // apply in the order they were called.
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.rcvNote.setVisibility(View.GONE);
                binding.NStateView.setShow(false);
                binding.NLoading.setLoading(true);
            }
        });
    }

    /**
     * Shows the list and hides both the loader and the state view. It is posted like startLoading,
     * so the two apply in call order.
     */
    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.rcvNote.setVisibility(View.VISIBLE);
                binding.NStateView.setShow(false);
                binding.NLoading.setLoading(false);
            }
        });
    }


}
