// Stand-in for the number-validation web API that JasonApiActivity asks (GET
// /api/validate?access_key=...&number=...): a small HTTP server on 127.0.0.1, on a free port, that
// computes the six fields the app reads with libphonenumber and its geocoder and carrier packages.
package numverify;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ValidateApiServer {
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer mServer;

    public ValidateApiServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/api/validate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                String number = "";
                // Only the number parameter is read. The access_key is ignored here, unlike the
                // numverify service, which rejects a request that lacks a valid key.
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    if (pair.startsWith("number=")) {
                        number = URLDecoder.decode(pair.substring("number=".length()), "UTF-8");
                    }
                }
                byte[] body = validate(number).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        mServer.start();
    }

    /** The base address, everything before "?access_key=". */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/validate";
    }

    public void stop() {
        mServer.stop(0);
    }

    private static String validate(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        boolean valid = false;
        String localFormat = "", countryName = "", location = "", carrier = "", lineType = "";
        try {
            PhoneNumber parsed = util.parse(number, null);
            valid = util.isValidNumber(parsed);
            if (valid) {
                localFormat = util.getNationalSignificantNumber(parsed);
                countryName = new Locale("", util.getRegionCodeForNumber(parsed)).getDisplayCountry(Locale.ENGLISH);
                location = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(parsed, Locale.ENGLISH);
                carrier = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(parsed, Locale.ENGLISH);
                lineType = util.getNumberType(parsed).name().toLowerCase(Locale.ROOT);
            }
        } catch (NumberParseException e) {
            // not a number: answered as invalid
        }
        try {
            return new JSONObject().put("valid", valid).put("local_format", localFormat)
                    .put("country_name", countryName).put("location", location)
                    .put("carrier", carrier).put("line_type", lineType).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
