/*
 * Spring service for the admission-detail records of application programs, mostly passing reads
 * straight to its DAO. Its one real write, reassignEscalationUserInBulk, treats these records as
 * versioned. For each latest record it finds, it builds a new record flagged latest, with the
 * reassigned reviewer and copies of the offer fields and condition rows. It then updates the
 * existing records by key and inserts the new records before their condition rows. Four escalation
 * methods have empty bodies and carry only @Messaging event codes and write transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSReassignEscalationModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionConditionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationProgramAdmissionDetailsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramAdmissionDetailsService")
public class ApplicationProgramAdmissionDetailsServiceImpl extends GenericServiceImpl<ApplicationProgramAdmissionDetails>
        implements ApplicationProgramAdmissionDetailsService {

    @Autowired
    @Qualifier("applicationProgramAdmissionDetailsDAO")
    @Lazy
    private ApplicationProgramAdmissionDetailsDAO applicationProgramAdmissionDetailsDAO;
    
    @Autowired
    private AcademiaHelper academiaHelper;
    
    @Autowired
    private AdmissionConditionDetailDAO admissionConditionDetailDAO;

    ApplicationProgramAdmissionDetailsServiceImpl() {
    }

    @Override
    public GenericDAO<ApplicationProgramAdmissionDetails, Long> getBaseDAO() {
        return this.applicationProgramAdmissionDetailsDAO;
    }

    /**
     * Returns a single record; findAllByApplicationProgramId below returns the list for the same
     * id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationProgramAdmissionDetails findByApplicationProgramId(Long applicationProgramID) {
        return this.applicationProgramAdmissionDetailsDAO.findByApplicationProgramId(applicationProgramID);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramAdmissionDetails> findAllByApplicationProgramId(Long applicationProgramID) {
    	return this.applicationProgramAdmissionDetailsDAO.findAllByApplicationProgramId(applicationProgramID);
    }
    
	/**
	 * Fetches the one record for the application program that the DAO treats as latest.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationProgramAdmissionDetails findLatestRecordsByApplicationProgramId(Long applicationProgramId) {
		return this.applicationProgramAdmissionDetailsDAO.findLatestRecordsByApplicationProgramId(applicationProgramId);
	}

    /**
     * No body: any effect of calling it comes from its annotations, the
     * APPLICATION_OFFER_ESCALATION event code and a write transaction; the three methods below
     * follow the same pattern.
     */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Messaging(eventCode = "APPLICATION_OFFER_ESCALATION")
    public void escalateApplicationOffer(ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails) {
    }

    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Messaging(eventCode = "APPLICATION_ESCALATED_OFFER_IS_REVIEWED")
    public void applicationOfferReviewed(ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails) {
    }

    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Messaging(eventCode = "ESCALATION_AFTER_ACCEPTANCE")
    public void escalationAfterAcceptance(ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails) {
    }

    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Messaging(eventCode = "ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE")
    public void escalatedOfferReviewedAfter(ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails) {
    }
    
    /**
     * Joins or opens a write transaction, so the isLatest update and all inserts commit together
     * or not at all.
     */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<Long> reassignEscalationUserInBulk(WSReassignEscalationModel wsReassignEscalationModel) {
    	List<Long> idList = new ArrayList<>();
    	// An empty map skips every write below, and the method returns an empty list.
    	Map<Long,ApplicationProgramAdmissionDetails> applicationProgramAdmissionDetailsMap = this.applicationProgramAdmissionDetailsDAO.findLatestRecordsByApplicationProgramIds(wsReassignEscalationModel.getApplicationProgramIds());
    	if(!applicationProgramAdmissionDetailsMap.isEmpty()) {
    		List<ApplicationProgramAdmissionDetails> applicationProgramAdmissionDetailsList = new ArrayList<>();
    		List<AdmissionConditionDetail> admissionConditionDetailsList = new ArrayList<>();
    		// Keys are copied to a list because the same keys are passed later to
    		// updateIsLatestForExisingRecords.
    		List<Long> keyList = new ArrayList<>(applicationProgramAdmissionDetailsMap.keySet());
    		for(Long key : keyList) {
    			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetailObj = applicationProgramAdmissionDetailsMap.get(key);
    			// A new record is built rather than editing the old one, which is only read here;
    			// fields not set below, such as the id, start unset.
    			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetail = new ApplicationProgramAdmissionDetails();
    			User escalatedBy = new User();
    			// The current user id is read from the security context on every pass and stored
    			// as escalatedBy, with escalatedDate set to the time of each pass.
    			escalatedBy.setId(this.academiaHelper.getUserIdFromTheSecurityContext());
    			applicationProgramAdmissionDetail.setEscalatedBy(escalatedBy);
    			applicationProgramAdmissionDetail.setEscalatedDate(new Date());
    			applicationProgramAdmissionDetail.setReassignDate(wsReassignEscalationModel.getEscalationAssignDate());
    			applicationProgramAdmissionDetail.setReassignRemark(wsReassignEscalationModel.getEscalationAssignRemark());
    			applicationProgramAdmissionDetail.setApplicationProgram(applicationProgramAdmissionDetailObj.getApplicationProgram());
    			applicationProgramAdmissionDetail.setIsLatest(Boolean.TRUE);
    			User reviewer = new User();
    			// getReassignUser() must be non-null or this throws NullPointerException; only its
    			// id is copied into a fresh User, so no user row is loaded.
    			reviewer.setId(wsReassignEscalationModel.getReassignUser().getId());
    			applicationProgramAdmissionDetail.setUsers(reviewer);
    			applicationProgramAdmissionDetail.setOfferType(applicationProgramAdmissionDetailObj.getOfferType());
    			applicationProgramAdmissionDetail.setConditionApplicable(applicationProgramAdmissionDetailObj.getConditionApplicable());
    			applicationProgramAdmissionDetail.setAdditionalCondition(applicationProgramAdmissionDetailObj.getAdditionalCondition());
    			applicationProgramAdmissionDetail.setEscalationRequired(applicationProgramAdmissionDetailObj.getEscalationRequired());
    			applicationProgramAdmissionDetail.setConditionSatisfactionDate(applicationProgramAdmissionDetailObj.getConditionSatisfactionDate());
    			applicationProgramAdmissionDetail.setEscalationComments(applicationProgramAdmissionDetailObj.getEscalationComments());
    			applicationProgramAdmissionDetail.setApprovalRequiredBy(applicationProgramAdmissionDetailObj.getApprovalRequiredBy());
    			applicationProgramAdmissionDetail.setFirstEscalatedBy(applicationProgramAdmissionDetailObj.getFirstEscalatedBy());
    			// Null or empty condition sets are skipped by isNotEmpty. Each condition is copied
    			// with conditionCheck reset to FALSE and pointed at the new record, so an old
    			// record with three conditions yields three new condition rows.
    			final Set<AdmissionConditionDetail> admissionConditionDetailSet = applicationProgramAdmissionDetailObj.getAdmissionConditionDetail();
    			if(CollectionUtils.isNotEmpty(admissionConditionDetailSet)) {
    				for(AdmissionConditionDetail admissionConditionDetail : admissionConditionDetailSet) {
    					AdmissionConditionDetail admissionConditionDetailObj = new AdmissionConditionDetail();
    					admissionConditionDetailObj.setAdmissionCondition(admissionConditionDetail.getAdmissionCondition());
    					admissionConditionDetailObj.setDocumentType(admissionConditionDetail.getDocumentType());
    					admissionConditionDetailObj.setConditionCheck(Boolean.FALSE);
    					admissionConditionDetailObj.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetail);
    					admissionConditionDetailObj.setAdditionalCondition(admissionConditionDetail.getAdditionalCondition());
    					admissionConditionDetailObj.setConditionSatisfactionDate(admissionConditionDetail.getConditionSatisfactionDate());
    					admissionConditionDetailsList.add(admissionConditionDetailObj);
    				}
    			}
    			applicationProgramAdmissionDetailsList.add(applicationProgramAdmissionDetail);
    		}
    		// Runs before the inserts, so the update can only reach rows already stored under
    		// these keys, never the new records flagged isLatest TRUE.
    		this.applicationProgramAdmissionDetailsDAO.updateIsLatestForExisingRecords(keyList);
    		// Parents are inserted before the condition rows that reference them.
    		this.applicationProgramAdmissionDetailsDAO.createAll(applicationProgramAdmissionDetailsList);
    		// All condition rows go in one createAll call, which is skipped when no old record had
    		// conditions.
    		if(CollectionUtils.isNotEmpty(admissionConditionDetailsList)) {
    			this.admissionConditionDetailDAO.createAll(admissionConditionDetailsList);
    		}
    		// Ids are read back from the same objects passed to createAll, in keyList order; two
    		// keys yield two ids, and any object left without an id gives null.
    		idList = applicationProgramAdmissionDetailsList.stream().map(a->a.getId()).collect(Collectors.toList());
    	}
		return idList;
    }

	/**
	 * Returns the full entities; the method below returns only their ids for the same application
	 * program.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgramAdmissionDetails> findApplciationProgramAdmissionDetailByApplicationProgramId(
			Long applicationProgramId) {
		return this.applicationProgramAdmissionDetailsDAO.findApplciationProgramAdmissionDetailByApplicationProgramId(applicationProgramId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findApplciationProgramAdmissionDetailIdsByApplicationProgramId(Long applicationProgramId) {
		return this.applicationProgramAdmissionDetailsDAO.findApplciationProgramAdmissionDetailIdsByApplicationProgramId(applicationProgramId);
    }
	
	/**
	 * Returns a single Long from the DAO rather than an entity.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findByApplicationProgramIdForJob(Long applicationProgramID) {
		return this.applicationProgramAdmissionDetailsDAO.findByApplicationProgramIdForJob(applicationProgramID);
	}

	/**
	 * Fetches records for many application programs in one read-only DAO call.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgramAdmissionDetails> findApplicationProgramAdmissionDetailsWithConditions(List<Long> applicationProgramIds) {
		return this.applicationProgramAdmissionDetailsDAO.findApplicationProgramAdmissionDetailsWithConditions(applicationProgramIds);
	}
}
