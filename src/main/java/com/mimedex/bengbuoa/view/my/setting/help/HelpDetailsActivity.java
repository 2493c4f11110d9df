/*
 * Shows the title and content of one help entry, which arrives as the parcelable extra
 * "help_info". start packs the entry, and onCreate binds the views and fills them from it. If the
 * extra is missing, both text views keep their layout text.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.HelpInfo;
import com.mimedex.bengbuoa.widget.TopBar;

@Deprecated
public class HelpDetailsActivity extends BaseActivity
{
	@BindView(R.id.topbar)
	TopBar topbar;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_content)
	TextView tvContent;
	
	public static void start(Context context, HelpInfo info)
	{
		Intent intent = new Intent(context, HelpDetailsActivity.class);
		// The key must match the one read in initView.
		intent.putExtra("help_info", info);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_details);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView()
	{
		// Top bar clicks go to this activity through the BaseActivity callbacks.
		topbar.setTopBarClickListener(this);
		HelpInfo helpInfo = getIntent().getParcelableExtra("help_info");
		if (helpInfo != null)
		{
			tvTitle.setText(helpInfo.title);
			tvContent.setText(helpInfo.content);
		}
	}
}
