/*
 * Serves applicant hostel requirement records. Most methods open a Spring transaction and pass
 * straight through to ApplicantHostelRequirementDAO. Several methods have empty bodies and carry
 * Messaging event codes for allocation, offer decline, offer expiry, cancellation and
 * un-allocation. The only method with real logic is calculateRankForWaitingList. It resolves a
 * waiting list setup and loads that setup's requirements in two groups, split by a Boolean flag.
 * It then ranks each group by grade aggregate percentages from GradeWiseAgregatePercentageDAO and
 * writes the rankings back through updateAll, ranking and saving each group on its own with no
 * shared state.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHostelRequirement;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeWiseAgregatePercentageDAO;
import in.oblaro.academia.server.dao.HostelApplicationSetupDAO;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.model.HostelAllocationApplicationModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantHostelRequirementService")
public class ApplicantHostelRequirementServiceImpl extends GenericServiceImpl<ApplicantHostelRequirement>
        implements ApplicantHostelRequirementService {

    /**
     * DAO for the requirement rows; it is also handed out as the base DAO for the inherited
     * generic operations.
     */
    @Autowired
    private ApplicantHostelRequirementDAO applicantHostelRequirementDAO;

    /**
     * Used only to find the active waiting list setup when calculateRankForWaitingList gets a null
     * setup id.
     */
    @Autowired
    private HostelApplicationSetupDAO hostelApplicationSetupDAO;

    /**
     * Source of the per-person aggregate percentages that calculateRankForWaitingList sorts into
     * ranks.
     */
    @Autowired
    private GradeWiseAgregatePercentageDAO gradeWiseAgregatePercentageDAO;

    /**
     * Hands the requirement DAO to the inherited GenericServiceImpl as its base DAO.
     */
    @Override
    public GenericDAO<ApplicantHostelRequirement, Long> getBaseDAO() {
        return applicantHostelRequirementDAO;
    }


    /**
     * The body is empty, so a call does nothing beyond what the Messaging annotation with event
     * code HOSTEL_ALLOCATION and the REQUIRED read-write transaction bring; the id argument is not
     * read here.
     */
    @Override
    @Messaging(eventCode = "HOSTEL_ALLOCATION")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void applicantHostelAllocationEvent(Long applicantHosteRequirementId) {
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantHostelRequirement> findbyApplicantPersonId(Long personId, DataListCriteria dataListCriteria) {

        return applicantHostelRequirementDAO.findbyApplicantPersonId(personId, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantHostelRequirement> findbyApplicantPersonIdForGeneralListByStatus(Long personId, DataListCriteria dataListCriteria) {

        return applicantHostelRequirementDAO.findbyApplicantPersonIdForGeneralListByStatus(personId, dataListCriteria);
    }

    @Override
    public ApplicantHostelRequirement findById(Long id) {

        return applicantHostelRequirementDAO.findById(id);
    }

    /**
     * Returns the id the DAO assigns on insert, inside a read-write transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(ApplicantHostelRequirement applicantHostelRequirement) {

        Long id = applicantHostelRequirementDAO.create(applicantHostelRequirement);

        return id;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void removeAllApplicantHostelDetails(Long applicantHostelRequirementId) {

        applicantHostelRequirementDAO.deleteAllApplicantHostelDetails(applicantHostelRequirementId);

    }

    /**
     * This overload is chosen by argument type: the status-update model yields
     * HostelApplicationStatusUpdateModel rows, while the allocation model below yields
     * HostelAllocationApplicationModel rows; both only delegate to the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<HostelApplicationStatusUpdateModel> findHostelApplicantDetails(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus) {
        return applicantHostelRequirementDAO.findHostelApplicantDetails(hostelApplicantUpdateStatus);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HostelAllocationApplicationModel> findHostelApplicantDetails(WSBulkHostelAllocationModel hostelAllocationModel) {
        return applicantHostelRequirementDAO.findHostelApplicantDetails(hostelAllocationModel);
    }


    /**
     * Returns true when the DAO finds nothing for the applicant person and false when it finds a
     * record, so the result is never null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findweatherShowWaitingListAndSaveButton(Long applicantPersonId) {
        WSApplicantHostelRequirement wsApplicantHostelRequirement = applicantHostelRequirementDAO.findweatherShowWaitingListAndSaveButton(applicantPersonId);
        if (wsApplicantHostelRequirement != null) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ApplicantHostelRequirement> findAllSubmittedHostelWaitingListType(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus) {
        return applicantHostelRequirementDAO.findAllSubmittedHostelWaitingListType(hostelApplicantUpdateStatus);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ApplicantHostelRequirement> findHostelApplicantDetailsToExpire() {
        return applicantHostelRequirementDAO.findHostelApplicantDetailsToExpire();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ApplicantHostelRequirement> findAllByApplicantPersonId(Long personId) {
        return applicantHostelRequirementDAO.findAllByApplicantPersonId(personId);
    }

    /**
     * Empty like applicantHostelAllocationEvent; only its annotations, here event code
     * HOSTEL_OFFER_LETTER_DECLINED, act on a call.
     */
    @Override
    @Messaging(eventCode = "HOSTEL_OFFER_LETTER_DECLINED")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void applicantHostelOfferLetterDeclinedEvent(Long applicantHosteRequirementId) {

    }

    /**
     * Empty body; a call only triggers the annotations, with event code
     * HOSTEL_OFFER_LETTER_EXPIRED.
     */
    @Override
    @Messaging(eventCode = "HOSTEL_OFFER_LETTER_EXPIRED")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void applicantHostelOfferLetterExpiredEvent(Long applicantHosteRequirementId) {
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ApplicantHostelRequirement> findByIds(List<Long> ids) {
        return applicantHostelRequirementDAO.findByIds(ids);
    }

    /**
     * Empty body; a call only triggers the annotations, with event code
     * HOSTEL_APPLICATION_CANCEL_APPLICANT.
     */
    @Override
    @Messaging(eventCode = "HOSTEL_APPLICATION_CANCEL_APPLICANT")
    @Transactional(propagation = Propagation.REQUIRED,readOnly = false)
    public void applicantHostelApplicationCancelEvent(Long applicantHosteRequirementId) {
    }

    /**
     * Empty body; a call only triggers the annotations, with event code
     * HOSTEL_UN_ALLOCATION_APPLICANT.
     */
    @Override
    @Messaging(eventCode = "HOSTEL_UN_ALLOCATION_APPLICANT")
    @Transactional(propagation = Propagation.REQUIRED,readOnly = false)
    public void hostelUnAllocationApplicantEvent(Long applicantHosteRequirementId) {
    }

    /**
     * Recomputes the ranking field of each requirement under one waiting list setup. Tied
     * aggregates share a rank and the next distinct aggregate takes its position number (1, 2, 2,
     * 4). Each flag group is ranked independently, so rank 1 can appear in both groups.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,readOnly = false)
    public void calculateRankForWaitingList(Long setupId) {
        // A null setup id falls back to the active waiting list setup; if none is found, the
        // method returns without changing anything.
        if (setupId == null){
            setupId =  hostelApplicationSetupDAO.findActiveWaitingListSetupForApplicant();
        }
        if (setupId != null) {
            // The TRUE and FALSE flags select the two groups, named male and other here; each
            // group is ranked only against itself.
            List<ApplicantHostelRequirement> applicantHostelRequirementListForMale = applicantHostelRequirementDAO.findHostelApplicantDetailsBySetupId(setupId, Boolean.TRUE);
            List<ApplicantHostelRequirement> applicantHostelRequirementListForOther = applicantHostelRequirementDAO.findHostelApplicantDetailsBySetupId(setupId, Boolean.FALSE);
            // An empty group is skipped entirely, so no grade lookup or update runs for it.
            if (CollectionUtils.isNotEmpty(applicantHostelRequirementListForMale)) {
                Map<Long, Integer> rankingListForMale =  new HashMap<>();
                // Grade maps are keyed by person id, which is matched against
                // action.getPerson().getId() below; the two grade labels are passed to the DAO as
                // given.
                Map<Long, Double> gradeForMale = gradeWiseAgregatePercentageDAO.findGradeWisePercentageByWaitingListSetup("Gr 11", setupId, Boolean.TRUE);
                Map<Long, Double> grade12ForMale = gradeWiseAgregatePercentageDAO.findGradeWisePercentageByWaitingListSetup("Grade 12", setupId, Boolean.TRUE);
                // putAll lets a Grade 12 value replace a Gr 11 value for the same person, so a
                // person in both maps is ranked on the Grade 12 aggregate, e.g. Gr 11 {7: 80.0}
                // and Grade 12 {7: 85.0} give {7: 85.0}.
                if (grade12ForMale != null && !grade12ForMale.isEmpty()) {
                    gradeForMale.putAll(grade12ForMale);
                }
                if (gradeForMale != null && !gradeForMale.isEmpty()) {
                    List<Map.Entry<Long, Double>> maleList = new ArrayList<>(gradeForMale.entrySet());
                        // The comparator reverses natural order, so entries run from highest
                        // aggregate to lowest and rank 1 goes to the largest value.
                        maleList.sort((entry1, entry2) -> entry2.getValue().compareTo(entry1.getValue()));
                        // rank counts positions and previousRank holds the rank of the current tie
                        // group. The -1.0 start makes the first entry open a new group.
                        Integer rank = 1;
                        Integer previousRank = 1;
                        Double previousAggregate = -1.0;
                          for (Map.Entry<Long, Double> entry : maleList) {
                            // Exact Double equality decides ties. Trace 90.0, 85.0, 85.0, 70.0:
                            // 90.0 gets 1, 85.0 gets 2, the second 85.0 matches previousAggregate
                            // and reuses 2, and 70.0 gets 4 because rank kept counting.
                            if(previousAggregate.equals(entry.getValue())){
                                rankingListForMale.put(entry.getKey(), previousRank);
                            } else {
                                previousRank = rank;
                                previousAggregate = entry.getValue();
                                rankingListForMale.put(entry.getKey(), rank);
                            }
                            // Incremented for tied entries too, which makes the rank after a tie
                            // skip numbers.
                            rank++;
                        }
                        // Requirements whose person has no aggregate get a null ranking, which
                        // clears any rank left from an earlier run.
                        applicantHostelRequirementListForMale.stream().forEach(action -> {
                            if(rankingListForMale.containsKey(action.getPerson().getId())){
                                 action.setRanking(rankingListForMale.get(action.getPerson().getId()));
                            } else {
                                action.setRanking(null);
                            }
                        });
                    } else {
                    // With no aggregates at all, every requirement in the group loses its ranking.
                    applicantHostelRequirementListForMale.stream().forEach(action -> {
                            action.setRanking(null);
                    });
                }
                // Writes back the whole group, including the requirements set to null.
                applicantHostelRequirementDAO.updateAll(applicantHostelRequirementListForMale);
            }
            // Same ranking steps as the TRUE group, applied to the FALSE group with its own maps
            // and counters.
            if(CollectionUtils.isNotEmpty(applicantHostelRequirementListForOther)) {
                Map<Long, Integer> rankingListForOther =  new HashMap<>();
                Map<Long, Double> gradeForOther = gradeWiseAgregatePercentageDAO.findGradeWisePercentageByWaitingListSetup("Gr 11", setupId, Boolean.FALSE);
                Map<Long, Double> grade12ForOther = gradeWiseAgregatePercentageDAO.findGradeWisePercentageByWaitingListSetup("Grade 12", setupId, Boolean.FALSE);
                if (grade12ForOther != null && !grade12ForOther.isEmpty()) {
                    gradeForOther.putAll(grade12ForOther);
                }
                if (gradeForOther != null && !gradeForOther.isEmpty()) {
                    List<Map.Entry<Long, Double>> otherList = new ArrayList<>(gradeForOther.entrySet());
                    otherList.sort((entry1, entry2) -> entry2.getValue().compareTo(entry1.getValue()));
                    Integer rank = 1;
                    Integer previousRank = 1;
                    Double previousAggregate = -1.0;
                    for (Map.Entry<Long, Double> entry : otherList) {
                        if(previousAggregate.equals(entry.getValue())){
                            rankingListForOther.put(entry.getKey(), previousRank);
                        } else {
                            previousRank = rank;
                            previousAggregate = entry.getValue();
                            rankingListForOther.put(entry.getKey(), rank);
                        }
                        rank++;
                    }
                    applicantHostelRequirementListForOther.stream().forEach(action -> {
                        if(rankingListForOther.containsKey(action.getPerson().getId())){
                            action.setRanking(rankingListForOther.get(action.getPerson().getId()));
                        } else {
                            action.setRanking(null);
                        }
                    });
                } else {
                    applicantHostelRequirementListForOther.stream().forEach(action -> {
                        action.setRanking(null);
                    });
                }
                applicantHostelRequirementDAO.updateAll(applicantHostelRequirementListForOther);
            }
        }
    }


    /**
     * Single-id overload of the list-based findByIds; it returns whatever the DAO yields for that
     * id, in a read-only transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicantHostelRequirement findByIds(Long id) {
        return applicantHostelRequirementDAO.findByIds(id);
    }
}
