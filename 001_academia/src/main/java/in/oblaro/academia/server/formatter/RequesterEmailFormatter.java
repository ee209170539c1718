/*
 * Picks the requester's email address or mobile number out of a result row, based on who raised
 * the request. The formatParam entry EnumKey chooses email or mobile, and REQUESTER_TYPE chooses
 * the source column. The private get helper reads columns as trimmed strings and returns empty for
 * null. If neither the key nor the type matches, the formatted column value itself is returned.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class RequesterEmailFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        String requesterType = get(resultDocument, "REQUESTER_TYPE");
        // GRIEVANCE_ID must be present in the row, because calling toString on a missing value
        // throws NullPointerException.
        String ticketId      = resultDocument.get("GRIEVANCE_ID").toString();

        String emailKey  = "emailId";
        String mobileKey = "mobileNumber";

        if (!formatParam.containsKey(emailKey)) {
        }
        if (!formatParam.containsKey(mobileKey)) {
        }

        // EnumKey is required, and it is compared without regard to case, so "EMAILID" also
        // selects the email branch.
        String enumKey = formatParam.get("EnumKey").toString();

        if (enumKey.equalsIgnoreCase(emailKey)) {
            return resolveEmail(requesterType, resultDocument, value);
        } else if (enumKey.equalsIgnoreCase(mobileKey)) {
            return resolveMobile(requesterType, resultDocument, value);
        }

        return value != null ? value.toString() : "";
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    private String resolveEmail(String requesterType, Map<String, Object> doc, Object fallback) {
        if ("PARENTS".equalsIgnoreCase(requesterType))
            return get(doc, "PARENTS_EMAIL_ID");
        if ("STUDENT".equalsIgnoreCase(requesterType))
            return get(doc, "STUDENT_EMAIL_ID");
        // Example: REQUESTER_TYPE "faculty" matches here and returns the trimmed
        // STAFF_Fac_EMAIL_ID value. A known type whose column is missing gives "", not the
        // fallback.
        if ("STAFF".equalsIgnoreCase(requesterType)
                || "FACULTY".equalsIgnoreCase(requesterType)
                || "EMPLOYEE".equalsIgnoreCase(requesterType))
            return get(doc, "STAFF_Fac_EMAIL_ID");
        return fallback != null ? fallback.toString() : "";
    }

    private String resolveMobile(String requesterType, Map<String, Object> doc, Object fallback) {
        if ("PARENTS".equalsIgnoreCase(requesterType))
            return get(doc, "PARENTS_MOBILE_NUMBER");
        if ("STUDENT".equalsIgnoreCase(requesterType))
            return get(doc, "STUDENT_MOBILE_NUMBER");
        if ("STAFF".equalsIgnoreCase(requesterType)
                || "FACULTY".equalsIgnoreCase(requesterType)
                || "EMPLOYEE".equalsIgnoreCase(requesterType))
            return get(doc, "STAFF_Fac_MOBILE_NUMBER");
        // Unlike the document columns, the fallback value is returned untrimmed.
        return fallback != null ? fallback.toString() : "";
    }

    private String get(Map<String, Object> map, String key) {
        return map.get(key) != null ? map.get(key).toString().trim() : "";
    }
}
