package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (port 8089): the NSC results service, the identity lookup (nsc.base.url). Results are posted to
 * /nsc/base/url/academia/students and stored with a new id (the store of {@link RestHandler}); a POST of a JSON array
 * of ID or passport numbers to /nsc/base/url/academia/findAllNSCDataByNationalIds answers the stored results whose
 * "idOrPassportNumber" is one of them. (Its sign-in, /nsc/base/url/auth/login, is a TokenHandler.)
 */
public class NscHandler extends RestHandler {

    public NscHandler() {
        super(null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().endsWith("/findAllNSCDataByNationalIds")) {
            super.handle(ex);
            return;
        }
        Object asked = StandInServer.body(ex);
        List<Object> found = new ArrayList<>();
        for (Map<String, Map<String, Object>> records : store.values()) {
            for (Map<String, Object> result : records.values()) {
                if (asked instanceof List && ((List<?>) asked).contains(result.get("idOrPassportNumber"))) found.add(result);
            }
        }
        StandInServer.sendJson(ex, 200, found);
    }
}
