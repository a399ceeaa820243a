/*
 * Checks sign-up and sign-in, password reset, the choice of profile source and the profile form
 * against the API the app reaches. A first signIn with a new email creates the account and starts
 * LocalProfileActivity; a later one starts HomeActivity. Each later step builds the next activity
 * from the intent the previous one started. The LinkedIn profile comes in through the
 * "linkedin.profile" system property. servedBy points "api.url" at its own server with one fixed
 * answer.
 */
package com.zalrizo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zalrizo.Model.Userdata;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign in / sign up, forgot password, where the profile comes from, the profile. */
public class SignInTest extends AppTest {

    /**
     * The first sign-in with a new email creates the account and stores its ID in the app and in
     * the "Global" preferences. The same email and password then log in to HomeActivity with the
     * same ID, showing that no second account was made.
     */
    @Test
    public void newAccountGoesOnToProfileSourceThenLogsIn() {
        String email = newEmail();
        Intent next = nextStarted(signIn(email, "secret"));
        assertEquals(LocalProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, next.getStringExtra("profile"));
        String id = app().getUserID();
        assertNotNull(id);
        assertEquals(id, app().getSharedPreferences("Global", Context.MODE_PRIVATE).getString("UserID", null));

        ShadowToast.reset();
        next = nextStarted(signIn(email, "secret"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        assertEquals(id, app().getUserID());
    }

    @Test
    public void refusedSignInsShowTheirToasts() throws Exception {
        String email = newEmail();
        // The account must exist first, so the wrong password hits a known user; it still gets the
        // generic failure toast.
        nextStarted(signIn(email, "secret"));
        signIn(email, "wrong");
        assertEquals("Request Failed. Try Again!!!", waitForToast());

        ShadowToast.reset();
        // The API answers this account as unverified.
        signIn("karim@example.com", "secret4");
        assertEquals("Registered Email Not Verified", waitForToast());

        ShadowToast.reset();
        // servedBy already waits for the toast, so the latest one can be read directly.
        servedBy("{\"ack\":\"Email Send Error\"}", () -> signIn(newEmail(), "secret"));
        assertEquals("Verification Email Send Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordShowsTheAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.findViewById(android.R.id.content);
        type(root, R.id.login_email, "omar@example.com");
        click(root, R.id.bt_forget);
        assertEquals("Password Sent To Your Email", waitForToast());

        ShadowToast.reset();
        type(root, R.id.login_email, newEmail());
        click(root, R.id.bt_forget);
        assertEquals("Request Failed. Try Again!!!", waitForToast());
    }

    @Test
    public void linkedInProfileFillsTheForm() {
        Intent local = nextStarted(signIn(newEmail(), "secret"));
        LocalProfileActivity source = Robolectric.buildActivity(LocalProfileActivity.class, local).setup().get();
        // Cleared first so a value left by another run cannot answer the first click, which with
        // no profile must start nothing.
        System.clearProperty("linkedin.profile");
        source.findViewById(R.id.bt_profile_linkedin).performClick();
        assertNull(shadowOf(source).getNextStartedActivity());

        System.setProperty("linkedin.profile", "{\"id\":\"li-7\",\"firstName\":\"Sara\",\"lastName\":\"Nasser\","
                + "\"pictureUrl\":\"" + System.getProperty("api.url") + "uploads/Image/none.png\",\"emailAddress\":\"sara@li.example\","
                + "\"positions\":{\"values\":[{\"title\":\"Plant Manager\",\"company\":{\"name\":\"Gulf Alu\"}}]}}");
        try {
            source.findViewById(R.id.bt_profile_linkedin).performClick();
        } finally {
            System.clearProperty("linkedin.profile");
        }
        Intent next = nextStarted(source);
        assertEquals("linkedin", next.getStringExtra("login"));
        assertEquals("li-7", app().getLinkedin());
        Activity form = Robolectric.buildActivity(NewProfileActivity.class, next).setup().get();
        View root = form.findViewById(android.R.id.content);
        assertEquals("Sara", text(root, R.id.edt_fname));
        assertEquals("Nasser", text(root, R.id.edt_lname));
        assertEquals("Plant Manager", text(root, R.id.edt_designation));
        assertEquals("Gulf Alu", text(root, R.id.edt_company));
        assertEquals(((HashMap<?, ?>) next.getSerializableExtra("profile")).get("pictureURL"), field(form, "img"));
    }

    @Test
    public void localProfileIsSavedWithItsPhoto() throws Exception {
        String email = newEmail();
        LocalProfileActivity source = Robolectric.buildActivity(LocalProfileActivity.class, nextStarted(signIn(email, "secret"))).setup().get();
        source.findViewById(R.id.bt_local).performClick();
        Intent next = nextStarted(source);
        assertEquals("local", next.getStringExtra("login"));
        assertEquals(email, next.getStringExtra("profile"));

        NewProfileActivity form = Robolectric.buildActivity(NewProfileActivity.class, next).setup().get();
        View root = form.findViewById(android.R.id.content);
        type(root, R.id.edt_fname, "Nadia");
        type(root, R.id.edt_lname, "Hamed");
        type(root, R.id.edt_designation, "Buyer");
        type(root, R.id.edt_company, "Cast Works");
        byte[] photo = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://photos/nadia.png");
        shadowOf(form.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        click(root, R.id.bt_choose_photo);
        Intent pick = nextStarted(form);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor("the uploaded photo's url", () -> field(form, "img") != null);

        click(root, R.id.bt_save);
        assertEquals(HomeActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        assertEquals(email, app().getSharedPreferences("Global", Context.MODE_PRIVATE).getString("email", null));

        Userdata saved = call(api().getProfile(app().getUserID())).getUserdata();
        assertEquals("Nadia Hamed Buyer Cast Works", saved.getFname() + " " + saved.getLname() + " " + saved.getDesignation() + " " + saved.getCompany());
    }

    /**
     * Reads a private field by reflection; a missing field becomes an AssertionError, so the test
     * fails instead of erroring.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the action against a server that gives every request the same answer. */
    private static void servedBy(String answer, Runnable action) throws Exception {
        // Port 0 picks a free port, and every path gets status 200 with the same body.
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", exchange -> {
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        own.start();
        String standIn = System.getProperty("api.url");
        Field cached = cachedRetrofit();
        try {
            // The URL is changed and the static field from cachedRetrofit is cleared, so a client
            // built for the old URL is dropped before the action runs.
            System.setProperty("api.url", "http://127.0.0.1:" + own.getAddress().getPort() + "/");
            cached.set(null, null);
            action.run();
            // Waiting for the toast keeps the request on this server until it has answered, before
            // the URL is restored.
            waitForToast();
        } finally {
            // Restores the URL and clears the field again so later requests go back to the usual
            // server, then stops this one.
            System.setProperty("api.url", standIn);
            cached.set(null, null);
            own.stop(0);
        }
    }
}
