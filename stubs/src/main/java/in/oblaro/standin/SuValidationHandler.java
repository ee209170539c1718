package in.oblaro.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server (port 8089): SU's service request validation (su.service.validation.url, posted by
 * FeeAndToolsEventsServiceImpl.validateServiceRequest before makeServiceRequestFromAIM makes the request). The posted
 * request is stored with a new requestID and answered with valCode 0 and valMessage when it carries the student and
 * the request type the caller sends, else valCode 1 and what is missing. A GET of path/&lt;requestID&gt; answers it.
 */
public class SuValidationHandler extends RestHandler {

    public SuValidationHandler() {
        super(null, "requestID");
    }

    @Override
    Object create(String path, Object body) {
        Map<String, Object> request = body instanceof Map ? new LinkedHashMap<>(castMap(body)) : new LinkedHashMap<>();
        boolean valid = request.get("studentID") != null && request.get("requestType") != null;
        request.put("valCode", valid ? 0 : 1);
        request.put("valMessage", valid ? "Valid" : "studentID and requestType are required");
        return put(path, null, request);
    }
}
