/*
 * Runs a NetworkManager Retrofit service against a local JDK HttpServer. The server echoes the
 * request path and records the _appName header of every request that reaches it. The online test
 * checks the header the client adds on the way out and the one it adds on the way in. The offline
 * test fills the cache, then clears the shadowed active network. It checks that cached responses
 * are still served and uncached ones fail, without touching the server either way.
 */
package com.example.mvvmcore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.example.mvvmcore.network.NetworkManager;
import com.example.tiku.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    interface PageService {
        @GET("page/{name}")
        Observable<Response<ResponseBody>> page(@Path("name") String name);
    }

    /**
     * Gets one entry per request that reached the server, so its size counts network hits.
     */
    private final List<String> appNames = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before any NetworkManager call so that utilcodex sees this test's application.
        TestSupport.useThisApplication();
        // where R.string.host points
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/page/", exchange -> {
            appNames.add(exchange.getRequestHeaders().getFirst("_appName"));
            // The body is the request path, so each response shows which URL was fetched.
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the fixed port for the next test's
        // server.
        server.stop(0);
    }

    @Test
    public void onlineRequestsSendAppNameAndMustRevalidate() throws Exception {
        PageService service = NetworkManager.getInstance().createService(PageService.class);

        // blockingFirst waits on the test thread for the single response, so no looper draining is
        // needed.
        Response<ResponseBody> response = service.page("online").blockingFirst();

        assertEquals("/page/online", response.body().string());
        assertEquals("tiku", appNames.get(0));
        // The server sends no Cache-Control, so this value was added by the client to online
        // responses.
        assertEquals("public, max-age=0", response.headers().get("Cache-Control"));
    }

    @Test
    public void offlineRequestsAreAnsweredFromTheCacheOnly() throws Exception {
        PageService service = NetworkManager.getInstance().createService(PageService.class);
        // Reading the body to the end lets OkHttp's cache commit the entry.
        service.page("cached").blockingFirst().body().string();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the client treats itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Response<ResponseBody> cached = service.page("cached").blockingFirst();
        Response<ResponseBody> neverFetched = service.page("never-fetched").blockingFirst();

        assertEquals("/page/cached", cached.body().string());
        // 504 is OkHttp's reply when the network is forbidden and the cache has no entry.
        assertEquals(504, neverFetched.code());
        // Only the very first fetch reached the server.
        assertEquals(1, appNames.size());
    }
}
