package com.zalrizo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Data.RetrofitClient;
import com.zalrizo.Fragments.MeetingDetailsFragment;
import com.zalrizo.Fragments.MessageDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API stand-in, which is started once per JVM and
 * reached through the "api.url" setting. Helpers drive the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private Retrofit appRetrofit;

    @Before
    public void pointAtStandIn() throws ReflectiveOperationException {
        if (System.getProperty("api.url") == null) {
            System.setProperty("api.url", ApiServer.start(0).url());
        }
        // Robolectric makes a new Application for each test, but library singletons and the
        // screens' static flags live on from the test before.
        Field context = FacebookSdk.class.getDeclaredField("applicationContext");
        context.setAccessible(true);
        context.set(null, app());
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        MessageDetailsFragment.msgStatus = false;
        MeetingDetailsFragment.meetStatus = false;
    }

    @After
    public void restoreClient() throws ReflectiveOperationException {
        if (appRetrofit != null) {
            cachedRetrofit().set(null, appRetrofit);
        }
    }

    /** Lets the interceptor see the app's requests first, for the rest of the test. */
    public void intercept(Interceptor interceptor) throws ReflectiveOperationException {
        if (appRetrofit == null) {
            appRetrofit = RetrofitClient.getClient(ApiUtils.BASE_URL);
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        cachedRetrofit().set(null, appRetrofit.newBuilder().client(client).build());
    }

    /**
     * Holds back the app's requests to the page whose form field has the given value until the
     * returned latch is counted down, so that they answer after later requests.
     */
    public CountDownLatch holdBack(String page, String field, String value) throws ReflectiveOperationException {
        CountDownLatch release = new CountDownLatch(1);
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/" + page) && chain.request().body() instanceof FormBody) {
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals(field) && form.value(i).equals(value)) {
                        try {
                            release.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            }
            return chain.proceed(chain.request());
        });
        return release;
    }

    /** Waits until every request the app sent has been answered, then lets the app handle the answers. */
    public static void replies() throws ReflectiveOperationException {
        OkHttpClient client = (OkHttpClient) ((Retrofit) cachedRetrofit().get(null)).callFactory();
        waitFor("the answers", () -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a screen and leaves it with Back before the answers to its requests are handled, then
     * lets them arrive, as when the user leaves at once.
     */
    public static void leaveBeforeReplies(HomeActivity home, Runnable opening) throws ReflectiveOperationException {
        opening.run();
        home.getSupportFragmentManager().executePendingTransactions();
        home.onBackPressed();
        replies();
    }

    /** Puts the screen, with the given argument pairs, in the content frame as the app's links do. */
    public static void start(HomeActivity home, Fragment screen, String... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i += 2) {
            bundle.putString(args[i], args[i + 1]);
        }
        screen.setArguments(bundle);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).addToBackStack(null).commit();
    }

    /** A home screen for an account the server does not know, whose requests it answers "Failure". */
    public static HomeActivity unknownAccount() {
        app().setUserID("0");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Opens a drawer entry and leaves its screen before its answers are handled. */
    public static void leaveBeforeReplies(HomeActivity home, int position) throws ReflectiveOperationException {
        ListView menu = home.findViewById(R.id.home_menu);
        leaveBeforeReplies(home, () -> menu.performItemClick(null, position, position));
    }

    /**
     * Binds the given rows one after another on one holder, as a list does when it recycles a
     * row, and returns the row's view.
     */
    @SuppressWarnings("unchecked")
    public static View recycled(RecyclerView.Adapter adapter, int... positions) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new LinearLayout(app()), adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** Lets the main looper run (the app's requests answer on it) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for a while, for requests whose answer changes nothing visible yet. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    public static String waitForToast() {
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static String newEmail() {
        return "user" + System.nanoTime() + "@test.example";
    }

    public static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity started next by the given one, once it has been started. */
    public static Intent nextStarted(Activity from) {
        waitFor("a new screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Launcher form and ValidationActivity's Continue; returns the validation screen. */
    public static ValidationActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.findViewById(android.R.id.content);
        type(root, R.id.login_email, email);
        type(root, R.id.login_password, password);
        click(root, R.id.bt_login);
        ValidationActivity validation = Robolectric.buildActivity(ValidationActivity.class, nextStarted(login)).setup().get();
        validation.findViewById(R.id.bt_continue).performClick();
        return validation;
    }

    /**
     * A new account (password "secret") with a profile, made as a new user makes it; ends on the
     * home screen.
     */
    public static HomeActivity newUser(String email, String fname, String lname) {
        Intent local = nextStarted(signIn(email, "secret"));
        LocalProfileActivity profileSource = Robolectric.buildActivity(LocalProfileActivity.class, local).setup().get();
        profileSource.findViewById(R.id.bt_local).performClick();
        NewProfileActivity form = Robolectric.buildActivity(NewProfileActivity.class, nextStarted(profileSource)).setup().get();
        View root = form.findViewById(android.R.id.content);
        type(root, R.id.edt_fname, fname);
        type(root, R.id.edt_lname, lname);
        type(root, R.id.edt_designation, "Engineer");
        type(root, R.id.edt_company, "Smelter Co");
        click(root, R.id.bt_save);
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(form)).setup().get();
    }

    /** Signs an existing account in again ("Login") and returns the home screen. */
    public static HomeActivity login(String email, String password) {
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(signIn(email, password))).setup().get();
    }

    public static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits until the content frame shows a fragment of the given class and returns its view. */
    public static View showing(HomeActivity home, Class<? extends Fragment> screen) {
        waitFor(screen.getSimpleName(), () -> screen.isInstance(current(home)) && current(home).getView() != null);
        return current(home).getView();
    }

    /** Waits until the list shows at least the given number of rows. */
    public static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getChildCount() >= count);
        return list;
    }

    /** A finger tap on a row, as the RecyclerTouchListener of the list expects. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the drawer entry at the given position and waits for its screen. */
    public static View open(HomeActivity home, int position, Class<? extends Fragment> screen) {
        ListView menu = home.findViewById(R.id.home_menu);
        menu.performItemClick(null, position, position);
        return showing(home, screen);
    }

    /** Scrolls the list until the row at the given position is laid out and returns it. */
    public static View rowAt(RecyclerView list, int position) {
        // Asked again each time: a screen that loads twice sets a new layout manager, losing the scroll.
        waitFor("row " + position, () -> {
            if (list.getLayoutManager().findViewByPosition(position) != null) return true;
            list.scrollToPosition(position);
            return false;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text inside an about page's FlowTextView. */
    public static TextView aboutText(View page) {
        return (TextView) ((ViewGroup) page.findViewById(R.id.txt_about)).getChildAt(0);
    }

    /**
     * The name of the picture an image view shows, once its PNG is seen to carry a word: opaque
     * pixels of more than the shape's one colour.
     */
    public static String picture(View root, int id) {
        int resource = shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
        String name = app().getResources().getResourceEntryName(resource);
        try {
            BufferedImage png = ImageIO.read(new File("src/main/res/drawable/" + name + ".png"));
            Set<Integer> colours = new HashSet<>();
            for (int y = 0; y < png.getHeight(); y++) {
                for (int x = 0; x < png.getWidth(); x++) {
                    if (png.getRGB(x, y) >>> 24 == 255) {
                        colours.add(png.getRGB(x, y));
                    }
                }
            }
            assertTrue(name + " carries no word", colours.size() > 1);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return name;
    }

    public static APIService api() {
        return ApiUtils.getAPIService();
    }

    /** Runs a request of the app's API at once, to set up or read back the stand-in's state. */
    public static <T> T call(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's participate status of a session for the signed-in user: "1" joined, "0" not. */
    public static String participation(String eventId) {
        return call(api().getAgendaDetails(app().getUserID(), eventId)).getParticipateStatus();
    }

    /** RetrofitClient's cached client, which tests replace to watch or answer the app's requests. */
    public static Field cachedRetrofit() throws NoSuchFieldException {
        Field field = RetrofitClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        return field;
    }

    /**
     * Fills the text fields of the dialog shown last (the app's support AlertDialogs), in order,
     * and presses its OK.
     */
    public static void answerDialog(String... values) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        assertEquals(values.length, fields.size());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
