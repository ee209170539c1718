package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchEnquiryRequest;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.SummaryReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over Enquiry. Associations are joined with LEFT OUTER JOIN unless
 * noted, so a missing association keeps the enquiry with null fields.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {
	@Autowired
	AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;	
	public EnquiryDAOImpl() {
		super(Enquiry.class);
	}

	@Override
	public Enquiry findById(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		// Every alias name must be unique within one Criteria. This is why the root salutation is
		// aliased enquirySalutation while "salutation" names the student-detail salutation.
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy", "userByRegisteredBy",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryAddresses", "enquiryAddresses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "enqaddress1",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryAddresses.address.countryRegionByParentRegionId",
				"countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryAddresses.address.countryRegionByCountryRegionId",
				"countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias(
				"enquiryAddresses.address.countryRegionByParentRegionId.country",
				"country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.city", "city",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.country", "country1",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.addressType",
				"addressType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enqIntermediateType", "enqIntermediateType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode",
				"enquiryModeNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refEnquirer", "refEnquirer",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReferrerType", "enquiryReferrerType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refUser", "refUser", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentDetails.genderCSM", "genderCSM",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCategory", "programCategory",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finance", "finance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails", "enquiryExamsDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.examPassed", "examPassed",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedToUser", "assignedToUser",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentDetails.reservationCategory",
				"reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.incomeSlabs", "incomeSlabs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "enquirySalutation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.salutation", "salutation",
				JoinType.LEFT_OUTER_JOIN);

		// Several joined paths here are collections (enquiryAddresses, enquiryMultipleMode,
		// enquiryExamsDetails), so SQL returns one row per combination. The transformer collapses
		// them to one Enquiry before uniqueResult checks uniqueness; without it an enquiry with
		// two addresses would fail as a non-unique result. No match returns null.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findCampaignById(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Enquiry> findAllActiveEnquiries(String searchText,
			DataListCriteria dataListCriteria)
			throws AcademiaApplicationException {
		Criteria criteria = getCriteria(Enquiry.class);
		if (searchText != null) {
			// This is a prefix match (code starting with searchText), while
			// findTotalEnquiriesCount matches anywhere in code. A % or _ inside searchText acts as
			// a wildcard in both.
			criteria.add(Restrictions.ilike("code", searchText + "%"));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryFollowUps", "enquiryFollowUps",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy", "userByRegisteredBy",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses", "enquiryAddresses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "address",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryAddresses.address.countryRegionByParentRegionId",
				"countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryAddresses.address.countryRegionByParentRegionId.country",
				"countryRegionByParentRegionIdCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.city",
				"enquiryAddressCity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryAddresses.address.countryRegionByCountryRegionId",
				"countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryAddresses.address.countryRegionByCountryRegionId.country",
				"countryRegionByCountryRegionIdCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.addressType",
				"addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.incomeSlabs", "incomeSlabs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.reservationCategory",
				"reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiryStudentAddresses",
				"enquiryStudentAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.enquiryStudentAddresses.address",
				"studentAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.enquiryStudentAddresses.address.countryRegionByParentRegionId",
				"enquiryStudentCountryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.enquiryStudentAddresses.address.countryRegionByParentRegionId.country",
				"enquiryStudentCountryRegionByParentRegionIdCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.enquiryStudentAddresses.address.city",
				"enquiryStudentAddressCity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.enquiryStudentAddresses.address.countryRegionByCountryRegionId",
				"enquiryStudentCountryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.enquiryStudentAddresses.address.countryRegionByCountryRegionId.country",
				"enquiryStudentCountryRegionByCountryRegionIdCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.enquiryStudentAddresses.address.addressType",
				"enquiryStudentAddressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"enquiryStudentDetails.admissionEnquiryDetails",
				"admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails.academy", "academy",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails.location", "location",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails.program", "program",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails.programBatchSeatConfiguration.seatType",
				"seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails.enquiryClosureReasons",
				"enquiryClosureReasons", JoinType.LEFT_OUTER_JOIN);

		// The many collection joins multiply rows per enquiry. The duplicates are removed in
		// memory after the full result is read, so the SQL row count can be far larger than the
		// number of enquiries returned.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Long findTotalEnquiriesCount(String searchText) {
		Criteria criteria = getCriteria(Enquiry.class);
		if (searchText != null) {
			// There are no joins here, so each enquiry is counted once. The count can differ from
			// the list size because the list uses a prefix match.
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Integer totalRecord = ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();
		return (long) totalRecord;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Enquiry> findEnquiries(SearchEnquiryRequest enquirySearchCriteria) {
		Criteria criteria = getCriteria(Enquiry.class);
		if (enquirySearchCriteria.getEnquirerID() != null) {
			// idEq filters on the enquiry's own primary key.
			criteria.add(Restrictions.idEq(enquirySearchCriteria.getEnquirerID())); 
		}
		// Blank names are ignored. A given name must equal first, middle or last name exactly; no
		// wildcard is applied.
		if (StringUtils.isNotBlank(enquirySearchCriteria.getEnquirerName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
					.add(Restrictions.eq("firstName",
							enquirySearchCriteria.getEnquirerName()))
					.add(Restrictions.eq("lastName",
							enquirySearchCriteria.getEnquirerName()))
					.add(Restrictions.eq("middleName",
							enquirySearchCriteria.getEnquirerName()));
			criteria.add(nameDisjunction);
		}

		// These joins are always added, but being outer joins they keep enquiries without
		// addresses unless a contact or email filter is also set. This search applies no
		// whetherDeleted filter, unlike the list and count queries.
		criteria.createAlias("enquiryAddresses", "enquiryAddresses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "address",
				JoinType.LEFT_OUTER_JOIN);
		if (enquirySearchCriteria.getEnquirerContactNo() != null) {
			criteria.add(Restrictions.eq("address.cellNo",
					enquirySearchCriteria.getEnquirerContactNo()));
		}
		// The email matches if it equals either the primary or the alternate address of any one of
		// the enquiry's addresses.
		if (StringUtils.isNotBlank(enquirySearchCriteria.getEnquirerEmailId())) {
			Disjunction emailDisjunction = Restrictions.disjunction();
			emailDisjunction.add(Restrictions.eq("address.primaryeEmailId",
					enquirySearchCriteria.getEnquirerEmailId()));
			emailDisjunction.add(Restrictions.eq("address.alternateEmailId",
					enquirySearchCriteria.getEnquirerEmailId()));
			criteria.add(emailDisjunction);
		}
		// An enquiry with several matching addresses would otherwise appear once per address.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Enquiry> searchEnquirerByEnquirerName(String name,
			Long refTypeId, List<Long> academyLocationIdses) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("refEnquirer", "refEnquirer",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);
		// A null or empty location list means no location restriction.
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",
					academyLocationIdses));
		}
		if (StringUtils.isNotBlank(name)) {
			// refTypeId is unboxed here, so it must be non-null whenever name is not blank. Any
			// value other than 2 or 7 adds no type or name filter, returning every enquiry allowed
			// by the location filter.
			if (refTypeId == 2) {
				// Because enquiryType is left-joined, an enquiry with no type has a NULL name, and
				// "not equal" is not true for NULL. Such enquiries are excluded, not treated as
				// non-Corporate.
				criteria.add(Restrictions.ne("enquiryType.enquiryTypeName",
						"Corporate"));

				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
						.add(Restrictions.ilike("firstName", "%" + name + "%"))
						.add(Restrictions.ilike("middleName", "%" + name + "%"))
						.add(Restrictions.ilike("lastName", "%" + name + "%"));
						
				criteria.add(nameDisjunction);
			} else if (refTypeId == 7) {
				criteria.add(Restrictions.eq("enquiryType.enquiryTypeName",
						"Corporate"));
				
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
						.add(Restrictions.ilike("firstName", "%" + name + "%"))
						.add(Restrictions.ilike("middleName", "%" + name + "%"))
						.add(Restrictions.ilike("lastName", "%" + name + "%"));
				criteria.add(nameDisjunction);
			}
			// Blank or null name returns an empty list without running the query.
			return criteria.list();
		}
		return Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SummaryReportModel> getSummaryReportList(String enquiryType,
			DateParam fromDate, DateParam toDate) {
		Criteria criteria = getCriteria(Enquiry.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);
		projections.put("enquiryType.enquiryTypeName", "enquiryType");
		ProjectionList proList = Projections.projectionList();
		// The count of enquiry ids is exposed under the alias noOfEnquiryReceived, which is mapped
		// onto SummaryReportModel together with the enquiry type name.
		proList.add(Projections.count("id"), "noOfEnquiryReceived");
		criteria.add(Restrictions.eq("enquiryType.enquiryTypeName", enquiryType));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// between is inclusive at both ends: from 1st to 31st includes enquiries dated on the
		// 31st. fromDate and toDate must be non-null since getDate is called on them.
		criteria.add(Restrictions.between("enquiryDate", fromDate.getDate(),
				toDate.getDate()));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SummaryReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long getClosedPendingEnquiry(String enquiryType, DateParam fromDate,
			DateParam toDate, String enquiryStatus) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);
		// status is compared as a plain string, so enquiryStatus must match the stored value
		// exactly.
		criteria.add(Restrictions.eq("status", enquiryStatus));
		criteria.add(Restrictions.eq("enquiryType.enquiryTypeName", enquiryType));
		criteria.add(Restrictions.between("enquiryDate", fromDate.getDate(),
				toDate.getDate()));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Integer totalRecord = ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();
		return (long) totalRecord;
	}

	@Override
	public Integer noOfEnquiryByCampaignAndEnqType(Long campaignId,
			Long enquiryTypeId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("campaign.id", campaignId));
		// A null or 0 enquiryTypeId counts every type in the campaign. Deleted enquiries are not
		// filtered out here.
		if (enquiryTypeId != null && enquiryTypeId != 0) {
			criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
		}
		Integer totalRecord = ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();
		return totalRecord;
	}

	@Override
	public Integer noOfAdmission(Long campaignId) {

		DetachedCriteria subQuery = DetachedCriteria.forClass(Enquiry.class);
		subQuery.createAlias("enquiryStudentDetails", "enquiryStudentDetails",
				JoinType.INNER_JOIN);
		subQuery.createAlias("enquiryStudentDetails.admissionEnquiryDetails",
				"admissionEnquiryDetails", JoinType.INNER_JOIN);
		subQuery.add(Restrictions.eq("campaign.id", campaignId));
		// The subquery yields student-detail ids, which the outer query compares against
		// Application.enquiryStudentDetail.id.
		subQuery.setProjection(Projections
				.property("admissionEnquiryDetails.enquiryStudentDetail.id"));

		// Count applications of the students enquiring under the campaign
		Criteria criteria4 = getCriteria(Application.class);
		criteria4.add(Restrictions.eq("currentStatus",
				ApplicationStatus.ADMISSION_GRANTED));
		// The inner joins in the subquery drop enquiries without student or admission details, so
		// only students who reached admission enquiry under this campaign are considered. Each
		// granted application counts separately.
		criteria4.add(Property.forName("enquiryStudentDetail.id").in(
				subQuery));
		criteria4.setProjection(Projections.count("id"));
		// count returns a Long here. It is narrowed to int for the Integer return type.
		long noOfAdmission = (Long) criteria4.uniqueResult();
		int noOfAdm = (int) noOfAdmission;
		return noOfAdm;

	}

	@Override
	public Integer noOfApplicant(Long campaignId) {
		DetachedCriteria subQuery = DetachedCriteria.forClass(Enquiry.class);
		subQuery.createAlias("enquiryStudentDetails", "enquiryStudentDetails",
				JoinType.INNER_JOIN);
		subQuery.createAlias("enquiryStudentDetails.admissionEnquiryDetails",
				"admissionEnquiryDetails", JoinType.INNER_JOIN);
		subQuery.add(Restrictions.eq("campaign.id", campaignId));
		subQuery.setProjection(Projections
				.property("admissionEnquiryDetails.enquiryStudentDetail.id"));
		// Count applications of the students enquiring under the campaign
		Criteria criteria4 = getCriteria(Application.class);
		// Without a status filter every application of those students counts. A student with two
		// applications adds 2.
		criteria4.add(Property.forName("enquiryStudentDetail.id").in(
				subQuery));
		criteria4.setProjection(Projections.count("id"));
		long noOfApplicant = (Long) criteria4.uniqueResult();
		int applicantCount = (int) noOfApplicant;
		return applicantCount;
	}

}
