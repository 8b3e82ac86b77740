package com.prirarix.est.login.http;

import com.bradetro.frame.BaseResponse;
import com.prirarix.est.login.entity.VersionUpdateEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The version server: the newest version of the app, asked for with the running version code at
 * the end of the address.
 */
public interface VersionApi {

    /**
     * With no path here, the whole address comes from the url given at each call.
     */
    @GET
    Observable<BaseResponse<VersionUpdateEntity>> getVersion(@Url String url);
}
