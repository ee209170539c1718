/*
 * Spring repository that reads and reports on enquiries and on the student details, admission
 * requirements, applications, campaigns, appointments and users linked to them. Most methods use
 * Hibernate Criteria; a few use native SQL or one HQL bulk delete. Each method stands alone: it
 * takes a fresh Criteria or query from the inherited helpers, joins associations under aliases,
 * and adds one restriction for each filter supplied. It then returns entities, ids or counts, or
 * passes a path-to-property map to DAOUtil to shape rows into report beans. The only shared state
 * is the injected integration properties, read for an enquiry cut-off date.
 */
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
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.CountOfEnqGraphModel;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import java.util.Date;
import java.util.HashMap;
import org.apache.commons.collections.CollectionUtils;
import org.hibernate.criterion.CriteriaSpecification;
import in.oblaro.academia.common.enumeration.ApplicationSaleRefType;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.model.CloseEnqApplicationJobModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import org.hibernate.criterion.MatchMode;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.model.EnquiryDetailsUpdateModel;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import java.util.ArrayList;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import in.oblaro.academia.common.wsentity.WSVisitorNameValue;
import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.model.EnquiryReportModel;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.model.CheckDuplicateEnquiryModel;
import in.oblaro.academia.server.model.EnquiryDuplicateModel;
import java.math.BigInteger;
import io.netty.util.internal.StringUtil;
import org.hibernate.criterion.Conjunction;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;
import org.hibernate.FetchMode;
import in.oblaro.academia.common.wsentity.EnquiryStudentDetailModel;
import in.oblaro.academia.common.wsentity.UserWiseActivityForEnquiry;
import in.oblaro.academia.server.entity.EnquiryContactHistory;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.EnquiryModeModel;
import org.hibernate.SQLQuery;
import org.hibernate.type.StringType;

@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {
	/**
	 * Injected configuration. Only getEnquiryWithPersonalDataAsMap reads it, to get an optional
	 * cut-off date string that limits identity matching to enquiries updated on or after that
	 * date.
	 */
	@Autowired
	AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;	
	/**
	 * Passes Enquiry.class to the generic base class as the entity type this repository is
	 * declared for; every Criteria below still names its class explicitly where it needs one other
	 * than the default.
	 */
	public EnquiryDAOImpl() {
		super(Enquiry.class);
	}

	@Override
	public Enquiry findById(Long id) {
		// Loads one enquiry by id together with the associations a detail screen reads. Every join
		// is a left outer join, so a missing student detail, address, location, source or other
		// link never drops the enquiry from the result.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy", "userByRegisteredBy",
				JoinType.LEFT_OUTER_JOIN);

		// Address chain. Each alias names one level of enquiryAddresses.address, and nested paths
		// are written in full from the enquiry so that they resolve through the aliases already
		// created above.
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

		// Two different paths end at a country, so they get the distinct aliases country and
		// country1. Hibernate rejects an alias name used twice on one Criteria, so any new join
		// here needs a name not yet taken.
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

		// Student-detail lookups are reached by full path through enquiryStudentDetails. Their
		// aliases must not clash with the enquiry-level ones, which is why the enquiry's own
		// salutation is aliased enquirySalutation further down.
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

		// The collection joins (addresses, student details, modes, exam details) repeat the
		// enquiry once per combination of child rows. DISTINCT_ROOT_ENTITY folds those rows back
		// into one instance, and uniqueResult returns null when no enquiry has the id.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findCampaignById(Long id) {
		// Narrower load of one enquiry by id that joins only the campaign links (campaign,
		// campaignNew, campaignSchool) and the enquiry type. The result is null when the id is
		// unknown.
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
		// Lists every non-deleted enquiry, optionally narrowed to codes that start with
		// searchText, ignoring case. For example "en" matches EN0042 and en-17 but not XEN1,
		// because the pattern is the text followed by %.
		Criteria criteria = getCriteria(Enquiry.class);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("code", searchText + "%"));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// The left joins reach the campaign, users, follow-ups, addresses, student details and
		// their addresses, and the admission requirements with location, program, batch, seat type
		// and closure reasons. No enquiry is lost for lacking any of them.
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
		// From here on the alias academyLocation stands for the location of an admission
		// requirement, not the enquiry's own academyLocation. A restriction added later on
		// academyLocation.id in this query would therefore filter by requirement location.
		criteria.createAlias(
				"enquiryStudentDetails.admissionEnquiryDetails",
				"admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location",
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

		// With several collection joins one enquiry produces many SQL rows. DISTINCT_ROOT_ENTITY
		// returns each enquiry once after the rows are read, so the list length is the number of
		// distinct enquiries, not of joined rows.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Long findTotalEnquiriesCount(String searchText) {
		// Counts non-deleted enquiries. searchText matches anywhere in the code, ignoring case,
		// because it is wrapped in % on both sides. For example "42" counts EN0042 and EN4201
		// alike.
		Criteria criteria = getCriteria(Enquiry.class);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// rowCount comes back as a Number. It is read as int and widened to the Long the interface
		// declares.
		Integer totalRecord = ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();
		return (long) totalRecord;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Enquiry> findEnquiries(SearchEnquiryRequest enquirySearchCriteria) {
		// Searches enquiries by any combination of id, exact enquirer name, cell number and email.
		// Each criterion is added only when it is given, so an empty request returns every
		// enquiry, deleted ones included.
		Criteria criteria = getCriteria(Enquiry.class);
		if (enquirySearchCriteria.getEnquirerID() != null) {
			criteria.add(Restrictions.idEq(enquirySearchCriteria.getEnquirerID())); 
		}
		if (StringUtils.isNotBlank(enquirySearchCriteria.getEnquirerName())) {
			// The given name must equal the first, last or middle name exactly, with case as
			// stored. A single word therefore finds enquirers who carry it in any of the three
			// name fields.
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

		// Addresses are joined before the contact and email checks because both compare columns of
		// the joined address. An enquiry with several addresses matches if any one of them does.
		criteria.createAlias("enquiryAddresses", "enquiryAddresses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "address",
				JoinType.LEFT_OUTER_JOIN);
		if (enquirySearchCriteria.getEnquirerContactNo() != null) {
			criteria.add(Restrictions.eq("address.cellNo",
					enquirySearchCriteria.getEnquirerContactNo()));
		}
		if (StringUtils.isNotBlank(enquirySearchCriteria.getEnquirerEmailId())) {
			// The email matches when it equals either the primary or the alternate email of an
			// address.
			Disjunction emailDisjunction = Restrictions.disjunction();
			emailDisjunction.add(Restrictions.eq("address.primaryeEmailId",
					enquirySearchCriteria.getEnquirerEmailId()));
			emailDisjunction.add(Restrictions.eq("address.alternateEmailId",
					enquirySearchCriteria.getEnquirerEmailId()));
			criteria.add(emailDisjunction);
		}
		// The address join repeats an enquiry once per address. DISTINCT_ROOT_ENTITY returns it
		// once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Enquiry> searchEnquirerByEnquirerName(String name,
			Long refTypeId, List<Long> academyLocationIdses) {
		// Picks enquirers by name for a referral, and refTypeId decides the allowed enquiry types.
		// With 2 only enquiries whose type name is not Corporate are kept; with 7 only Corporate
		// ones. Both cases match the name anywhere in the first, middle or last name, ignoring
		// case.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("refEnquirer", "refEnquirer",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);
		// academyLocation.id is used without an alias. Hibernate resolves the id of a many-to-one
		// to the foreign-key column on the enquiry itself, so no join is needed for this filter.
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",
					academyLocationIdses));
		}
		if (StringUtils.isNotBlank(name)) {
			if (refTypeId == 2) {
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
			// A refTypeId other than 2 or 7 adds neither a type filter nor a name filter. The list
			// is then limited only by the location ids.
			return criteria.list();
		}
		// A null or blank name returns an empty list without running any query.
		return Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SummaryReportModel> getSummaryReportList(String enquiryType,
			DateParam fromDate, DateParam toDate) {
		// Counts non-deleted enquiries that have one enquiry type name and were received between
		// the two dates. BETWEEN includes both ends. The count is exposed as noOfEnquiryReceived
		// beside the type name.
		Criteria criteria = getCriteria(Enquiry.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);
		projections.put("enquiryType.enquiryTypeName", "enquiryType");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.count("id"), "noOfEnquiryReceived");
		criteria.add(Restrictions.eq("enquiryType.enquiryTypeName", enquiryType));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.between("enquiryDate", fromDate.getDate(),
				toDate.getDate()));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SummaryReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long getClosedPendingEnquiry(String enquiryType, DateParam fromDate,
			DateParam toDate, String enquiryStatus) {
		// Row count of non-deleted enquiries of one type name in the given status, with
		// enquiryDate between the two dates, both ends included.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryType", "enquiryType",
				JoinType.LEFT_OUTER_JOIN);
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
		// Counts enquiries of one campaign, deleted ones included. A null or zero enquiryTypeId
		// means every type, so (5, 0) counts all enquiries of campaign 5 and (5, 3) only those of
		// type 3.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("campaign.id", campaignId));
		if (enquiryTypeId != null && enquiryTypeId != 0) {
			criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
		}
		return ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();
	}

	@Override
	public Integer noOfAdmission(Long campaignId) {

		// Subquery that lists the student-detail ids of enquiries in the campaign. The inner joins
		// mean an enquiry without a student detail or without an admission requirement contributes
		// nothing.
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
		criteria4.add(Restrictions.eq("currentStatus",
				ApplicationStatus.ADMISSION_GRANTED));
		criteria4.add(Property.forName("enquiryStudentDetail.id").in(
				subQuery));
		// count returns a Long, narrowed to int for the return type.
		criteria4.setProjection(Projections.count("id"));
		long noOfAdmission = (Long) criteria4.uniqueResult();
		int noOfAdm = (int) noOfAdmission;
		return noOfAdm;

	}

	@Override
	public Integer noOfApplicant(Long campaignId) {
		// Same subquery as noOfAdmission. Here every application of those students is counted,
		// whatever its status.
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
		criteria4.add(Property.forName("enquiryStudentDetail.id").in(
				subQuery));
		criteria4.setProjection(Projections.count("id"));
		long noOfApplicant = (Long) criteria4.uniqueResult();
		int applicantCount = (int) noOfApplicant;
		return applicantCount;
	}



    @Override
    public Integer noOfSelection(Long campaignId) {
        // Three levels: the student details of the campaign's enquiries, then the ids of
        // applications for those students, then the application programs of those applications
        // that have status OFFER_LETTER_ACCEPTED. An application with two accepted programs counts
        // twice.
        DetachedCriteria subQuery = DetachedCriteria.forClass(Enquiry.class);
        subQuery.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
        subQuery.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
        subQuery.add(Restrictions.eq("campaign.id", campaignId));
        subQuery.setProjection(Projections.property("admissionEnquiryDetails.enquiryStudentDetail.id"));
        DetachedCriteria subQueryForApplication = DetachedCriteria.forClass(Application.class);
        subQueryForApplication.add(Property.forName("enquiryStudentDetail.id").in(subQuery));
        subQueryForApplication.setProjection(Projections.property("id"));
        Criteria criteria6 = getCriteria(ApplicationProgram.class);
        criteria6.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));
        criteria6.add(Property.forName("application.id").in(subQueryForApplication));
        criteria6.setProjection(Projections.count("id"));
        long noOfSelection = (Long) criteria6.uniqueResult();
        int selectionCount = (int) noOfSelection;
        return selectionCount;
    }

    @Override
    public List<CountOfEnqGraphModel> countOfEnquiryDashboard(Date startDate, Date endDate, Long programId, Long batchId, Long seatTypeId, List<Long> academyLocations, Long enquiryAssignTo,
                                                              Boolean isAdmissionEnquiry, Long enqTypeIdForAdmission, Long intakeYearId, Long programCategoryId) {
        // Enquiries for the enquiry graph, with the date range inclusive at both ends. For
        // program, batch, seat and assignee, null and 0 both mean no filter; intakeYearId and
        // programCategoryId are skipped only when null.
        Criteria criteria = getCriteria();
        criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ge("enquiryDate", startDate));
        criteria.add(Restrictions.le("enquiryDate", endDate));
        // The batch alias is created only here, because only the intake-year filter needs it. The
        // batchId filter below compares the requirement's batch foreign key without that alias.
        if (intakeYearId != null) {
            criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (programId != null && programId != 0) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }
        if (batchId != null && batchId != 0) {
            criteria.add(Restrictions.eq("admissionEnquiryDetails.batch.id", batchId));
        }
        // seatTypeId is compared with the id of the program-batch-seat configuration, not with a
        // seat type id.
        if (seatTypeId != null && seatTypeId != 0) {
            criteria.add(Restrictions.eq("admissionEnquiryDetails.programBatchSeatConfiguration.id", seatTypeId));
        }
        if (enquiryAssignTo != null && enquiryAssignTo != 0) {
            criteria.add(Restrictions.eq("followUpUser.id", enquiryAssignTo));
        }
        // isAdmissionEnquiry is unboxed, so it must not be null. Admission enquiries are filtered
        // on the location of their requirements and must have type enqTypeIdForAdmission. All
        // other enquiries are filtered on their own location and must have any other type.
        // academyLocations is used in both branches.
        if (isAdmissionEnquiry) {
            criteria.add(Restrictions.in("admissionEnquiryDetails.academyLocation.id", academyLocations));
            criteria.add(Restrictions.eq("enquiryType.id", enqTypeIdForAdmission));
        } else {
            criteria.add(Restrictions.in("academyLocation.id", academyLocations));
            criteria.add(Restrictions.ne("enquiryType.id", enqTypeIdForAdmission));
        }
        // Grouping by id collapses the rows that the left joins multiply, so each enquiry appears
        // once with its date and type name.
        ProjectionList queryProjectionList = Projections.projectionList();
        queryProjectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");
        queryProjections.put("enquiryDate", "enquiryDate");
        queryProjections.put("enquiryType.enquiryTypeName", "enquiryType");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList, CountOfEnqGraphModel.class);

        return   executeCriteria(criteria);
    }

    @Override
    public List<Enquiry> closureRateEnquiryDashboard(Date startDate, Date endDate, List<Long> academyLocations, Long intakeYearId, List<Long> seatTypeIds) {
        // Closed enquiries (status C) for the closure-rate dashlet. Dates apply only when both are
        // given, and locations only when the list is non-empty. Deleted enquiries are not excluded
        // here.
        Criteria criteria = getCriteria(Enquiry.class);
        criteria.createAlias("enquiryType" , "enquiryType" , JoinType.LEFT_OUTER_JOIN) ;

        if(startDate!=null && endDate!=null) {
            criteria.add(Restrictions.ge("enquiryDate", startDate));
            criteria.add(Restrictions.le("enquiryDate", endDate));
        }
        if(academyLocations!=null && academyLocations.size()>0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocations));
        }
        if (intakeYearId != null) {
            criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("admissionEnquiryDetails.batch","batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id",intakeYearId));

        }
        // The student and admission aliases may already exist from the intake-year branch. They
        // are created here only when that branch did not run, since Hibernate refuses a second
        // alias with the same name.
        if (CollectionUtils.isNotEmpty(seatTypeIds)) {
            if(intakeYearId == null){
                criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
            }
            criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",seatTypeIds)) ;

        }
        criteria.add(Restrictions.eq("status","C")) ;
        return criteria.list();
    }

    @Override
    public List<PendingEnquiryModel> pendingEnquiries(List<Long> academyLocations, Long admissionEnqTypeId, Boolean isEnquiryTypeAdmission, List<Long> progIdList) {
        // Open (status O), non-deleted enquiries for the pending dashlet, one row per enquiry
        // through the id grouping. isEnquiryTypeAdmission is unboxed, so it must not be null.
        Criteria criteria = getCriteria();
        criteria.createAlias("enquiryType" , "enquiryType" , JoinType.LEFT_OUTER_JOIN);
        // Admission enquiries are filtered on requirement location and optionally on requirement
        // program. The others are filtered on their own location and excluded from the admission
        // type.
        if(isEnquiryTypeAdmission){
            criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("enquiryType.id", admissionEnqTypeId)) ;
            criteria.add(Restrictions.in("admissionEnquiryDetails.academyLocation.id",academyLocations)) ;
            if(progIdList!=null&& progIdList.size()>0) {
                criteria.add(Restrictions.in("admissionEnquiryDetails.program.id", progIdList ));
            }
        }
        else{
            criteria.add(Restrictions.in("academyLocation.id",academyLocations)) ;
            criteria.add(Restrictions.ne("enquiryType.id", admissionEnqTypeId)) ;
        }
        criteria.add(Restrictions.eq("status" , "O")) ;
        criteria.add(Restrictions.eq("whetherDeleted" , false)) ;
        ProjectionList queryProjectionList = Projections.projectionList();
        queryProjectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");
        queryProjections.put("enquiryDate", "enquiryDate");
        queryProjections.put("enquiryType.enquiryTypeName", "enquiryType");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList , PendingEnquiryModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Enquiry> enqSummaryTotalEnqFollowupNPending(Long enqTypeId, Date startDate, Date endDate, String enqNo, Long academyLocationId,
                                                            List<Long> programIds, Long batchId, Long seatTypeId, List<Long> ownerIds, String enquiryType, Long intakeYearId) {
        // Enquiries for the enquiry summary, each filter applied only when given. The code matches
        // exactly but ignoring case. enquiryType is compared with "admission", ignoring case, to
        // decide whether requirement filters apply; it must not be null.
        Criteria criteria = getCriteria();

        if(enqTypeId != null && enqTypeId!=0){
            criteria.add(Restrictions.eq("enquiryType.id" , enqTypeId));
        }
        if(startDate!=null && endDate!=null){
            criteria.add(Restrictions.ge("enquiryDate" , startDate));
            criteria.add(Restrictions.le("enquiryDate" , endDate));
        }
        if(enqNo!=null && !enqNo.equals("")){
            criteria.add(Restrictions.eq("code" , enqNo).ignoreCase());
        }
        if(academyLocationId!=null){
            criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        }
        if(enquiryType.equalsIgnoreCase("admission")){
            // The student and admission joins are added only when a program, batch or seat filter
            // is present. The intake-year filter sits inside this block, so it takes effect only
            // together with one of those three.
            if((programIds!=null && !programIds.isEmpty()) || batchId!=null || seatTypeId!=null){
                criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);

                if(programIds!=null && !programIds.isEmpty()){
                    criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",programIds));
                }
                if(batchId!=null){
                    criteria.add(Restrictions.eq("admissionEnquiryDetails.batch.id", batchId));
                }
                if(seatTypeId!=null){
                    // seatTypeId is matched against the seat configuration's id, as in
                    // countOfEnquiryDashboard.
                    criteria.add(Restrictions.eq("admissionEnquiryDetails.programBatchSeatConfiguration.id", seatTypeId));
                }
                if(intakeYearId != null) {
                    criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
                    criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
                }
            }
        }
        // Owners are matched on the enquiry's user, which is joined only when an owner list is
        // given.
        if(ownerIds!=null && !ownerIds.isEmpty()){
            criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("user.id" , ownerIds));
        }
        criteria.add(Restrictions.eq("whetherDeleted" , false));
        // The requirement joins can repeat an enquiry; DISTINCT_ROOT_ENTITY returns it once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Application> enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(List<Long> enquiryIds) {
        // Applications whose student detail belongs to one of the given enquiries, whatever their
        // status. Each application comes once, since only to-one links are joined.
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("enquiry.id",enquiryIds));
        return criteria.list();
    }

    @Override
    public List<Enquiry> pendingEnquiryByEnqIds(List<Long> enquiryIds) {
        // Enquiries by id with the type joined, and with no deletion or status filter.
        Criteria criteria = getCriteria();
        criteria.createAlias("enquiryType" , "enquiryType" , JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id",enquiryIds)) ;
        return criteria.list();
    }

    @Override
    public List<Enquiry> getEnquiriesCategoryWise(String status, Long enquiryTypeId) {
        // Enquiries in one status and of one type. An empty status, or a null or zero type id,
        // drops that filter, so ("", 0) returns every enquiry.
        Criteria criteria = getCriteria();
        if(status != null && !status.equals("")){
            criteria.add(Restrictions.eq("status" , status));
        }
        if(enquiryTypeId != null && enquiryTypeId!=0){
            criteria.add(Restrictions.eq("enquiryType.id",enquiryTypeId));
        }

        return criteria.list();
    }

    @Override
    public List<Application> getAplicationsByEnquiryIds(List<Long> enquiryIds) {
        // Applications of the given enquiries with their application programs joined. No distinct
        // transformer is set, so an application with several programs is returned once per
        // program.
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms","applicationPrograms" , JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("enquiry.id" , enquiryIds));
        return criteria.list();
    }

    @Override
    public List<CampaignDashboardCountModal> noOfEnquiriesGeneratedCampDashboard(List<Long> programIds, Long campaignId) {
        // Enquiry ids for the campaign dashboard, one per enquiry through the id grouping. The
        // program filter looks at requirement programs, and a null or zero campaign id lists the
        // enquiries of every campaign.
        Criteria criteria = getCriteria();
        criteria.createAlias("campaign" , "campaign" , JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        if(programIds!=null && programIds.size() > 0){
            criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",programIds));
        }
        if(campaignId != null && campaignId != 0){
            criteria.add(Restrictions.eq("campaign.id",campaignId));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<CampaignDashboardCountModal> pendingEnquiryAdmissionUserRights (List<Long> enquiryIds , List<Long> programIds , Long enquiryTypeId){
        // Among the given enquiry ids, the non-deleted ones that have an admission requirement for
        // one of the programs, optionally of one type. Grouping by id lists each of them once.
        Criteria criteria = getCriteria();

        criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id",enquiryIds)) ;
        criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",programIds)) ;
        if(enquiryTypeId != null){
            criteria.add(Restrictions.eq("enquiryType.id",enquiryTypeId)) ;
        }
        criteria.add(Restrictions.eq("whetherDeleted" , false)) ;

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<CampaignDashboardCountModal> pendingEnquiryNonAdmUserRights (List<Long> enquiryIds , List<Long> academyLocationIds , Long enquiryTypeId){
        // Among the given enquiry ids, the non-deleted ones at the given locations whose type
        // differs from enquiryTypeId. The type and location foreign keys are compared without
        // joins.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id" , enquiryIds));
        criteria.add(Restrictions.in("academyLocation.id" , academyLocationIds));
        criteria.add(Restrictions.ne("enquiryType.id" , enquiryTypeId));
        criteria.add(Restrictions.eq("whetherDeleted" , false));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id" ,"id");
        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<CampaignDashboardCountModal> studentEnrolledEnqIds(Long campaignId) {
        // Applications granted admission whose enquiry belongs to the campaign. Rows are grouped
        // by application id while the enquiry id is mapped to the bean's id, so an enquiry with
        // two such applications appears twice.
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("enquiry.campaign.id",campaignId)) ;
        criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.ADMISSION_GRANTED));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("enquiry.id" ,"id");
        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Enquiry> findEnquiryIDFromCampaignId(Long campaignId) {
        // Every enquiry of the campaign, deleted ones included.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("campaign.id" , campaignId));
        return executeCriteria(criteria);
    }

    @Override
    public List<CloseEnquiryApplicationModel> enquiryApplicationData(List<Long> enquiryIds) {
        // One row per application program of the enquiries' applications. Inner joins keep only
        // programs whose application is linked to a student detail of one of the enquiries. The
        // seat configuration, location and program ids are the program row's own foreign keys.
        Criteria criteria = getCriteria(ApplicationProgram.class);
        criteria.createAlias("application" , "application" ,JoinType.INNER_JOIN);
        criteria.createAlias("application.enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

        criteria.add(Restrictions.in("enquiry.id" , enquiryIds));

        ProjectionList projectionList = Projections.projectionList();

        Map<String,String> queryProjections = new HashMap<>();
        queryProjections.put("application.id", "applicationId");
        queryProjections.put("enquiry.id","enquiryId");
        queryProjections.put("programBatchSeatConfiguration.id" , "programBatchSeatTypeId");
        queryProjections.put("academyLocation.id","academyLocationId");
        queryProjections.put("program.id","programId");
        queryProjections.put("enquiryStudentDetail.id" , "enquiryStudentDetailId");

        DAOUtil.transformResultListToBeanClass(criteria , queryProjections , projectionList , CloseEnquiryApplicationModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<CloseEnquiryApplicationModel> singleEnquiryApplicationData(Long enquiryId) {
        // The same rows as enquiryApplicationData, for a single enquiry.
        Criteria criteria = getCriteria(ApplicationProgram.class);
        criteria.createAlias("application" , "application" ,JoinType.INNER_JOIN);
        criteria.createAlias("application.enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("enquiry.id" , enquiryId));

        ProjectionList projectionList = Projections.projectionList();

        Map<String,String> queryProjections = new HashMap<>();
        queryProjections.put("application.id", "applicationId");
        queryProjections.put("enquiry.id","enquiryId");
        queryProjections.put("programBatchSeatConfiguration.id" , "programBatchSeatTypeId");
        queryProjections.put("academyLocation.id","academyLocationId");
        queryProjections.put("program.id","programId");
        queryProjections.put("enquiryStudentDetail.id" , "enquiryStudentDetailId");

        DAOUtil.transformResultListToBeanClass(criteria , queryProjections , projectionList , CloseEnquiryApplicationModel.class);

        return executeCriteria(criteria);
    }


	@Override
	public List<CloseEnqApplicationJobModel> findAllOpenEnquiryByEnqIds(List<Long> enquiryIds) {
		// One row per admission requirement of the given enquiries, with the requirement's closure
		// reason id and the enquiry's status. The status is returned, not filtered, so open and
		// closed enquiries both appear.
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

		criteria.add(Restrictions.in("enquiry.id", enquiryIds));

		ProjectionList projectionList = Projections.projectionList();

		Map<String, String> queryProjections = new HashMap<>();
		queryProjections.put("enquiry.id", "enquiryId");
		queryProjections.put("enquiryClosureReason.id", "closureReasonId");
		queryProjections.put("enquiry.status", "status");

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CloseEnqApplicationJobModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public CloseEnqApplicationJobModel findOpenEnquiryByEnqId(Long enquiryId) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("enquiry.id", enquiryId));

		// An enquiry can have several admission requirements. Limiting the result to one row lets
		// uniqueResult return the first without failing; no ordering decides which requirement
		// that is.
		criteria.setMaxResults(1);

		ProjectionList projectionList = Projections.projectionList();

		Map<String, String> queryProjections = new HashMap<>();
		queryProjections.put("enquiry.id", "enquiryId");
		queryProjections.put("enquiryClosureReason.id", "closureReasonId");
		queryProjections.put("enquiry.status", "status");

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CloseEnqApplicationJobModel.class);

		return (CloseEnqApplicationJobModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findEnquiryByEnquiryCode(String codeOrName, List<Long> academyLocationIds, Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId) {

		// Picker search returning id, code, enquirer names and the student's print name as value.
		// The student detail is left-joined, so there is one row per student, and an enquiry
		// without a student still appears with a null value.
		Criteria criteria = getCriteria(Enquiry.class);

		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails","admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocationStd", JoinType.LEFT_OUTER_JOIN);

		// The text matches, ignoring case and anywhere, the code or a student's print name. The
		// enquiry's own printName counts only when its type code is Corporate or Counselling. For
		// example "ann" finds code ANN-3, or a Corporate enquiry printed as Annex Ltd.
		if (null != codeOrName) {
			criteria.add(Restrictions.or(
					Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE),
					Restrictions.ilike("enquiryStudentDetails.studentPrintName", codeOrName, MatchMode.ANYWHERE),
					Restrictions.and(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE), Restrictions.eq("enquiryType.code", "Corporate")),
					Restrictions.and(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE), Restrictions.eq("enquiryType.code", "Counselling"))));
		}

		// academyLocationStd is the enquiry's own location, and the location list filters on it in
		// both branches.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			if (StringUtils.isNotEmpty(enquiryType) && enquiryType.equals("Admission")) {
				criteria.add(Restrictions.in("academyLocationStd.id", academyLocationIds));
			} else {
				criteria.add(Restrictions.in("academyLocationStd.id", academyLocationIds));
			}

		}

		// Only when onlyOpenEnquiry is TRUE are deleted and non-open enquiries left out. With null
		// or FALSE both stay in.
		if (onlyOpenEnquiry != null && onlyOpenEnquiry) {
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("status", "O"));
		}

		// The type code must equal "Admission" exactly, case included; enquiryTypeId, when given,
		// further requires that type id.
		if (enquiryType != null && enquiryType.equals("Admission")) {
			criteria.add(Restrictions.eq("enquiryType.code", "Admission"));
		}

		if (enquiryTypeId != null) {
			criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("enquiryStudentDetails.studentPrintName", "value");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findEnquiryByApplicationMadeForEnquiry(String codeOrName, Long academyLocationId, List<Long> alids) {
		// Enquiry codes that have an application. Each application gives a row, so an enquiry with
		// two applications appears twice.
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// The or wraps a single conjunction holding one condition, so it reduces to a
		// case-insensitive match of the text anywhere in the enquiry code.
		if (null != codeOrName) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("enquiry.code", "%" + codeOrName + "%"))));
		}
		// A single academyLocationId takes precedence. Otherwise the alids list filters when it
		// has entries, so it must not be null in that case.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		} else if (alids.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", alids));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiry.code", "code");
		projections.put("enquiry.id", "id");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Enquiry> enquiryUniqueCheck(String code) {
		// All enquiries with exactly this code, for a uniqueness check: an empty result means the
		// code is free. A null or empty code adds no restriction, so every enquiry is returned.
		Criteria criteria = getCriteria(Enquiry.class);

		if (code != null && !code.equalsIgnoreCase(""))
			criteria.add(Restrictions.eq("code", code));

		return executeCriteria(criteria);
	}

	@Override
	public Enquiry findEnquiryByEnquiryName(String reffreedNameFromFs, Long academylocationId) {
		// First enquiry at the location whose first, middle or last name contains the text,
		// ignoring case. With a blank name any enquiry of that location may be returned.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academylocationId));
		if (StringUtils.isNotBlank(reffreedNameFromFs)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", reffreedNameFromFs, MatchMode.ANYWHERE)).add(Restrictions.ilike("middleName", reffreedNameFromFs, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", reffreedNameFromFs, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Several enquiries can match, so the result is capped at one before uniqueResult.
		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public List<Map> getOpenEnquiry(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// Counts open, non-deleted enquiries for the enquiry-count dashlet. It groups by one
		// chosen dimension plus location and returns each group as a map.
		Criteria criteria = getCriteria(Enquiry.class);

		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		// All joins are left joins, and academyLocation here is the admission requirement's
		// location. An enquiry with two requirements therefore yields two joined rows.
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", "O"));

		// When dashletFilterAl is set it replaces the academyLocationIds list with one location.
		// For example, dashletFilterAl 12 restricts to location 12 whatever the list holds.
		// Without it the list is read, so it must not be null.
		if (enquiryCountCriteria != null) {

			if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}

			if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}

			// Date bounds: with both dates the range is an inclusive BETWEEN, with one date the
			// bound is open-ended, and with none there is no date filter.
			if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(), enquiryCountCriteria.getEndDate()));
			} else if (enquiryCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
			} else if (enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
			}

			if (enquiryCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
			}

			if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
			}

			if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
			}

			if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
			}

			if (enquiryCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
			}

		}

		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("status", "openEnquiry");
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("enquirySource.id", "sourceEnqId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("user.id", "createdUserId");

		ProjectionList projectionList = Projections.projectionList();

		// count("status") counts joined rows that have a status. The number is therefore one of
		// enquiry-requirement rows: an enquiry with two requirements at the same location adds 2.
		projectionList.add(Projections.count("status"), "countEnquiry");

		// Only the first true flag applies, in the order source, program group, program category,
		// user. Its name column is added to the projection and its id becomes a group key. The
		// flags are unboxed, so each must be non-null until a true one is reached.
		if (enquiryCountCriteria.getIsSourceWise()) {
			projections.put("enquirySource.enquirySource", "enquirySourceName");
			projectionList.add(Projections.groupProperty("enquirySource.id"), "sourceEnqId");
		} else if (enquiryCountCriteria.getIsProgramGroupWise()) {
			projections.put("programGroup.groupName", "programGroupName");
			projectionList.add(Projections.groupProperty("programGroup.id"), "programGroupId");
		} else if (enquiryCountCriteria.getIsProgramCategoryWise()) {
			projections.put("programCategory.categoryName", "programCategoryName");
			projectionList.add(Projections.groupProperty("programCategory.id"), "programCategoryId");
		} else if (enquiryCountCriteria.getIsUsersWise()) {
			projections.put("user.printName", "createdUserName");
			projectionList.add(Projections.groupProperty("user.id"), "createdUserId");
		}

		// Location is a group key in every mode except category-wise, so a category-wise total
		// spans all locations.
		if (!enquiryCountCriteria.getIsProgramCategoryWise()) {
			projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		}

		// Passes the property map, the count and the group keys together to DAOUtil to build the
		// select list.
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getClosedEnquiry(EnquiryCountDashletCriteria enquiryCountCriteria, Boolean isSuccess) {

		// sale references of applications made from an earlier enquiry
		DetachedCriteria successEnquiry = DetachedCriteria.forClass(Application.class);
		successEnquiry.add(Restrictions.isNotNull("enquiryStudentDetail"));
		successEnquiry.add(Restrictions.eq("saleRefType", ApplicationSaleRefType.ENQUIRED_EARLIER.toString()));
		successEnquiry.setProjection(Projections.property("saleRefId"));

		// Closed (status C), non-deleted enquiries, counted like getOpenEnquiry. The counts are
		// split by whether the enquiry's code appears as a saleRefId in the subquery above.
		Criteria criteria = getCriteria(Enquiry.class);

		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", "C"));

		if (enquiryCountCriteria != null) {

			// The same dashlet filters as getOpenEnquiry: a single dashlet location overrides the
			// list, and dates give a BETWEEN or an open-ended bound.
			if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}

			if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}

			if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(), enquiryCountCriteria.getEndDate()));
			} else if (enquiryCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
			} else if (enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
			}

			if (enquiryCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
			}

			if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
			}

			if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
			}

			if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
			}

			if (enquiryCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
			}
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("enquirySource.id", "sourceEnqId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("user.id", "createdUserId");
		// isSuccess is unboxed and chooses IN or NOT IN against the sale references. The status
		// column is exposed under the matching key, successfullEnquiry or unSuccessfullEnquiry.
		if (isSuccess) {
			criteria.add(Property.forName("code").in(successEnquiry));
			projections.put("status", "successfullEnquiry");
		} else {
			criteria.add(Property.forName("code").notIn(successEnquiry));
			projections.put("status", "unSuccessfullEnquiry");
		}

		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.count("status"), "countEnquiry");

		// Grouping follows the same first-true order as getOpenEnquiry, and location is again
		// dropped from the keys only in category-wise mode.
		if (enquiryCountCriteria.getIsSourceWise()) {
			projections.put("enquirySource.enquirySource", "enquirySourceName");
			projectionList.add(Projections.groupProperty("enquirySource.id"), "sourceEnqId");
		} else if (enquiryCountCriteria.getIsProgramGroupWise()) {
			projections.put("programGroup.groupName", "programGroupName");
			projectionList.add(Projections.groupProperty("programGroup.id"), "programGroupId");
		} else if (enquiryCountCriteria.getIsProgramCategoryWise()) {
			projections.put("programCategory.categoryName", "programCategoryName");
			projectionList.add(Projections.groupProperty("programCategory.id"), "programCategoryId");
		} else if (enquiryCountCriteria.getIsUsersWise()) {
			projections.put("user.printName", "createdUserName");
			projectionList.add(Projections.groupProperty("user.id"), "createdUserId");
		}
		if (!enquiryCountCriteria.getIsProgramCategoryWise()) {
			projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		}
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}


	/**
	 * This method used to get Enquiry List For DashboardReport
	 * 
	 * @param enquiryCountCriteria
	 * @param dataListCriteria
	 * @return data list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria enquiryCountCriteria,
			DataListCriteria dataListCriteria) {
		// The same sale-reference subquery as getClosedEnquiry. It is used only when the status
		// filter asks for successful or unsuccessful closures.
		DetachedCriteria successEnquiry = DetachedCriteria.forClass(Application.class);
		successEnquiry.add(Restrictions.isNotNull("enquiryStudentDetail"));
		successEnquiry.add(Restrictions.eq("saleRefType", ApplicationSaleRefType.ENQUIRED_EARLIER.toString()));
		successEnquiry.setProjection(Projections.property("saleRefId"));
		// Builds the row list behind a dashlet count. It uses the same joins and base filters as
		// getOpenEnquiry and getClosedEnquiry, plus the drill-down ids of the group that was
		// clicked.
		Criteria criteria3 = getCriteria(Enquiry.class);
		criteria3.createAlias("enquiryStudentDetails", "enquiryStudentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enqIntermediateType", "enqIntermediateType",JoinType.LEFT_OUTER_JOIN);
		// Applications and their person are left-joined for the applicant columns, so an enquiry
		// with two applications gives two rows.
		criteria3.createAlias("enquiryStudentDetails.applications", "applications",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("applications.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("assignedToUser", "assignedToUser",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryPriority", "enquiryPriority",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryType", "enquiryType",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("user","user",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquirySource", "source",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("followUpUser","followUpUser",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryStudentDetails.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		if (enquiryCountCriteria != null) {
			if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria3.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}
			if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria3.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}
			if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				criteria3.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(),enquiryCountCriteria.getEndDate()));
			} else if (enquiryCountCriteria.getStartDate() != null) {
				criteria3.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
			} else if (enquiryCountCriteria.getEndDate() != null) {
				criteria3.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
			}
			if (enquiryCountCriteria.getDashletFilterAl() != null) {
				criteria3.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
			}
			if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria3.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
			}
			if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
				criteria3.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
			}
			if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
				criteria3.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
			}
			if (enquiryCountCriteria.getIntakeYearId() != null) {
				criteria3.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
			}
		}
		// The program group and category aliases are created only when their ids are given,
		// because only the restrictions further down use them.
		if (enquiryCountCriteria.getProgramGroupId() != null) {
			criteria3.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		}
		if (enquiryCountCriteria.getProgramCategoryId() != null) {
			criteria3.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		}
		// The drill-down filters below read enquiryCountCriteria outside the null check above, so
		// callers pass a non-null criteria.
		if (enquiryCountCriteria.getAcadmyLocationId() != null) {
			criteria3.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getAcadmyLocationId()));
		}
		if (enquiryCountCriteria.getSourceEnqId() != null) {
			criteria3.add(Restrictions.eq("source.id", enquiryCountCriteria.getSourceEnqId()));
		}
		if (enquiryCountCriteria.getProgramGroupId() != null) {
			criteria3.add(Restrictions.eq("programGroup.id", enquiryCountCriteria.getProgramGroupId()));
		}
		if (enquiryCountCriteria.getProgramCategoryId() != null) {
			criteria3.add(Restrictions.eq("programCategory.id", enquiryCountCriteria.getProgramCategoryId()));
		}
		if (enquiryCountCriteria.getCreatedUserId() != null) {
			criteria3.add(Restrictions.eq("user.id", enquiryCountCriteria.getCreatedUserId()));
		}
		if (enquiryCountCriteria.getProgram1Id() != null) {
			criteria3.add(Restrictions.eq("program.id", enquiryCountCriteria.getProgram1Id()));
		}
		if (enquiryCountCriteria.getBatch1Id() != null) {
			criteria3.add(Restrictions.eq("batch.id", enquiryCountCriteria.getBatch1Id()));
		}
		
		// Status OPEN keeps status O. SUCCESSCLOSE keeps closed enquiries whose code is a sale
		// reference; UNSUCCESSCLOSE keeps closed ones whose code is not. Any other value, or null,
		// keeps every status.
		if (enquiryCountCriteria.getStatus() != null) {

			if (enquiryCountCriteria.getStatus().equals("OPEN")) {
				criteria3.add(Restrictions.eq("status", "O"));
			} else if (enquiryCountCriteria.getStatus().equals("SUCCESSCLOSE")) {
				criteria3.add(Property.forName("code").in(successEnquiry));
				criteria3.add(Restrictions.eq("status", "C"));
			} else if (enquiryCountCriteria.getStatus().equals("UNSUCCESSCLOSE")) {
				criteria3.add(Property.forName("code").notIn(successEnquiry));
				criteria3.add(Restrictions.eq("status", "C"));
			} 
		}
		criteria3.add(Restrictions.eq("whetherDeleted",false ));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "enqId");
		projections.put("code", "enqCode");
		projections.put("enquiryDate", "enquiryDate");
		projections.put("firstName", "enquirerFirstName");
		projections.put("lastName", "enquirerLastName");
		projections.put("enquiryStudentDetails.studentPrintName", "studentName");
		projections.put("enquiryStudentDetails.gender", "gender");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("source.enquirySource", "sourceEnqName");	
		projections.put("phoneNo", "contactNo");
		projections.put("phoneCountryCode", "phoneCountryCode");
		projections.put("followUpUser.printName", "enqOwner");
		projections.put("applications.id", "applicantId");
		projections.put("applications.code", "applicantCode");
		projections.put("person.id", "personId");
		projections.put("enqIntermediateType.type", "enquiryStage");
		projections.put("enqIntermediateType.id", "enquiryStageId");
		projections.put("assignedToUser.id", "assignToUserId");
		projections.put("assignedToUser.printName", "assignToUserName");
		projections.put("enquiryPriority.id", "enqPriorityId");
		projections.put("enquiryPriority.priority", "enqPriorityName");
		projections.put("enquiryType.code", "enqType");
		projections.put("status", "status");
		projections.put("whetherDeleted","whetherDeleted");
		projections.put("enquiryStudentDetails.id", "studentDetailsId");
		ProjectionList projectionList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria3, projections, EnquiryCountModel.class, projectionList);
		
		// Paging is applied only when a page request is given. Otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria3);
		}		
		return executeCriteria(criteria3);
	}


	@Override
	public List<EnquiryDetailsUpdateModel> getOpenEnquiryForLoader(WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission) {
		
		// Exports enquiries for the bulk update loader: one bean per enquiry with enquirer,
		// student, parent, campaign, school, source and owner fields, read through left joins.
		Criteria criteria = this.getCriteria(Enquiry.class);
		criteria.createAlias("campaign","campaign",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew","campaignNew",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool","campaignSchool",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping","campaignSchoolPriorityMapping",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource","enquirySource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails","enquiryStudentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType","enqIntermediateType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation","salutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.fatherSalutation","fatherSalutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses","enquiryAddresses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address","address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByCountryRegionId","countryRegionByCountryRegionId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.city","city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.country","country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.applications","applications",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applications.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedToUser","assignedToUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority","enquiryPriority",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType","enquiryType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user","user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refUser","refUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy","userByRegisteredBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser","followUpUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails","admissionEnquiryDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup","programGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.genderCSM","genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode","enquiryMultipleMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode","enquiryMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment","educationDepartment",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReferrerType","enquiryReferrerType",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		// A null status or O selects open enquiries. Any other value selects closed ones, so "C"
		// and "X" both give status C.
		if(wsEnquiryUpdateModel.getEnquiryStatus() != null && !wsEnquiryUpdateModel.getEnquiryStatus().equals("O")) {
			criteria.add(Restrictions.eq("status", "C"));
		}else {
			criteria.add(Restrictions.eq("status", "O"));			
		}
		
		// Every further filter sits inside this check. With no location ids only the deletion and
		// status filters apply.
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			// isAdmission is unboxed. The location list restricts the requirement's location only
			// for admission loads; for other loads the list enables the filters below without
			// filtering by location itself.
			if(isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
			if(wsEnquiryUpdateModel.getEnquiryType() != null) {
				criteria.add(Restrictions.eq("enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
				// Intake year, part-time flag and mode of delivery are reached through the batch
				// alias of the requirement; the seat type goes through the seat configuration
				// alias.
				criteria.add(Restrictions.in("batch.intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
			}
			if(wsEnquiryUpdateModel.getProgramGroup() != null) {
				criteria.add(Restrictions.eq("programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
				criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())) {
				criteria.add(Restrictions.in("batch.id", wsEnquiryUpdateModel.getBatchId()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())) {
				criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsEnquiryUpdateModel.getSeatTypeId()));
			}
			if(wsEnquiryUpdateModel.getSchoolId() != null) {
				criteria.add(Restrictions.eq("campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
			}
			if(wsEnquiryUpdateModel.getBatchPartTime() != null) {
				criteria.add(Restrictions.eq("batch.batchPartTime", wsEnquiryUpdateModel.getBatchPartTime()));
			}
			if(wsEnquiryUpdateModel.getModeofDeliveryId() != null) {
				criteria.add(Restrictions.eq("batch.modeOfDelivery.id", wsEnquiryUpdateModel.getModeofDeliveryId()));
			}
			if(wsEnquiryUpdateModel.getEnquiryOwner() != null) {
				criteria.add(Restrictions.eq("user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
			}
			if(wsEnquiryUpdateModel.getFollowUpUser() != null) {
				criteria.add(Restrictions.eq("followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
			}
			if(wsEnquiryUpdateModel.getIntermediateType() != null) {
				criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
				criteria.add(Restrictions.in("campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
				criteria.add(Restrictions.in("campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
				criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
				criteria.add(Restrictions.in("enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
				criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
			}
			
	 		// Both date bounds pass through DateUtil.getDateWithOutTime before they are compared.
	 		// The three cases are the same as in the dashlets: both bounds, from only, to only.
	 		if(wsEnquiryUpdateModel.getDateFrom()!=null && wsEnquiryUpdateModel.getDateTo()!=null) {
				criteria.add(Restrictions.between("enquiryDate",DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()),DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
			}else if(wsEnquiryUpdateModel.getDateFrom() !=null) {
				criteria.add(Restrictions.ge("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
			}else if(wsEnquiryUpdateModel.getDateTo() !=null) {
				criteria.add(Restrictions.le("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
			}
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "enquiryCode");
		projections.put("registeredByType", "enquiredBy");
		projections.put("enquiryDate", "enquiryDate");
		
		projections.put("salutation.salutationName", "salutation");
		projections.put("fatherSalutation.salutationName", "fatherSalutation");
		projections.put("firstName", "enquirerFirstName");
		projections.put("middleName", "enquirerMiddleName");
		projections.put("lastName", "enquirerLastName");
		projections.put("primaryeEmailId", "emailId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("phoneNo", "mobileNumber");
		projections.put("phoneCountryCode", "mobileCountryCode");
		projections.put("alternatePhoneNo", "alternateMobileNo");
		projections.put("alternateCountryCode", "alternateMobileCountryCode");
		projections.put("country.countryName", "country");
		projections.put("city.cityName", "city");
		projections.put("countryRegionByCountryRegionId.countryRegionName", "countryRegion");
		projections.put("enquiryStudentDetails.studentDateOfBirth", "studentDateOfBirth");
		projections.put("enquiryStudentDetails.nationalId", "nationalId");
		projections.put("enquiryStudentDetails.isLearnerSACitizen", "isLearnerSACitizen");
		
		projections.put("enquiryStudentDetails.fatherFirstName", "fatherFirstName");
		projections.put("enquiryStudentDetails.fatherLastName", "fatherLastName");
		projections.put("enquiryStudentDetails.fatherPhoneCountryCode","fatherMobileCountryCode");
		projections.put("enquiryStudentDetails.fatherPhoneNo", "fatherMobileNumber");
		projections.put("enquiryStudentDetails.fatherEmailId", "fatherEmail");
		
		projections.put("campaign.campaignName", "campaignName");
		projections.put("campaignNew.campaignType", "campaignType");
		projections.put("campaignNew.campaignName", "newCampaignName");
		projections.put("campaignNew.presentationType", "presentationMediumType");
		projections.put("educationDepartment.value", "educationDepartment");
		projections.put("whetherCompanySponsored", "companySponsored");
		projections.put("enquiryReferrerType.referrerType", "referredBy");
		
		projections.put("whetherReceiveCommunication", "automaticCommunication");
		projections.put("remark", "comment");
		projections.put("enquirySource.enquirySource", "sourceOfEntry");
		projections.put("enquiryMode.value", "modOfEnquiry");
		projections.put("campaignSchool.itemValue", "school");
		projections.put("campaignSchoolPriorityMapping.schoolPriority", "schoolPriority");
		projections.put("user.printName", "enquiryowner");
		
		
		// Grouping by id keeps one row per enquiry despite the collection joins to addresses,
		// students, applications and modes.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, EnquiryDetailsUpdateModel.class);
		
		return executeCriteria(criteria);
	}

		@Override
	public List<Map> getOpenEnquiryByProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria){
		// Open enquiry counts grouped by program, batch and requirement location. It applies the
		// same base filters as getOpenEnquiry and the drill-down ids of getEnquiryList.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		
		if(enquiryCountCriteria!= null) {
			if(enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}
			if(enquiryCountCriteria.getAccessibleProgramIds()!= null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}
			if(enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("enquiryDate",enquiryCountCriteria.getStartDate(),enquiryCountCriteria.getEndDate()));
			}else if(enquiryCountCriteria.getStartDate() !=null) {
				criteria.add(Restrictions.ge("enquiryDate",enquiryCountCriteria.getStartDate()));
			}else if(enquiryCountCriteria.getEndDate() !=null) {
				criteria.add(Restrictions.le("enquiryDate",enquiryCountCriteria.getEndDate()));
			}
			if(enquiryCountCriteria.getDashletFilterAl() !=null) {
				criteria.add(Restrictions.eq("academyLocation.id",enquiryCountCriteria.getDashletFilterAl()));
			}
			if(enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id",enquiryCountCriteria.getProgramId()));
			}
			if(enquiryCountCriteria.getBatchId() !=null && enquiryCountCriteria.getBatchId().size() > 0 ) {
				criteria.add(Restrictions.in("batch.id",enquiryCountCriteria.getBatchId()));
			}
			if(enquiryCountCriteria.getSeatTypeId() !=null &&enquiryCountCriteria.getSeatTypeId().size() > 0 ) {
				criteria.add(Restrictions.in("seatType.id",enquiryCountCriteria.getSeatTypeId()));
			}
			if(enquiryCountCriteria.getIntakeYearId() !=null) {
				criteria.add(Restrictions.eq("intakeYear.id",enquiryCountCriteria.getIntakeYearId()));
			}
			
			
		}
		
		// These drill-down filters read enquiryCountCriteria outside the null check, so callers
		// pass a non-null criteria.
		if(enquiryCountCriteria.getSourceEnqId()!=null) {
			criteria.add(Restrictions.eq("enquirySource.id", enquiryCountCriteria.getSourceEnqId()));
		}
		
		if(enquiryCountCriteria.getProgramGroupId()!=null) {
			criteria.add(Restrictions.eq("programGroup.id", enquiryCountCriteria.getProgramGroupId()));
			
		}
		if(enquiryCountCriteria.getProgramCategoryId()!=null) {
			criteria.add(Restrictions.eq("programCategory.id", enquiryCountCriteria.getProgramCategoryId()));
		}
		
		if(enquiryCountCriteria.getCreatedUserId()!=null) {
			criteria.add(Restrictions.eq("user.id", enquiryCountCriteria.getCreatedUserId()));
			
		}
		if(enquiryCountCriteria.getAcadmyLocationId()!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getAcadmyLocationId()));	
		}
		criteria.add(Restrictions.eq("status", "O"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("status", "openEnquiry");
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("enquirySource.id", "sourceEnqId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("user.id", "createdUserId");
		
		// Program, batch and location are all group keys, so each map is one
		// program-batch-location cell. count("status") counts joined rows.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("status"), "countEnquiry");
		projectionList.add(Projections.groupProperty("program.id"),"programId");
		projectionList.add(Projections.groupProperty("batch.id"),"batchId");
		projectionList.add(Projections.groupProperty("academyLocation.id"),"acadmyLocationId");
		
		DAOUtil.createProjection(criteria,projections, projectionList);
		return executeCriteria(criteria);
	}


    @Override
    public List<Map> getClosedEnquiryByProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria, Boolean isSuccess) {

        // Codes of enquiries that were converted into an application
        DetachedCriteria successEnquiry = DetachedCriteria.forClass(Application.class);
        successEnquiry.add(Restrictions.isNotNull("enquiryStudentDetail"));
        successEnquiry.add(Restrictions.eq("saleRefType", ApplicationSaleRefType.ENQUIRED_EARLIER.toString()));

        successEnquiry.setProjection(Projections.property("saleRefId"));

        // Closed-enquiry counterpart of getOpenEnquiryByProgramBatch. The enquiries are split into
        // successful and unsuccessful by the sale-reference subquery.
        Criteria enquiryCriteria = getCriteria(Enquiry.class);

        enquiryCriteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

        enquiryCriteria.add(Restrictions.eq("status", "C"));
        if (enquiryCountCriteria != null) {

            if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
                enquiryCriteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
            }

            if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
                enquiryCriteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
            }

            if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
                enquiryCriteria.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(), enquiryCountCriteria.getEndDate()));
            } else if (enquiryCountCriteria.getStartDate() != null) {
                enquiryCriteria.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
            } else if (enquiryCountCriteria.getEndDate() != null) {
                enquiryCriteria.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
            }

            if (enquiryCountCriteria.getDashletFilterAl() != null) {
                enquiryCriteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
            }
            if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
                enquiryCriteria.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
            }
            if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
                enquiryCriteria.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
            }
            if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
                enquiryCriteria.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
            }
            if (enquiryCountCriteria.getIntakeYearId() != null) {
                enquiryCriteria.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
            }

        }
        // Source, program group, category, creator and location drill-down ids each add an exact
        // filter when present.
        if (enquiryCountCriteria.getSourceEnqId() != null) {
            enquiryCriteria.add(Restrictions.eq("enquirySource.id", enquiryCountCriteria.getSourceEnqId()));
        }
        if (enquiryCountCriteria.getProgramGroupId() != null) {
            enquiryCriteria.add(Restrictions.eq("programGroup.id", enquiryCountCriteria.getProgramGroupId()));
        }
        if (enquiryCountCriteria.getProgramCategoryId() != null) {
            enquiryCriteria.add(Restrictions.eq("programCategory.id", enquiryCountCriteria.getProgramCategoryId()));
        }
        if (enquiryCountCriteria.getCreatedUserId() != null) {
            enquiryCriteria.add(Restrictions.eq("user.id", enquiryCountCriteria.getCreatedUserId()));
        }
        if (enquiryCountCriteria.getAcadmyLocationId() != null) {
            enquiryCriteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getAcadmyLocationId()));
        }

        enquiryCriteria.add(Restrictions.eq("whetherDeleted", false));
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.academyCode", "acadmyCode");
        projections.put("academyLocation.locationCode", "locationCode");
        projections.put("academyLocation.id", "acadmyLocationId");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("enquirySource.id", "sourceEnqId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programCategory.id", "programCategoryId");
        projections.put("user.id", "createdUserId");

        // isSuccess is unboxed and picks IN or NOT IN, along with the key under which the status
        // column is exposed.
        if (isSuccess) {
            enquiryCriteria.add(Property.forName("code").in(successEnquiry));
            projections.put("status", "successfullEnquiry");
        } else {
            enquiryCriteria.add(Property.forName("code").notIn(successEnquiry));
            projections.put("status", "unSuccessfullEnquiry");
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.count("status"), "countEnquiry");
        projectionList.add(Projections.groupProperty("program.id"), "programId");
        projectionList.add(Projections.groupProperty("batch.id"), "batchId");
        projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");

        DAOUtil.createProjection(enquiryCriteria, projections, projectionList);

        return executeCriteria(enquiryCriteria);
    }

    @Override
    public List<AcademyLocationModel> findAcademyLocation(Long academyId, Long locationId) {
        // Academy locations, optionally filtered by academy and by location. createAlias without a
        // join type makes an inner join, so rows lacking either link are left out. activeStatus
        // comes from the location's status.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy");
        criteria.createAlias("location", "location");
        if (academyId != null) {
            criteria.add(Restrictions.eq("academy.id", academyId));
        }
        if (locationId != null) {
            criteria.add(Restrictions.eq("location.id", locationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyName", "academyName");
        projections.put("locationName", "locationName");
        projections.put("academyLocationName", "academyLocationName");
        projections.put("academy.id", "academyId");
        projections.put("location.id", "locationId");
        projections.put("id", "academyLocationId");
        projections.put("academyCode", "academyCode");
        projections.put("locationCode", "locationCode");
        projections.put("location.status", "activeStatus");

        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyLocationModel.class, projectionList);

        return executeCriteria(criteria);
    }

    @Override
    public Long findPbsId(Long programId, Long batchId) {
        // Id of the first seat configuration of the batch whose seat type id is 1, or null when
        // the batch has none. Without ordering, the first row is whichever the database returns.
        Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("seatType", "seatType");
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("seatType.id", 1l));
        ProgramBatchSeatConfiguration pbsId = (ProgramBatchSeatConfiguration) criteria.setMaxResults(1).uniqueResult();
        if (pbsId != null && pbsId.getId() != null) {
            return pbsId.getId();
        }
        return null;
    }

    @Override
    public List<AcademyLocationModel> findDefaultUserEnquiry(Long academyLocationId, Long enquiryTypeId) {
        // Default-user ids for a location, optionally for one enquiry type, returned in
        // AcademyLocationModel.enqDefaultUser. Without a type every default user of the location
        // is listed.
        Criteria criteria = getCriteria(EnquiryDefaultUser.class);
        if (enquiryTypeId != null) {
            criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
        }
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("defaultUser.id", "enqDefaultUser");

        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyLocationModel.class, projectionList);

        return executeCriteria(criteria);
    }

    @Override
    public List<EnquiryMode> findEnquiryMode(String query) {
        // Enquiry modes whose value contains the query, ignoring case, or all modes when the query
        // is null, sorted by value ascending.
        Criteria criteria = getCriteria(EnquiryMode.class);

        if (query != null) {
            criteria.add(Restrictions.ilike("value", query, MatchMode.ANYWHERE));
        }

        criteria.addOrder(Order.asc("value"));

        return executeCriteria(criteria);
    }

    @Override
    public EnquiryMode findEnquiryModeByValue(String enquiryModeValue) {
        // First enquiry mode whose value equals the given text exactly, or null.
        Criteria criteria = getCriteria(EnquiryMode.class);

        criteria.add(Restrictions.eq("value", enquiryModeValue));
        criteria.setMaxResults(1);

        return (EnquiryMode) criteria.uniqueResult();
    }

    @Override
    public NameValueModel findEnquiryByEnquiryCode(String code) {
        // Id and code of the first enquiry with this code. A null code leaves the query
        // unrestricted, so some enquiry is returned.
        Criteria criteria = getCriteria(Enquiry.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (null != code) {
            criteria.add(Restrictions.eq("code", code));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "code");
        criteria.setMaxResults(1);

        DAOUtil.createProjection(criteria, projections);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public List<LeadSummaryReportModel> leadSummaryReport(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {

        // Native SQL lead summary per campus and grade for one intake year. Each count uses
        // count(distinct case when … then id end): the CASE yields NULL for rows that do not
        // match, COUNT ignores NULL, and DISTINCT cancels the repetition from one-to-many joins.
        // An enquiry joined to three addresses therefore counts once.
        StringBuilder sql
                = new StringBuilder("select concat(T12.academyName, '-',    T12.locationName) as brandCampusName,   T15.programName as gradeName, ");
        sql.append("count(distinct T1.id) as totalLead,");
        sql.append("count(distinct (case when T1.status='O' then T1.id         else null         end)) as openLead,");
        sql.append("     count(distinct case             when T1.status='C' then T1.id             else null         end) as closeLead, ");
        // qualifiedLead, contactedLead and the last column count enquiries by the fixed
        // intermediate-stage ids 1, 2 and 3 respectively.
        sql.append(" count(distinct case     when T1.enqIntermediateStageId=1 then T1.id            else null         end) as qualifiedLead,");
        sql.append("   count(distinct case         when T1.enqIntermediateStageId=2 then T1.id          else null        end) as contactedLead,");
        // successfullyCloseLead counts closed enquiries with a joined application whose saleRefId
        // equals the enquiry code and whose student detail is the enquiry's.
        // unSuccessfullyCloseLead counts closed enquiries that joined no application row at all.
        sql.append("   count(distinct case             when T1.code=T23.saleRefId             and T4.id=T23.enquiryStudentDetailId       and T1.status='C' then T1.id            else null         end) as successfullyCloseLead,");
        sql.append("  count(distinct case      when T23.enquiryStudentDetailId is null    and T1.status='C' then T1.id      else null      end) as unSuccessfullyCloseLead,");
        // notInterestedLead counts distinct closure-reason rows (enqClose.id) with reason id 2.
        // The next column instead counts enquiries whose closure reason id is 3.
        sql.append("  count(distinct case     when enqClose.closureReasonId=2 then enqClose.id        else null    end) as notInterestedLead,");
        sql.append("    count(distinct case           when enqClose.closureReasonId=3 then T1.id             else null         end) as couldnNotContactLead,");
        // The target is read straight from manage_target, matched on intake year, program and
        // location, and is not aggregated.
        sql.append(" mt.enquiryTarget as targetTotalDatabaseLeads,");
        sql.append("T12.id as academyLocationId,");
        sql.append("T15.id as programId,");
        sql.append("T31.itemCode as intakeYearCode ,");
        sql.append("   count(distinct case  when T1.enqIntermediateStageId=3 then T1.id  else null end) as notContactedLead ");
        sql.append(" from   enquiry T1  ");
        sql.append("LEFT JOIN   enq_intermediate_type T7  ON T7.id = T1.enqIntermediateStageId ");
        sql.append("LEFT JOIN   users T5    ON T5.id = T1.userId  ");
        sql.append("LEFT JOIN  enq_student_details T4   ON T4.enquiryId = T1.id  ");
        sql.append("LEFT JOIN   enq_closure_reason enqClose   on T4.id=enqClose.enqStudentDetailsId   ");
        sql.append("LEFT JOIN enq_priority T10   ON T10.id = T1.enqPriorityId  ");
        sql.append("LEFT JOIN  enquiry_type T3    ON T3.id = T1.enquiryTypeId  ");

        sql.append("LEFT JOIN  users T22    ON T22.id = T1.followUpUser  ");
        sql.append("LEFT JOIN   enquiry_source T21  ON T21.id = T1.enquirySourceId ");
        sql.append("LEFT JOIN   users T29   ON T29.id = T1.assignedToUserId ");
        sql.append("LEFT JOIN  enquiry_student_address T32  ON T32.enqStudentDetailsId = T4.id  ");
        sql.append("LEFT JOIN   admission_enq_details T11     ON T11.enqStudentDetailsId = T4.id ");
        sql.append("LEFT JOIN   application T23     ON T23.enquiryStudentDetailId = T4.id ");
        sql.append("LEFT JOIN   address T33      ON T33.id = T32.addressId  ");
        sql.append("LEFT JOIN   academy_location T12   ON T12.id = T11.academyLocationId ");
        sql.append("LEFT JOIN   programs T15    ON T15.id = T11.programId ");
        sql.append("LEFT JOIN   batches T17    ON T17.id = T11.batchId ");
        sql.append("LEFT JOIN   applicant_person T26   ON T26.id = T23.applicantPersonId  ");
        sql.append("LEFT JOIN    application_program T24      ON T24.applicationId = T23.id  ");
        sql.append("LEFT JOIN    city T34     ON T34.id = T33.cityId  ");

        sql.append("LEFT JOIN    locations T14     ON T14.id = T12.locationId  ");
        sql.append("LEFT JOIN   academies T13    ON T13.id = T12.academyId ");
        sql.append("LEFT JOIN    intake_year T31             ON T31.id = T17.intakeYearId ");
        sql.append("LEFT JOIN    admission T25             ON T25.applicationProgramId = T24.id ");
        sql.append("LEFT JOIN   students T27             ON T27.userId = T25.studentId ");
        sql.append("    LEFT JOIN        prog_batch_seat_config T30             ON T30.id = T25.programBatchSeatConfigId  ");
        sql.append("       LEFT JOIN        persons T28             ON T28.id = T27.personId  ");
        sql.append("       left join  manage_target mt   on T17.intakeYearId=mt.intakeYearId    "
                + "and T15.id=mt.programId  and T12.id=mt.academyLocationId   ");

        // intakeYearId is always appended, so it must be non-null for the SQL to be complete.
        // Group and category ids are appended as Long values, while the dates use named parameters
        // bound after the SQL is built.
        sql.append(" where T11.whetherDeleted = false and T1.whetherDeleted = false and  T17.intakeYearId= " + intakeYearId);
        if (programGroupId != null) {
            sql.append(" and T15.programGroupId= " + programGroupId);
        }
        if (programCategoryId != null) {
            sql.append(" and  T15.programCategoryId= " + programCategoryId);
        }
        boolean hasStartDate = startDate != null && !startDate.equals("");
        boolean hasEndDate = endDate != null && !endDate.equals("");
        // A date condition is appended only for a non-empty string, and the same flag later
        // decides whether the parameter is bound. Binding a name absent from the SQL would fail,
        // so the two stay in step.
        if (hasStartDate) {
            sql.append(" and T1.enquiryDate >= :startDate");
        }
        if (hasEndDate) {
            sql.append(" and T1.enquiryDate <= :endDate");
        }
        // Builds the IN list by joining the ids with commas and cutting the last comma: [4, 9]
        // becomes "4,9," and then "4,9". An empty list adds no location condition; the list itself
        // must not be null.
        if (academyLocationIds.size() > 0) {
            String acadLocIds = "";
            for (Long id : academyLocationIds) {
                acadLocIds = acadLocIds + id + ",";
            }
            acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
            String condition = " and T11.academyLocationId in (" + acadLocIds + ")";
            sql.append(condition);
        }
        // Rows group by campus name and requirement program. The result columns are then read by
        // position, so the select order above must match the indexes below.
        sql.append(" group by brandCampusName,T11.programId ");
        Query query = getSQLQueryObject(sql.toString());
        if (hasStartDate) {
            // The dates are bound as the strings the caller gave, so their format must be one the
            // database compares correctly with enquiryDate.
            query.setParameter("startDate", startDate);
        }
        if (hasEndDate) {
            query.setParameter("endDate", endDate);
        }

        // Each column is null-checked, and numbers go through toString and parseLong, so any
        // integral type the driver returns is accepted.
        List<Object[]> rows = query.list();
        List<LeadSummaryReportModel> data = new ArrayList<>();
        for (Object[] row : rows) {
            LeadSummaryReportModel lead = new LeadSummaryReportModel();
            if (row[0] != null) {
                lead.setBrandCampusName(row[0].toString());
            }
            if (row[1] != null) {
                lead.setGradeName(row[1].toString());
            }
            if (row[2] != null) {
                lead.setTotalLead(Long.parseLong(row[2].toString()));
            }
            if (row[3] != null) {
                lead.setOpenLead(Long.parseLong(row[3].toString()));
            }
            if (row[4] != null) {
                lead.setCloseLead(Long.parseLong(row[4].toString()));
            }
            if (row[5] != null) {
                lead.setQualifiedLead(Long.parseLong(row[5].toString()));
            }
            if (row[6] != null) {
                lead.setContactedLead(Long.parseLong(row[6].toString()));
            }
            if (row[7] != null) {
                lead.setSuccessfullyCloseLead(Long.parseLong(row[7].toString()));
            }
            if (row[8] != null) {
                lead.setUnSuccessfullyCloseLead(Long.parseLong(row[8].toString()));
            }
            if (row[9] != null) {
                lead.setNotInterestedLead(Long.parseLong(row[9].toString()));
            }
            if (row[10] != null) {
                lead.setCouldnNotContactLead(Long.parseLong(row[10].toString()));
            }
            if (row[11] != null) {
                lead.setTargetTotalDatabaseLeads(Long.parseLong(row[11].toString()));
            }
            if (row[12] != null) {
                lead.setAcademyLocationId(Long.parseLong(row[12].toString()));
            }
            if (row[13] != null) {
                lead.setProgramId(Long.parseLong(row[13].toString()));
            }
            // Index 14 is the intake year code, kept as text. Index 15, the last column, is the
            // count for stage id 3.
            if (row[14] != null) {
                lead.setIntakeYearCode(row[14].toString());
            }
            if (row[15] != null) {
                lead.setNotContactedLead(Long.parseLong(row[15].toString()));
            }

            data.add(lead);
        }

        return data;
    }

    @Override
    public List<LeadSummaryReportModel> previousYearLead(Long currentYearIntakeId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {
        // Previous-year lead count per campus and grade. It counts admission requirements whose
        // batch belongs to the intake year with itemCode one less than the current year's, taking
        // the highest id if several share that code; itemCode 25 gives the year with itemCode 24.
        StringBuilder sql = new StringBuilder("select concat(al.academyName,'-',al.locationName) as brandCampusName,p.programName as gradeName, ");
        sql.append("count(*) as previousYearLead");
        sql.append(" from  admission_enq_details a ");
        sql.append(" left join enq_student_details s on a.enqStudentDetailsId=s.id ");
        sql.append(" left join academy_location al on a.academyLocationId=al.id ");
        sql.append(" left join programs p on a.programId=p.id ");
        sql.append(" left join enquiry e on s.enquiryId=e.id ");
        // Batches join on both program and batch id, so a batch must belong to the requirement's
        // program to count.
        sql.append(" left join batches b on p.id=b.programId  and b.id=a.batchId ");
        sql.append(" where a.whetherDeleted = false and e.whetherDeleted = false and b.intakeYearId=(select max(id) from intake_year where itemCode=(select itemCode from intake_year where id=" + currentYearIntakeId + ")-1)");
        if (programGroupId != null) {
            sql.append(" and p.programGroupId= " + programGroupId);
        }
        if (programCategoryId != null) {
            sql.append(" and  p.programCategoryId= " + programCategoryId);
        }
        // Same comma-joined location list as in leadSummaryReport, here applied to the enquiry's
        // own location.
        if (academyLocationIds.size() > 0) {
            String acadLocIds = "";
            for (Long id : academyLocationIds) {
                acadLocIds = acadLocIds + id + ",";
            }
            acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
            String condition = " and e.academyLocationId in (" + acadLocIds + ")";
            sql.append(condition);
        }
        // Groups by location and program ids while selecting the names derived from them. The
        // columns are read by position: campus name, grade name, count.
        sql.append(" group by a.academyLocationId,a.programId ");
        Query query = getSQLQueryObject(sql.toString());

        List<Object[]> rows = query.list();
        List<LeadSummaryReportModel> data = new ArrayList<>();
        for (Object[] row : rows) {
            LeadSummaryReportModel lead = new LeadSummaryReportModel();
            if (row[0] != null) {
                lead.setBrandCampusName(row[0].toString());
            }
            if (row[1] != null) {
                lead.setGradeName(row[1].toString());
            }
            if (row[2] != null) {
                lead.setPreviousYearLead(Long.parseLong(row[2].toString()));
            }

            data.add(lead);
        }
        return data;
    }


	@Override
	public List<LeadSummaryReportModel> getCurrentWeekLead(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {

		// FOR MYSQL Connection
		StringBuilder sql = new StringBuilder("select concat(al.academyName,'-',al.locationName) as brandCampusName,p.programName as gradeName, ");
		// Counts leads of one intake year per campus and grade whose enquiry date falls on or
		// after the first day of the current week. That day comes from the weekStart of the
		// organization's calendar.
		sql.append("count(*) as currentWeekLead");

		sql.append(" from  admission_enq_details a ");
		sql.append(" left join enq_student_details s on a.enqStudentDetailsId=s.id ");
		sql.append(" left join academy_location al on a.academyLocationId=al.id ");
		sql.append(" left join programs p on a.programId=p.id ");
		sql.append(" left join enquiry e on s.enquiryId=e.id ");
		sql.append(" left join batches b on p.id=b.programId  and b.id=a.batchId ");

		sql.append(" where a.whetherDeleted = false and e.whetherDeleted = false and b.intakeYearId=" + intakeYearId);

		sql.append(" and e.enquiryDate >=((");
		// MySQL WEEKDAY gives 0 for Monday through 6 for Sunday, and the CASE numbers the
		// week-start day the same way. Subtracting their difference from today lands on the week
		// start: on a Wednesday (2) with a MONDAY start (0) it is today minus 2 days, and with a
		// TUESDAY start (1) today minus 1.
		sql.append(" select date_sub(current_date(), interval WEEKDAY(current_date())  - ");
		sql.append("( case when weekStart = 'MONDAY' then 0 ");
		sql.append(" when weekStart = 'TUESDAY' then 1 when weekStart = 'WEDNESDAY' then 2 ");
		sql.append(" when weekStart = 'THURSDAY' then 3 when weekStart = 'FRIDAY' then 4 ");
		sql.append(" when weekStart = 'SATURDAY' then 5 end) day)as currentWeekDate ");
		sql.append(" from(select c.weekStart from organizations o join calendars c on o.calendarId=c.id)as d))");

		if (programGroupId != null) {
			sql.append(" and p.programGroupId= " + programGroupId);
		}
		if (programCategoryId != null) {
			sql.append(" and  p.programCategoryId= " + programCategoryId);
		}
		boolean hasStartDate = startDate != null && !startDate.equals("");
		boolean hasEndDate = endDate != null && !endDate.equals("");
		// Optional start and end dates narrow the range further, with the same append-then-bind
		// pairing as the other lead queries.
		if (hasStartDate) {
			sql.append(" and e.enquiryDate >=:startDate");
		}
		if (hasEndDate) {
			sql.append(" and e.enquiryDate <=:endDate");
		}
		if (academyLocationIds.size() > 0) {
			String acadLocIds = "";
			for (Long id : academyLocationIds) {
				acadLocIds = acadLocIds + id + ",";
			}
			acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
			String condition = " and e.academyLocationId in (" + acadLocIds + ")";
			sql.append(condition);
		}
		sql.append(" group by a.academyLocationId,a.programId ");

		// The columns are read by position: campus name, grade name and the count, stored as
		// currentWeekLead.
		Query query = getSQLQueryObject(sql.toString());
		if (hasStartDate) {
			query.setParameter("startDate", startDate);
		}
		if (hasEndDate) {
			query.setParameter("endDate", endDate);
		}
		List<Object[]> rows = query.list();
		List<LeadSummaryReportModel> data = new ArrayList<>();
		for (Object[] row : rows) {
			LeadSummaryReportModel lead = new LeadSummaryReportModel();
			if (row[0] != null) {
				lead.setBrandCampusName(row[0].toString());
			}
			if (row[1] != null) {
				lead.setGradeName(row[1].toString());
			}

			if (row[2] != null) {
				lead.setCurrentWeekLead(Long.parseLong(row[2].toString()));
			}
			data.add(lead);
		}
		return data;
	}

	@Override
	public List<LeadSummaryReportModel> getPreviousWeekLead(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {

		// FOR MYSQL Connection
		StringBuilder sql = new StringBuilder("select concat(al.academyName,'-',al.locationName) as brandCampusName,p.programName as gradeName, ");
		// Previous-week leads: enquiry dates from seven days before the current week start up to,
		// but not including, that start. On a Wednesday with a MONDAY start this is from today
		// minus 9 days to before today minus 2 days.
		sql.append("count(*) as previousWeekLead");

		sql.append(" from  admission_enq_details a ");
		sql.append(" left join enq_student_details s on a.enqStudentDetailsId=s.id ");
		sql.append(" left join academy_location al on a.academyLocationId=al.id ");
		sql.append(" left join programs p on a.programId=p.id ");
		sql.append(" left join enquiry e on s.enquiryId=e.id ");
		sql.append(" left join batches b on p.id=b.programId  and b.id=a.batchId ");

		sql.append(" where b.intakeYearId=" + intakeYearId);
		sql.append(" and e.enquiryDate < ((");
		sql.append(" select date_sub(current_date(), interval WEEKDAY(current_date())   - ");
		sql.append("( case when weekStart = 'MONDAY' then 0 ");
		sql.append(" when weekStart = 'TUESDAY' then 1 when weekStart = 'WEDNESDAY' then 2 ");
		sql.append(" when weekStart = 'THURSDAY' then 3 when weekStart = 'FRIDAY' then 4 ");
		sql.append(" when weekStart = 'SATURDAY' then 5 end) day)as currentWeekDate ");
		sql.append(" from(select c.weekStart from organizations o join calendars c on o.calendarId=c.id)as d))");

		sql.append(" and e.enquiryDate >=((");
		// The lower bound adds 7 to the weekday before subtracting the start offset, moving back
		// exactly one week from the current week start.
		sql.append(" select date_sub(current_date(), interval WEEKDAY(current_date())  + 7 - ");
		sql.append("( case when weekStart = 'MONDAY' then 0 ");
		sql.append(" when weekStart = 'TUESDAY' then 1 when weekStart = 'WEDNESDAY' then 2 ");
		sql.append(" when weekStart = 'THURSDAY' then 3 when weekStart = 'FRIDAY' then 4 ");
		sql.append(" when weekStart = 'SATURDAY' then 5 end) day)as currentWeekDate ");
		sql.append(" from(select c.weekStart from organizations o join calendars c on o.calendarId=c.id)as d))");

		if (programGroupId != null) {
			sql.append(" and p.programGroupId= " + programGroupId);
		}
		if (programCategoryId != null) {
			sql.append(" and  p.programCategoryId= " + programCategoryId);
		}
		boolean hasStartDate = startDate != null && !startDate.equals("");
		boolean hasEndDate = endDate != null && !endDate.equals("");
		if (hasStartDate) {
			sql.append(" and e.enquiryDate >=:startDate");
		}
		if (hasEndDate) {
			sql.append(" and e.enquiryDate <=:endDate");
		}
		if (academyLocationIds.size() > 0) {
			String acadLocIds = "";
			for (Long id : academyLocationIds) {
				acadLocIds = acadLocIds + id + ",";
			}
			acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
			String condition = " and e.academyLocationId in (" + acadLocIds + ")";
			sql.append(condition);
		}
		sql.append(" group by a.academyLocationId,a.programId ");

		Query query = getSQLQueryObject(sql.toString());
		if (hasStartDate) {
			query.setParameter("startDate", startDate);
		}
		if (hasEndDate) {
			query.setParameter("endDate", endDate);
		}
		// The count is stored as previousWeekLead; campus and grade names come from the first two
		// columns.
		List<Object[]> rows = query.list();
		List<LeadSummaryReportModel> data = new ArrayList<>();
		for (Object[] row : rows) {
			LeadSummaryReportModel lead = new LeadSummaryReportModel();
			if (row[0] != null) {
				lead.setBrandCampusName(row[0].toString());
			}
			if (row[1] != null) {
				lead.setGradeName(row[1].toString());
			}

			if (row[2] != null) {
				lead.setPreviousWeekLead(Long.parseLong(row[2].toString()));
			}
			data.add(lead);
		}
		return data;
	}

	@Override
	public List<LeadSummaryReportModel> getManageTarget(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {
		// Targets summed per program and location from manage_target, for the optional group,
		// category, intake year and locations. The location list must not be null.
		Criteria criteria = getCriteria(ManageTarget.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if (academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("program.programName", "gradeName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("intakeYear.value", "intakeYearCode");

		ProjectionList projectionList = Projections.projectionList();
		// The sum of enquiryTarget is the target. Grouping by program and location gives one
		// target per pair, summed across intake years unless one is given.
		projectionList.add(Projections.sum("enquiryTarget"), "targetTotalDatabaseLeads");
		projectionList.add(Projections.groupProperty("program.id"));
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, LeadSummaryReportModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<EnquiryReportModel> getEnquiryEducationReport(List<Long> enquiryIdList) {

		// Education export: one row per non-deleted exam detail of each enquiry, added to the
		// common export columns.
		Criteria criteria = getCriteria(Enquiry.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		setCommonCriteriaAndProjectionForExportReport(criteria, projections);

		criteria.createAlias("enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);

		// whetherDeleted is tested on the left-joined exam alias, so enquiries with no exam row
		// also drop out, because a null column never equals false.
		criteria.add(Restrictions.eq("enquiryExamsDetails.whetherDeleted", Boolean.FALSE));

		// A null or empty id list exports every enquiry.
		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}
		projections.put("enquiryExamsDetails.id", "examId");
		projections.put("examPassed.value", "examPassed");
		projections.put("enquiryExamsDetails.examConductedBy", "boardUniversity");
		projections.put("enquiryExamsDetails.instituteName", "institution");
		projections.put("enquiryExamsDetails.specialization", "specialization");
		projections.put("enquiryExamsDetails.yearOfExamination", "yearOfExamination");
		projections.put("enquiryExamsDetails.gradeMark", "gradeType");
		projections.put("enquiryExamsDetails.marksOrGradeObtained", "obtainedMarksGrade");
		projections.put("enquiryExamsDetails.maximumMarks", "maxMarksGrade");
		projections.put("enquiryExamsDetails.percentage", "gpaPercentage");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		List<EnquiryReportModel> result = executeCriteria(criteria);

		return result;
	}

	@Override
	public List<EnquiryReportModel> getEnquiryAdmissionRequirementReport(List<Long> enquiryIdList) {

		// Admission-requirement export. The inner join keeps only enquiries with a non-deleted
		// requirement, one row per requirement, ordered by enquiry id.
		Criteria criteria = getCriteria(Enquiry.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		setCommonCriteriaAndProjectionForExportReport(criteria, projections);

		// This path starts from the enquiryStudentDetails alias made by the common setup, which
		// therefore has to run first.
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason.closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}

		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));

		criteria.addOrder(Order.asc("id"));

		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.printName", "batch");
		projections.put("seatType.seatName", "seatType");
		projections.put("enquiryClosureReason.closureDate", "closureDate");
		projections.put("enquiryClosureReason.id", "enquiryClosureReasonId");
		projections.put("enquiryReOpenReason.id", "enquiryReOpenReasonId");
		projections.put("enquiryReOpenReason.reopenDate", "enquiryReopenDate");

		projections.put("programBatchSeatConfiguration.id", "enquiryPBSTId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<EnquiryReportModel> getEnquiryFollowUpReport(List<Long> enquiryIdList) {

		// Follow-up export. The inner join keeps only enquiries with follow-ups, one row per
		// follow-up, with the enquiry's current stage and priority repeated on each.
		Criteria criteria = getCriteria(Enquiry.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		setCommonCriteriaAndProjectionForExportReport(criteria, projections);

		criteria.createAlias("enquiryFollowUps", "enquiryFollowUps", JoinType.INNER_JOIN);

		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}
		projections.put("enquiryFollowUps.followUpDate", "plannedFollowUpDate");
		projections.put("enquiryFollowUps.actualFollowUpDate", "actualFollowUpDate");
		projections.put("enqIntermediateType.type", "followUpStage");
		projections.put("enquiryPriority.priority", "followUpPriority");
		projections.put("enquiryFollowUps.remark", "followUpRemarks");
		projections.put("enquiryFollowUps.id", "followupId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<EnquiryReportModel> getClosureDetailsReport(List<Long> enquiryIdList) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Closure export: one row per closure record that has a reason, newest closure date first.
		Criteria criteria = getCriteria(Enquiry.class);
		setCommonCriteriaAndProjectionForExportReport(criteria, projections);
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryClosureReasons.closureReason", "closureReason", JoinType.INNER_JOIN);
		criteria.addOrder(Order.desc("enquiryClosureReasons.closureDate"));

		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}

		projections.put("enquiryClosureReasons.closureDate", "closureDetailsClosureDate");
		projections.put("closureReason.reasonCode", "closureReason");
		projections.put("enquiryClosureReasons.reasonRemark", "closureRemarks");
		projections.put("enquiryClosureReasons.id", "enquiryClosureId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Adds the joins and columns shared by the four export reports. It must run before the
	 * report-specific aliases, which build on enquiryStudentDetails, and no caller may create
	 * again an alias made here. The collection joins to applications, their programs, admission
	 * details and admissions repeat an enquiry's row for each combination.
	 */
	public void setCommonCriteriaAndProjectionForExportReport(Criteria criteria, Map<String, String> projections) {

		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqMode", "enqMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.applications", "applications", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applications.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "enquiryId");
		projections.put("code", "enquiryCode");
		projections.put("enquiryDate", "enquiryDate");
		projections.put("printName", "enquirerName");
		projections.put("phoneCountryCode", "mobileCountryCode");
		projections.put("phoneNo", "mobileNo");
		projections.put("primaryeEmailId", "enquirerEmail");
		projections.put("enquiryStudentDetails.studentPrintName", "prospectiveStudentName");
		projections.put("enquiryStudentDetails.studentDateOfBirth", "dob");
		projections.put("user.firstName", "owner");
		projections.put("status", "enquiryStatus");
		// The mode column comes from enquiryMultipleMode, so an enquiry with several modes gives
		// one row per mode.
		projections.put("enquiryMode.value", "modeOfEnquiry");
		projections.put("enquirySource.enquirySource", "source");
		projections.put("enqIntermediateType.type", "enquiryStage");
		projections.put("enquiryPriority.priority", "enquiryPriority");
		projections.put("followUpUser.firstName", "followupUser");
		projections.put("applications.code", "applicationId");
		projections.put("admissions.code", "admissionId");

		// programBatchSeatConfiguration2 is the seat configuration of the application's admission
		// detail. It has its own name so it does not clash with the requirement-level
		// programBatchSeatConfiguration alias a report adds.
		projections.put("programBatchSeatConfiguration2.id", "applicationPBTSId");
		projections.put("genderCSM.value", "gender");
	}

	@Override
	public List<WSVisitorNameValue> findVisitorEnquirer(String codeOrName) {
		// Visitor lookup: enquiries whose code or student print name contains the text, ignoring
		// case, with id, code, student name and phone. There is one row per student detail.
		Criteria criteria = getCriteria(Enquiry.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);

		if (null != codeOrName) {
			criteria.add(Restrictions.or(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE), Restrictions.ilike("enquiryStudentDetails.studentPrintName", codeOrName, MatchMode.ANYWHERE)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("enquiryStudentDetails.studentPrintName", "value");
		projections.put("phoneCountryCode", "countryCode");
		projections.put("phoneNo", "mobileNo");

		DAOUtil.createProjection(criteria, projections);

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSVisitorNameValue.class);

		return executeCriteria(criteria);

	}

	@Override
	public void deleteEnquiryMultipleMode(Long enquiryId) {
		// Bulk HQL delete of every mode row of the enquiry. It runs straight against the database,
		// so EnquiryMultipleMode objects already loaded in the session are not updated. A null id
		// does nothing.
		if (enquiryId != null) {
			String hql = "DELETE FROM EnquiryMultipleMode a  WHERE a.enquiry.id =:enquiryId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("enquiryId", enquiryId);
			query.executeUpdate();
		}
	}

/**
 * Data-access methods for enquiries: lookups of applicant sign-up details, earlier-enquiry checks,
 * school priority and new school lists, sales and admission enrollment reports,
 * and enquiry status and code searches.
 */

	/**
	 * Find the applicant/student details(Name, mobile, email) of the enquiry
	 */
	@Override
	public WSApplicantNewSignUpBuzzModel findEnqInfo(String code, String emailId) {
		// Inner joins require a student detail and an admission requirement with location,
		// program, seat configuration, seat type, batch and intake year. Mode of delivery and
		// registration type may be absent.
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.program", "program", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admissionEnquiryDetails.registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		c.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.INNER_JOIN);
		c.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		
		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> properties = DAOUtil.getProjectionInstance();
				
		properties.put("enquiryStudentDetails.id", "enquiryStudentDetailId");
		properties.put("admissionEnquiryDetails.id", "admissionEnquiryDetailId");
		properties.put("enquiryStudentDetails.studentFirstName", "firstName");
		properties.put("enquiryStudentDetails.studentMiddleName", "middleName");
		properties.put("enquiryStudentDetails.studentLastName", "lastName");
		properties.put("admissionEnquiryDetails.modeofDelivery", "modeofDelivery");		
		properties.put("admissionEnquiryDetails.batchPartTime", "batchPartTime");		
		properties.put("academyLocation.id", "academyLocationId");
		properties.put("program.id", "programId");
		properties.put("batch.id", "batchId");	
		properties.put("seatType.id", "seatTypeId");

		properties.put("enquiryStudentDetails.mobileCountryCode", "mobileCountryCode");
		properties.put("enquiryStudentDetails.mobileNumber", "mobileNumber");
		properties.put("enquiryStudentDetails.alternateMobileCountryCode", "alternateMobileCountryCode");
		
		properties.put("enquiryStudentDetails.alternateMobileNo", "alternateMobileNo");
		properties.put("enquiryStudentDetails.emailId", "emailId");
		
		properties.put("enquiryStudentDetails.studentDateOfBirth", "dateOfBirth");
		properties.put("enquiryStudentDetails.isLearnerSACitizen", "isLearnerSACitizen");
		properties.put("enquiryStudentDetails.nationalId", "nationalId");
		DAOUtil.createProjection(c, properties);
		DAOUtil.transformResultListToBeanClass(c, properties, WSApplicantNewSignUpBuzzModel.class);
		
		// Only the first joined row is kept, so for several students or requirements uniqueResult
		// returns one of them rather than failing.
		c.setMaxResults(1);
		return (WSApplicantNewSignUpBuzzModel) c.uniqueResult();
	}

	/**
	 * Find the enquiry detail id for given national id, email and mobile number
	 */
	@Override
	public List<NameValueModel> findEnquiryIdForEnquiredEarlier(String nationalId, String emailId, String mobileNumberStr, List<Long> academyLocationIdsForAdmissionDetailList, String callFromStr) {
		// Program, batch and seat configuration aliases use the default inner join, so only
		// enquiries whose requirement has all three are found.
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admissionEnquiryDetails.program", "program");
		c.createAlias("admissionEnquiryDetails.batch", "batch");
		c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		if((academyLocationIdsForAdmissionDetailList != null && !academyLocationIdsForAdmissionDetailList.isEmpty())) {
			// The location filter goes through the program's location, not the requirement's or
			// the enquiry's.
			c.createAlias("program.academyLocation", "academyLocation");
			c.add(Restrictions.in("academyLocation.id", academyLocationIdsForAdmissionDetailList));
		}
		
		// The national id is always part of the match, whatever the call source.
		c.add(Restrictions.eq("enquiryStudentDetails.nationalId", nationalId));
		
		//For FSB calls, also filter on email and mobile number only when they are given
		if(callFromStr != null && callFromStr.equals("FSB")) {
			// For FSB calls, an empty or null email or mobile adds no condition, so the national
			// id alone can decide.
			if(emailId != null && !emailId.isEmpty()) {
				c.add(Restrictions.eq("enquiryStudentDetails.emailId", emailId));
			}
			if(mobileNumberStr != null && !mobileNumberStr.isEmpty()) {
				c.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumberStr));
			}
		}		
		//Find the enquiry based on Email and mobile number
		else {
			// For any other caller both email and mobile must match as given.
			c.add(Restrictions.eq("enquiryStudentDetails.emailId", emailId));
			c.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumberStr));
		}		
		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		
		properties.put("id", "id");
		properties.put("code", "code");
		properties.put("printName", "value");		
		
		DAOUtil.createProjection(c, properties);
		DAOUtil.transformResultListToBeanClass(c, properties, NameValueModel.class);
						
		return executeCriteria(c);
	}

	/**
	 * Find the list of priorities of schools for the applicant
	 */
	@Override
	public List<WSNameValue> findSchoolPriority(Long academyLocationId, Long campaignId, String query, List<Long> schoolIds, List<Long> inteakeYearIdList) {
		// Distinct school priorities available to a campaign's schools, sorted ascending. Grouping
		// by the priority value returns each one once.
		Criteria c = getCriteria(CampaignSchoolMapping.class);
		c.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		// Inner joins require the campaign to have an intake year and the school a priority
		// mapping with an intake year and a location.
		c.createAlias("campaignNew.intakeYear", "campaignNewIntakeYear", JoinType.INNER_JOIN);
		
		c.createAlias("campaignSchool", "campaignSchool", JoinType.INNER_JOIN);
		c.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping", JoinType.INNER_JOIN);
		c.createAlias("campaignSchoolPriorityMapping.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("campaignSchoolPriorityMapping.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		if (academyLocationId != null) {
			c.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (query != null && StringUtils.isNotBlank(query)) {
			c.add(Restrictions.ilike("campaignSchoolPriorityMapping.schoolPriority", query, MatchMode.ANYWHERE));
		}		
		
		if (schoolIds != null && !schoolIds.isEmpty()) {
			c.add(Restrictions.in("campaignSchool.id", schoolIds));
		}		
		if (inteakeYearIdList != null && !inteakeYearIdList.isEmpty()) {
			c.add(Restrictions.in("intakeYear.id", inteakeYearIdList));
		}
		//Restricted with given Campaign 
		if (campaignId != null) {
			c.add(Restrictions.eq("campaignNew.id", campaignId));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		
		projections.put("campaignSchoolPriorityMapping.schoolPriority", "value");
		
		c.addOrder(Order.asc("campaignSchoolPriorityMapping.schoolPriority"));
		projectionList.add(Projections.groupProperty("campaignSchoolPriorityMapping.schoolPriority"));
		DAOUtil.transformResultListToBeanClass(c, projections, projectionList, WSNameValue.class);
	
		return executeCriteria(c);
	}

	/**
	 * Find the School for given Priority
	 */
	@Override
	public List<WSNameValue> findNewSchool(Long campaignId, String priority, String query, List<Long> academyLocationIds, List<Long> intakeYearIdList) {
		// Schools of a campaign, optionally at one priority and in given locations. Grouping by
		// school id returns each school once with its name.
		Criteria c = getCriteria(CampaignSchoolMapping.class);
		c.createAlias("campaignSchool", "campaignSchool", JoinType.INNER_JOIN); 
		c.createAlias("campaignNew", "campaignNew", JoinType.INNER_JOIN);
		c.createAlias("campaignNew.intakeYear", "campaignNewIntakeYear", JoinType.INNER_JOIN);
		// The priority mapping is left-joined but its intake year is inner-joined, so a school
		// without a mapping still yields no row.
		c.createAlias("campaignSchool.campaignSchoolPriorityMapping", "school", JoinType.LEFT_OUTER_JOIN); 
		c.createAlias("school.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("school.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			c.add(Restrictions.in("academyLocation.id", academyLocationIds));
		} 

		//Restricted with given school name 
		if (StringUtils.isNotBlank(query)) {
			c.add(Restrictions.ilike("campaignSchool.itemValue", query, MatchMode.ANYWHERE));
		}
		
		//Restricted with given Campaign 
		if (campaignId != null) {
			c.add(Restrictions.eq("campaignNew.id", campaignId));
		}
		
		if (priority != null && !priority.isEmpty()) {
			c.add(Restrictions.eq("school.schoolPriority", priority));
		}

		if (intakeYearIdList != null && !intakeYearIdList.isEmpty()) {
			c.add(Restrictions.in("intakeYear.id", intakeYearIdList));
		}

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("campaignSchool.id", "id");
		projections.put("campaignSchool.itemValue", "value");
		projectionList.add(Projections.groupProperty("campaignSchool.id"));
		DAOUtil.transformResultListToBeanClass(c, projections, projectionList, WSNameValue.class);		
		return executeCriteria(c);
	}	

	/**
	 * This method is used to find Sales and Admission Enrollment Report Summary
	 */
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport(List<Long> academyLocationIdList, List<Long> intakeYearIdList, List<Long> programGroupIds, List<Long> academyId, Long programId,
			Long batchId, String loggedInUserType,Date startDate,Date endDate, Boolean isByDay, List<Long> seatTypeIds) {
		// Enrollment summary. Distinct enquiries are counted per intake year and per the
		// dimensions chosen by loggedInUserType. Inner joins keep only enquiries whose non-deleted
		// requirement has a program, batch, intake year and location.
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.program", "program", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.INNER_JOIN);
		c.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
				
		//Restricted with selected Academy Location Ids
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			c.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			c.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

		//Restricted with selected Intake Year Ids
		if(intakeYearIdList != null && !intakeYearIdList.isEmpty()) {
			c.add(Restrictions.in("intakeYear.id", intakeYearIdList));
		}
		
		//Restricted with selected Program Ids
		if(programId != null) {
			c.add(Restrictions.eq("program.id", programId));
		}
		
		//Restricted with selected Batch Ids
		if(batchId != null) {
			c.add(Restrictions.eq("batch.id", batchId));
		}

		if (academyId != null && !academyId.isEmpty()) {
			c.add(Restrictions.in("academyLocation.academy.id", academyId));
		}
		
		if(startDate != null) {
			c.add(Restrictions.ge("enquiryDate", startDate));
		}
		
		if(endDate != null) {
			c.add(Restrictions.le("enquiryDate", endDate));
		}
		//Restricted with SeatType
		if(CollectionUtils.isNotEmpty(seatTypeIds)) {
			// Seat aliases are created only for a seat filter, so without one no seat join is
			// added.
			c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			 c.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			 c.add(Restrictions.in("seatType.id", seatTypeIds));
		}
		
		c.add(Restrictions.eq("whetherDeleted", false));
		c.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		
		
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		
		properties.put("intakeYear.value", "intakeYear");
		properties.put("intakeYear.id", "intakeYearId");
		properties.put("status", "enqStatus");
		
		properties.put("enquiryDate", "date");
		
		ProjectionList proList = Projections.projectionList();
		// countDistinct on the enquiry id counts once an enquiry that has two requirements in the
		// same group.
		proList.add(Projections.countDistinct("id"), "noOfEnquiry");
		
		// loggedInUserType decides the grouping. PROGRAM_GROUP_WISE adds program group and
		// location; PROGRAM_WISE adds program group, program and location; ACADEMY_WISE adds
		// academy only; any other value adds location only. Intake year is always a key, and so is
		// enquiry date when isByDay is TRUE.
		if(loggedInUserType.equals("PROGRAM_GROUP_WISE") || loggedInUserType.equals("PROGRAM_WISE")) {
			c.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			
			properties.put("programGroup.groupName", "programGroupName");
			properties.put("programGroup.id", "programGroupId");
			
			proList.add(Projections.groupProperty("programGroup.id"));
			
			properties.put("academyLocation.id", "academyLocationId");
		}
		
		if(loggedInUserType.equals("ACADEMY_WISE")) {
			c.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);

			properties.put("academy.id", "academyId");
			properties.put("academy.academyName", "academyLocationName");
			
			proList.add(Projections.groupProperty("academy.id"));
			
		}
		
		if(loggedInUserType.equals("PROGRAM_WISE")) {
			properties.put("program.id", "programId");
			properties.put("program.programName", "programName");
			properties.put("program.programSequence", "programSequence");
			
			proList.add(Projections.groupProperty("program.id"));
			
			properties.put("academyLocation.id", "academyLocationId");
		}
		
		if(!loggedInUserType.equals("ACADEMY_WISE")) {
			
			proList.add(Projections.groupProperty("academyLocation.id"));
			properties.put("academyLocation.displayName", "academyLocationName");
			properties.put("academyLocation.id", "academyLocationId");
		}
		
		if(isByDay != null && isByDay) {
			 
			 // Day grouping also drops enquiries that have no date.
			 proList.add(Projections.groupProperty("enquiryDate"));
			 c.add(Restrictions.isNotNull("enquiryDate"));
			
		}
		
		proList.add(Projections.groupProperty("intakeYear.id"));
		DAOUtil.transformResultListToBeanClass(c, properties, proList, SalesAndAdmissionEnrollmentReport.class);
		
		return executeCriteria(c);
		
	}

	/**
	 * This method is used to find Enquiry Status By AcademyLocation And IntakeYear
	 */
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findEnquiryStatusByAcademyLocationAndIntakeYear(List<Long> academyLocationIdList, Long academyId, List<Long> intakeYearIdList,
			Long programGroupId, Long programId, Long batchId, String loggedInUserType,Date startDate,Date endDate, List<Long> seatTypeIds) {
		// One row per enquiry, grouped by id, with its status and the student-detail id taken
		// through the left-joined applications. That id is null when the student has not applied.
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.program", "program", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.INNER_JOIN);
		c.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		c.createAlias("enquiryStudentDetails.applications", "applications", JoinType.LEFT_OUTER_JOIN);
		
		//Restricted with selected Academy Location Ids
		if(CollectionUtils.isNotEmpty(academyLocationIdList)) {
			c.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		
		//Restricted with selected Program Group Id
				if(programGroupId != null && programGroupId > 0L) {
					c.add(Restrictions.eq("program.programGroup.id", programGroupId));
				}

		//Restricted with selected Intake Year Ids
		if(CollectionUtils.isNotEmpty(intakeYearIdList)) {
			c.add(Restrictions.in("intakeYear.id", intakeYearIdList));
		}
		
		//Restricted with selected Program Ids
		if(programId != null && programId > 0L) {
			c.add(Restrictions.eq("program.id", programId));
		}
		
		//Restricted with selected Batch Ids
		if(batchId != null) {
			c.add(Restrictions.eq("batch.id", batchId));
		}

		if(startDate != null) {
			c.add(Restrictions.ge("enquiryDate", startDate));
		}
		
		if(endDate != null) {
			c.add(Restrictions.le("enquiryDate", endDate));
		}
		//Restricted with SeatType
		if(CollectionUtils.isNotEmpty(seatTypeIds)) {
			c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			 c.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			 c.add(Restrictions.in("seatType.id", seatTypeIds));
		}
		if(academyId != null && academyId > 0L) {
			c.add(Restrictions.eq("academyLocation.academy.id", academyId));
		}
		if(loggedInUserType.equals("PROGRAM_GROUP_WISE") || loggedInUserType.equals("PROGRAM_WISE")) {
			c.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		}
		
		if(loggedInUserType.equals("ACADEMY_WISE")) {
			c.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		}
		
		c.add(Restrictions.eq("whetherDeleted", false));
		c.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		
		c.setProjection(Projections.projectionList()
				.add(Projections.property("status"),"enqStatus")
				.add(Projections.property("applications.enquiryStudentDetail.id"),"enquiryStudentDetailId")
				.add(Projections.groupProperty("id")))
				.setResultTransformer(Transformers.aliasToBean(SalesAndAdmissionEnrollmentReport.class));
		
		return executeCriteria(c);
	}

	/**
	 * This method is used to find Enquiry By Enquiry Code
	 */
	@Override
	public Enquiry findEnquiryByCode(String enquiryCode) {
		// Enquiry by exact code with student details joined. uniqueResult returns null when
		// nothing matches, and it accepts the same instance repeated by the student join.
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		
		if (StringUtils.isNotBlank(enquiryCode)) {
			c.add(Restrictions.eq("code", enquiryCode));
		}
		
		return (Enquiry) c.uniqueResult();
	}

	@Override
	public List<String> findEnquiryForAllSchoolPriority() {
		// Distinct schoolPriority values found on enquiries, restricted to the code names that
		// CampaignSchoolPriorityEnum.getCampaignAllSchoolPriorityEnum lists.
		Criteria criteria = getCriteria(Enquiry.class);
		List<String> priorityList = new ArrayList<>();
		
		for(CampaignSchoolPriorityEnum SchoolPriorityEnum : CampaignSchoolPriorityEnum.getCampaignAllSchoolPriorityEnum()) {
			priorityList.add(SchoolPriorityEnum.getCodeName());
		}
		criteria.add(Restrictions.in("schoolPriority", priorityList));
		criteria.setProjection(Projections.distinct(Projections.property("schoolPriority")));
		return executeCriteria(criteria);
	}

	@Override
	public List<Enquiry> validateIfDuplicateStudentInPrevEnquiryVGU(
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria) {

		// Non-deleted enquiries with a student detail equal on every given field. Null fields are
		// skipped, so an all-null criteria returns every non-deleted enquiry. With no distinct
		// transformer, an enquiry repeats once per matching student detail.
		Criteria criteria = getCriteria();
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		if (wsEnquiryDetailCriteria.getStudentFirstName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentFirstName",
					wsEnquiryDetailCriteria.getStudentFirstName()));
		}

		if (wsEnquiryDetailCriteria.getStudentLastName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentLastName",
					wsEnquiryDetailCriteria.getStudentLastName()));
		}

		if (wsEnquiryDetailCriteria.getStudentEmail() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.emailId", wsEnquiryDetailCriteria.getStudentEmail()));
		}

		if (wsEnquiryDetailCriteria.getMobileCountryCode() != null) {
			criteria.add(
					Restrictions.eq("enquiryStudentDetails.mobileCountryCode", wsEnquiryDetailCriteria.getMobileCountryCode()));
		}

		if (wsEnquiryDetailCriteria.getMobileNumber() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", wsEnquiryDetailCriteria.getMobileNumber()));
		}

		if (wsEnquiryDetailCriteria.getStudentDateOfBirth() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentDateOfBirth",
					wsEnquiryDetailCriteria.getStudentDateOfBirth()));
		}

		return this.executeCriteria(criteria);
	}

	@Override
	public EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(String studentCode, String studentEmail) {

		// Starts with an empty bean so the caller never receives null. The bean is replaced by the
		// first row found.
		EnquiryOnlineCurrentStudentDetail enquiryOnlineCurrentStudentDetail = new EnquiryOnlineCurrentStudentDetail();

		Criteria criteria = getCriteria(Admission.class);
		// createCriteria with an alias joins like createAlias. The student and person are
		// inner-joined; the salutation is optional.
		criteria.createCriteria("student", "student", JoinType.INNER_JOIN);
		criteria.createCriteria("student.person", "person", JoinType.INNER_JOIN);
		criteria.createCriteria("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);

		if (studentCode != null) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}

		if (studentEmail != null) {
			criteria.add(Restrictions.eq("person.emailId", studentEmail));
		}

		// Only active admissions are searched. A null code and email leave only this filter, so
		// the first active admission's student is returned.
		criteria.add(Restrictions.eq("activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("salutation.id", "salutationId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("person.emailId", "emailId");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("person.birthDate", "birthDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryOnlineCurrentStudentDetail.class);

		List<EnquiryOnlineCurrentStudentDetail> enquiryOnlineCurrentStudentDetailList = executeCriteria(criteria);

		if (enquiryOnlineCurrentStudentDetailList != null && !enquiryOnlineCurrentStudentDetailList.isEmpty()) {

			enquiryOnlineCurrentStudentDetail = enquiryOnlineCurrentStudentDetailList.get(0);
		}

		return enquiryOnlineCurrentStudentDetail;
	}

	@Override
	public List<AdmissionEnquiryDetail> validateAdmissionDetailsPrevEnquirySU(
			AdmissionEnquiryDetail admissionEnquiryDetail, List<Long> enquiryStudentDetailIds,
			Boolean isPbstCheckRequired) {

		// Earlier non-deleted admission requirements of the given student details. The inner joins
		// to the enquiry and its type drop requirements whose student detail lacks either.
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);

		// With the seat check on, the seat configuration must equal the new requirement's, or be
		// null when the new one has none.
		if (Boolean.TRUE.equals(isPbstCheckRequired)) {
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {

				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id",
						admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			} else {
				criteria.add(Restrictions.isNull("programBatchSeatConfiguration.id"));
			}
		}

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findEnquiryBasedOnPriority(String academyLocationIds, String priority) {
		// A null string returns an empty list without querying.
		if (academyLocationIds == null) {
			return new ArrayList<Long>();
		}
		// academyLocationIds is a comma separated list of ids
		List<Long> locationIds = new ArrayList<Long>();
		// Splits the comma-separated ids and trims each one: "3, 7" gives 3 and 7. A non-numeric
		// piece throws NumberFormatException.
		for (String id : academyLocationIds.split(",")) {
			locationIds.add(Long.valueOf(id.trim()));
		}
		StringBuilder sql = new StringBuilder();
		// Native SQL returning distinct enquiry ids at the given locations. An enquiry matches
		// when its own schoolPriority equals the priority, or when its school's priority mapping
		// for the same location and campaign intake year does.
		sql.append("select\n" + "        distinct this_.id as y0_        \n" + "    from\n"
				+ "        enquiry this_ \t\n" + "            inner join\n"
				+ "        enq_student_details enquirystu1_ \n" + "            on this_.id=enquirystu1_.enquiryId \n"
				+ "            inner join\n" + "        admission_enq_details admissione2_ \n"
				+ "            on enquirystu1_.id=admissione2_.enqStudentDetailsId \n" + "    left outer join\n"
				+ "        campaign_new campaignne4_ \n" + "            on this_.campaignNewId=campaignne4_.id \n"
				+ "    left outer join\n" + "        campaign_school campaignsc5_ \n"
				+ "            on this_.campaignSchoolId=campaignsc5_.id \n" + "    left outer join\n"
				+ "        campaign_school_priority_mapping campaignsc6_ \n"
				+ "            on campaignsc5_.id=campaignsc6_.campaignSchoolId AND campaignsc6_.academyLocationId = admissione2_.academyLocationId \n"
				+ "           AND campaignne4_.intakeYearId = campaignsc6_.intakeYearId\n" + "    \n" + "   \n"
				+ "    inner join\n" + "        academy_location academyloc3_ \n"
				+ "            on admissione2_.academyLocationId=academyloc3_.id \n" + "    where\n"
				+ "        academyloc3_.id in (:academyLocationIds" + "        ) \n"
				+ "        and (\n" + "            this_.schoolPriority=:priority \n"
				+ "            or campaignsc6_.schoolPriority=:priority\n" + "        )");
		Query query = getSQLQueryObject(sql.toString());
		// setParameterList expands the id list into the IN clause as bound values; the priority is
		// bound once and used in both comparisons.
		query.setParameterList("academyLocationIds", locationIds);
		query.setParameter("priority", priority);
		@SuppressWarnings("unchecked")
		List<BigInteger> rows = query.list();

		List<Long> data = new ArrayList<Long>();

		// The loop reads each id as a BigInteger and converts it to long, skipping nulls.
		for (java.math.BigInteger row : rows) {
			if (row != null) {
				data.add(row.longValue());
			}
		}
		return data;
	}

	@Override
	public Enquiry findSingleEnquiryByEnquiryCode(String code, Boolean onlyOpenEnquiry) {
		// TRUE keeps open, non-deleted enquiries and FALSE closed, non-deleted ones; null allows
		// any status, deleted included. The first match is returned.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		if (code != null) {
			criteria.add(Restrictions.eq("code", code));
		}

		if (onlyOpenEnquiry != null && onlyOpenEnquiry.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
			criteria.add(Restrictions.eq("status", "O"));
		}

		if (onlyOpenEnquiry != null && onlyOpenEnquiry.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
			criteria.add(Restrictions.eq("status", "C"));
		}

		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public List<EnquiryDuplicateModel> getAllEnquiriesByAcademyLocationIds(List<Long> academyLocationIds) {
		// Duplicate-check data: one row per admission requirement, deleted ones included, with the
		// student's names and contacts and the requirement's location, program, batch and seat
		// names.
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiryStudentDetails.studentFirstName", "firstName");
		projections.put("enquiryStudentDetails.studentMiddleName", "middleName");
		projections.put("enquiryStudentDetails.studentLastName", "lastName");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("program.programCode", "program");
		projections.put("batch.batchName", "batch");
		projections.put("seatType.seatName", "seatType");
		projections.put("enquiryStudentDetails.emailId", "email");
		projections.put("enquiryStudentDetails.mobileCountryCode", "mobileCountryCode");
		projections.put("enquiryStudentDetails.mobileNumber", "mobileNo");

		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryDuplicateModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public Map<Long, Enquiry> findEnquiriesDetailsById(List<Long> ids) {
		// Loads the given enquiries with their related data and returns them keyed by id. Ids that
		// are unknown or deleted are absent from the map.
		Criteria criteria  = getCriteria(Enquiry.class);
    	criteria.add(Restrictions.eq("whetherDeleted", false));		
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);			
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		// This is the only inner join, so enquiries without a campaign school priority mapping are
		// absent from the map as well.
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping", JoinType.INNER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);			
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryFollowUps", "enquiryFollowUps", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refUser", "refUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy", "userByRegisteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses", "enquiryAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedToUser", "assignedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));		
		// The collection joins repeat enquiries. The distinct transformer keeps one instance each
		// before the map is filled.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<Enquiry> list = this.executeCriteria(criteria);
		Map<Long, Enquiry> map = new HashMap<Long, Enquiry>();
		for (Enquiry enq : list) {
			map.put(enq.getId(), enq);
		}
		return map;
	}

	@Override
	public Enquiry checkDuplicateEnquiry(CheckDuplicateEnquiryModel checkDuplicateEnquiryModel) {
		// First non-deleted enquiry whose student detail and admission requirement equal every
		// given field. Empty strings and nulls are skipped, so an empty model matches any
		// non-deleted enquiry.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getStudentFirstName())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentFirstName", checkDuplicateEnquiryModel.getStudentFirstName()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getStudentMiddleName())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentMiddleName", checkDuplicateEnquiryModel.getStudentMiddleName()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getStudentLastName())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentLastName", checkDuplicateEnquiryModel.getStudentLastName()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getEmailId())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.emailId", checkDuplicateEnquiryModel.getEmailId()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getMobileCountryCode())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", checkDuplicateEnquiryModel.getMobileCountryCode()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getMobileNo())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", checkDuplicateEnquiryModel.getMobileNo()));
		}
		if (checkDuplicateEnquiryModel.getDateOfBirth() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentDateOfBirth", checkDuplicateEnquiryModel.getDateOfBirth()));
		}
		if (checkDuplicateEnquiryModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", checkDuplicateEnquiryModel.getAcademyLocationId()));
		}
		if (checkDuplicateEnquiryModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", checkDuplicateEnquiryModel.getProgramId()));
		}
		if (checkDuplicateEnquiryModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", checkDuplicateEnquiryModel.getBatchId()));
		}
		if (checkDuplicateEnquiryModel.getProgramBatchSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", checkDuplicateEnquiryModel.getProgramBatchSeatTypeId()));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setMaxResults(1);

		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Long findDefaultEnqOwnerByAl(long alId) {
		// Id of one default enquiry owner for the location, or null when none is set.
		Criteria criteria = getCriteria(EnquiryDefaultUser.class);
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.setProjection(Projections.property("defaultUser.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Long) criteria.setMaxResults(1).uniqueResult();
	}

/**
 * Hibernate criteria queries that look up enquiries by id, code, name,
 * student details and previous enquiries, and the duplicate-student check.
 */

	@Override
	public Enquiry findEnquiryById(Long id) {
		// Loads one enquiry by id with the links a detail screen reads. Compared with findById it
		// adds type and campaign links and leaves out the assigned user, priority, salutation,
		// reservation and income links.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy", "userByRegisteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses", "enquiryAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "enqaddress1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByParentRegionId.country", "country",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.country", "country1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryModeNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refEnquirer", "refEnquirer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReferrerType", "enquiryReferrerType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refUser", "refUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentDetails.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finance", "finance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);

		// The distinct transformer folds the address, mode and exam rows into one instance; the
		// result is null for an unknown id.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findObjById(Long id) {
		// Enquiry by id with no joins; null when it does not exist.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findEnquirySubTables(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		// Enquiry by id with only the assigned user joined.
		criteria.createAlias("assignedToUser", "assignedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findSingleEnquiryByEnquiryCodeLoader(String code, Boolean onlyOpenEnquiry) {
		// First enquiry with this code, in any status and deletion state. A null code returns some
		// enquiry.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		if (code != null) {
			criteria.add(Restrictions.eq("code", code));

		}
		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();

	}

	@Override
	public List<Enquiry> searchEnquirerByName(String name, List<Long> academyLocationId, DataListCriteria dataListCriteria) {
		// Pages of enquiries at the given locations whose printName contains the name, ignoring
		// case. When a name is given, Corporate enquiries are excluded.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (name != null && !name.isEmpty()) {
			criteria.add(Restrictions.ne("enquiryType.enquiryTypeName", "Corporate")); 
			// The or over a one-element disjunction reduces to the single printName match.
			criteria.add(Restrictions.or(
					Restrictions.disjunction().add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE))));
		}
		// No collection is joined, so paging counts enquiries directly.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Enquiry findEnquiryByEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		Criteria criteria = getCriteria();
		// Inner join: the enquiry that owns the student detail, or null.
		criteria.createAlias("enquiryStudentDetails", "esd");
		criteria.add(Restrictions.eq("esd.id", enquiryStudentDetailId));
		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findByEnquiryIdForLinkedApplication(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		// Enquiry by id with its closure reasons joined.
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public List<Enquiry> getEnquiryWithMatchingPersonalData(String nationalId, String mobileCountryCode,
			String mobileNumber, String emailAddress, String firstName, String lastName) {
		// Non-deleted enquiries whose student detail matches any of six identity combinations:
		// national id; mobile with email; names with mobile; names with email; mobile alone; email
		// alone. An enquiry repeats once per matching student detail.
		Criteria criteria = getCriteria();
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// An empty national id becomes the SQL 1=0, which is never true. That alternative then
		// drops out without removing the others.
		criteria.add(Restrictions.or(
				!StringUtil.isNullOrEmpty(nationalId)
						? Restrictions.eq("enquiryStudentDetails.nationalId", nationalId)
						: Restrictions.sqlRestriction("1=0"),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
						Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber),
						Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
						Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
						Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
						Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
						Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
						Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
						Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)),
				Restrictions.and(
						Restrictions.eq("enquiryStudentDetails.emailId", emailAddress))));
		return executeCriteria(criteria	);
	}

	@Override
	public Enquiry findEnquiryidByenquiryCode(String enquiryCode) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails","enquiryStudentDetails",JoinType.LEFT_OUTER_JOIN);
		if(StringUtils.isNotBlank(enquiryCode))
		{
			criteria.add(Restrictions.eq("code",enquiryCode));
			
		}
		return (Enquiry)criteria.uniqueResult();
				
	}

	@Override
	public Boolean isPreviousEnquiryPresent(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId,
			List<Long> enquiryStudentDetailIds, Boolean validateALAndBatch) {
		// Tells whether an earlier admission requirement matches the new one by counting matches.
		// A null flag looks for the same location, program, intake year and given options. TRUE
		// looks for the same location with a different program or option. FALSE only restricts to
		// the student-detail ids.
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// In the null-flag mode the location must be set on the new requirement. Without a
		// program, the query compares program.id with 0.
		if (validateALAndBatch == null) {
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				criteria.add(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()));
				if(intakeYearId != null) {
					criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				}
			} else {
				criteria.add(Restrictions.eq("program.id", 0L));
			}
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			}
			if(admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
				criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
			}
			if(admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
				criteria.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
			}
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
		// In TRUE mode the disjunction collects "differs" tests. With no program it stays empty,
		// which Hibernate renders as 1=1, so any requirement at the location matches. Example: for
		// a new requirement at location 4, program 9, seat 15, an earlier row at location 4,
		// program 9, seat 16 matches here but not in the null mode.
		if (Boolean.TRUE.equals(validateALAndBatch)) {
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));

			Disjunction nameDisjunction = Restrictions.disjunction();
			Conjunction nameConjunction = Restrictions.conjunction();
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				nameDisjunction.add(Restrictions.not(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId())));
				if(intakeYearId != null) {
					criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				}
				
				
				
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				if(admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())));
				}
				if(admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId())));
				}
				
				
			} else {
				
				
				
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameConjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				if(admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
				}
				if(admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
				}
			}
			criteria.add(nameDisjunction);
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}
		// A row count above zero means a previous requirement exists; a null count is treated as
		// none.
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) criteria.uniqueResult();
		return count != null && count.intValue() > 0;
	}

	@Override
	public Boolean isPreviousEnquiryPresentSU(AdmissionEnquiryDetail admissionEnquiryDetail, List<Long> enquiryStudentDetailIds, Boolean isPbstCheckRequired) {
		// Count form of validateAdmissionDetailsPrevEnquirySU. It is true when any earlier
		// non-deleted requirement of the students passes the same optional seat check.
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);
		if (Boolean.TRUE.equals(isPbstCheckRequired)) {
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			} else {
				criteria.add(Restrictions.isNull("programBatchSeatConfiguration.id"));
			}
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) criteria.uniqueResult();
		return count != null && count.intValue() > 0;
	}

	@Override
	public List<WSNameValue> validateIfDuplicateStudentInPrevEnquiryOptimized(
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria, String enquiryStatus) {

		// Same filters as validateIfDuplicateStudentInPrevEnquiry, but it returns only the enquiry
		// id, the code and the matching student-detail id in personId, one row per matching
		// student detail.
		Criteria criteria = getCriteria();
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (wsEnquiryDetailCriteria.getStudentFirstName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentFirstName",
					wsEnquiryDetailCriteria.getStudentFirstName()));
		}
		if (wsEnquiryDetailCriteria.getStudentMiddleName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentMiddleName",
					wsEnquiryDetailCriteria.getStudentMiddleName()));
		}
		if (wsEnquiryDetailCriteria.getStudentLastName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentLastName", 
					wsEnquiryDetailCriteria.getStudentLastName()));
		}
		if (wsEnquiryDetailCriteria.getStudentEmail() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.emailId", 
					wsEnquiryDetailCriteria.getStudentEmail()));
		}
		if (wsEnquiryDetailCriteria.getNationalId() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.nationalId", 
					wsEnquiryDetailCriteria.getNationalId()));
		}
		if (wsEnquiryDetailCriteria.getMobileCountryCode() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", 
					wsEnquiryDetailCriteria.getMobileCountryCode()));
		}
		if (wsEnquiryDetailCriteria.getMobileNumber() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", 
					wsEnquiryDetailCriteria.getMobileNumber()));
		}
		if (wsEnquiryDetailCriteria.getStudentDateOfBirth() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentDateOfBirth", 
					wsEnquiryDetailCriteria.getStudentDateOfBirth()));
		}
		// The status is read through the student detail's enquiry alias, which is the same enquiry
		// as the root.
		if(enquiryStatus != null) {
			criteria.add(Restrictions.eq("enquiry.status", 
					enquiryStatus));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("enquiryStudentDetails.id", "personId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	
	}

	@Override
	public Long findFirstMatchingEnquiryStudentDetailId(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, List<Long> enquiryStudentDetailIds, Boolean validateALAndBatch) {

		// Like isPreviousEnquiryPresent, but it returns the student-detail id of the first
		// matching requirement, or null when none matches.
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		

		if (validateALAndBatch == null) {
			// match on the same location, program, intake year and the given options

			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));

			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				criteria.add(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()));
			
			if(intakeYearId != null)	
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
			
			} else {
				criteria.add(Restrictions.eq("program.id", 0L));
			}

			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			}
			if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
				criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
			}
			if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
				criteria.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
			}
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		}
		if (Boolean.TRUE.equals(validateALAndBatch)) {
			// match on the same location where the program or any of the given options differ
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
			Disjunction nameDisjunction = Restrictions.disjunction();
			Conjunction nameConjunction = Restrictions.conjunction();
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				nameDisjunction.add(Restrictions.not(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId())));
				
			if (intakeYearId != null)		
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				
				
				
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
						&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id",
							admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				
				if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())));
				}
				if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId())));
				}
			} else {
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
						&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameConjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id",
							admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
				}
				if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
				}
			}
			criteria.add(nameDisjunction);
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		}

		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}

		// The projection to the student-detail id with one result makes uniqueResult yield a Long
		// or null.
		criteria.setProjection(Projections.property("enquiryStudentDetail.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();

	}

	@Override
	public Long validateAdmissionDetailsPrevEnquirySUOptimized(AdmissionEnquiryDetail admissionEnquiryDetail, List<Long> enquiryStudentDetailIds, Boolean isPbstCheckRequired) {
		// Like isPreviousEnquiryPresentSU, returning the first matching student-detail id or null.
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);
		if (Boolean.TRUE.equals(isPbstCheckRequired)) {
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			} else {
				criteria.add(Restrictions.isNull("programBatchSeatConfiguration.id"));
			}
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}
		criteria.setProjection(Projections.property("enquiryStudentDetail.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();

	}

	@Override
	public List<NameValueModel> findEnquiryByEnquiryCodeOptimized(String codeOrName, List<Long> academyLocationIds, Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId,
			Date fromDate, Boolean isSchool) {
		// Picker search. Unlike findEnquiryByEnquiryCode it uses like, whose case sensitivity
		// follows the database collation. isSchool decides whether value is the student print name
		// or the enquiry printName.
		Criteria criteria = getCriteria(Enquiry.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.equalsIgnoreCase(enquiryType, "Admission") || enquiryTypeId != null) {
			if (StringUtils.equalsIgnoreCase(enquiryType, "Admission")) {
				criteria.add(Restrictions.eq("enquiryType.code", "Admission"));
			}
			if (enquiryTypeId != null) {
				criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
			}
		}

		if (StringUtils.isNotBlank(codeOrName)) {
			// With isSchool TRUE or null the text matches the code, the student print name, or
			// printName for Corporate and Counselling types; the inner student join drops
			// enquiries without students. FALSE matches only the code or printName.
			if (isSchool != null) {
				if (Boolean.TRUE.equals(isSchool)) {
					criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails");
					final Disjunction disjunction = Restrictions.or(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE),
							Restrictions.like("enquiryStudentDetails.printName", codeOrName, MatchMode.ANYWHERE),
							Restrictions.and(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE),
									Restrictions.in("enquiryType.code", Arrays.asList("Corporate", "Counselling"))));
					criteria.add(disjunction);
					projections.put("enquiryStudentDetails.printName", "value");
				} else {
					criteria.add(Restrictions.or(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE), Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE)));
					projections.put("printName", "value");
				}
			} else {
				criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails");
				final Disjunction disjunction = Restrictions.or(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE),
						Restrictions.like("enquiryStudentDetails.printName", codeOrName, MatchMode.ANYWHERE),
						Restrictions.and(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE),
								Restrictions.in("enquiryType.code", Arrays.asList("Corporate", "Counselling"))));
				criteria.add(disjunction);
				projections.put("enquiryStudentDetails.printName", "value");
			}
		}

		// A from-date keeps enquiries dated on or after it.
		Optional.ofNullable(fromDate).ifPresent(date -> criteria.add(Restrictions.ge("enquiryDate", date)));

		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (onlyOpenEnquiry != null && onlyOpenEnquiry) {
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("status", "O"));
		}
		// without any filter only the first page is returned
		if (StringUtils.isBlank(codeOrName) && CollectionUtils.isEmpty(academyLocationIds) && fromDate == null) {
			// Page 1 of 500 rows caps a search with no text, no locations and no date. Any one of
			// those filters lifts the cap.
			final DataListCriteria dataListCriteria = new DataListCriteria();
			dataListCriteria.setPageNo(1L);
			dataListCriteria.setRecordPerPage(Long.valueOf(500));
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// With blank search text no value column is projected, so value stays null in each bean.
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");

		DAOUtil.createProjection(criteria, projections);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public Enquiry findEnquiryDetailByenquiryCode(String enquiryCode) {
		Criteria criteria = getCriteria(Enquiry.class);
		// Fetch mode JOIN loads student details, modes, exam details and gender in the same
		// select. uniqueResult accepts the one enquiry repeated across those rows.
		criteria.setFetchMode("enquiryStudentDetails", FetchMode.JOIN);
		criteria.setFetchMode("enquiryMultipleMode", FetchMode.JOIN);
		criteria.setFetchMode("enquiryExamsDetails", FetchMode.JOIN);
		criteria.setFetchMode("genderCSM", FetchMode.JOIN);
		criteria.add(Restrictions.eq("code", enquiryCode));
		return (Enquiry) criteria.uniqueResult();
	}

	/*
	 * Returns the student detail ids of matching enquiries, grouped by enquiry id.
	 */
	@Override
	public Map<Long, List<Long>> getEnquiryWithPersonalDataAsMap(String nationalId, String mobileCountryCode, String mobileNumber, String emailAddress, String firstName,
			String lastName) {
		// Matches student details on identity data, limited to non-deleted enquiries updated since
		// an optional cut-off. It returns the student-detail ids grouped by enquiry id.
		final Criteria criteria = getCriteria();

		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);

		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("id"), "enquiryId")
				.add(Projections.property("enquiryStudentDetails.id"), "studentDetailId"));

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// The cut-off string from the integration properties applies only when it is non-blank and
		// parses to a date. Otherwise enquiries of any update date qualify.
		if(!StringUtil.isNullOrEmpty(academiaFreshsalesIntegrationProperties.getEnquiryCutOffDate().trim())) { 
			Date cutOffDate = DateUtil.parseDate(academiaFreshsalesIntegrationProperties.getEnquiryCutOffDate());
			if(cutOffDate != null) {
				criteria.add(Restrictions.ge("lastUpdate", cutOffDate));
			}
		}
		final Disjunction orConditions = Restrictions.disjunction();
		// The national-id alternative is added only when the id is non-empty; the other four
		// alternatives are always added.
		if (!StringUtil.isNullOrEmpty(nationalId)) {
			orConditions.add(Restrictions.eq("enquiryStudentDetails.nationalId", nationalId));
		}
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
				Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber),
				Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)));
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
				Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
				Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
				Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)));
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
				Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
				Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)));
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
				Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)));
		orConditions.add(Restrictions.eq("enquiryStudentDetails.emailId", emailAddress));

		criteria.add(orConditions);

		List<Object[]> rows = criteria.list();

		// Rows (10,100), (10,101) and (11,102) become {10=[100, 101], 11=[102]}. The map's key
		// order is not defined.
		return rows.stream()
				.collect(Collectors.groupingBy(
						r -> (Long) r[0],
						Collectors.mapping(r -> (Long) r[1], Collectors.toList())
						));
	}

	@Override
	public List<NameValueModel> findEnquiryByEnquiryCodeAndEnquiryId(String codeOrName,
			List<Long> academyLocationIds, Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId, Date fromDate, Boolean isSchool,
			Long enquiryId) {
		// Picker search with optional exact filters on enquiry id, type id, type code, from-date,
		// open status and locations. value is the student print name for schools, one row per
		// student, and the enquiry printName otherwise.
		Criteria criteria = getCriteria(Enquiry.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		if(enquiryId!=null)
			criteria.add(Restrictions.eq("id", enquiryId));
		
		if(enquiryTypeId != null)
			criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
		
		if(StringUtils.isNotBlank(enquiryType))
			criteria.add(Restrictions.eq("enquiryType.code", enquiryType));
		
		if(fromDate != null)
			criteria.add(Restrictions.ge("enquiryDate", fromDate));
		
		if (Boolean.TRUE.equals(onlyOpenEnquiry)) {
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("status", "O"));
		}

		if(CollectionUtils.isNotEmpty(academyLocationIds))
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		
		if(Boolean.TRUE.equals(isSchool)) {
			criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
			projections.put("enquiryStudentDetails.printName", "value");
		}else
			projections.put("printName", "value");
		
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		DAOUtil.createProjection(criteria, projections);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * The values of the modes recorded for the enquiry, one entry per mode row.
	 */
	@Override
	public List<EnquiryModeModel> getEnquiryMode(Long enquiryId) {
		Criteria criteria = getCriteria(EnquiryMultipleMode.class);
		// Inner join: only mode rows that point to a mode give a value.
		criteria.createAlias("enquiryMode", "enquiryMode", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiryMode.value", "enquiryMode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryModeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Number of non-deleted enquiries mapped to each of the given campaigns. Each map holds the
	 * campaign id under "id" and the enquiry count, a Long, under "count". Campaigns with no
	 * enquiry have no map.
	 */
	@Override
	public List<Map> getCampaignNewEnquiryMappedCount(List<Long> campaignIds) {
		// An empty or null list returns at once, before any IN clause is built.
		if (CollectionUtils.isEmpty(campaignIds)) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.add(Restrictions.in("campaignNew.id", campaignIds));
		// A null whetherDeleted counts as not deleted.
		criteria.add(Restrictions.or(Restrictions.eq("whetherDeleted", Boolean.FALSE), Restrictions.isNull("whetherDeleted")));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("campaignNew.id"), "id");
		projectionList.add(Projections.countDistinct("id"), "count");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return executeCriteria(criteria);
	}

	/**
	 * The enquiry with its type, location and owner loaded; null when it does not exist.
	 */
	@Override
	public Enquiry findByEnquiryId(Long enquiryId) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", enquiryId));
		return (Enquiry) criteria.uniqueResult();
	}

	/**
	 * Earlier contact values of the enquiry, read from its audit table enquiry_history: the
	 * distinct email addresses when isEmail is TRUE, otherwise the distinct phone numbers. Each
	 * entry carries the email, phone country code and phone of one revision.
	 */
	@Override
	public List<EnquiryContactHistory> findContactByEnquiryId(Long enquiryId, Boolean isEmail) {
		StringBuilder sql = new StringBuilder();
		// enquiry_history is queried by the enquiry id, and DISTINCT removes repeated identical
		// email, country-code and phone triples across revisions.
		sql.append("SELECT DISTINCT eh.primaryeEmailId AS primaryeEmailId, eh.phoneCountryCode AS phoneCountryCode, ");
		sql.append("eh.phoneNo AS phoneNo FROM enquiry_history eh WHERE eh.id = :enquiryId ");
		if (Boolean.TRUE.equals(isEmail)) {
			sql.append("AND eh.primaryeEmailId IS NOT NULL AND eh.primaryeEmailId <> '' ");
		} else {
			sql.append("AND eh.phoneNo IS NOT NULL AND eh.phoneNo <> '' ");
		}
		SQLQuery query = (SQLQuery) getSQLQueryObject(sql.toString());
		query.setParameter("enquiryId", enquiryId);
		// Explicit scalar types make each column a String for the bean transformer, whatever type
		// the driver reports.
		query.addScalar("primaryeEmailId", StringType.INSTANCE);
		query.addScalar("phoneCountryCode", StringType.INSTANCE);
		query.addScalar("phoneNo", StringType.INSTANCE);
		query.setResultTransformer(Transformers.aliasToBean(EnquiryContactHistory.class));
		return query.list();
	}

	/**
	 * One row per non-deleted admission requirement of each student detail of the enquiry, with
	 * the student's contact data and the requested location, program, batch and seat type.
	 */
	@Override
	public List<EnquiryStudentDetailModel> findStudentDetailByEnquiryId(Long enquiryId) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryStudentDetail.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiryStudentDetail.enquiry.id", enquiryId));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiryStudentDetail.id", "enquiryStudentDetailId");
		projections.put("id", "admissionEnquiryDetailId");
		projections.put("enquiryStudentDetail.studentFirstName", "firstName");
		projections.put("enquiryStudentDetail.studentMiddleName", "middleName");
		projections.put("enquiryStudentDetail.studentLastName", "lastName");
		projections.put("modeofDelivery", "modeofDelivery");
		projections.put("batchPartTime", "batchPartTime");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("enquiryStudentDetail.mobileCountryCode", "mobileCountryCode");
		projections.put("enquiryStudentDetail.mobileNumber", "mobileNumber");
		projections.put("enquiryStudentDetail.alternateMobileNo", "alternateMobileNo");
		projections.put("enquiryStudentDetail.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("enquiryStudentDetail.emailId", "emailId");
		projections.put("enquiryStudentDetail.isLearnerSACitizen", "isLearnerSACitizen");
		projections.put("enquiryStudentDetail.nationalId", "nationalId");
		projections.put("enquiryStudentDetail.studentDateOfBirth", "dateOfBirth");
		projections.put("modeOfDeliveryCSM.value", "modeOfDeliveryCSM");
		projections.put("registrationTypeCSM.value", "registrationTypeCSM");
		projections.put("salutation.id", "salutationId");
		projections.put("currentGrade.id", "currentGradeId");
		projections.put("enquiryStudentDetail.gradeElevenAverage", "gradeElevenAverage");
		// Ordering by student and then requirement id keeps rows of one student together in a
		// stable order.
		criteria.addOrder(Order.asc("enquiryStudentDetail.id"));
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryStudentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Non-deleted enquiries with a student detail matching every non-null field of the criteria,
	 * and, when enquiryStatus is given, in that status. Same filters as
	 * validateIfDuplicateStudentInPrevEnquiryOptimized, returning the enquiries themselves, each
	 * once.
	 */
	@Override
	public List<Enquiry> validateIfDuplicateStudentInPrevEnquiry(WSEnquiryDetailCriteria wsEnquiryDetailCriteria,
			String enquiryStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (wsEnquiryDetailCriteria.getStudentFirstName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentFirstName",
					wsEnquiryDetailCriteria.getStudentFirstName()));
		}
		if (wsEnquiryDetailCriteria.getStudentMiddleName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentMiddleName",
					wsEnquiryDetailCriteria.getStudentMiddleName()));
		}
		if (wsEnquiryDetailCriteria.getStudentLastName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentLastName",
					wsEnquiryDetailCriteria.getStudentLastName()));
		}
		if (wsEnquiryDetailCriteria.getStudentEmail() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.emailId", wsEnquiryDetailCriteria.getStudentEmail()));
		}
		if (wsEnquiryDetailCriteria.getNationalId() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.nationalId", wsEnquiryDetailCriteria.getNationalId()));
		}
		if (wsEnquiryDetailCriteria.getMobileCountryCode() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileCountryCode",
					wsEnquiryDetailCriteria.getMobileCountryCode()));
		}
		if (wsEnquiryDetailCriteria.getMobileNumber() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", wsEnquiryDetailCriteria.getMobileNumber()));
		}
		if (wsEnquiryDetailCriteria.getStudentDateOfBirth() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentDateOfBirth",
					wsEnquiryDetailCriteria.getStudentDateOfBirth()));
		}
		if (enquiryStatus != null) {
			criteria.add(Restrictions.eq("status", enquiryStatus));
		}
		// The student join can repeat an enquiry; the distinct transformer returns each once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * The earlier admission requirements that findFirstMatchingEnquiryStudentDetailId matches, as
	 * entities: a null flag matches the same location, program, intake year and options, TRUE
	 * matches the same location with a differing program or option, FALSE only the id list.
	 */
	@Override
	public List<AdmissionEnquiryDetail> validateAdmissionDetailsPrevEnquiry(AdmissionEnquiryDetail admissionEnquiryDetail,
			Long intakeYearId, List<Long> enquiryStudentDetailIds, Boolean validateALAndBatch) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (validateALAndBatch == null) {
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				criteria.add(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()));
				if (intakeYearId != null) {
					criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				}
			} else {
				criteria.add(Restrictions.eq("program.id", 0L));
			}
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id",
						admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			}
			if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
				criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
			}
			if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
				criteria.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
			}
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		}
		if (Boolean.TRUE.equals(validateALAndBatch)) {
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
			// In TRUE mode with no program, the "differs" disjunction stays empty, which Hibernate
			// renders as 1=1, so any requirement at the location matches.
			Disjunction differs = Restrictions.disjunction();
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				differs.add(Restrictions.not(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId())));
				if (intakeYearId != null) {
					criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				}
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
						&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					differs.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id",
							admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					differs.add(Restrictions.not(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())));
				}
				if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					differs.add(Restrictions.not(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId())));
				}
			}
			criteria.add(differs);
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		}
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Shared by the user-wise activity counts: restricts to the given owners, locations, date
	 * range, intake year and seat types (each only when given), groups by owner and location and
	 * maps the rows onto UserWiseActivityForEnquiry, with the distinct row count under
	 * countProperty. The caller creates the "owner" and "academyLocation" aliases and passes the
	 * paths of the date, intake year and seat type it filters on.
	 */
	private List<UserWiseActivityForEnquiry> findUserWiseActivityCount(Criteria criteria, String datePath,
			String intakeYearPath, String seatTypePath, String countProperty, List<Long> academyLocationIds,
			Long intakeYearId, List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {
		// Each filter is added only when given. The date bounds pass through DateUtil before they
		// are compared on datePath.
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(userIds)) {
			criteria.add(Restrictions.in("owner.id", userIds));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge(datePath, DateUtil.getDateWithOutTime(startDate)));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le(datePath, DateUtil.getDateWithEndTime(endDate)));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq(intakeYearPath, intakeYearId));
		}
		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.add(Restrictions.in(seatTypePath, seatTypeIds));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("owner.id"), "userId");
		projectionList.add(Projections.groupProperty("owner.printName"), "userName");
		projectionList.add(Projections.groupProperty("academyLocation.id"), "academyLocationId");
		projectionList.add(Projections.groupProperty("academyLocation.academyLocationName"), "academyLocationName");
		// countDistinct on the root id counts each record once even when the seat joins repeat it.
		// An enquiry with two matching seat configurations counts 1.
		projectionList.add(Projections.countDistinct("id"), countProperty);
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(UserWiseActivityForEnquiry.class));
		return executeCriteria(criteria);
	}

	/**
	 * Non-deleted enquiries per owner and enquiry location, by enquiry date; the intake year is
	 * the enquiry's and the seat type that of its admission requirements.
	 */
	@Override
	public List<UserWiseActivityForEnquiry> findEnquiryCountForUserAsOwner(List<Long> academyLocationIds, Long intakeYearId,
			List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("user", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// The seat joins are inner, so they are added only when seat types filter. Otherwise
		// enquiries without requirements would drop out of the counts.
		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
			criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
			criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		return findUserWiseActivityCount(criteria, "enquiryDate", "intakeYear.id", "programBatchSeatConfiguration.seatType.id",
				"noOfEnquiry", academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
	}

	/**
	 * Appointments booked for enquiries, per enquiry owner and appointment location, by
	 * appointment date.
	 */
	@Override
	public List<UserWiseActivityForEnquiry> findAppointmentCountForUserAsOwner(List<Long> academyLocationIds, Long intakeYearId,
			List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {
		Criteria criteria = getCriteria(SGAppointment.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.user", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// The seat joins go through the appointment's enquiry, and as inner joins they are added
		// only when filtering by seat type.
		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
			criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
			criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		}
		return findUserWiseActivityCount(criteria, "appointmentDate", "enquiry.intakeYear.id",
				"programBatchSeatConfiguration.seatType.id", "noOfAppointmentScheduled", academyLocationIds, intakeYearId,
				userIds, startDate, endDate, seatTypeIds);
	}

	/**
	 * Appointments of enquiries in which the user is the person to meet, per user and
	 * appointment location, by appointment date.
	 */
	@Override
	public List<UserWiseActivityForEnquiry> findPersonToMeetCountInAppointmentForUserAsOwner(List<Long> academyLocationIds,
			Long intakeYearId, List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {
		Criteria criteria = getCriteria(SGAppointment.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("personToMeetId", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
			criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
			criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		}
		return findUserWiseActivityCount(criteria, "appointmentDate", "enquiry.intakeYear.id",
				"programBatchSeatConfiguration.seatType.id", "noOfInterviews", academyLocationIds, intakeYearId, userIds,
				startDate, endDate, seatTypeIds);
	}

	/**
	 * Applications per application owner and applied-for location, by creation date; intake year
	 * and seat type are those of the applied-for seat configuration.
	 */
	@Override
	public List<UserWiseActivityForEnquiry> findApplicationCountForUserAsOwner(List<Long> academyLocationIds, Long intakeYearId,
			List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// Seat configuration and batch are left-joined, so applications without them still count
		// when no intake year or seat filter is given.
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		return findUserWiseActivityCount(criteria, "applicationCreatedOn", "batch.intakeYear.id",
				"programBatchSeatConfiguration.seatType.id", "noOfApplication", academyLocationIds, intakeYearId, userIds,
				startDate, endDate, seatTypeIds);
	}

	/**
	 * Admissions per owner of the application they came from and admission location, by
	 * admission date.
	 */
	@Override
	public List<UserWiseActivityForEnquiry> findAdmissionCountForUserAsOwner(List<Long> academyLocationIds, Long intakeYearId,
			List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationOwner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// Seat configuration and batch are left-joined, so admissions without them still count
		// when neither filter is used.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		return findUserWiseActivityCount(criteria, "admissionDate", "batch.intakeYear.id",
				"programBatchSeatConfiguration.seatType.id", "noOfAdmission", academyLocationIds, intakeYearId, userIds,
				startDate, endDate, seatTypeIds);
	}

	/**
	 * Enquiries that have an owner, with the owner loaded.
	 */
	@Override
	public List<Enquiry> findWhereOwnerIsNotNull() {
		Criteria criteria = getCriteria(Enquiry.class);
		// Inner join: enquiries with a null owner are left out.
		criteria.createAlias("user", "user", JoinType.INNER_JOIN);
		return executeCriteria(criteria);
	}

	/**
	 * Applications that have an owner, with the owner loaded.
	 */
	@Override
	public List<Application> findWhereAppicationOwnerIsNotNull() {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		return executeCriteria(criteria);
	}

	/**
	 * Users among userIds mapped to any of the given academy locations, each once, by name.
	 */
	@Override
	public List<User> findUserByALIdsAndUserIds(List<Long> academyLocationIds, List<Long> userIds) {
		// An empty user list returns at once. The location join repeats a user once per matching
		// location, and the distinct transformer folds those repeats.
		if (CollectionUtils.isEmpty(userIds)) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(User.class);
		criteria.add(Restrictions.in("id", userIds));
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Non-deleted enquiries of one owner at one location counted per enquiry source. Each map
	 * holds the source id under "id", its name under "sourceType" and the count under "count";
	 * enquiries without a source are counted under a null id.
	 */
	@Override
	public List<Map> findEnquiryCountGroupBySourceType(Long ownerId, Long academyLocationId, Date startDate, Date endDate,
			Long intakeYearId, List<Long> seatTypeIds) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (ownerId != null) {
			criteria.add(Restrictions.eq("user.id", ownerId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("enquiryDate", DateUtil.getDateWithOutTime(startDate)));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("enquiryDate", DateUtil.getDateWithEndTime(endDate)));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			// The seat joins are added only with a seat filter, since inner joins would drop
			// enquiries without requirements.
			criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
			criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
			criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", seatTypeIds));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("enquirySource.id"), "id");
		projectionList.add(Projections.groupProperty("enquirySource.enquirySource"), "sourceType");
		projectionList.add(Projections.countDistinct("id"), "count");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return executeCriteria(criteria);
	}

	/**
	 * Open, non-deleted enquiries among the given ids for which no appointment has been booked,
	 * so a reminder to schedule one is due.
	 */
	@Override
	public List<Enquiry> findEnquiryForAppointment(List<Long> enquiryIds) {
		// Empty input returns at once, so no empty IN list is built.
		if (CollectionUtils.isEmpty(enquiryIds)) {
			return new ArrayList<>();
		}
		DetachedCriteria appointments = DetachedCriteria.forClass(SGAppointment.class, "appointment");
		// NOT IN never matches when the subquery yields a NULL, so appointments without an
		// enquiry are left out of it.
		appointments.add(Restrictions.isNotNull("appointment.enquiry.id"));
		appointments.setProjection(Projections.property("appointment.enquiry.id"));
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.add(Restrictions.in("id", enquiryIds));
		criteria.add(Restrictions.eq("status", "O"));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Property.forName("id").notIn(appointments));
		return executeCriteria(criteria);
	}

	/**
	 * Open, non-deleted enquiries among the given ids none of whose students has applied yet,
	 * so a reminder to apply is due.
	 */
	@Override
	public List<Enquiry> findEnquiryForReminderToApply(List<Long> enquiryIds) {
		// Empty input returns at once, so no empty IN list is built.
		if (CollectionUtils.isEmpty(enquiryIds)) {
			return new ArrayList<>();
		}
		DetachedCriteria applications = DetachedCriteria.forClass(Application.class, "application");
		applications.createAlias("application.enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		// NOT IN never matches when the subquery yields a NULL, so applications without an
		// enquiry are left out of it.
		applications.add(Restrictions.isNotNull("enquiryStudentDetail.enquiry.id"));
		applications.setProjection(Projections.property("enquiryStudentDetail.enquiry.id"));
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.add(Restrictions.in("id", enquiryIds));
		criteria.add(Restrictions.eq("status", "O"));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Property.forName("id").notIn(applications));
		return executeCriteria(criteria);
	}
}
