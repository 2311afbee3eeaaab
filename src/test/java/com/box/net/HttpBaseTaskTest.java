/*
 * Runs HttpBaseTask's background step directly on the test thread against the local server and
 * checks how a reply becomes a Response. A valid JSON answer gives code 0000, and a server error
 * gives 9999 with the error's brief as the message.
 */
package com.box.net;

import static org.junit.Assert.assertEquals;

import com.bradetec.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpBaseTaskTest {

    private static Response post(String name, String request) {
        HttpBaseTask<Response> task = new HttpBaseTask<Response>(RuntimeEnvironment.getApplication(), new Response(), false) {
            @Override
            protected void after(Response result) {
            }
        };
        // The URL is the server property plus the page name, followed by the request body and the
        // name again. after() is left empty because the result is read from the return value.
        return task.doInBackground(System.getProperty("bradetec.server") + name, request, name);
    }

    @Test
    public void aJsonAnswerIsReadAsTheResponseClass() {
        TestApp.start();
        assertEquals(HttpCode.RESP_CODE_0000, post("Libra.Web.AppSync.AppSyncNow.aspx", "{}").getRespCode());
        // a server error's brief is the message, not a timeout
        Response error = post("Libra.Web.Authentication.GetSession.aspx", "not json");
        assertEquals(HttpCode.RESP_CODE_9999, error.getRespCode());
        assertEquals("请求格式错误", error.getRespMsg());
    }
}
