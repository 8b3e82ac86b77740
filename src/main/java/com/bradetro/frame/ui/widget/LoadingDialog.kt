/*
 * A progress dialog in the LoadingThemeDialog style that inflates its layout in onCreate. By
 * default it can be cancelled by touching outside or pressing back.
 */
package com.bradetro.frame.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.bradetro.frame.R
import com.bradetro.frame.databinding.DialogProgressbarBinding

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingThemeDialog) {
    /**
     * Assigned in onCreate, which Dialog runs during the first show. That is why each show calls
     * super.show() before touching binding.
     */
    lateinit var binding : DialogProgressbarBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogProgressbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    fun show(msg: String) {
        super.show()
        // An empty message keeps the text from the layout or from the previous call.
        if(msg.isNotEmpty())
            binding.tvProgress.text = msg
    }

    fun show(msg: String,cancelable :Boolean) {
        super.show()
        if(msg.isNotEmpty())
            binding.tvProgress.text = msg
        // The cancel flags stay set for later plain show(msg) calls, because onCreate runs only
        // once.
        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
    }
}
