/*
 * Each method maps one endpoint on RetrofitHelper.baseUrl and returns an RxJava Observable of the
 * raw body, so callers parse the JSON themselves; GETs send query parameters and POSTs
 * form-encoded fields. Every parameter is a String, so page numbers and choices go as text.
 */
package com.qualatro.moequest.network.api;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's server endpoints. Lists are paged by page (1-based) and pageNum and come newest first;
 * publishing answers {"result":1} on success.
 */
public interface LieApi {

    /**
     * Unlike the essay list, this one takes the user, and sort on top of type.
     */
    @GET("feed/list")
    Observable<ResponseBody> getFeedApi(@Query("userid") String userid, @Query("appid") String appid,
                                        @Query("type") String type, @Query("sort") String sort,
                                        @Query("page") String page, @Query("pageNum") String pageNum);

    @GET("essay/list")
    Observable<ResponseBody> getEssayApi(@Query("appid") String appid, @Query("page") String page,
                                         @Query("pageNum") String pageNum, @Query("type") String type);

    @FormUrlEncoded
    @POST("feed/publish")
    Observable<ResponseBody> feedPublish(@Field("userid") String userid, @Field("appid") String appid,
                                         @Field("content") String content, @Field("image") String image,
                                         @Field("type") String type);

    @FormUrlEncoded
    @POST("feed/praise")
    Observable<ResponseBody> praiseFeedApi(@Field("feedid") String feedid, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("feed/choice")
    Observable<ResponseBody> choiceFeedApi(@Field("feedid") String feedid, @Field("userid") String userid,
                                           @Field("choice") String choice);

    /**
     * The only call with no user and no paging: it fetches a feed's comments by feedid alone.
     */
    @GET("feed/comments")
    Observable<ResponseBody> getFeedCommentApi(@Query("feedid") String feedid);

    @FormUrlEncoded
    @POST("feed/comment")
    Observable<ResponseBody> feedCommentPublish(@Field("feedid") String feedid, @Field("userid") String userid,
                                                @Field("content") String content);

    /**
     * Sends neither userid nor appid, unlike feedPublish, so the request names no author.
     */
    @FormUrlEncoded
    @POST("essay/publish")
    Observable<ResponseBody> essayPublish(@Field("title") String title, @Field("text") String text);
}
