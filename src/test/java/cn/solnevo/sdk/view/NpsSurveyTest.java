/*
 * Robolectric tests that drive the survey SDK end to end against a local SurveyServer. Each test
 * downloads a survey, shows its first question dialog in a FragmentActivity and taps through it.
 * Answers are read back from the server, close types from the callback given to show, and dialog
 * state from the last fragment in the activity. Network replies arrive on other threads, so the
 * helpers poll while idling the main looper; several tests hold the server's monitor to act while
 * an answer is in flight.
 */
package cn.solnevo.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.solnevo.sdk.NPSCloseType;
import cn.solnevo.sdk.NPSDownResultType;
import cn.solnevo.sdk.R;
import cn.solnevo.sdk.SolneVo;
import cn.solnevo.sdk.api.ServiceApi;
import cn.solnevo.sdk.server.SurveyServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NpsSurveyTest {
    private SurveyServer server;
    private FragmentActivity activity;
    /**
     * Close types reported to the show callback, in order; JUnit makes a new instance per test, so
     * the list starts empty each time.
     */
    private final List<NPSCloseType> closes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new SurveyServer();
        // Points ServiceApi.URL_PROPERTY at the local server before any survey is fetched;
        // tearDown clears it.
        System.setProperty(ServiceApi.URL_PROPERTY, server.url());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServiceApi.URL_PROPERTY);
    }

    @Test
    public void surveyIsAnsweredToTheEndAndThanked() {
        String[] thanks = new String[1];
        // The thanks dialog closes by itself before the test ends, so its text is captured when
        // its view is created.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof ThanksDialog) thanks[0] = ((ThanksDialog) f).textView.getText().toString();
            }
        }, false);
        // Two questions: an nps rating, then a checkbox with three options.
        open("n1", q(11, "nps", null), q(12, "checkbox", "[\"界面\",\"速度\",\"客服\"]"));
        // Tapping rating 9 sends the answer; the wait ends once the checkbox question has replaced
        // the rating question.
        click(find(dialog().getView(), "9"));
        await(() -> "checkbox".equals(question().getType()));

        click(dialog().getView().findViewById(R.id.answer_button));  // nothing chosen yet: not sent
        idle();
        assertEquals(1, server.answers("n1").size());
        // The label's grandparent is the clickable option row, so the click goes two levels up.
        click(((View) find(dialog().getView(), "速度").getParent().getParent()));
        click(dialog().getView().findViewById(R.id.answer_button));
        await(() -> !closes.isEmpty());

        List<JsonObject> answers = server.answers("n1");
        // What the server received: the first answer holds rating 9, and the second holds the
        // chosen labels as a JSON array plus the user id 7 passed to show.
        assertEquals(9, answers.get(0).get("rating").getAsInt());
        assertEquals("[\"速度\"]", answers.get(1).get("select").toString());
        assertEquals("7", answers.get(1).get("user_id").getAsString());
        assertEquals(Arrays.asList(NPSCloseType.Finish), closes);
        assertEquals("感谢您的反馈", thanks[0]);
        idle();
        assertEquals(null, current());  // the thanks slid in and out, then closed
        assertEquals(null, ShadowToast.getLatestToast());  // the empty checkbox submit was never sent
        // Afterwards the SDK's preferences hold a positive last time for survey n1 under this key.
        assertTrue(activity.getSharedPreferences("SolneVo", Context.MODE_PRIVATE).getInt("cn.SolneVo.last.time.n1", 0) > 0);
    }

    @Test
    public void textIsSentAtOnceAndAFailedAnswerKeepsTheDialog() {
        open("n2", q(21, "text", null), q(22, "ces", null));
        click(dialog().getView().findViewById(R.id.answer_button));  // empty text counts as an answer
        await(() -> "ces".equals(question().getType()));
        // The empty text reaches the server as an empty select string.
        assertEquals("", server.answers("n2").get(0).get("select").getAsString());

        // With the server stopped, the next answer fails; the same dialog must remain, with the
        // error toast shown.
        server.stop();
        NpsQuestionAlertView ces = dialog();
        click(find(ces.getView(), "4"));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // Same instance: a failed answer neither closes nor replaces the dialog.
        assertTrue(ces == current());
        click(ces.getView().findViewById(R.id.close_button));
        assertEquals(Arrays.asList(NPSCloseType.User), closes);
    }

    /** A question closed while its answer is on its way stays closed when the next question comes. */
    @Test
    public void aQuestionClosedWhileItsAnswerIsOnItsWayStaysClosed() {
        open("n3", q(31, "nps", null), q(32, "text", null));
        NpsQuestionAlertView nps = dialog();
        synchronized (server) { // the survey service answers once the dialog is closed
            // performClick without idling, so the close below runs before any main-thread work
            // caused by the answer.
            find(nps.getView(), "9").performClick();
            click(nps.getView().findViewById(R.id.close_button));
        }
        // Once the reply is handled, the only close is the user's and no next question appears.
        answered("n3", 1);
        assertEquals(Arrays.asList(NPSCloseType.User), closes);
        assertEquals(null, current());
    }

    /** The app left while an answer is on its way shows the next question when it comes back. */
    @Test
    public void theAppLeftWhileAnAnswerIsOnItsWayShowsTheNextQuestionOnReturn() {
        // A controller, not just the activity, so the test can pause, stop and restart it;
        // activity is replaced so the helpers use this one.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        open("n5", q(51, "nps", null), q(52, "text", null));
        synchronized (server) { // the survey service answers once the app is in the background
            find(dialog().getView(), "9").performClick();
            controller.pause().stop();
        }
        answered("n5", 1);
        // After the return, the second question is the one shown.
        controller.start().resume();
        assertEquals("text", question().getType());
    }

    /** The thanks that plays while the app is in the background closes there. */
    @Test
    public void theThanksClosesWhileTheAppIsInTheBackground() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        open("n6", q(61, "nps", null));
        synchronized (server) { // the survey service answers once the app is in the background
            find(dialog().getView(), "9").performClick();
            controller.pause().stop();
        }
        answered("n6", 1);
        // The Finish close is reported while the activity is still stopped.
        assertEquals(Arrays.asList(NPSCloseType.Finish), closes);
        controller.start().resume();
        assertEquals(null, current());
    }

    /** A question of a type the dialog does not know shows its title and can be closed. */
    @Test
    public void aQuestionOfAnUnknownTypeShowsItsTitleAndCloses() {
        open("n7", q(71, "star", null));
        // The title comes from q, which names each question 问题 plus its id.
        assertEquals("问题71", ((TextView) dialog().getView().findViewById(R.id.title)).getText().toString());
        click(dialog().getView().findViewById(R.id.close_button));
        assertEquals(Arrays.asList(NPSCloseType.User), closes);
        assertEquals(null, current());
    }

    /** A second rating tapped while the first answer is on its way sends nothing more. */
    @Test
    public void aSecondTapWhileTheAnswerIsOnItsWaySendsNothing() {
        open("n8", q(81, "nps", null), q(82, "text", null));
        NpsQuestionAlertView nps = dialog();
        // The SDK's static OkHttpClient, read by reflection to count calls in flight.
        OkHttpClient client = ReflectionHelpers.getStaticField(ServiceApi.class, "client");
        synchronized (server) { // the survey service answers once both were tapped
            find(nps.getView(), "9").performClick();
            find(nps.getView(), "8").performClick();
            // Inside the lock the first call cannot finish, so exactly one running or queued call
            // shows that the second tap sent nothing.
            assertEquals(1, client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount());
        }
        answered("n8", 1);
        assertEquals("text", question().getType());
    }

    /**
     * Waits until the server holds count answers for the survey and the client has no call
     * running, then idles so that posted main-thread work runs.
     */
    private void answered(String id, int count) {
        OkHttpClient client = ReflectionHelpers.getStaticField(ServiceApi.class, "client");
        await(() -> server.answers(id).size() == count && client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    private void open(String id, JsonObject... questions) {
        // Shared config for every survey: the logo shown, the thanks text the first test expects,
        // and colors.
        JsonObject config = JsonParser.parseString("{\"show_logo\":1,\"thanks_fields\":\"感谢您的反馈\","
                + "\"background_color\":\"#FFFFFF\",\"text_color\":\"#333333\",\"primary_color\":\"#3A7AF8\"}").getAsJsonObject();
        server.addSurvey(id, config, Arrays.asList(questions));
        NPSDownResultType[] down = new NPSDownResultType[1];
        // Downloads the survey first; the Kotlin callback must return Unit, and the wait ends once
        // it reports any result.
        SolneVo.INSTANCE.down(id, activity, (type, msg) -> {
            down[0] = type;
            return Unit.INSTANCE;
        });
        await(() -> down[0] != null);
        assertEquals(NPSDownResultType.Success, down[0]);
        // Shows with user id 7 and a name; the result callback is ignored, and each close type is
        // recorded.
        SolneVo.INSTANCE.show(id, "7", "张医生", activity.getSupportFragmentManager(), activity,
                (ok, msg) -> Unit.INSTANCE, type -> {
                    closes.add(type);
                    return Unit.INSTANCE;
                });
        idle();
        assertNotNull(dialog());
    }

    /**
     * rating_list is added only when options are given, parsed as a JSON array.
     */
    private static JsonObject q(int id, String type, String options) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("type", type);
        q.addProperty("title", "问题" + id);
        q.addProperty("low_legend", "不满意");
        q.addProperty("high_legend", "非常满意");
        if (options != null) {
            q.add("rating_list", JsonParser.parseString(options));
        }
        return q;
    }

    private Fragment current() {
        List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        // The last fragment added is taken as the one on top; none gives null.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private NpsQuestionAlertView dialog() {
        // Throws ClassCastException when the top fragment is not a question dialog, such as the
        // thanks dialog; await treats that as not ready yet.
        return (NpsQuestionAlertView) current();
    }

    private cn.solnevo.sdk.api.QuestionResponseModel.QuestionModel question() {
        Fragment f = current();
        // Null until a question dialog with a view is on top; the lambdas in await then throw
        // NullPointerException, which also counts as not ready yet.
        if (!(f instanceof NpsQuestionAlertView) || f.getView() == null) return null;
        ViewGroup holder = f.getView().findViewById(R.id.question);
        // The question view is the first child of the R.id.question container.
        return ((SolneVoQuestionView) holder.getChildAt(0)).getQuestion();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; null if there is
     * none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void click(View view) {
        view.performClick();
        // Idling runs the work the click posted to the main looper before the test goes on.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 5000 ms: each round idles the main looper so replies posted from network
     * threads are handled, then sleeps 20 ms.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            try {
                if (done.getAsBoolean()) return;
            } catch (RuntimeException notYet) { 
                // the next dialog is not attached yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
