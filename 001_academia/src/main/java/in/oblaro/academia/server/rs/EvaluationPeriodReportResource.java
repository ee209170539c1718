/*
 * Produces period-level reports: an Excel marksheet from EvaluationSequenceRankService and a PDF
 * result analysis from EvaluationPlanService. Each report is returned to the caller as a download
 * and a copy is stored against its period through EvaluationPeriodReportService. Both POST
 * endpoints follow the same sequence: parse the JSON form field into ExportDocumentData, generate
 * the bytes, build a download name and a stored name, read the period id from the report
 * parameters, save, and then attach the Content-Disposition header. A GET endpoint pages through
 * the reports saved for a period.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.model.EvaluationPeriodReportDTO;
import in.oblaro.academia.server.service.EvaluationPeriodReportService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationSequenceRankService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationPeriodReport")
public class EvaluationPeriodReportResource {

    @Autowired
    private EvaluationSequenceRankService evaluationSequenceRankService;

    @Autowired
    private EvaluationPeriodReportService evaluationPeriodReportService;

    @Autowired
    private EvaluationPlanService evaluationPlanService;

    @Autowired
    private ExaminationUtil examinationUtil;

    /**
     * Key in ExportDocumentData's report parameters under which the period id is looked up.
     */
    private static final String PERIOD_ID="PERIOD_ID";

    @POST
    @Path("/savePeriodLevelReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response savePeriodLevelReport(@FormParam("exportDocumentData") String periodLevelReportParams) throws IOException {

        // The form field carries JSON, not form fields. Malformed JSON makes Jackson throw an
        // IOException, which propagates and ends the request before any report is generated.
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(periodLevelReportParams, ExportDocumentData.class);
        byte[] xcelFile = evaluationSequenceRankService.generatePeriodLevelMarksheetReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
        // The download name is the report title, an underscore and a compact yyyyMMddHHmmss
        // timestamp, with an ".xls" extension.
        String filename = "attachment; filename=" + exportDocumentData.getReportTitle()
                + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".xls";
        // The stored name uses an underscore-separated timestamp and an ".xlsx" extension. It
        // calls LocalDateTime.now() separately from the download name, so the two timestamps can
        // differ by a second across a second boundary.
        String saveFileName = exportDocumentData.getReportTitle()
                + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss")) + ".xlsx";

        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        Long periodId = examinationUtil.getLongValueByFormDataParams(formDataParams, PERIOD_ID);
        // The report is saved before the response is built. If saving throws, the client receives
        // no file even though it was generated.
        evaluationPeriodReportService.savePeriodWiseReport(xcelFile, periodId, exportDocumentData.getCode(), saveFileName);

        responseBuilder.header("Content-Disposition", filename);

        return responseBuilder.build();

    }

    @POST
    @Path("/savePeriodLevelReportPef")
    @Produces("application/pdf")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response savePeriodLevelReportPdf(@FormParam("exportDocumentData") String resultAnalysisReportParams) throws IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(resultAnalysisReportParams, ExportDocumentData.class);
        // The PDF comes from the result-analysis generator of EvaluationPlanService, not from the
        // rank service used for the Excel marksheet.
        byte[] pdfFile = evaluationPlanService.generateResultAnalysisReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // The PDF download name is the user id plus the title, with no timestamp. The stored name
        // below is timestamped, so repeated saves get distinct stored names.
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
        String saveFileName = exportDocumentData.getReportTitle()
                + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss")) + ".pdf";
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // The period id comes from the same PERIOD_ID entry as in the Excel path, so both report
        // kinds are listed together for that period.
        Long periodId = examinationUtil.getLongValueByFormDataParams(formDataParams, PERIOD_ID);
        evaluationPeriodReportService.savePeriodWiseReport(pdfFile, periodId, exportDocumentData.getCode(), saveFileName);
        responseBuilder.header("Content-Disposition", filename);

        return responseBuilder.build();

    }

    @GET
    @Path("/findAllPeriodLevelReport")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<EvaluationPeriodReportDTO> findAllPeriodLevelReport(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("periodId") Long periodId) {

        // Without a period, the endpoint returns an empty page with a total of 0; the criteria are
        // never built and the service is never called.
        if (periodId == null) {
            return new GridData<>(page, 0l, Collections.emptyList(), limit);
        }
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<EvaluationPeriodReportDTO> returnList = evaluationPeriodReportService.findAllPeriodLevelReport(dataListCriteria, periodId);
        // The total comes from a second, unpaged query with null criteria. For example, 12 saved
        // reports with limit 5 give a page of up to 5 rows and a total of 12.
        Long totalCount = (long) evaluationPeriodReportService.findAllPeriodLevelReport(null, periodId).size();
        return new GridData<>(page, totalCount, returnList, limit);
    }
}
