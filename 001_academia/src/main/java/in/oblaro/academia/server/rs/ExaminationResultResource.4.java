package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAnonymousEventReportModel;
import in.oblaro.academia.common.wsentity.WSExamAttendance;
import in.oblaro.academia.common.wsentity.WSExamEligibilityModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class represent the resources service.
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {
    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ExamResultCalculationService examResultCalculationService;

    @GET
    @Path("/recalculateResult")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean recalculate(@QueryParam("admissionId") Long admissionId,
                               @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                               @QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds,
                               @QueryParam("courseId") Long courseId,
                               @QueryParam("courseVariantId") Long courseVariantId,
                               @QueryParam("evaluationPlanId") Long evaluationPlanId,
                               @QueryParam("courseVariantIds") String courseVariantIds,
                               @QueryParam("programIds") String programIds, @QueryParam("batchIds") String batchIds,
                               @QueryParam("periodIds") String periodIds, @QueryParam("admissionIds") String admissionIds,
                               @QueryParam("calculationPriority") Integer calculationPriority) {
        // Each comma-separated id string is turned into a list here. The single-value ids are
        // still passed alongside, so the service receives both forms.
        List<Long> sectionIdList = DAOUtil.parseLongListWithNull(sectionIds);
        List<Long> courseVariantIdList = DAOUtil.parseLongListWithNull(courseVariantIds);
        List<Long> programIdList = DAOUtil.parseLongListWithNull(programIds);
        List<Long> batchIdList = DAOUtil.parseLongListWithNull(batchIds);
        List<Long> periodIdList = DAOUtil.parseLongListWithNull(periodIds);
        List<Long> admissionIdList = DAOUtil.parseLongListWithNull(admissionIds);
        // Arguments are positional and follow the service signature, not the query parameter
        // order. Swapping two Long ids would still compile and filter on the wrong field.
        return examResultCalculationService.recalculateResult(admissionId, programId, batchId, periodId,
                sectionIdList, courseId, courseVariantId, evaluationPlanId, courseVariantIdList, programIdList,
                batchIdList, periodIdList, admissionIdList, calculationPriority);
    }

    @GET
    @Path("/findAllCoursesForEvaluationGroup")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesForEvaluationGroup(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                              @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
                                                              @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
                                                              @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                              @QueryParam("evaluationPlanType") String evaluationPlanType,
                                                              @QueryParam("evaluationStage") String evaluationStage,
                                                              @QueryParam("filterType") String filterType, @QueryParam("searchText") String searchText) {
        // academyLocationId goes fourth, after periodId, to match the service signature rather
        // than the query parameter order. The last two arguments are always null from this
        // endpoint.
        List<NameValueModel> courseList = examinationResultService.findAllCoursesForEvaluationGroup(programId, batchId, periodId, academyLocationId,
                courseId, filterType, searchText, evaluationPlanType, evaluationStage, courseVariantId, evaluationPlanId, sectionId, null, null);
        // Presized to the service result. Entries keep the order the service returned them in.
        List<WSNameValue> values = new ArrayList<>(courseList.size());
        for (NameValueModel course : courseList) {
            values.add(mapper.map(course, WSNameValue.class));
        }
        return values;
    }


    @POST
    @Path("/markAttendance")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String markAttendance(List<WSExamAttendance> wsExamAttendances) {
        List<ExamAttendanceModel> examAttendanceModels = new ArrayList<>();
        // Each request entry is mapped one to one, in request order, and the whole batch goes to
        // the service in a single call.
        wsExamAttendances.forEach((WSExamAttendance examinationResult) -> {
            ExamAttendanceModel examAttendanceModel = mapper.map(examinationResult, ExamAttendanceModel.class);
            examAttendanceModels.add(examAttendanceModel);
        });
        return examinationResultService.updateExamAttendance(examAttendanceModels);
    }

    @GET
    @Path("/planAndStudentWiseAttendance")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamAttendance> planAndStudentWiseAttendance(@QueryParam("page") Long page,
                                                                   @QueryParam("limit") int limit,
                                                                   @QueryParam("sort") String sort,
                                                                   @QueryParam("academyLocationId") Long academyLocationId,
                                                                   @QueryParam("academyLocationIds") String academyLocationIds,
                                                                   @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                                   @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
                                                                   @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
                                                                   @QueryParam("courseVariantIds") String courseVariantIds,
                                                                   @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                                   @QueryParam("evaluationPlanType") String evaluationPlanType,
                                                                   @QueryParam("evaluationStage") String evaluationStage,
                                                                   @QueryParam("eventId") Long eventId, @QueryParam("admissionId") Long admissionId,
                                                                   @QueryParam("forManageSpecialGrade") Boolean forManageSpecialGrade,
                                                                   @QueryParam("academicTermId") Long academicTermId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so a missing limit parameter binds as 0 rather than null.
        // page, being a Long, stays null when absent.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<Long> courseVariantIdList = new ArrayList<Long>();
        // A non-blank courseVariantIds string wins over the single courseVariantId. The single id
        // is used only when the string is null, empty or whitespace. So courseVariantIds="4,7"
        // with courseVariantId=9 sends the ids parsed from "4,7" and ignores 9.
        if (!(courseVariantIds == null || courseVariantIds.trim().equalsIgnoreCase(""))) {
            // Arrays.asList returns a fixed-size list, so the single id can only be added in the
            // else branch, where the list is still the ArrayList. Adding to the list from this
            // branch would throw UnsupportedOperationException.
            courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
        } else if (courseVariantId != null) courseVariantIdList.add(courseVariantId);

        // Same precedence as for course variants: a non-blank academyLocationIds string wins, and
        // the single academyLocationId is used only when that string is blank.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) academyLocationIdList.add(academyLocationId);
        // courseVariantId and academyLocationId are passed both on their own and inside their
        // lists, so the service sees both the chosen list and the single value.
        List<ExamAttendanceModel> studentList = examinationResultService.planAndStudentWiseAttendance(dataListCriteria,
                evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantId, programId,
                batchId, periodId, sectionId, eventId, academyLocationId, admissionId, forManageSpecialGrade, courseVariantIdList,
                null, academyLocationIdList, academicTermId);
        List<WSExamAttendance> wsStudentList = new ArrayList<>();
        for (ExamAttendanceModel student : studentList) {
            WSExamAttendance wsStudentListing = (WSExamAttendance) mapper.map(student, WSExamAttendance.class);
            wsStudentList.add(wsStudentListing);
        }
        // The total is the size of a second, full call that passes null in place of the criteria,
        // so every matching row is loaded just to be counted. Both calls must carry identical
        // filters, or totalCount will not agree with the rows on the page.
        Long totalCount = new Long(examinationResultService.planAndStudentWiseAttendance(null, evaluationPlanType,
                evaluationStage, evaluationPlanId, courseId, courseVariantId, programId, batchId, periodId,
                sectionId, eventId, academyLocationId, admissionId, forManageSpecialGrade, courseVariantIdList, null,
                academyLocationIdList, academicTermId).size());

        return new GridData(page, totalCount, wsStudentList, limit);
    }

    @GET
    @Path("/findAllEventWithPlanDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllEventWithPlanDetails(@QueryParam("academyLocationId") Long academyLocationId,
                                                         @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                         @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
                                                         @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
                                                         @QueryParam("courseVariantId") String courseVariantIds,
                                                         @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("eventId") Long eventId,
                                                         @QueryParam("admissionId") Long admissionId, @QueryParam("evaluationPlanType") String evaluationPlanType,
                                                         @QueryParam("evaluationStage") String evaluationStage,
                                                         @QueryParam("filterType") String filterType, @QueryParam("searchText") String searchText) {
        List<Long> courseVariantIdList = new ArrayList<>();
        if (!(courseVariantIds == null || courseVariantIds.trim().equalsIgnoreCase(""))) {
            courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
        } else if (courseVariantId != null) courseVariantIdList.add(courseVariantId);
        // Only the resolved course variant list reaches the service here. The single
        // courseVariantId is not passed separately.
        List<NameValueModel> eventList = examinationResultService.findAllEventWithPlanDetails(filterType, searchText,
                evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantIdList,
                programId, batchId, periodId, sectionId, eventId, academyLocationId, admissionId);
        List<WSNameValue> values = new ArrayList<>(eventList.size());
        for (NameValueModel data : eventList) {
            values.add(mapper.map(data, WSNameValue.class));
        }
        return values;
    }

    @GET
    @Path("/examEligibility")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamEligibilityModel> examEligibility(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                            @QueryParam("sort") String sort, @QueryParam("admissionId") Long admissionId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // A missing limit arrives as 0 and is passed on as a record count of 0.
        dataListCriteria.setRecordPerPage((long) limit);
        List<ExamEligibilityModel> studentList = examinationResultService.examEligibility(dataListCriteria, admissionId);
        List<WSExamEligibilityModel> wsStudentList = new ArrayList<>();
        studentList.stream().forEach(student -> wsStudentList.add(mapper.map(student, WSExamEligibilityModel.class)));
        // Counted the same way as the attendance grid: a second call with null criteria, taking
        // the size of its result.
        Long totalCount = new Long(examinationResultService.examEligibility(null, admissionId).size());
        return new GridData(page, totalCount, wsStudentList, limit);
    }

    @GET
    @Path("/findAllFilterForAnonymous")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllFilterForAnonymous(@QueryParam("academyLocationIds") String academyLocationIds,
                                                       @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                       @QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId,
                                                       @QueryParam("admissionId") Long admissionId, @QueryParam("examinationResultId") Long examinationResultId,
                                                       @QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("filterType") String filterType,
                                                       @QueryParam("searchText") String searchText) {
        // There is no single-id fallback on this endpoint. A blank academyLocationIds sends an
        // empty list.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<NameValueModel> filterList = examinationResultService.findAllFilterForAnonymous(academyLocationIdList,
                filterType, searchText, courseVariantId, programId, batchId, periodId, admissionId, examinationResultId, evaluationGroupId);
        List<WSNameValue> values = new ArrayList<>(filterList.size());
        for (NameValueModel data : filterList) {
            values.add(mapper.map(data, WSNameValue.class));
        }
        return values;
    }

    @GET
    @Path("/findGridForAnonymous")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSAnonymousEventReportModel> findGridForAnonymous(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                      @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                                      @QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId,
                                                                      @QueryParam("admissionId") Long admissionId, @QueryParam("examinationResultId") Long examinationResultId,
                                                                      @QueryParam("eventId") Long eventId, @QueryParam("evaluationGroupId") Long evaluationGroupId,
                                                                      @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // ResourceUtils builds the paging criteria here, while the other grid endpoints fill
        // DataListCriteria by hand from sort, page and limit.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIdList = new ArrayList<Long>();
        // As in findAllFilterForAnonymous, a blank academyLocationIds gives an empty list with no
        // single-id fallback.
        if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<AnonymousEventReportModel> reportList = examinationResultService.findGridForAnonymous(academyLocationIdList,
                courseVariantId, programId, batchId, periodId, admissionId, examinationResultId, eventId, dataListCriteria, evaluationGroupId);
        List<WSAnonymousEventReportModel> returnList = new ArrayList<>(reportList.size());
        for (AnonymousEventReportModel data : reportList) {
            WSAnonymousEventReportModel wsModel = mapper.map(data, WSAnonymousEventReportModel.class);
            // A null attendance flag is treated as not attended, so the row shows Absent, not a
            // mark.
            if (data.getWhetherExamAttended() != null && data.getWhetherExamAttended()) {
                // An attended row with no marks recorded shows "-", which keeps it distinct from
                // Absent.
                wsModel.setTotalMarksObtained(data.getTotalMarksObtained() != null ? data.getTotalMarksObtained().toString() : "-");
            } else {
                wsModel.setTotalMarksObtained("Absent");
                // The grade is replaced only when the mapping produced one, so a row without a
                // grade keeps null rather than gaining "Absent".
                if (wsModel.getTotalGradeAward() != null) {
                    wsModel.setTotalGradeAward("Absent");
                }
            }
            returnList.add(wsModel);
        }
        // The count comes from repeating the query with null in place of the paging criteria.
        // Every filter, evaluationGroupId included, has to match the first call for the total to
        // agree with the grid.
        Long totalCount = new Long(examinationResultService.findGridForAnonymous(academyLocationIdList, courseVariantId, programId,
                batchId, periodId, admissionId, examinationResultId, eventId, null, evaluationGroupId).size());
        return new GridData(page, totalCount, returnList, limit);
    }
}
