/*
 * Robolectric tests drive the community tab of MainActivity against a local LieServer and check
 * row contents, newest-first order, paging, reloads, error handling, the daily dialog, login
 * gating, votes, likes, avatars and image saving. setUp gives each test a fresh server and app,
 * and tearDown stops the server. publish and feed call the same Retrofit API the app uses, with
 * blocking calls. This puts posts on the server before a tab is opened, and lets a test read the
 * server's view of a post after a UI action. items counts posts only, leaving out the one extra
 * adapter row.
 */
package com.qualatro.moequest;

import static com.qualatro.moequest.AppStart.row;
import static com.qualatro.moequest.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.msc.liedetector.R;
import com.qualatro.moequest.module.commonality.AppSplashActivity;
import com.qualatro.moequest.module.commonality.SingleMeiziDetailsActivity;
import com.qualatro.moequest.module.home.MainActivity;
import com.qualatro.moequest.module.user.LoginActivity;
import com.qualatro.moequest.module.user.TaInfoActivity;
import com.qualatro.moequest.module.user.UserInfoActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SPUtil;

import backend.LieServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Started anew in setUp and stopped in tearDown; some tests also stop it early to make
     * requests fail.
     */
    private LieServer server;

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppStart.serve();
        main = AppStart.start();
        // Starts every test with the flag at 0; dailyDialogShowsOncePerDay sets it to 1 before
        // opening the tab.
        AppSplashActivity.isshowad = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void communityListsPostsNewestFirstAndReloads() throws Exception {
        // Content joins the question and the two choices with '#', and the row shows them split:
        // question as item_content, choices on the buttons.
        publish("alice", "Is the sky green?#yes#no", null);
        publish("carol", "Did you lie today?#lie#truth", null);
        RecyclerView list = openCommunity();
        // carol published last but is expected at row 0, so the list is newest first.
        assertEquals(2, items(list));
        View first = row(list, 0);
        assertEquals("Did you lie today?", text(first, R.id.item_content));
        assertEquals("lie", text(first, R.id.choice_btn1));
        // A fresh post shows its second choice with a zero vote count in the "(n票)" form.
        assertEquals("truth(0票)", text(first, R.id.choice_tv2));
        assertEquals("carol", text(first, R.id.tvNickName));
        assertEquals("0", text(first, R.id.tvZamNum));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), text(first, R.id.tvCreateTime));

        publish("alice", "Third?#a#b", null);
        // Sending this broadcast action makes the community list reload; await polls until the
        // third post has arrived.
        main.sendBroadcast(new Intent("com.msc.liedetector.lie"));
        AppStart.await(() -> items(list) == 3);
        assertEquals("Third?", text(row(list, 0), R.id.item_content));

        publish("alice", "Fourth?#a#b", null);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener, read here by
        // reflection so the refresh runs without a real pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppStart.await(() -> items(list) == 4);
        assertEquals("Fourth?", text(row(list, 0), R.id.item_content));
    }

    @Test
    public void scrollingToTheEndPagesOnPastAFullLastPageAndAfterAReload() throws Exception {
        // Twenty posts exactly fill one page of the size 20 that feed also requests.
        for (int i = 1; i <= 20; i++) {
            publish("alice", "Question " + i + "#a#b", null);
        }
        RecyclerView list = openCommunity();
        AppStart.toEnd(list);
        // Scrolling to the end of a full page still gives 20, because no older posts exist yet.
        assertEquals(20, items(list));

        publish("alice", "Question 21#a#b", null);
        main.sendBroadcast(new Intent("com.msc.liedetector.lie"));
        // After the reload the first page of 20 holds questions 21 down to 2, so Question 2 lands
        // at row 19 and Question 1 is left for the next page.
        AppStart.await(() -> "Question 2".equals(text(row(list, 19), R.id.item_content)));
        // Scrolling back to the top makes sure row 0 is bound before its text is read.
        list.scrollToPosition(0);
        AppStart.idle();
        assertEquals("Question 21", text(row(list, 0), R.id.item_content));
        AppStart.toEnd(list);
        assertEquals(21, items(list));
        // The page fetched after the reload adds only Question 1, the oldest, at row 20.
        assertEquals("Question 1", text(row(list, 20), R.id.item_content));
    }

    @Test
    public void aStoppedServerShowsTheErrorAndStopsTheSpinner() {
        // Stopped before the tab opens, so the first load fails; the list stays empty and the
        // error_message string appears somewhere in the window.
        server.stop();
        RecyclerView list = openCommunity();
        assertEquals(0, items(list));
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.error_message)));
    }

    @Test
    public void aFailedReloadShowsTheClearedListAndAFailedPageIsAskedForAgain() throws Exception {
        // Twenty-one posts make a full first page plus a second page holding only Question 1.
        for (int i = 1; i <= 21; i++) {
            publish("alice", "Question " + i + "#a#b", null);
        }
        RecyclerView list = openCommunity();
        AppStart.toEndPastAFailedPage(list, server);
        assertEquals("Question 1", text(row(list, 20), R.id.item_content));

        // Requests under the "gone/" path fail, so the broadcast reload below fails too.
        RetrofitHelper.baseUrl = server.getUrl() + "gone/";
        main.sendBroadcast(new Intent("com.msc.liedetector.lie"));
        // The failed reload clears the list down to a single child view, and the spinner must have
        // stopped.
        AppStart.await(() -> list.getChildCount() == 1);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void dailyDialogShowsOncePerDay() {
        // The flag is set to 1 so that opening the tab shows the daily dialog.
        AppSplashActivity.isshowad = 1;
        openCommunity();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_next_tv).performClick();
        // Clicking dialog_next_tv stores today's date under sp_first_shipad.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SPUtil.get(main, "sp_first_shipad", "0"));

        // A second start on the same day, with the flag on again, must add no dialog to the shown
        // count.
        int shown = ShadowDialog.getShownDialogs().size();
        main = AppStart.start();
        AppSplashActivity.isshowad = 1;
        openCommunity();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loggedOutActionsOpenTheLogInWhichSetsTheUser() throws Exception {
        publish("alice", "q#a#b", null);
        RecyclerView list = openCommunity();
        View row = row(list, 0);
        // Each of the six row controls, tapped while no user is set, must start LoginActivity;
        // getNextStartedActivity also takes that intent off the queue for the next loop pass.
        for (int id : new int[]{R.id.choice_btn1, R.id.choice_btn2, R.id.layoutZan, R.id.ivHeadImg, R.id.layoutShare, R.id.layoutComment}) {
            row.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The shown tab's ivRightIv also opens the login screen.
        LoginActivity login = AppStart.open(main, AppStart.shown(main).getView().findViewById(R.id.ivRightIv));
        login.findViewById(R.id.login_btn).performClick();
        // Logging in with an empty account only shows the login_hint toast.
        assertEquals(login.getString(R.string.login_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_account_et)).setText("bob");
        login.findViewById(R.id.login_btn).performClick();
        // A filled account becomes RetrofitHelper.userid, and the login screen finishes.
        assertEquals("bob", RetrofitHelper.userid);
        assertTrue(login.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void votesAndLikesAreShownKeptAndCountedByTheServer() throws Exception {
        for (int i = 1; i <= 8; i++) {
            publish("alice", "q" + i + "#a#b", null);
        }
        // Set before the tab opens, so the list is fetched as bob.
        RetrofitHelper.userid = "bob";
        RecyclerView list = openCommunity();
        View voted = row(list, 0);
        // Voting for the second choice reveals vote_result_ll and raises that choice to one vote.
        AppStart.tap(main, voted.findViewById(R.id.choice_btn2));
        assertEquals(View.VISIBLE, voted.findViewById(R.id.vote_result_ll).getVisibility());
        assertEquals("b(1票)", text(voted, R.id.choice_tv2));
        AppStart.idle();
        View bar = voted.findViewById(R.id.myprogress);
        // After layout the vote bar is drawn in green and has no red.
        assertTrue(AppStart.shows(bar, main.getColor(R.color.green)));
        assertFalse(AppStart.shows(bar, main.getColor(R.color.red)));
        // The server's answer to bob must report height 1, isPraise 1 and width 0 for the voted
        // post.
        AppStart.await(() -> feed("bob", 0).optInt("height") == 1 && feed("bob", 0).optInt("isPraise") == 1);
        assertEquals(0, feed("bob", 0).getInt("width"));

        // Scrolling far down and back rebinds row 0, so the vote and like state must come back
        // from the data, not from the old view.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        AppStart.idle();
        View rebound = row(list, 0);
        assertEquals(View.VISIBLE, rebound.findViewById(R.id.vote_result_ll).getVisibility());
        assertEquals("b(1票)", text(rebound, R.id.choice_tv2));
        assertTrue(((CheckBox) rebound.findViewById(R.id.checkZam)).isChecked());
        assertEquals("1", text(rebound, R.id.tvZamNum));
        // Tapping like on an already liked post removes the like: the count drops to 0 and the
        // server reports isPraise 0 and pmax "0".
        AppStart.tap(main, rebound.findViewById(R.id.layoutZan));
        assertEquals("0", text(rebound, R.id.tvZamNum));
        AppStart.await(() -> feed("bob", 0).optInt("isPraise") == 0);
        assertEquals("0", feed("bob", 0).getString("pmax"));

        // A post with no vote is liked directly; the box checks, the count and the server's pmax
        // go to 1, and the count survives rebinding.
        View liked = row(list, 1);
        CheckBox box = liked.findViewById(R.id.checkZam);
        AppStart.tap(main, liked.findViewById(R.id.layoutZan));
        assertTrue(box.isChecked());
        assertEquals("1", text(liked, R.id.tvZamNum));
        AppStart.await(() -> feed("bob", 1).optInt("isPraise") == 1);
        assertEquals("1", feed("bob", 1).getString("pmax"));
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        AppStart.idle();
        assertEquals("1", text(row(list, 1), R.id.tvZamNum));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarsShowAndOpenTheOwnOrTheOtherUsersInfo() throws Exception {
        // bob publishes last, so row 0 is bob's own post and row 1 is alice's.
        publish("alice", "q1#a#b", null);
        publish("bob", "q2#c#d", null);
        RetrofitHelper.userid = "bob";
        RecyclerView list = openCommunity();
        // The avatar is drawn in text_gray.
        assertTrue(AppStart.shows(row(list, 0).findViewById(R.id.ivHeadImg), main.getColor(R.color.text_gray)));
        // An own avatar opens a plain UserInfoActivity, not the TaInfoActivity subclass; another
        // user's avatar opens TaInfoActivity with that user's id.
        UserInfoActivity own = AppStart.open(main, row(list, 0).findViewById(R.id.ivHeadImg));
        assertFalse(own instanceof TaInfoActivity);
        assertEquals(own.getString(R.string.user_id, "bob"), text(own.getWindow().getDecorView(), R.id.user_id_tv));
        TaInfoActivity other = AppStart.open(main, row(list, 1).findViewById(R.id.ivHeadImg));
        assertEquals(other.getString(R.string.user_id, "alice"), text(other.getWindow().getDecorView(), R.id.user_id_tv));
    }

    @Test
    public void anImageOpensFullSizeAndSaves() throws Exception {
        // A 40 by 30 image encoded as JPEG and then as Base64 serves as the post's image.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        publish("alice", "q#a#b", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        RecyclerView list = openCommunity();
        SingleMeiziDetailsActivity details = AppStart.open(main, row(list, 0).findViewById(R.id.item_img));
        // The full-size screen gets the server's img/ address in its "url" extra and loads it into
        // meizi_img.
        assertTrue(details.getIntent().getStringExtra("url").startsWith(server.getUrl() + "img/"));
        AppStart.await(() -> ((android.widget.ImageView) details.findViewById(R.id.meizi_img)).getDrawable() != null);
        // ivRightTv saves the image; a success toast follows and exactly one file ends up in
        // Pictures.
        details.findViewById(R.id.ivRightTv).performClick();
        assertEquals(details.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
    }

    private RecyclerView openCommunity() {
        // tab_2 is the community tab.
        return AppStart.openList(main, R.id.tab_2);
    }

    private static void publish(String user, String content, String image) throws Exception {
        // The server must answer result 1, or the setup fails at once.
        String answer = RetrofitHelper.getEssayApi().feedPublish(user, "1335", content, image, "1").toBlocking().first().string();
        assertEquals(1, new JSONObject(answer).getInt("result"));
    }

    /** The feed at index of the list as the server answers it to user. */
    private static JSONObject feed(String user, int index) {
        try {
            // Fetches the first page of 20 as the given user; index picks a post in newest-first
            // order. Errors become AssertionError, so the method declares no checked exception and
            // can run inside await lambdas.
            String answer = RetrofitHelper.getEssayApi().getFeedApi(user, "1335", "0", "1", "1", "20").toBlocking().first().string();
            return new JSONObject(answer).getJSONArray("feedInfoList").getJSONObject(index);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int items(RecyclerView list) {
        // The adapter holds one row more than there are posts, so two posts give a count of 3 and
        // a result of 2.
        return list.getAdapter().getItemCount() - 1;
    }
}
