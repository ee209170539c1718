package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSExamResultDeletionModel;
import in.oblaro.academia.common.wsentity.WSExamResultEventModel;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSRosterReportModel;
import in.oblaro.academia.server.exam.util.ExamAsyncService;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.service.DeleteMarkEntryService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints for examination results: cross-list reports, event records, pending marks
 * remarks, mark-entry deletion and marks moderation. Every endpoint requires the COREERP
 * authority, and each maps server models to WS models through Dozer before returning them.
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {

    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    @Autowired
    private DeleteMarkEntryService deleteMarkEntryService;

    @Autowired
    private ExamAsyncService examAsyncService;

    @GET
    @Path("/findDataForCrossListReport")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSRosterReportModel> findDataForCrossListReport(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
            @QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
            @QueryParam("academyLocationIds") String academyLocationIds) {

        // The criteria carry sort, page and limit for the paged fetch. The total count below is
        // computed without them.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> academyLocationIdss = new ArrayList<>();

        // A null or blank location string becomes an empty list rather than being parsed.
        // Otherwise the list from Arrays.asList is fixed-size, so callers must not add to or
        // remove from it.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<RosterReportModel> crossListReportDatas = evaluationPlanRankService.findDataForCrossListReport(
                dataListCriteria, academyLocationIdss, programId, batchId, periodId, admissionId, studentTypeEnum);

        // Passing null criteria runs the same query unpaged, and its size is the total row count.
        // Both calls must receive the same filters, or the pager total will not match the rows.
        Long totalCount = (long) evaluationPlanRankService.findDataForCrossListReport(null,
                academyLocationIdss, programId, batchId, periodId, admissionId, studentTypeEnum).size();

        List<WSRosterReportModel> wSCrossListReportDatas = new ArrayList<>(crossListReportDatas.size());
        for (RosterReportModel applyForEvaluationGroupListing : crossListReportDatas) {
            wSCrossListReportDatas.add(mapper.map(applyForEvaluationGroupListing, WSRosterReportModel.class));
        }

        // Paging is applied by customPagination over the mapped rows, using the page number and
        // the unpaged total.
        GridData<WSRosterReportModel> gridData = new GridData();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wSCrossListReportDatas, limit);

        return gridData;
    }

    @POST
    @Path("/generateCrossListForStudent")
    @Produces({"application/pdf"})
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateCrossListForStudent(@FormParam("exportDocumentData") String tabulationRegisterParams)
            throws JsonParseException, JsonMappingException, IOException {
        // The form field holds the export settings as a JSON string. Malformed JSON propagates as
        // JsonParseException or JsonMappingException.
        ExportDocumentData exportDocumentData =
                new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        byte[] pdfFile = examinationResultService.generateCrossListForStudent(exportDocumentData);

        ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);
        // The PDF download is named from the user id and the report title, for example
        // "42_CrossList.pdf".
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
                + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/generateExcelCrossListForStudent")
    @Produces({"application/vnd.ms-excel"})
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateExcelCrossListForStudent(@FormParam("exportDocumentData") String tabulationRegisterParams)
            throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData =
                new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        byte[] xcelFile = examinationResultService.generateCrossListForStudent(exportDocumentData);

        ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
        // The Excel name ends with the current epoch milliseconds, so repeated downloads of the
        // same report get distinct names, for example "CrossList_1700000000000.xls".
        String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
                + new Date().getTime() + ".xls";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/generateCrossListForExamDept")
    @Produces({"application/vnd.ms-excel"})
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateCrossListForExamDept(@FormParam("exportDocumentData") String exportDocumentDataString)
            throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData =
                new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] xcelFile = examinationResultService.generateCrossListForExamDept(exportDocumentData);

        ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
        // The name is built the same way as the student Excel export: report title, an underscore,
        // then epoch milliseconds.
        String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
                + new Date().getTime() + ".xls";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    /**
     * Check whether data is exists or not for particular event
     * @param eventId - id Of Event
     * @return whether data exists for the event
     */
    @GET
    @Path("/checkDataForEvent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkDataForEvent(@QueryParam("eventId") Long eventId) {
        return examinationResultService.checkDataForEvent(eventId);
    }

    @GET
    @Path("/findEventRecordByParam")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamResultEventModel> findEventRecordByParam(@QueryParam("admissionId") Long admissionId,
            @QueryParam("methodId") Long methodId, @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId,
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

        // The paged fetch and the unpaged count below share the same filters.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<ExamResultEventModel> models = examinationResultService.findEventRecordByParam(dataListCriteria, admissionId, methodId, courseVariantId, sectionId, periodId);

        List<WSExamResultEventModel> returnModel = new ArrayList<>();

        for (ExamResultEventModel examResultEventModel : models) {
            // Dynamic events use the "customisedMapping" Dozer mapping and all others use
            // "defaultMapping". A null flag counts as not dynamic.
            if (Boolean.TRUE.equals(examResultEventModel.getWhetherDynamicEvent())) {
                returnModel.add(mapper.map(examResultEventModel, WSExamResultEventModel.class, "customisedMapping"));
            } else {
                returnModel.add(mapper.map(examResultEventModel, WSExamResultEventModel.class, "defaultMapping"));
            }
        }
        // The total comes from re-running the query with null criteria and taking its size.
        Long totalCount = (long) examinationResultService.findEventRecordByParam(null, admissionId, methodId, courseVariantId, sectionId, periodId).size();
        return new GridData(page, totalCount, returnModel, limit);
    }

    @GET
    @Path("/pendingMarksRemarkStudentList")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> pendingMarksRemarkStudentList(@QueryParam("studentName") String studentName,
            @QueryParam("marksheetJobId") Long marksheetJobId, @QueryParam("marksheetJobLevelId") Long marksheetJobLevelId,
            @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId, @QueryParam("courseId") Long courseId,
            @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("sectionId") Long sectionId, @QueryParam("assessmentSchemeId") Long assessmentSchemeId,
            @QueryParam("isMarkEntry") Boolean isMarkEntry, @QueryParam("studentStatus") Boolean studentStatus){

        // A null or empty location string means no location filter, so an empty list is passed on.
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<WSNameValueModel> wsNameValueModel = new ArrayList<>();
        List<NameValueModel> students = examinationResultService.pendingMarksRemarkStudentList(studentName, marksheetJobId, marksheetJobLevelId,
                intakeYearId, academicTermId, programId, batchId, periodId, courseId, courseVariantId, academyLocationIdList, sectionId, assessmentSchemeId, isMarkEntry, studentStatus);

        // The order of the service result is kept in the response.
        for (NameValueModel nameValueModel : students) {
            wsNameValueModel.add(mapper.map(nameValueModel, WSNameValueModel.class));
        }
        return wsNameValueModel;
    }

    @GET
    @Path("/findAllCoursesForPendingMarksRemarks")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesForPendingMarksRemarks(@QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("marksheetJobId") Long marksheetJobId, @QueryParam("marksheetJobLevelId") Long marksheetJobLevelId,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("isMarkEntry") Boolean isMarkEntry,
            @QueryParam("searchText") String searchText, @QueryParam("facultyId") Long facultyId){

        // A blank or null string gives an empty list. A non-blank one is parsed into location ids.
        List<Long> academyLocationIdss = new ArrayList<>();

        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<NameValueModel> courseModels = examinationResultService.findAllCoursesForPendingMarksRemarks(academyLocationIdss, marksheetJobId, marksheetJobLevelId
                , programId, batchId, periodId, sectionId, evaluationPlanId, isMarkEntry, searchText, facultyId);

        List<WSNameValue> values = new ArrayList<>(courseModels.size());
        for (NameValueModel course : courseModels) {
            values.add(mapper.map(course, WSNameValue.class));
        }
        return values;
    }

    @GET
    @Path("/findAllExamResultDeletion")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamResultDeletionModel> findAllExamResultDeletion(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("levelName") String levelName,
            @QueryParam("levelValue") String levelValue, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
            @QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId, @QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
            @QueryParam("evalSeqId") Long evalSeqId, @QueryParam("evalSeqDetailId") Long evalSeqDetailId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("levelId") Long levelId,
            @QueryParam("admissionId") Long admissionId, @QueryParam("courseId") Long courseId,
            @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("assessmentType") String assessmentType) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // The count query below receives the same criteria and filters, so the grid total follows
        // this fetch.
        List<ExamResultDeletionModel> models = examinationResultService.findAllExamResultDeletion(dataListCriteria,
                levelName, levelValue,
                programId, batchId,
                periodId, academyLocationId,
                evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
                evalSeqId, evalSeqDetailId,
                evaluationPlanId, levelId,
                admissionId, courseId,
                courseVariantId, assessmentType);

        List<WSExamResultDeletionModel> returnModel = new ArrayList<>();

        for (ExamResultDeletionModel examResultEventModel : models) {
            returnModel.add(mapper.map(examResultEventModel, WSExamResultDeletionModel.class));
        }

        // Unlike the other grids here, the total comes from a dedicated count call and not from
        // the size of an unpaged fetch.
        Long totalCount = examinationResultService.deleteMarkEntryCount(dataListCriteria,
                levelName, levelValue,
                programId, batchId,
                periodId, academyLocationId,
                evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
                evalSeqId, evalSeqDetailId,
                evaluationPlanId, levelId,
                admissionId, courseId,
                courseVariantId, assessmentType);

        return new GridData(page, totalCount, returnModel, limit);
    }

    @DELETE
    @Path("/deleteMarkEntry")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean deleteMarkEntry(List<ExamResultDeletionModel> examResultDeletionModel) {

        // A null or empty body does nothing and still returns true.
        if (examResultDeletionModel != null && !examResultDeletionModel.isEmpty()) {
            //Create and trigger the job.
            List<ExamResultDeletionModel> list = deleteMarkEntryService.createAndTriggerJob(examResultDeletionModel);

            //Process the exam result calculation asynchronously.
            if (!list.isEmpty()) {
                // Only the rows returned by the job creation are recalculated. The call is
                // asynchronous, so true does not mean results have been recalculated.
                examAsyncService.processExamResultCalculation(list);
            }
        }
        return true;
    }

    @GET
    @Path("/updateResultForMarkingAbsent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean updateResultForMarkingAbsent(@QueryParam("examResultId") Long examResultId) {
        return examinationResultService.updateResultForMarkingAbsent(examResultId);
    }

    @GET
    @Path("/findAllManageMarksModeration")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageMarksModerationModel> findAllManageMarksModeration(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
            @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") String courseVariantId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("levelName") String levelName, @QueryParam("levelId") Long levelId) {
        // The course variant parameter is a delimited id string. Null or blank gives an empty
        // list.
        List<Long> courseVariantIds = new ArrayList<>();
        if (courseVariantId != null && !courseVariantId.trim().equalsIgnoreCase("")) {
            courseVariantIds = Arrays.asList(DAOUtil.toLongArray(courseVariantId));
        }

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ManageMarksModerationModel> manageMarksModerationList = examinationResultService.findAllManageMarksModeration(dataListCriteria,
                programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelName, levelId);
        List<WSManageMarksModerationModel> wsStudentList = new ArrayList<>();
        for (ManageMarksModerationModel manageMarksModeration : manageMarksModerationList) {
            // Effected moderation points are set here after the Dozer mapping, so any value the
            // mapping put there is replaced.
            WSManageMarksModerationModel wsStudentListing = mapper.map(manageMarksModeration, WSManageMarksModerationModel.class);
            // With both values present, the result is effective marks plus moderation points. It
            // is rounded to two decimals and clamped to the range from 0 to max marks.
            if (manageMarksModeration.getModerationPoints() != null && manageMarksModeration.getEffectiveMarks() != null) {
                Double effectedModerationPoints = manageMarksModeration.getEffectiveMarks()
                        + manageMarksModeration.getModerationPoints();

                String text = Double.toString((effectedModerationPoints));
                // Taken from the decimal point onward, ".5" has length 2 and is kept as is. ".333"
                // has length 4, so the value is rounded. For example, 45.0 + 2.333 = 47.333
                // becomes 47.33.
                String text1 = text.substring(text.indexOf("."), text.length());
                if (text1.length() > 2) {
                    effectedModerationPoints = Math.round(effectedModerationPoints * 100.0) / 100.0;
                }
                // A negative total becomes 0. For example, 3 + (-5) = -2 becomes 0.0. A total
                // above max marks is capped at max marks. For example, 98 + 5 = 103 with max "100"
                // becomes 100.0. Max marks is held as a string and parsed on each comparison.
                if (effectedModerationPoints < 0) {
                    effectedModerationPoints = 0.0;
                } else if (effectedModerationPoints > Double.parseDouble(manageMarksModeration.getMaxMarks())) {
                    effectedModerationPoints = Double.parseDouble(manageMarksModeration.getMaxMarks());
                }
                wsStudentListing.setEffectedModerationPoints(effectedModerationPoints);
            } else if (manageMarksModeration.getEffectiveMarks() != null) {
                wsStudentListing.setEffectedModerationPoints(manageMarksModeration.getEffectiveMarks());
            } else {
                // Without effective marks, the value is 0.0 even if moderation points exist.
                wsStudentListing.setEffectedModerationPoints(0.0);
            }

            wsStudentList.add(wsStudentListing);
        }
        // The total is the size of the same query run with null criteria.
        Long totalCount = (long) examinationResultService.findAllManageMarksModeration(null,
                programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelName, levelId).size();
        return new GridData(null, totalCount, wsStudentList, limit);
    }


    @POST
    @Path("/updateModerationMarks")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean updateModerationMarks(WSManageMarksModerationModel model) throws InterruptedException {
        Boolean status = false;
        // The update runs first. Recalculation is then requested whatever status came back, and
        // that status is what the caller receives.
        status = examinationResultService.updateModerationMarks(model);
        // Only the course, evaluation plan and course variant filters are set. All other
        // recalculation filters are null.
        recalculate(null, null, null,
                null, null, model.getCourseId(),
                null, model.getEvaluationPlanId(),
                model.getCourseVariantIds(), null,
                null, null, null, null);
        return status;
    }
}
