/*
 * Lets the user write a text, pick recipients through SelectDepartmentPersonnelActivity and hand
 * both to the system SMS app. Recipients live in the adapter's list, shown in a six-column grid,
 * and the list's last entry is the add placeholder. The picker opens with every entry except that
 * last one preselected. Its result replaces the list with the returned people followed by a new
 * placeholder. Sending joins the non-empty phone numbers with semicolons into an smsto: URI and
 * passes the text in the sms_body extra.
 */
package com.mimedex.bengbuoa.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelConfig;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 短信群发
 * </p>
 */
public class SendSmsActivity extends BaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, SendSmsActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);
        ButterKnife.bind(this);

        initView();

    }

    /**
     * The list always ends with a placeholder (isContact ADD_PLACEHOLDER) that shows the add
     * button; real contacts precede it.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);
        List<UserInfo> userInfoList = new ArrayList<>();
        UserInfo userInfo = new UserInfo(ADD_PLACEHOLDER);
        userInfoList.add(userInfo);
        adapter=new UserListAdapter(mContext, userInfoList);
        recyclerView.setAdapter(adapter);
        // Six avatars per row, with the add placeholder in the final cell.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,6) );
    }
    UserListAdapter adapter;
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
                    // One delegate serves every row; placeholder and person rows are told apart
                    // inside convert by isContact.
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, final UserInfo item, final int position) {
                    ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                    ImageView iv_delete = holder.getView(R.id.iv_delete);
                    TextView tv_name = holder.getView(R.id.tv_name);

                    // The placeholder hides the delete icon and the name, so only real people can
                    // be removed.
                    if (item.isContact == ADD_PLACEHOLDER) {
                        iv_delete.setVisibility(View.GONE);
                        tv_name.setVisibility(View.GONE);
                        //加载默认图片
                        ImageUtil.loadImage(mContext, iv_avatar, R.drawable.news_btn_addperson);
                    } else {
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_name.setVisibility(View.VISIBLE);
                        ImageUtil.loadCircleImage(mContext, iv_avatar, item.getAvatar());
                        tv_name.setText(item.name);
                    }

                    iv_delete.setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // Uses the position captured when this row was bound, then rebinds
                            // getItemCount()-position-1 rows from that position; for example, with
                            // four items, deleting position 1 leaves three items and rebinds one
                            // row at position 1.
                            mDatas.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItemCount() - position - 1);
                        }
                    });

                    iv_avatar.setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            if (item.isContact == ADD_PLACEHOLDER) {
                                // 添加
                                SelectDepartmentPersonnelConfig config = new SelectDepartmentPersonnelConfig();
                                config.multi = true;
                                // subList(0, count-1) drops the trailing placeholder so only real
                                // people are preselected; with just the placeholder present, the
                                // range is empty.
                                config.selectList.addAll(mDatas.subList(0,getItemCount()-1));
                                // The picker's result comes back to onActivityResult under
                                // REQUEST_CODE_USER.
                                SelectDepartmentPersonnelActivity.start(SendSmsActivity.this,config,REQUEST_CODE_USER);

                            }
                        }
                    });
                }
            });
        }

    }


    @OnClick(R.id.tv_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                String content=etContent.getText().toString();
                // Sending needs text that passes CommonUtil.isNotEmpty and at least one entry
                // besides the placeholder; otherwise the field's hint is shown as the prompt.
                if(!CommonUtil.isNotEmpty(content)||adapter.getDatas().size()<=1){
                    showToast(etContent.getHint().toString());
                    return;
                }
                hideSoftInput();
                String receiver="";
                for(UserInfo searchBodyContactInfo:adapter.getDatas() ){
                    // The placeholder and people without a phone are skipped; for example, phones
                    // 111, empty and 222 give "smsto:111;222".
                    if(searchBodyContactInfo.isContact==ADD_PLACEHOLDER){continue;}
                    if(CommonUtil.isNotEmpty(searchBodyContactInfo.phone)){
                        // The separator is added only once a number is already present, so the
                        // list never starts with a semicolon.
                        if(CommonUtil.isNotEmpty(receiver)){receiver+=";";}
                        receiver+=searchBodyContactInfo.phone;
                    }
                }
                //"smsto:" 指明接受短信的地址
                Intent intent=new Intent(Intent.ACTION_SENDTO,  Uri.parse("smsto:"+ receiver));
                // SMS apps read sms_body to prefill the message text.
                intent.putExtra("sms_body", content );
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other result codes leave the recipient list unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_USER:
                        // 选择联系人 回调
                        final ArrayList<UserInfo> listSelected = data.getParcelableArrayListExtra("org_struct_list");
                        // An empty or missing selection keeps the current list instead of clearing
                        // it.
                        if(listSelected!=null&&listSelected.size()>0){
                            // The placeholder is added again at the end, which the subList call
                            // and the send check both rely on.
                            listSelected.add(new UserInfo(ADD_PLACEHOLDER));
                            adapter.refresh(listSelected);
                        }
                        break;
                }

                break;
        }

    }

    /**
     * Links the picker launch to its result in onActivityResult.
     */
    public static final int REQUEST_CODE_USER = 1009;//选择联系人

    /**
     * isContact of the "+" placeholder; picked people carry 1 or 2 (frequent contact or not).
     */
    private static final int ADD_PLACEHOLDER = -1;
}
