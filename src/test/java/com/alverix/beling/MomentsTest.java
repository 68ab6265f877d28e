/*
 * Exercises the app's moments feed end to end under Robolectric against a local test server. Each
 * test sets up users, posts and comments through direct JSON calls, logs in through the app's own
 * screens, then taps, types and sends in the feed, publish, detail, profile and timeline screens.
 * It checks both the views and what the server returns afterwards. The server-side helpers (call,
 * postAs, moment) log in afresh on each call. The UI-side helpers lay out lists so rows exist,
 * open action popups, send comments through the keyboard action and answer the picture picker.
 */
package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.index.view.moments.MomentsFragment;
import com.alverix.beling.module.moments.view.spannable.LongClickableSpan;
import com.alverix.beling.module.moments.view.widget.CommentsView;
import com.alverix.beling.utils.AccountUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

public class MomentsTest extends AppTestBase {

    /** Calls the server as the user with this phone, as that person's own phone would. */
    private static JsonObject call(String phone, String path, String json) {
        // When phone is non-null, this first calls itself with a null phone against api/loginPass
        // and takes data.token from the reply, so every call logs in again and fails for a user
        // the server does not know yet. The body goes out as UTF-8 JSON and the reply is parsed as
        // one JSON object. Any exception, including an error status that makes getInputStream
        // throw, becomes an AssertionError so the test stops there.
        try {
            String token = phone == null ? null : call(null, "api/loginPass",
                    "{\"phone\":\"" + phone + "\",\"password\":\"123456\"}").getAsJsonObject("data").get("token").getAsString();
            HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The login request itself goes without this header, since it is made with a null
            // phone.
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A new user with the phone posts a moment; returns its id. */
    private static String postAs(String phone, String content) {
        // The user is created only on first use, so posting twice with one phone, as the
        // own-timeline test does, reuses the same account.
        if (server.userIdByPhone(phone) == null) server.createUser(phone, "123456");
        call(phone, "api/article/addArticle", "{\"content\":\"" + content + "\"}");
        // The id is taken from record 0 of page 1 of the user's own list, so the moment just
        // posted is expected to come first; the content is not matched.
        return call(phone, "api/article/myArticleList", "{\"page\":1,\"limit\":20}")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static JsonObject moment(String phone, String id) {
        // Returns the detail reply's data object, fetched with the given user's token; the tests
        // read fields such as ifGive, give and commentVoList from it.
        return call(phone, "api/article/articleDetails", "{\"articleId\":\"" + id + "\"}").getAsJsonObject("data");
    }

    /** Logs in from the app's start as a user made before. */
    private static MainActivity logInAs(String phone) {
        // The activity the login flow starts next is launched and returned as the main screen; the
        // phone must already belong to a server user.
        return launch(nextStarted(logIn(phone, "123456")));
    }

    private static MomentsFragment openMoments(MainActivity main) {
        click(main, R.id.tab_moments);
        // The fragment is looked up among those the support fragment manager holds after the tab
        // click; get() throws if none is a MomentsFragment.
        MomentsFragment fragment = (MomentsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentsFragment).findFirst().get();
        // Waiting for the first refresh to end here keeps later refresh or reload requests from
        // being ignored.
        refreshEnded(fragment);
        return fragment;
    }

    /**
     * Lets the feed's refresh run to its end as the screen does: its header closes after a delay,
     * and a reload asked for before then is ignored.
     */
    private static void refreshEnded(MomentsFragment fragment) {
        // Time is advanced while polling so the header's delayed close can run and the state can
        // return to None.
        waitForAsTimePasses(() -> refresh(fragment).getState() == RefreshState.None);
    }

    private static SmartRefreshLayout refresh(MomentsFragment fragment) {
        return fragment.getView().findViewById(R.id.refresh_layout);
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // A fixed 1080-pixel width and unbounded height are measured and laid out each time, so
        // rows bound after adapter changes exist as child views for findViewByPosition.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View row(View root, int id, int position) {
        // Returns null if no row is laid out at that position.
        return list(root, id).getLayoutManager().findViewByPosition(position);
    }

    private static void clickIn(View root, String text) {
        View view = find(root, text);
        // The text serves as the failure message when no view shows it.
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** Taps the like or comment entry of the popup the "more" button of a feed row opens. */
    private static void popupAction(View row, int id) {
        row.findViewById(R.id.item_iv_action).performClick();
        idle();
        // The popup is taken as the latest one the application shadow recorded, so this must
        // follow the click that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    /** Types into the comment bar and sends with the keyboard's send key. */
    private static void send(EditText input, String text) {
        input.setText(text);
        // Sending goes through the input's editor action, so the listener for the send key handles
        // it rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    /** Taps the text of a comment line of the feed row, as a reply. */
    private static void tapComment(View row, int index) {
        // Child index of the comments view is one comment line.
        TextView line = (TextView) ((CommentsView) row.findViewById(R.id.item_comments)).getChildAt(index);
        Spanned text = (Spanned) line.getText();
        // The line's first LongClickableSpan is clicked directly, as a tap on the text would be;
        // the tests show the next send then becomes a reply to that comment's author.
        text.getSpans(0, text.length(), LongClickableSpan.class)[0].onClick(line);
        idle();
    }

    /** Plays the user choosing a picture in the picker the app opened. */
    private static void pickPicture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A few bytes are written so a real file exists at the path handed to the app.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // All four paths point to the same file, so whichever one the app reads finds it.
        media.setRealPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCutPath(file.getPath());
        media.setMimeType("image/png");
        // The result goes through the static listener PictureSelectionConfig holds, so this must
        // come after the tap that opens the picker.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle();
    }

    @Test
    public void publishWithPictureShowsInFeed() throws Exception {
        MainActivity main = logInAsNewUser("13908000001");
        MomentsFragment fragment = openMoments(main);
        fragment.getView().findViewById(R.id.ll_publish_moment).performClick();
        // The publish button starts another activity, which is launched here from the recorded
        // intent.
        Activity publish = launch(nextStarted(main));
        type(publish, R.id.et_content, "今天天气不错");
        // Tapping the first cell of the picture grid opens the picker that pickPicture then
        // answers.
        row(publish.getWindow().getDecorView(), R.id.rv_pic, 0).findViewById(R.id.fiv).performClick();
        pickPicture("p1.png");
        click(publish, R.id.tv_right);
        // Submitting asks for confirmation; the screen finishes only after it is accepted.
        clickInDialog("确定");
        waitFor(publish::isFinishing);

        // A refresh is started by hand, and the wait lasts until the first moment in the feed
        // holds the posted text.
        refresh(fragment).autoRefresh();
        waitFor(() -> !fragment.mSourceMoments.get().isEmpty()
                && "今天天气不错".equals(fragment.mSourceMoments.get().get(0).getContent()));
        JsonObject m = moment("13908000001", fragment.mSourceMoments.get().get(0).getId());
        // A URL under the server's files/ path shows the picture was uploaded along with the text.
        assertTrue(m.get("imageInput").getAsString().startsWith(server.host() + "files/"));
        View row = row(fragment.getView(), R.id.rv_moments, 0);
        ViewGroup grid = row.findViewById(R.id.gv_nine);
        // One picture gives one cell in the nine-cell grid; after tapping it, the fragment's back
        // handling must consume the press and return true.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        idle();
        assertTrue(fragment.onBackPressed());
    }

    @Test
    public void anotherUserLikesCommentsAndReplies() {
        String id = postAs("13908000002", "招室友");
        // The author's own comment makes the count start at 1, so the app's comment brings it to 2
        // and the reply to 3.
        call("13908000002", "api/article/addComment", "{\"articleId\":\"" + id + "\",\"content\":\"私聊\"}");
        MomentsFragment fragment = openMoments(logInAsNewUser("13908000003"));
        View root = fragment.getView();

        // Row 0 is expected to be this moment, the newest in the feed.
        popupAction(row(root, R.id.rv_moments, 0), R.id.ll_like);
        // The like is confirmed on the server from the liker's side, ifGive becoming 1.
        waitFor(() -> moment("13908000003", id).get("ifGive").getAsInt() == 1);
        popupAction(row(root, R.id.rv_moments, 0), R.id.ll_comment_input);
        send(root.findViewById(R.id.et_comment_input), "我来");
        waitFor(() -> fragment.mSourceMoments.get().get(0).getCommentVoList().size() == 2);
        // Comment 0 is the author's, so the next send is a reply whose replyUid is checked below
        // as the author's id.
        tapComment(row(root, R.id.rv_moments, 0), 0);
        send(root.findViewById(R.id.et_comment_input), "加个好友");
        waitFor(() -> fragment.mSourceMoments.get().get(0).getCommentVoList().size() == 3);

        JsonArray comments = moment("13908000003", id).getAsJsonArray("commentVoList");
        assertEquals("我来", comments.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals(server.userIdByPhone("13908000002"), comments.get(2).getAsJsonObject().get("replyUid").getAsString());
        View row = row(root, R.id.rv_moments, 0);
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.item_comments)).getChildCount());
        // The like line is a heart, a space and the liker's nickname as the server's user record
        // holds it.
        String me = (String) server.user(server.userIdByPhone("13908000003")).get("nickname");
        assertEquals("♥ " + me, ((TextView) row.findViewById(R.id.item_like)).getText().toString());
    }

    @Test
    public void authorLikesCommentsRepliesThenDeletesCommentAndMoment() {
        String id = postAs("13908000004", "周末爬山");
        server.createUser("13908000005", "123456");
        call("13908000005", "api/article/addComment", "{\"articleId\":\"" + id + "\",\"content\":\"带我一个\"}");
        MainActivity main = logInAs("13908000004");
        MomentsFragment fragment = openMoments(main);
        // Tapping the row opens the detail; the intent is kept so the detail's result can be
        // handed back to main later.
        row(fragment.getView(), R.id.rv_moments, 0).performClick();
        Intent opened = nextStarted(main);
        Activity detail = launch(opened);
        // The detail first lists only the other user's comment.
        waitFor(() -> list(detail.getWindow().getDecorView(), R.id.rv_comment).getAdapter().getItemCount() == 1);

        detail.findViewById(R.id.iv_action).performClick();
        idle();
        // In the detail, the action popup opens from iv_action, and its like entry is clicked
        // without idling; the waits below cover the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_like).performClick();
        // Tapping the other user's comment makes only the next send a reply: comment 1 carries
        // their replyUid, while comment 2, sent after it, carries none.
        row(detail.getWindow().getDecorView(), R.id.rv_comment, 0).performClick();
        send(detail.findViewById(R.id.et_comment_input), "好的");
        waitFor(() -> list(detail.getWindow().getDecorView(), R.id.rv_comment).getAdapter().getItemCount() == 2);
        send(detail.findViewById(R.id.et_comment_input), "几点出发");
        waitFor(() -> list(detail.getWindow().getDecorView(), R.id.rv_comment).getAdapter().getItemCount() == 3);
        JsonArray comments = moment("13908000004", id).getAsJsonArray("commentVoList");
        assertEquals(server.userIdByPhone("13908000005"), comments.get(1).getAsJsonObject().get("replyUid").getAsString());
        assertTrue(comments.get(2).getAsJsonObject().get("replyUid") == null || comments.get(2).getAsJsonObject().get("replyUid").isJsonNull());
        // The like is confirmed on the server through give on the author's view.
        waitFor(() -> moment("13908000004", id).get("give").getAsInt() == 1);

        // Tapping the author's own comment at index 2 asks to delete it rather than reply; after
        // confirming, the count falls back to 2.
        row(detail.getWindow().getDecorView(), R.id.rv_comment, 2).performClick();
        clickInDialog("确定");
        waitFor(() -> list(detail.getWindow().getDecorView(), R.id.rv_comment).getAdapter().getItemCount() == 2);
        send(detail.findViewById(R.id.et_comment_input), "改天吧");
        // Waiting for any count but 2 and then asserting 3 checks that exactly one comment was
        // added.
        waitFor(() -> list(detail.getWindow().getDecorView(), R.id.rv_comment).getAdapter().getItemCount() != 2);
        assertEquals(3, list(detail.getWindow().getDecorView(), R.id.rv_comment).getAdapter().getItemCount());
        click(detail, R.id.tv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        // The detail's result is handed to main through receiveResult, so the feed can drop the
        // deleted moment.
        shadowOf(main).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertTrue(fragment.mSourceMoments.get().stream().noneMatch(m -> m.getId().equals(id)));
        // The author's own list on the server is empty afterwards, with a total of 0.
        assertEquals(0, call("13908000004", "api/article/myArticleList", "{}").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void ownTimelineAndCoverAndDeletedMomentLeavesIt() throws Exception {
        postAs("13908000006", "第一条");
        postAs("13908000006", "第二条");
        MainActivity main = logInAs("13908000006");
        MomentsFragment fragment = openMoments(main);
        fragment.getView().findViewById(R.id.iv_moment_back).performClick();
        idle();
        // The dialog iv_moment_back opens has an entry for changing the feed cover, which leads to
        // the picker.
        clickInDialog("更换同城圈封面");
        pickPicture("cover.png");
        // The account's cover URL is set once the upload is saved, and it must equal the myHome
        // value that topUrl returns.
        waitFor(() -> AccountUtil.get().getAccount().getHomeImgUrl() != null);
        String cover = call("13908000006", "api/article/topUrl", "{}").getAsJsonObject("data").get("myHome").getAsString();
        assertTrue(cover.startsWith(server.host() + "files/"));
        assertEquals(cover, AccountUtil.get().getAccount().getHomeImgUrl());

        fragment.getView().findViewById(R.id.ll_my_home_page).performClick();
        Activity mine = launch(nextStarted(main));
        // The user's own timeline lists both posts.
        waitFor(() -> list(mine.getWindow().getDecorView(), R.id.rv_moments).getAdapter().getItemCount() == 2);
        row(mine.getWindow().getDecorView(), R.id.rv_moments, 0).performClick();
        Intent opened = nextStarted(mine);
        Activity detail = launch(opened);
        // The delete button is clicked only once it has become visible.
        waitFor(() -> detail.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        // This time the result goes back to the timeline, which drops the deleted moment, leaving
        // the first post as row 0.
        shadowOf(mine).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertEquals(1, list(mine.getWindow().getDecorView(), R.id.rv_moments).getAdapter().getItemCount());
        assertEquals("第一条", ((TextView) row(mine.getWindow().getDecorView(), R.id.rv_moments, 0).findViewById(R.id.item_tv_content)).getText().toString());
    }

    @Test
    public void switchingAreaByCityOrSchoolChangesTheFeed() {
        server.createUser("13908000007", "123456");
        // Each author's city is set before posting, so the two posts belong to different areas.
        call("13908000007", "api/city", "{\"city\":\"北京\"}");
        postAs("13908000007", "北京见");
        server.createUser("13908000008", "123456");
        call("13908000008", "api/city", "{\"city\":\"上海\"}");
        postAs("13908000008", "上海见");
        MomentsFragment fragment = openMoments(logInAsNewUser("13908000009"));
        View root = fragment.getView();
        // Counting only posts ending in that character leaves out any other moments the feed
        // holds.
        assertEquals(2, fragment.mSourceMoments.get().stream().filter(m -> m.getContent().endsWith("见")).count());

        // Both location permissions are granted before the area switch is tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        root.findViewById(R.id.ll_area).performClick();
        idle();
        clickInDialog("切换同城圈");
        // Choosing this city by name leaves only its post in the feed and shows the city in
        // tv_area.
        clickInDialog("上海");
        waitFor(() -> fragment.mSourceMoments.get().size() == 1);
        assertEquals("上海见", fragment.mSourceMoments.get().get(0).getContent());
        assertEquals("上海", ((TextView) root.findViewById(R.id.tv_area)).getText().toString());

        // The switch started a refresh, which must end before the next area change, or the reload
        // that change asks for is ignored.
        refreshEnded(fragment);
        root.findViewById(R.id.ll_area).performClick();
        idle();
        clickInDialog("切换校友圈");
        // Choosing by school opens a dialog titled with this text; accepting it picks the first
        // entry of api/schoolList, which has no moments, so the empty view shows.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择学校") != null);
        clickInDialog("确定");
        waitFor(() -> fragment.mSourceMoments.get().isEmpty());
        String school = call(null, "api/schoolList", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("schoolName").getAsString();
        assertEquals(school, ((TextView) root.findViewById(R.id.tv_area)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void refusedLikeIsUndoneAndEmptyCommentIsNotSent() {
        String id = postAs("13908000010", "二手自行车");
        MainActivity main = logInAsNewUser("13908000011");
        MomentsFragment fragment = openMoments(main);
        View root = fragment.getView();
        row(root, R.id.rv_moments, 0).performClick();
        Activity detail = launch(nextStarted(main));
        // The detail is open with its author loaded before the author deletes the moment on the
        // server, so both screens hold a moment that no longer exists.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        call("13908000010", "api/article/deleteFrd", "{\"articleId\":\"" + id + "\"}");

        popupAction(row(root, R.id.rv_moments, 0), R.id.ll_like);
        // The server refuses the like with this toast; the like is then undone in the data, and
        // the like line stays hidden.
        waitFor(() -> "动态不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(fragment.mSourceMoments.get().get(0).isLike());
        assertEquals(View.GONE, row(root, R.id.rv_moments, 0).findViewById(R.id.item_like).getVisibility());

        popupAction(row(root, R.id.rv_moments, 0), R.id.ll_comment_input);
        send(root.findViewById(R.id.et_comment_input), "");
        // This is asserted right after sending, with no wait, since the empty text is rejected in
        // the app.
        assertEquals("内容不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.iv_action).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_like).performClick();
        waitFor(() -> "动态不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The detail shows the same refusal and keeps its like list hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.like_list).getVisibility());
    }

    @Test
    public void anotherUsersAvatarLeadsToTheirTimeline() {
        postAs("13908000012", "旧书出售");
        MainActivity main = logInAsNewUser("13908000013");
        MomentsFragment fragment = openMoments(main);
        row(fragment.getView(), R.id.rv_moments, 0).findViewById(R.id.item_iv_head).performClick();
        Activity profile = launch(nextStarted(main));
        // The click sits inside the wait, so it is repeated until a started activity is recorded.
        waitFor(() -> profile.findViewById(R.id.rl_moments).performClick() && shadowOf(profile).peekNextStartedActivity() != null);
        Activity timeline = launch(nextStarted(profile));
        // The other user's timeline shows their single post.
        waitFor(() -> list(timeline.getWindow().getDecorView(), R.id.rv_moments).getAdapter().getItemCount() == 1);
        assertEquals("旧书出售", ((TextView) row(timeline.getWindow().getDecorView(), R.id.rv_moments, 0).findViewById(R.id.item_tv_content)).getText().toString());
    }
}
