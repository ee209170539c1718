/*
 * Exposes rank and marksheet endpoints over JAX-RS, each guarded by the COREERP authority, and
 * hands the real work to EvaluationSequenceRankService. JSON lookups mostly pass query parameters
 * straight to the service. The marksheet list is mapped entity by entity with Dozer. The
 * method-level lookup packs its parameters into a builder model. The two report endpoints take a
 * form field holding JSON, parse it into ExportDocumentData and ask the service for file bytes.
 * They then return those bytes with a Content-Disposition header so the client saves them as a
 * named download.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarkSheet;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationSequenceDetailParamModel;
import in.oblaro.academia.server.model.LevelThreeRankDataModel;
import in.oblaro.academia.server.service.EvaluationSequenceRankService;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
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
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/evaluationSequenceRank")
public class EvaluationSequenceRankResource {
    /**
     * Header name and value prefix shared by both report endpoints, which append their own file
     * name to the prefix.
     */
    private static final String CONTENT_DISPOSITION = "Content-Disposition";
    private static final String ATTACHMENT_FILENAME = "attachment; filename=";

    @Autowired
    private EvaluationSequenceRankService evaluationSequenceRankService;
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Produces(value = MediaType.APPLICATION_JSON)
    @Path("/findStudentsBySequenceId")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSMarkSheet> getStudentListBySequenceId(@QueryParam("sequenceId") Long sequenceId) {
        // The second argument is passed as null, so only the sequence id narrows the service
        // lookup from this endpoint.
        List<MarkSheet> marksheets = evaluationSequenceRankService.findAllRecordsByLevel3Id(sequenceId, null);
        // A null or empty service result becomes a fresh empty list, so the client always receives
        // a JSON array and the mapping loop never runs on null.
        if (marksheets == null || marksheets.size() == 0) {
            return new ArrayList<>();
        }
        List<WSMarkSheet> wsMarkSheets = new ArrayList<>();
        for (MarkSheet markSheet : marksheets) {
            // Each entity is converted one to one, so the response keeps the service's order and
            // size.
            wsMarkSheets.add(mapper.map(markSheet, WSMarkSheet.class));
        }
        return wsMarkSheets;
    }

    @GET
    @Produces(value = MediaType.APPLICATION_JSON)
    @Path("/findDataForRankRange")
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<String, Object> findDataForRankRange(@QueryParam("detailSequenceId") Long detailSequenceId, @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("fromRank") Integer fromRank, @QueryParam("toRank") Integer toRank) {
        // All four parameters are forwarded as received, and any of them is null when omitted from
        // the query string; the returned map is serialised as it stands.
        return evaluationSequenceRankService.findDataForRankRange(detailSequenceId, evaluationPlanId, fromRank, toRank);
    }

    @POST
    @Path("/generatePeriodLevelMarksheetReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generatePeriodLevelMarksheetReport(@FormParam("exportDocumentData") String periodLevelReportParams) throws IOException {
        // A new Jackson ObjectMapper is built per call, and a malformed JSON form field raises an
        // IOException that propagates out of the method.
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(periodLevelReportParams, ExportDocumentData.class);
        byte[] xcelFile = evaluationSequenceRankService.generatePeriodLevelMarksheetReport(exportDocumentData);
        ResponseBuilder responseBuilder = Response.ok(xcelFile);
        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp from the server clock to the
        // second, so repeated exports of the same title get distinct names unless they fall in the
        // same second; the title is inserted unescaped.
        String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".xls";
        responseBuilder.header(CONTENT_DISPOSITION, filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/generateConsolidatedInternalMarksReport")
    @Produces("application/pdf")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateConsolidatedInternalMarksReport(@FormParam("exportDocumentData") String tabulationRegisterParams) throws IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        byte[] pdfFile = evaluationSequenceRankService.generateConsolidatedInternalMarksReport(exportDocumentData);
        ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // The PDF name combines user id and report title with no timestamp, so repeated downloads
        // by the same user of the same report share one file name.
        String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_" +
                exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header(CONTENT_DISPOSITION, filename);
        return responseBuilder.build();
    }

    @GET
    @Path("/findAllMethodLevelDataBySubType")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<LevelThreeRankDataModel> findAllMethodLevelDataBySubType(@QueryParam("admissionId") Long admissionId,
                                                                         @QueryParam("levelTwoId") Long levelTwoId,
                                                                         @QueryParam("courseVariantId") Long courseVariantId,
                                                                         @QueryParam("sectionId") Long sectionId,
                                                                         @QueryParam("periodId") Long periodId) {
        // Admission and level-two ids are required: if either is missing the service is never
        // called and an immutable empty list is returned. Course variant, section and period may
        // be null and are passed on as null.
        if (admissionId == null || levelTwoId == null) {
            return Collections.emptyList();
        }
        EvaluationSequenceDetailParamModel model = EvaluationSequenceDetailParamModel.builder()
                .admissionId(admissionId)
                .levelTwoId(levelTwoId)
                .courseVariantId(courseVariantId)
                .sectionId(sectionId)
                .periodId(periodId)
                .build();
        return evaluationSequenceRankService.findAllMethodLevelDataBySubType(model);
    }

}
