/*
 * Stand-in for the app's backend (its servers can't be had here): the server side. Listens on
 * 127.0.0.1 and is reached through the JVM's proxy settings, which start() points at it: plain
 * requests arrive with the full URL, https ones as CONNECT, answered with TLS under a certificate
 * for the API hosts (api.driving-coach.example, backend.example, driving-school.example) made at
 * run time with the JDK's keytool and trusted through
 * javax.net.ssl.trustStore. Api answers the requests. Used by the tests and the start only.
 */
package cn.caltavel.backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONObject;

public class Backend {
    private static final String HOST = "api.driving-coach.example";
    private static final char[] PASS = "backend".toCharArray();
    private static Backend backend;

    private final Api api = new Api();
    private final ServerSocket server;
    private final KeyManager[] keyManagers;

    private Backend() throws Exception {
        // 证书每个 JVM 只做一次: 默认的 SSLContext 只读一次 trustStore
        if (System.getProperty("backend.keystore") == null) {
            makeKeys();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("backend.keystore")))) {
            keys.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        keyManagers = kmf.getKeyManagers();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept, "backend");
        System.out.println("Backend stand-in on 127.0.0.1:" + server.getLocalPort());
    }

    /**
     * Starts the stand-in once (later calls return it) and points the JVM's http and https proxy
     * at it. Call it before anything in the JVM makes an https connection: the trust store is read
     * when the default SSLContext is first made.
     */
    public static synchronized Backend start() {
        try {
            if (backend == null) {
                backend = new Backend();
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        String port = String.valueOf(backend.server.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return backend;
    }

    public static Backend get() {
        return backend;
    }

    // ---------- 测试钩子 ----------

    /** 最近发给这个手机号的短信验证码 */
    public String lastCode(String phone) {
        return api.codes.get(phone);
    }

    /** 从数据文件重新播种；发出的 access_token 仍有效 */
    public void reset() {
        api.reset();
    }

    /** 忘掉发出的 access_token，之后带旧 token 的请求答 "access_token错误" */
    public void forgetTokens() {
        api.tokens.clear();
    }

    /** 给这个教练加一个未接单的新订单 (TeachingOrder/jump_now_order 播报一次)，返回课的 id */
    public String addNewOrder(String account) {
        return api.addNewOrder(account);
    }

    /** 存着的用户 (活的对象: 密码、头像、银行卡状态、余额...) */
    public JSONObject user(String account) {
        return api.byAccount(account);
    }

    /** 全部存着的状态 (cards, teaching, orders, study, withdrawals...) */
    public JSONObject state() {
        return api.db;
    }

    /** 上传后存下的文件，按它的地址 */
    public byte[] upload(String url) {
        return api.uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    // ---------- 服务 ----------

    private static void makeKeys() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        Path key = dir.resolve("key.p12"), trust = dir.resolve("trust.p12");
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-alias", "backend",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST + ",dns:backend.example,dns:driving-school.example", "-storetype", "PKCS12",
                "-keystore", key.toString(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12"), trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(key)) {
            keys.load(in, PASS);
        }
        trusted.load(null, null);
        trusted.setCertificateEntry(HOST, keys.getCertificate("backend"));
        try (OutputStream o = Files.newOutputStream(trust)) {
            trusted.store(o, PASS);
        }
        System.setProperty("backend.keystore", key.toString());
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s), "backend-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** 一个连接: HTTP/1.1 keep-alive；CONNECT 之后换成 TLS 接着服务 */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                String[] request = line.split(" ");
                Map<String, String> head = new HashMap<>();
                for (String h; (h = readLine(in)) != null && h.contains(":"); ) {
                    head.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
                }
                if (request[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                    out.flush();
                    // TLS 用此刻排第一的提供者，和 app 的默认 SSLContext 一样 (Robolectric 会把 Conscrypt
                    // 排到第一；JDK 的 TLS 在 Conscrypt 排第一时用不了)
                    SSLContext tls = SSLContext.getInstance("TLS");
                    tls.init(keyManagers, null, null);
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, HOST, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    continue;
                }
                byte[] body = in.readNBytes(Integer.parseInt(head.getOrDefault("content-length", "0")));
                Api.Reply r = api.handle(URI.create(request[1]).getPath(), head.get("content-type"), body);
                out.write(("HTTP/1.1 " + r.status() + (r.status() == 200 ? " OK" : r.status() == 404 ? " Not Found" : " Error")
                        + "\r\nContent-Type: " + r.type() + "\r\nContent-Length: " + r.body().length + "\r\n\r\n")
                        .getBytes(ISO_8859_1));
                out.write(r.body());
                out.flush();
                if ("close".equalsIgnoreCase(head.get("connection"))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException | GeneralSecurityException e) {
            // 连接断了
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString(ISO_8859_1);
            }
            line.write(c);
        }
        String s = line.toString(ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
