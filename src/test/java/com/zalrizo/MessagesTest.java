package com.zalrizo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrizo.Data.CustomMessageDetailsAdapter;
import com.zalrizo.Fragments.HomeFragment;
import com.zalrizo.Fragments.MessageDetailsFragment;
import com.zalrizo.Fragments.MessagesFragment;
import com.zalrizo.Model.Message;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A thread opened from a profile, the conversation list and replies. */
public class MessagesTest extends AppTest {

    /** Waits until the open thread holds exactly the given number of messages. */
    static RecyclerView thread(View root, int count) {
        RecyclerView list = root.findViewById(R.id.message_recycler_view);
        waitFor(count + " messages", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Asserts which card a message is shown on (1: the other side's, 2: one's own) and its text. */
    static void card(RecyclerView thread, int position, int card, String message) {
        View row = thread.getChildAt(position);
        int shown = card == 1 ? R.id.cardlist_item1 : R.id.cardlist_item2;
        int hidden = card == 1 ? R.id.cardlist_item2 : R.id.cardlist_item1;
        assertEquals(View.VISIBLE, row.findViewById(shown).getVisibility());
        assertEquals(View.GONE, row.findViewById(hidden).getVisibility());
        assertEquals(message, text(row, card == 1 ? R.id.message1 : R.id.message2));
    }

    static void reply(View thread, String text) {
        type(thread, R.id.edt_message, text);
        click(thread, R.id.bt_send);
    }

    /** Opens the conversation list, then the newest conversation, which must be with the name. */
    static View newestThread(HomeActivity home, String name) {
        click(showing(home, HomeFragment.class), R.id.rl_messages);
        RecyclerView list = rows(showing(home, MessagesFragment.class), R.id.message_recycler_view, 1);
        assertEquals(name, text(list.getChildAt(0), R.id.user_name));
        tapRow(list, 0);
        View thread = showing(home, MessageDetailsFragment.class);
        assertEquals(name, text(thread, R.id.username));
        return thread;
    }

    @Test
    public void messageFromProfileAndReplies() {
        String tag = Long.toString(System.nanoTime(), 36);
        String emailA = newEmail(), emailB = newEmail();
        newUser(emailA, "Cy", "Ax" + tag);
        HomeActivity home = newUser(emailB, "Di", "Bx" + tag);

        click(AttendeesTest.profile(home, "Ax" + tag, "Cy Ax" + tag), R.id.bt_message);
        View thread = showing(home, MessageDetailsFragment.class);
        assertEquals("Cy Ax" + tag, text(thread, R.id.username));
        thread(thread, 0);
        reply(thread, "Hello Cy");
        card(thread(thread, 1), 0, 2, "Hello Cy");
        assertEquals("", text(thread, R.id.edt_message));

        thread = newestThread(login(emailA, "secret"), "Di Bx" + tag);
        card(thread(thread, 1), 0, 1, "Hello Cy");
        reply(thread, "Hi Di");
        RecyclerView messages = thread(thread, 2);
        card(messages, 0, 1, "Hello Cy");
        card(messages, 1, 2, "Hi Di");

        thread = newestThread(login(emailB, "secret"), "Cy Ax" + tag);
        messages = thread(thread, 2);
        card(messages, 0, 2, "Hello Cy");
        card(messages, 1, 1, "Hi Di");

        // An empty reply sends nothing, so the thread is not even reloaded (a reload brings a
        // new adapter).
        RecyclerView.Adapter shown = messages.getAdapter();
        reply(thread, "");
        settle();
        assertSame(shown, messages.getAdapter());
    }

    /** A reply that cannot be sent goes back into the field, which sending cleared. */
    @Test
    public void unsentReplyGoesBackIntoTheField() throws Exception {
        HomeActivity home = newUser(newEmail(), "Uri", "Unsent");
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/message.php")) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        });
        start(home, new MessageDetailsFragment(), "id", "1");
        View thread = showing(home, MessageDetailsFragment.class);
        thread(thread, 0);
        ShadowToast.reset();
        reply(thread, "Are you there?");
        assertEquals("", text(thread, R.id.edt_message));
        assertEquals("Request Failed. Try Again!!!", waitForToast());
        assertEquals("Are you there?", text(thread, R.id.edt_message));
    }

    /**
     * The conversation list and a thread left before their answers come: the late answers change
     * nothing. A row bound again for a message of the other side shows that side's card alone.
     */
    @Test
    public void screensLeftBeforeTheirAnswersAndRecycledRows() throws Exception {
        HomeActivity home = newUser(newEmail(), "Lou", "Left");
        leaveBeforeReplies(home, () -> click(showing(home, HomeFragment.class), R.id.rl_messages));
        leaveBeforeReplies(home, () -> start(home, new MessageDetailsFragment(), "id", "1"));
        showing(home, HomeFragment.class);

        CustomMessageDetailsAdapter adapter = new CustomMessageDetailsAdapter(Arrays.asList(
                new Message("Cy", "Ax", "1", "1", "", "0", "Hello", "today", "reply", null, null, null, null, null, null, null),
                new Message("Di", "Bx", "1", "2", "", "1", "Hi", "today", "reply", null, null, null, null, null, null, null)));
        View row = recycled(adapter, 0, 1);
        assertEquals(View.GONE, row.findViewById(R.id.cardlist_item1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cardlist_item2).getVisibility());
    }
}
