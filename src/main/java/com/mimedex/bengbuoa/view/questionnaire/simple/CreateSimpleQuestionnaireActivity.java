/*
 * Collects a simple questionnaire's title, description, end time, result-visibility scope and
 * answering users, and sends them in one create request. On success it opens
 * EditSimpleQuestionnaireActivity with the returned questionnaire and finishes. A single params
 * object is filled in piecemeal: initView sets the user oid, the date dialog the end time, the pop
 * window the result code, and create() the title, description and answering user oids just before
 * validating. The users sit in a six-column grid whose list ends with a placeholder item; tapping
 * it opens the contact picker, and onActivityResult puts the picked users back into the grid.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.QuestionnaireInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.CreateSimpleQuestionnaireParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CreateSimpleQuestionnaireActivity extends BaseActivity {

    /**
     * Request code for the contact picker; onActivityResult reads the picked users only under this
     * code with RESULT_OK.
     */
    public static final int REQUEST_CODE_USER = 1009;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_view_range)
    TextView tvViewRange;
    @BindView(R.id.tv_create)
    TextView tvCreate;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateSimpleQuestionnaireActivity.class);
        context.startActivity(intent);
    }

    SelectDateTimeDialog selectDateTimeDialog;
    SingleSelectPopWindow singleSelectPopWindow;
    /**
     * Request body built up across the dialogs and create(). It lives as long as the activity, so
     * after a failed create the chosen end time and scope are still there for a retry.
     */
    CreateSimpleQuestionnaireParams params = new CreateSimpleQuestionnaireParams();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_simple_questionnaire);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        topbar.setTopBarClickListener(this);
        List<UserInfo> list = new ArrayList<>();
        // A UserInfo(ADD_PLACEHOLDER) is always kept as the last item and shows the add-person
        // button. Lines that take the subList and append the placeholder depend on it staying
        // last.
        list.add(new UserInfo(ADD_PLACEHOLDER));
        adapter = new UserListAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));

        selectDateTimeDialog = new SelectDateTimeDialog(mContext, 1);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String time) {
                tvEndTime.setText(time);
                // The text view shows the picked time as given, while the request gets ':00'
                // appended as seconds; e.g. a picked value ending '18:30' is sent ending
                // '18:30:00'.
                params.setEndTime(time+":00");
            }
        });
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // Two visibility choices, initiator only and everyone. The picked item's showName goes
        // into the text view and its showCode into params.result.
        List<SelectListImpl> listSelect = new ArrayList<>();
        listSelect.add(new ParentCodeInfo("1", "仅发起人"));
        listSelect.add(new ParentCodeInfo("2", "对所有人可见"));
        singleSelectPopWindow.setData(listSelect);
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                tvViewRange.setText(selectListImpl.getShowName());
                params.setResult(selectListImpl.getShowCode());
                return null;
            }
        });

        // The current user's oid is set once here; create() does not set it again.
        params.setUserOid(app.getUserOid());
    }

    @OnClick({R.id.tv_end_time, R.id.tv_view_range, R.id.tv_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_end_time:
                autoSize();
                selectDateTimeDialog.show();
                break;
            case R.id.tv_view_range:
                // The scope list pops up anchored to the top bar.
                singleSelectPopWindow.showPopupWindow(topbar);
                break;
            case R.id.tv_create:
                create();
                break;

        }
    }

    private void create() {
        // Answer oids are recomputed from the grid on each create, so users removed with the
        // delete icon are left out and any value set in onActivityResult is replaced.
        params.setAnserUserOids(userOids(adapter.getDatas()));
        params.setTitle(etTitle.getText().toString());
        params.setDescription(etContent.getText().toString());
        // Checks run in the order title, description, end time, scope; the first empty one shows a
        // toast and returns without a request. Title and description use their field's hint as the
        // message.
        if (TextUtils.isEmpty(params.getTitle())) {
            showToast(etTitle.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(params.getDescription())) {
            showToast(etContent.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(params.getEndTime())) {
            showToast("请选择投票截止时间");
            return;
        }
        if (TextUtils.isEmpty(params.getResult())) {
            showToast("请选择投票结果查看范围");
            return;
        }
        // The loading view is dismissed in the success, error and failure callbacks alike.
        showLoadingView(R.string.in_load);
        addSubscribe(ApiManger.getInstance().getApiService().createSimpleQuestionnaire(params).compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<QuestionnaireInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<QuestionnaireInfo> resultBase) {
                        disMissLoadingView();
                        // The edit screen takes over with the server's questionnaire, and this
                        // screen finishes so that back does not return to the filled form.
                        EditSimpleQuestionnaireActivity.start(mContext,resultBase.obj);
                        finish();

                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    /**
     * Grid adapter over the user list. One delegate and layout serve both real users and the
     * placeholder, which are told apart by isContact.
     */
    public class UserListAdapter extends RvMuiltItemAdapter<UserInfo> {

        public UserListAdapter(Context context, List<UserInfo> datas) {
            super(context, datas);
            addItemViewDelegate(new ItemViewDelegate<UserInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_questionnaire_select_user;
                }

                @Override
                public boolean isForViewType(UserInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, UserInfo item, int position) {
                    ImageView ivAvatar = holder.getView(R.id.iv_avatar);
                    ImageView ivDelete = holder.getView(R.id.iv_delete);
                    TextView tvName = holder.getView(R.id.tv_name);

                    // isContact == ADD_PLACEHOLDER marks the placeholder. It hides the name and
                    // delete icon and shows the add icon instead.
                    if (item.isContact == ADD_PLACEHOLDER) {
                        ivDelete.setVisibility(View.GONE);
                        tvName.setVisibility(View.GONE);
                        ivAvatar.setImageResource(R.drawable.news_btn_addperson);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.VISIBLE);
                        ImageUtil.loadCircleImage(mContext, ivAvatar, item.getAvatar());

                        tvName.setText(item.name);
                    }

                    // The delete icon is GONE on the placeholder, so only real users can be
                    // removed. create() sends the users left in the list.
                    ivDelete.setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // position is the value captured at bind time, so the range update
                            // rebinds the items after it with fresh positions. E.g. with [A, B,
                            // +], deleting A removes index 0; the count is then 2, giving
                            // notifyItemRangeChanged(0, 1), which rebinds B at index 0.
                            mDatas.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItemCount() - position - 1);
                        }
                    });

                    ivAvatar.setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // Only the placeholder opens the picker; tapping a real user's avatar
                            // does nothing.
                            if (item.isContact == ADD_PLACEHOLDER) {
                                ContactSelectOption option = new ContactSelectOption();
                                option.multi = true;
                                // The current users go to the picker as its selection: every item
                                // but the last, the placeholder, copied out of the subList view.
                                // E.g. [A, B, +] has count 3, so subList(0, 2) gives [A, B].
                                option.selectList = new ArrayList<>(adapter.getDatas().subList(0, adapter.getItemCount() - 1));
                                ContactSelectActivity.start(CreateSimpleQuestionnaireActivity.this, REQUEST_CODE_USER, option);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Set in initView and read by create(), the avatar listener and onActivityResult.
     */
    UserListAdapter adapter;

    /**
     * isContact of the "+" placeholder; picked people carry 1 or 2 (frequent contact or not).
     */
    public static final int ADD_PLACEHOLDER = -1;

    /**
     * The oids of the users in the list, comma-joined, without the placeholder.
     */
    public static String userOids(List<UserInfo> users) {
        // The comma goes in only once sb holds something, and placeholder items are skipped. E.g.
        // users with oids a and b plus the placeholder give "a,b"; a list holding only the
        // placeholder, or nothing, gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (UserInfo info : users) {
            if (info.isContact != ADD_PLACEHOLDER) {
                sb.append(sb.length() > 0 ? "," : "").append(info.oid);
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_USER) {
                // The picker hands back its users under this extra key.
                ArrayList<UserInfo> list = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                // A null or empty pick changes nothing, so the grid and params keep their earlier
                // users.
                if (list != null && list.size() > 0) {
                    // These oids are joined the same way as in userOids, but create() recomputes
                    // them from the grid before sending.
                    params.setAnserUserOids("");
                    StringBuilder sb = new StringBuilder();
                    for (UserInfo info : list) {
                        if (CommonUtil.isNotEmpty(sb.toString())) {
                            sb.append(",");
                        }
                        sb.append(info.oid);
                    }
                    params.setAnserUserOids(sb.toString());
                    // The placeholder is appended to the picked list before it goes to the
                    // adapter, keeping it as the last item that the subList call and the isContact
                    // checks rely on.
                    list.add(new UserInfo(ADD_PLACEHOLDER));
                    adapter.refresh(list);
                }
            }
        }
    }
}
