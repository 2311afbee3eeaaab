/*
 * Tests the mine tab in Main and the screens it opens: profile edits, own notes, follows, fans,
 * messages and likes. Data is seeded either as server rows through add(), or through Task calls
 * whose replies are counted in the static writes field until awaitWrites sees them all. Logins
 * switch which member (M1, M2) the screens read for, and M3 appears as a fan and followed member.
 * Paging is checked with pagesOnAfterAFailedPull, which takes a list through one pull that fails
 * and then pulls that succeed.
 */
package com.bradetec.activity.mine;

import static com.bradetec.activity.user.LoginTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.Main;
import com.bradetec.activity.Screens;
import com.bradetec.activity.address.Address;
import com.bradetec.activity.collect.Collect;
import com.bradetec.activity.coupon.CouponsList;
import com.bradetec.activity.note.NoteDiscoverDetail;
import com.bradetec.activity.note.NoteTabTest;
import com.bradetec.activity.note.UserDetail;
import com.bradetec.activity.order.OrderList;
import com.bradetec.activity.user.Help;
import com.bradetec.activity.user.Invite;
import com.bradetec.activity.user.Login;
import com.bradetec.activity.user.Setting;
import com.bradetec.bean.MenuBean;
import com.bradetec.data.UserData;
import com.bradetec.net.BMJson;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNet;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableAttention;
import com.bradetec.net.table.TableCompliment1;
import com.bradetec.net.table.TableLetter;
import com.bradetec.net.table.TableNote;
import com.bradetec.net.table.TableNoteComments;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * The view must be a TextView; the text is compared exactly.
     */
    static void waitForText(final View view, final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) view).getText().toString());
            }
        });
    }

    static String started(Activity activity) {
        // Removes the next started intent, so calls follow the starts in order. A null intent
        // throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The rows of a pull-to-refresh list once the server has sent the given number. */
    static BaseAdapter rows(Activity activity, int id, final int count) {
        // The pull-to-refresh ListView carries one header, so the adapter count is the number of
        // rows plus one.
        final ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count + 1;
            }
        });
        // Returns the wrapped adapter so that getView(0) is the first data row rather than the
        // header.
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The same pull while the server cannot be reached: the failure is handled before it is back. */
    static void pullUpUnreached(View view) {
        // The current server address is kept so it can be put back after the failure.
        String server = System.getProperty("bradetec.server");
        System.setProperty("bradetec.server", "http://127.0.0.1:1/ds/");
        Screens.pullUp(view);
        // The address is put back only after the queue has answered, so the failed pull has
        // finished before the next pull starts.
        TestApp.waitFor(Screens::answered);
        System.setProperty("bradetec.server", server);
    }

    /** Rows shown by a pull-to-refresh list (its header aside) or grid, once there are that many. */
    static void shows(View view, final int count) {
        final AbsListView list = (AbsListView) ((PullToRefreshBase<?>) view).getRefreshableView();
        // Grids have no header, and lists take off their header count; for example, 20 rows under
        // one header give an adapter count of 21.
        final int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        TestApp.waitFor(() -> list.getAdapter().getCount() - header == count);
    }

    /** Twenty rows, a pull from the end that fails, then two pulls that bring the rest: 41 in all. */
    static void pagesOnAfterAFailedPull(View view) {
        // The failed pull must leave the paging where it was. If it had moved on, the next pull
        // would skip twenty rows, and 40 and then 41 would not be reached.
        shows(view, 20);
        pullUpUnreached(view);
        Screens.pullUp(view);
        shows(view, 40);
        Screens.pullUp(view);
        shows(view, 41);
    }

    static void add(String entity, ArrayList<?> rows) {
        // Writes the rows as an add of the given entity and waits for the reply through
        // Screens.read.
        Screens.read(l -> BMNet.postWriteData(BMJson.addsJson("add", entity, rows), l));
    }

    /** Letters of one type to 小明. */
    static ArrayList<TableLetter> letters(String type, int count) {
        // Only the member and type key are set on each letter; type "2" is used for new-fan
        // letters and "3" for note likes.
        ArrayList<TableLetter> letters = new ArrayList<TableLetter>();
        for (int i = 0; i < count; i++) {
            TableLetter letter = new TableLetter();
            letter.setMemberId("M1");
            letter.setTypeKey(type);
            letters.add(letter);
        }
        return letters;
    }

    static Main mineTab() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // TestApp.settle(100) runs after the tab click and before the tab's views are read.
        TestApp.settle(100);
        return main;
    }

    /** The mine tab's own view inside Main. */
    static View mineView(Main main) {
        // Looking the view up through its fragment keeps later findViewById calls inside the mine
        // tab.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFrag) {
                return f.getView();
            }
        }
        // Reached when Main has no MineFrag attached.
        throw new AssertionError("no mine tab");
    }

    @Test
    public void mineTabAsksForLoginThenShowsTheMemberAndItsRows() {
        Main main = mineTab();
        // As a guest, the login button shows and the face is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_face).getVisibility());
        ((ListView) main.findViewById(R.id.lv_help)).performItemClick(null, 2, 2);
        // Row 2 of the menu sends a guest to Login.
        assertEquals(Login.class.getName(), started(main));
        // the guest session Main asked for, which must not land after the member's
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The guest session counts as set once it is no longer empty.
                return !UserData.getSession().isEmpty();
            }
        });

        TestApp.login("13800000001", "123456");
        // A fresh Main reads the tab for the member who is now logged in.
        main = mineTab();
        View mine = mineView(main);
        // The nickname is the sign that M1's profile read has been answered.
        waitForText(mine.findViewById(R.id.tv_nickname), "小明");
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_attention_num)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_fans_num)).getText().toString());
        View payment = mine.findViewById(R.id.bt_payment), ship = mine.findViewById(R.id.bt_ship);
        // The second child next to each order button is its badge: shown for payment and hidden
        // for shipping.
        assertEquals(View.VISIBLE, ((ViewGroup) payment.getParent()).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) ship.getParent()).getChildAt(1).getVisibility());
        final ListView help = (ListView) mine.findViewById(R.id.lv_help);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Row 0 fills in the coupon count in a separate reply, hence a wait of its own.
                return "2张优惠券".equals(((MenuBean) help.getAdapter().getItem(0)).getValue());
            }
        });

        Class<?>[] screens = { CouponsList.class, Collect.class, Address.class, Invite.class, Help.class };
        // Rows 0 to 4 open these screens in the order of the array.
        for (int i = 0; i < screens.length; i++) {
            help.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), started(main));
        }
        payment.performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderList.class.getName(), orders.getComponent().getClassName());
        // The payment button opens OrderList at tab 0.
        assertEquals(0, orders.getIntExtra("key_intent", -1));
        mine.findViewById(R.id.ll_fans).performClick();
        assertEquals(MineFans.class.getName(), started(main));
        mine.findViewById(R.id.iv_face).performClick();
        assertEquals(MineInformation.class.getName(), started(main));
        mine.findViewById(R.id.ib_left).performClick();
        assertEquals(Message.class.getName(), started(main));
        mine.findViewById(R.id.ib_right).performClick();
        assertEquals(Setting.class.getName(), started(main));
        help.performItemClick(null, 5, 5);
        // Row 5 asks in a dialog first, and its right button places the call.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_right).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number held in the intent's data, with ACTION_CALL.
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void profileFaceNameSexSignatureAndResidenceAreChanged() {
        TestApp.login("13800000001", "123456");
        // The controller is kept so the screen can be paused and resumed after the edits.
        ActivityController<MineInformation> controller = Robolectric.buildActivity(MineInformation.class).setup();
        MineInformation info = controller.get();
        final ListView up = (ListView) info.findViewById(R.id.lv_info_up);
        final ListView down = (ListView) info.findViewById(R.id.lv_info_down);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Residence, row 1 of the lower list, is the value waited for; the upper rows are
                // read after it.
                return "深圳".equals(((MenuBean) down.getAdapter().getItem(1)).getValue());
            }
        });
        assertEquals("小明", ((MenuBean) up.getAdapter().getItem(0)).getValue());
        assertEquals("男", ((MenuBean) up.getAdapter().getItem(1)).getValue());

        // face: picked from the gallery, cropped, uploaded
        info.findViewById(R.id.ll_face).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clv))
                .performItemClick(null, 1, 1);
        // settle(0) lets the popup's click start the gallery before the intent is read.
        TestApp.settle(0);
        ShadowActivity shadow = shadowOf(info);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery returns a content Uri, and the screen answers it by starting a crop.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop's bitmap comes back in "data" and is then uploaded.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        awaitToast("头像修改成功~");
        // Logging in again reloads the member's picture id, which must differ from "PIC-M1".
        TestApp.login("13800000001", "123456");
        org.junit.Assert.assertNotEquals("PIC-M1", UserData.getPicId());

        up.performItemClick(null, 0, 0);
        // Each row opens its editor from the intent the info screen started; save() clicks
        // bt_right and waits for the editor to finish.
        ModifyName name = Robolectric.buildActivity(ModifyName.class, shadow.getNextStartedActivity()).setup().get();
        ((TextView) name.findViewById(R.id.et_name)).setText("小明同学");
        save(name);
        up.performItemClick(null, 1, 1);
        final ModifySex sex = Robolectric.buildActivity(ModifySex.class, shadow.getNextStartedActivity()).setup().get();
        final ListView sexes = (ListView) sex.findViewById(R.id.lv_modify_sex);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The editor first marks the current sex, position 1, before the new choice.
                return ((ModifySexAdapter) sexes.getAdapter()).getSelectPosition() == 1;
            }
        });
        // Position 2 is the choice later read back as 女.
        sexes.performItemClick(null, 2, 2);
        save(sex);
        up.performItemClick(null, 2, 2);
        ModifyIntroduce sign = Robolectric.buildActivity(ModifyIntroduce.class, shadow.getNextStartedActivity()).setup().get();
        ((TextView) sign.findViewById(R.id.et_modofy_intro)).setText("带娃去旅行");
        save(sign);
        down.performItemClick(null, 1, 1);
        // Residence is edited in ModifyName as well.
        ModifyName place = Robolectric.buildActivity(ModifyName.class, shadow.getNextStartedActivity()).setup().get();
        ((TextView) place.findViewById(R.id.et_name)).setText("上海");
        save(place);

        // Pausing and resuming makes the info screen read the profile again, and every edited
        // value shows.
        controller.pause().resume();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上海".equals(((MenuBean) down.getAdapter().getItem(1)).getValue());
            }
        });
        assertEquals("小明同学", ((MenuBean) up.getAdapter().getItem(0)).getValue());
        assertEquals("女", ((MenuBean) up.getAdapter().getItem(1)).getValue());
        assertEquals("带娃去旅行", ((MenuBean) up.getAdapter().getItem(2)).getValue());
    }

    static void save(final Activity screen) {
        // bt_right saves, and the editor finishes only after the save is answered.
        screen.findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void ownNotesFollowsAndFans() {
        TestApp.login("13800000002", "123456");
        MineNote notes = Robolectric.buildActivity(MineNote.class).setup().get();
        // Member M2 has two notes, and the first one opens its detail.
        waitForText(notes.findViewById(R.id.tv_num_note), "笔记 · 2");
        ((PullToRefreshGridView) notes.findViewById(R.id.gv_note)).getRefreshableView().performItemClick(null, 0, 0);
        assertEquals(NoteDiscoverDetail.class.getName(), started(notes));

        TestApp.login("13800000001", "123456");
        MineAttention follows = Robolectric.buildActivity(MineAttention.class).setup().get();
        // M1 follows one member, and tapping the row's icon unfollows it.
        BaseAdapter followed = rows(follows, R.id.lv_new_fans, 1);
        followed.getView(0, null, null).findViewById(R.id.iv_user_attention).performClick();
        awaitToast("取消关注！");
        MineFans fans = Robolectric.buildActivity(MineFans.class).setup().get();
        BaseAdapter fan = rows(fans, R.id.lv_new_fans, 1);
        ((PullToRefreshListView) fans.findViewById(R.id.lv_new_fans)).getRefreshableView().performItemClick(null, 1, 1);
        Intent user = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserDetail.class.getName(), user.getComponent().getClassName());
        assertEquals("M3", user.getStringExtra("key_intent"));
        // Following M3 back from the fans list answers 关注成功.
        fan.getView(0, null, null).findViewById(R.id.iv_user_attention).performClick();
        awaitToast("关注成功！");
        // read back: 大壮 followed back, 阿花 no longer followed
        follows = Robolectric.buildActivity(MineAttention.class).setup().get();
        // Still one follow: M3 has been added and the unfollowed member is gone.
        rows(follows, R.id.lv_new_fans, 1);
        ((PullToRefreshListView) follows.findViewById(R.id.lv_new_fans)).getRefreshableView().performItemClick(null, 1, 1);
        assertEquals("M3", shadowOf(follows).getNextStartedActivity().getStringExtra("key_intent"));
        fans = Robolectric.buildActivity(MineFans.class).setup().get();
        // This fans screen loads while M3 is still followed back.
        BaseAdapter stale = rows(Robolectric.buildActivity(MineFans.class).setup().get(), R.id.lv_new_fans, 1);
        // Unfollowing M3 from a fresh fans screen.
        rows(fans, R.id.lv_new_fans, 1).getView(0, null, null).findViewById(R.id.iv_user_attention).performClick();
        awaitToast("取消关注！");
        // a fans screen opened before still shows 大壮 followed back; its lookup finds no record now
        stale.getView(0, null, null).findViewById(R.id.iv_user_attention).performClick();
        // Only the answered queue is awaited, since the old screen's tap leaves nothing to check.
        TestApp.waitFor(Screens::answered);
    }

    @Test
    public void commentsFansFollowsAndNotesPageOnAfterAFailedPull() {
        TestApp.login("13800000001", "123456");
        ArrayList<TableAttention> relations = new ArrayList<TableAttention>();
        // Forty new fans (MF0 to MF39) and forty follows (MS0 to MS39), each added to the one M1
        // already had, make 41 of each.
        for (int i = 0; i < 40; i++) {
            TableAttention fan = new TableAttention();
            fan.setAttentionId("MF" + i);
            fan.setBe_AttentionId("M1");
            relations.add(fan);
            TableAttention star = new TableAttention();
            star.setAttentionId("M1");
            star.setBe_AttentionId("MS" + i);
            relations.add(star);
        }
        ArrayList<TableNote> notes = new ArrayList<TableNote>();
        // M1 has 41 notes to page through.
        for (int i = 0; i < 41; i++) {
            TableNote note = new TableNote();
            note.setMemberId("M1");
            note.setContent("第" + i + "篇");
            notes.add(note);
        }
        // 41 fans and follows with 大壮 and 阿花; each new fan also writes 小明 a follow letter
        add("Attention", relations);
        add("Note", notes);
        add("Letter", letters("2", 41));
        // The screens and list ids are parallel arrays; each index pairs a screen with its list.
        Class<?>[] screens = { NewEvaluate.class, NewFans.class, MineFans.class, MineAttention.class, MineNote.class };
        int[] lists = { R.id.plv_new_evaluate, R.id.plv_new_evaluate, R.id.lv_new_fans, R.id.lv_new_fans, R.id.gv_note };
        for (int i = 0; i < screens.length; i++) {
            // asSubclass gives the Class<? extends Activity> that buildActivity needs.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            pagesOnAfterAFailedPull(screen.findViewById(lists[i]));
        }
        // one of the first twenty follows dropped: the pulls after it bring all the other forty
        MineAttention follows = Robolectric.buildActivity(MineAttention.class).setup().get();
        // Unfollowing one of the first twenty leaves 19 rows.
        rows(follows, R.id.lv_new_fans, 20).getView(0, null, null).findViewById(R.id.iv_user_attention).performClick();
        awaitToast("取消关注！");
        Screens.pullUp(follows.findViewById(R.id.lv_new_fans));
        // The next page still starts after the rows held, so nothing is skipped: 19 + 20 = 39, and
        // the last pull brings 40.
        shows(follows.findViewById(R.id.lv_new_fans), 39);
        Screens.pullUp(follows.findViewById(R.id.lv_new_fans));
        shows(follows.findViewById(R.id.lv_new_fans), 40);
    }

    @Test
    public void messagesCountAndListNewFansCommentsLikesAndNotices() {
        // M2 likes comment NC1, giving M1 one new like before the messages are read.
        likeComments("NC1");

        TestApp.login("13800000001", "123456");
        ActivityController<Message> controller = Robolectric.buildActivity(Message.class).setup();
        Message message = controller.get();
        final ListView rows = (ListView) message.findViewById(R.id.lv_message);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Row 2 (likes) is waited for, and the other rows are read after it.
                return "+1".equals(((MenuBean) rows.getAdapter().getItem(2)).getValue());
            }
        });
        assertEquals("+1", ((MenuBean) rows.getAdapter().getItem(0)).getValue());
        // A null value means there are no new comments.
        assertEquals(null, ((MenuBean) rows.getAdapter().getItem(1)).getValue());

        rows.performItemClick(null, 0, 0);
        // Each message row opens its screen from the intent the messages screen started.
        NewFans newFans = Robolectric.buildActivity(NewFans.class, shadowOf(message).getNextStartedActivity()).setup().get();
        assertEquals("1个新的粉丝", ((TextView) newFans.findViewById(R.id.tv_num_evaluate)).getText().toString());
        View fan = rows(newFans, R.id.plv_new_evaluate, 1).getView(0, null, null);
        assertEquals("成为了您的粉丝", ((TextView) fan.findViewById(R.id.tv_user_fans_num)).getText().toString());
        ((PullToRefreshListView) newFans.findViewById(R.id.plv_new_evaluate)).getRefreshableView().performItemClick(null, 1, 1);
        assertEquals("M3", shadowOf(newFans).getNextStartedActivity().getStringExtra("key_intent"));

        rows.performItemClick(null, 1, 1);
        NewEvaluate comments = Robolectric.buildActivity(NewEvaluate.class, shadowOf(message).getNextStartedActivity()).setup().get();
        // the comments read finds none, so only the request queue tells it is answered
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.answered();
            }
        });
        // No comments: the adapter holds only its header.
        rows(comments, R.id.plv_new_evaluate, 0);
        rows.performItemClick(null, 2, 2);
        NewPraise praise = Robolectric.buildActivity(NewPraise.class, shadowOf(message).getNextStartedActivity()).setup().get();
        final BaseAdapter likes = rows(praise, R.id.plv_new_evaluate, 1);
        // The like row names a like of a note comment.
        assertEquals("赞了您的笔记评论！", ((TextView) likes.getView(0, null, null).findViewById(R.id.tv_user_fans_num)).getText().toString());
        rows.performItemClick(null, 3, 3);
        assertEquals(NewNotice.class.getName(), started(message));
        // back on the messages, the fans and likes read meanwhile count no more
        controller.pause().resume();
        // After the fans and likes were viewed, both counts go back to null.
        TestApp.waitFor(() -> ((MenuBean) rows.getAdapter().getItem(0)).getValue() == null);
        assertEquals(null, ((MenuBean) rows.getAdapter().getItem(2)).getValue());
    }

    /** 阿花 likes 小明's comments on her note. */
    static void likeComments(String... ids) {
        // Logs in as M2 so the likes are written by M2.
        TestApp.login("13800000002", "123456");
        for (String id : ids) {
            TableCompliment1 like = new TableCompliment1();
            like.setMemberId("M2");
            like.setDYBJPLId(id);
            // The likes are sent without waiting, and counted() tallies each reply as it comes.
            Task.addCompliment1Task(like, counted());
        }
        // Waits until every like has been answered.
        awaitWrites(ids.length);
    }

    /**
     * Counts successful replies of counted() listeners. awaitWrites sets it back to zero after
     * each batch.
     */
    private static int writes;

    private static BMListener counted() {
        return new BMListener() {
            @Override
            protected void success(String result) {
                // Only success counts, so a failed write leaves awaitWrites waiting.
                writes++;
            }
        };
    }

    private static void awaitWrites(final int count) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return writes == count;
            }
        });
        // Reset so that the next batch counts from zero.
        writes = 0;
    }

    @Test
    public void likesPageOnWithTheCommentLikes() {
        TestApp.login("13800000001", "123456");
        String[] ids = new String[21];
        for (int i = 0; i < ids.length; i++) {
            TableNoteComments comment = new TableNoteComments();
            // Twenty-one comments on NOTE1, with ids C0 to C20, are written by M1.
            comment.setId(ids[i] = "C" + i);
            comment.setNoteId("NOTE1");
            comment.setMemberId("M1");
            comment.setContent("第" + i + "条");
            Task.addNoteCommentsTask(comment, counted());
        }
        awaitWrites(ids.length);
        // likeComments logs in as M2 and likes all twenty-one comments.
        likeComments(ids);
        // Logs back in as M1, whose likes are listed.
        TestApp.login("13800000001", "123456");
        // and 20 likes of 小明's notes: 41 in all
        add("Letter", letters("3", 20));
        NewPraise praise = Robolectric.buildActivity(NewPraise.class).setup().get();
        // Twenty-one comment likes and twenty note likes make 41, the total the paging check
        // expects.
        pagesOnAfterAFailedPull(praise.findViewById(R.id.plv_new_evaluate));
    }
}
