package cn.sharesdk.framework.compro.a;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.framework.compro.j;
import cn.sharesdk.framework.compro.k;
import cn.sharesdk.framework.h;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

    private static String SERVER_CONF_URL = "http://api2.sharesdk.cn:5566/conf";
    private static String SERVER_DATE_URL = "http://api2.sharesdk.cn:5566/date";
    private static String SERVER_LOG_URL = "http://api2.sharesdk.cn:5566/log";
    private static String SERVER_DATA_URL = "http://api2.sharesdk.cn:5566/data";
    private static String SERVER_SHORT_LINK_URL = "http://s.sharesdk.cn/api/convert.do";
    private static String SERVER_IMAGE_URL = "http://img.appgo.cn:8080/file/sharesdk/contentimg.do";

    private static c b;
    Context a;
    private cn.sharesdk.framework.a.b i;

    private c() {
        i = new cn.sharesdk.framework.a.b();
    }

    public static c a(Context context) {
        if (b == null) {
            b = new c();
            b.a = context.getApplicationContext();
        }
        return b;
    }

    /**
     * 按正则找出文本中的链接，并替换为短链接
     *
     * @param text 文本内容
     */
    @SuppressWarnings("unchecked")
	private String a(String text, String appKey, String regPattern) {
        if (text != null) {
            String newString = text;
            ArrayList<String> matchList = new ArrayList<String>();
            Pattern pattern = Pattern.compile(regPattern);
            Matcher matcher = pattern.matcher(newString);
            while (matcher.find()) {
                String content = matcher.group();
                if (content != null && content.length() > 0) {
                    matchList.add(content);
                }
            }

            if (matchList.size() != 0) {
                ArrayList<cn.sharesdk.framework.a.a> postParams = new ArrayList<cn.sharesdk.framework.a.a>();
                postParams.add(new cn.sharesdk.framework.a.a("key", appKey));

                for (int i = 0; i < matchList.size(); i++) {
                    postParams.add(new cn.sharesdk.framework.a.a("urls", matchList.get(i)));
                }

                String resp = null;
                try {
                    resp = this.i.a(SERVER_SHORT_LINK_URL, postParams, null, null, null);
                } catch (Throwable t) {
                    h.c(t);
                }

                if (resp != null) {
                    h.d("> SERVER_SHORT_LINK_URL  resp: %s", resp);
                    int status = -1;
                    cn.sharesdk.framework.d dist = new cn.sharesdk.framework.d();
                    HashMap<String, Object> respMap = dist.a(resp);
                    try {
                        status = (Integer) respMap.get("status");
                    } catch (Throwable t) {
                        h.c(t);
                    }
                    if (status == 200) {
                        ArrayList<HashMap<String, Object>> datas =
                                (ArrayList<HashMap<String, Object>>) respMap.get("data");
                        for (HashMap<String, Object> data : datas) {
                            String url = String.valueOf(data.get("surl"));
                            String originalUrl = String.valueOf(data.get("url"));
                            newString = newString.replace(originalUrl, url);
                        }
                        h.d("> SERVER_SHORT_LINK_URL content after replace link ===  %s", newString);
                        return newString;
                    }
                }
            }
        }

        return text;
    }


    /**
     * 发送event
     *
     * @param pack 事件包对象
     */
    private void a(e pack) {
        boolean success;
        // 事件数量为1 走单个上传接口，大于1 走批量上传接口
        if (pack.b.size() == 1) {
            success = c(pack.a, "0");
        } else {
            String content = b(pack.a);
            success = c(content, "1");
        }

        if (success) {
            // 从缓存删除被发送的事件
            f.a(a, pack.b);
        }
    }


    /**
     * 构建进程列表信息
     */
    private String b() {
        JSONObject object = new JSONObject();
        cn.sharesdk.framework.compro.f instance = cn.sharesdk.framework.compro.f.a(a);
        try {
            object.put("type", "PROCESS");
            object.put("plat", instance.g());
            object.put("device", instance.i());
            object.put("list", instance.h());
        } catch (JSONException e) {
            h.c(e);
        }
        return object.toString();

    }


    /**
     * 上传文件
     */
    private String b(String url, String filePath) {
        String resultUrl = null;
        h.c(" upload file , server url = %s, file path = %s", url, filePath);
        try {
            cn.sharesdk.framework.a.a fileParams = new cn.sharesdk.framework.a.a("file", filePath);
            String resp = i.a(url, null, fileParams, null, null);
            h.c("upload file response == %s", resp);
            if (resp != null && resp.length() > 0) {
                cn.sharesdk.framework.d dist = new cn.sharesdk.framework.d();
                HashMap<String, Object> resHashMap = dist.a(resp);
                int status = resHashMap.containsKey("status") ?
                        Integer.parseInt(resHashMap.get("status").toString()) : -1;
                if (status == 200) {
                    resultUrl = resHashMap.containsKey("url") ? resHashMap.get("url").toString()
                            : null;
                }
            }
        } catch (Throwable t) {
            h.c(t);
        }
        return resultUrl;
    }


    /**
     * 构造需要上传的设备信息
     *
     * @param appkey 服务端返回的key
     */
    private String c(String appkey) {
        JSONObject object = new JSONObject();
        cn.sharesdk.framework.compro.f instance = cn.sharesdk.framework.compro.f.a(a);

        try {
            object.put("type", "DEVICE");
            object.put("key", appkey);
            object.put("mac", instance.a());
            object.put("udid", instance.d());
            object.put("model", instance.b());
            object.put("factory", instance.c());
            object.put("plat", instance.g());
            object.put("sysver", instance.e());
            object.put("breaked", false);
        } catch (JSONException e) {
            h.c(e);
        }
        return object.toString();
    }

    /**
     * 用于上传数据事件
     */
    private boolean c(String msg, String type) {
        boolean isSended = false;
        try {
            ArrayList<cn.sharesdk.framework.a.a> postParams = new ArrayList<cn.sharesdk.framework.a.a>();
            postParams.add(new cn.sharesdk.framework.a.a("m", msg));
            postParams.add(new cn.sharesdk.framework.a.a("t", type));
            String resp = i.a(SERVER_LOG_URL, postParams, null, null, null);
            h.c("> SERVER_LOG_URL  resp: %s", resp);
            if (resp != null) {
                cn.sharesdk.framework.d dist = new cn.sharesdk.framework.d();
                HashMap<String, Object> resHashMap = dist.a(resp);
                int status = resHashMap.containsKey("status") ?
                        Integer.parseInt(resHashMap.get("status").toString()) : -1;
                if (status != 200) {
                    return false;
                }
                isSended = true;
                String flag;
                if (resHashMap.containsKey("flag")) {
                    flag = resHashMap.get("flag").toString();
                } else {
                    flag = "null";
                }

                d settings = d.a(a);
                boolean isSwitchOpen = settings.b();
                // 上传设备信息
                if (flag.equals("DEVICE_UNFINISHED") && isSwitchOpen) {
                    String devc = resHashMap.get("key").toString();
                    String deviceInfo = c(devc);
                    h.b(" upload device info == %s", deviceInfo);
                    postParams.clear();
                    postParams.add(new cn.sharesdk.framework.a.a("m", a(deviceInfo, "sdk.sharesdk.sdk")));
                    resp = i.a(SERVER_DATA_URL, postParams, null, null, null);
                    h.c("> DEVICE_UNFINISHED  resp: %s", resp);
                } else if (flag.equals("PROCESS_UNFINISHED")) {
                    String processInfo = b();
                    h.b(" upload device info == %s", processInfo);
                    postParams.clear();
                    postParams.add(new cn.sharesdk.framework.a.a("m", a(processInfo, "sdk.sharesdk.sdk")));
                    resp = i.a(SERVER_DATA_URL, postParams, null, null, null);
                    h.c("> PROCESS_UNFINISHED  resp: %s", resp);
                }
            }
        } catch (Throwable t) {
            h.c(t);
        }

        return isSended;
    }

    /**
     * 同步服务器时间
     *
     * @return 返回本地时间和服务器时间的差值
     */
    public long a() {
        String resp = "{}";
        try {
            resp = i.a(SERVER_DATE_URL, null, null, null);
        } catch (Throwable t) {
            h.c(t);
        }
        // post 之后获得数据
        cn.sharesdk.framework.d dist = new cn.sharesdk.framework.d();
        HashMap<String, Object> resHashMap = dist.a(resp);
        long t = 0;
        if (resHashMap.containsKey("timestamp")) {
            long serviceTime = Long.parseLong(resHashMap.get("timestamp").toString());
            t = System.currentTimeMillis() - serviceTime;
        }
        d settings = d.a(a);
        settings.a("service_time", t);
        return t;
    }

    /**
     * 获取服务器配置，包括时间同步，权限控制
     */
    @SuppressWarnings("unchecked")
    public long a(String appkey) {
        String resp = "{}";
        d settings = d.a(a);
        try {
            ArrayList<cn.sharesdk.framework.a.a> postParams = new ArrayList<cn.sharesdk.framework.a.a>();
            postParams.add(new cn.sharesdk.framework.a.a("appkey", appkey));
            resp = i.a(SERVER_CONF_URL, postParams, null, null, null);
            if (resp == null || resp.length() <= 0) {
                resp = "{}";
            }
            h.c(" get server config response == %s", resp);
        } catch (Throwable t) {
            h.b(t);
            resp = "{}";
        }

        long t = 0;
        // post 之后获得数据
        cn.sharesdk.framework.d dist = new cn.sharesdk.framework.d();
        HashMap<String, Object> resHashMap = dist.a(resp);
        if (resHashMap.containsKey("timestamp")) {
            long serviceTime = Long.parseLong(resHashMap.get("timestamp").toString());
            t = System.currentTimeMillis() - serviceTime;
        }
        settings.a("service_time", t);
        // 开关状态解析以及保存
        if (resHashMap.containsKey("switchs")) {
            HashMap<String, Object> switchs = (HashMap<String, Object>) resHashMap.get("switchs");
            String deviceSwitch = switchs.get("device").toString();
            String share = switchs.get("share").toString();
            String auth = switchs.get("auth").toString();
            settings.a(deviceSwitch);
            settings.c(share);
            settings.b(auth);
        }
        return t;
    }


    /**
     * 使用aes加密
     *
     * @param content 需要加密的content
     * @param key     密钥
     */
    public String a(String content, String key) {
        String encryptString = null;
        try {
            byte[] encrptBytes = cn.sharesdk.framework.compro.d.a(key, content);
            encryptString = Base64.encodeToString(encrptBytes, Base64.DEFAULT);
            if (encryptString.contains("\n")) {
                encryptString = encryptString.replace("\n", "");
            }
        } catch (Throwable t) {
            h.c(t);
        }
        return encryptString;
    }


    /**
     * 替换内容中的长链接
     *
     * @param value 需要转换的字符串
     * @return 返回转换过后的string
     */
    public String a(String value, String appKey,
                               boolean isQQShareConvert) {
        String newUrl = value;
        h.d("> SERVER_SHORT_LINK_URL content before replace link ===  %s", value);
        if (isQQShareConvert) {
            String qqShareRegex = "<a[^>]*?href[\\s]*=[\\s]*[\"']?"
                    + "([^'\">]+?)['\"]?>";
            String tempUrl = a(value, appKey, qqShareRegex);
            if (tempUrl == null || tempUrl.equals(value)) {
                tempUrl = a(value, appKey, "(http://|https://){1}"
                        + "[\\w\\.\\-/:\\?&%=,;\\[\\]\\{\\}`~!@#\\$\\^\\*\\(\\)_\\+\\\\\\|]+");
                if (tempUrl != null && !tempUrl.equals(value)) {
                    newUrl = tempUrl;
                }
            } else {
                newUrl = tempUrl;
            }
        } else {
            String wechatOrSinaRegex = "(http://|https://){1}"
                    + "[\\w\\.\\-/:\\?&%=,;\\[\\]\\{\\}`~!@#\\$\\^\\*\\(\\)_\\+\\\\\\|]+";
            String tempUrl = a(value, appKey, wechatOrSinaRegex);
            if (tempUrl != null && !tempUrl.equals(value)) {
                newUrl = tempUrl;
            }
        }

        return newUrl;
    }


    /**
     * 其他功能模块post 自己封装的c，先添加到缓存，成功之后再删除缓存中的此事件
     *
     * @param event 需要上报的事件
     */
    public void a(cn.sharesdk.framework.compro.c event) {
        cn.sharesdk.framework.compro.f deviceSettings = cn.sharesdk.framework.compro.f.a(a);
        String netType = deviceSettings.f();

        h.c(" event string == %s", event.toString());

        if (event instanceof k && netType != null) {
            // 上报接口信息
            a(event.b());

        } else if (event instanceof cn.sharesdk.framework.compro.b) {
            // 加密
            d settings = d.a(a);
            boolean aesEnable = settings.c();
            String text = ((cn.sharesdk.framework.compro.b) event).c;
            if (aesEnable && !TextUtils.isEmpty(text)) {
                ((cn.sharesdk.framework.compro.b) event).c =
                        a(text, event.e.substring(0, 16));
            } else {
                ((cn.sharesdk.framework.compro.b) event).c = null;
            }

        } else if (event instanceof j) {
            // 上传图片
            d settings = d.a(a);
            boolean transImage = settings.d();
            j.a imageHash = ((j) event).m;
            if (transImage) {
                // 如果选择了图片信息要上传
                for (int i = 0; i < imageHash.e.size(); i++) {
                    String filePath = (String) imageHash.e.get(i);
                    // 上传每一张图片
                    String url = b(SERVER_IMAGE_URL, filePath);
                    if (url != null) {
                        imageHash.d.add(url);
                    }
                }
            } else {
                ((j) event).m = null;
            }
        }


        // 校正服务器时间时间
        d settings = d.a(a);
        long t = settings.a();
        if (t == 0) {
            t = a();
        }
        //添加到缓存
        event.d = System.currentTimeMillis() - t;
        f.a(a, event.toString(), event.d);

        if (netType != null) {
            ArrayList<e> packs;
            // 区分网络环境设置上传条数
            if (netType.toLowerCase().equals("wifi")) {
                packs = f.a(a, null, null);
            } else {
                packs = f.a(a);
            }
            for (int i = 0; i < packs.size(); i++) {
                e pack = packs.get(i);
                // 上传缓存中的事件
                a(pack);
            }
        }
    }

    /**
     * gzip压缩后转为base64字符串
     *
     * @param str 需要上传的内容
     */
    public String b(String str) {
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        String strOfBase64 = null;
        try {
            gzip = new GZIPOutputStream(out);
            int count;
            byte data[] = new byte[1024];
            while ((count = in.read(data, 0, 1024)) != -1) {
                gzip.write(data, 0, count);
            }
            gzip.finish();
            gzip.flush();
            gzip.close();
            byte[] output = out.toByteArray();
            out.flush();
            out.close();
            in.close();
            strOfBase64 = Base64.encodeToString(output, Base64.DEFAULT);
        } catch (IOException e) {
            h.c(e);
        }
        //原始字符串中 \n 需要去除
        if (strOfBase64.contains("\n")) {
            strOfBase64 = strOfBase64.replace("\n", "");
        }
        return strOfBase64;
    }
}
