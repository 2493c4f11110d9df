/*
 * Shows the contacts tab: a list of recent chat partners below three header rows, which are a
 * search row, a row of shortcuts to frequent contacts, groups and the organization, and a title
 * row. Once the activity exists, the fragment wires the list, registers an observer with
 * RecentContactsHelper and loads recent contacts through ImManager; each later change notification
 * reloads them. Loaded entries are resolved to local UserInfo records through DbHelper and kept in
 * datas, the list that the adapter shows through the header wrapper. The observer is unregistered
 * and the bound views released in onDestroyView, and the host must implement
 * OnFragmentInteractionListener or attaching fails.
 */
package com.mimedex.bengbuoa.view.main;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.model.IUser;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RecentContactsHelper;
import com.mimedex.bengbuoa.view.organ.FrequentContactsActivity;
import com.mimedex.bengbuoa.view.organ.GroupActivity;
import com.mimedex.bengbuoa.view.organ.OrganActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.UserVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class ContactFragment extends BaseFragment {
    @BindView(R.id.topbar)
    TopBar topbar;

    private Unbinder unbinder;
    /**
     * Set in onAttach from the host context and cleared in onDetach; onButtonPressed forwards only
     * while it is set.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.recentContacts)
    RecyclerView recentContacts;
    /**
     * Created in createHeader2; keeping it referenced keeps the shortcut row's binding alive for
     * the fragment's lifetime.
     */
    private ViewHolder2 viewHolder2;

    private RecentContactsAdapter adapter;

    /**
     * This wrapper, not adapter, is attached to the RecyclerView; with three headers, entry i of
     * datas appears at list position i + 3.
     */
    private HeaderAndFooterWrapper<IUser> iUserHeaderAndFooterWrapper;

    /**
     * Passed to the adapter as its backing list and refilled in place by getRecentContacts, so it
     * must never be replaced by a new list or the adapter would keep showing the old one.
     */
    private ArrayList<IUser> datas = new ArrayList<>();

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView = inflater.inflate(R.layout.fragment_contact, container, false);
        // The Unbinder is kept so that onDestroyView can release the views bound here through
        // ContactFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because topbar is only bound once onCreateView has
        // run.
        topbar.setTopBarClickListener(this);
        // The observer field is set by its initializer when the fragment is built, so it is
        // non-null here; the matching call with false in onDestroyView undoes this registration.
        RecentContactsHelper.getInstance().registerRecentContactsChange(observer, true);
        adapter = new RecentContactsAdapter(getContext(), R.layout.recent_contacts_view, datas);
        iUserHeaderAndFooterWrapper = new HeaderAndFooterWrapper<IUser>(adapter);
        // Headers show in the order they are added: search first, then the shortcuts, then the
        // title.
        iUserHeaderAndFooterWrapper.addHeaderView(createHeader1());
        iUserHeaderAndFooterWrapper.addHeaderView(createHeader2());
        iUserHeaderAndFooterWrapper.addHeaderView(createHeader3());

        recentContacts.setAdapter(iUserHeaderAndFooterWrapper);
        recentContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        // First load; later loads are triggered only by the observer.
        getRecentContacts();
    }

    /**
     * The changed UserInfo itself is ignored; any change causes a full reload from the server.
     */
    Observer<UserInfo> observer = new Observer<UserInfo>() {
        @Override
        public void onChanged(UserInfo message) {
            getRecentContacts();
        }
    };

    /**
     * Asynchronous: the list is replaced only when ImManager reports success. Users with no local
     * record are dropped, so five returned users of whom two are unknown give three rows. On error
     * nothing happens and the previous list stays on screen.
     */
    public void getRecentContacts() {
        ImManager.getRecentContact(new IMApiSuccessAction<ImResultBase<List<UserVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<UserVo>> result) {
                // Clearing first keeps repeated reloads from piling up duplicate rows.
                datas.clear();
                for (UserVo userVo : result.data) {
                    UserInfo userInfo = DbHelper.getInstance().loadByIMoid(userVo.getOid());
                    if (userInfo != null)
                        datas.add(userInfo);
                }
                adapter.notifyDataSetChanged();
                // The wrapper is the adapter the RecyclerView observes, so its notification is
                // what redraws the list.
                iUserHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Fills one recent_contacts_view row per IUser with the user's name and a circular avatar,
     * falling back to default_user, and opens a one-to-one chat with that user's IM oid on tap.
     */
    class RecentContactsAdapter extends CommonAdapter<IUser> {
        public RecentContactsAdapter(Context context, int layoutId, List<IUser> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final IUser iUser, int position) {
            ImageView imageView = holder.getView(R.id.imageViewHeader);
            TextView textView = holder.getView(R.id.tvUserName);
            textView.setText(iUser.getName());
            ImageUtil.loadCircleImage(mContext, imageView, iUser.getAvatar(), R.drawable.default_user);
            // The listener is set again on every bind, replacing the one left by the recycled
            // row's previous user, so a tap always opens the user currently shown.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    P2PMessageActivity.start(mContext, iUser.getIMoid(), null);
                }
            });
        }

        /**
         * Appends userInfo unless an entry with an equal IM oid is already listed, scanning
         * linearly. It does not notify the adapter, so callers must refresh the list themselves,
         * and existing entries need a non-null getIMoid because equals is called on it.
         */
        public void addItem(UserInfo userInfo) {
            for (int i = 0; i < mDatas.size(); ++i) {
                IUser iUser = mDatas.get(i);
                if (iUser.getIMoid().equals(userInfo.getIMoid()))
                    return;

            }
            mDatas.add(userInfo);
        }
    }

    private View createHeader1() {
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Because a root is passed, inflate attaches the layout to container and returns container
        // itself, so the header view and its click target are the whole full-width row.
        View view = View.inflate(getContext(), R.layout.layout_search_item_view, container);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchActivity is started with 2, passed as it stands.
                SearchActivity.start(mContext, 2);
            }
        });
        return view;
    }

    private View createHeader2() {
        // Inflated without a parent, so the layout params written on the layout's root are not
        // applied here.
        View view = View.inflate(getContext(), R.layout.layout_icon_item_view, null);
        // ViewHolder2 binds this view's three shortcut rows and their clicks.
        viewHolder2 = new ViewHolder2(view);
        return view;
    }

    private View createHeader3() {
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A static title row with no listeners, placed directly above the contact rows.
        View view = View.inflate(getContext(), R.layout.layout_item_title_view, container);
        return view;
    }

    /**
     * An inner class so that onclick can reach the fragment's mContext and getContext().
     */
    class ViewHolder2 {
        @BindView(R.id.ll_frequent_contacts)
        LinearLayout llFrequentContacts;
        @BindView(R.id.ll_my_group)
        LinearLayout llMyGroup;
        @BindView(R.id.ll_organization)
        LinearLayout llOrganization;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.ll_frequent_contacts, R.id.ll_my_group, R.id.ll_organization})
        public void onclick(View view) {
            // Only the three bound ids lead anywhere; any other id falls through and does nothing.
            switch (view.getId()) {
                case R.id.ll_frequent_contacts:
                    FrequentContactsActivity.start(mContext);
                    break;
                case R.id.ll_my_group:
                    GroupActivity.start(mContext);
                    break;
                case R.id.ll_organization:
                    OrganActivity.start(getContext());
                    break;
            }
        }
    }

    /**
     * Forwards uri to the host only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface throws a RuntimeException
        // naming that host.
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
        // Each unbinder can be used only once, so every onDestroyView must follow its own
        // onCreateView.
        unbinder.unbind();
        // Unregistering here stops reloads from touching the list after its views are gone.
        RecentContactsHelper.getInstance().registerRecentContactsChange(observer, false);
    }
}
