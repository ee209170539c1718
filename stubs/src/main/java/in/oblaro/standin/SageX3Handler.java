package in.oblaro.standin;

import java.util.Map;

/**
 * Stand-in server (port 8089): Sage X3's web services (students, academic programs, hostel rooms, student invoices;
 * the sagex3.*URL settings). Each posted record ({"StudentInvoice":{...}}) is stored as the REST handler stores it,
 * with a new id, and answered with the responseCode the callers check ("001": taken).
 */
public class SageX3Handler extends RestHandler {

    public SageX3Handler() {
        super(null);
    }

    @Override
    Map<String, Object> put(String path, String id, Map<String, Object> record, String idName) {
        Map<String, Object> stored = super.put(path, id, record, idName);
        stored.put("responseCode", "001");
        return stored;
    }
}
