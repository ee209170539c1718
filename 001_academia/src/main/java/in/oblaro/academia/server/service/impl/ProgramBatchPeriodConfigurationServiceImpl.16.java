package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EndorsmentCertificateEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromo;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration>
        implements ProgramBatchPeriodConfigurationService {

    @Autowired
    @Qualifier("programBatchPeriodConfigurationDAO")
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    private SectionDAO sectionDAO;
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    private StudentJourneyDAO studentJourneyDao;

    /**
     * Maps the exam average status onto the promotion record. BD_PASS, DIP_PASS and HC_PASS each
     * set their own endorsement certificate and PASS. Plain PASS sets PASS but leaves any
     * endorsement name already on the record. Anything else, including a null model or null
     * status, clears the endorsement, marks FAIL and sets the succeeding program back to the
     * current program, so the student stays where they are.
     */
    private void phaseWisePromotionRule(WSProgramBatchStudentPromo wsProgramBatchStudentPromotion,
                                        Long admissionId, Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap, ExamStudentAverageModel examStudentAverageModel) {
        if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {

            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(null);
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
        }
    }




    @Override
    public Map<Long, WSStudentCoursePromoSummary> getStudentCourseSummary(Set<Long> admissionIds) {
        List<WSStudentCoursePromoSummary> completedCourse = studentCourseEnrollmentService.getCompletedCourseCount(admissionIds);
        List<WSStudentCoursePromoSummary> enrolledCourse = studentCourseEnrollmentService.getEnrolledCourseCount(admissionIds);
        List<WSStudentCoursePromoSummary> completedCourseCredit = studentCourseEnrollmentService.getCompletedCourseCredit(admissionIds);
        // Each of the three lists carries one figure per admission, so an admission can appear up
        // to three times. Without the merge function, toMap would throw IllegalStateException on
        // the second entry for the same admission. The object kept is the first one met in
        // Stream.of order, and it is changed in place. Only non-null fields from later entries are
        // copied onto it, so a null never wipes out a value already set.
        Map<Long, WSStudentCoursePromoSummary> summaryMap =
                Stream.of(completedCourse,
                                enrolledCourse,
                                completedCourseCredit)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toMap(WSStudentCoursePromoSummary::getAdmissionId,
                                Function.identity(),
                                (existing, replacement) -> {
                                    if (replacement.getCompletedCourse() != null) {
                                        existing.setCompletedCourse(replacement.getCompletedCourse());
                                    }
                                    if (replacement.getEnrolledCourse() != null) {
                                        existing.setEnrolledCourse(replacement.getEnrolledCourse());
                                    }
                                    if (replacement.getCompletedCourseCredit() != null) {
                                        existing.setCompletedCourseCredit(replacement.getCompletedCourseCredit());
                                    }
                                    return existing;
                                }));
        return summaryMap;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findPeriodsByProgramAndAcademicTerm(Long programId, Long academicTermId, Boolean isFromPromotion) {
        return programBatchPeriodConfigurationDAO.findPeriodsByProgramAndAcademicTerm(programId, academicTermId, isFromPromotion);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public StudentPeriodDateModel findPeriodDetailsByAcademicTermIdAndProgramId(Long programId, Long academicTermId, Long studentId) {
        List<StudentPeriodDateModel> studentPeriodList = studentJourneyDao.findPeriodDetailsByAcademicTermIdAndProgramId(programId, academicTermId, studentId);
        // More than one matching period gives a placeholder model whose only field set is
        // periodStatus. Callers have to check that text rather than expect real dates. Exactly one
        // row is returned as is. A null or empty result gives null.
        if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() > 1) {
            StudentPeriodDateModel model = new StudentPeriodDateModel();
            model.setPeriodStatus("More then one period available for this academicTerm");
            return model;
        } else if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() == 1) {
            return studentPeriodList.get(0);
        } else {
            return null;
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocation(
            List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
        return programBatchPeriodConfigurationDAO.findPeriodByAcademicTermForCommitteeAcademyLocation(academicTermIds, programIds, batchIds, periodQry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(
            List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
        return programBatchPeriodConfigurationDAO.findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIds, programIds, batchIds, periodQry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocation(
            List<Long> academicTermIds, String programQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO.findProgramByAcademicTermForCommitteeAcademyLocation(academicTermIds, programQry);

        // Keeps one row per academic term and program pair, for example "5-12" for term 5 and
        // program 12. When keys repeat, the later row wins because put overwrites. The output
        // order follows the HashMap, not the query. A null id becomes the text "null" in the key.
        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId(), item));

        List<WSCommitteeAcademyLocation> filteredList = new ArrayList<>(map.values());
        return filteredList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(
            List<Long> academicTermIds, String programQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO.findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIds, programQry);

        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        // Keeps one row per academic term and program pair, as in the non-dropdown variant. The
        // later duplicate wins, and the order is that of the HashMap.
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId(), item));

        List<WSCommitteeAcademyLocation> filteredList = new ArrayList<>(map.values());
        return filteredList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocation(List<Long> academicTermIdList,
                                                                                                List<Long> programIdList, String batchQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO
                .findbatchByAcademicTermForCommitteeAcademyLocation(academicTermIdList, programIdList, batchQry);
        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        // The key also includes the batch, for example "5-12-40". Rows for the same term and
        // program but different batches are all kept, and only exact triples are collapsed.
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId() + "-" + item.getBatchId(), item));
        List<WSCommitteeAcademyLocation> filteredList = new ArrayList<>(map.values());
        return filteredList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocationForDropDown(List<Long> academicTermIdList,
                                                                                                          List<Long> programIdList, String batchQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO.
                findbatchByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIdList, programIdList, batchQry);
        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        // Keeps one row per term, program and batch triple. The later duplicate wins, and the
        // order is not preserved.
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId() + "-" + item.getBatchId(), item));
        List<WSCommitteeAcademyLocation> filteredList = new ArrayList<>(map.values());
        return filteredList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findImportProgramPeriodForRegistration(String academyLocationIds, Long academicTermId,
                                                                       List<Long> programIdList, List<Long> batchIdList, String name) {
        return programBatchPeriodConfigurationDAO.findImportProgramPeriodForRegistration(academyLocationIds, academicTermId, programIdList, batchIdList, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PeriodTransitionModel> getEligiblePeriodsForPeriodTransitionJob(Boolean ignoreCurrentProgramFilter, Boolean byPassPeriodDate, Boolean isPeriodTransitionJob) {
        List<Long> activeAdmissionPeriodIds = null;
        // This unboxes the Boolean, so passing null throws NullPointerException. Outside the job,
        // the lookup is limited to active admission periods. If there are none, it falls back to
        // job mode instead of querying with an empty list. In job mode, activeAdmissionPeriodIds
        // stays null.
        if (!isPeriodTransitionJob) {
            activeAdmissionPeriodIds = sectionDAO.findAllActiveAdmissionPeriodIdForPromotion();
            if (activeAdmissionPeriodIds.isEmpty()) {
                isPeriodTransitionJob = true;
            }
        }
        // The second argument is always passed as null from here.
        List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO
                .getListOfEligiblePeriodsForTransition(ignoreCurrentProgramFilter, null, byPassPeriodDate, activeAdmissionPeriodIds, isPeriodTransitionJob);
        if (periodList != null && !periodList.isEmpty()) {
            List<PeriodTransitionModel> eligiblePeriods = new ArrayList<>();
            for (ProgramBatchPeriodConfiguration period : periodList) {
                Long batchId = period.getBatch().getId();
                // Without a configured succeeding period, the next period is looked up by sequence number
                Integer sequenceNo = period.getSucceedingPeriod()!= null?null:period.getProgramPeriodSeq().intValue()+1;
                // Exactly one of succeedingPeriodId and sequenceNo is non-null when the lookup
                // below runs.
                Long succeedingPeriodId = period.getSucceedingPeriod()!= null ? period.getSucceedingPeriod().getId():null;
                ProgramBatchPeriodConfiguration nextPeriod = programBatchPeriodConfigurationDAO
                        .getFuturPeriodsForPeriodTransitionJob(succeedingPeriodId, batchId,sequenceNo);
                // A period with no next period is left out of the result rather than paired with
                // null.
                if (nextPeriod != null ) {
                    PeriodTransitionModel model = new PeriodTransitionModel();
                    model.setCurrentPeriod(period);
                    model.setSucceedingPeriod(nextPeriod);
                    eligiblePeriods.add(model);
                }
            }
            // Both empty cases return the shared immutable empty list, so callers must not add to
            // the result.
            if (eligiblePeriods.isEmpty()) {
                return Collections.emptyList();
            }
            return eligiblePeriods;
        }
        return Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findPeriodIdsByBatchId(Long batchId) {
        return programBatchPeriodConfigurationDAO.findPeriodIdsByBatchId(batchId);
    }
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequenceNew(Long batchId, Long periodId, Integer periodSeq) {
        List<ProgramBatchPeriodConfiguration> list = programBatchPeriodConfigurationDAO
                .findPeriodByBatchAndPeriodSequence(batchId, periodId, periodSeq);
        return list;
    }
}
