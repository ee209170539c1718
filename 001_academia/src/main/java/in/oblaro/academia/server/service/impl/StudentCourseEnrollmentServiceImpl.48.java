package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPreferenceEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CapacityInfo;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private CourseVariantDAO courseVariantDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
    @Autowired
    private AdmissionDAO admissionDAO;
    @Autowired
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;
    @Autowired
    private ExamCancellationBatchMappingDAO examCancellationBatchMappingDAO;
    @Autowired
    private CourseSessionDiaryDAO courseSessionDiaryDAO;
    @Autowired
    @Qualifier("courseHomeWorkAssignmentDAO")
    private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;
    @Autowired
    StudentPreferenceEnrollmentDAO studentPreferenceEnrollmentDAO;

    /**
     * Builds the student portal course report. With a period it returns one entry per course ID;
     * without one it returns one entry per course, period and admission. The first row for each
     * key is the entry returned, and later rows with that key only update it. Returns an immutable
     * empty list when the query finds nothing.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentCourseReport> findStudentPortalCourseReportNew(final Long programId, final Long academyLocationId, final Long batchId, final Long periodId, final Long studentId, final Boolean whetherPassed, final Boolean wheatherSchool, final Boolean showCourseIncludingWithdrawn, final List<Long> periodIdList, final DataListCriteria dataListCriteria) {
        List<WSStudentCourseReport> studentCourseModelList = new ArrayList<WSStudentCourseReport>();
        final List<WSStudentCourseReport> data = this.studentCourseEnrollmentDAO.findStudentPortalCourseReportNew(programId, academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList, dataListCriteria);
        if (data != null && !data.isEmpty()) {
            List<Long> variantIds = new ArrayList<Long>();
            data.stream().forEach(obj -> {
                variantIds.add(obj.getCourseVariantId());
            });
            List<NameValueModel> lessonPlanmodel = this.studentCourseEnrollmentDAO.findLessonPlanByVariantIds(variantIds, studentId);
            if (lessonPlanmodel != null && !lessonPlanmodel.isEmpty()) {
                Map<Long, List<NameValueModel>> lessonPlanVariantMap = lessonPlanmodel.stream().collect(Collectors.groupingBy(NameValueModel::getId));
                data.stream().forEach(obj -> {
                    if (lessonPlanVariantMap.containsKey(obj.getCourseVariantId())) {
                        obj.setLessonPlanmodel(lessonPlanVariantMap.get(obj.getCourseVariantId()));
                    }
                });
            }
            Map<Long, WSNameValue> paramMap = new HashMap<>();
            Long programBatchId = null;
            List<Long> courseVarientsId  = new ArrayList<>();
            Set<Long> admissionIdLst = new HashSet<>();
            Set<Long> courseVarientsIdSet = new HashSet<>();
            if (data != null && !data.isEmpty()) {
                // The batch is taken from the first row only, so all rows are treated as one batch
                // for the exam cancellation mapping lookup.
                programBatchId = data.get(0).getBatchId();
                courseVarientsId.addAll(data.stream().map(report -> report.getCourseVariantId() ).collect(Collectors.toList()));
                admissionIdLst.addAll(data.stream().map(report -> report.getAdmissionId()).collect(Collectors.toList()));
                List<Long> paramIds = data.stream().map(report -> report.getProgramBatchCourseParamsId()).collect(Collectors.toList());
                // Null parameter IDs are dropped so the faculty lookup only receives real IDs.
                // Rows without an ID fall back to "-" for faculty and mail.
                paramIds.removeAll(Collections.singleton(null));
                if (paramIds != null && !paramIds.isEmpty()) {
                    final List<WSNameValue> list = this.programBatchCourseFacultyDAO.getAllParameterizedFacultyInformation(paramIds);
                    if (list != null && !list.isEmpty()) {
                        // Collectors.toMap throws IllegalStateException if two returned entries
                        // share an ID.
                        paramMap = list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
                    }
                }
            }
            final List<NameValueModel> publishData = this.marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId, batchId, periodId, studentId, null, academyLocationId);
            Set<String> publishDataSet = new HashSet<>();
            // Without a batch ID the mapping query is skipped and every row is marked as not
            // mapped.
            Boolean isProgramBatchMapped = programBatchId != null ? Boolean.valueOf(this.examCancellationBatchMappingDAO.findExamBatchMappingByBatchId(programBatchId)) : false;
            // Keys take the form "admissionId-periodId", e.g. admission 12 and period 3 give
            // "12-3". Every lookup below must build the same string.
            for (final NameValueModel nameValueModel : publishData) {
                publishDataSet.add(nameValueModel.getId() + "-" + nameValueModel.getSecondId());
            }
            Map<Long, WSStudentCourseReport> studentCourseMap = new HashMap<>();
            Map<Object, WSStudentCourseReport> studentCourseMapForAllPeriods = new HashMap<>();
            List<String> enumList = new ArrayList<>();
            // Only reasons equal to a code name are translated, so free-text reasons pass through
            // unchanged.
            for(StudentUnenrollmentReasonEnum enumVal : StudentUnenrollmentReasonEnum.values()) {
                enumList.add(enumVal.getCodeName());
            }

            List<Long> masterTimetableLst = null;
            List<Long> homeworkAssignmentLst = null;
            List<Long> sessionCountList = null;
            // The three lookups run only when variant IDs exist. Otherwise the lists stay null and
            // every availability flag below is false.
            if (courseVarientsId != null && !courseVarientsId.isEmpty()) {
                courseVarientsIdSet.addAll(courseVarientsId);
                masterTimetableLst =  courseCoveragePlanDAO.findCourseListByCourseVarientIdsOptimized(courseVarientsId);
                homeworkAssignmentLst =  courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentByAdmissionAndCourseVariantId(admissionIdLst,courseVarientsIdSet);
                sessionCountList =  courseSessionDiaryDAO.findSessionsCountByCourseVariantIdsOptimized(courseVarientsIdSet);
            }

            for (WSStudentCourseReport model: data) {
                if (periodId != null) {
                    // Keyed by course ID alone, so rows for the same course under different
                    // variants or admissions collapse into one entry.
                    WSStudentCourseReport courseModel = studentCourseMap.get(model.getCourseId());
                    if (paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
                        WSNameValue wsNameValue = paramMap.get(model.getProgramBatchCourseParamsId());
                        model.setFaculty(wsNameValue.getValue());
                        model.setFacultyMail(wsNameValue.getCode());
                    } else {
                        model.setFaculty("-");
                        model.setFacultyMail("-");
                    }
                    // The first row for a course becomes the returned entry. A withdrawn first row
                    // gets a "-" variant code and has faculty, marks and pass status cleared.
                    if (courseModel == null) {
                        if (model.getExitDate() != null) {
                            model.setWithDrawl(true);
                            model.setCourseVariantCode("-");
                            model.setFaculty(null);
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        } else {
                            // Marks and pass status stay visible only when a marksheet is
                            // published for this admission and period. The key must match the
                            // "admissionId-periodId" format built from publishData.
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            model.setWithDrawl(false);
                        }
                        studentCourseMap.put(model.getCourseId(), model);
                    } else {
                        if(model.getExitDate() != null){
                            courseModel.setWithDrawl(true);
                            courseModel.setCourseVariantCode("-");
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        }else{
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            // An active later row resets the withdrawal flag, so the final status
                            // follows the last row for the course in query order.
                            courseModel.setWithDrawl(false);
                            courseModel.setFaculty(model.getFaculty());
                            courseModel.setFacultyMail(model.getFacultyMail());
                            courseModel.setCourseVariantCode(model.getCourseVariantCode());
                        }
                    }
                    if(model.getCredits() == null){
                        model.setCredits(model.getCourseCredits());
                    }
                    model.setIsProgramBatchMapped(isProgramBatchMapped);
                    if(model.getReason() != null && !model.getReason().isEmpty() && enumList.contains(model.getReason())){
                        model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());
                    }
                    // Exact, case-sensitive match; any other status, including null, means not
                    // additional.
                    if(model.getEnrollCourseStatus() != null && model.getEnrollCourseStatus().equals("Additional")){
                        model.setWhetherAdditional(true);
                    }else{
                        model.setWhetherAdditional(false);
                    }
                    if(masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())){
                            model.setIsTimetableAvailable(true);
                    }else{
                        model.setIsTimetableAvailable(false);
                    }

                    if(homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())){
                        model.setIsAssignmentsAvailable(true);
                    }else{
                        model.setIsAssignmentsAvailable(false);
                    }

                    if(sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())){
                        model.setIsSessionDiaryAvailable(true);
                   }else{
                        model.setIsSessionDiaryAvailable(false);
                    }

                }
                //Group by for ALL Periods
                else {
                // Composite key "courseId-periodId-admissionId", e.g. "7-3-12", keeps the same
                // course in different periods or admissions as separate entries.
                WSStudentCourseReport courseModelForAllPeriods = studentCourseMapForAllPeriods.get(model.getCourseId() + "-" + model.getPeriodId()+ "-" + model.getAdmissionId());
                if (paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
                    WSNameValue wsNameValue = paramMap.get(model.getProgramBatchCourseParamsId());
                    model.setFaculty(wsNameValue.getValue());
                    model.setFacultyMail(wsNameValue.getCode());
                } else {
                    model.setFaculty("-");
                    model.setFacultyMail("-");
                }

                    if (courseModelForAllPeriods == null) {
                        if (model.getExitDate() != null) {
                            model.setWithDrawl(true);
                            model.setCourseVariantCode("-");
                            model.setFaculty(null);
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        } else {
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            model.setWithDrawl(false);
                        }
                        studentCourseMapForAllPeriods.put(model.getCourseId() + "-" + model.getPeriodId()+ "-" + model.getAdmissionId(), model);
                    } else {
                        if (model.getExitDate() != null) {
                            courseModelForAllPeriods.setWithDrawl(true);
                            courseModelForAllPeriods.setCourseVariantCode("-");
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        } else {
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            // In this branch only the withdrawal flag and variant code move to the
                            // kept entry; its faculty stays as set from its own row.
                            courseModelForAllPeriods.setWithDrawl(false);
                            courseModelForAllPeriods.setCourseVariantCode(model.getCourseVariantCode());
                        }
                    }
                    if(model.getCredits() == null){
                        model.setCredits(model.getCourseCredits());
                    }
                    model.setIsProgramBatchMapped(isProgramBatchMapped);
                    if(model.getReason() != null && !model.getReason().isEmpty() && enumList.contains(model.getReason())){
                        model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());
                    }

                    if(homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())) {
                        model.setIsAssignmentsAvailable(true);
                    }else{
                        model.setIsAssignmentsAvailable(false);
                    }

                    if(sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())) {
                        model.setIsSessionDiaryAvailable(true);
                    }else{
                        model.setIsSessionDiaryAvailable(false);
                    }
                if(masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())){
                    model.setIsTimetableAvailable(true);
                } else{
                    model.setIsTimetableAvailable(false);
                 }
                }
            }
            // Output order follows HashMap iteration, not the row order of the query, so callers
            // must sort if order matters.
            if (periodId != null) {
                for (Map.Entry<Long,WSStudentCourseReport> entry : studentCourseMap.entrySet()) {
                    studentCourseModelList.add(entry.getValue());
                }
            } else {
                for  (Map.Entry<Object,WSStudentCourseReport> entry : studentCourseMapForAllPeriods.entrySet()) {
                    studentCourseModelList.add(entry.getValue());
                }
            }
            return studentCourseModelList;
        }
        // Raw immutable list; callers that try to add to it get UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer findStudentPortalCourseReportCount(final Long programId,final Long academyLocationId, final Long batchId, final Long periodId, final Long studentId, final Boolean whetherPassed, final Boolean wheatherSchool, final Boolean showCourseIncludingWithdrawn, final List<Long> periodIdList) {
        return this.studentCourseEnrollmentDAO.findStudentPortalCourseReportCount(programId,academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer findStudentCourseReportCount(final Long programId, final Long batchId, final Long periodId, final Long studentId, final Boolean whetherPassed, final Boolean wheatherSchool, final Boolean showCourseIncludingWithdrawn) {
        return this.studentCourseEnrollmentDAO.findStudentCourseReportCount(programId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn);
    }


    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(final String studentId, Long admissionId, Long programId, Long batchId, Long periodId, Long academyLocationId) {
        List<WSPriorityEnrollment> programBatchCourseForPriorityEnrollment = studentCourseEnrollmentDAO.getProgramBatchCourseForPriorityEnrollment(studentId, admissionId, programId, batchId, periodId, academyLocationId);

        // The lookup must use the child course ID when present, because setId below replaces the
        // row ID with that same value for callers.
        for (WSPriorityEnrollment pbcfpe : programBatchCourseForPriorityEnrollment) {
            Boolean priorityAssigned = this.studentPreferenceEnrollmentDAO.getStudentCourseVariantPreferencePriority(programId, batchId, periodId, admissionId, pbcfpe.getChildCourseId() != null ? pbcfpe.getChildCourseId() : pbcfpe.getId(), academyLocationId);
            pbcfpe.setPriorityAssigned(priorityAssigned);
            pbcfpe.setId(pbcfpe.getChildCourseId() != null ? pbcfpe.getChildCourseId() : pbcfpe.getId());
        }
        return programBatchCourseForPriorityEnrollment;
    }


    /**
     * Returns remaining seats keyed "courseVariantId_P_periodId", covering only requested periods
     * that have capacity data. Variants with no rows are absent rather than zero.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, CapacityInfo> findSectionCapecityOfCourseVariants(Set<Long> allCourseVariantIds,Set<Long> periodIds) {
        // Initialize the result map
        Map<String, CapacityInfo> remainingCapacityMap = new HashMap<>();

        // Fetch data for all course variants and periods
        List<NameValueModel> list = this.courseVariantDAO.findSectionCapacityOfCourseVariants(allCourseVariantIds,periodIds,false);

        if (list == null || list.isEmpty()) {
            return remainingCapacityMap;
        }

        // Group by course variant ID
        Map<Long, List<NameValueModel>> courseVariantMap = list.stream()
                .collect(Collectors.groupingBy(NameValueModel::getId));

        // Collect all period IDs involved
        List<Long> allPeriodIds = list.stream()
                .map(NameValueModel::getProgramBatchPeriodConfigurationId)
                .collect(Collectors.toList());

        // Fetch student enrollment counts per course variant and period
        Map<String, Long> studentCountList = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForPriorityEnrollment(allCourseVariantIds, allPeriodIds, false);

        // Process each course variant
        for (Map.Entry<Long, List<NameValueModel>> entry : courseVariantMap.entrySet()) {
            Long courseVariantId = entry.getKey();
            List<NameValueModel> params = entry.getValue();

            // Section capacity from sequence of first entry
            int sectionCapacity = Optional.ofNullable(params.get(0).getSequence()).orElse(0);

            // Reserved seats per period
            Map<Long, Integer> reservedPerPeriod = new HashMap<>();
            int totalReservedAcrossAllPeriods = 0;

            for (NameValueModel param : params) {
                // A null reservation counts as 0 seats held back for that period.
                int reserved = param.getProgramPeriodSeq() != null ? param.getProgramPeriodSeq().intValue() : 0;
                reservedPerPeriod.put(param.getProgramBatchPeriodConfigurationId(), reserved);
                totalReservedAcrossAllPeriods += reserved;
            }

            // Enrolled per period
            Map<Long, Long> enrolledPerPeriod = params.stream()
                    .collect(Collectors.toMap(
                            NameValueModel::getProgramBatchPeriodConfigurationId,
                            p -> studentCountList.getOrDefault(
                                    courseVariantId + "_P_" + p.getProgramBatchPeriodConfigurationId(), 0L),
                            Long::sum));

            // Total enrolled across all periods
            long totalEnrolled = enrolledPerPeriod.values().stream().mapToLong(Long::longValue).sum();

            // Global remaining = section capacity - all enrolled - total reserved
            int totalGlobalRemaining = (int) Math.max(0,
                    sectionCapacity - totalEnrolled - totalReservedAcrossAllPeriods);

            // Process each relevant period
            for (NameValueModel param : params) {
                Long periodId = param.getProgramBatchPeriodConfigurationId();

                // Only process periods that were requested
                if (!periodIds.contains(periodId)) {
                    continue;
                }

                long enrolled = enrolledPerPeriod.getOrDefault(periodId, 0L);
                int reserved = reservedPerPeriod.getOrDefault(periodId, 0);

                // Remaining reserved = reserved - enrolled (never negative)
                int reservedRemaining = Math.max(0, reserved - (int) enrolled);

                // Store result
                CapacityInfo ci = new CapacityInfo();
                ci.setReservedRemaining(reservedRemaining);
                ci.setGlobalRemaining(totalGlobalRemaining);
                remainingCapacityMap.put(courseVariantId + "_P_" + periodId, ci);
            }
        }

        return remainingCapacityMap;
    }

    /**
     * Returns null when the student has no matching admission. Prefers the admission chosen from
     * module enrollment, and otherwise falls back to the first admission in DAO order.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramBatchPeriodModel findAdmissionDataForSOA(Long studentId, Boolean status) {
        List <Long> admissionIds = this.admissionDAO.findByAdmissionIdForSOAPatch(studentId, status);
        if(CollectionUtils.isEmpty(admissionIds))
            return null;
        Long admissionId = this.studentCourseEnrollmentDAO.findAdmissionIdBasedOnModuleEnrollment(admissionIds, status);
        if(admissionId == null)
            admissionId = admissionIds.get(0);
        return this.admissionDAO.findProgramBatchPeriodByAdmissionId(Collections.singletonList(admissionId));
    }

    /**
     * Lists the student's active admissions, each labelled "academy-location" and given its future
     * periods. When no future period exists, the period list on that entry is left as the DAO set
     * it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSProgramBatchPeriodDetails> findProgramsAndPeriodsDetailsByStudentId(Long studentId){
        List<WSProgramBatchPeriodDetails> activeProgramBatchPeriodDetails = new ArrayList<>();
        activeProgramBatchPeriodDetails = this.admissionDAO.findActiveAdmissionByStudentId(studentId);
        //Set the future periods on each program
        activeProgramBatchPeriodDetails.forEach(program -> {
            List<NameValueModel> listOfPeriods = this.programBatchPeriodConfigurationService.findFuturePeriodBybatchId(program.getBatchId(), program.getCuurentPeriodId(), Boolean.FALSE);
            // Plain string concatenation, so a null academy or location name appears as the text
            // "null" in the label.
            program.setAcademyLocationName(program.getAcademyName() + "-" + program.getLocationName());
            if (listOfPeriods != null && !listOfPeriods.isEmpty()) {
                program.setPeriodList(listOfPeriods);
            }
        });
        return activeProgramBatchPeriodDetails;
    }

   @Override
   @Transactional(propagation= Propagation.REQUIRED, readOnly = true)
   public Boolean getEnrolledCoursesByAmissionAndSetupId(Long admissionId, Long registrationSetupId) {
       return studentCourseEnrollmentDAO.getEnrolledCoursesByAmissionAndSetupId(admissionId, registrationSetupId);
   }

}
