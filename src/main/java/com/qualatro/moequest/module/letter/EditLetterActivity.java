/*
 * Publishes a title and a body through essayPublish. onClick refuses an empty title, shows a
 * progress dialog, sends the trimmed texts off the main thread and handles the answer on it. On
 * success it broadcasts the lie list action and closes. Any other outcome leaves the screen open
 * with the typed text, so the user can try again.
 */
package com.qualatro.moequest.module.letter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.CircleProgress;
import com.msc.liedetector.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Writes a letter, a title and a text, into the lie list; on success the list is told to reload.
 */
public class EditLetterActivity extends RxBaseActivity implements View.OnClickListener {

    private EditText titleEt;

    private EditText textEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_letter;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleEt = findViewById(R.id.letter_title_et);
        textEt = findViewById(R.id.letter_text_et);
        // The publish control is the title bar's right-hand text view. It is wired here because
        // setTitleBar, which runs afterwards in initToolBar, only sets the title and the back
        // icon.
        TextView publishTv = findViewById(R.id.ivRightTv);
        publishTv.setText(R.string.publish);
        publishTv.setOnClickListener(this);
    }

    @Override
    public void initToolBar() {
        setTitleBar(getString(R.string.edit_letter));
    }

    @Override
    public void onClick(View v) {
        String title = titleEt.getText().toString().trim();
        if (title.equals("")) {
            Toast.makeText(this, R.string.letter_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        CircleProgress.showRoundProcessDialog(this);
        // The body is trimmed and may be empty; only the title is required.
        RetrofitHelper.getEssayApi().essayPublish(title, textEt.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody body) {
                        // Both the result path and the error path dismiss the dialog before doing
                        // anything else, so every outcome closes it.
                        CircleProgress.cancelRoundProcessDialog(EditLetterActivity.this);
                        try {
                            // Success means a result of exactly 1. A 0, a missing key or a body
                            // that is not JSON all reach the failure toast below.
                            if (new JSONObject(body.string()).getInt("result") == 1) {
                                Toast.makeText(EditLetterActivity.this, R.string.publish_success, Toast.LENGTH_SHORT).show();
                                // An implicit broadcast with this action; any receiver registered
                                // for it learns that a letter was added.
                                sendBroadcast(new Intent("com.msc.liedetector.lielist"));
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                            // treated as a failed publish
                        }
                        Toast.makeText(EditLetterActivity.this, R.string.publish_fail, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CircleProgress.cancelRoundProcessDialog(EditLetterActivity.this);
                        // A transport error keeps the typed text on screen, so the user can resend
                        // it.
                        Toast.makeText(EditLetterActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
