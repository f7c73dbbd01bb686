package stubserver;

// Stand-in for the app's back end, which can't be had here: the HTTP side. Serves the app's own
// URLs (/work/shared/API.md) on 127.0.0.1:80 and :443; stubs/hosts points the app's host names
// here and target/stub-certs/truststore.p12 trusts the certificate made here. Backend.java holds
// the state and the calls.
//   https://.../mobile/{agentdata,FastRecharge,TravelInsurance,MoneyTransfe}.aspx?METHOD=..&VALUE=<Base64>
//     https only (plain http gets 403); path and names in any case; VALUE is form-decoded, so an
//     unescaped '+' arrives as a space and is lost; newlines and %0A dropped; a bare "value"
//     without '=' is ignored.
//   /eZeeRedirect<PGName>Topup_app.aspx?method=BOOKINGPAYMENTREDIRECT&value=E,U,M,<total>,<type>
//     payment gateway (billing stand-in): NOT PAID unless a test called setGatewayPaid(true);
//     when paid, the agent's balance gets the amount net of the PGCHARGES charge. The HTML page
//     holds the return address in a meta refresh and in
//       <a id="return" href="https://www.paygateway.example/TopupResponse.aspx?Response=<code>&Value=<text>">
//     href is the exact URL (no HTML entities); Value is UTF-8 percent-encoded, spaces as %20;
//     Response 0 = paid, 1 = not paid, 2 = request not valid.
//   any path ending in .pdf (policy documents: http://www.agentportal.example/mobile/policy/<no>.pdf)
//     a small generated PDF.
// Test controls (the static methods) go through the running server at
// http://127.0.0.1/stubserver/<action> (Host 127.0.0.1 only): Robolectric may load this class
// once per sandbox class loader, and only the first copy owns the ports and the state.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    static final Path SEED = Path.of("stubs/seed.txt");
    static final Path HOSTS = Path.of("stubs/hosts");
    static final Path CERTS = Path.of("target/stub-certs");
    static final String PASS = "changeit";
    static final Pattern PAGE = Pattern.compile("/mobile/(agentdata|fastrecharge|travelinsurance|moneytransfe)\\.aspx");
    static final Pattern GATEWAY = Pattern.compile("/ezeeredirect(.+)topup_app\\.aspx", Pattern.CASE_INSENSITIVE);
    static final Object LOCK = new Object();

    record Reply(int code, String type, byte[] body) {
        static Reply text(int code, String type, String body) { return new Reply(code, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    private static Backend backend;
    private static boolean started;

    private StubServer() { }

    /** Starts the stand-in (once); if the ports are already held by a running copy, uses that one. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            makeCertificates();
            backend = new Backend(SEED);
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
            HttpsServer https;
            try {
                https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
            } catch (IOException e) {
                http.stop(0);
                throw e;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : List.of(http, https)) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(pool);
            }
            // The servers' dispatcher threads inherit the daemon flag of the thread starting them.
            Thread starter = new Thread(() -> { http.start(); https.start(); });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            Backend.log("listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
        } catch (BindException e) {
            Backend.log("ports 80/443 taken: using the stand-in already running there");
        } catch (Exception e) {
            started = false;
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Reloads the starting data (stubs/seed.txt); the gateway goes back to unpaid, OTPs and mails are forgotten. */
    public static void reset() { control("reset", ""); }

    /** Billing stand-in: whether gateway pages from now on report the payment as made. */
    public static void setGatewayPaid(boolean paid) { control("paid", "on=" + paid); }

    /** The last one-time code "sent" to a money-transfer customer's mobile, or by SENDOTP to an agent's e-mail; null if none. */
    public static String lastOtp(String mobileOrEmail) { return nullIfEmpty(control("otp", "key=" + enc(mobileOrEmail))); }

    /** Mails recorded by SENDEMAILINSURANCE, oldest first: "to=..|reference=..|policy=..|document=..". */
    public static List<String> mails() {
        String s = control("mails", "");
        return s.isEmpty() ? List.of() : List.of(s.split("\n"));
    }

    /** Deposit and credit requests, oldest first: "kind|agent code|amount|employee name or transaction id"
     *  for a deposit, "kind|agent code|amount|deposit date,last deposit,credit already" for a credit. */
    public static List<String> requests() { return List.of(control("requests", "").split("\n")); }

    /** An agent's current balance as "50000.00", or null for an unknown e-mail. */
    public static String balance(String email) { return nullIfEmpty(control("balance", "email=" + enc(email))); }

    /** An agent's password (e.g. the one newRegistration generated), or null for an unknown e-mail. */
    public static String password(String email) { return nullIfEmpty(control("password", "email=" + enc(email))); }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---- test controls ----------------------------------------------------------------------

    static String control(String action, String query) {
        start();
        try {
            URL url = new URL("http://127.0.0.1/stubserver/" + action + "?" + query);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server control " + action + " failed", e);
        }
    }

    static Reply answerControl(String action, Map<String, String> p) throws IOException {
        Backend.Agent a = backend.agents.get(Backend.key(p.getOrDefault("email", "")));
        String out = switch (action) {
            case "reset" -> {
                backend = new Backend(SEED);
                yield "ok";
            }
            case "paid" -> {
                backend.gatewayPaid = Boolean.parseBoolean(p.get("on"));
                yield "ok";
            }
            case "otp" -> backend.otps.getOrDefault(Backend.key(p.getOrDefault("key", "")), "");
            case "mails" -> String.join("\n", backend.mails);
            case "requests" -> backend.requests.stream().map(q -> q.kind + "|" + q.agent.code + "|" + Backend.money(q.amount)
                    + "|" + q.empNameOrTranId).collect(Collectors.joining("\n"));
            case "balance" -> a == null ? "" : Backend.money(a.balance);
            case "password" -> a == null ? "" : a.password;
            default -> null;
        };
        return out == null ? Reply.text(404, "text/plain; charset=utf-8", "unknown control") : Reply.text(200, "text/plain; charset=utf-8", out);
    }

    static String nullIfEmpty(String s) { return s.isEmpty() ? null : s; }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    // ---- requests ----------------------------------------------------------------------------

    static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (LOCK) {
                reply = answer(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain; charset=utf-8", "stub server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    static Reply answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), low = path.toLowerCase(Locale.ROOT);
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        Matcher page = PAGE.matcher(low), gateway = GATEWAY.matcher(path);
        if (low.startsWith("/stubserver/") && host.startsWith("127.0.0.1")) {
            return answerControl(low.substring("/stubserver/".length()), p);
        }
        if (page.matches() && !(ex instanceof HttpsExchange)) {
            return Reply.text(403, "text/plain; charset=utf-8", "https only"); // the back end takes no plain http
        }
        if (page.matches()) {
            String method = p.getOrDefault("method", ""), value = decode(p.getOrDefault("value", ""));
            Backend.log(method + " " + value);
            String body = backend.call(page.group(1), method, value);
            if (body == null) return Reply.text(404, "text/plain; charset=utf-8", "unknown method " + method);
            boolean json = body.startsWith("{") || body.startsWith("[");
            return Reply.text(200, json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", body);
        }
        if (gateway.matches()) {
            String[] result = "BOOKINGPAYMENTREDIRECT".equalsIgnoreCase(p.get("method"))
                    ? backend.gateway(gateway.group(1), p.getOrDefault("value", ""))
                    : new String[] {"2", "Payment request not valid"};
            Backend.log("gateway " + gateway.group(1) + " " + p.get("value") + " -> " + result[0] + " " + result[1]);
            String back = "https://www.paygateway.example/TopupResponse.aspx?Response=" + result[0]
                    + "&Value=" + enc(result[1]).replace("+", "%20");
            return Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><title>Payment</title>\n"
                    + "<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"></head>\n<body><p>" + result[1] + "</p>\n"
                    + "<a id=\"return\" href=\"" + back + "\">Continue</a></body></html>\n");
        }
        if (low.endsWith(".pdf")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
            Backend.Policy x = low.contains("/policy/") ? backend.policyByNo(name) : null;
            String title = x == null ? "Document " + name : "Policy " + x.no + " - " + x.insured + " - " + x.planName + " - "
                    + x.depart.format(Backend.DMY) + " to " + x.ret.format(Backend.DMY) + " - premium " + Backend.money(x.premium);
            return new Reply(200, "application/pdf", pdf(title));
        }
        return Reply.text(404, "text/plain; charset=utf-8", "not found");
    }

    /** Query parameters by lower-case name, first non-empty value, decoded as a form decoder does ('+' is a space). */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String v;
            try {
                v = URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                v = part.substring(eq + 1);
            }
            if (!v.isEmpty()) m.putIfAbsent(part.substring(0, eq).toLowerCase(Locale.ROOT), v);
        }
        return m;
    }

    /** VALUE is Base64 of UTF-8 text: newlines are dropped; a '+' that came unescaped is a space by now and is lost. */
    static String decode(String v) {
        try {
            return new String(Base64.getMimeDecoder().decode(v.replaceAll("[\\r\\n\\t]", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("[()\\\\]", "");
        String stream = "BT /F1 12 Tf 50 750 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- certificate -------------------------------------------------------------------------

    /** Makes target/stub-certs/server.p12 (key pair naming every host in stubs/hosts) and truststore.p12 with keytool. */
    static void makeCertificates() throws IOException, InterruptedException {
        Path store = CERTS.resolve("server.p12"), trust = CERTS.resolve("truststore.p12"), cert = CERTS.resolve("server.crt");
        if (Files.exists(store) && Files.exists(trust)) return;
        Files.createDirectories(CERTS);
        for (Path f : List.of(store, trust, cert)) Files.deleteIfExists(f);
        String san = Files.readAllLines(HOSTS).stream().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .map(l -> "dns:" + l.split("\\s+")[1]).collect(Collectors.joining(",", "SAN=", ",dns:localhost,ip:127.0.0.1"));
        keytool("-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stubserver", "-ext", san, "-keystore", store.toString(), "-storetype", "PKCS12",
                "-storepass", PASS, "-keypass", PASS);
        keytool("-exportcert", "-alias", "stubserver", "-rfc", "-file", cert.toString(), "-keystore", store.toString(),
                "-storetype", "PKCS12", "-storepass", PASS);
        keytool("-importcert", "-noprompt", "-alias", "stubserver", "-file", cert.toString(), "-keystore", trust.toString(),
                "-storetype", "PKCS12", "-storepass", PASS);
        Backend.log("made " + store + " and " + trust);
    }

    static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(CERTS.resolve("server.p12"))) {
            ks.load(in, PASS.toCharArray());
        }
        // The JDK's own TLS, whatever provider a test sandbox may have put first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
