/*
 * On a click, takes the trimmed account text and, unless it is empty, stores it as the
 * process-wide user id that requests and the user info screen read, then closes.
 */
package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.msc.liedetector.R;

/**
 * Log-in stand-in: the server keeps no accounts, so the account entered becomes the user's id.
 */
public class LoginActivity extends RxBaseActivity implements View.OnClickListener {

    private EditText accountEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        accountEt = findViewById(R.id.login_account_et);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void initToolBar() {
        setTitleBar(getString(R.string.login));
    }

    @Override
    public void onClick(View v) {
        // Trimming first makes an entry of only spaces count as empty, so it gets the hint instead
        // of becoming an id.
        String account = accountEt.getText().toString().trim();
        if (account.equals("")) {
            Toast.makeText(this, R.string.login_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitHelper.userid = account;
        finish();
    }
}
