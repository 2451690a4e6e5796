/*
 * Robolectric tests with native graphics publish posts, comments and letters through the app's
 * screens against a local LieServer. They check the validation toasts, the handling of failed or
 * wrong server answers, and how the community list (tab_2) and the lie list (tab_3) update
 * afterwards. setUp starts the server and the app and sets the user to bob; tearDown stops the
 * server. write finds the write control of whichever tab is shown, and items leaves out the
 * community list's extra row.
 */
package com.qualatro.moequest;

import static com.qualatro.moequest.AppStart.row;
import static com.qualatro.moequest.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.msc.liedetector.R;
import com.qualatro.moequest.module.feed.FeedDetailActivity;
import com.qualatro.moequest.module.home.MainActivity;
import com.qualatro.moequest.module.letter.EditLetterActivity;
import com.qualatro.moequest.module.lie.LiePublishActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import backend.LieServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    private LieServer server;

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppStart.serve();
        main = AppStart.start();
        RetrofitHelper.userid = "bob";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPostWithAPickedImageShowsInTheCommunity() throws Exception {
        // A 60 by 40 JPEG written into Pictures gives the image picker an item, and storage
        // permission is granted so the picker can read it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.jpg"))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView list = open(R.id.tab_2);
        LiePublishActivity publish = AppStart.open(main, write());
        publish.findViewById(R.id.ivRightTv).performClick();
        // Publishing with empty content only shows the "主题不能为空" toast.
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());

        Activity picker = AppStart.open(publish, publish.findViewById(R.id.ivContentImage));
        ((GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        ((EditText) publish.findViewById(R.id.etContent)).setText("Am I lying?");
        publish.findViewById(R.id.ivRightTv).performClick();
        // Success finishes the publish screen with a publish_success toast, and the community list
        // then reloads to one post.
        AppStart.await(publish::isFinishing);
        assertEquals(publish.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        AppStart.await(() -> items(list) == 1);
        View row = row(list, 0);
        assertEquals("Am I lying?", text(row, R.id.item_content));
        // Content without '#' choices gets "谎言" as its first choice label.
        assertEquals("谎言", text(row, R.id.choice_btn1));
        // The row keeps its image address as a view tag under that resource key, pointing into the
        // server's img/ path.
        assertTrue(((String) row.findViewById(R.id.item_img).getTag(com.umeng.umzid.R.string.app_name)).startsWith(server.getUrl() + "img/"));
    }

    @Test
    public void publishingWithoutAnImageOrWithoutAWorkingServer() throws Exception {
        RecyclerView list = open(R.id.tab_2);
        LiePublishActivity publish = AppStart.open(main, write());
        ((EditText) publish.findViewById(R.id.etContent)).setText("Text alone");
        // An empty userid makes the publish fail with the publish_fail toast.
        RetrofitHelper.userid = "";
        publish.findViewById(R.id.ivRightTv).performClick();
        AppStart.await(() -> publish.getString(R.string.publish_fail).equals(ShadowToast.getTextOfLatestToast()));

        RetrofitHelper.userid = "bob";
        publish.findViewById(R.id.ivRightTv).performClick();
        AppStart.await(publish::isFinishing);
        AppStart.await(() -> items(list) == 1);
        // A post published without an image hides item_img.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_img).getVisibility());

        // With the server stopped the request cannot connect and the error_message toast shows.
        server.stop();
        LiePublishActivity again = AppStart.open(main, write());
        ((EditText) again.findViewById(R.id.etContent)).setText("No server");
        again.findViewById(R.id.ivRightTv).performClick();
        AppStart.await(() -> again.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast()));

        // A stand-alone server on a free port (port 0) answers 200 with HTML instead of JSON; that
        // gives publish_fail, and the progress dialog must be closed.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>busy</html>".getBytes());
            exchange.close();
        });
        page.start();
        RetrofitHelper.baseUrl = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
        again.findViewById(R.id.ivRightTv).performClick();
        AppStart.await(() -> again.getString(R.string.publish_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        page.stop(0);
    }

    @Test
    public void commentsListPostAndReply() throws Exception {
        // A post by alice with one comment exists before the tab opens.
        RetrofitHelper.getEssayApi().feedPublish("alice", "1335", "q#a#b", null, "1").toBlocking().first();
        RetrofitHelper.getEssayApi().feedCommentPublish("1", "alice", "first!").toBlocking().first();
        RecyclerView feeds = open(R.id.tab_2);
        FeedDetailActivity detail = AppStart.open(main, row(feeds, 0).findViewById(R.id.layoutComment));
        RecyclerView comments = detail.findViewById(R.id.comment_recycle);
        AppStart.await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("first!", text(row(comments, 0), R.id.tvComment));

        // Sending an empty comment only shows the comment_empty toast.
        detail.findViewById(R.id.comment_send_tv).performClick();
        assertEquals(detail.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        detail.etCommentText.setText("second");
        detail.findViewById(R.id.comment_send_tv).performClick();
        AppStart.await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("bob", text(row(comments, 1), R.id.tvNickName));
        // A sent comment appears under bob and clears the input.
        assertEquals("", detail.etCommentText.getText().toString());

        // Reply fills the input with "回复" plus the commenter's name and a colon, and focuses it.
        row(comments, 0).findViewById(R.id.layoutReplyComment).performClick();
        assertEquals("回复alice:", detail.etCommentText.getText().toString());
        assertTrue(detail.etCommentText.hasFocus());
    }

    @Test
    public void aLetterWrittenAppearsInTheLieListWhichPagesPast20AgainAfterTheReload() throws Exception {
        // Twenty letters fill the lie list's first page.
        for (int i = 1; i <= 20; i++) {
            RetrofitHelper.getEssayApi().essayPublish("Lie " + i, "text " + i).toBlocking().first();
        }
        RecyclerView list = open(R.id.tab_3);
        AppStart.toEnd(list);
        EditLetterActivity letter = AppStart.open(main, write());
        letter.findViewById(R.id.ivRightTv).performClick();
        // A letter without a title only shows the letter_title_empty toast.
        assertEquals(letter.getString(R.string.letter_title_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) letter.findViewById(R.id.letter_title_et)).setText("My lie");
        ((EditText) letter.findViewById(R.id.letter_text_et)).setText("<b>I never lie</b>");
        letter.findViewById(R.id.ivRightTv).performClick();
        AppStart.await(letter::isFinishing);
        // After the reload the new letter is newest, so the page pushes Lie 2 to row 20; the lie
        // list holds two extra rows, with letters starting at row 1.
        AppStart.await(() -> "Lie 2".equals(text(row(list, 20), R.id.item_essay_title)));
        list.scrollToPosition(0);
        AppStart.idle();
        assertEquals("My lie", text(row(list, 1), R.id.item_essay_title));
        // The HTML tags of the letter text are not shown, only its text.
        assertEquals("I never lie", text(row(list, 1), R.id.item_essay_content));
        assertEquals(20, list.getAdapter().getItemCount() - 2);

        AppStart.toEnd(list);
        // Paging on after the reload adds Lie 1 at row 21.
        assertEquals(21, list.getAdapter().getItemCount() - 2);
        assertEquals("Lie 1", text(row(list, 21), R.id.item_essay_title));
    }

    @Test
    public void aFailedLieListReloadShowsTheClearedListAndAFailedPageIsAskedForAgain() throws Exception {
        // Twenty-one letters make a full page plus a one-letter page.
        for (int i = 1; i <= 21; i++) {
            RetrofitHelper.getEssayApi().essayPublish("Lie " + i, "text " + i).toBlocking().first();
        }
        RecyclerView list = open(R.id.tab_3);
        AppStart.toEndPastAFailedPage(list, server);
        assertEquals("Lie 1", text(row(list, 21), R.id.item_essay_title));

        RetrofitHelper.baseUrl = server.getUrl() + "gone/";
        // This broadcast action reloads the lie list; under the "gone/" path the reload fails,
        // leaving two child views and a stopped spinner.
        main.sendBroadcast(new Intent("com.msc.liedetector.lielist"));
        AppStart.await(() -> list.getChildCount() == 2);
        assertFalse(((SwipeRefreshLayout) AppStart.shown(main).getView().findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    private RecyclerView open(int tabId) {
        return AppStart.openList(main, tabId);
    }

    /** The write control of the list tab shown. */
    private View write() {
        // ivRightIv of the shown tab opens that tab's writing screen: LiePublishActivity on tab_2,
        // EditLetterActivity on tab_3.
        return AppStart.shown(main).getView().findViewById(R.id.ivRightIv);
    }

    private static int items(RecyclerView list) {
        // The community adapter holds one row more than there are posts.
        return list.getAdapter().getItemCount() - 1;
    }
}
