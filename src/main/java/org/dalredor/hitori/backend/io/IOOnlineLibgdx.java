package org.dalredor.hitori.backend.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.game.MainPanel;

/**
 * Asks the level server for user levels; a failed or cancelled request is handed back to the main
 * panel, which tries again later.
 */
public class IOOnlineLibgdx {

    private final MainPanel mainPanel;

    public IOOnlineLibgdx(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    /**
     * Sends asynchronously and returns at once; libGDX calls the listener off the render thread,
     * so tryAgainLoadLevel runs there.
     */
    public void loadLevel(int minID) {
        Net.HttpRequest request = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET)
                .url(Constants.USERLEVELS_GETPHP).content("id=" + minID).build();
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
            }

            @Override
            public void failed(Throwable t) {
                mainPanel.tryAgainLoadLevel();
            }

            @Override
            public void cancelled() {
                mainPanel.tryAgainLoadLevel();
            }
        });
    }

}
