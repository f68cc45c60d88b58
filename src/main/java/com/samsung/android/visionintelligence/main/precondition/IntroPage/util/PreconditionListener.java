package com.samsung.android.visionintelligence.main.precondition.IntroPage.util;

/**
 * Host of the intro pages: pages ask it to move on, to finish, or to go back.
 */
public interface PreconditionListener {
    /** Shows the intro page with the given index. */
    void changePage(int page);

    /** The intro ended on the page with the given index. */
    void onFinish(int page);

    /** Lets the host handle back as an activity would. */
    void callSuperBackPressed();
}
