/*
 * Walks the app's startup path in Robolectric and prints where it ends. Robolectric records a
 * started intent but does not open the activity, so each hop builds the activity the recorded
 * intent names and passes that intent on. The splash is pumped until it requests a screen. The
 * intro's next button is clicked until a press requests the following screen. The final screen is
 * pumped about five seconds of looper time before its visible texts are printed.
 */
package com.pribenix.streamit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.streamit.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here: SplashActivity, the startup chain, the intro pages, then the
 * main screen, and prints the screen reached and the text it shows. Run by the README's start command
 * (mvn test -Dtest=AppLauncher -Dpanel.url=...), not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // The panel URL is only printed here.
        System.out.println("Panel: " + System.getProperty("panel.url", "(none set: the app's own URL)"));
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNext(screen);
        // The recorded intent is passed to the built activity, so its extras reach the intro
        // screen.
        screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Intro: " + texts(screen.getWindow().getDecorView()));
        // Each click is followed by idle() so that its posted work can request the next screen.
        while ((next = shadowOf(screen.getApplication()).getNextStartedActivity()) == null) {
            screen.findViewById(R.id.nextButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // One hundred pumps move the looper clock 100 × 50 ms = 5 s and take about 100 × 20 ms = 2
        // s of real time.
        for (int i = 0; i < 100; i++) {
            pump();
        }
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        System.out.println("It shows: " + texts(screen.getWindow().getDecorView()));
    }

    private static Intent waitForNext(Activity activity) {
        Application app = activity.getApplication();
        // Up to 500 pumps, that is 25 s of looper time, before the splash counts as having opened
        // nothing.
        for (int i = 0; i < 500; i++) {
            pump();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the splash opened nothing");
    }

    private static void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            // The real sleep gives work on other threads time to finish, since moving the looper
            // clock does not advance their clocks.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Assumes an explicit intent, and getComponent() supplies the class name; the cast is
            // unchecked.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree, so only visible texts
        // are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
