// A plain stand-in for Google's open-source licenses screen (com.google.android.gms.oss.licenses), written from
// this app's calls: an activity that shows the title it was started with.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            text = title
            setPadding(padding, padding, padding, padding)
        })
    }
}
