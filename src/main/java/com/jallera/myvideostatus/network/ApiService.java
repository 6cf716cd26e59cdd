package com.jallera.myvideostatus.network;

import c.b.f;
import c.b.n;
import c.b.s;

import com.jallera.myvideostatus.apps.AppsResponse;

import okhttp3.ResponseBody;

public interface ApiService {
@n(a = "get_all_app_data.php")
public c.b_2<AppsResponse> getAllAppData(@s(a = "table_name") String name);
   @f(a = "get_ad_single_app.php")
    public c.b_2<ResponseBody>getAdSingleApp(@s(a = "pkg") String name);
}
