/*
 * Runs a three-page search screen for messages, contacts and groups, with a tab bar and a pager
 * kept on the same page through each other's listeners. Every edit of the search box goes through
 * afterTextChanged to all three fragments, and each fragment hands the text to its own search
 * helper. A helper cancels its previous AsyncTask, filters on a background thread and delivers the
 * list through its Result callback to the fragment's adapter on the main thread. The group and
 * contact helpers filter lists read once when the helper is built, while the message helper
 * queries the database on every search.
 */
package com.mimedex.bengbuoa.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.model.TabEntity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.view.organ.ClickListener;
import com.mimedex.bengbuoa.view.organ.FrequentContactsAdapter;
import com.mimedex.bengbuoa.view.organ.GroupFragment;
import com.mimedex.bengbuoa.ztest.NimUIKit;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.emoji.MoonUtil;
import com.mimedex.bengbuoa.ztest.chat.ui.widget.ClearableEditTextWithIcon;
import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.UserVo;
import com.galvelix.util.IMDbHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The TYPE extra picks the starting page: 1, 2 and 3 open messages, contacts and groups, and any
 * other value leaves the first page showing.
 */
public class SearchActivity extends BaseActivity implements TextWatcher, OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Values read from the TYPE extra; paseIntent maps each one to page index value minus one, so
     * TYPE_3 opens index 2.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public static final String TYPE = "type";

    /**
     * For example, start(context, TYPE_2) opens the screen on the contacts page.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra(TYPE, type);
        context.startActivity(starter);
    }

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.editSearch)
    ClearableEditTextWithIcon mEditSearch;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * These fields always point at the fragments the pager actually holds, because instantiateItem
     * reassigns them, and afterTextChanged reaches the pages only through them.
     */
    private ConversationSearchFragment mConversationSearchFragment;
    private FrequentContactsSearchFragment mFrequentContactsSearchFragment;
    private GroupsSearchFragment mGroupsSearchFragment;
    private int mType;


    /**
     * The order matters: views must be bound before createTab uses them, and the pager needs its
     * adapter from createTab before paseIntent sets the current item. The text listener comes
     * last, after the fragments exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        createTab();
        paseIntent();
        sddSearchListener();
    }

    private void createTab() {
        // Titles in page order; the same array titles the pager, so tab i and fragment i must
        // describe the same page.
        String[] titles = {"消息", "联系人", "群组"};
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new TabEntity(title));
        }
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(this);
        ArrayList<Fragment> list = new ArrayList<>();
        mConversationSearchFragment = new ConversationSearchFragment();
        list.add(mConversationSearchFragment);
        mFrequentContactsSearchFragment = new FrequentContactsSearchFragment();
        list.add(mFrequentContactsSearchFragment);
        mGroupsSearchFragment = new GroupsSearchFragment();
        list.add(mGroupsSearchFragment);
        mViewPager.setAdapter(new InnerPagerAdapter(getSupportFragmentManager(), list, titles));
        // With three pages, a limit of 3 keeps every page alive, so each fragment gets its search
        // helper and can receive text even while off screen.
        mViewPager.setOffscreenPageLimit(3);
        // Removing before adding keeps the activity registered once even if createTab runs again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    private void sddSearchListener() {
        mEditSearch.addTextChangedListener(this);
    }

    private void paseIntent() {
        // A missing extra defaults to 1, the messages page.
        mType = getIntent().getIntExtra(TYPE, 1);
        switch (mType) {
            case TYPE_1:
                mTabLayout.setCurrentTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case TYPE_2:
                mTabLayout.setCurrentTab(1);
                mViewPager.setCurrentItem(1);
                break;
            case TYPE_3:
                mTabLayout.setCurrentTab(2);
                mViewPager.setCurrentItem(2);
                break;
            // Unknown types leave the pager on its first page.
            default:
                break;

        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The whole text goes to all three pages at once, so switching tabs shows results for the same
     * query. An emptied box makes each task return an empty list, which clears the results.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        mConversationSearchFragment.addTextSeach(content);
        mFrequentContactsSearchFragment.addTextSeach(content);
        mGroupsSearchFragment.addTextSeach(content);
    }

    /**
     * A tab tap moves the pager, and onPageSelected moves the tab after a swipe, so the two stay
     * in step both ways.
     */
    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mTabLayout.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves the three fragments built in createTab, with the same indexes as the titles array.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles;


        public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, String[] titles) {
            super(fm);
            this.fragments = list;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever this adapter's
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
         * that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back a fragment restored by the fragment manager instead of the
            // one built in createTab, so the fields follow whichever fragment is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (fragment instanceof ConversationSearchFragment) {
                mConversationSearchFragment = (ConversationSearchFragment) fragment;
            } else if (fragment instanceof FrequentContactsSearchFragment) {
                mFrequentContactsSearchFragment = (FrequentContactsSearchFragment) fragment;
            } else if (fragment instanceof GroupsSearchFragment) {
                mGroupsSearchFragment = (GroupsSearchFragment) fragment;
            }
            return fragment;
        }

        /**
         * The empty body means pages are not detached here; with the offscreen limit covering all
         * three pages, the pager keeps them all anyway.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }


    /**
     * Page listing the groups whose name contains the search text; tapping a row opens that
     * group's chat.
     */
    public static class GroupsSearchFragment extends BaseFragment {


        @BindView(R.id.resultList)
        RecyclerView mResultList;
        Unbinder unbinder;
        private GroupsSearch mGroupsSearch;
        private GroupFragment.GroupsAdapter mGroupsAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // All three pages inflate the same list layout; unbinder keeps the binding so
            // onDestroyView can clear mResultList.
            contentView = inflater.inflate(R.layout.search_list, container, false);
            unbinder = ButterKnife.bind(this, contentView);
            return contentView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The helper is created here, so addTextSeach calls that arrive before this point find
            // it null and are dropped.
            mGroupsSearch = new GroupsSearch();
            // The callback reads mGroupsAdapter when it runs; the field is assigned below before
            // any task can finish, because results are posted to the main thread after this method
            // returns.
            mGroupsSearch.setOnResult(new GroupsSearch.Result() {
                @Override
                public void onPostExecute(List<GroupVo> searchDatas) {
                    mGroupsAdapter.setData(searchDatas);
                }
            });
            mGroupsAdapter = new GroupFragment.GroupsAdapter(getContext(), R.layout.item_list_group_list, new ArrayList<GroupVo>());
            mGroupsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes the adapter's current list, which is the latest search
                    // result.
                    GroupVo bean = mGroupsAdapter.getDatas().get(position);
                    TeamMessageActivity.start(getContext(), bean.getOid(), null);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mResultList.setLayoutManager(new LinearLayoutManager(mContext));
            mResultList.setAdapter(mGroupsAdapter);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Unbinding sets mResultList to null once the view is gone.
            unbinder.unbind();
        }

        /**
         * Passes text to the helper, or ignores it if onActivityCreated has not run yet.
         */
        public void addTextSeach(String content) {
            if (mGroupsSearch != null) {
                mGroupsSearch.addTextSeach(content);
            }
        }
    }


    /**
     * Filters groups by name in memory on a background thread and keeps only the newest query's
     * task alive.
     */
    public static class GroupsSearch {

        private GroupVoAsyncTask mGroupVoAsyncTask;
        private Result mResult;
        /**
         * Read once, on the calling thread, when the helper is built; every search filters this
         * same snapshot.
         */
        private List<GroupVo> mGroupVos = IMDbHelper.getInstance().loadAllGroupVo();

        /**
         * The previous task is cancelled first; a cancelled AsyncTask runs onCancelled instead of
         * onPostExecute, so an older query cannot overwrite a newer one's result.
         */
        public void addTextSeach(String content) {
            if (mGroupVoAsyncTask != null) {
                mGroupVoAsyncTask.cancel(true);
            }
            mGroupVoAsyncTask = new GroupVoAsyncTask();
            mGroupVoAsyncTask.execute(content);

        }

        public void setOnResult(Result result) {
            mResult = result;
        }

        interface Result {
            void onPostExecute(List<GroupVo> searchDatas);
        }

        class GroupVoAsyncTask extends AsyncTask<String, Void, List<GroupVo>> {
            @Override
            protected List<GroupVo> doInBackground(String... strings) {
                strings = strings.clone();
                String keyWord = strings[0];
                List<GroupVo> groupVos = new ArrayList<>();
                // Empty text returns an empty list, so the page clears instead of listing every
                // group.
                if (TextUtils.isEmpty(keyWord))
                    return groupVos;
                for (int i = 0; i < mGroupVos.size(); i++) {
                    GroupVo conversationVo = mGroupVos.get(i);
                    // The match is a case-sensitive substring test anywhere in the name: for
                    // keyword "ab", "Lab team" matches but "AB team" does not. Null entries and
                    // null names are skipped.
                    if (conversationVo != null && conversationVo.getName() != null && conversationVo.getName().contains(keyWord)) {
                        groupVos.add(conversationVo);
                    }
                }
                return groupVos;
            }

            @Override
            protected void onPostExecute(List<GroupVo> userInfos) {
                // This runs on the main thread, so the callback may update the adapter directly;
                // with no callback set the result is dropped.
                if (mResult != null) {
                    mResult.onPostExecute(userInfos);
                }
            }

        }
    }


    /**
     * Page listing stored contacts whose shown name contains the search text; tapping one opens a
     * one-to-one chat.
     */
    public static class FrequentContactsSearchFragment extends BaseFragment {


        @BindView(R.id.resultList)
        RecyclerView mResultList;
        Unbinder unbinder;
        private FrequentContactsSearch mFrequentContactsSearch;
        private FrequentContactsAdapter mFrequentContactsAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            contentView = inflater.inflate(R.layout.search_list, container, false);
            unbinder = ButterKnife.bind(this, contentView);
            return contentView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // As on the groups page, the helper exists only from here on, and the callback runs
            // only after the adapter below is assigned.
            mFrequentContactsSearch = new FrequentContactsSearch();
            mFrequentContactsSearch.setOnResult(new FrequentContactsSearch.Result() {
                @Override
                public void onPostExecute(List<UserInfo> searchDatas) {
                    mFrequentContactsAdapter.setData(searchDatas);
                }
            });
            mFrequentContactsAdapter = new FrequentContactsAdapter(mContext, R.layout.item_frequent_contacts, new ArrayList<UserInfo>());
            mFrequentContactsAdapter.setClickListener(new ClickListener() {
                @Override
                public void onClick(UserInfo userInfo) {
                    // The chat is opened with the contact's IM oid.
                    P2PMessageActivity.start(mContext,userInfo.getIMoid(),null);
                }
            });
            mResultList.setAdapter(mFrequentContactsAdapter);
            mResultList.setLayoutManager(new LinearLayoutManager(mContext));
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        public void addTextSeach(String content) {
            if (mFrequentContactsSearch != null) {
                mFrequentContactsSearch.addTextSeach(content);
            }
        }
    }

    public static class FrequentContactsSearch {

        private FrequentContactsAsyncTask mFrequentContactsAsyncTask;
        private FrequentContactsSearch.Result mResult;
        /**
         * Every stored UserInfo, read once when the helper is built; searches filter this
         * snapshot.
         */
        private List<UserInfo> allConversationVo = DbHelper.getInstance().loadAll();

        /**
         * Same cancel-then-start pattern as the group search, so only the latest text's result
         * reaches the adapter.
         */
        public void addTextSeach(String content) {
            if (mFrequentContactsAsyncTask != null) {
                mFrequentContactsAsyncTask.cancel(true);
            }
            mFrequentContactsAsyncTask = new FrequentContactsAsyncTask();
            mFrequentContactsAsyncTask.execute(content);

        }

        public void setOnResult(FrequentContactsSearch.Result result) {
            mResult = result;
        }

        interface Result {
            void onPostExecute(List<UserInfo> searchDatas);
        }

        class FrequentContactsAsyncTask extends AsyncTask<String, Void, List<UserInfo>> {
            @Override
            protected List<UserInfo> doInBackground(String... strings) {
                strings = strings.clone();
                String keyWord = strings[0];
                List<UserInfo> userInfos = new ArrayList<>();
                // Empty text yields an empty list and clears the page.
                if (TextUtils.isEmpty(keyWord))
                    return userInfos;
                for (int i = 0; i < allConversationVo.size(); i++) {
                    UserInfo conversationVo = allConversationVo.get(i);
                    // Uses the shown name with a case-sensitive substring test; null entries and
                    // null names never match.
                    if (conversationVo != null && conversationVo.getShowName() != null && conversationVo.getShowName().contains(keyWord)) {
                        userInfos.add(conversationVo);
                    }
                }
                return userInfos;
            }

            @Override
            protected void onPostExecute(List<UserInfo> userInfos) {
                if (mResult != null) {
                    mResult.onPostExecute(userInfos);
                }
            }

        }

    }

    /**
     * Page listing messages that match the search text, newest first; tapping a row opens the chat
     * the message belongs to.
     */
    public static class ConversationSearchFragment extends BaseFragment {


        @BindView(R.id.resultList)
        RecyclerView mResultList;
        Unbinder unbinder;
        private ConversationSearch mConversationSearch;
        private ConversationAdapter mConversationAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            contentView = inflater.inflate(R.layout.search_list, container, false);
            unbinder = ButterKnife.bind(this, contentView);
            return contentView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mConversationSearch = new ConversationSearch();
            mConversationSearch.setOnResult(new ConversationSearch.Result() {
                @Override
                public void onPostExecute(List<IMMessageVo> searchDatas) {
                    mConversationAdapter.setData(searchDatas);
                }
            });
            // Taps are handled inside convert, which puts a click listener on each row's layout,
            // so no item listener is set here.
            mConversationAdapter = new ConversationAdapter(getContext(), R.layout.search_item_list_conversation_list, new ArrayList<IMMessageVo>());
            mResultList.setLayoutManager(new LinearLayoutManager(mContext));
            mResultList.setAdapter(mConversationAdapter);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        public void addTextSeach(String content) {
            if (mConversationSearch != null) {
                mConversationSearch.addTextSeach(content);
            }
        }

        /**
         * Shows message search hits sorted by time, newest first. Each row shows the chat partner
         * or group, the time, the text, a marker for failed sends, and opens the matching chat on
         * tap.
         */
        public static class ConversationAdapter extends CommonAdapter<IMMessageVo> {

            /**
             * The given list becomes the backing list as is, with no copy, and is then sorted in
             * place and redrawn.
             */
            public void setData(List<IMMessageVo> mDatas){
                this.mDatas =mDatas;
                notifyData();
            }

            public void notifyData(){
                // Newest first: with d1 at 200 and d2 at 100, diff is -100, so compare returns -1
                // and d1 comes first. Reducing the long difference to its sign avoids cutting it
                // down to an int.
                Collections.sort(mDatas, new Comparator<IMMessageVo>() {
                    @Override
                    public int compare(IMMessageVo d1, IMMessageVo d2) {
                        long diff = d2.getTimestamp() - d1.getTimestamp();
                        if (diff == 0)
                            return 0;
                        else
                            return diff < 0 ? -1 : 1;
                    }
                });
                notifyDataChanged();
            }

            private void notifyDataChanged() {
                this.notifyDataSetChanged();
                // A wrapper, when one is set, keeps its own positions and needs its own refresh.
                if (headerFootViewAdapter != null) {
                    headerFootViewAdapter.notifyDataSetChanged();
                }
            }

            /**
             * Not set anywhere in this class except through setWrapperAdapter; while null, only
             * this adapter is refreshed.
             */
            HeaderAndFooterWrapper<IMMessageVo> headerFootViewAdapter;

            public void setWrapperAdapter(HeaderAndFooterWrapper<IMMessageVo> adapter) {
                this.headerFootViewAdapter = adapter;
            }


            public ConversationAdapter(Context context, int layoutId, List<IMMessageVo> listMessages) {
                super(context, layoutId, listMessages);
            }

            @Override
            protected void convert(ViewHolder holder, final IMMessageVo item, int pos) {
                // The name is reset first so a recycled row shows no leftover name when no user or
                // group data is found.
                String titleName = "";
                holder.setText(R.id.conv_item_name, titleName);
                ImageView icon = holder.getView(R.id.msg_item_head_icon);
                if (item.sessionType == ChatTypeEnum.CHAT_P2P) {
                    //单聊
                    UserVo userVo = item.getUserVo();
                    if (userVo != null) {
                        holder.setText(R.id.conv_item_name, userVo.getNickName());
                        ImageUtil.loadCircleImage(mContext, icon, userVo.getAvaterHeadImg());
                        if (userVo.getOid().equals("00000000-0000-0000-0000-000000000000")) {
                            ImageUtil.loadCircleImage(mContext, icon, R.drawable.icon_news_xttz);
                        }
                    }
                } else if (item.sessionType == ChatTypeEnum.CHAT_GROUP) {
                    //群聊
                    String groupId = item.getGroupOid();
                    if (!TextUtils.isEmpty(groupId)) {
                        // Group name and photo come from a database lookup by the message's group
                        // oid on every bind.
                        GroupVo groupVo = IMDbHelper.getInstance().getTeamById(groupId);
                        holder.setText(R.id.conv_item_name, groupVo.getName());
                        ImageUtil.loadCircleImage(mContext, icon, groupVo.getPhoto());
                    }
                }
                // The row time is formatted from the message timestamp.
                holder.setText(R.id.msg_item_date, DateUtil.getStrTime(item.timestamp));
                TextView tvContent = holder.getView(R.id.msg_item_content);
                String msg = item.getMsg();
                // Renders the message text with its face expressions into the content view, and
                // the link movement method lets links in that text respond to taps.
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), tvContent, msg, ImageSpan.ALIGN_BOTTOM);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());

                // The status marker shows only when the message status equals the send-failed
                // code.
                holder.setVisible(R.id.msg_item_status, item.status == MsgASendStatusEnum.SEND_FAIL.status.intValue());
                TextView tvNumber = holder.getView(R.id.new_msg_number);
                // Each bind sets a new listener, replacing the one left from the row's previous
                // item.
                holder.getView(R.id.msg_item_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.sessionType == ChatTypeEnum.CHAT_P2P) {
                            String sendOid = item.getSenderOid();
                            // The chat opens with the other party: if the current user sent the
                            // message, the target is the receiver, otherwise the sender.
                            String toid = sendOid.equals(ImClient.getInstance().getUserVoOid()) ? item.getReceiverOid() : sendOid;
                            P2PMessageActivity.start(mContext, toid, null);
                        } else if (item.sessionType == ChatTypeEnum.CHAT_GROUP) {
                            TeamMessageActivity.start(mContext, item.groupOid, null);
                        }
                    }
                });

                // The unread count is always hidden on search rows.
                tvNumber.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Unlike the other two helpers, it queries the database on every search instead of filtering a
     * preloaded list.
     */
    public static class ConversationSearch {

        private ConversationAsyncTask mConversationAsyncTask;
        private Result mResult;

        /**
         * Cancels the running task before starting one for the new text, so only the latest
         * query's result is delivered.
         */
        public void addTextSeach(String content) {
            if (mConversationAsyncTask != null) {
                mConversationAsyncTask.cancel(true);
            }
            mConversationAsyncTask = new ConversationAsyncTask();
            mConversationAsyncTask.execute(content);

        }

        public void setOnResult(Result result) {
            mResult = result;
        }

        interface Result {
            void onPostExecute(List<IMMessageVo> searchDatas);
        }


        class ConversationAsyncTask extends AsyncTask<String, Void, List<IMMessageVo>> {
            @Override
            protected List<IMMessageVo> doInBackground(String... strings) {
                strings = strings.clone();
                String keyWord = strings[0];
                List<IMMessageVo> conversationVos = new ArrayList<>();
                // Empty text skips the database and returns an empty list.
                if (TextUtils.isEmpty(keyWord)) return conversationVos;
                // The query is given the keyword together with the text message type.
                int generalType = ChatMsgTypeEnum.TEXT_MSG.type;
                conversationVos.addAll(IMDbHelper.getInstance().getAllIMMessageVo(keyWord, generalType));
                return conversationVos;
            }

            @Override
            protected void onPostExecute(List<IMMessageVo> searchDatas) {
                // Delivered on the main thread; with no callback set the result is dropped.
                if (mResult != null) {
                    mResult.onPostExecute(searchDatas);
                }
            }


        }

    }

}
