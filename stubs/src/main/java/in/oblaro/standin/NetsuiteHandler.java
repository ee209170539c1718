package in.oblaro.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server (port 8089): NetSuite's RESTlets (netsuite.api.baseUrl1 + script id + baseUrl2). Customers, invoices,
 * credit memos and receipts posted are stored as the REST handler stores them, with a new id; a cancel call
 * ({"transactionId": the external id of a stored invoice or receipt}) marks that record cancelled and answers
 * status "success" with its id as paymentId (a receipt: it has "apply" lines) or invoiceId, as the callers read it.
 */
public class NetsuiteHandler extends RestHandler {

    public NetsuiteHandler() {
        super(null);
    }

    @Override
    Object create(String path, Object body) {
        if (!(body instanceof Map) || !castMap(body).containsKey("transactionId")) return super.create(path, body);
        Object transaction = castMap(body).get("transactionId");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map<String, Object> record : store.getOrDefault(path, Map.of()).values()) {
            if (String.valueOf(transaction).equals(String.valueOf(record.get("externalId")))) {
                record.put("cancelled", true);
                answer.put("status", "success");
                answer.put("message", "cancelled " + transaction);
                answer.put(record.containsKey("apply") ? "paymentId" : "invoiceId", record.get("id"));
                return answer;
            }
        }
        answer.put("status", "error");
        answer.put("error", "no transaction " + transaction);
        return answer;
    }
}
