/*
 * Shows the conversation list: on startup and on each pull-to-refresh it loads every stored
 * conversation from the local IM database into a ConversationAdapter, wrapped by a
 * HeaderAndFooterWrapper whose header is a search entry. Two observers are registered with
 * ImManager for the lifetime of the view and patch that list in place. One replaces or prepends
 * changed conversations, and the other attaches updated group details to the matching group
 * conversation. The top bar's right image toggles a menu. The menu either opens a multi-select
 * contact picker, whose result is turned into a group chat through CreateAGroupChatHelper, or
 * opens the SMS screen. Items can be deleted after a confirmation dialog.
 */
package com.mimedex.bengbuoa.view.main;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.view.SendSmsActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.FixScrollerPtrFrameLayout;
import com.mimedex.bengbuoa.widget.FixScrollerRecyclerView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.menu.Menu;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.GroupVo;
import com.galvelix.util.IMDbHelper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Request code that ties the contact picker launched from the menu to the branch in
     * onActivityResult that creates a group chat.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 12;
    private Menu mMenu;


    /**
     * Group-detail listener registered through registerObserver; if it fires while the fragment
     * has no activity, the update is dropped.
     */
    Observer<GroupVo> observer = new Observer<GroupVo>() {
        @Override
        public void onChanged(final GroupVo groupVo) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Adapter data and notifications are touched only on the UI thread, so the update is
            // posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<ConversationVo> datas = adapter.getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        ConversationVo conversation = datas.get(i);
                        // Only a group conversation whose oid matches the changed group is
                        // patched, and the loop stops at the first match; the list is refreshed
                        // even when nothing matched.
                        if (conversation.getType() == ChatTypeEnum.CHAT_GROUP.type
                                && conversation.getOid().equals(groupVo.getOid())) {
                            conversation.setGroupVo(groupVo);
                            break;
                        }
                    }
                    adapter.notifyData();
                }
            });
        }
    };
    @BindView(R.id.topbar)
    TopBar topbar;

    @BindView(R.id.recyclerView)
    FixScrollerRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    FixScrollerPtrFrameLayout refreshLayout;
    /**
     * Created in initView, so any method that reads it must run after initView.
     */
    ConversationAdapter adapter;
    Unbinder unbinder;

    public MsgFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        contentView = view;
        unbinder = ButterKnife.bind(this, view);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must come first because it creates the adapter and sets up refreshLayout, and
        // requestFriendList uses both. Observers are registered here and released in
        // onDestroyView.
        initView();
        registerObserver(true);
        requestFriendList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // Pull-to-refresh reloads from the local database only, and requestFriendList ends the
        // refresh synchronously.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestFriendList();
            }
        });
        adapter = new ConversationAdapter(getContext(), R.layout.im_test_item_list_conversation_list, new ArrayList<ConversationVo>());
        final HeaderAndFooterWrapper headerFootViewAdapter = new HeaderAndFooterWrapper(adapter);
        adapter.setWrapperAdapter(headerFootViewAdapter);
        adapter.setOnItemClick(new ConversationAdapter.OnItemClick() {
            @Override
            public void deleteConversation(final ConversationVo item, final int position) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("删除会话")
                        .setMessage("确定要删除该会话？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the conversation itself, then drops it from the
                                // adapter's list and animates the removal.
                                item.delete();
                                adapter.getDatas().remove(item);
                                // the wrapper's header occupies position 0
                                adapter.notifyItemRemoved(position + 1);
                                // The RecyclerView is attached to the wrapper, so refreshing the
                                // wrapper redraws the shortened list.
                                headerFootViewAdapter.notifyDataSetChanged();

                            }
                        }).setNegativeButton("取消", null).create();
                autoSize();
                alertDialog.show();
            }

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(headerFootViewAdapter);
        // The search header occupies row 0, so list position p is shown at row p + 1.
        headerFootViewAdapter.addHeaderView(creatSearchLayout());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the header included, gets a 2-pixel gap above it and no other offset.
                outRect.set(0, 2, 0, 0);
            }
        });

        mMenu = new Menu(getActivity(), topbar.getTopBarRightImg(), 1);
        mMenu.setClickListener(new Menu.ClickListener() {
            @Override
            public void startAGroupChat() {
                ContactSelectOption option = new ContactSelectOption();
                option.multi = true;
                ArrayList<String> uids = new ArrayList<>();
                // The current user's oid, a null and an empty string are passed as the picker's
                // filter list; multi lets several contacts be chosen.
                uids.add(ImClient.getInstance().getUserVoOid());
                uids.add(null);
                uids.add("");
                option.filterList = uids;
                ContactSelectActivity.start(MsgFragment.this, REQUEST_CODE_CONTACT_SELECT, option);
            }

            @Override
            public void sendMessages() {
                SendSmsActivity.start(mContext);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CONTACT_SELECT) {
            // The picked users come back under the RESULT_DATA_USER extra as a raw list, which is
            // handed unchanged to the helper.
            final ArrayList users = data.getParcelableArrayListExtra("RESULT_DATA_USER");
            CreateAGroupChatHelper helper = new CreateAGroupChatHelper();
            helper.setCallback(new CreateAGroupChatHelper.Callback() {
                @Override
                public void createSuccess(String cid) {
                    // On success the new chat, identified by its cid, is opened; createError does
                    // nothing.
                    TeamMessageActivity.start(mContext, cid, null);
                }

                @Override
                public void createError() {

                }
            });
            helper.creatGroupChat(users);
        }
    }

    @Override
    public void onTopBarRightImgClick() {
        // Each tap on the right image shows the menu if it is hidden and hides it if it is
        // showing.
        if (!mMenu.isShowing()) {
            mMenu.show();
        } else {
            mMenu.hide();
        }
    }

    /**
     * Builds the search header by inflating the search item into a full-width LinearLayout.
     * View.inflate with a root returns that root, so the click listener covers the whole header.
     */
    private View creatSearchLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        View view = View.inflate(getContext(), R.layout.layout_search_item_view, linearLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(mContext, 1);
            }
        });
        return view;
    }

    private void requestFriendList() {
        // Replaces the adapter's data with every conversation stored locally, then ends any
        // running pull-to-refresh.
        adapter.setData(IMDbHelper.getInstance().getAllConversationVo());
        refreshLayout.refreshComplete();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws; onDetach clears the reference again.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, and unregistering stops the IM observers from updating
        // this view's adapter after the view is gone.
        unbinder.unbind();
        registerObserver(false);
    }

    /**
     * Conversation listener: like the group observer, it drops updates while detached and applies
     * them on the UI thread.
     */
    private Observer<ConversationVo> conversationChangeObserver = new Observer<ConversationVo>() {
        @Override
        public void onChanged(final ConversationVo conversationVo) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean flag = false;
                    for (int i = 0; i < adapter.getDatas().size(); i++) {
                        ConversationVo vo = adapter.getDatas().get(i);
                        // A conversation matches by type and oid. Every match is replaced by the
                        // new object, because continue does not end the loop. If nothing matched,
                        // the conversation is inserted at index 0. Example: with list [A, B] and a
                        // change to a new conversation C, the list becomes [C, A, B].
                        if (vo.getType() == conversationVo.getType() && vo.getOid().equals(conversationVo.getOid())) {
                            adapter.getDatas().set(i, conversationVo);
                            flag = true;
                            continue;
                        }
                    }
                    if (!flag) {
                        adapter.getDatas().add(0, conversationVo);
                    }
                    adapter.notifyData();
                }
            });
        }
    };

    /**
     * Passes the same flag to both ImManager registrations, so the two are always added or removed
     * together.
     */
    private void registerObserver(boolean register) {
        ImManager.observeConversationChange(conversationChangeObserver, register);
        ImManager.observeGroupVoChange(observer, register);
    }

}
