package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (port 8089): the GPS tracking host (the hostURL of a GPSConfiguration row, gps_setup_info). Positions
 * are posted as JSON ({"VehicleNo":..,"Location":..,"Lat":..,"Long":..}) to an address under /gps and stored there
 * with a new id (the store of {@link RestHandler}); a GET of that address with a query (hostURL + parameter1 + vehicle
 * number + "&amp;" + parameter2 + date, e.g. ?VehicleNo=..&amp;date=..) answers the latest stored position (the highest
 * id) among those whose fields match the query's, as the host's XML &lt;VehicleLatestInfo&gt;; 404 when none matches.
 */
public class GpsHandler extends RestHandler {

    private static final String[] FIELDS = {"VehicleNo", "Location", "Lat", "Long"};

    public GpsHandler() {
        super(null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        if (!ex.getRequestMethod().equals("GET") || query.isEmpty()) {
            super.handle(ex);
            return;
        }
        Map<String, Object> latest = null;
        for (Object position : (List<?>) list(ex.getRequestURI().getPath().replaceAll("/+$", ""), query)) {
            Map<String, Object> p = castMap(position);
            if (latest == null || ((Number) p.get("id")).longValue() > ((Number) latest.get("id")).longValue()) latest = p;
        }
        if (latest == null) {
            StandInServer.send(ex, 404, "application/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error>no position</Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><VehicleLatestInfo>");
        for (String field : FIELDS) {
            if (latest.get(field) == null) continue;
            String value = String.valueOf(latest.get(field)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(field).append('>').append(value).append("</").append(field).append('>');
        }
        StandInServer.send(ex, 200, "application/xml", xml.append("</VehicleLatestInfo>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
