/*
 * Drives the note screens end to end under Robolectric: the discover and followed feeds, a note's
 * detail page, its comments, a member's profile, publishing with pictures, tags and a place, the
 * camera path across recreation, and reads that fail on the network. Each test logs in through
 * TestApp, builds an activity with its intent extra, clicks views or drags them with pull, then
 * polls with TestApp.waitFor until the asynchronous answer shows up in the views before asserting.
 * The helpers feed, note and picture are shared steps, and the Pictures provider answers media
 * store queries so the gallery has real files to list.
 */
package com.bradetec.activity.note;

import static com.bradetec.activity.user.LoginTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.Main;
import com.bradetec.activity.Screens;
import com.bradetec.activity.gallery.Gallery;
import com.bradetec.activity.gallery.ImageEntranceActivity;
import com.bradetec.activity.search.Search;
import com.bradetec.activity.user.Share;
import com.bradetec.data.CommData;
import com.bradetec.net.table.TableNote;
import com.bradetec.pop.PicSelectPopup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NoteTabTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from the state TestApp.start sets up rather
        // than from what the previous test left.
        TestApp.start();
    }

    /** A finger's drag over a pull-to-refresh view: down (dy > 0) pulls its start, up its end. */
    public static void pull(View view, float dy) {
        // All three events share downTime t and their event times step by 10 ms, so the view reads
        // them as one gesture.
        long t = SystemClock.uptimeMillis();
        // The finger lands at x 50, y 400; with dy 390 the move and release are at y 790, a long
        // downward drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 400 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
    }

    /**
     * Waits until a feed fragment's list holds the given number of notes, then returns the adapter
     * behind it so tests can read items and build rows.
     */
    static NoteDiscoverAdapter feed(View frag, final int notes) {
        final ListView list = ((PullToRefreshListView) frag.findViewById(R.id.plv)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list's adapter is a HeaderViewListAdapter, so its count is the notes plus
                // one wrapping row; feed(frag, 3) waits for 4. Matching the exact count also waits
                // for the load to finish.
                return list.getAdapter().getCount() == notes + 1;
            }
        });
        // Unwraps the header adapter to reach the NoteDiscoverAdapter, whose getItem returns
        // TableNote without header offsets.
        return (NoteDiscoverAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Builds a TableNote carrying only an id and an author id, which is all the detail and comment
     * screens are given through key_intent here.
     */
    static TableNote note(String id, String memberId) {
        TableNote note = new TableNote();
        note.setId(id);
        note.setMemberId(memberId);
        return note;
    }

    @Test
    public void feedsAreLikedRefreshedSearchedAndShared() {
        TestApp.login("13800000001", "123456");
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        // Switches Main to the note tab; settle gives its fragments time to attach before the
        // container is read.
        main.findViewById(R.id.rb_note).performClick();
        TestApp.settle(100);
        // Holds one child per feed: child 0 is the discover feed and child 1 the followed authors'
        // feed, as the two feed calls below use them.
        final ViewGroup frags = (ViewGroup) main.findViewById(R.id.ll_note_container);
        final NoteDiscoverAdapter discover = feed(frags.getChildAt(0), 3);
        assertEquals("新买的洗面奶很好用", discover.getItem(0).getContent());
        assertTrue(discover.getItem(2).isCompliments());

        // getView with a null convertView builds a fresh row bound to item 0, so its like button
        // can be clicked without the list laying out or scrolling.
        discover.getView(0, null, frags).findViewById(R.id.tv_compliment).performClick();
        awaitToast("点赞成功");
        // Kept to compare by identity: a refresh replaces the item objects, so a different
        // reference shows the pulled data has arrived, while comparing content could pass before
        // it does.
        final TableNote before = discover.getItem(0);
        pull(frags.getChildAt(0).findViewById(R.id.plv), 390);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return discover.getItem(0) != before;
            }
        });
        // The refreshed note reports one like and liked by the viewer, so the like sent above was
        // stored and not only shown locally.
        assertEquals("1", discover.getItem(0).getCompliments());
        assertTrue(discover.getItem(0).isCompliments());
        // Item 2 was already liked (asserted at the start), so this click takes the like back,
        // which the cancel toast confirms.
        discover.getView(2, null, frags).findViewById(R.id.tv_compliment).performClick();
        awaitToast("取消赞成功");

        // the followed authors' feed: only 阿花's two notes, the like above withdrawn
        ((ViewGroup) main.findViewById(R.id.ll_cursor2).findViewById(R.id.ll_container)).getChildAt(1).performClick();
        TestApp.settle(100);
        // Waits for three rows: two notes plus the wrapping row.
        NoteDiscoverAdapter attention = feed(frags.getChildAt(1), 2);
        assertEquals("周末带娃去海边", attention.getItem(0).getContent());
        assertEquals("0", attention.getItem(1).getCompliments());
        assertFalse(attention.getItem(1).isCompliments());

        main.findViewById(R.id.ib_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(Search.class.getName(), search.getComponent().getClassName());
        // The search screen is told it was opened from the note tab through key_name; the default
        // 0 passed here would fail the assert if the extra were missing.
        assertEquals(1, search.getIntExtra("key_name", 0));
        attention.getView(0, null, frags).findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Share.class.getName(), share.getComponent().getClassName());
        assertEquals("about", share.getStringExtra("key_intent"));

        // recreated, e.g. on rotation: the restored feeds are reused, the first one shown as its title is
        controller.recreate();
        TestApp.settle(100);
        ViewGroup restored = (ViewGroup) controller.get().findViewById(R.id.ll_note_container);
        // Exactly two children after recreation means the saved fragments were reused, not added
        // again next to new ones.
        assertEquals(2, restored.getChildCount());
        assertEquals(View.VISIBLE, restored.getChildAt(0).getVisibility());
        assertEquals(View.GONE, restored.getChildAt(1).getVisibility());
    }

    @Test
    public void detailFollowsTheAuthorAndItsOwnerDeletesIt() {
        TestApp.login("13800000001", "123456");
        // The viewer is the first member and the note belongs to M2, so this is someone else's
        // note.
        NoteDiscoverDetail detail = Robolectric.buildActivity(NoteDiscoverDetail.class,
                new Intent().putExtra("key_intent", note("NOTE1", "M2"))).setup().get();
        final TextView count = (TextView) detail.findViewById(R.id.tv_count);
        final Button follow = (Button) detail.findViewById(R.id.bt_attention);
        final ViewGroup comments = (ViewGroup) detail.findViewById(R.id.clv_discount);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One condition covers the like and comment count, the follow state and the
                // comment list, so the asserts below run only once the page has fully loaded.
                return count.getText().toString().equals("总共有1个赞，1条评论")
                        && follow.getText().toString().equals("已关注") && comments.getChildCount() == 1;
            }
        });
        // The label text ends with a space, so the expected string keeps it.
        assertEquals("育儿 ", ((TextView) detail.findViewById(R.id.tv_label)).getText().toString());
        // The top right button stays hidden for a note the viewer does not own; for the owner's
        // note below it opens the delete dialog.
        assertEquals(View.GONE, detail.findViewById(R.id.ib_right).getVisibility());
        // Unfollowing and then following again leaves the follow state as it was, for the tests
        // that read it later.
        follow.performClick();
        awaitToast("取消关注！");
        follow.performClick();
        awaitToast("关注成功！");
        // The author's header opens UserDetail with the author's member id, not the note id.
        detail.findViewById(R.id.ll_childhead).performClick();
        Intent author = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserDetail.class.getName(), author.getComponent().getClassName());
        assertEquals("M2", author.getStringExtra("key_intent"));

        // Logs in as the note's author, so the same screen now offers deletion.
        TestApp.login("13800000002", "123456");
        final NoteDiscoverDetail own = Robolectric.buildActivity(NoteDiscoverDetail.class,
                new Intent().putExtra("key_intent", note("NOTE2", "M2"))).setup().get();
        own.findViewById(R.id.ib_right).performClick();
        // Confirms the deletion with the dialog's right button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishes once the delete answer arrives, so waiting on isFinishing
                // avoids racing the toast checked next.
                return own.isFinishing();
            }
        });
        assertEquals("删除笔记成功", ShadowToast.getTextOfLatestToast());
        UserDetail user = Robolectric.buildActivity(UserDetail.class,
                new Intent().putExtra("key_intent", "M2")).setup().get();
        final TextView notes = (TextView) user.findViewById(R.id.tv_userdetail_note_num);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The profile in the profile test shows two notes for this member; one now means
                // the deleted note is gone on the server too.
                return notes.getText().toString().equals("笔记 · 1");
            }
        });
    }
    @Test
    public void commentsArePostedLikedAndLeadToTheCommenter() {
        TestApp.login("13800000001", "123456");
        NoteEvaluate evaluate = Robolectric.buildActivity(NoteEvaluate.class,
                new Intent().putExtra("key_intent", note("NOTE1", "M2"))).setup().get();
        View plv = evaluate.findViewById(R.id.plv_note_evaluate);
        final ListView list = ((PullToRefreshListView) plv).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows: the single existing comment plus the wrapping row.
                return list.getAdapter().getCount() == 2;
            }
        });
        ((TextView) evaluate.findViewById(R.id.et_note_evaluate)).setText("我也想买");
        evaluate.findViewById(R.id.bt_note_evaluate).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The posted comment adds a third row; waiting for it means the post and the
                // reload have both finished.
                return list.getAdapter().getCount() == 3;
            }
        });
        final NoteEvaluateAdapter adapter = (NoteEvaluateAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The new comment is listed first, so the earlier comment moves to index 1.
        assertEquals("我也想买", adapter.getItem(0).getContent());
        adapter.getView(1, null, list).findViewById(R.id.iv_user_praise).performClick();
        awaitToast("点赞成功");
        // Held as Object only to compare by reference after the refresh, as in the feed test.
        final Object before = adapter.getItem(1);
        pull(plv, 390);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItem(1) != before;
            }
        });
        // After the pull the comment reports one like and liked by the viewer, so the like was
        // stored.
        assertEquals("1", adapter.getItem(1).getCompliments());
        assertTrue(adapter.getItem(1).isCompliments());
        adapter.getView(1, null, list).findViewById(R.id.iv_user_praise).performClick();
        awaitToast("取消赞成功");
        // The commenter's avatar opens their profile; the earlier comment was written by M1.
        adapter.getView(1, null, list).findViewById(R.id.iv_head).performClick();
        Intent commenter = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(UserDetail.class.getName(), commenter.getComponent().getClassName());
        assertEquals("M1", commenter.getStringExtra("key_intent"));
    }

    @Test
    public void profileShowsTheMemberAndIsFollowed() {
        TestApp.login("13800000001", "123456");
        UserDetail user = Robolectric.buildActivity(UserDetail.class,
                new Intent().putExtra("key_intent", "M2")).setup().get();
        final TextView fans = (TextView) user.findViewById(R.id.tv_userdetail_fans_num);
        final TextView notes = (TextView) user.findViewById(R.id.tv_userdetail_note_num);
        final ImageView followIcon = (ImageView) user.findViewById(R.id.iv_userdetail_add_attention);
        // Drawables loaded from the same resource share one ConstantState, so comparing it tells
        // which icon the ImageView shows.
        final Drawable.ConstantState followed = user.getResources().getDrawable(R.drawable.already_attention)
                .getConstantState();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking that the fan text is non-empty waits for the load, so the exact fan
                // count can be asserted afterwards with a clear message.
                return notes.getText().toString().equals("笔记 · 2") && fans.getText().length() > 0
                        && followIcon.getDrawable() != null && followIcon.getDrawable().getConstantState() == followed;
            }
        });
        assertEquals("阿花", ((TextView) user.findViewById(R.id.tv_userdetail_name)).getText().toString());
        assertEquals("1个我的粉丝", fans.getText().toString());
        assertEquals("广州", ((TextView) user.findViewById(R.id.tv_userdetail_position)).getText().toString());
        user.findViewById(R.id.iv_userdetail_add_attention).performClick();
        awaitToast("取消关注！");
        // A new UserDetail reloads from the server, so zero fans and the add icon prove the
        // unfollow was stored and not only redrawn.
        UserDetail again = Robolectric.buildActivity(UserDetail.class,
                new Intent().putExtra("key_intent", "M2")).setup().get();
        final TextView fansNow = (TextView) again.findViewById(R.id.tv_userdetail_fans_num);
        final ImageView followAgain = (ImageView) again.findViewById(R.id.iv_userdetail_add_attention);
        final Drawable.ConstantState notFollowed = again.getResources().getDrawable(R.drawable.add_attention)
                .getConstantState();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fansNow.getText().toString().equals("0个我的粉丝") && followAgain.getDrawable() != null
                        && followAgain.getDrawable().getConstantState() == notFollowed;
            }
        });
        // Following again restores the relation that the other tests' data expects.
        again.findViewById(R.id.iv_userdetail_add_attention).performClick();
        awaitToast("关注成功！");
        // The profile's notes sit in a pull-to-refresh grid; the inner GridView is what carries
        // the adapter and the item clicks.
        final GridView grid = (GridView) ((com.handmark.pulltorefresh.library.PullToRefreshGridView)
                again.findViewById(R.id.gv_userdetail)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the member's second note, which opens its detail with that TableNote as
        // key_intent.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(NoteDiscoverDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("NOTE2", ((TableNote) detail.getSerializableExtra("key_intent")).getId());
    }
    /** The device's media store: the pictures of the test, no thumbnails. */
    public static class Pictures extends ContentProvider {
        /**
         * Static, so it is set before the provider is created and stays shared across tests; it
         * starts empty, and a test that does not set it sees the last value another test left.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, in the caller's order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any query whose path contains thumbnails gets the empty cursor, so the gallery finds
            // no thumbnails and has to use the pictures themselves.
            for (int i = 0; i < paths.length && !uri.getPath().contains("thumbnails"); i++) {
                Map<String, Object> row = new HashMap<String, Object>();
                // Each row's _ID is its index in paths, and every picture is in the same bucket,
                // so the gallery shows them as one album.
                row.put(MediaStore.Images.Media._ID, i);
                row.put(MediaStore.Images.Media.BUCKET_ID, "1");
                row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
                row.put(MediaStore.Images.Media.DATA, paths[i]);
                row.put(MediaStore.Images.Media.DISPLAY_NAME, new File(paths[i]).getName());
                // Copies the row into projection order; a requested column that is not in the map
                // is left null.
                Object[] values = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) {
                    values[j] = row.get(projection[j]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** A camera's output file is scanned in; its content uri is left out. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing: insert returns no uri and the other two
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes an 8 by 8 PNG into the app's cache directory and returns its path, giving the
     * provider's DATA column a real file to decode.
     */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void aNoteIsPublishedWithPicturesTagsAndPlace() throws Exception {
        TestApp.login("13800000001", "123456");
        // The paths are set before the provider is created, so its first query already lists both
        // pictures.
        Pictures.paths = new String[] { picture("a.png"), picture("b.png") };
        // Registers the provider under the authority "media", the one the MediaStore content uris
        // use.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        ImageEntranceActivity entrance = Robolectric.buildActivity(ImageEntranceActivity.class).setup().get();
        entrance.findViewById(R.id.bt_gallery).performClick();
        // The gallery is started for a result, with request code 1001 asserted.
        ShadowActivity.IntentForResult pick = shadowOf(entrance).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        // The gallery is built from the same intent the entrance sent.
        Gallery gallery = Robolectric.buildActivity(Gallery.class, pick.intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.toggle_button).performClick();
        }
        // The button counts the two toggled pictures against a limit of nine.
        assertEquals("完成(2/9)", ((TextView) gallery.findViewById(R.id.bt_complete)).getText().toString());
        gallery.findViewById(R.id.bt_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Only the OK code reaches the entrance here; the gallery's result intent is not passed
        // on, and the request's own intent is given as the data.
        shadowOf(entrance).receiveResult(pick.intent, Activity.RESULT_OK, null);

        ActivityController<WriteNote> controller = Robolectric.buildActivity(WriteNote.class,
                shadowOf(entrance).getNextStartedActivity()).setup();
        WriteNote write = controller.get();
        GridView photos = (GridView) write.findViewById(R.id.cgv_select);
        // Three cells: the two chosen pictures plus one extra cell.
        assertEquals(3, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        PictureDetail preview = Robolectric.buildActivity(PictureDetail.class,
                shadowOf(write).getNextStartedActivity()).setup().get();
        // The preview's top right button removes the shown picture, so the counter drops from two
        // to one.
        preview.findViewById(R.id.ib_right).performClick();
        assertEquals("完成(1/9)", ((TextView) preview.findViewById(R.id.bt_pic_ok)).getText().toString());
        // Pausing and resuming makes WriteNote redraw from the current selection: one picture plus
        // the extra cell.
        controller.pause().resume();
        assertEquals(2, photos.getAdapter().getCount());

        write.findViewById(R.id.tv_sign).performClick();
        ShadowActivity.IntentForResult tags = shadowOf(write).getNextStartedActivityForResult();
        NoteSign sign = Robolectric.buildActivity(NoteSign.class, tags.intent).setup().get();
        // the keyboard is asked for the tag field, which takes focus first
        assertTrue(sign.findViewById(R.id.et_keyword).isFocused());
        // typed fast: only the answer for the last text is listed, after the row that adds the text
        ((TextView) sign.findViewById(R.id.et_keyword)).setText("育");
        ((TextView) sign.findViewById(R.id.et_keyword)).setText("育儿");
        TestApp.waitFor(Screens::answered);
        ListView suggestions = (ListView) sign.findViewById(R.id.lv_associate);
        assertEquals(2, suggestions.getAdapter().getCount());
        // Position 1 picks the suggestion rather than the row that adds the typed text.
        suggestions.performItemClick(null, 1, 1);
        // done on the emptied field adds no blank tag
        sign.findViewById(R.id.bt_search).performClick();
        sign.findViewById(R.id.ib_back).performClick();
        // Passes the tag screen's own result intent back to WriteNote, which then shows the chosen
        // tag as one chip.
        shadowOf(write).receiveResult(tags.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals(1, ((ViewGroup) write.findViewById(R.id.wl_sign)).getChildCount());

        // Sets a fixed location for the click below; the finally block resets it so no later test
        // sees it.
        LocationClient.setLocationForTest("广东省", "深圳市", "南山区", 113.9, 22.5);
        try {
            write.findViewById(R.id.tv_location).performClick();
            // Gives the location answer time to reach the screen before the note is sent.
            TestApp.settle(50);
        } finally {
            LocationClient.setLocationForTest(null, null, null, 0, 0);
        }
        ((TextView) write.findViewById(R.id.et_status)).setText("海边的日落");
        write.findViewById(R.id.bt_right).performClick();
        awaitToast("发布成功~");

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.rb_note).performClick();
        TestApp.settle(100);
        // The discover feed now holds four notes, the published one first.
        TableNote published = feed(main.findViewById(R.id.ll_note_container), 4).getItem(0);
        assertEquals("海边的日落", published.getContent());
        // The province, city and district given above are joined with single spaces.
        assertEquals("广东省 深圳市 南山区", published.getPosition());
        // One image, because one of the two pictures was removed in the preview.
        assertEquals(1, published.getImg_List().size());
        assertEquals("育儿", published.getSign_List().get(0).getSign_Name());
    }

    @Test
    public void aPhotoIsKeptWhenItsScreenIsRecreatedWhileTheCameraIsInFront() {
        // The selection list is static and shared, so it is emptied first to keep pictures from
        // earlier tests out of the counts.
        CommData.selectBitmapList.clear();
        // Marks external storage as mounted for the camera path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider is created for the camera's output scan, which call answers with an empty
        // Bundle.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        ActivityController<ImageEntranceActivity> entrance = Robolectric.buildActivity(ImageEntranceActivity.class).setup();
        entrance.get().findViewById(R.id.bt_camera).performClick();
        assertEquals(2, shadowOf(entrance.get()).getNextStartedActivityForResult().requestCode);
        // Recreates the entrance while the camera is in front, so the result goes to a new
        // instance that must still know where the photo went.
        entrance.recreate();
        // The data is null: the camera result carries no intent, only the OK code.
        shadowOf(entrance.get()).callOnActivityResult(2, Activity.RESULT_OK, null);
        ActivityController<WriteNote> write = Robolectric.buildActivity(WriteNote.class,
                shadowOf(entrance.get()).getNextStartedActivity()).setup();
        GridView photos = (GridView) write.get().findViewById(R.id.cgv_select);
        // One photo plus the extra cell.
        assertEquals(2, photos.getAdapter().getCount());

        // the note's own picker: its camera row, the note screen recreated while the camera is in front
        photos.performItemClick(photos, 1, 1);
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.clv);
        // Row 0 is the picker's camera row, confirmed by request code 2 below.
        rows.performItemClick(null, 0, 0);
        // Runs the tasks already queued, so the camera request is sent before it is checked.
        TestApp.settle(0);
        assertEquals(2, shadowOf(write.get()).getNextStartedActivityForResult().requestCode);
        // The note screen is recreated and paused, and the result arrives before resume, the order
        // an activity sees when returning from the camera.
        write.recreate().pause();
        shadowOf(write.get()).callOnActivityResult(2, Activity.RESULT_OK, null);
        write.resume();
        // The second photo joins the first, so two photos plus the extra cell.
        assertEquals(3, ((GridView) write.get().findViewById(R.id.cgv_select)).getAdapter().getCount());
        // rows a caller gives the picker replace its own
        PicSelectPopup picker = new PicSelectPopup(write.get());
        // Given a single row, the picker lists only that row instead of its own.
        picker.setData(new String[] { "拍照" }, null);
        assertEquals(1, ((ListView) picker.getContentView().findViewById(R.id.clv)).getAdapter().getCount());
        // Finishing and destroying the note screen empties the shared selection list, as the
        // assert below checks.
        write.get().finish();
        write.destroy();
        assertTrue(CommData.selectBitmapList.isEmpty());
    }

    @Test
    public void readsThatFailOnTheNetworkLeaveTheScreensUsable() {
        TestApp.login("13800000001", "123456");
        // Saved so the working server can be restored halfway through the test.
        String server = System.getProperty("bradetec.server");
        // Nothing listens on port 1 of the loopback address, so every request made from here on
        // fails.
        System.setProperty("bradetec.server", "http://127.0.0.1:1/ds/");
        // the comments' first read fails: its progress dialog is closed
        Robolectric.buildActivity(NoteEvaluate.class,
                new Intent().putExtra("key_intent", note("NOTE1", "M2"))).setup();
        TestApp.waitFor(Screens::answered);
        // The latest dialog is the comments screen's progress dialog; it must be closed after the
        // failed read.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a failed pull for more notes ends, and the next pull asks for the same page
        UserDetail user = Robolectric.buildActivity(UserDetail.class,
                new Intent().putExtra("key_intent", "M2")).setup().get();
        View grid = user.findViewById(R.id.gv_userdetail);
        TestApp.waitFor(Screens::answered);
        // This pull asks for more notes while requests still fail.
        pull(grid, 390);
        TestApp.waitFor(Screens::answered);
        // Restores the working server before the next pull.
        System.setProperty("bradetec.server", server);
        pull(grid, 390);
        GridView notes = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) grid).getRefreshableView();
        // Two notes show after the second pull, so the failed pull did not move the page on.
        TestApp.waitFor(() -> notes.getAdapter().getCount() == 2);
    }
}
