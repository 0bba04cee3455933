package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.LoginReq;
import com.sybenex.ecommerce.net.req.RegisterReq;
import com.sybenex.ecommerce.net.req.SendMessageReq;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), which it starts once
 * per JVM when nothing answers on the server_url port. SMS codes are read from the server's log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    static final File SERVER_LOG = new File("target/server.log");
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    @BeforeClass
    public static void startServer() throws Exception {
        String config = new String(Files.readAllBytes(new File("src/main/res/values/config.xml").toPath()), "UTF-8");
        Matcher m = Pattern.compile("server_url[^>]*>([^<]+)<").matcher(config);
        m.find();
        URI uri = URI.create(m.group(1));
        if (answers(uri)) {
            return;
        }
        SERVER_LOG.getParentFile().mkdirs();
        final Process server = new ProcessBuilder("java", "-jar", "stubs/server/target/shop-server.jar")
                .redirectErrorStream(true).redirectOutput(SERVER_LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !answers(uri); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers(URI uri) {
        try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The app's statics and singletons outlive a test in Robolectric's sandbox: start each test logged out. */
    @Before
    public void resetAppState() throws Exception {
        BaseActivity.userinfo = null;
        BaseActivity.isLogin = false;
        BaseActivity.addressBookId = "";
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(Glide.class, "glide", null);
        // ButterKnife blocks clicks until a message it posts has run; Robolectric drops it between tests.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Lets the app's calls still under way end inside this test, so their callbacks can't reach the next one. */
    @After
    public void endAppCalls() throws Exception {
        Dispatcher calls = calls();
        waitFor("the app's calls to end", () -> calls.runningCallsCount() == 0);
    }

    static Dispatcher calls() throws Exception {
        Field field = RetrofitClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        return ((OkHttpClient) ((Retrofit) field.get(RetrofitClient.getInstance())).callFactory()).dispatcher();
    }

    /** As a slow network would: the app's calls made from now on wait until the latch is counted down. */
    static CountDownLatch holdCalls() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        Field field = Dispatcher.class.getDeclaredField("executorService");
        field.setAccessible(true);
        field.set(calls(), new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            protected void beforeExecute(Thread thread, Runnable call) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return release;
    }

    /** Destroys the screen, then lets the held calls answer into it (and any calls that their answers make). */
    static void leaveThenAnswer(ActivityController<?> screen, CountDownLatch held) throws Exception {
        screen.pause().stop().destroy();
        held.countDown();
        Dispatcher calls = calls();
        waitFor("the answers", () -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds (network callbacks arrive on it). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String newPhone() {
        return "04" + String.format("%08d", PHONES.incrementAndGet());
    }

    static API api() {
        return RetrofitClient.getInstance().api(API.class);
    }

    /** The last SMS code the server logged for this phone. */
    static String smsCode(String phone) throws Exception {
        Matcher m = Pattern.compile(Pattern.quote(phone) + "\\D+(\\d{4,6})").matcher(new String(Files.readAllBytes(SERVER_LOG.toPath()), "UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Registers a new user through the API and logs in as the app does (session in preferences). */
    static LoginResp newUserLoggedIn() throws Exception {
        String phone = newPhone();
        SendMessageReq send = new SendMessageReq();
        send.setPhone(phone);
        assertEquals(0, api().sendMessage(send).execute().body().getSuccess());
        RegisterReq register = new RegisterReq();
        register.setName("Tester");
        register.setPhone(phone);
        register.setPassWord("secret1");
        register.setVerification(smsCode(phone));
        register.setInviter("");
        assertEquals(0, api().register(register).execute().body().getSuccess());
        return loggedIn(phone, "secret1");
    }

    /** The seed user (points, gift cards, orders in every state, default address 1). */
    static LoginResp seedUserLoggedIn() throws Exception {
        return loggedIn("0412345678", "123456");
    }

    /** Logs in through the API and keeps the session as LoginActivity does (statics and preferences). */
    static LoginResp loggedIn(String phone, String password) throws Exception {
        LoginReq login = new LoginReq();
        login.setType("1");
        login.setPhone(phone);
        login.setPassWord(password);
        login.setDeviceId("");
        ResponseObj<LoginResp> resp = api().login(login).execute().body();
        assertEquals(0, resp.getSuccess());
        LoginResp user = resp.getModel();
        BaseActivity.userinfo = user;
        BaseActivity.isLogin = true;
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(RuntimeEnvironment.getApplication());
        prefs.put("userinfo", new Gson().toJson(user));
        if (user.getAddressBookId() != null && !user.getAddressBookId().isEmpty()) {
            BaseActivity.addressBookId = user.getAddressBookId();
            prefs.put("addressBookId", user.getAddressBookId());
        }
        return user;
    }

    /** All text shown under a view, one line per TextView, for assertions and the start runner. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static String screenText(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }
}
