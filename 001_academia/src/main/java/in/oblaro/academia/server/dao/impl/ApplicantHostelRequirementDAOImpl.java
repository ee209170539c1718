/*
 * Reads and removes ApplicantHostelRequirement records through Hibernate Criteria queries, plus
 * one HQL bulk delete. Each query method starts a fresh criteria from the inherited getCriteria,
 * joins related entities by alias, and filters on the deletion flag, application status and
 * optional id lists. Results come back as whole entities, as a single entity, or as projected
 * model beans built through DAOUtil. Alias names such as "year1" and "location" are set by
 * createAlias and reused in later restrictions and projections, so a path and its alias must be
 * changed together. The methods share no state apart from the logger.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHostelRequirement;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.model.HostelAllocationApplicationModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring repository bean under the explicit name "applicantHostelRequirementDAO",
 * so injection by that name finds this class.
 */
@Repository("applicantHostelRequirementDAO")
public class ApplicantHostelRequirementDAOImpl extends GenericDAOImpl<ApplicantHostelRequirement, Long> implements
		ApplicantHostelRequirementDAO{
	
	/**
	 * Passes the entity class to GenericDAOImpl, so the inherited data access works on
	 * ApplicantHostelRequirement.
	 */
	public ApplicantHostelRequirementDAOImpl(){
		super(ApplicantHostelRequirement.class);
	}

	/**
	 * Used only to report a date parsing failure in findHostelApplicantDetailsToExpire.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ApplicantHostelRequirementDAOImpl.class);
	
	/**
	 * This method will be use to find out the ApplicantHostelRequirement.
	 * @param dataListCriteria
	 * @return list of ApplicantHostelRequirement.
	 */
	@Override
	public List<ApplicantHostelRequirement> findbyApplicantPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// The inner join drops any requirement that has no person, while the left joins below keep
		// requirements that have no hostel details, hostel, resource, location, waiting list type
		// or setup.
		criteria.createAlias("person", "person",JoinType.INNER_JOIN);
		criteria.createAlias("applicantHostelDetails", "applicantHostelDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.hostel", "hostel",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("waitingListType", "waitingListType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		// Requirements whose status is in this list are left out of the result; for example, a
		// CHECKED_OUT requirement is dropped and a SUBMITTED one is returned.
		List<HostelApplicationStatusEnum> hostelApplicationStatusEnumList = new ArrayList<HostelApplicationStatusEnum>();
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.REVOKED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.CANCELLED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.CHECKED_OUT);
		criteria.add(Restrictions.not(Restrictions.in("applicationStatus", hostelApplicationStatusEnumList)));
		// Soft-deleted rows are filtered out, so a requirement with isDeleted set to true never
		// appears here.
		criteria.add(Restrictions.eq("isDeleted", false));
		// A null or non-positive personId adds no person filter, so every person's open
		// requirements are returned.
		if(personId != null && personId > 0) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		// Newest changes come first, ordered by lastUpdate descending.
		criteria.addOrder(Order.desc("lastUpdate"));
		// The distinct transformer collapses the repeats from joined applicantHostelDetails rows.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}



	/**
	 * This method will be use to find out the ApplicantHostelRequirement to display it in the list view.
	 * @param dataListCriteria
	 * @return list of ApplicantHostelRequirement.
	 */

	@Override
	public List<ApplicantHostelRequirement> findbyApplicantPersonIdForGeneralListByStatus(Long personId,
			DataListCriteria dataListCriteria) {
		// Builds the same kind of list as findbyApplicantPersonId but adds joins to the detail
		// location and to both custom data sets, and leaves out a wider set of statuses.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person",JoinType.INNER_JOIN);
		criteria.createAlias("applicantHostelDetails", "applicantHostelDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.hostel", "hostel",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.location", "location",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("waitingListType", "waitingListType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personCustomData", "personCustomData",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		// This list also drops offer letter outcomes and UNALLOCATED. An OFFER_LETTER_EXPIRED
		// requirement is therefore returned by findbyApplicantPersonId but not by this method.
		List<HostelApplicationStatusEnum> hostelApplicationStatusEnumList = new ArrayList<HostelApplicationStatusEnum>();
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.REVOKED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.CANCELLED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.OFFER_LETTER_DECLINED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.OFFER_LETTER_REVOKED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.OFFER_LETTER_EXPIRED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.UNALLOCATED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.CHECKED_OUT);
		criteria.add(Restrictions.not(Restrictions.in("applicationStatus", hostelApplicationStatusEnumList)));
		// As above, a null or non-positive personId means no person restriction is applied.
		if(personId != null && personId > 0) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		criteria.addOrder(Order.desc("lastUpdate"));
		// Without this transformer, the joined detail and custom data rows would return the same
		// root requirement several times.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicantHostelRequirement findById(Long id) {
		// Every association is joined with a left outer join, so a requirement still loads when
		// any of its related records is missing.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.gradeWiseAggregatePercentage", "gradeWiseAggregatePercentage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		// The year is given the alias "year1" rather than "year".
		criteria.createAlias("hostelApplicationSetup.year", "year1",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelOfferDetail", "hostelOfferDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelOfferDetail.location", "location",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource", "resource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allocatedBy", "allocatedBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personCustomData", "personCustomData",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		// Soft-deleted rows are excluded, so asking for the id of a deleted requirement gives
		// null.
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult returns null when nothing matches and throws if the query yields more than
		// one row.
		return (ApplicantHostelRequirement) criteria.uniqueResult();
	}

	

	@Override
	public void deleteAllApplicantHostelDetails(Long applicantHostelRequirementId) {
		// A null id skips the delete entirely, so no rows are touched.
		if(applicantHostelRequirementId != null) {
			// Removes every ApplicantHostelDetails row that belongs to the given requirement in
			// one statement, rather than one entity at a time.
			String hql = "DELETE FROM ApplicantHostelDetails a  WHERE a.applicantHostelRequirement.id =:applicantHostelRequirementId ";
			Query query=getCrntSession().createQuery(hql);
			query.setParameter("applicantHostelRequirementId", applicantHostelRequirementId);
			// As an HQL bulk delete, it runs straight against the database: it does not cascade,
			// and it does not update ApplicantHostelDetails objects already loaded in the current
			// session.
			query.executeUpdate();
		}
	}

	@Override
	public List<HostelApplicationStatusUpdateModel> findHostelApplicantDetails(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus) {
		
		// Collects projected rows of submitted applicants for a bulk status update, filtered by
		// applicant type and the optional location, waiting list and year ids.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		
		// These three inner joins drop any requirement that lacks a person, an application or an
		// issuing academy location.
		criteria.createAlias("person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.application","application",JoinType.INNER_JOIN);
		criteria.createAlias("application.issuedFromAcademyLocation","issuedFromAcademyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("applicantHostelDetails","applicantHostelDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup","hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup.year","year1",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation.location","location",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);	
		
		criteria.add(Restrictions.eq("isDeleted", false));
		// Only requirements under an active setup, in SUBMITTED status and of the requested setup
		// type qualify.
		criteria.add(Restrictions.eq("hostelApplicationSetup.status", true));
		criteria.add(Restrictions.eq("applicationStatus",HostelApplicationStatusEnum.SUBMITTED));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", hostelApplicantUpdateStatus.getApplicantType()));
		
		// A null or empty id list adds no filter, so every academy location is included; the
		// waiting list and year filters below follow the same rule.
		if(CollectionUtils.isNotEmpty(hostelApplicantUpdateStatus.getAcademyLocationIds())) {
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", hostelApplicantUpdateStatus.getAcademyLocationIds()));
		}
		
		if(CollectionUtils.isNotEmpty(hostelApplicantUpdateStatus.getWaitingListIds())) {
			// Waiting list ids are matched against the hostel application setup id.
			criteria.add(Restrictions.in("hostelApplicationSetup.id", hostelApplicantUpdateStatus.getWaitingListIds()));
		}
		
		if(CollectionUtils.isNotEmpty(hostelApplicantUpdateStatus.getYearIds())) {
			criteria.add(Restrictions.in("year1.id", hostelApplicantUpdateStatus.getYearIds()));
		}
		
		// Each entry maps a joined property path to the name it takes in the returned model.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		
		projections.put("application.code","applicationId");
		projections.put("person.printName" ,"applicationName");
		projections.put("id","applicantHostelRequirementId");
		projections.put("issuedFromAcademyLocation.id","academyLocationId");
		projections.put("hostelApplicationSetup.hostelSetupType","applicationType");
		projections.put("year1.value","year");
		// Here "location" refers to the issuing academy location's location, because of the alias
		// set when the joins were built.
		projections.put("location.locationName","location");
		projections.put("person.firstName","firstName");
		projections.put("person.lastName","lastName");
		projections.put("genderCSM.value","gender");
		projections.put("person.birthDate","birthDate");
		projections.put("casteCategory.value","casteCategory");
		projections.put("person.id","applicantPersonId");
		projections.put("ranking","ranking");
		
		
		// This asks for distinct root rows before the projections are set up.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		
		ProjectionList proList = Projections.projectionList();
		// The projection map is handed to DAOUtil, which shapes the criteria so that
		// executeCriteria returns HostelApplicationStatusUpdateModel rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HostelApplicationStatusUpdateModel.class);
		return  executeCriteria(criteria);
	}

	@Override
	public List<HostelAllocationApplicationModel> findHostelApplicantDetails(WSBulkHostelAllocationModel hostelAllocationModel) {
		
		// Selects the applicants that may move to the requested application status, as projected
		// allocation rows; only rows not yet converted to a student are considered.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application","application",JoinType.INNER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.gradeWiseAggregatePercentage", "gradeWiseAggregatePercentage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.issuedFromAcademyLocation","issuedFromAcademyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("applicantHostelDetails","applicantHostelDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup","hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup.year","year1",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelOfferDetail","hostelOfferDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelOfferDetail.location","location",JoinType.LEFT_OUTER_JOIN);
		
		// in below query let's implement logic to get data as below : 
		criteria.add(Restrictions.eq("convertToStudent",false));
		/*
		 * 1. if application status is cancelled get all application which are not allocated to any academy.
		 * 1.1 SUBMITTED, OFFER_LETTER_ISSUED, OFFER_LETTER_ACCEPTED 
		 * 
		 * 2. if application status is allocated then get all application which are not allocated to any hostel i.e. in Hostel join column
		 * 2.1 SUBMITTED, OFFER_LETTER_ACCEPTED
		 * 
		 * 3. if application status is un-allocate then get all application which are allocated to any hostel i.e. in Hostel join column and application status should not be is CHECKED_IN/CHECKED_OUT
		 * 3.1 ALLOCATED
		 */
		if(hostelAllocationModel != null && hostelAllocationModel.getApplicationStatus().equals(HostelApplicationStatusEnum.CANCELLED)) {
			// Target CANCELLED: only requirements still in SUBMITTED, OFFER_LETTER_ISSUED or
			// OFFER_LETTER_ACCEPTED are eligible.
			List<HostelApplicationStatusEnum> fetchApplicationStatus = new ArrayList<HostelApplicationStatusEnum>();
			fetchApplicationStatus.add(HostelApplicationStatusEnum.SUBMITTED);
			fetchApplicationStatus.add(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED);
			fetchApplicationStatus.add(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
			criteria.add(Restrictions.in("applicationStatus", fetchApplicationStatus));
		}else if(hostelAllocationModel != null && hostelAllocationModel.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)){
			// Target ALLOCATED: only SUBMITTED or OFFER_LETTER_ACCEPTED requirements are eligible,
			// so issued but unanswered offers are left out.
			List<HostelApplicationStatusEnum> fetchApplicationStatus = new ArrayList<HostelApplicationStatusEnum>();
			fetchApplicationStatus.add(HostelApplicationStatusEnum.SUBMITTED);
			fetchApplicationStatus.add(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
			criteria.add(Restrictions.in("applicationStatus", fetchApplicationStatus));
		}else if(hostelAllocationModel != null && hostelAllocationModel.getApplicationStatus().equals(HostelApplicationStatusEnum.UNALLOCATED)){
	 
			// Target UNALLOCATED: only requirements that are currently ALLOCATED are returned.
			criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOCATED));	
		}
		
		
		// When the requested status matches none of the three branches above, no status
		// restriction is added; the applicant type filter applies either way.
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", hostelAllocationModel.getApplicantType()));
		
		// Empty or null id lists skip their filter, the same as in the other overload.
		if(CollectionUtils.isNotEmpty(hostelAllocationModel.getAcademyLocationIds())) {
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", hostelAllocationModel.getAcademyLocationIds()));
		}
		
		if(CollectionUtils.isNotEmpty(hostelAllocationModel.getWaitingListIds())) {
			criteria.add(Restrictions.in("hostelApplicationSetup.id", hostelAllocationModel.getWaitingListIds()));
		}
		
		if(CollectionUtils.isNotEmpty(hostelAllocationModel.getYearIds())) {
			criteria.add(Restrictions.in("year1.id", hostelAllocationModel.getYearIds()));
		}
		
		// Alongside the applicant's personal data, the projection carries the current status, the
		// offer cancellation reason and the setup's offerApplicable flag.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("application.code","applicationId");
		projections.put("person.printName" ,"applicationName");
		projections.put("person.firstName","firstName");
		projections.put("person.middleName","middleName");
		projections.put("person.lastName","lastName");
		projections.put("id","applicantHostelRequirementId");
		projections.put("issuedFromAcademyLocation.id","academyLocationId");
		projections.put("hostelApplicationSetup.hostelSetupType","applicationType");
		projections.put("year1.value","year");
		// In this overload, "location" is the hostel offer's location, not the issuing academy
		// location.
		projections.put("location.locationName","location");
		projections.put("genderCSM.value","gender");
		projections.put("nationality.value","nationality");
		projections.put("casteCategory.value","casteCategory");
		projections.put("homeLanguage.value","homeLanguage");
		// The current status is projected so the caller can see which eligible state each row is
		// in.
		projections.put("applicationStatus","applicationStatus");
		projections.put("hostelOfferDetail.cancellationReason","cancellationReason");
		projections.put("gradeWiseAggregatePercentage.aggregatePercentage","aggregatePercentage");
		projections.put("hostelApplicationSetup.offerApplicable","offerApplicable");
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		
		ProjectionList proList = Projections.projectionList();
		// DAOUtil shapes the criteria so that executeCriteria returns
		// HostelAllocationApplicationModel rows built from the map above.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HostelAllocationApplicationModel.class);
		return  executeCriteria(criteria);
	}
	
	@Override
	public List<ApplicantHostelRequirement> findAllSubmittedHostelWaitingListType(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus) {
		// Applies the same filters as the status update overload of findHostelApplicantDetails,
		// but returns whole entities and also joins the applicant's programs.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.issuedFromAcademyLocation","issuedFromAcademyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails", "applicantHostelDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup.year", "year1",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation.location", "location",JoinType.LEFT_OUTER_JOIN);
		// These left joins pull in each application program, its seat configuration and its
		// academy location.
		criteria.createAlias("application.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);	
		// The alias "location" is already used for the issuing location, and Hibernate rejects a
		// repeated alias, so the program location is named "locationTemp".
		criteria.createAlias("academyLocation.location", "locationTemp",JoinType.LEFT_OUTER_JOIN);	

		// Filters are the same as in the status update query: not deleted, active setup,
		// SUBMITTED, and the requested applicant type.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("hostelApplicationSetup.status", true));
		criteria.add(Restrictions.eq("applicationStatus",HostelApplicationStatusEnum.SUBMITTED));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", hostelApplicantUpdateStatus.getApplicantType()));

		if(CollectionUtils.isNotEmpty(hostelApplicantUpdateStatus.getAcademyLocationIds())) {
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", hostelApplicantUpdateStatus.getAcademyLocationIds()));
		}
		
		if(CollectionUtils.isNotEmpty(hostelApplicantUpdateStatus.getWaitingListIds())) {
			criteria.add(Restrictions.in("hostelApplicationSetup.id", hostelApplicantUpdateStatus.getWaitingListIds()));
		}
		
		if(CollectionUtils.isNotEmpty(hostelApplicantUpdateStatus.getYearIds())) {
			criteria.add(Restrictions.in("year1.id", hostelApplicantUpdateStatus.getYearIds()));
		}
		
		// The program joins can repeat a requirement once per program row, and this collapses
		// those repeats into one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		
		return  executeCriteria(criteria);
		
	}

	@Override
	public WSApplicantHostelRequirement findweatherShowWaitingListAndSaveButton(Long applicantPersonId) {
		// Looks up the person's waiting list requirement that is still in progress, returning only
		// its flag and status.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// Only requirements marked as applying for the waiting list are considered.
		criteria.add(Restrictions.eq("isApplyForWaitingList", true));
		// A requirement counts as in progress when it is SUBMITTED, ALLOCATED, OFFER_LETTER_ISSUED
		// or OFFER_LETTER_ACCEPTED.
		List<HostelApplicationStatusEnum> statusList = new ArrayList<HostelApplicationStatusEnum>();
		statusList.add(HostelApplicationStatusEnum.SUBMITTED);
		statusList.add(HostelApplicationStatusEnum.ALLOCATED);
		statusList.add(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED);
		statusList.add(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
		criteria.add(Restrictions.in("applicationStatus", statusList));
		// projections
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only two fields are projected into WSApplicantHostelRequirement, so the rest of that
		// object stays unset.
		projections.put("isApplyForWaitingList", "isApplyForWaitingList");
		projections.put("applicationStatus", "applicationStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicantHostelRequirement.class);
		// Returns null when the person has no matching requirement, and throws if more than one
		// matching row exists.
		return (WSApplicantHostelRequirement) criteria.uniqueResult();
		
		
	}
	
	@Override
	public List<ApplicantHostelRequirement> findHostelApplicantDetailsToExpire() {
		
		// Formatting the current time to a date string and parsing it back removes the time part;
		// a current time of 14:30 becomes midnight of the same day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dateWithoutTime=null;
		try {
			 // Comparing against midnight means an offer that expires today is not picked up until
			 // the following day's run.
			 dateWithoutTime = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			// A parse failure is logged, and the query then runs with a null date.
			LOGGER.error("This is an ERROR log from ApplicantHostelRequirementDAOImpl -findHostelApplicantDetailsToExpire()",e);
		}
		
		 Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		 criteria.createAlias("person","person",JoinType.INNER_JOIN);
		 criteria.createAlias("person.application","application",JoinType.INNER_JOIN);
		 // The inner join keeps only requirements that have offer details, since those hold the
		 // expiry date.
		 criteria.createAlias("hostelOfferDetail","hostelOfferDetail",JoinType.INNER_JOIN);
			
		/*
		 * Get all applicant hostel requirement where application status is OFFER_LETTER_ISSUED
		 *  and it's offer letter expiry date i.e. from hostelOfferDetail< Current Date
		 */
			
		criteria.add(Restrictions.eq("isDeleted", false));
		// Only offers that were issued and never answered can expire; accepted or declined offers
		// are not touched.
		criteria.add(Restrictions.eq("applicationStatus",HostelApplicationStatusEnum.OFFER_LETTER_ISSUED));
		// The strict less-than selects expiry dates earlier than today's midnight.
		criteria.add(Restrictions.lt("hostelOfferDetail.offerLetterExpiryDate", dateWithoutTime));	
		
		return  executeCriteria(criteria);
	}



	@Override
	public List<ApplicantHostelRequirement> findAllByApplicantPersonId(Long personId) {
		// Returns every requirement of the person, with no status or deletion filter, along with
		// its hostel details joined.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person",JoinType.INNER_JOIN);
		criteria.createAlias("applicantHostelDetails", "applicantHostelDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.hostel", "hostel",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("waitingListType", "waitingListType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		// personId is used as given, with no null or positive check.
		criteria.add(Restrictions.eq("person.id", personId));
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantHostelRequirement> findByIds(List<Long> ids) {
		// Loads requirements together with their setup and person for a batch of ids.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty id list adds no restriction, so this returns every requirement.
		if(CollectionUtils.isNotEmpty(ids)){
			criteria.add(Restrictions.in("id", ids));
		}
		
		// The distinct transformer makes sure each requirement is returned once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}



	@Override
	public List<ApplicantHostelRequirement> findHostelApplicantDetailsBySetupId(Long setupId, Boolean isForMale) {
		// Finds submitted, non-deleted requirements under one setup, split by the person's gender
		// code.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		// TRUE keeps gender code "M"; any other value keeps codes other than "M". In SQL, a null
		// gender code satisfies neither test, so such rows are never returned.
		if(isForMale.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("genderCSM.code", "M"));
		}
		else {
			criteria.add(Restrictions.not(Restrictions.eq("genderCSM.code", "M")));
		}
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("applicationStatus",HostelApplicationStatusEnum.SUBMITTED));
		// The setup id is matched through the association path without a separate alias join.
		criteria.add(Restrictions.eq("hostelApplicationSetup.id", setupId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  executeCriteria(criteria);
	}



	@Override
	public ApplicantHostelRequirement findByIds(Long id) {
		  // Loads one requirement with the same joins as findById, except personCustomData, and
		  // without the read-only transaction annotation.
		  Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
	       criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
	         criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
	         criteria.createAlias("person.application", "application",JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("person.gradeWiseAggregatePercentage", "gradeWiseAggregatePercentage", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("hostelApplicationSetup.year", "year1", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("hostelOfferDetail", "hostelOfferDetail", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("hostelOfferDetail.location", "location", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
	        criteria.createAlias("allocatedBy", "allocatedBy", JoinType.LEFT_OUTER_JOIN);
	      
	        // Soft-deleted rows are excluded, so a deleted id gives null.
	        criteria.add(Restrictions.eq("isDeleted", false));
	       
	        criteria.add(Restrictions.eq("id", id));
	        // uniqueResult gives null when nothing matches and throws if more than one row comes
	        // back.
	        return  (ApplicantHostelRequirement) criteria.uniqueResult();
	}

}
