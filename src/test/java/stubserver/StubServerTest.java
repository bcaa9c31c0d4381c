package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import configuration.Config;
import microsoft.aspnet.signalr.client.NullLogger;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** Rules of the backend stand-in that the app's jobs rest on. */
public class StubServerTest {
    static final int PORT = 18089;
    static final String BASE = "http://127.0.0.1:" + PORT;
    static StubServer server;
    final HttpClient http = HttpClient.newHttpClient();

    @BeforeClass public static void up() { server = StubServer.start(PORT); }
    @AfterClass public static void down() { server.stop(); }
    @Before public void clean() { server.reset(); }

    JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(BASE + path)).header("Authorization", token)
                .header("Content-Type", "application/json; charset=utf-8")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        return JsonParser.parseString(http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** Registers through the SMS-code flow; returns the login data (access_token, user_id, ext). */
    JsonObject register(String mobile, String name, int gender, String birthday) throws Exception {
        String anon = Config.apiAnonymousToken;
        call("POST", "/account/get_mobile_code", anon, "{\"code_type_id\":1,\"mobile\":\"" + mobile + "\",\"nation_code\":64}");
        String code = server.lastCode(mobile);
        JsonObject login = call("POST", "/account/login", anon, "{\"mobile\":\"" + mobile + "\",\"mobile_code\":\"" + code + "\",\"zone\":\"64\"}");
        assertEquals(0, login.getAsJsonObject("data").get("user_id").getAsLong());
        JsonObject r = call("POST", "/account/register", anon, "{\"mobile\":\"" + mobile + "\",\"zone\":\"64\",\"mobile_code\":\"" + code
                + "\",\"user_name\":\"" + name + "\",\"gender\":" + gender + ",\"birthday\":\"" + birthday + "\",\"head_image_path\":\"/h.jpg\"}");
        assertEquals(10000, r.get("code").getAsInt());
        return r.getAsJsonObject("data");
    }

    static String token(JsonObject d) { return d.get("access_token").getAsString(); }
    static long id(JsonObject d) { return d.get("user_id").getAsLong(); }
    static String born(int age) { return LocalDate.now().minusYears(age).minusDays(1).toString(); }

    @Test public void loginTokenRequiredElse10001() throws Exception {
        assertEquals(10001, call("GET", "/user/detail", "", null).get("code").getAsInt());
        assertEquals(10001, call("GET", "/user/detail", "nope", null).get("code").getAsInt());
        assertEquals(10001, call("GET", "/user/detail", Config.apiAnonymousToken, null).get("code").getAsInt());
        JsonObject me = register("211111111", "阿明", 1, born(30));
        JsonObject d = call("GET", "/user/detail", token(me), null);
        assertEquals(10000, d.get("code").getAsInt());
        assertEquals("64", d.getAsJsonObject("data").get("zone").getAsString());
        assertEquals(10002, call("POST", "/account/login", Config.apiAnonymousToken, "{\"mobile\":\"211111111\",\"mobile_code\":\"x\",\"zone\":\"64\"}").get("code").getAsInt());
    }

    @Test public void nearListFiltersAndPages() throws Exception {
        JsonObject me = register("210000000", "阿明", 1, born(30));
        JsonObject a = register("210000001", "小美", 2, born(25));
        JsonObject b = register("210000002", "小丽", 2, born(35));
        register("210000003", "阿强", 1, born(28));
        call("POST", "/user/update_detail", token(a), "{\"tall\":160,\"weight\":50}");
        call("POST", "/user/update_detail", token(b), "{\"tall\":170,\"weight\":60}");
        JsonObject all = call("GET", "/user/near_list?page_size=10&gender=1&page_index=1&zone=64", token(me), null).getAsJsonObject("data");
        assertEquals(2, all.get("total_count").getAsInt());
        assertEquals(id(b), all.getAsJsonArray("list").get(0).getAsJsonObject().get("user_id").getAsLong());
        JsonObject young = call("GET", "/user/near_list?page_size=10&gender=1&zone=64&age_from=18&age_to=30", token(me), null).getAsJsonObject("data");
        assertEquals(1, young.get("total_count").getAsInt());
        assertEquals(id(a), young.getAsJsonArray("list").get(0).getAsJsonObject().get("user_id").getAsLong());
        assertEquals(1, call("GET", "/user/near_list?gender=1&zone=64&tall_from=165&tall_to=180", token(me), null).getAsJsonObject("data").get("total_count").getAsInt());
        assertEquals(1, call("GET", "/user/near_list?gender=1&zone=64&keyword=小丽", token(me), null).getAsJsonObject("data").get("total_count").getAsInt());
        assertEquals(0, call("GET", "/user/near_list?gender=1&zone=61", token(me), null).getAsJsonObject("data").get("total_count").getAsInt());
        JsonObject p1 = call("GET", "/user/near_list?page_size=1&page_index=1&gender=1&zone=64", token(me), null).getAsJsonObject("data");
        assertFalse(p1.get("last_page").getAsBoolean());
        call("POST", "/user/block/" + id(b), token(me), null);
        JsonObject afterBlock = call("GET", "/user/near_list?page_size=1&page_index=1&gender=1&zone=64", token(me), null).getAsJsonObject("data");
        assertTrue(afterBlock.get("last_page").getAsBoolean());
        assertEquals(1, afterBlock.get("total_count").getAsInt());
    }

    @Test public void optionIdsGetTheirNamesAndDefaultFilterBoundsAreOpen() throws Exception {
        JsonObject me = register("240000000", "阿明", 1, born(30));
        JsonObject she = register("240000001", "小美", 2, born(45));
        JsonObject d = call("POST", "/user/update_detail", token(she),
                "{\"qualification_id\":3,\"annual_income_id\":1,\"tag_ids\":\"101,102\",\"region_id\":101}").getAsJsonObject("data");
        assertEquals("本科", d.get("qualification_name").getAsString());
        assertEquals("5万澳币以下", d.get("annual_income_name_au").getAsString());
        assertEquals("温柔,开朗", d.get("tag_names").getAsString());
        assertEquals("中区 新加坡", d.get("region_name").getAsString() + " " + d.get("country_name").getAsString());
        d = call("POST", "/user/update_match_detail", token(she),
                "{\"match_marriage_status_ids\":\"1,2\",\"match_country_visa_ids\":\"0\"}").getAsJsonObject("data");
        assertEquals("未婚,离异", d.get("match_marriage_status_name").getAsString());
        assertEquals("", d.get("match_country_visa_name").getAsString());
        // the app's defaults ("18-40+", "<150-190cm+", "<40-100kg+", "<100km+") keep a 45-year-old without height or location
        String near = "/user/near_list?gender=1&zone=64&age_from=18&age_to=40&tall_from=150&tall_to=190&weight_from=40&weight_to=100&distance=100";
        assertEquals(1, call("GET", near, token(me), null).getAsJsonObject("data").get("total_count").getAsInt());
        assertEquals(0, call("GET", near.replace("age_to=40", "age_to=39"), token(me), null).getAsJsonObject("data").get("total_count").getAsInt());
        assertEquals(0, call("GET", near.replace("distance=100", "distance=50"), token(me), null).getAsJsonObject("data").get("total_count").getAsInt());
        call("POST", "/user/block/" + id(she), token(me), null);
        JsonObject row = call("GET", "/user/i_block_list?page_size=10&page_index=1", token(me), null).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertTrue(row.get("date_created").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test public void purchaseTokenExtendsMembershipOnce() throws Exception {
        JsonObject me = register("220000000", "阿明", 1, born(30));
        String body = "{\"json\":\"{\\\"purchaseToken\\\":\\\"t1\\\",\\\"purchaseState\\\":0}\",\"signature\":\"s\"}";
        String once = call("POST", "/trade/google_inapp_paid", token(me), body).getAsJsonObject("data").get("date_member_expired").getAsString();
        assertEquals(LocalDate.now().plusYears(1).toString(), once);
        JsonObject again = call("POST", "/trade/google_inapp_paid", token(me), body).getAsJsonObject("data");
        assertEquals(once, again.get("date_member_expired").getAsString());
        assertTrue(again.get("vip").getAsBoolean());
    }

    @Test public void chatNeedsMatchOrMembershipAndArrivesOverHub() throws Exception {
        JsonObject he = register("230000000", "阿明", 1, born(30));
        JsonObject she = register("230000001", "小美", 2, born(25));
        String text = "{\"receiver_user_id\":\"" + id(she) + "\",\"text\":\"你好\"}";
        assertEquals(1941, call("POST", "/message/send_text", token(he), text).get("code").getAsInt());

        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        HubConnection c = new HubConnection(BASE, "&app_key=k&device_id=2&access_token=" + token(she), true, new NullLogger());
        c.createHubProxy("messaging").on("onReceived", got::add, String.class);
        c.start().get(5, TimeUnit.SECONDS);
        call("POST", "/user/like/" + id(he), token(she), null);
        call("POST", "/user/like/" + id(she), token(he), null);
        JsonObject match = JsonParser.parseString(got.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals(2201, match.get("message_type_id").getAsInt());
        assertEquals(id(he), JsonParser.parseString(match.get("ext").getAsString()).getAsJsonObject().get("user_id").getAsLong());
        assertEquals(10000, call("POST", "/message/send_text", token(he), text).get("code").getAsInt());
        assertEquals("你好", JsonParser.parseString(got.poll(5, TimeUnit.SECONDS)).getAsJsonObject().get("sub_title").getAsString());
        c.stop();
        // he was offline: his like (2301) and match (2201) notices wait in the unreceived list until acknowledged
        com.google.gson.JsonArray waiting = call("GET", "/message/get_unreceived_message_list", token(he), null).getAsJsonArray("data");
        assertEquals(2201, waiting.get(1).getAsJsonObject().get("message_type_id").getAsInt());
        call("PATCH", "/message/receive_message", token(he), "{\"message_ids\":\"" + waiting.get(0).getAsJsonObject().get("message_id") + "\"}");
        assertEquals(1, call("GET", "/message/get_unreceived_message_list", token(he), null).getAsJsonArray("data").size());
    }

    @Test public void ossPutIsServedByCdnIgnoringThumbnailQuery() throws Exception {
        String key = "/marryme/image/202401/05/abc.jpg";
        HttpRequest put = HttpRequest.newBuilder(URI.create(BASE + "/" + Config.ossImageUploadBuckName + key)).PUT(HttpRequest.BodyPublishers.ofString("JPEG")).build();
        assertEquals(200, http.send(put, HttpResponse.BodyHandlers.discarding()).statusCode());
        String cdn = Config.cdnUri.replace(URI.create(Config.cdnUri).getAuthority(), "127.0.0.1:" + PORT);
        HttpResponse<String> get = http.send(HttpRequest.newBuilder(URI.create(cdn + key + "?x-oss-process=image/resize,w_200")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals("JPEG", get.body());
    }
}
