package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (port 8089): the Google Sheets API (v4) under /google/sheets (the Sheets root URL setting). Rows are
 * posted as a ValueRange ({"values":[["cell", ...], ...]}) to /google/sheets/v4/spreadsheets/&lt;id&gt;/values and
 * stored there (the store of {@link RestHandler}); the values call, GET /google/sheets/v4/spreadsheets/&lt;id&gt;/values/&lt;range&gt;,
 * answers every row posted to that spreadsheet, in the order posted, as a ValueRange of that range (the range is not
 * applied). The credential's token call goes to the {@link TokenHandler} at /google/sheets/token.
 */
public class SheetsHandler extends RestHandler {

    public SheetsHandler() {
        super(null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        int cut = path.lastIndexOf('/');
        if (!ex.getRequestMethod().equals("GET") || !path.substring(0, cut).endsWith("/values")) {
            super.handle(ex);
            return;
        }
        String spreadsheet = path.substring(0, cut);
        StandInServer.body(ex);
        List<Object> rows = new ArrayList<>();
        store.getOrDefault(spreadsheet, Map.of()).values().stream()
                .sorted((a, b) -> Long.compare(((Number) a.get("id")).longValue(), ((Number) b.get("id")).longValue()))
                .forEach(posted -> rows.addAll((List<?>) posted.getOrDefault("values", List.of())));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("range", path.substring(cut + 1));
        answer.put("majorDimension", "ROWS");
        answer.put("values", rows);
        StandInServer.sendJson(ex, 200, answer);
    }
}
