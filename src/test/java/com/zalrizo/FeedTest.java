/*
 * Drives the app's home activity under Robolectric to post statuses and to check the activity feed
 * against the posts read back through api(). feed() counts the server's posts before opening the
 * feed screen, then waits until the list matches that count, and newestRow() waits until the top
 * row shows a given text. The tests post through the status screen, then use those helpers and
 * newest() to compare what the rows show with what the server now holds.
 */
package com.zalrizo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrizo.Fragments.AgendaDetailsFragment;
import com.zalrizo.Fragments.AttendeesDetailsFragment;
import com.zalrizo.Fragments.StatusFragment;
import com.zalrizo.Fragments.UserActivityFragment;
import com.zalrizo.Model.Liked;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Posting a status, the activity feed. */
@Config(qualifiers = "h2000dp")
public class FeedTest extends AppTest {

    /** Opens the feed (drawer item 10) and waits until it lists every post the stand-in has. */
    static RecyclerView feed(HomeActivity home) {
        // The count is taken before the screen opens, so the wait below compares the adapter with
        // the posts the server held at that moment.
        int posts = posts().size();
        RecyclerView list = open(home, 10, UserActivityFragment.class).findViewById(R.id.activity_recycler_view);
        // With zero posts no row can ever be laid out, so only the adapter count is checked.
        // Otherwise it also waits for at least one attached row, which callers need before they
        // call getChildAt.
        waitFor("the feed", () -> list.getAdapter().getItemCount() == posts && (posts == 0 || list.getChildCount() > 0));
        return list;
    }

    /** The top row of the feed shown, once it is the post with the given text. */
    static View newestRow(HomeActivity home, String text) {
        RecyclerView list = showing(home, UserActivityFragment.class).findViewById(R.id.activity_recycler_view);
        // The child count is checked first because getChildAt(0) returns null while the list has
        // no attached rows.
        waitFor("the post", () -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.Comment).equals(text));
        return list.getChildAt(0);
    }

    /** The stand-in's posts, newest first. */
    static List<com.zalrizo.Model.Activity> posts() {
        return call(api().getUserActivity(null)).getActivities();
    }

    static com.zalrizo.Model.Activity newest() {
        // Each call fetches the posts again, so a waitFor lambda that calls newest() sees changes
        // on the server. It throws when there are no posts.
        return posts().get(0);
    }

    @Test
    public void statusWithPhotoFromSessionShowsInFeedAndOpensTheSession() {
        HomeActivity home = newUser(newEmail(), "Pia", "Photo");
        click(AgendaTest.session5(home), R.id.img_status);
        View status = showing(home, StatusFragment.class);
        type(status, R.id.edt_status, "Great keynote");
        click(status, R.id.bt_add_photo);
        // The add-photo button must have started an activity for a result; its intent is kept so
        // the picked photo can be delivered back to it.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://photos/stage.png");
        // The resolver answers this URI with a few bytes. receiveResult then hands the URI back as
        // the picked data with RESULT_OK, after which the preview must be visible.
        shadowOf(home.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, status.findViewById(R.id.img_status_photo).getVisibility());
        click(status, R.id.bt_post);
        assertEquals("Status Posted", waitForToast());
        View back = showing(home, AgendaDetailsFragment.class);
        // After posting, the app returns to the session the status was started from, here session
        // 5.
        waitFor("the session again", () -> text(back, R.id.txt_agenda_id).equals("5"));

        feed(home);
        View post = newestRow(home, "Great keynote");
        assertEquals("Pia Photo", text(post, R.id.First_Name));
        // A post made from a session carries that session's title, and tapping the title below
        // opens the session again.
        assertEquals("Keynote: The Gulf Aluminium Market Outlook", text(post, R.id.event_name));
        assertEquals(View.VISIBLE, post.findViewById(R.id.img_comment_status).getVisibility());
        click(post, R.id.event_name);
        View details = showing(home, AgendaDetailsFragment.class);
        waitFor("the session", () -> text(details, R.id.txt_agenda_id).equals("5"));
    }

    @Test
    public void feedPostIsLikedUnlikedCommentedAndOpensItsAuthor() {
        HomeActivity home = newUser(newEmail(), "Farid", "Feed");
        feed(home);
        click(current(home).getView(), R.id.fab_status);
        View status = showing(home, StatusFragment.class);
        type(status, R.id.edt_status, "Hello from the hall");
        click(status, R.id.bt_post);
        assertEquals("Status Posted", waitForToast());

        View post = newestRow(home, "Hello from the hall");
        // A post made from the feed's button has no session, so its event name is hidden.
        assertEquals(View.GONE, post.findViewById(R.id.event_name).getVisibility());
        // Kept to check after commenting that the same post is still the newest, and that no new
        // post was added.
        String id = newest().getActivityId();
        assertEquals("smile", picture(post, R.id.bt_like));
        // The picture switches from "smile" to "happy" right on the click, before the like is seen
        // on the server.
        click(post, R.id.bt_like);
        assertEquals("happy", picture(post, R.id.bt_like));
        // The server's like list stays null until a like exists, and becomes null again after the
        // unlike below.
        waitFor("liked", () -> newest().getLike() != null);
        Liked like = newest().getLike().get(0);
        assertEquals(app().getUserID(), like.getUserId());
        // The like entry found under the signed-in user's ID reads " You", with its leading space.
        assertEquals(" You", text(post.findViewById(R.id.like_user), Integer.valueOf(app().getUserID())));
        click(post, R.id.bt_like);
        waitFor("unliked", () -> newest().getLike() == null);

        click(post, R.id.bt_comment);
        // The comment button opens a dialog; the typed answer becomes the post's comment on the
        // server.
        answerDialog("See you at lunch");
        waitFor("commented", () -> newest().getComment() != null);
        assertEquals("See you at lunch", newest().getComment().get(0).getComments());
        assertEquals(id, newest().getActivityId());

        click(post, R.id.First_Name);
        View author = showing(home, AttendeesDetailsFragment.class);
        waitFor("the author", () -> text(author, R.id.txt_attendee_name).equals("Farid Feed"));
    }

    /** The feed of a post the server does not know, left before its "Failure" answer comes: it changes nothing. */
    @Test
    public void unknownPostLeftBeforeItsAnswer() throws Exception {
        HomeActivity home = unknownAccount();
        leaveBeforeReplies(home, () -> start(home, new UserActivityFragment(), "eventID", "999"));
    }

    /** A row bound again, as after a scroll or a refresh, lists each like and comment once. */
    @Test
    public void rowBoundAgainListsLikesAndCommentsOnce() {
        newUser(newEmail(), "Ed", "Fan");
        String fan = app().getUserID();
        HomeActivity home = newUser(newEmail(), "Fay", "Poster");
        HomeTest.postLikedAndCommented(app().getUserID(), fan);
        RecyclerView list = feed(home);
        View row = newestRow(home, "My first post");
        // Binding the same holder at position 0 again stands for a scroll or a refresh. A count of
        // 1 in each container shows that binding replaces the earlier entries rather than adding
        // to them.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 0);
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.like_user)).getChildCount());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.comment_user)).getChildCount());
    }
}
