/*
 * Screen for publishing a text post with an optional photo. initViews routes the publish button,
 * the back button and the image view to onClick. Tapping the image runs addImage, which builds the
 * gallery config and then checks storage permission. The single-photo picker opens either at once
 * or later from onRequestPermissionsResult. The picker callback shows the chosen photo and stores
 * an encoded string of it in imageStr. Tapping publish reads the text into content and calls
 * feedPublish, which posts content and imageStr on an I/O thread and handles the reply on the main
 * thread.
 */
package com.qualatro.moequest.module.lie;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.qualatro.moequest.MyGlideImage.MyGlideImageLoader;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.BitmapResizeUtil;
import com.qualatro.moequest.utils.CircleProgress;
import com.qualatro.moequest.utils.SPUtil;
import com.msc.liedetector.R;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiePublishActivity extends RxBaseActivity implements View.OnClickListener{


    TextView titleTv;

    TextView publishTv;

    ImageView leftIv;

    ImageView ivContentImage;

    EditText etContent;

    EditText etContent0;

    EditText etContent1;

    /**
     * Handed to the picker as its list of already-chosen paths.
     */
    private List<String> mNavHeaderImgPaths = new ArrayList<>();

    private GalleryConfig mGalleryConfig;

    /**
     * Set by the picker callback from the chosen photo. It stays null if no photo was picked
     * before publishing.
     */
    private String imageStr;

    /**
     * Trimmed post text plus a fixed tag suffix, built in onClick just before feedPublish reads
     * it.
     */
    private String content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lie_publish;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Clicks on all three views go through onClick, which switches on the view ID.
        titleTv.setText(R.string.feed_publish);
        publishTv.setText(R.string.publish);
        publishTv.setOnClickListener(this);
        leftIv.setBackgroundResource(R.mipmap.icon_back);
        leftIv.setOnClickListener(this);
        ivContentImage.setOnClickListener(this);
    }

    /**
     * The config must be built first, because both places that open the gallery (initPermissions
     * and onRequestPermissionsResult) read mGalleryConfig.
     */
    private void addImage() {
        initGalleryConfig();
        initPermissions();
    }

    private void initGalleryConfig() {
        mGalleryConfig = new GalleryConfig.Builder()
                .imageLoader(new MyGlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(imgTakeListener)        // 监听接口
                .pathList(mNavHeaderImgPaths)             // 记录已选的图片
                .multiSelect(false)                       // 是否多选
                .crop(false)                              // 是否裁剪
                .isShowCamera(false)                      // 是否显示相机按钮
                .filePath("/WanAn")                     // 图片存放路径
                .build();
    }

    /**
     * Three outcomes. If permission is already granted, the picker opens. If the system says a
     * rationale should be shown, only a toast pointing to the app settings appears and nothing is
     * requested. Otherwise the permission is requested with code 8, and the picker opens later in
     * onRequestPermissionsResult.
     */
    private void initPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请在 设置-应用管理 中开启此应用的存储权限", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        8);
            }
        } else {
            GalleryPick.getInstance().setGalleryConfig(mGalleryConfig).open(this);
        }
    }

    /**
     * Handles only the code 8 request made in initPermissions. An empty result array or a denial
     * leaves the picker closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 8 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GalleryPick.getInstance().setGalleryConfig(mGalleryConfig).open(this);
            }
        }
    }


    IHandlerCallBack imgTakeListener = new IHandlerCallBack() {

        @Override
        public void onStart() {

        }

        // multiSelect is false, so only the first path is used. It is saved under the preference
        // key header_img_path, loaded into ivContentImage with Glide, and converted by
        // BitmapResizeUtil into the string sent as the post image.
        @Override
        public void onSuccess(List<String> photoList) {

            SPUtil.put(LiePublishActivity.this, "header_img_path", photoList.get(0));
            Glide.with(LiePublishActivity.this).load(photoList.get(0)).into(ivContentImage);
            imageStr = BitmapResizeUtil.getBase64ToBitmap(photoList.get(0));
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };



    /**
     * Shows a round progress dialog, then calls the essay API's feedPublish with the current user
     * id, content and imageStr plus fixed arguments. subscribeOn runs the request on the I/O
     * scheduler, and observeOn delivers the callbacks on the main thread so they can touch the UI.
     * Every path below cancels the dialog: success, rejection, unparsable reply and request error.
     */
    public void feedPublish() {
        CircleProgress.showRoundProcessDialog(this);

        RetrofitHelper.getEssayApi().feedPublish(RetrofitHelper.userid,
                "1335", content,  imageStr, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {

                    // Stays -1 unless the reply is parsed; a result of 1 means success.
                    int resultCode = -1;

                    @Override
                    public void call(ResponseBody responseBody) {

                        try {
                            // Reading the body can throw IOException, which the outer catch
                            // handles. JSON errors, including a missing result key, land in the
                            // inner catch and are shown as a publish failure.
                            String msg = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                resultCode = jsonObject.getInt("result");
                                if (resultCode == 1) {
                                    Toast.makeText(LiePublishActivity.this, getString(R.string.publish_success), Toast.LENGTH_SHORT).show();
                                    // On success the screen finishes and a broadcast with action
                                    // com.msc.liedetector.lie is sent, so receivers registered for
                                    // that action can react to the new post.
                                    finish();
                                    Intent intent = new Intent();
                                    intent.setAction("com.msc.liedetector.lie");
                                    sendBroadcast(intent);
                                } else {
                                    Toast.makeText(LiePublishActivity.this, getString(R.string.publish_fail), Toast.LENGTH_SHORT).show();
                                }
                                CircleProgress.cancelRoundProcessDialog(LiePublishActivity.this);
                            } catch (Exception e) {
                                Toast.makeText(LiePublishActivity.this, getString(R.string.publish_fail), Toast.LENGTH_SHORT).show();
                                CircleProgress.cancelRoundProcessDialog(LiePublishActivity.this);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(LiePublishActivity.this, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                            CircleProgress.cancelRoundProcessDialog(LiePublishActivity.this);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Network and request errors arrive here instead of in the success action.
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(LiePublishActivity.this, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                        CircleProgress.cancelRoundProcessDialog(LiePublishActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivContentImage:
                addImage();
                break;
            case R.id.ivLeftIv:
                finish();
                break;
            case R.id.ivRightTv:
                // content is built before the emptiness check. For input "  hi " it becomes
                // "hi#谎言#真话". Empty or whitespace-only input shows the topic-cannot-be-empty toast
                // and breaks without publishing.
                content = etContent.getText().toString().trim()+"#谎言#真话";
                if(etContent.getText().toString().trim().equals("")){
                    Toast.makeText(LiePublishActivity.this, "主题不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                feedPublish();
                break;
        }
    }


}
