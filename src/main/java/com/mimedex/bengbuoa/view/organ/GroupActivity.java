/*
 * Screen that hosts GroupFragment. start opens it, and onCreate places a new fragment into
 * flContainer under the tag "GroupFragment".
 */
package com.mimedex.bengbuoa.view.organ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;

public class GroupActivity extends BaseActivity {

    public static void start(Context context ) {
        Intent starter = new Intent(context, GroupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        // commitNow runs the transaction at once, so the fragment is attached before onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new GroupFragment(), "GroupFragment").commitNow();
    }
}
