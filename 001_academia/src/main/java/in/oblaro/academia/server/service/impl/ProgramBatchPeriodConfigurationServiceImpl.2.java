package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private PromotionDAO promotionDAO;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    /*
     * This method does Period transition, retain operations Using transactional method
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, List> performPeriodTransferActions(PeriodTransitionModel model, List<Long> admissionIdList, List<Long> retentionIdList, Long sectionId) {
        // Returned unchanged (empty) when the current period has no sections. In that case the
        // flags are not switched either.
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);
        if (retentionIdList != null && !retentionIdList.isEmpty()) {
            retainStudents(retentionIdList);
        }

        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);


        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {

            Set<Long> progBatchPeriodConfigIds = new HashSet<>();

            Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
            Map<Long, ProgramBatchCourseParam> programBatchCourseParams = new ConcurrentHashMap<>();

            // Parameters are copied only when a succeeding period exists and both periods have a
            // period year. Without both years, no new course parameters or enrollment map are
            // built, but the transfer still runs.
            if (model.getSucceedingPeriod() != null && model.getCurrentPeriod().getPeriodYear() != null && model.getSucceedingPeriod().getPeriodYear() != null) {
                Long currentPeriodOfferedYear = model.getCurrentPeriod().getPeriodYear().getId();
                Long succedingPeriodOfferedYear = model.getSucceedingPeriod().getPeriodYear().getId();

                // progBatchPeriodConfigIds is created empty just above, so at this point only the
                // offered-year comparison decides whether parameters are copied.
                if (currentPeriodOfferedYear.equals(succedingPeriodOfferedYear) && !progBatchPeriodConfigIds.contains(model.getCurrentPeriod().getId())) {
                    List<ParameterizationModel> paramMap = programBatchCourseParamameterService.getCourseParameterization(model.getCurrentPeriod().getId(), "CourseSection");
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
                            // The copied parameter is tied to the succeeding period, not the
                            // current one it was read from.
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
                            // The copy is stamped with the time of transition, not the source
                            // row's date.
                            programBatchCourseParam.setParameterizationDate(new Date());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
                            programBatchCourseParam.setWhetherRegularCourse(param.getWhetherRegularCourse());
                            // The map is keyed by course variant id, so when several rows share a
                            // variant, the last row read wins. ConcurrentHashMap rejects null
                            // keys, so a row without a course variant id throws
                            // NullPointerException here.
                            programBatchCourseParams.put(param.getCourseVariantId(), programBatchCourseParam);
                        });
                        if (!periodIdCourseVariantIds.isEmpty()) {
                            periodIdCourseVariantIds.forEach((periodId, courseVariantIds) -> {
                                List<Long> cvIds = new ArrayList<>(courseVariantIds);
                                // Variants that already have parameters in the succeeding period
                                // are dropped from the copy set, so createAll below only inserts
                                // variants not yet parameterized there.
                                List<Map> parameterizedList = programBatchCourseParamameterService.findAllSectionsByCourseVariantID(cvIds, model.getSucceedingPeriod().getId());
                                if (parameterizedList != null && !parameterizedList.isEmpty()) {
                                    for (Map map : parameterizedList) {
                                        if (cvIds.contains(map.get("courseVariantId"))) {
                                            programBatchCourseParams.remove(map.get("courseVariantId"));
                                        }
                                    }
                                }
                                // Enrollments are grouped by admission id, so each admission's
                                // list can hold rows from several course variants and periods. The
                                // grouped map is then handed to every section transfer.
                                List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentService.findOfferedYearlyCourseEnrollment(periodId, cvIds, admissionIdList);
                                if (enrollmentList != null && !enrollmentList.isEmpty()) {

                                    for (StudentCourseEnrollment studentCourseEnrollment : enrollmentList) {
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
                        progBatchPeriodConfigIds.add(model.getCurrentPeriod().getId());
                    }
                }

            }
            // createAll runs only if some variant remains after the removal step.
            if (!programBatchCourseParams.isEmpty()) {
                List<ProgramBatchCourseParam> list = new ArrayList<>();
                programBatchCourseParams.forEach((k, v) -> {
                    list.add(v);
                });
                programBatchCourseParamameterService.createAll(list);
            }
            // The flags are switched and saved before any student is moved. Because they share
            // this transaction, an unchecked exception during the transfers rolls back the switch
            // along with the retentions.
            model.getCurrentPeriod().setIsCurrentPeriodOfProgram(false);
            model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(true);
            programBatchPeriodConfigurationDAO.update(model.getCurrentPeriod());
            programBatchPeriodConfigurationDAO.update(model.getSucceedingPeriod());
            // Sections are transferred highest id first.
            List<Section> currentSectionList = orderById(currentPeriodSections);
            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);
                // A null sectionId transfers every section of the current period; otherwise only
                // the matching one is transferred.
                if (sectionId == null || sectionId.equals(currentSection.getId())) {
                    // Each call replaces the map, so with several matching sections only the last
                    // one's result reaches the caller.
                    mapOfMsgAndSQSEventIds = transferAllStudents(currentSection, model.getSucceedingPeriod(), false, admissionIdList, true, admissionEnrollmentMap);
                    // A "NOT_PROMOTED_ADMISSION_IDS" key puts the current-period flags back. No
                    // later step sets them forward again, so one such section leaves the current
                    // period as the program's current one.
                    if (mapOfMsgAndSQSEventIds.containsKey("NOT_PROMOTED_ADMISSION_IDS")) {
                        model.getCurrentPeriod().setIsCurrentPeriodOfProgram(true);
                        model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(false);
                        programBatchPeriodConfigurationDAO.update(model.getCurrentPeriod());
                        programBatchPeriodConfigurationDAO.update(model.getSucceedingPeriod());
                    }
                }
            }
            return mapOfMsgAndSQSEventIds;
        }
        return mapOfMsgAndSQSEventIds;
    }


    /*
     * This method does Program transition, retain operations Using transactional method
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, List> performProgramTransferActions(PeriodTransitionModel model, List<Long> admissionIdList, List<Long> retentionIdList, Long sectionId) {

        Map<String, List> map = new HashMap<>();
        if (retentionIdList != null && !retentionIdList.isEmpty()) {
            retainStudents(retentionIdList);
        }

        // When there is no succeeding period, validateSeatConfigs gets a null second set and
        // returns false. The method then returns before line 223 would dereference the missing
        // period.
        Boolean seatConfigurationInPlace = true;
        if (model.getSucceedingPeriod() == null) {
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
        } else {
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
        }
        // On failed validation the flags and students stay as they are, but the retentions applied
        // above are already written in this transaction. The caller receives an empty map.
        if (!seatConfigurationInPlace) {
            return map;
        }
        // Nothing fills this map in a program transition, so transferAllStudents always gets it
        // empty here.
        Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
        model.getCurrentPeriod().setIsCurrentPeriodOfProgram(false);
        model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(true);
        programBatchPeriodConfigurationDAO.update(model.getCurrentPeriod());
        programBatchPeriodConfigurationDAO.update(model.getSucceedingPeriod());
        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);

        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {
            List<Section> currentSectionList = orderById(currentPeriodSections);
            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);
                if (sectionId == null || sectionId.equals(currentSection.getId())) {
                    // Each call replaces the map, so only the last matching section's result is
                    // returned.
                    map = transferAllStudents(currentSection, model.getSucceedingPeriod(), true, admissionIdList, false, admissionEnrollmentMap);

                }
            }
            return map;
        }
        return map;
    }

    /*
     * This method checks whether the seat configuration parameterized or not.
     */
    private Boolean validateSeatConfigs(Set<ProgramBatchSeatConfiguration> currentSeatConfigs, Set<ProgramBatchSeatConfiguration> succeedingSeatConfigs) {
        // Both sets must be non-empty, and every current configuration must point to a succeeding
        // one. The contents of the succeeding set are checked only for being non-empty.
        if (currentSeatConfigs != null && !currentSeatConfigs.isEmpty() && succeedingSeatConfigs != null && !succeedingSeatConfigs.isEmpty()) {
            // for all seat configurations:
            for (ProgramBatchSeatConfiguration seatConfig : currentSeatConfigs) {
                // One unmapped current configuration is enough to block the whole transition.
                if (seatConfig.getSucceedingSeatConfig() == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /*
     * This method checks whether the retain seat configuration parameterized or not.
     */
    private Boolean validateSeatConfigsForRetain(Set<ProgramBatchSeatConfiguration> currentSeatConfigs,
                                                 Set<ProgramBatchSeatConfiguration> succeedingSeatConfigs) {
        // Same rule as validateSeatConfigs, but each current configuration must have a retain
        // configuration instead.
        if (currentSeatConfigs != null && !currentSeatConfigs.isEmpty() && succeedingSeatConfigs != null && !succeedingSeatConfigs.isEmpty()) {
            // for all seat configurations:
            for (ProgramBatchSeatConfiguration seatConfig : currentSeatConfigs) {
                if (seatConfig.getRetainSeatConfig() == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /*
     * This method mark all the admission ids of students as retained in promotion table
     */
    private void retainStudents(List<Long> retentionIdList) {
        // Every promotion of each listed student is set to RETAINED, whatever its earlier status.
        // Students without promotions are skipped.
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(retentionIdList);
        for (ProgramBatchStudent record : programBatchStudents) {
            if (record.getPromotedTo() != null && !record.getPromotedTo().isEmpty()) {
                for (Promotion promotion : record.getPromotedTo()) {
                    promotion.setStatus(PromotionStatus.RETAINED);
                    // Each promotion is updated on its own, so a student with three promotions
                    // causes three updates.
                    promotionDAO.update(promotion);
                }
            }
        }
    }

    /*
     * This method orders sections by id, highest id first
     */

    private List<Section> orderById(List<Section> sectionSet) {

        // The input is copied, so the caller's list keeps its order.
        List<Section> list = new ArrayList<>();
        list.addAll(sectionSet);
        Collections.sort(list, new Comparator<Section>() {
            @Override
            public int compare(Section o1, Section o2) {
                // Ids are compared as long values rather than Long references, because == on two
                // Long objects tests identity. A section with a null id throws
                // NullPointerException. Example: ids 3, 10, 7 sort to 10, 7, 3.
                return (o1.getId().longValue() > o2.getId().longValue() ? -1 :
                        (o1.getId().longValue() == o2.getId().longValue() ? 0 : 1));
            }
        });
        return list;
    }

}
