package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {

    @Autowired
    private SectionDAO sectionDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private PromotionDAO promotionDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserDAO userDAO;

    @Autowired
    private PassingOutService passingOutService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    /**
     * Marks the given admissions as passed out. Ids with no current program batch period record
     * are skipped without error. Returns "SUCCESS" unless the passing-out call fails.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String performPassOutActionsForManualPassout(List<Long> passedOutIdList) {
        List<ProgramBatchStudent> currentRecords = programBatchStudentDAO.findCurrentProgramBatchPeriodByAdmissionIds(passedOutIdList);
        List<Long> studentsPassingOut = new ArrayList<>();
        for (final ProgramBatchStudent currentRecord : currentRecords) {
            // Records with no promotions are still passed out and still get their course group
            // completion updated.
            if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
                for (final Promotion promotion : currentRecord.getPromotedTo()) {
                    promotion.setStatus(PromotionStatus.PASSED_OUT);
                    promotion.setPromotionType(PromotionType.MANUAL);
                    // The approver is the user in the security context, looked up again for every
                    // promotion.
                    promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
                    promotion.setApprovalDate(new Date());
                    promotionDAO.update(promotion);
                }
            }
            studentsPassingOut.add(currentRecord.getAdmission().getId());
            updateCourseGroupCompletion(currentRecord.getAdmission(), currentRecord.getBatch().getId());
        }
        // The passing-out call runs once for the whole batch, after all promotions are updated. An
        // empty list skips it.
        if (!studentsPassingOut.isEmpty()) {
            try {
                passingOutService.addPassingOutDetails(studentsPassingOut);
            } catch (Exception e) {
                throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
            }
        }
        return "SUCCESS";
    }

    /**
     * Moves students of the current period's sections into the succeeding period. When both
     * periods share the same period year, course parameterization and yearly enrollments are
     * carried over first. A null or empty sectionIds means every section. If the current period
     * has no sections, an empty map is returned and nothing is changed.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, List> performPeriodTransferActionsForManualPromotion(PeriodTransitionModel model, List<Long> admissionIdList, Set<Long> sectionIds) {
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);
        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);
        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {
            Set<Long> progBatchPeriodConfigIds = new HashSet<>();
            Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
            // Keyed by course variant id. ConcurrentHashMap rejects null keys, so a
            // parameterization row without a course variant id throws here.
            Map<Long, ProgramBatchCourseParam> programBatchCourseParams = new ConcurrentHashMap<>();
            // The carry-over needs a succeeding period, and a period year on both periods.
            if (model.getSucceedingPeriod() != null && model.getCurrentPeriod().getPeriodYear() != null &&
                    model.getSucceedingPeriod().getPeriodYear() != null) {
                Long currentPeriodOfferedYear = model.getCurrentPeriod().getPeriodYear().getId();
                Long succedingPeriodOfferedYear = model.getSucceedingPeriod().getPeriodYear().getId();

                // Parameterization is copied only when both periods fall in the same period year.
                if (currentPeriodOfferedYear.equals(succedingPeriodOfferedYear) &&
                        !progBatchPeriodConfigIds.contains(model.getCurrentPeriod().getId())) {
                    List<ParameterizationModel> paramMap =
                            programBatchCourseParamameterService.getCourseParameterization(model.getCurrentPeriod().getId(), "CourseSection");
                    Map<Long, Set<Long>> periodIdCourseVariantIds = new HashMap<>();
                    if (paramMap != null && !paramMap.isEmpty()) {
                        paramMap.forEach(param -> {
                            if (!periodIdCourseVariantIds.containsKey(param.getPeriodId())) {
                                Set<Long> courseVariantIds = new HashSet<>();
                                courseVariantIds.add(param.getCourseVariantId());
                                periodIdCourseVariantIds.put(param.getPeriodId(), courseVariantIds);
                            } else {
                                periodIdCourseVariantIds.get(param.getPeriodId()).add(param.getCourseVariantId());
                            }
                            ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                            Course course = new Course();
                            course.setId(param.getCourseId());
                            Batch batch = new Batch();
                            batch.setId(param.getBatchId());
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(param.getCourseVariantId());
                            Section section = new Section();
                            section.setId(param.getSectionId());
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                            // Each copy is attached to the succeeding period, not to the period it
                            // was read from.
                            programBatchPeriodConfiguration.setId(model.getSucceedingPeriod().getId());
                            User user = new User();
                            user.setId(param.getApproverId());
                            programBatchCourseParam.setCourse(course);
                            programBatchCourseParam.setBatch(batch);
                            programBatchCourseParam.setCourseVariant(courseVariant);
                            programBatchCourseParam.setSection(section);
                            programBatchCourseParam.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                            programBatchCourseParam.setUser(null);
                            programBatchCourseParam.setWhetherCourseRepeatable(param.getWhetherCourseRepeatable());
                            programBatchCourseParam.setCourseEvaluationTotal(param.getCourseEvaluationTotal());
                            programBatchCourseParam.setWhetherPrimary(param.getWhetherPrimary());
                            programBatchCourseParam.setMinSectionEnrollment(param.getMinSectionEnrollment());
                            programBatchCourseParam.setMaxSectionEnrollment(param.getMaxSectionEnrollment());
                            programBatchCourseParam.setWhetherStudentSelectionOption(param.getWhetherStudentSelectionOption());
                            programBatchCourseParam.setEnrollmentCriteria(param.getEnrollmentCriteria());
                            programBatchCourseParam.setCeasingLastDate(param.getCeasingLastDate());
                            programBatchCourseParam.setCanStudentWithdraw(param.getCanStudentWithdraw());
                            programBatchCourseParam.setWhetherOptional(param.getWhetherOptional());
                            programBatchCourseParam.setCourseMarksGrades(param.getCourseMarksGrades());
                            programBatchCourseParam.setCourseGradeType(param.getCourseGradeType());
                            programBatchCourseParam.setCourseCutOff(param.getCourseCutOff());
                            programBatchCourseParam.setCourseMaxMark(param.getCourseMaxMark());
                            programBatchCourseParam.setCourseCredits(param.getCourseCredits());
                            // The copy is stamped with the current time, not the source row's
                            // parameterization date.
                            programBatchCourseParam.setParameterizationDate(new Date());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
                            programBatchCourseParam.setWhetherRegularCourse(param.getWhetherRegularCourse());
                            // Later rows with the same course variant id replace earlier ones,
                            // even when they come from different periods.
                            programBatchCourseParams.put(param.getCourseVariantId(), programBatchCourseParam);
                        });
                        if (!periodIdCourseVariantIds.isEmpty()) {
                            periodIdCourseVariantIds.forEach((periodId, courseVariantIds) -> {
                                // One lookup per source period, covering all of that period's
                                // course variant ids at once.
                                List<Long> cvIds = new ArrayList<>(courseVariantIds);
                                List<Map> parameterizedList = programBatchCourseParamameterService.findAllSectionsByCourseVariantID(cvIds, model.getSucceedingPeriod().getId());
                                // Course variants already parameterized in the succeeding period are not created again
                                if (parameterizedList != null && !parameterizedList.isEmpty()) {
                                    for (final Map map : parameterizedList) {
                                        if (cvIds.contains(map.get("courseVariantId"))) {
                                            programBatchCourseParams.remove(map.get("courseVariantId"));
                                        }
                                    }
                                }

                                // Collects these admissions' existing enrollments in this period's
                                // course variants, grouped by admission id, so the transfer can
                                // carry them over.
                                List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentService.findOfferedYearlyCourseEnrollment(periodId, cvIds, admissionIdList);
                                if (enrollmentList != null && !enrollmentList.isEmpty()) {
                                    for (final StudentCourseEnrollment studentCourseEnrollment : enrollmentList) {
                                        if (!admissionEnrollmentMap.containsKey(studentCourseEnrollment.getAdmission().getId())) {
                                            List<StudentCourseEnrollment> list1 = new ArrayList<>();
                                            list1.add(studentCourseEnrollment);
                                            admissionEnrollmentMap.put(studentCourseEnrollment.getAdmission().getId(), list1);
                                        } else {
                                            admissionEnrollmentMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    progBatchPeriodConfigIds.add(model.getCurrentPeriod().getId());
                }
            }
            // Only course variants not already parameterized in the succeeding period are saved,
            // all in a single call.
            if (!programBatchCourseParams.isEmpty()) {
                List<ProgramBatchCourseParam> list = new ArrayList<>();
                programBatchCourseParams.forEach((k, v) -> list.add(v));
                programBatchCourseParamameterService.createAll(list);
            }
            // Sections are transferred in ascending id order.
            List<Section> currentSectionList = orderById(currentPeriodSections);
            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);
                if (sectionIds == null || sectionIds.isEmpty() ||
                        sectionIds.stream().anyMatch(sectionId -> sectionId.equals(currentSection.getId()))) {
                    // The map is replaced on each matching section, so only the result of the last
                    // transferred section is returned.
                    mapOfMsgAndSQSEventIds = transferAllStudentsForManualPromtion(
                            currentSection, model.getSucceedingPeriod(),
                            false, admissionIdList, admissionEnrollmentMap, null);
                }
            }
            return mapOfMsgAndSQSEventIds;
        }
        return mapOfMsgAndSQSEventIds;
    }
}
