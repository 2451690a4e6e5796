/*
 * Menu screen with six clickable rows, each leading to another screen; one row asks for
 * confirmation in a dialog first. initViews sends every row to the single onClick, which picks the
 * target by view id. Two rows open OtherMessageActivity and differ only in the "type" extra. On
 * every resume the "sp_book_lie" preference is re-read, so the row that opens LieBookActivity
 * disappears once that screen has stored "2".
 */
package com.qualatro.moequest.module.lie;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatro.moequest.base.RxBaseFragment;
import com.qualatro.moequest.utils.SPUtil;
import com.qualatro.moequest.utils.ServiceDialog;
import com.msc.liedetector.R;

public class LieDetectorFragment extends RxBaseFragment implements View.OnClickListener {

    /**
     * Package-private so the binder can assign them. They stay null until bound, so initViews and
     * onResume both depend on binding having run.
     */
    TextView titleTv;
    LinearLayout item0Btn;
    LinearLayout item1Btn;
    LinearLayout item2Btn;
    LinearLayout item3Btn;
    LinearLayout messageinfo_ll;
    LinearLayout messageinfo_ll2;



    /**
     * Holds only the value last read in onResume; nothing here writes it back to the preference.
     */
    private String liebook ="0";//0默认，2销毁


    public static LieDetectorFragment newInstance() {
        return new LieDetectorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lie_detector;
    }


    /**
     * Routes each registered row by id. Unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.item0_btn:
                intent = new Intent(getActivity(), FingerActivity.class);
                startActivity(intent);
                break;
            case R.id.item1_btn:
                // This row does not start a screen directly; FaceActivity opens only if the user
                // picks the dialog's next button.
                serviceDialog();
                break;
            case R.id.item2_btn:
                intent = new Intent(getActivity(),VoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.item3_btn:
                intent = new Intent(getActivity(),LieBookActivity.class);
                startActivity(intent);
                break;
            case R.id.messageinfo_ll:
                intent = new Intent(getActivity(), OtherMessageActivity.class);
                // The two message rows open the same activity and differ only in this "type"
                // extra, "message" or "message2".
                intent.putExtra("type","message");
                startActivity(intent);
                break;
            case R.id.messageinfo_ll2:
                intent = new Intent(getActivity(), OtherMessageActivity.class);
                intent.putExtra("type","message2");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initViews() {
        titleTv.setText(R.string.menu_1);

        item0Btn.setOnClickListener(this);
        item1Btn.setOnClickListener(this);
        item2Btn.setOnClickListener(this);
        item3Btn.setOnClickListener(this);

        messageinfo_ll.setOnClickListener(this);
        messageinfo_ll2.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading here rather than in initViews keeps the value fresh each time the user comes
        // back, for example after confirming in LieBookActivity. A missing key yields "0", which
        // keeps the row shown.
        liebook = (String) SPUtil.get(getActivity(),"sp_book_lie","0");
        // Only exactly "2" hides the row; "0" or any other string shows it.
        if(!liebook.equals("2")) {
            item3Btn.setVisibility(View.VISIBLE);
        }else{
            item3Btn.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a dialog from tips_dialog_layout with listeners on its next and cancel ids. Both
     * dismiss it, and only next goes on to FaceActivity.
     */
    public void serviceDialog() {
        ServiceDialog dialog = new ServiceDialog(getActivity(), R.layout.tips_dialog_layout,
                new int[]{R.id.dialog_next_tv, R.id.dialog_cancel_tv}, false);
        dialog.setOnCenterItemClickListener(new ServiceDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ServiceDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_next_tv:
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(),FaceActivity.class);
                        startActivity(intent);

                        break;
                    case R.id.dialog_cancel_tv:
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }
}
