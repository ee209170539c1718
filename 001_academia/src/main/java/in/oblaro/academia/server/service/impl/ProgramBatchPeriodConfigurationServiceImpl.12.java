package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.PeriodPromotionCriteria;
import in.oblaro.academia.server.entity.PeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for period configurations of program batches. Most methods pass straight to the DAO; the
 * retain flow and the copying of promotion criteria between batches hold the logic.
 */
@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration>
        implements ProgramBatchPeriodConfigurationService {

    @Autowired
    @Qualifier("programBatchPeriodConfigurationDAO")
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private SectionDAO sectionDAO;

    /**
     * Retains students section by section for a manual retain. Returns
     * "SEAT_CONFIGURATION_INCOMPLETE" when the seat check fails, "" when the current period has no
     * sections, and "SUCCESS" otherwise. It runs in one REQUIRED transaction, so a runtime
     * exception from any section rolls back the sections already handled.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String performBatchRetainActionsForManualRetain(PeriodTransitionModel model, List<Long> admissionIdList, Set<Long> sectionIds, List<Long> toAdmissionIdLst) {

        Boolean seatConfigurationInPlace = true;
        // With no succeeding period, only the current batch's seat configs can be checked, so null
        // goes in as the second argument.
        if (model.getSucceedingPeriod() == null) {
            seatConfigurationInPlace = validateSeatConfigsForRetain(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
        } else {
            seatConfigurationInPlace = validateSeatConfigsForRetain(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
        }

        // Stop before touching any section, so a failed seat check leaves no partial retain
        // behind.
        if (!seatConfigurationInPlace) {
            return "SEAT_CONFIGURATION_INCOMPLETE";
        }

        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);
        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {
            // Sections are handled in the order orderById returns them.
            List<Section> currentSectionList = orderById(currentPeriodSections);

            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);

                // A null or empty sectionIds means every section of the current period is
                // retained. Otherwise only the listed sections are retained, matched by id
                // equality.
                if (sectionIds == null || sectionIds.isEmpty() || sectionIds.stream().anyMatch(sectionId -> sectionId.equals(currentSection.getId()))) { // Sectionwise retaintion
                    retainAllStudentsForManualPromtion(currentSection, model, Boolean.TRUE, admissionIdList, toAdmissionIdLst);
                }

            }
        } else {
            // An empty string, not "SUCCESS", tells the caller that nothing was there to retain.
            return "";
        }
        return "SUCCESS";
    }

    /**
     * Builds one model for each eligible current period, pairing it with a first-sequence period
     * of its batch's retain batch.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<PeriodTransitionModel> getEligiblePeriodsForBatchRetaintion(Long periodId, Boolean ignoreCurrentProgramFilter) {
        List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO.getListOfEligiblePeriodsForTransition(ignoreCurrentProgramFilter, periodId, false, null, null);

        if (periodList == null || periodList.isEmpty()) {
            return Collections.emptyList();
        }

        List<PeriodTransitionModel> eligiblePeriods = new ArrayList<>();
        for (ProgramBatchPeriodConfiguration period : periodList) {
            // A non-null periodId keeps only that period from the DAO result. With null, every
            // returned period is considered.
            if (periodId != null && !periodId.equals(period.getId())) {
                continue;
            }
            Batch batch = period.getBatch();
            Batch retainBatch = batch.getRetainBatch();
            // Periods whose batch has no retain batch give no model.
            if (retainBatch != null) {
                Set<ProgramBatchPeriodConfiguration> periods = retainBatch.getProgBatchPeriodConfigs();
                for (ProgramBatchPeriodConfiguration succeeddingPeriod : periods) {

                    // Only periods with sequence 1 of the retain batch become the succeeding
                    // period. If several share sequence 1, each yields its own model for the same
                    // current period.
                    if (succeeddingPeriod.getProgramPeriodSeq().equals(1)) {
                        PeriodTransitionModel model = new PeriodTransitionModel();
                        model.setCurrentPeriod(period);
                        succeeddingPeriod.getBatch().getProgram();
                        model.setSucceedingPeriod(succeeddingPeriod);
                        eligiblePeriods.add(model);
                    }
                }
            }
        }
        // The empty result is an immutable list, so callers must not add to it.
        if (eligiblePeriods.isEmpty()) {
            return Collections.emptyList();
        }
        return eligiblePeriods;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findCurrentPeriodsByProgramIds(List<Long> programIds) {
        return programBatchPeriodConfigurationDAO.findCurrentPeriodsByProgramIds(programIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Date[] findByPeriodId(Long periodId) {
        return programBatchPeriodConfigurationDAO.findByPeriodId(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodName(Long batchId, String periodName) {
        return programBatchPeriodConfigurationDAO.findByBatchIdAndPeriodName(batchId, periodName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkDependencyExitorNot(Long periodYearId) {
        return programBatchPeriodConfigurationDAO.checkDependencyExitorNot(periodYearId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSPeriodRegistrationDetail findRegistrationDetail(Long periodId) {
        return programBatchPeriodConfigurationDAO.findRegistrationDetail(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramPeriodForRegistration(String academyLocationIds, Long academicTermId, Long programId, Long batchId, String programName, Long studentId) {
        return programBatchPeriodConfigurationDAO.findProgramPeriodForRegistration(academyLocationIds, academicTermId, programId, batchId, programName, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getPeriodEnrolledStudentCount(Long periodId, Long admissionId) {
        return programBatchPeriodConfigurationDAO.getPeriodEnrolledStudentCount(periodId, admissionId);
    }

    /**
     * Groups the DAO rows by secondId. Each key maps to a collection of every row sharing it; for
     * example, two rows with secondId 5 both come back under key 5.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MultiMap findAllPeriodBybatchIds(List<Long> batchIds) {
        List<NameValueModel> model = programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdList(batchIds, false, null);
        MultiMap map = new MultiValueMap();
        model.forEach(nameValue -> map.put(nameValue.getSecondId(), nameValue));
        return map;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findByIds(List<Long> ids) {
        return programBatchPeriodConfigurationDAO.findByIds(ids);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCreditFeeMappingGrid> findByAcademicTermProgramBatchPeriodSeatType(DataListCriteria dataListCriteria, Long academicTermId,
                                                                                     Long programId, Long batchId, List<Long> periodIds, Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
        return programBatchPeriodConfigurationDAO.findByAcademicTermProgramBatchPeriodSeatType(dataListCriteria, academicTermId, programId,
                batchId, periodIds, seatTypeId, academyLocIds, programGroupId);
    }

    /**
     * Sequence-based periods come first and the optional periods are appended after them.
     * Duplicates between the two lists are kept, and the list returned by the DAO is itself
     * modified.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findPeriodsForPromotionCriteria(Long batchId, Integer periodSequence, List<Long> periodIdList) {
        List<NameValueModel> findOptionalPeriodForPromotion = programBatchPeriodConfigurationDAO.findOptionalPeriodForPromotion(batchId, periodIdList);
        List<NameValueModel> findPeriodsForPromotionCriteria = programBatchPeriodConfigurationDAO.findPeriodsForPromotionCriteria(batchId, periodSequence, periodIdList);
        findPeriodsForPromotionCriteria.addAll(findOptionalPeriodForPromotion);
        return findPeriodsForPromotionCriteria;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPeriodsByBatchAndSequence(Long batchId, Integer periodSequence) {
        return programBatchPeriodConfigurationDAO.findAllPeriodsByBatchAndSequence(batchId, periodSequence);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findPeriodsForPassoutEligibilityRule(Long batchId, Boolean isLastPeriod) {
        List<NameValueModel> findPeriodsForPromotionCriteria = programBatchPeriodConfigurationDAO.findPeriodsForPassoutEligibilityRule(batchId, isLastPeriod);
        return findPeriodsForPromotionCriteria;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllCurrentPreviousPeriodsByAdmissionProgramBatch(Long admissionId, Long programId, Long batchId) {
        List<NameValueModel> findPeriodsForPromotionCriteria = programBatchPeriodConfigurationDAO.findAllCurrentPreviousPeriodsByAdmissionProgramBatch(admissionId, programId, batchId);
        return findPeriodsForPromotionCriteria;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigByBatchId(Long batchId, String orderBy) {
        return programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigByBatchId(batchId, orderBy);
    }

    /**
     * Matches the old batch's periods to the new batch's periods by programPeriodSeq, and rebuilds
     * the old promotion criteria against the new batch's periods. Always returns "SUCCESS".
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updatePeriodWithPromotionCriteria(Long newBatchId, Long oldBatchId) {
        List<ProgramBatchPeriodConfiguration> newPeriodList = programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigurationByBatchId(newBatchId, "asc");
        List<ProgramBatchPeriodConfiguration> oldPeriodList = programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigurationByBatchId(oldBatchId, "asc");

        // Keyed by sequence. If two new periods share a sequence, the later one in ascending order
        // wins.
        Map<Integer, ProgramBatchPeriodConfiguration> newPeriodMap = new HashMap<>(newPeriodList.size());
        for (ProgramBatchPeriodConfiguration newPeriod : newPeriodList) {
            newPeriodMap.put(newPeriod.getProgramPeriodSeq(), newPeriod);
        }

        Map<Integer, ProgramBatchPeriodConfiguration> oldPeriodMap = new HashMap<>();
        for (ProgramBatchPeriodConfiguration oldPeriod : oldPeriodList) {
            // Only old periods whose sequence also exists in the new batch take part. For example,
            // with old sequences 1–4 and new sequences 1–3, sequence 4 is dropped.
            if (newPeriodMap.containsKey(oldPeriod.getProgramPeriodSeq())) {
                oldPeriodMap.put(oldPeriod.getProgramPeriodSeq(), oldPeriod);
            }
        }
        List<ProgramBatchPeriodConfiguration> newPeriodUpdateList = new ArrayList<>(newPeriodList.size());
        for (Map.Entry<Integer, ProgramBatchPeriodConfiguration> prgPeriod : oldPeriodMap.entrySet()) {
            List<PeriodPromotionCriteria> list1 = programBatchPeriodConfigurationDAO.findPeriodPromotionCriteriaByPeriodId(prgPeriod.getValue().getId());
            Set<PeriodPromotionCriteria> oldPeriodPromotionCriteriaSet = new HashSet<>();
            // Copying into a HashSet drops criteria that are equal by equals().
            for (PeriodPromotionCriteria obj1 : list1) {
                oldPeriodPromotionCriteriaSet.add(obj1);
            }
            if (oldPeriodPromotionCriteriaSet != null && !oldPeriodPromotionCriteriaSet.isEmpty()) {
                // This new period is non-null, because oldPeriodMap holds only sequences present
                // in newPeriodMap.
                ProgramBatchPeriodConfiguration finalPeriod = newPeriodMap.get(prgPeriod.getKey());
                Set<PeriodPromotionCriteria> periodPromotionCriterias = new HashSet<>();
                for (PeriodPromotionCriteria periodPromotionCriteria : oldPeriodPromotionCriteriaSet) {
                    PeriodPromotionCriteria periodPromotionCriteriaNew = new PeriodPromotionCriteria();
                    Set<PeriodPromotionCriteriaDetails> periodPromotionCriteriaDetails = new HashSet<>();
                    for (PeriodPromotionCriteriaDetails periodPromotionCriteriaDetail : periodPromotionCriteria.getPeriodPromotionCriteriaDetails()) {
                        PeriodPromotionCriteriaDetails periodPromotionCriteriaDetailNew = new PeriodPromotionCriteriaDetails();
                        ProgramBatchPeriodConfiguration period = periodPromotionCriteriaDetail.getPeriod();
                        Integer periodSeq = period.getProgramPeriodSeq();
                        // A detail is mapped by the sequence of its own period. Details whose
                        // period sequence has no counterpart in the new batch are dropped.
                        ProgramBatchPeriodConfiguration newPeriod = newPeriodMap.get(periodSeq);
                        if (newPeriod != null) {
                            periodPromotionCriteriaDetailNew.setPeriod(newPeriod);
                            // Each new detail points back to the new criterion, which is not yet
                            // tied to a period at this point.
                            periodPromotionCriteriaDetailNew.setPeriodPromotionCriteria(periodPromotionCriteriaNew);
                            periodPromotionCriteriaDetails.add(periodPromotionCriteriaDetailNew);
                        }
                    }
                    ProgramBatchPeriodConfiguration period1 = periodPromotionCriteria.getPeriod();
                    Integer periodSeq1 = period1.getProgramPeriodSeq();
                    ProgramBatchPeriodConfiguration newPeriod1 = newPeriodMap.get(periodSeq1);
                    // A criterion whose own period sequence is missing from the new batch is
                    // skipped, together with its details.
                    if (newPeriod1 != null) {
                        periodPromotionCriteriaNew.setPeriod(newPeriod1);
                        periodPromotionCriteriaNew.setNumberOfCourses(periodPromotionCriteria.getNumberOfCourses());
                        periodPromotionCriteriaNew.setTotalCredits(periodPromotionCriteria.getTotalCredits());
                        periodPromotionCriteriaNew.setPeriodPromotionCriteriaDetails(periodPromotionCriteriaDetails);
                        periodPromotionCriterias.add(periodPromotionCriteriaNew);
                    }
                }
                // The new period is queued for update only when at least one criterion could be
                // mapped.
                if (periodPromotionCriterias != null && !periodPromotionCriterias.isEmpty()) {
                    newPeriodUpdateList.add(finalPeriod);
                }
            }
        }
        // updateAll is called only when something was queued.
        if (newPeriodUpdateList != null && !newPeriodUpdateList.isEmpty()) {
            programBatchPeriodConfigurationDAO.updateAll(newPeriodUpdateList);
        }

        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSCourseRegistrationDetail> findCourseRegistrationDetail(Long periodId) {
        return programBatchPeriodConfigurationDAO.findCourseRegistrationDetail(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent getPeriodEnrollmentStatus(Long periodId, Long admissionId) {
        return programBatchPeriodConfigurationDAO.getPeriodEnrollmentStatus(periodId, admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map findPeriodYearAndSetupDetails(Long periodId) {
        return programBatchPeriodConfigurationDAO.findPeriodYearAndSetupDetails(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findIdsByPeriodYear(Long periodId, Long batchId, Long periodYearId, Long registrationTermSetupDetailId) {
        return programBatchPeriodConfigurationDAO.findIdsByPeriodYear(periodId, batchId, periodYearId, registrationTermSetupDetailId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findPeriodForCourseLevelFee() {
        return programBatchPeriodConfigurationDAO.findPeriodForCourseLevelFee();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findParameterizedPeriodByBatchId(String name, Long academicTermId, String sectionType, List<Long> batchIds) {
        return programBatchPeriodConfigurationDAO.findParameterizedPeriodByBatchId(name, academicTermId, sectionType, batchIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllProgramsAssociatedWithPeriodByAL(List<Long> academyLocationIdList, String qry) {
        return programBatchPeriodConfigurationDAO.findAllProgramsAssociatedWithPeriodByAL(academyLocationIdList, qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllBatchesAssociatedWithPeriod(List<Long> academyLocationIdList, List<Long> programIdList, String qry) {
        return programBatchPeriodConfigurationDAO.findAllBatchesAssociatedWithPeriod(academyLocationIdList, programIdList, qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodModel> findAllProgBatchPeriodByAlAndBatchIds(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList) {
        return programBatchPeriodConfigurationDAO.findAllProgBatchPeriodByAlAndBatchIds(academyLocationIdList, programIdList, batchIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllPeriodByBatch(Long batchId) {
        return programBatchPeriodConfigurationDAO.findAllPeriodByBatch(batchId);
    }
}
