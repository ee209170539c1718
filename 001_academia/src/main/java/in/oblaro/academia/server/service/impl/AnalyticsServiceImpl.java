/*
 * Serves Power BI reports: report settings are JSON strings stored per report key and read through
 * AnalyticsDAO, and access tokens come from one PowerBIAccessToken built lazily from
 * AnalyticsPowerBiProperties. findReportObject returns the stored JSON with a token added, while
 * getReportObject and getLocalReportUrl return the stored JSON, or only its report URL, with no
 * token. refreshBiReport reads the group, dataset and table names from the stored JSON and posts a
 * refresh request to the Power BI REST API, returning the Location header or an error string. A
 * key with no mapping throws AcademiaApplicationException with a validation error code.
 */
package in.oblaro.academia.server.service.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.AnalyticsDAO;
import in.oblaro.academia.server.entity.AnalyticsPowerBI;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ReportRefreshPayload;
import in.oblaro.academia.server.powerbi.PowerBIAccessToken;
import in.oblaro.academia.server.schedular.job.AnalyticsPowerBiProperties;
import in.oblaro.academia.server.service.AnalyticsService;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("analyticsService")
public class AnalyticsServiceImpl extends GenericIDGenServiceImpl<AnalyticsPowerBI> implements AnalyticsService {

    /**
     * Base URL; refreshBiReport appends "/groups/{group}/datasets/{dataset}/refreshes" to it.
     */
    @Value("${powerbi.api.url}")
    private String powerBiApiUrl;

    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
    @Lazy
    @Autowired
    private AnalyticsDAO analyticsDAO;
    /**
     * Built on the first getToken call and kept for later calls, so the credentials are read from
     * the properties only once; authenticate still runs on every call.
     */
    private PowerBIAccessToken bi = null;
    @Autowired
    private AnalyticsPowerBiProperties analyticsPowerBiProperties;
    /**
     * Message thrown when no token can be obtained.
     */
    private static String CONFIGURATION_PROBLEM = "Some configuration is Missing. Please contact administrator";
    /**
     * Message thrown when a report key has no stored mapping.
     */
    private static String NO_REPORT_MAPPING = "NO_REPORT_MAPPING";
    /**
     * Property name under which findReportObject adds the token.
     */
    private static String TOKEN = "token";

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findReportObject(String key) {
        // This local bi is the stored report mapping and hides the token field of the same name.
        AnalyticsPowerBI bi = analyticsDAO.findData(key);
        if (bi == null) {
            throw new AcademiaApplicationException(NO_REPORT_MAPPING, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        String token = getToken();
        // A null token is reported to the caller as a configuration problem.
        if (token == null) {
            throw new AcademiaApplicationException(CONFIGURATION_PROBLEM, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        JsonParser jsonParser = new JsonParser();
        // The stored value must be a JSON object; the token is added under "token", so {"a":1}
        // becomes {"a":1,"token":"<token>"}.
        JsonObject jsonObject = (JsonObject) jsonParser.parse(bi.getValue());
        jsonObject.addProperty(TOKEN, token);
        return jsonObject.toString();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getAccessToken() {
        return getToken();
    }

    private String getToken() {
        if (bi == null) {
            // Client id, tenant, user name and password come from the properties; the authority is
            // set separately afterwards.
            bi = new PowerBIAccessToken(analyticsPowerBiProperties.getNativeClientId(), analyticsPowerBiProperties.getTenant(), analyticsPowerBiProperties.getUserName(), analyticsPowerBiProperties.getPassword());
            bi.setAuthority(analyticsPowerBiProperties.getAuthority());
        }
        // May return null, which findReportObject checks for.
        return bi.authenticate();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String refreshBiReport(String token, String report) {
        // A new client is created on every call.
        OkHttpClient client = new OkHttpClient();

        String groupId = "";
        String dataSetId = "";
        AnalyticsPowerBI jsonData = analyticsDAO.findData(report);
        if (jsonData == null) {
            throw new AcademiaApplicationException(NO_REPORT_MAPPING, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        List<ReportRefreshPayload.TableObject> objects = new ArrayList<>();
        // groupId and datasetId are required: if either is missing, getString throws JSONException
        // and an error string is returned before any request is sent.
        try {
            JSONObject jsonObject = new JSONObject(jsonData.getValue());
            groupId = jsonObject.getString("groupId");
            dataSetId = jsonObject.getString("datasetId");
            // A report stored without a filter is refreshed with an empty table list.
            JSONArray filterArray = jsonObject.optJSONArray("filter");
            for (int i = 0; filterArray != null && i < filterArray.length(); i++) {
                JSONObject filterObject = filterArray.getJSONObject(i);
                String tableName = filterObject.getString("tableName");
                objects.add(new ReportRefreshPayload.TableObject(tableName));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return "Error: " + e1.getMessage();
        }
        // With groupId "g1" and datasetId "d1" the URL is the base URL followed by
        // "/groups/g1/datasets/d1/refreshes".
        String url = powerBiApiUrl + "/groups/" + groupId + "/datasets/" + dataSetId + "/refreshes";
        // The bearer token comes from the caller and is not obtained here.
        Headers headers = new Headers.Builder().add("Authorization", "Bearer " + token).add("Content-Type", "application/json").add("Content-Length", "150").build();
        ReportRefreshPayload payload = new ReportRefreshPayload();
        // Asks for a full refresh in transactional commit mode, with at most 2 parallel operations
        // and 1 retry, limited to the tables read from the filter.
        payload.setType("Full");
        payload.setCommitMode("transactional");
        payload.setMaxParallelism(2);
        payload.setRetryCount(1);
        payload.setObjects(objects);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(payload);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        Request request = new Request.Builder().url(url).headers(headers).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            // On a success status the Location header is returned; OkHttp gives null when that
            // header is absent.
            if (response.isSuccessful()) {
                feesAndToolEventLogger.debug("Response Location Header: {}", response.header("Location"));
                return response.header("Location");
            } else {
                // Failures are returned as strings starting with "Error:" rather than thrown, so
                // callers must check the text.
                return "Error: " + response.code() + " - " + response.message();
            }
        } catch (IOException e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
            return "Error: " + e.getMessage();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getReportObject(String key) {
        // Same lookup as findReportObject but without a token; parsing and reserialising requires
        // the stored value to be a JSON object.
        AnalyticsPowerBI bi = analyticsDAO.findData(key);
        if (bi == null) {
            throw new AcademiaApplicationException(NO_REPORT_MAPPING, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = (JsonObject) jsonParser.parse(bi.getValue());
        return jsonObject.toString();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getLocalReportUrl(String reportKey) throws UnknownHostException {

        AnalyticsPowerBI bi = analyticsDAO.findData(reportKey);
        if (bi == null) {
            throw new AcademiaApplicationException("No report mapping found", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        JsonParser parser = new JsonParser();
        JsonObject reportJson = (JsonObject) parser.parse(bi.getValue());

        // Only the "reportUrl" field is used; it is returned as {"embedUrl":"<reportUrl>"}.
        String reportUrl = reportJson.get("reportUrl").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("embedUrl", reportUrl);


        return result.toString();
    }
}
