// Stand-in for the Uttarakhand land-record server, which cannot be had here. It answers the app's
// form POSTs to public/public_ror/action/public_action.jsp as JSON text, computing each answer from
// the request and the data file land-records.json beside it (read anew for every request; when it
// cannot be read the answer is "Database connection error", as the real server says). It runs on
// this machine's loopback; the app is pointed at it with -Dbhulekh.url=<baseUrl()>.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class LandRecordServer {
    static final String ACTION_PATH = "/public/public_ror/action/public_action.jsp";

    private final HttpServer server;
    private File dataFile;

    private LandRecordServer(HttpServer server, File dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /** Starts on 127.0.0.1 at the port given; 0 picks a free one. */
    public static LandRecordServer start(File dataFile, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LandRecordServer landRecords = new LandRecordServer(http, dataFile);
        http.createContext("/", landRecords::handle);
        http.start();
        return landRecords;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setDataFile(File dataFile) {
        this.dataFile = dataFile;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        byte[] body = new byte[0];
        if ("POST".equals(exchange.getRequestMethod()) && ACTION_PATH.equals(exchange.getRequestURI().getPath())) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            status = 200;
            body = answer(parseForm(form)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    String answer(Map<String, String> form) {
        JsonObject data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            return "Database connection error";
        }
        String act = form.getOrDefault("act", "");
        JsonArray out = new JsonArray();
        switch (act) {
            case "fillDistrict":
                for (JsonElement district : data.getAsJsonArray("districts")) {
                    out.add(pick(district, "district_name", "district_code_census", "district_name_english"));
                }
                break;
            case "fillTehsil":
                for (JsonElement tehsil : tehsils(data, form.get("district_code"))) {
                    out.add(pick(tehsil, "tehsil_name", "tehsil_code_census", "tehsil_name_english"));
                }
                break;
            case "fillVillage":
                for (JsonElement tehsil : tehsils(data, form.get("district_code"))) {
                    if (text(tehsil, "tehsil_code_census").equals(form.get("tehsil_code"))) {
                        for (JsonElement village : tehsil.getAsJsonObject().getAsJsonArray("villages")) {
                            out.add(pick(village, "vname", "village_code_census", "vname_eng", "pname",
                                    "flg_chakbandi", "flg_survey", "pargana_code_new"));
                        }
                    }
                }
                break;
            case "fillfasliyear":
                JsonObject forYears = village(data, form.get("village_code"));
                if (forYears != null) {
                    for (JsonElement year : forYears.getAsJsonArray("fasli_years")) {
                        JsonObject row = new JsonObject();
                        row.add("fasli_year", year);
                        out.add(row);
                    }
                }
                break;
            case "sbksn":
            case "sbacn":
            case "sbname":
            case "sbmutdate":
                JsonObject village = village(data, form.get("vcc"));
                if (village != null) {
                    for (JsonElement khata : village.getAsJsonArray("khatas")) {
                        searchKhata(act, form, khata.getAsJsonObject(), out);
                    }
                }
                break;
            case "sbvikreta":
            case "sbkreta":
                JsonObject withSales = village(data, form.get("vcc"));
                String party = act.equals("sbvikreta") ? "seller" : "buyer";
                if (withSales != null) {
                    for (JsonElement sale : withSales.getAsJsonArray("sales")) {
                        if (text(sale, party).contains(form.getOrDefault("name", "\0"))) {
                            out.add(pick(sale, "khata_number", party, "khasra"));
                        }
                    }
                }
                break;
            default:
                return "Invalid action";
        }
        return out.toString();
    }

    /** Adds to out the rows of one khata that the search asks for. */
    private static void searchKhata(String act, Map<String, String> form, JsonObject khata, JsonArray out) {
        String khataNumber = text(khata, "khata_number");
        if (act.equals("sbksn")) {
            for (JsonElement khasra : khata.getAsJsonArray("khasras")) {
                if (khasra.getAsString().equals(form.get("kcn"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("khata_number", khataNumber);
                    row.addProperty("khasra_number", khasra.getAsString());
                    out.add(row);
                }
            }
        } else if (act.equals("sbmutdate")) {
            for (JsonElement date : khata.getAsJsonArray("mutations")) {
                if (date.getAsString().equals(form.get("mutdate"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("khata_number", khataNumber);
                    out.add(row);
                }
            }
        } else {
            for (JsonElement owner : khata.getAsJsonArray("owners")) {
                boolean match = act.equals("sbacn")
                        ? khataNumber.equals(form.get("acn"))
                        : text(owner, "name").contains(form.getOrDefault("name", "\0"));
                if (match) {
                    JsonObject row = pick(owner, "name", "father");
                    row.addProperty("khata_number", khataNumber);
                    out.add(row);
                }
            }
        }
    }

    private static JsonArray tehsils(JsonObject data, String districtCode) {
        for (JsonElement district : data.getAsJsonArray("districts")) {
            if (text(district, "district_code_census").equals(districtCode)) {
                return district.getAsJsonObject().getAsJsonArray("tehsils");
            }
        }
        return new JsonArray();
    }

    private static JsonObject village(JsonObject data, String villageCode) {
        for (JsonElement district : data.getAsJsonArray("districts")) {
            for (JsonElement tehsil : district.getAsJsonObject().getAsJsonArray("tehsils")) {
                for (JsonElement village : tehsil.getAsJsonObject().getAsJsonArray("villages")) {
                    if (text(village, "village_code_census").equals(villageCode)) {
                        return village.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static String text(JsonElement element, String key) {
        return element.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject pick(JsonElement element, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.add(key, element.getAsJsonObject().get(key));
        }
        return row;
    }
}
