// Stands in for the app's backend server, which can't be had: the store's state, seeded from the
// classpath file /server/seed.json and kept in memory, and one handler per endpoint. Answers use
// the app's envelope {"message","errorcode":"OK"|other,"data":[...]} with the model classes' keys.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

class Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] LOGIN_KEYS = {"UserNum", "UserName", "RegisterAccountNumber", "RegisterType", "Phone",
            "Address", "Sex", "Birthday", "CreateDate", "BarAudit", "IdealMoney", "RealNameAudit", "Vip"};
    private final Supplier<String> base;
    private final Map<String, BiFunction<Map<String, String>, JsonObject, JsonObject>> routes = new HashMap<>();
    private final List<JsonObject> users, albums, songs, comments, orders, bars, vips, banners, messages, feedback = new ArrayList<>();
    /** "A|user|album" and "S|user|song" collections, "P|user|type|comment" likes. */
    private final Set<String> marks = new LinkedHashSet<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private int seq = 5000;

    Api(Supplier<String> base) {
        this.base = base;
        JsonObject seed = new JsonParser().parse(new InputStreamReader(res("/server/seed.json"), UTF_8)).getAsJsonObject();
        users = list(seed, "users");
        albums = list(seed, "albums");
        songs = list(seed, "songs");
        comments = list(seed, "comments");
        orders = list(seed, "orders");
        bars = list(seed, "bars");
        vips = list(seed, "vips");
        banners = list(seed, "banners");
        messages = list(seed, "messages");
        seed.getAsJsonArray("marks").forEach(m -> marks.add(m.getAsString()));
        seed.getAsJsonObject("hotwords").entrySet().forEach(e -> searches.put(e.getKey(), e.getValue().getAsInt()));
        users.forEach(u -> def(u, "RegisterAccountNumber", s(u, "Phone"), "Vip", "0", "Role", "0", "RegisterType", "0", "BarAudit", "0", "RealNameAudit", "0", "IdealMoney", "0"));
        songs.forEach(so -> def(so, "CreateDate", s(find(albums, "AlbumId", s(so, "AlbumId")), "ReleaseTime") + " 00:00:00", "SongAudit", "2", "TypesOfMusic", "0", "SongSole", "0", "WhetherToSell", n(so, "SongPrice") > 0 ? "1" : "0"));
        orders.forEach(o -> {
            def(o, "PaymentType", "0", "SuccessOrFailure", "1");
            o.addProperty("PaymentAmount", price(s(o, "BuyType"), s(o, "SourceId")) * n(o, "BuyCount"));
        });
        routes();
    }

    synchronized JsonObject call(String path, Map<String, String> p) {
        BiFunction<Map<String, String>, JsonObject, JsonObject> h = routes.get(path);
        return h == null ? null : h.apply(p, find(users, "UserNum", p.get("userNum")));
    }

    /** Bytes of a served file: every audio/*.wav is the one silent WAV, lrc/<songId>.lrc the song's lyrics. */
    synchronized byte[] file(String name) {
        if (name.contains("..")) return null;
        if (name.startsWith("audio/") && name.endsWith(".wav")) name = "silence.wav";
        else if (name.startsWith("lrc/") && name.endsWith(".lrc")) {
            JsonObject so = find(songs, "SongId", name.substring(4, name.length() - 4));
            if (so == null) return null;
            if (s(so, "Lrc").isEmpty()) return ("[ti:" + s(so, "SongName") + "]\n[00:00.00]" + s(so, "SongName") + "\n").getBytes(UTF_8);
            name = "lyrics/" + s(so, "Lrc");
        }
        try (InputStream in = res("/server/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private void routes() {
        // appUser/
        routes.put("appUser/login", (p, me) -> {
            JsonObject u = find(users, "Phone", p.get("phone"));
            if (u == null || s(u, "Password").isEmpty() || !s(u, "Password").equals(p.get("password")))
                return err("LOGIN_FAILED", "手机号或密码错误");
            return ok(arr(List.of(account(u))));
        });
        routes.put("appUser/register", (p, me) -> {
            String type = p.getOrDefault("registerType", "0"), phone = p.getOrDefault("phone", "");
            String account = type.equals("0") ? phone : p.getOrDefault("registerAccountNumber", "");
            if (account.isEmpty() || type.equals("0") && p.getOrDefault("password", "").isEmpty())
                return err("BAD_PARAM", type.equals("0") ? "手机号和密码不能为空" : "账号不能为空");
            if (!phone.isEmpty() && find(users, "Phone", phone) != null) return err("PHONE_EXISTS", "该手机号已注册");
            JsonObject u = first(users, x -> s(x, "RegisterType").equals(type) && s(x, "RegisterAccountNumber").equals(account));
            if (u == null) {
                u = obj("UserNum", id("U"), "RegisterType", type, "RegisterAccountNumber", account, "Phone", phone,
                        "Password", p.getOrDefault("password", ""), "UserName", p.getOrDefault("userName", "").isEmpty() ? account : p.get("userName"),
                        "HeadPortrait", p.getOrDefault("headPortrait", "").isEmpty() ? "avatar0.png" : p.get("headPortrait"),
                        "Sex", sex(p.getOrDefault("sex", ""), type), "Address", p.getOrDefault("address", ""),
                        "Birthday", p.getOrDefault("birthday", ""), "CreateDate", time(0));
                def(u, "Vip", "0", "Role", "0", "BarAudit", "0", "RealNameAudit", "0", "IdealMoney", "0");
                users.add(u);
            }
            return ok(arr(List.of(account(u))));
        });
        routes.put("appUser/updatepwd", (p, me) -> {
            JsonObject u = find(users, "Phone", p.get("phone"));
            if (u == null) return err("NO_USER", "该手机号未注册");
            if (p.getOrDefault("newpwd", "").isEmpty()) return err("BAD_PARAM", "密码不能为空");
            u.addProperty("Password", p.get("newpwd"));
            return ok(new JsonArray());
        });
        routes.put("appUser/updateUserInfo", (p, me) -> {
            if (me == null) return err("NOT_LOGIN", "请先登录");
            String[][] keys = {{"headPortrait", "HeadPortrait"}, {"userName", "UserName"}, {"usersex", "Sex"}, {"birthday", "Birthday"}, {"address", "Address"}};
            for (String[] k : keys) {
                String v = p.get(k[0]);
                if (v != null) me.addProperty(k[1], v.equals("未设置") ? "" : k[1].equals("Sex") ? sex(v, "") : v);
            }
            return ok(new JsonArray());
        });
        routes.put("appUser/updateRealName", (p, me) -> {
            if (me == null) return err("NOT_LOGIN", "请先登录");
            JsonObject form = new JsonObject();
            for (String k : new String[]{"realName", "usersex", "mailbox", "idNumber", "contactNumber"}) {
                if (p.getOrDefault(k, "").trim().isEmpty()) return err("BAD_PARAM", "请填写完整的入驻信息");
                form.addProperty(k, p.get(k).trim());
            }
            me.add("Application", form);
            me.addProperty("RealNameAudit", "1");
            return ok(new JsonArray());
        });

        // appHome/
        routes.put("appHome/homePage", (p, me) -> {
            JsonObject d = new JsonObject();
            d.add("Albumlist", arr(hotAlbums().stream().limit(6).map(a -> album(a, me)).collect(Collectors.toList())));
            d.add("HomePagelist", arr(banners.stream().map(b -> {
                JsonObject o = b.deepCopy();
                o.addProperty("HomePagePhoto", url(s(b, "HomePagePhoto")));
                String link = s(b, "GetLinkAddress");
                o.addProperty("GetLinkAddress", link.isEmpty() || link.startsWith("http") ? link : base.get() + link);
                return o;
            }).collect(Collectors.toList())));
            d.add("Musicianlist", arr(ranked("2", 3).stream().limit(6).map(this::person).collect(Collectors.toList())));
            d.add("Singerlist", arr(ranked("1", 3).stream().limit(6).map(this::person).collect(Collectors.toList())));
            return ok(arr(List.of(d)));
        });
        routes.put("appHome/homePhotoDetail", (p, me) -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : p.getOrDefault("LinkId", "").split(",")) {
                JsonObject so = find(songs, "SongId", id.trim());
                if (so != null) l.add(song(so, me));
            }
            return l.isEmpty() ? err("NO_SONG", "歌曲不存在") : ok(arr(l));
        });
        routes.put("appHome/homeHotAlbumDetail", (p, me) -> {
            JsonObject a = find(albums, "AlbumId", p.get("albumId"));
            if (a == null) return err("NO_ALBUM", "专辑不存在");
            boolean own = s(a, "UserId").equals(uid(me));
            JsonObject d = album(a, me);
            d.add("SongList", arr(songs.stream().filter(so -> s(so, "AlbumId").equals(s(a, "AlbumId")) && (own || visible(so)))
                    .map(so -> song(so, me)).collect(Collectors.toList())));
            d.add("AlbumCumulativeFansList", page(fans(s(a, "AlbumId"), false), "1"));
            d.add("AlbumFansListToday", page(fans(s(a, "AlbumId"), true), "1"));
            return ok(arr(List.of(d)));
        });
        routes.put("appHome/getUserDetail", (p, me) -> {
            JsonObject u = find(users, "UserNum", p.get("singerNum"));
            if (u == null) return err("NO_USER", "用户不存在");
            boolean own = me == null || me == u;
            JsonObject d = person(u);
            d.add("SongMAplist", arr(songs.stream().filter(so -> s(so, "UserId").equals(s(u, "UserNum")) && (own || visible(so)))
                    .map(so -> song(so, me)).collect(Collectors.toList())));
            d.add("AlbumMAplist", arr(albums.stream().filter(a -> s(a, "UserId").equals(s(u, "UserNum")) && (own || s(a, "AlbumAudit").equals("2")))
                    .map(a -> album(a, me)).collect(Collectors.toList())));
            return ok(arr(List.of(d)));
        });
        routes.put("appHome/albumCumulativeFansList", (p, me) -> ok(page(fans(p.get("albumId"), false), p.get("pageNo"))));
        routes.put("appHome/albumFansListToday", (p, me) -> ok(page(fans(p.get("albumId"), true), p.get("pageNo"))));
        routes.put("appHome/homeHotAlbum", (p, me) -> ok(page(hotAlbums().stream().map(a -> album(a, me)).collect(Collectors.toList()), p.get("pageNo"))));
        routes.put("appHome/homeSinger", (p, me) -> ok(page(ranked("1", 3).stream().map(this::person).collect(Collectors.toList()), p.get("pageNo"))));
        routes.put("appHome/homeMusician", (p, me) -> ok(page(ranked("2", 3).stream().map(this::person).collect(Collectors.toList()), p.get("pageNo"))));

        // appComment/ (CommentType "1" album, "2" song)
        for (String[] c : new String[][]{{"1", "Album", "albumId"}, {"2", "Song", "songId"}}) {
            routes.put("appComment/get" + c[1] + "Comment", (p, me) -> ok(page(comments.stream()
                    .filter(x -> s(x, "CommentType").equals(c[0]) && s(x, "TargetId").equals(p.get(c[2])))
                    .sorted(Comparator.comparing((JsonObject x) -> s(x, "CreateDate")).reversed())
                    .map(x -> comment(x, me)).collect(Collectors.toList()), p.get("pageNo"))));
            routes.put("appComment/save" + c[1] + "Comment", (p, me) -> {
                if (me == null) return err("NOT_LOGIN", "请先登录");
                if (find(c[0].equals("1") ? albums : songs, c[1] + "Id", p.get(c[2])) == null) return err("NOT_FOUND", "评论对象不存在");
                if (p.getOrDefault("content", "").trim().isEmpty()) return err("BAD_PARAM", "评论内容不能为空");
                comments.add(0, obj("CommentId", id("C"), "CommentType", c[0], "TargetId", p.get(c[2]), "UserId", uid(me),
                        "Content", p.get("content").trim(), "CreateDate", time(0), "PointOfPraise", "0"));
                return ok("评论成功", new JsonArray());
            });
            routes.put("appComment/delete" + c[1] + "Comment", (p, me) -> {
                JsonObject x = find(comments, "CommentId", p.get("id"));
                if (x == null || !s(x, "CommentType").equals(c[0]) || !s(x, "TargetId").equals(p.get(c[2]))) return err("NOT_FOUND", "评论不存在");
                if (!s(x, "UserId").equals(uid(me))) return err("NOT_AUTHOR", "只能删除自己的评论");
                comments.remove(x);
                return ok("删除成功", new JsonArray());
            });
        }
        routes.put("appComment/savePraise", (p, me) -> {
            JsonObject x = find(comments, "CommentId", p.get("commentId"));
            if (me == null) return env("NOT_LOGIN", "请先登录", "");
            if (x == null || !s(x, "CommentType").equals(p.get("CommentType"))) return env("NOT_FOUND", "评论不存在", "");
            boolean on = toggle("P|" + uid(me) + "|" + s(x, "CommentType") + "|" + s(x, "CommentId"));
            x.addProperty("PointOfPraise", Math.max(0, n(x, "PointOfPraise") + (on ? 1 : -1)));
            return env("OK", on ? "点赞成功" : "已取消点赞", String.valueOf(n(x, "PointOfPraise")));
        });

        // appCollection/
        for (String[] c : new String[][]{{"A", "Album", "albumId"}, {"S", "Song", "songId"}}) {
            List<JsonObject> all = c[0].equals("A") ? albums : songs;
            routes.put("appCollection/save" + c[1] + "Collect", (p, me) -> {
                if (me == null) return err("NOT_LOGIN", "请先登录");
                if (find(all, c[1] + "Id", p.get(c[2])) == null) return err("NOT_FOUND", "收藏对象不存在");
                return ok(toggle(c[0] + "|" + uid(me) + "|" + p.get(c[2])) ? "收藏成功" : "已取消收藏", new JsonArray());
            });
            routes.put("appCollection/get" + c[1] + "Collect", (p, me) -> {
                List<JsonObject> l = new ArrayList<>();
                String prefix = c[0] + "|" + uid(me) + "|";
                for (String m : marks) {
                    JsonObject x = m.startsWith(prefix) ? find(all, c[1] + "Id", m.substring(prefix.length())) : null;
                    if (x != null) l.add(0, c[0].equals("A") ? album(x, me) : song(x, me));
                }
                return ok(page(l, p.get("pageNo")));
            });
        }

        // appUpload/
        routes.put("appUpload/getMySong", (p, me) -> ok(arr(p.getOrDefault("pageNo", "1").equals("1") ? songs.stream()
                .filter(so -> s(so, "UserId").equals(uid(me))).map(so -> song(so, me)).collect(Collectors.toList()) : List.of())));
        routes.put("appUpload/getMyAlbum", (p, me) -> ok(page(albums.stream().filter(a -> s(a, "UserId").equals(uid(me)))
                .map(a -> album(a, me)).collect(Collectors.toList()), p.get("pageNo"))));
        routes.put("appUpload/saveAlbum", (p, me) -> {
            if (me == null) return err("NOT_LOGIN", "请先登录");
            if (p.getOrDefault("albumName", "").isEmpty() || p.getOrDefault("highSongUrl", "").isEmpty()) return err("BAD_PARAM", "专辑信息不完整");
            JsonObject a = obj("AlbumId", id("A"), "UserId", uid(me), "AlbumName", p.get("albumName"),
                    "GetAlbumIntroduction", p.getOrDefault("albumIntroduction", ""), "AlbumFrom", p.getOrDefault("albumFrom", ""),
                    "GetAlbumPhotoUrl", p.getOrDefault("albumPhotoUrl", ""), "ReleaseTime", LocalDate.now().toString(),
                    "Price", "0", "SellCount", "0", "AlbumListenCount", "0", "WhetherToSell", "0", "AlbumAudit", "0");
            albums.add(a);
            songs.add(newSong(me, a, p));
            return ok("上传成功，请等待审核", new JsonArray());
        });
        routes.put("appUpload/saveSong", (p, me) -> {
            JsonObject a = find(albums, "AlbumId", p.get("albumId"));
            if (me == null || a == null || !s(a, "UserId").equals(uid(me))) return err("NOT_OWNER", "只能上传到自己的专辑");
            if (p.getOrDefault("songName", "").isEmpty() || p.getOrDefault("highSongUrl", "").isEmpty()) return err("BAD_PARAM", "歌曲信息不完整");
            songs.add(newSong(me, a, p));
            return ok("上传成功，请等待审核", new JsonArray());
        });
        routes.put("appUpload/savePrice", (p, me) -> {
            JsonObject a = find(albums, "AlbumId", p.get("albumId"));
            if (me == null || a == null || !s(a, "UserId").equals(uid(me))) return err("NOT_OWNER", "只能修改自己的专辑");
            for (String item : p.getOrDefault("songList", "").split("/")) {
                String[] kv = item.split(":");
                JsonObject so = kv.length == 2 ? find(songs, "SongId", kv[0]) : null;
                if (so == null || !s(so, "AlbumId").equals(s(a, "AlbumId")) || !kv[1].matches("\\d{1,6}")) continue;
                so.addProperty("SongPrice", Integer.parseInt(kv[1]));
                so.addProperty("WhetherToSell", Integer.parseInt(kv[1]) > 0 ? "1" : "0");
            }
            if (p.getOrDefault("whetherToSell", "").matches("[01]")) a.addProperty("WhetherToSell", p.get("whetherToSell"));
            return ok("保存成功", new JsonArray());
        });

        // appBuy/, appPay/, AppWxiPay/ (BuyType "0" song, "1" album, "2" VIP)
        routes.put("appBuy/getBuyRecored", (p, me) -> ok(page(orders.stream().filter(o -> paid(o) && s(o, "UserId").equals(uid(me)))
                .sorted(Comparator.comparing((JsonObject o) -> s(o, "CreateDate")).reversed()).map(this::order).collect(Collectors.toList()), p.get("pageNo"))));
        routes.put("appBuy/getSongBuy", (p, me) -> ok(page(songs.stream().filter(so -> bought(me, so))
                .map(so -> song(so, me)).collect(Collectors.toList()), p.get("pageNo"))));
        routes.put("appBuy/getVipList", (p, me) -> ok(arr(vips)));
        routes.put("appBuy/stationList", (p, me) -> {
            if (me == null) return err("NOT_LOGIN", "请先登录");
            if (find(albums, "AlbumId", p.get("albumId")) == null) return err("NO_ALBUM", "专辑不存在");
            Map<String, Integer> counts = new HashMap<>();
            fans(p.get("albumId"), false).forEach(f -> counts.put(s(f, "UserId"), n(f, "BuyCount")));
            int extra = counts.getOrDefault(p.get("otherUserMum"), 0) - counts.getOrDefault(uid(me), 0) + 1;
            return ok(arr(List.of(obj("ExtraCount", String.valueOf(Math.max(1, extra))))));
        });
        routes.put("appPay/aliPay", (p, me) -> {
            JsonObject o = newOrder(me, p, "0");
            if (o == null) return env("BAD_ORDER", me == null ? "请先登录" : "订单信息有误", "");
            // An Alipay app-pay order string also carries biz_content, sign_type and sign, which
            // the Alipay SDK checks; this one has none of them, so the Alipay SDK cannot pay it.
            return env("OK", "订单已创建", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + s(o, "OrderId")
                    + "&total_amount=" + n(o, "PaymentAmount") + "&subject=" + s(order(o), "SourceName"));
        });
        routes.put("appPay/AlipayCallbackReturn", (p, me) -> {
            JsonObject o = find(orders, "OrderId", p.get("outTradeNo"));
            if (o == null || !s(o, "PaymentType").equals("0")) return env("NO_ORDER", "订单不存在", "");
            if (!p.getOrDefault("totalAmount", "").matches("\\d+(\\.\\d+)?") || Double.parseDouble(p.get("totalAmount")) != n(o, "PaymentAmount"))
                return env("BAD_AMOUNT", "支付金额不符", "");
            confirm(o, p.getOrDefault("tradeNo", ""));
            return env("OK", "支付成功", s(o, "OrderId"));
        });
        routes.put("AppWxiPay/WxiPayOrder", (p, me) -> {
            JsonObject o = newOrder(me, p, "1");
            String id = o == null ? "" : s(o, "OrderId");
            // WeChat Pay's app SDK needs a prepayid issued by WeChat and a sign made with the
            // merchant key; here both, and the partnerid, are made up, so no WeChat payment can
            // start from them.
            JsonObject d = obj("prepayid", o == null ? "" : "wx" + id, "partnerid", "stub", "noncestr", Long.toHexString(System.nanoTime()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub", "orderId", id);
            return env(o == null ? "BAD_ORDER" : "OK", o == null ? "订单信息有误" : "订单已创建", arr(List.of(d)));
        });
        routes.put("AppWxiPay/checkPayState", (p, me) -> {
            JsonObject o = find(orders, "OrderId", p.get("orderId"));
            if (o == null) return env("NO_ORDER", "订单不存在", "");
            return paid(o) ? env("OK", "支付成功", s(o, "OrderId")) : env("NOT_PAID", "订单尚未支付", s(o, "OrderId"));
        });

        // appSearch/, appRanking/, appFeedBack/, appPush/, appBar/, appListern/
        routes.put("appSearch/hotwords", (p, me) -> ok(arr(searches.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
                .map(e -> obj("HotWords", e.getKey())).collect(Collectors.toList()))));
        routes.put("appSearch/searchResource", (p, me) -> {
            String k = p.getOrDefault("Keyword", "").trim().toLowerCase();
            if (!k.isEmpty()) searches.merge(p.get("Keyword").trim(), 1, Integer::sum);
            Predicate<String> hit = name -> !k.isEmpty() && name.toLowerCase().contains(k);
            JsonObject d = new JsonObject();
            d.add("Songlist", arr(songs.stream().filter(so -> visible(so) && hit.test(s(so, "SongName"))).map(so -> song(so, me)).collect(Collectors.toList())));
            d.add("Albumlist", arr(albums.stream().filter(a -> s(a, "AlbumAudit").equals("2") && hit.test(s(a, "AlbumName"))).map(a -> album(a, me)).collect(Collectors.toList())));
            d.add("Userlist", arr(users.stream().filter(u -> hit.test(s(u, "UserName"))).map(this::person).collect(Collectors.toList())));
            return ok(arr(List.of(d)));
        });
        routes.put("appRanking/getRanking", (p, me) -> {
            int type = p.getOrDefault("rankingType", "0").matches("[0-3]") ? Integer.parseInt(p.get("rankingType")) : 0;
            return ok(page(ranked(p.getOrDefault("userRole", "1"), type).stream().map(u -> {
                JsonObject o = person(u);
                o.addProperty("RankCount", score(u, type));
                return o;
            }).collect(Collectors.toList()), p.get("pageNo")));
        });
        routes.put("appFeedBack/saveFeedBack", (p, me) -> {
            if (p.getOrDefault("content", "").trim().isEmpty()) return err("BAD_PARAM", "反馈内容不能为空");
            feedback.add(obj("UserId", uid(me), "Content", p.get("content"), "ContactType", p.getOrDefault("contactType", ""), "CreateDate", time(0)));
            return ok("已收到", new JsonArray());
        });
        routes.put("appPush/getPushMessage", (p, me) -> ok(page(messages.stream()
                .filter(m -> s(m, "UserId").isEmpty() || s(m, "UserId").equals(uid(me)))
                .sorted(Comparator.comparing((JsonObject m) -> s(m, "CreateDate")).reversed()).collect(Collectors.toList()), p.get("pageNo"))));
        routes.put("appBar/viewBar", (p, me) -> ok(page(bars.stream().map(b -> {
            JsonObject o = b.deepCopy();
            for (String k : b.keySet()) if (k.startsWith("Photo") && !k.endsWith("Explain") || k.equals("ActivityDetailPhoto")) o.addProperty(k, url(s(b, k)));
            return o;
        }).collect(Collectors.toList()), p.get("pageNo"))));
        routes.put("appListern/saveRecored", (p, me) -> {
            JsonObject so = find(songs, "SongId", p.get("songId"));
            if (so == null) return err("NO_SONG", "歌曲不存在");
            so.addProperty("ListenCount", n(so, "ListenCount") + 1);
            JsonObject a = find(albums, "AlbumId", s(so, "AlbumId"));
            a.addProperty("AlbumListenCount", n(a, "AlbumListenCount") + 1);
            return ok(new JsonArray());
        });
    }

    // ---- answers built from state ----

    private JsonObject account(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : LOGIN_KEYS) o.addProperty(k, s(u, k));
        o.addProperty("HeadPortrait", url(s(u, "HeadPortrait")));
        return o;
    }

    private JsonObject person(JsonObject u) {
        return obj("UserNum", s(u, "UserNum"), "UserId", s(u, "UserNum"), "UserName", s(u, "UserName"),
                "HeadPortrait", url(s(u, "HeadPortrait")), "Profile", s(u, "Profile"));
    }

    private JsonObject album(JsonObject a, JsonObject me) {
        JsonObject o = a.deepCopy();
        String id = s(a, "AlbumId");
        o.addProperty("GetAlbumPhotoUrl", url(s(a, "GetAlbumPhotoUrl")));
        o.addProperty("AlbumPhotoUrl", url(s(a, "GetAlbumPhotoUrl")));
        o.addProperty("UserName", s(find(users, "UserNum", s(a, "UserId")), "UserName"));
        for (String k : new String[]{"Price", "SellCount", "AlbumListenCount"}) o.addProperty(k, n(a, k));
        o.addProperty("CollectFlag", flag(marks.contains("A|" + uid(me) + "|" + id)));
        o.addProperty("CollectionCount", marks.stream().filter(m -> m.startsWith("A|") && m.endsWith("|" + id)).count());
        return o;
    }

    private JsonObject song(JsonObject so, JsonObject me) {
        JsonObject o = so.deepCopy(), a = find(albums, "AlbumId", s(so, "AlbumId"));
        String id = s(so, "SongId"), high = s(so, "HighSongUrl");
        o.remove("Lrc");
        o.addProperty("SongUrl", high.isEmpty() ? url("audio/" + id + ".wav") : high);
        o.addProperty("MediumSongUrl", high.isEmpty() ? url("audio/" + id + "-m.wav") : high);
        o.addProperty("HighSongUrl", high.isEmpty() ? url("audio/" + id + "-h.wav") : high);
        o.addProperty("SongLrc", url("lrc/" + id + ".lrc"));
        o.addProperty("CoverPhotoUrl", url(s(so, "CoverPhotoUrl").isEmpty() ? s(a, "GetAlbumPhotoUrl") : s(so, "CoverPhotoUrl")));
        o.addProperty("AlbumName", s(a, "AlbumName"));
        o.addProperty("UserName", s(find(users, "UserNum", s(so, "UserId")), "UserName"));
        for (String k : new String[]{"SongPrice", "SellCount"}) o.addProperty(k, n(so, k));
        o.addProperty("BuyFlag", flag(bought(me, so)));
        o.addProperty("CollectFlag", flag(marks.contains("S|" + uid(me) + "|" + id)));
        o.addProperty("CollectionCount", marks.stream().filter(m -> m.startsWith("S|") && m.endsWith("|" + id)).count());
        return o;
    }

    private JsonObject comment(JsonObject c, JsonObject me) {
        JsonObject o = person(find(users, "UserNum", s(c, "UserId")));
        for (String k : new String[]{"CommentId", "Content", "CreateDate"}) o.addProperty(k, s(c, k));
        o.addProperty("PointOfPraise", n(c, "PointOfPraise"));
        o.addProperty("Praise", flag(marks.contains("P|" + uid(me) + "|" + s(c, "CommentType") + "|" + s(c, "CommentId"))));
        return o;
    }

    private JsonObject order(JsonObject o) {
        JsonObject r = o.deepCopy(), x = source(o);
        boolean vip = s(o, "BuyType").equals("2");
        r.addProperty("UserName", s(find(users, "UserNum", s(o, "UserId")), "UserName"));
        r.addProperty("SourceName", s(x, vip ? "CommodityDescribe" : s(o, "BuyType").equals("0") ? "SongName" : "AlbumName"));
        r.addProperty("SourcePhoto", vip ? "" : s(o, "BuyType").equals("0") ? s(song(x, null), "CoverPhotoUrl") : url(s(x, "GetAlbumPhotoUrl")));
        return r;
    }

    // ---- rules ----

    private boolean visible(JsonObject so) {
        return s(so, "SongAudit").equals("2") && s(find(albums, "AlbumId", s(so, "AlbumId")), "AlbumAudit").equals("2");
    }

    private List<JsonObject> hotAlbums() {
        return albums.stream().filter(a -> s(a, "AlbumAudit").equals("2"))
                .sorted(Comparator.comparingInt((JsonObject a) -> -n(a, "AlbumListenCount"))).collect(Collectors.toList());
    }

    /** Users of a role by score for rankingType 0-3 (day, week, month, year), highest first. */
    private List<JsonObject> ranked(String role, int type) {
        return users.stream().filter(u -> s(u, "Role").equals(role))
                .sorted(Comparator.comparingInt((JsonObject u) -> -score(u, type))).collect(Collectors.toList());
    }

    /** The stored count for the period plus the copies of the user's works sold in it. */
    private int score(JsonObject u, int type) {
        JsonArray stored = u.getAsJsonArray("Rank");
        int sc = stored == null ? 0 : stored.get(type).getAsInt();
        String since = time(new int[]{1, 7, 30, 365}[type]);
        for (JsonObject o : orders)
            if (paid(o) && s(o, "CreateDate").compareTo(since) >= 0 && s(source(o), "UserId").equals(s(u, "UserNum"))) sc += n(o, "BuyCount");
        return sc;
    }

    /** Buyers of an album from paid orders, summed per user, biggest first. */
    private List<JsonObject> fans(String albumId, boolean today) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JsonObject o : orders)
            if (paid(o) && s(o, "BuyType").equals("1") && s(o, "SourceId").equals(albumId)
                    && (!today || s(o, "CreateDate").startsWith(LocalDate.now().toString()))) m.merge(s(o, "UserId"), n(o, "BuyCount"), Integer::sum);
        return m.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).map(e -> {
            JsonObject f = person(find(users, "UserNum", e.getKey()));
            f.addProperty("AlbumId", albumId);
            f.addProperty("BuyCount", e.getValue());
            return f;
        }).collect(Collectors.toList());
    }

    private boolean bought(JsonObject me, JsonObject so) {
        return me != null && orders.stream().anyMatch(o -> paid(o) && s(o, "UserId").equals(uid(me))
                && (s(o, "BuyType").equals("0") && s(o, "SourceId").equals(s(so, "SongId"))
                || s(o, "BuyType").equals("1") && s(o, "SourceId").equals(s(so, "AlbumId"))));
    }

    private JsonObject source(JsonObject o) {
        String t = s(o, "BuyType"), id = s(o, "SourceId");
        return t.equals("0") ? find(songs, "SongId", id) : t.equals("1") ? find(albums, "AlbumId", id) : t.equals("2") ? find(vips, "CommodityId", id) : null;
    }

    private int price(String type, String id) {
        JsonObject x = source(obj("BuyType", type, "SourceId", id));
        return n(x, type.equals("0") ? "SongPrice" : type.equals("1") ? "Price" : "CommodityPrice");
    }

    /** A pending order; the amount is the server's price times the count. Null when the request is invalid. */
    private JsonObject newOrder(JsonObject me, Map<String, String> p, String payType) {
        String type = p.getOrDefault("buyType", ""), count = p.getOrDefault("buyCount", "");
        if (me == null || !count.matches("[1-9]\\d{0,5}") || source(obj("BuyType", type, "SourceId", p.get("sourceId"))) == null) return null;
        JsonObject o = obj("OrderId", id("O"), "UserId", uid(me), "BuyType", type, "SourceId", p.get("sourceId"), "BuyCount", count,
                "PaymentType", payType, "SuccessOrFailure", "0", "CreateDate", time(0));
        o.addProperty("BuyCount", Integer.parseInt(count));
        o.addProperty("PaymentAmount", price(type, p.get("sourceId")) * Integer.parseInt(count));
        orders.add(0, o);
        return o;
    }

    /** Marks an order paid: counts it as sold, and a VIP order makes its user VIP. */
    private void confirm(JsonObject o, String tradeNo) {
        if (paid(o)) return;
        o.addProperty("SuccessOrFailure", "1");
        o.addProperty("TradeNo", tradeNo);
        o.addProperty("CreateDate", time(0));
        JsonObject x = source(o);
        if (s(o, "BuyType").equals("2")) find(users, "UserNum", s(o, "UserId")).addProperty("Vip", "1");
        else x.addProperty("SellCount", n(x, "SellCount") + n(o, "BuyCount"));
    }

    private JsonObject newSong(JsonObject me, JsonObject a, Map<String, String> p) {
        return obj("SongId", id("S"), "AlbumId", s(a, "AlbumId"), "UserId", uid(me), "SongName", p.get("songName"),
                "SongIntroduction", p.getOrDefault("songIntroduction", ""), "CoverPhotoUrl", p.getOrDefault("coverPhotoUrl", ""),
                "HighSongUrl", p.get("highSongUrl"), "SongPrice", "0", "WhetherToSell", "0", "TypesOfMusic", "0", "SongSole", "0",
                "SongAudit", "0", "CreateDate", time(0));
    }

    /** Sex as stored and shown: "男", "女" or "" from "1"/"2"/"男"/"女" (QQ sends "0" for 女). */
    private static String sex(String v, String registerType) {
        return v.equals("1") || v.equals("男") ? "男" : v.equals("2") || v.equals("女") ? "女" : v.equals("0") && registerType.equals("1") ? "女" : "";
    }

    private boolean toggle(String mark) {
        return marks.remove(mark) ? false : marks.add(mark);
    }

    private static boolean paid(JsonObject o) {
        return s(o, "SuccessOrFailure").equals("1");
    }

    // ---- helpers ----

    private String url(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : base.get() + "files/" + name;
    }

    private String id(String prefix) {
        return prefix + ++seq;
    }

    private static String uid(JsonObject u) {
        return u == null ? "-" : s(u, "UserNum");
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String time(int daysAgo) {
        return LocalDateTime.now().minusDays(daysAgo).format(TIME);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static void def(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) if (!o.has(kv[i])) o.addProperty(kv[i], kv[i + 1]);
    }

    private static JsonObject find(List<JsonObject> l, String k, String v) {
        return v == null ? null : first(l, o -> s(o, k).equals(v));
    }

    private static JsonObject first(List<JsonObject> l, Predicate<JsonObject> t) {
        return l.stream().filter(t).findFirst().orElse(null);
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** Page pageNo (1-based, default 1) of ten. */
    private static JsonArray page(List<JsonObject> l, String pageNo) {
        int p = pageNo != null && pageNo.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(pageNo)) : 1;
        return arr(l.subList(Math.min(l.size(), (p - 1) * 10), Math.min(l.size(), p * 10)));
    }

    private static JsonObject env(String code, String message, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("message", message);
        r.addProperty("errorcode", code);
        if (data instanceof String) r.addProperty("data", (String) data);
        else r.add("data", (JsonElement) data);
        return r;
    }

    private static JsonObject ok(JsonArray data) {
        return env("OK", "成功", data);
    }

    private static JsonObject ok(String message, JsonArray data) {
        return env("OK", message, data);
    }

    private static JsonObject err(String code, String message) {
        return env(code, message, new JsonArray());
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> l = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> {
            JsonObject o = e.getAsJsonObject();
            if (o.has("DaysAgo")) o.addProperty("CreateDate", time(o.remove("DaysAgo").getAsInt()));
            l.add(o);
        });
        return l;
    }

    private static InputStream res(String name) {
        return Api.class.getResourceAsStream(name);
    }
}
