/*
 * Runs a fixed startup sequence for subclasses: set the theme, set the layout, then initView,
 * initListener and initData in that order.
 */
package top.limuyang2.photolibrary.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

abstract class LBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(getLayout())

        initView(savedInstanceState)
        initListener()
        initData()
    }

    abstract fun getLayout(): Int

    abstract fun getThemeId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initListener()

    abstract fun initData()

}
