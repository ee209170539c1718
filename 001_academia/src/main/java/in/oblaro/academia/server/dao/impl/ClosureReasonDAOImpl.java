/*
 * Serves closure-reason lookups and three closure and reopen enquiry reports as a Spring
 * repository built on GenericDAOImpl. The reason-code lookups use the no-argument getCriteria.
 * Each report method builds a fresh Hibernate Criteria over Enquiry in the same order: it declares
 * left outer join aliases, adds one restriction for each filled-in field of the
 * WSEnquiryUpdateModel, fills a map pairing property paths with result names, and passes criteria,
 * map and projection list to DAOUtil before executeCriteria runs the query. The remaining methods
 * check names for academies and locations and fetch one admission enquiry detail by student
 * detail, program and seat configuration. No state is shared between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.dao.ClosureReasonDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ClosureDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name closureReasonDAO, so injection by name must use exactly this
 * string.
 */
@Repository("closureReasonDAO")
public class ClosureReasonDAOImpl extends GenericDAOImpl<ClosureReason, Integer> implements ClosureReasonDAO {

	/**
	 * Passes ClosureReason.class to GenericDAOImpl, which fixes the generic entity type. The
	 * no-argument getCriteria used by findByReasonCode and findAll relies on it.
	 */
	public ClosureReasonDAOImpl() {
		super(ClosureReason.class);
	}

	@Override
	public ClosureReason findByReasonCode(String reasonCode) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("reasonCode", reasonCode));
		return (ClosureReason) criteria.uniqueResult();
	}

	@Override
	public List<ClosureReason> findAll() throws AcademiaApplicationException {
		final Criteria criteria = getCriteria();
		// Sorts by reasonCode ascending, so lists built from this result come out in code order,
		// not insertion order.
		criteria.addOrder(Order.asc("reasonCode"));
		return executeCriteria(criteria);
	}

	/**
	 * Lists open or unset-status, non-deleted enquiries that match the filled-in filters of the
	 * model, projected into ClosureDetailsModel rows. isAdmission must be non-null, because equals
	 * is called on it. It chooses both the location filter and whether academy and location names
	 * are projected.
	 */
	@Override
	public List<ClosureDetailsModel> findClosureDetails(WSEnquiryUpdateModel wsEnquiryUpdateModel,
			Boolean isAdmission) {

		// Keys are property paths, either root properties or alias-prefixed ones; values are the
		// names the columns get in the result. The map is filled only after all restrictions are
		// in place.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The root is Enquiry, not ClosureReason, so every unqualified property below, such as
		// status, enquiryDate and code, belongs to the enquiry.
		final Criteria criteria = getCriteria(Enquiry.class);

		// Every join is a left outer join, so an enquiry with no campaign, program, batch and so
		// on still appears. A restriction on one of these aliases drops exactly those rows whose
		// joined value is null.
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReasons", "enquiryReOpenReasons", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// The enquiry's own academy location is aliased al. Its academy and location feed the
		// projected names, which keeps al separate from the academyLocation alias taken from
		// admission details further down.
		criteria.createAlias("academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("al.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("al.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		// Joining the student-detail and admission-detail collections yields one row per admission
		// detail. An enquiry with three admission details can therefore appear three times, each
		// time with that detail's program, batch and seat type.
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// Intake year is reached through the admission detail's batch, so the intakeYearIds filter
		// only matches enquiries whose admission details have a batch.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);

		// An empty or null id list adds no filter. When isAdmission is TRUE the ids are matched
		// against the admission detail's location; otherwise they are matched against the
		// enquiry's own location, al.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			if (isAdmission.equals(Boolean.TRUE))
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			else
				criteria.add(Restrictions.in("al.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
		}
		if (wsEnquiryUpdateModel.getEnquiryType() != null) {
			criteria.add(Restrictions.eq("enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
		}
		// Every collection filter below follows the same rule: a null or empty list means no
		// restriction, not "match nothing".
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
			criteria.add(Restrictions.in("intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
		}
		if (wsEnquiryUpdateModel.getProgramGroup() != null) {
			criteria.add(Restrictions.eq("programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
			criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
		}
		if (wsEnquiryUpdateModel.getEnquiryOwner() != null) {
			criteria.add(Restrictions.eq("user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
		}
		if (wsEnquiryUpdateModel.getIntermediateType() != null) {
			criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
		}
		// Both bounds go through DateUtil.getDateWithOutTime, so the range runs from the start of
		// dateFrom to the start of dateTo.
		if (wsEnquiryUpdateModel.getDateFrom() != null && wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.between("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()),
					DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("campaign.id", wsEnquiryUpdateModel.getCampaignIds()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
			criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
			criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
		} 
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
			criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
		}
		// With only dateTo set, the else branch adds an upper bound. With dateFrom set, a lower
		// bound is added whether or not dateTo is set, and the between range above already implies
		// that bound when both are present.
		if (wsEnquiryUpdateModel.getDateFrom() != null) {
			criteria.add(Restrictions.ge("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
		}else if (wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		if (wsEnquiryUpdateModel.getFollowUpUser() != null) {
			criteria.add(Restrictions.eq("followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
		}
		// Keeps enquiries whose status is null or "O". Any other status, for example "C", is
		// excluded regardless of the model.
		criteria.add(Restrictions.disjunction()
				.add(Restrictions.isNull("status")).add(Restrictions.eq("status", "O")));
		// Treats a null whetherDeleted the same as FALSE, so rows saved without the flag still
		// count as not deleted.
		criteria.add(Restrictions.disjunction()
				.add(Restrictions.isNull("whetherDeleted")).add(Restrictions.eq("whetherDeleted", Boolean.FALSE)));


		// code becomes enqCode. Program, batch and seat type come from the admission-detail
		// aliases, so they are null in rows with no admission detail.
		projections.put("code", "enqCode");
		// Academy and location names are projected only for admission queries. Otherwise the
		// academy and location fields of ClosureDetailsModel are left unset.
		if (isAdmission.equals(Boolean.TRUE)) {
			projections.put("academy.academyName", "academy");
			projections.put("location.locationName", "location");
		}
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.printName", "academyBatch");
		projections.put("seatType.seatName", "seatType");
		projections.put("primaryeEmailId", "primaryeEmailId");
		projections.put("status", "Status");

		// The list starts empty. Only the entries in the projections map are passed along with it
		// to DAOUtil.
		ProjectionList projectionList = Projections.projectionList();

		// Must run after all restrictions and projection entries are added, because it receives
		// the finished criteria and map and precedes executeCriteria.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ClosureDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns TRUE when at least one Academy has this name, compared case-insensitively. For
	 * example, "main academy" matches "Main Academy".
	 */
	@Override
	public Boolean findAcademiesSmartSearch(String name) {
		final Criteria criteria = getCriteria(Academy.class);
		// A null or empty name returns false without running any query.
		if (name != null && !name.equalsIgnoreCase("")) {
			// MatchMode.EXACT with ilike means whole-string equality ignoring case, not a
			// substring search.
			criteria.add(Restrictions.ilike("academyName", name, MatchMode.EXACT));
			return CollectionUtils.isNotEmpty(criteria.list());
		}
		return false;
	}

	@Override
	public Boolean findLocationForValidate(String name) {
		final Criteria criteria = getCriteria();
		if (name != null) {
			criteria.add(Restrictions.ilike("locationName", name, MatchMode.EXACT));
			return true;
		}
		return false;
	}

	/**
	 * Fetches the admission detail for one student detail, program and seat configuration. The
	 * aliased joins exist so the three id restrictions can reach the associated entities.
	 */
	@Override
	public AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(final Long enquiryStudentDetailID,
			final Long programID, final Long programBatchSeatConfigurationID) {
		final Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		// With at most one row requested, uniqueResult cannot throw for several matches. When
		// duplicates exist, one of them is returned, and the query gives no order for choosing it.
		criteria.setMaxResults(1);
		// All three ids must match together; a row matching only some of them is not returned.
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", enquiryStudentDetailID));
		criteria.add(Restrictions.eq("program.id", programID));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationID));
		return (AdmissionEnquiryDetail) criteria.uniqueResult();
	}

	
	/**
	 * Lists non-deleted enquiries together with their closure and reopen records, applications and
	 * admission details, projected into ClosureDetailsModel. isAdmission must be non-null because
	 * equals is called on it. Every collection join multiplies rows: an enquiry with two closure
	 * reasons and two reopen reasons yields up to four rows.
	 */
	@Override
	public List<ClosureDetailsModel> findClosureAndReopenDetails(WSEnquiryUpdateModel wsEnquiryUpdateModel,
			Boolean isAdmission) {

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		final Criteria criteria = getCriteria(Enquiry.class);
		// Three campaign associations are joined. campaignIds filters on campaignNew,
		// othercampaignId on campaign and schoolId on campaignSchool.
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.applications", "applications", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails",
				JoinType.LEFT_OUTER_JOIN);
		// Closure and reopen reasons are reached through the student details here, unlike the
		// counselling variant, which joins them directly from Enquiry.
		criteria.createAlias("enquiryStudentDetails.enquiryClosureReasons", "enquiryClosureReasons",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiryReOpenReasons", "enquiryReOpenReasons",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReasons.reOpenReason", "reOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReasons.closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// Here academy and location hang off the admission detail's academy location, not the
		// enquiry's own location al. The projected names therefore come from the admission detail
		// even when isAdmission is false.
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			if (isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			} else {
				criteria.add(Restrictions.in("al.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
		}
		// A null status selects status "O" or "C". "O" or "C" selects that one status. Any other
		// value, such as "X", adds no status restriction, so every status is returned.
		if (wsEnquiryUpdateModel.getEnquiryStatus() == null || wsEnquiryUpdateModel.getEnquiryStatus().equals("O")
				|| wsEnquiryUpdateModel.getEnquiryStatus().equals("C")) {
			criteria.add((wsEnquiryUpdateModel.getEnquiryStatus() == null) ? Restrictions
					.or(Restrictions.eq("status", "O"), Restrictions.eq("status", "C"))
					: Restrictions.eq("status", wsEnquiryUpdateModel.getEnquiryStatus()));
		}
		if (wsEnquiryUpdateModel.getEnquiryType() != null) {
			criteria.add(Restrictions.eq("enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
			criteria.add(Restrictions.in("intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
		}
		if (wsEnquiryUpdateModel.getProgramGroup() != null) {
			criteria.add(Restrictions.eq("programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
			criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
		}
		
		// Batch and seat-type filters act on the admission-detail side, so enquiries without an
		// admission detail are dropped whenever either list is non-empty.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())) {
			criteria.add(Restrictions.in("batch.id", wsEnquiryUpdateModel.getBatchId()));
		}
		
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsEnquiryUpdateModel.getSeatTypeId()));
		}
		
		if (wsEnquiryUpdateModel.getEnquiryOwner() != null) {
			criteria.add(Restrictions.eq("user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
		}
		if (wsEnquiryUpdateModel.getIntermediateType() != null) {
			criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
		}
		if (wsEnquiryUpdateModel.getDateFrom() != null && wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.between("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()),
					DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		// In this report, campaignIds matches the campaignNew association, whereas
		// findClosureDetails matches the same list against campaign.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
		}
		
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
			criteria.add(Restrictions.in("campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
		}
		if(wsEnquiryUpdateModel.getSchoolId() != null) {
			criteria.add(Restrictions.eq("campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
		}
		
		// Filters on a property of the joined batch, so only enquiries with an admission-detail
		// batch can match.
		if(wsEnquiryUpdateModel.getBatchPartTime() != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", wsEnquiryUpdateModel.getBatchPartTime()));
		}
		
		if(wsEnquiryUpdateModel.getModeofDeliveryId() != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id" ,wsEnquiryUpdateModel.getModeofDeliveryId()));
		}
		
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
			criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
 		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
			criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
			criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
		}
		if (wsEnquiryUpdateModel.getDateFrom() != null) {
			criteria.add(Restrictions.ge("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
		}else if (wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
 		}
		
		if (wsEnquiryUpdateModel.getFollowUpUser() != null) {
			criteria.add(Restrictions.eq("followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
 		}
		
		// Unlike findClosureDetails there is no separate status disjunction; status is limited
		// only by the check on enquiryStatus above.
		criteria.add(Restrictions.disjunction()
				.add(Restrictions.isNull("whetherDeleted")).add(Restrictions.eq("whetherDeleted", Boolean.FALSE)));
		
		projections.put("code", "enqCode");
		// Both branches add the same two entries, so academy and location are projected whatever
		// isAdmission is.
		if (isAdmission.equals(Boolean.TRUE)) {
			projections.put("academy.academyName", "academy");
			projections.put("location.locationName", "location");
		} else {
			projections.put("academy.academyName", "academy");
			projections.put("location.locationName", "location");
		}
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.printName", "academyBatch");
		projections.put("seatType.seatName", "seatType");
		projections.put("primaryeEmailId", "primaryeEmailId");
		projections.put("status", "Status");
		// Closure and reopen fields come from the joined collections, so each row carries the data
		// of one closure reason and one reopen reason; they are null when the enquiry has none.
		projections.put("enquiryClosureReasons.closureDate", "closureDate");
		projections.put("closureReason.reasonCode", "closureReason");
		projections.put("applications.code", "applicationCode");
		projections.put("enquiryClosureReasons.reasonRemark", "remark");
		projections.put("enquiryReOpenReasons.reopenDate", "reopenDate");
		projections.put("reOpenReason.reasonCode", "reOpenReason");
		projections.put("enquiryReOpenReasons.reasonRemark", "reasonRemark");
		projections.put("enquiryType.code", "enquiryType");


		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ClosureDetailsModel.class);
		return executeCriteria(criteria);
	}

	
	
	
	/**
	 * Same filters and status rule as findClosureAndReopenDetails, but without admission-detail
	 * program, batch and seat filters or projections. isAdmission must be non-null.
	 */
	@Override
	public List<ClosureDetailsModel> findClosureAndReopenDetailsForCouncellingType(
			WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission) {
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		final Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("al.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("al.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.applications", "applications", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails",
				JoinType.LEFT_OUTER_JOIN);
		// Closure and reopen reasons are joined straight from Enquiry rather than through its
		// student details.
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReasons", "enquiryReOpenReasons",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReasons.reOpenReason", "reOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReasons.closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		// Intake year is taken from the enquiry itself, so intakeYearIds matches without any
		// admission detail or batch.
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);

		// When isAdmission is TRUE the ids are matched on academyLocation.id, for which no alias
		// is declared in this method. Otherwise they are matched on the enquiry's own location al.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			if (isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			} else {
				criteria.add(Restrictions.in("al.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
		}
		
		if (wsEnquiryUpdateModel.getEnquiryStatus() == null || wsEnquiryUpdateModel.getEnquiryStatus().equals("O")
				|| wsEnquiryUpdateModel.getEnquiryStatus().equals("C")) {
			criteria.add((wsEnquiryUpdateModel.getEnquiryStatus() == null) ? Restrictions
					.or(Restrictions.eq("status", "O"), Restrictions.eq("status", "C"))
					: Restrictions.eq("status", wsEnquiryUpdateModel.getEnquiryStatus()));
		}
		
		if (wsEnquiryUpdateModel.getEnquiryType() != null) {
			criteria.add(Restrictions.eq("enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
		}
		
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
			criteria.add(Restrictions.in("intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
		}
		
		if (wsEnquiryUpdateModel.getEnquiryOwner() != null) {
			criteria.add(Restrictions.eq("user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
		}
		if (wsEnquiryUpdateModel.getIntermediateType() != null) {
			criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
		}
		if (wsEnquiryUpdateModel.getDateFrom() != null && wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.between("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()),
					DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
		}
		
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
			criteria.add(Restrictions.in("campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
		}
		if(wsEnquiryUpdateModel.getSchoolId() != null) {
			criteria.add(Restrictions.eq("campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
			criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
 		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
			criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
			criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
		}
		if (wsEnquiryUpdateModel.getDateFrom() != null) {
			criteria.add(Restrictions.ge("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
		}else if (wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
 		}
		
		if (wsEnquiryUpdateModel.getFollowUpUser() != null) {
			criteria.add(Restrictions.eq("followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
 		}
		criteria.add(Restrictions.disjunction()
				.add(Restrictions.isNull("whetherDeleted")).add(Restrictions.eq("whetherDeleted", Boolean.FALSE)));
		projections.put("code", "enqCode");
		// The reverse of findClosureDetails: academy and location names are projected only when
		// isAdmission is not TRUE.
		if (!isAdmission.equals(Boolean.TRUE)) {
			projections.put("academy.academyName", "academy");
			projections.put("location.locationName", "location");
		}
	
		projections.put("primaryeEmailId", "primaryeEmailId");
		projections.put("status", "Status");
		projections.put("enquiryClosureReasons.closureDate", "closureDate");
		projections.put("closureReason.reasonCode", "closureReason");
		projections.put("applications.code", "applicationCode");
		projections.put("enquiryClosureReasons.reasonRemark", "remark");
		projections.put("enquiryReOpenReasons.reopenDate", "reopenDate");
		projections.put("reOpenReason.reasonCode", "reOpenReason");
		projections.put("enquiryReOpenReasons.reasonRemark", "reasonRemark");
		projections.put("enquiryType.code", "enquiryType");

		
		 // Unlike the other two report queries, the projection list passed to DAOUtil already
		 // holds a group-by on the enquiry code.
		 ProjectionList projectionList = Projections.projectionList();
		 projectionList.add(Projections.groupProperty("code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ClosureDetailsModel.class);
		return executeCriteria(criteria);
	}

	
}
