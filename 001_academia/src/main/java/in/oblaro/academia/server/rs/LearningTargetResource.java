/*
 * Exposes learning-target operations over REST under /LearningTargetResource, and every endpoint
 * requires the COREERP authority. Most methods convert between web-service objects and entities or
 * models with the shared Dozer mapper, then hand the work to LearningTargetService. The grid
 * fetch, detail save and approve endpoints go to LearningTargetNewService instead. The two report
 * endpoints parse a JSON form field into ExportDocumentData and get PDF bytes from the service.
 * They return those bytes as a download whose file name is built from the report parameters and
 * the current time.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSLearningTarget;
import in.oblaro.academia.common.wsentity.WSLearningTargetGridData;
import in.oblaro.academia.common.wsentity.WSLearningTargetModel;
import in.oblaro.academia.server.entity.LearningTarget;
import in.oblaro.academia.server.model.LearningTargetModel;
import in.oblaro.academia.server.service.LearningTargetNewService;
import in.oblaro.academia.server.service.LearningTargetService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Covers the raw GridData built at the end of gridData, which would otherwise raise an unchecked
 * warning.
 */
@SuppressWarnings("unchecked")
@Component
@Path("/LearningTargetResource")
public class LearningTargetResource {

    /**
     * One mapper instance is shared by every endpoint here for model, entity and web-service
     * conversions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private LearningTargetService learningTargetService;

    @Autowired
    private LearningTargetNewService learningTargetNewService;

    /**
     * Returns one page of learning targets filtered by the optional ids, together with a total
     * count so the client can page through the results.
     */
    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSLearningTarget> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                               @QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
                                               @QueryParam("studentId") Long studentId, @QueryParam("academyLocationId") Long academyLocationId) {
        // Sort, page and limit are folded into one criteria object, which limits the first service
        // query to the requested page and order.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<LearningTargetModel> learningTargetList =
                learningTargetService.gridData(admissionId, academyLocationId, programId, batchId, periodId, studentId, dataListCriteria);
        // The total comes from a second call with the same filters and null criteria, taking the
        // size of that list. For example, 45 matching targets with limit 20 give a page of at most
        // 20 items and a totalCount of 45.
        Long totalCount = (long) learningTargetService.gridData(admissionId, academyLocationId, programId, batchId, periodId, studentId, null).size();
        // The list is presized to the page size because exactly one mapped item is added per
        // model.
        List<WSLearningTarget> wsLearningTargetList = new ArrayList<>(learningTargetList.size());
        for (LearningTargetModel learningTargetModel : learningTargetList) {
            WSLearningTarget wsLearningTarget = mapper.map(learningTargetModel, WSLearningTarget.class);
            wsLearningTargetList.add(wsLearningTarget);
        }
        // The requested page and limit go back with the total, so the client can work out how many
        // pages exist.
        return new GridData(page, totalCount, wsLearningTargetList, limit);
    }

    /**
     * The request body goes to the service unmapped, and the Boolean reply is whatever the service
     * reports.
     */
    @POST
    @Path("/saveLearningTarget")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean saveLearningTarget(WSLearningTarget wsLearningTarget) {
        return learningTargetService.saveLearningTarget(wsLearningTarget);
    }

    /**
     * Every item is mapped to an entity first, then the whole list goes to createAll in a single
     * call. An empty request list still reaches createAll as an empty list.
     */
    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSLearningTarget> wsLearningTargetList) {
        List<LearningTarget> learningTargetList = new ArrayList<>(wsLearningTargetList.size());
        for (WSLearningTarget wsLearningTarget : wsLearningTargetList) {
            learningTargetList.add(mapper.map(wsLearningTarget, LearningTarget.class));
        }
        learningTargetService.createAll(learningTargetList);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSLearningTarget wsLearningTarget) {
        // Mapping builds a new LearningTarget from the request body, so update receives only what
        // the request carried; fields the request omits keep their default values.
        LearningTarget learningTarget = mapper.map(wsLearningTarget, LearningTarget.class);
        learningTargetService.update(learningTarget);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The id is echoed back after the service call, so the caller gets the id it sent rather
        // than anything read from storage.
        learningTargetService.delete(id);
        return id;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSLearningTarget findById(@QueryParam("id") Long id) {
        LearningTarget learningTarget = learningTargetService.findById(id);
        // The entity from the service is mapped to its web-service form before it is returned.
        return mapper.map(learningTarget, WSLearningTarget.class);
    }

    /**
     * The form field exportDocumentData holds JSON read into ExportDocumentData with the Jackson
     * ObjectMapper. A value that cannot be parsed makes readValue throw IOException before any
     * report is built.
     */
    @POST
    @Path("/generateIndividualLearningPlanReport")
    @Produces("application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateIndividualLearningPlanReport(@FormParam("exportDocumentData") String transcriptParams) throws IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(transcriptParams, ExportDocumentData.class);
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        byte[] pdfFile = learningTargetService.generateIndividualLearningPlanReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // The download name joins STUDENT_CODE, STUDENT_NAME and the current date-time with
        // underscores, after every '-', '+', '.', '^', ':', ',' and space in each part is replaced
        // by '_'. For example, code 'ST-01' and name 'Ann Lee' give 'ST_01_Ann_Lee_', then the
        // cleaned time stamp and '.pdf'. Both parameters must be present, because toString is
        // called on them.
        String filename = "attachment; filename=" + reportParams.get("STUDENT_CODE").toString().replaceAll("[-+.^:, ]", "_") + "_"
                + reportParams.get("STUDENT_NAME").toString().replaceAll("[-+.^:, ]", "_") + "_" +
                DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:, ]", "_") + ".pdf";
        // Content-Disposition with 'attachment' tells the browser to save the PDF under the built
        // name rather than show it inline.
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    /**
     * Follows the same parsing and file-naming steps as the individual report; only the service
     * method that renders the PDF differs.
     */
    @POST
    @Path("/generateConsolidatedLearningPlanReport")
    @Produces("application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateConsolidatedLearningPlanReport(@FormParam("exportDocumentData") String transcriptParams) throws IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(transcriptParams, ExportDocumentData.class);
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        byte[] pdfFile = learningTargetService.generateConsolidatedLearningPlanReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
        String filename = "attachment; filename=" + reportParams.get("STUDENT_CODE").toString().replaceAll("[-+.^:, ]", "_") + "_"
                + reportParams.get("STUDENT_NAME").toString().replaceAll("[-+.^:, ]", "_") + "_" +
                DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:, ]", "_") + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @GET
    @Path("/fetchLearningTargetGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSLearningTargetGridData> fetchLearningTargetGridData(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("evaluationType") String evaluationType, @QueryParam("evaluationTypeCode") String evaluationTypeCode, @QueryParam("levelId") Long levelId, @QueryParam("levelName") String levelName, @QueryParam("academyLocationId") Long academyLocationId) {
        // Every filter is passed straight through. evaluationPlanId, which comes seventh among the
        // query parameters, is the last argument of the service call.
        return learningTargetNewService.getLearningTargetGridData(programId, batchId, periodId, sectionId, courseId, courseVariantId, evaluationType, evaluationTypeCode, levelId, levelName, academyLocationId, evaluationPlanId);
    }

    @POST
    @Path("/saveLearningTargetDetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean saveLearningTargetDetail(WSLearningTargetModel wsLearningTarget) {
        // The detail model is passed unmapped, and the service decides the Boolean result.
        return learningTargetNewService.saveLearningTargetDetail(wsLearningTarget);
    }

    @POST
    @Path("/approveLearningTargetDetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean approveLearningTargetDetail(WSLearningTargetModel wsLearningTarget) {
        // Approval is handled entirely by the service, which receives the same model type that the
        // detail save uses.
        return learningTargetNewService.approveLearningTargetDetails(wsLearningTarget);
    }

}
