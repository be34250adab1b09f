package com.elvano.android.framework.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RequestParamsTest {

    /** The form body: insertion order kept, a repeated name keeps its place, values encoded. */
    @Test
    public void toStringKeepsInsertionOrder() {
        RequestParams params = new RequestParams();
        assertEquals("", params.toString());
        params.addBodyParameter("z", "1");
        params.addBodyParameter("a", "x y&");
        params.addBodyParameter("m", "3");
        params.addBodyParameter("z", "2");
        assertEquals("z=2&a=x+y%26&m=3", params.getBody());
    }
}
