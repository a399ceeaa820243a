package com.zalrizo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SignInTest extends AppTest {

    @Test
    public void newAccountGoesOnToProfileSource() {
        String email = newEmail();
        ValidationActivity validation = signIn(email, "secret");
        assertEquals(LocalProfileActivity.class.getName(), nextStarted(validation).getComponent().getClassName());
    }
}
