/*
 * Exposes exam time slot operations as JSON REST endpoints under /examTimeSlot, and every endpoint
 * requires the COREERP authority. Each handler delegates to one of three services. Most then copy
 * the returned entities or models into WS types with the shared Dozer mapper, one element at a
 * time. Creating or deleting a slot also changes the matching examination result's center status:
 * BOOKED after a successful create, NOT_ASSIGNED before a delete. Keeping the two in step this way
 * means the result reflects whether the student holds a slot. The two paged endpoints call the
 * service twice, once with sort and paging criteria for the page rows and once with null criteria
 * to count every matching row.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.StudentBookingStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSExamStudentRoomAllocationListingModel;
import in.oblaro.academia.common.wsentity.WSExamTimeSlot;
import in.oblaro.academia.common.wsentity.WSExamTimeSlotGridModel;
import in.oblaro.academia.common.wsentity.WSGroupDateBatchCenterModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.ExamTimeSlotModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamTimeSlotService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the Autowired services and mapper are injected. The Path
 * annotation makes it the JAX-RS resource rooted at /examTimeSlot.
 */
@Component
@Path("/examTimeSlot")
public class ExamTimeSlotResource {

    @Autowired
    private ExamTimeSlotService examTimeSlotService;

    /**
     * Used only by create and delete, to find the examination result tied to a slot and change its
     * center status.
     */
    @Autowired
    private ExaminationResultService examinationResultService;

    /**
     * Serves the two lookup endpoints that read group, date, batch and center data instead of slot
     * rows.
     */
    @Autowired
    private GroupDateBatchCenterService groupDateBatchCenterService;

    /**
     * Shared Dozer mapper that copies fields between server entities or models and WS types, in
     * both directions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Looked up by the name ExaminationLogger rather than by class. Create and delete write the
     * exceptions they swallow here.
     */
    private static final Logger LOGGER = LogManager.getLogger("ExaminationLogger");

    @GET
    @Path("/findAllExamTimeSlotByCenterIdAndEvaluationGroupId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSGroupDateBatchCenterModel> findAllExamTimeSlotByCenterIdAndEvaluationGroupId(@QueryParam("centerId") Long centerId, @QueryParam("evaluationGroupId") Long evaluationGroupId,
                                                                                                @QueryParam("admissionId") Long admissionId) {
        // All three ids, nulls included, go straight to the service, which applies the filtering.
        // Each resulting model is converted to WSGroupDateBatchCenterModel, not to a time slot WS
        // type.
        List<ExamTimeSlotModel> examTimeSlotModels = groupDateBatchCenterService.findAllExamTimeSlotByCenterIdAndEvaluationGroupId(centerId, evaluationGroupId, admissionId);
        List<WSGroupDateBatchCenterModel> wsExamTimeSlotModels = new ArrayList<>(examTimeSlotModels.size());
        for (ExamTimeSlotModel examTimeSlot : examTimeSlotModels) {
            WSGroupDateBatchCenterModel wsGroupDateBatchCenterModel = mapper.map(examTimeSlot, WSGroupDateBatchCenterModel.class);
            wsExamTimeSlotModels.add(wsGroupDateBatchCenterModel);
        }
        return wsExamTimeSlotModels;
    }

    @GET
    @Path("/findAllBatchesByGroupDateBatchCenterDateIdAndCenterId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAllBatchesByGroupDateBatchCenterDateIdAndCenterId(@QueryParam("evalGroupSchDateId") Long evalGroupSchDateId, @QueryParam("evalGroupSchCenterId") Long evalGroupSchCenterId,
                                                                                    @QueryParam("courseId")Long courseId,@QueryParam("admissionId")Long admissionId,@QueryParam("evaluationGroupId")Long evaluationGroupId) {
        // The service returns name and value pairs, and each is copied into a WSNameValue.
        List<NameValueModel> batches = groupDateBatchCenterService.findAllBatchesByGroupDateBatchCenterDateIdAndCenterId(evalGroupSchDateId, evalGroupSchCenterId,admissionId,evaluationGroupId);
        List<WSNameValue> wsBatches = new ArrayList<>(batches.size());
        for (NameValueModel batch : batches) {
            WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
            wsBatches.add(wsBatch);
        }
        return wsBatches;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public WSExamTimeSlot findByEvaluationGroupId(@QueryParam("id") Long id) {
        // Despite the Java method name, the id is the slot's own id, passed to
        // examTimeSlotService.findById.
        ExamTimeSlot examTimeSlot = examTimeSlotService.findById(id);
        return mapper.map(examTimeSlot, WSExamTimeSlot.class);
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSExamTimeSlot> findAll() {
        // Returns every slot with no filter or paging, so the response size grows with the table.
        List<ExamTimeSlot> examTimeSlots = examTimeSlotService.findAll();
        List<WSExamTimeSlot> wsExamTimeSlots = new ArrayList<>();
        for (ExamTimeSlot examTimeSlot : examTimeSlots) {
            WSExamTimeSlot wsExamTimeSlot = mapper.map(examTimeSlot, WSExamTimeSlot.class);
            wsExamTimeSlots.add(wsExamTimeSlot);
        }
        return wsExamTimeSlots;
    }

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Long save(WSExamTimeSlotGridModel wsExamTimeSlotGridModel) {
        // Stays null when mapping or creation fails before an id is assigned, so the client gets
        // null instead of an error status.
        Long examTimeSlotId = null;
        try {
            // The grid model carries both the slot fields and the identifiers used below to find
            // the related examination result.
            ExamTimeSlot examTimeSlot = mapper.map(wsExamTimeSlotGridModel, ExamTimeSlot.class);
            examTimeSlotId = examTimeSlotService.create(examTimeSlot);
            // The examination result is only touched after the slot was saved and received an id.
            if (examTimeSlotId != null) {
                // Finds the single examination result for this event and admission, narrowed by
                // course variant, section, evaluation group and period. The event id is the first
                // argument.
                ExaminationResult examinationResult = examinationResultService.findExamResultByAdmissionAndEventId(wsExamTimeSlotGridModel.getEventId(),
                        wsExamTimeSlotGridModel.getAdmissionId(),
                        wsExamTimeSlotGridModel.getCourseVariantId(),
                        wsExamTimeSlotGridModel.getSectionId(),
                        wsExamTimeSlotGridModel.getEvaluationGroupId(),
                        wsExamTimeSlotGridModel.getPeriodId());
                if (examinationResult != null) {
                    // Marks the student as booked at a center. If no result matches, the slot
                    // stays saved and no status changes.
                    examinationResult.setCenterStatus(StudentBookingStatusEnum.BOOKED.toValue());
                    examinationResultService.update(examinationResult);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, including one after the slot was created. In that case
            // the assigned id is still returned, so the reply alone does not show whether the
            // status update happened.
            LOGGER.error("Exception :: ", e);
        }
        return examTimeSlotId;
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public String update(List<WSExamTimeSlot> wsExamTimeSlot) {
        // Slots are updated one by one in list order. An exception from any update propagates out
        // of the method, so "success" means every update returned. An empty list also yields
        // "success".
        for (WSExamTimeSlot wsExamTimeSlot2 : wsExamTimeSlot) {
            ExamTimeSlot examTimeSlot = mapper.map(wsExamTimeSlot2, ExamTimeSlot.class);
            examTimeSlotService.update(examTimeSlot);
        }
        return "success";
    }

    @GET
    @Path("/findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSExamTimeSlotGridModel> findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(
            @QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("admissionId") Long admissionId
            , @QueryParam("applicationNumberId") Long applicationNumberId) {

        // All three ids are passed through unchanged, nulls included, and the service decides how
        // they combine as filters.
        List<ExamTimeSlotGridModel> examTimeSlotGridModels = examTimeSlotService.findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(evaluationGroupId, admissionId, applicationNumberId);
        List<WSExamTimeSlotGridModel> wsExamTimeSlotGridModels = new ArrayList<>(examTimeSlotGridModels.size());
        for (ExamTimeSlotGridModel examTimeSlotGridModel : examTimeSlotGridModels) {
            WSExamTimeSlotGridModel wsExamTimeSlotGridModel = mapper.map(examTimeSlotGridModel, WSExamTimeSlotGridModel.class);
            wsExamTimeSlotGridModels.add(wsExamTimeSlotGridModel);
        }
        return wsExamTimeSlotGridModels;
    }

    @GET
    @Path("/findAllBookedStudentRoomAllocation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSExamStudentRoomAllocationListingModel> findAllBookedStudentRoomAllocation() {

        // The service already returns listing models, so only a field copy to the WS type is
        // needed.
        List<ExamStudentRoomAllocationListingModel> examStudentRoomAllocationListingModels = examTimeSlotService.findAllBookedStudentRoomAllocation();
        List<WSExamStudentRoomAllocationListingModel> wsExamStudentRoomAllocationListingModels = new ArrayList<>(examStudentRoomAllocationListingModels.size());
        for (ExamStudentRoomAllocationListingModel examStudentRoomAllocationListingModel : examStudentRoomAllocationListingModels) {
            WSExamStudentRoomAllocationListingModel wsExamTimeSlotGridModel = mapper.map(examStudentRoomAllocationListingModel, WSExamStudentRoomAllocationListingModel.class);
            wsExamStudentRoomAllocationListingModels.add(wsExamTimeSlotGridModel);
        }
        return wsExamStudentRoomAllocationListingModels;
    }

    @GET
    @Path("/findAllNotAssignedStudentRoomAllocation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSExamStudentRoomAllocationListingModel> findAllNotAssignedStudentRoomAllocation() {

        List<ExamStudentRoomAllocationListingModel> examStudentRoomAllocationListingModels = examTimeSlotService.findAllBookedStudentRoomAllocation();
        List<WSExamStudentRoomAllocationListingModel> wsExamStudentRoomAllocationListingModels = new ArrayList<>(examStudentRoomAllocationListingModels.size());
        for (ExamStudentRoomAllocationListingModel examStudentRoomAllocationListingModel : examStudentRoomAllocationListingModels) {
            WSExamStudentRoomAllocationListingModel wsExamTimeSlotGridModel = mapper.map(examStudentRoomAllocationListingModel, WSExamStudentRoomAllocationListingModel.class);
            wsExamStudentRoomAllocationListingModels.add(wsExamTimeSlotGridModel);
        }
        return wsExamStudentRoomAllocationListingModels;
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Boolean delete(@QueryParam("id") Long id) {
        // The reply is false whenever the slot is not deleted: no matching result, a null link in
        // the slot's object graph, or any service failure.
        Boolean status = false;
        try {
            // The lookup keys are read from the slot's object graph. The event id comes from the
            // evaluation group center's sequence detail. The course variant, section and period
            // also come from that center. Admission and evaluation group come from the slot
            // itself.
            ExamTimeSlot examTimeSlot = examTimeSlotService.findById(id);
            ExaminationResult examinationResult = examinationResultService.findExamResultByAdmissionAndEventId(examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupCenter().getEvaluationSequenceDetail().getId(),
                    examTimeSlot.getAdmission().getId(),
                    examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupCenter()!=null ? examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupCenter().getCourseVariant().getId():null,
                    examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupCenter().getSection().getId(),
                    examTimeSlot.getEvaluationGroup().getId(),
                    examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupCenter()!=null ? examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupCenter().getPeriod().getId():null);
            // The slot is only deleted when its examination result could be reset
            if (examinationResult != null) {
                // The status is reset before the slot is removed. status becomes true only after
                // both the result update and the delete have returned.
                examinationResult.setCenterStatus(StudentBookingStatusEnum.NOT_ASSIGNED.toValue());
                examinationResultService.update(examinationResult);
                examTimeSlotService.delete(id);
                status=true;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the client only sees false and never the
            // cause.
            LOGGER.error("Exception :: ", e);
        }
        return status;
    }

    @POST
    @Path("/exportPdfReport")
    @Produces(value = "application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response exportPdfReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        // The form field holds a JSON document that a new codehaus Jackson ObjectMapper parses
        // into ExportDocumentData. Malformed JSON is not caught and propagates to the JAX-RS
        // layer.
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        // The service returns the finished PDF as bytes, which become the response entity.
        byte[] pdfFile = examTimeSlotService.generatePdfReport(exportDocumentData);
        ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // Forces a download with a name built from user id and report title. For user 42 and title
        // Timetable the header reads attachment; filename=42_Timetable.pdf.
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
                + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSExamTimeSlotGridModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                               @QueryParam("sort") String sort,@QueryParam("admissionId") Long admissionId,
                                                      @QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("periodId") Long periodId) {
        // limit is a primitive int, so an absent limit arrives as 0, while an absent page arrives
        // as null. ResourceUtils turns sort, page and limit into the criteria for this page.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Only the rows of the requested page are mapped to WS models.
        List<ExamTimeSlotGridModel> list = examTimeSlotService.gridData(dataListCriteria,admissionId,evaluationGroupId,periodId);
        List<WSExamTimeSlotGridModel> wsList = new ArrayList<>(list.size());
        for (ExamTimeSlotGridModel value : list) {
            WSExamTimeSlotGridModel wsvalue =  mapper.map(value, WSExamTimeSlotGridModel.class);
            wsList.add(wsvalue);
        }
        // Query without criteria to get the total row count
        Long totalCount =  (long)examTimeSlotService.gridData(null,admissionId,evaluationGroupId,periodId).size();
        // Example: with limit 10 and 23 matching slots, the mapped list holds at most 10 rows
        // while totalCount is 23. GridData therefore receives both the page and the full size.
        return new GridData<WSExamTimeSlotGridModel>(page, totalCount, wsList, limit);
    }

    @GET
    @Path("/findAllStudentsForRoomAllocation")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSExamStudentRoomAllocationListingModel> findAllStudentsForRoomAllocation(
            @QueryParam("page") Long page, @QueryParam("limit") int limit,
            @QueryParam("sort") String sort, @QueryParam("groupBatchCenterId") Long groupBatchCenterId) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // groupBatchCenterId selects whose students are listed, and the criteria limit the query
        // to the current page.
        List<ExamStudentRoomAllocationListingModel> studentList = examTimeSlotService.findAllStudentsForRoomAllocation(dataListCriteria, groupBatchCenterId);
        List<WSExamStudentRoomAllocationListingModel> wsStudentList = new ArrayList<>(studentList.size());
        for (ExamStudentRoomAllocationListingModel student : studentList) {
            WSExamStudentRoomAllocationListingModel wsStudentListing = mapper.map(student, WSExamStudentRoomAllocationListingModel.class);
            wsStudentList.add(wsStudentListing);
        }
        // Query without criteria to get the total row count
        Long totalCount = (long) examTimeSlotService.findAllStudentsForRoomAllocation(null, groupBatchCenterId).size();
        // Same paging pattern as gridData: page rows come from the criteria query and the total
        // from the unpaged one.
        return new GridData<WSExamStudentRoomAllocationListingModel>(page, totalCount, wsStudentList, limit);
    }
}
