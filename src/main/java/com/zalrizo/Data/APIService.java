/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: each method maps to one PHP path,
 * and Retrofit turns the annotated arguments into a form-encoded, multipart or bare GET request.
 * Callers get an implementation from ApiUtils.getAPIService and then enqueue or execute the
 * returned Call; ValidationActivity, for example, enqueues register and branches on the ack string
 * of the Register reply. The write endpoints share Register as their reply type, while each read
 * endpoint has its own model class, and every path except uploadFile's is relative to the base
 * URL.
 */
package com.zalrizo.Data;

import com.zalrizo.Model.About;
import com.zalrizo.Model.Agenda;
import com.zalrizo.Model.AgendaDetails;
import com.zalrizo.Model.Attendees;
import com.zalrizo.Model.EventNotification;
import com.zalrizo.Model.Exhibitors;
import com.zalrizo.Model.Feedback;
import com.zalrizo.Model.Follow;
import com.zalrizo.Model.MeetingsList;
import com.zalrizo.Model.MessagesList;
import com.zalrizo.Model.Newsletter;
import com.zalrizo.Model.Note;
import com.zalrizo.Model.Notification;
import com.zalrizo.Model.PushNotification;
import com.zalrizo.Model.Register;
import com.zalrizo.Model.Search;
import com.zalrizo.Model.Settings;
import com.zalrizo.Model.SpeakerList;
import com.zalrizo.Model.Supporters;
import com.zalrizo.Model.SupportersLink;
import com.zalrizo.Model.UserActivity;
import com.zalrizo.Model.UserProfile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation from these annotations at runtime, so only the annotation
 * strings decide what goes over the wire and parameter names never reach the server. Each returned
 * Call can be executed or enqueued once only; a retry needs call.clone().
 */
public interface APIService {
    /**
     * Signup call whose Register reply ValidationActivity reads through getAck and getId. That
     * caller fills device_id with the token extra it received and device_type with the literal
     * "android", and passes "" for any missing extra, so empty fields are sent rather than
     * dropped.
     */
    @FormUrlEncoded
    @POST("signup.php")
    Call<Register> register(@Field("email") String email,
                            @Field("password") String password,
                            @Field("device_id") String device_id,
                            @Field("device_type") String device_type);

    /**
     * Only the email key is posted, and the reply reuses the Register type shared by the write
     * endpoints.
     */
    @FormUrlEncoded
    @POST("forgot-password.php")
    Call<Register> sendForget(@Field("email") String email);

    /**
     * All eight keys go in one form body. img travels here as a plain string field, unlike
     * uploadFile, which sends file bytes as a multipart part.
     */
    @FormUrlEncoded
    @POST("user-update.php")
    Call<Register> updateProfile(@Field("userid") String userid,
                                 @Field("fname") String fname,
                                 @Field("lname") String lname,
                                 @Field("designation") String designation,
                                 @Field("company") String company,
                                 @Field("img") String img,
                                 @Field("linkedin") String linkedin,
                                 @Field("facebook") String facebook);

    @Multipart
    @POST("/uploads/Image/index.php")
    Call<ResponseBody> uploadFile(@Part("user_id") RequestBody user_id,
                                  @Part MultipartBody.Part file,
                                  @Part("name") RequestBody name);

    /**
     * Posts only userid; this key and updateProfile's are spelled userid, while most other
     * endpoints use user_id.
     */
    @FormUrlEncoded
    @POST("user-data.php")
    Call<UserProfile> getProfile(@Field("userid") String userid);

    /**
     * Each notification flag is a free string, and nothing here limits its values, so callers must
     * send the values the server expects.
     */
    @FormUrlEncoded
    @POST("settings.php")
    Call<Register> setSettings(@Field("user_id") String user_id,
                               @Field("message_notification") String message_notification,
                               @Field("meeting_notification") String meeting_notification,
                               @Field("comment_notification") String comment_notification,
                               @Field("like_notification") String like_notification);

    /**
     * Reads back the flags that setSettings writes, keyed by the same user_id.
     */
    @FormUrlEncoded
    @POST("view-settings.php")
    Call<Settings> viewSettings(@Field("user_id") String user_id);

    /**
     * Both ids are posted, one under user_id and one under follower_id.
     */
    @FormUrlEncoded
    @POST("followers.php")
    Call<Follow> getfollowers(@Field("user_id") String user_id,
                              @Field("follower_id") String follower_id);

    /**
     * Keyed only by activity_id, with no user id sent for this read.
     */
    @FormUrlEncoded
    @POST("activities.php")
    Call<UserActivity> getUserActivity(@Field("activity_id") String activity_id);

    /**
     * The comment text goes under comments with the user and activity ids; setActivityLike posts
     * the same two ids without any text.
     */
    @FormUrlEncoded
    @POST("activity-comment.php")
    Call<Register> setActivityComment(@Field("user_id") String user_id,
                                      @Field("activity_id") String activity_id,
                                      @Field("comments") String comments);

    @FormUrlEncoded
    @POST("activity-like.php")
    Call<Register> setActivityLike(@Field("user_id") String user_id,
                                   @Field("activity_id") String activity_id);

    /**
     * search is sent with user_id. Retrofit drops a field whose value is null, so passing null
     * leaves the key out, while "" sends it empty.
     */
    @FormUrlEncoded
    @POST("attendees.php")
    Call<Attendees> getAttendees(@Field("user_id") String user_id,
                                 @Field("search") String search);

    /**
     * The Java parameter is speker_id, but the form key is speaker_id, because only the annotation
     * value is sent.
     */
    @FormUrlEncoded
    @POST("speakers.php")
    Call<SpeakerList> getSpeakerDetails(@Field("user_id") String user_id,
                                        @Field("search") String search,
                                        @Field("speaker_id") String speker_id);

    /**
     * supporter_id here and exhibitor_id in getExhibitors play the same role, and neither list
     * request posts a user id.
     */
    @FormUrlEncoded
    @POST("supporters.php")
    Call<Supporters> getSupporters(@Field("supporter_id") String supporter_id,
                                   @Field("search") String search);

    @FormUrlEncoded
    @POST("exhibiters.php")
    Call<Exhibitors> getExhibitors(@Field("exhibitor_id") String exhibitor_id,
                                   @Field("search") String search);

    /**
     * The agenda comes from session.php, and a single entry comes from session-detail.php through
     * getAgendaDetails.
     */
    @FormUrlEncoded
    @POST("session.php")
    Call<Agenda> getAgenda(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("event-notify.php")
    Call<EventNotification> getEventNotify(@Field("user_id") String user_id);

    /**
     * participation_status is a free string posted with the user and event ids, and the reply is
     * the shared Register ack.
     */
    @FormUrlEncoded
    @POST("participate.php")
    Call<Register> setParticipate(@Field("user_id") String user_id,
                                  @Field("event_id") String event_id,
                                  @Field("participation_status") String participation_status);

    @FormUrlEncoded
    @POST("session-detail.php")
    Call<AgendaDetails> getAgendaDetails(@Field("user_id") String user_id,
                                         @Field("event_id") String event_id);

    /**
     * Message history keyed by user_id and send_id, returned as a MessagesList.
     */
    @FormUrlEncoded
    @POST("all-messages.php")
    Call<MessagesList> getMessage(@Field("user_id") String user_id,
                                  @Field("send_id") String send_id);

    /**
     * Sends the same first seven keys as setMeeting, which adds status and thread_id; this one
     * posts to message.php and setMeeting posts to meeting.php.
     */
    @FormUrlEncoded
    @POST("message.php")
    Call<Register> setMessage(@Field("user_id") String user_id,
                              @Field("send_id") String send_id,
                              @Field("date") String date,
                              @Field("location") String location,
                              @Field("purpose") String purpose,
                              @Field("message_id") String message_id,
                              @Field("message") String message);

    /**
     * Reads from feedback-request.php, a different path from the four senders below, which all
     * post to feedback.php.
     */
    @FormUrlEncoded
    @POST("feedback-request.php")
    Call<Feedback> getFeedback(@Field("user_id") String user_id);

    /**
     * Four methods post to feedback.php and differ only in their key sets; each also sends
     * category. This one carries arabal, oman, answer1, answer2, the ratings location through
     * staff, and answer4 to answer9 with both answer7a and answer7b. Keys must match the server's
     * spelling exactly, since a changed annotation sends a differently named field.
     */
    @FormUrlEncoded
    @POST("feedback.php")
    Call<Register> sendExhibitorFeedback(@Field("user_id") String user_id,
                                         @Field("category") String category,
                                         @Field("name") String name,
                                         @Field("company") String company,
                                         @Field("country") String country,
                                         @Field("arabal") String arabal,
                                         @Field("oman") String oman,
                                         @Field("answer1") String answer1,
                                         @Field("answer2") String answer2,
                                         @Field("location") String location,
                                         @Field("organization") String organization,
                                         @Field("facilities") String facilities,
                                         @Field("ambience") String ambience,
                                         @Field("room") String room,
                                         @Field("attendees") String attendees,
                                         @Field("timing") String timing,
                                         @Field("staff") String staff,
                                         @Field("answer4") String answer4,
                                         @Field("answer5") String answer5,
                                         @Field("answer6") String answer6,
                                         @Field("answer7a") String answer7a,
                                         @Field("answer7b") String answer7b,
                                         @Field("answer8") String answer8,
                                         @Field("answer9") String answer9);

    /**
     * Workshop set: keeps arabal, oman, answer1 and answer2, adds content, topics and partcipants,
     * and has a single answer7 instead of the a/b pair.
     */
    @FormUrlEncoded
    @POST("feedback.php")
    Call<Register> sendWorkshopFeedback(@Field("user_id") String user_id,
                                        @Field("category") String category,
                                        @Field("name") String name,
                                        @Field("company") String company,
                                        @Field("country") String country,
                                        @Field("arabal") String arabal,
                                        @Field("oman") String oman,
                                        @Field("answer1") String answer1,
                                        @Field("answer2") String answer2,
                                        @Field("content") String content,
                                        @Field("topics") String topics,
                                        @Field("location") String location,
                                        @Field("organization") String organization,
                                        @Field("facilities") String facilities,
                                        @Field("partcipants") String partcipants,
                                        @Field("answer4") String answer4,
                                        @Field("answer5") String answer5,
                                        @Field("answer6") String answer6,
                                        @Field("answer7") String answer7,
                                        @Field("answer8") String answer8);

    /**
     * Activities set: no arabal, answer1 or answer2; its ratings run from variety to overall,
     * followed by answer4 to answer8.
     */
    @FormUrlEncoded
    @POST("feedback.php")
    Call<Register> sendActivitiesFeedback(@Field("user_id") String user_id,
                                          @Field("category") String category,
                                          @Field("name") String name,
                                          @Field("company") String company,
                                          @Field("country") String country,
                                          @Field("oman") String oman,
                                          @Field("variety") String variety,
                                          @Field("length") String length,
                                          @Field("timing") String timing,
                                          @Field("guide") String guide,
                                          @Field("location") String location,
                                          @Field("food") String food,
                                          @Field("overall") String overall,
                                          @Field("answer4") String answer4,
                                          @Field("answer5") String answer5,
                                          @Field("answer6") String answer6,
                                          @Field("answer7") String answer7,
                                          @Field("answer8") String answer8);

    /**
     * Conference set: the longest rating run, from content to organization, then answer7a with no
     * answer7b, followed by answer8 and answer9.
     */
    @FormUrlEncoded
    @POST("feedback.php")
    Call<Register> sendConferenceFeedback(@Field("user_id") String user_id,
                                          @Field("category") String category,
                                          @Field("name") String name,
                                          @Field("company") String company,
                                          @Field("country") String country,
                                          @Field("arabal") String arabal,
                                          @Field("oman") String oman,
                                          @Field("answer1") String answer1,
                                          @Field("answer2") String answer2,
                                          @Field("content") String content,
                                          @Field("expert") String expert,
                                          @Field("information") String information,
                                          @Field("agenda") String agenda,
                                          @Field("response") String response,
                                          @Field("participation") String participation,
                                          @Field("points") String points,
                                          @Field("facilities") String facilities,
                                          @Field("organization") String organization,
                                          @Field("answer4") String answer4,
                                          @Field("answer5") String answer5,
                                          @Field("answer6") String answer6,
                                          @Field("answer7a") String answer7a,
                                          @Field("answer8") String answer8,
                                          @Field("answer9") String answer9
    );

    /**
     * Adds status and thread_id to the setMessage keys; confirmMeeting and getMeetings also take
     * thread_id.
     */
    @FormUrlEncoded
    @POST("meeting.php")
    Call<Register> setMeeting(@Field("user_id") String user_id,
                              @Field("send_id") String send_id,
                              @Field("date") String date,
                              @Field("location") String location,
                              @Field("purpose") String purpose,
                              @Field("message_id") String message_id,
                              @Field("message") String message,
                              @Field("status") String status,
                              @Field("thread_id") String thread_id);

    /**
     * Unlike setMeeting, this sends a separate time key and no purpose, message or status.
     */
    @FormUrlEncoded
    @POST("meeting-confirm.php")
    Call<Register> confirmMeeting(@Field("user_id") String user_id,
                                  @Field("send_id") String send_id,
                                  @Field("date") String date,
                                  @Field("time") String time,
                                  @Field("location") String location,
                                  @Field("thread_id") String thread_id);

    /**
     * Lists meetings filtered by user_id, thread_id and send_id.
     */
    @FormUrlEncoded
    @POST("all-meetings.php")
    Call<MeetingsList> getMeetings(@Field("user_id") String user_id,
                                   @Field("thread_id") String thread_id,
                                   @Field("send_id") String send_id);

    /**
     * Posts only search_key, with no user id.
     */
    @FormUrlEncoded
    @POST("search.php")
    Call<Search> getSearch(@Field("search_key") String search_key);

    @FormUrlEncoded
    @POST("view-notes.php")
    Call<Note> getNotes(@Field("user_id") String user_id);

    /**
     * notes_id is posted alongside the note text; a null notes_id drops that key from the form.
     */
    @FormUrlEncoded
    @POST("add-notes.php")
    Call<Register> addNotes(@Field("user_id") String user_id,
                            @Field("event_id") String event_id,
                            @Field("notes") String notes,
                            @Field("notes_id") String notes_id);

    /**
     * The Notification model comes from message-view.php, while the notifications.php path feeds
     * getPush and its PushNotification type.
     */
    @FormUrlEncoded
    @POST("message-view.php")
    Call<Notification> getNotification(@Field("user_id") String user_id);

    /**
     * Posts the same device_id and device_type pair that register sends, here for an existing
     * user_id.
     */
    @FormUrlEncoded
    @POST("device-detail.php")
    Call<Register> setToken(@Field("user_id") String user_id,
                            @Field("device_id") String device_id,
                            @Field("device_type") String device_type);

    /**
     * Multipart like uploadFile, but this path has no leading slash, so it resolves under the base
     * URL. Three named text parts precede the file part, and the caller must read and close the
     * raw ResponseBody.
     */
    @Multipart
    @POST("activity-add.php")
    Call<ResponseBody> setStatus(@Part("user_id") RequestBody user_id,
                                 @Part("event_id") RequestBody event_id,
                                 @Part("comments") RequestBody comments,
                                 @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("notifications.php")
    Call<PushNotification> getPush(@Field("user_id") String user_id);

    /**
     * A no-argument overload of getSupporters, which Java tells apart by its parameter list; this
     * one is a GET to supporters_link.php returning SupportersLink rather than the posted
     * Supporters list.
     */
    @GET("supporters_link.php")
    Call<SupportersLink> getSupporters();

    /**
     * Four GET endpoints share the About model and send no parameters, so only the path differs
     * between them.
     */
    @GET("contact-support.php")
    Call<About> getContact();

    @GET("privacy-policy.php")
    Call<About> getPrivacy();

    @GET("about-sohar-android.php")
    Call<About> getAboutSohar();

    @GET("about-arabal-android.php")
    Call<About> getAboutArabal();

    @GET("newsletter.php")
    Call<Newsletter> getNewsletter();
}
