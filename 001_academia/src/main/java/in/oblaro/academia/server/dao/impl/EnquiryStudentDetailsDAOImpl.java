/*
 * Looks up enquiry students and their admission, address and family details through Hibernate
 * Criteria, and removes their exam-board subject rows through HQL. Most query methods build a
 * Criteria on EnquiryStudentDetail, add left-outer-join aliases for the associations the caller
 * will read or filter on, then narrow the query with whichever request fields are set. Others
 * start from Enquiry, Batch, AdmissionEnquiryDetail, EnquiryMultipleMode or
 * EnquiryStudentExamBoardSubject instead. Results come back as whole entities
 * (DISTINCT_ROOT_ENTITY folds join duplicates), as flat beans that DAOUtil builds from a map of
 * entity path to target name, or as plain id lists. The class keeps no fields, so calls share no
 * state beyond the session the inherited helpers supply.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.SearchEnquiryDetailRequest;
import in.oblaro.academia.common.wsentity.AcademiaApplicationEnquiryResponse;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryStudentDetailsDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentExamBoardSubject;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.model.EnquiryAdmissionDetailsUpdateModel;
import in.oblaro.academia.server.model.EnquiryStudentDetailsUpdateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "enquiryStudentDetailsDAO". Every method relies on the
 * getCriteria, executeCriteria and getCrntSession helpers inherited from GenericDAOImpl.
 */
@Repository("enquiryStudentDetailsDAO")
public class EnquiryStudentDetailsDAOImpl extends GenericDAOImpl<EnquiryStudentDetail, Long> implements EnquiryStudentDetailsDAO {

	/**
	 * Hands the entity class to the generic base so it matches the EnquiryStudentDetail type
	 * parameter.
	 */
	public EnquiryStudentDetailsDAOImpl() {
		super(EnquiryStudentDetail.class);
	}

	/**
	 * Loads the single student detail of one enquiry with its lookups and subject collections
	 * joined, so callers can read them after the query. Passing needToAddJoins=false skips the
	 * parent-employee, parent-salutation and sibling joins, which keeps the SQL narrower.
	 * Hibernate's uniqueResult returns null when no row matches and throws if the enquiry has more
	 * than one distinct student detail.
	 */
	@Override
	public EnquiryStudentDetail findEnqStudentDetailsByEnqId(Long enquiryId, boolean needToAddJoins) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		// Left outer joins keep the student even when an association is null; an inner join would
		// drop such students from the result.
		criteria.createAlias("incomeSlabs", "incomeSlabs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		// The optional joins are the parent user, parent salutation and sibling associations;
		// callers that never touch them pass false.
		if (needToAddJoins) {
			criteria.createAlias("userByFatherEmployeeId", "userByFatherEmployeeId", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userByMotherEmployeeId", "userByMotherEmployeeId", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("motherSalutation", "motherSalutation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sibilingUser1", "sibilingUser1", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sibilingUser2", "sibilingUser2", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sibilingUser3", "sibilingUser3", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentSchoolSubject", "enquiryStudentSchoolSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentExamBoardSubject", "enquiryStudentExamBoardSubject", JoinType.LEFT_OUTER_JOIN);
		// The nested path goes through the exam-board-subject alias above it, so the subject of
		// each exam-board row is fetched as well; the two aliases must both exist for this path to
		// resolve.
		criteria.createAlias("enquiryStudentExamBoardSubject.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);

		// The filter goes through the enquiry alias, so it matches on the enquiry's id, not on the
		// student detail's own id.
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		// Joining the school and exam-board subject collections can repeat the root once per
		// subject row; this transformer folds those rows back to one entity, which is why
		// uniqueResult does not see duplicates.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (EnquiryStudentDetail) criteria.uniqueResult();
	}

	/**
	 * Returns every student detail of an enquiry with income slab, reservation category, parent
	 * employee users and salutation joined under underscore or numbered aliases. No distinct
	 * transformer is set, so a root row appears once per joined row if any joined association
	 * holds several rows.
	 */
	@Override
	public List<EnquiryStudentDetail> findEnquniryStudentDetailsByEnqId(Long enquiryId) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incomeSlabs", "income_slabs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservation_category", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByFatherEmployeeId", "users1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByMotherEmployeeId", "users2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		return criteria.list();
	}

	/**
	 * Same enquiry filter with only the enquiry join: the lightest of the by-enquiry lookups, for
	 * callers that need just the student entities.
	 */
	@Override
	public List<EnquiryStudentDetail> findEnquiryStudentDetailsByEnqId(Long enquiryId) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		return criteria.list();
	}

	/**
	 * Searches live student details by enquiry code, name, contact number or email, optionally
	 * limited to one academy location. Every filter that is set is ANDed with the others, so
	 * giving both a name and an email needs a student matching both. A null request, or one where
	 * all four search fields are blank or null, returns an empty list without touching the
	 * database.
	 */
	@Override
	public List<EnquiryStudentDetail> findEnquiryStudentDetails(Long academyLocationId, SearchEnquiryDetailRequest searchEnquiryDetailRequest) {

		if (searchEnquiryDetailRequest == null) {
			return Collections.emptyList();
		}

		// if no more information then return.
		if (StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerEmailId()) && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerID()) && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerName())
				&& searchEnquiryDetailRequest.getEnquirerContactNo() == null) {
			return Collections.emptyList();
		}

		// The address, admission, seat and exam joins are fetched with the student so the search
		// screen can show them without further queries.
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses", "enquiryStudentAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocationForadmissionEnquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiry.enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);

		// The soft-delete flag checked here belongs to the student detail, not to its enquiry; a
		// deleted enquiry with an undeleted student still matches.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// add academy location id
		if (academyLocationId != null) {
			criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerID())) {
			// ilike without a MatchMode compares the whole value case-insensitively: "enq-12"
			// matches "ENQ-12" but not "ENQ-123" unless the caller supplies a % wildcard.
			criteria.add(Restrictions.ilike("enquiry.code", searchEnquiryDetailRequest.getEnquirerID()));
		}
		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Each name part is compared exactly, so the search word must equal one whole field.
			// For example "Ravi" matches a first name or a last name of "Ravi" but not a print
			// name of "Ravi Kumar".
			nameDisjunction.add(Restrictions.eq("studentFirstName", searchEnquiryDetailRequest.getEnquirerName()))
					.add(Restrictions.eq("studentMiddleName", searchEnquiryDetailRequest.getEnquirerName())).add(Restrictions.eq("studentLastName", searchEnquiryDetailRequest.getEnquirerName()))
					.add(Restrictions.eq("studentPrintName", searchEnquiryDetailRequest.getEnquirerName()));
			criteria.add(nameDisjunction);
		}
		// add contact number.
		if (searchEnquiryDetailRequest.getEnquirerContactNo() != null) {
			// The contact number is compared only against the address cell number, with the value
			// passed in its own type; the enquiry phone number is not searched here.
			criteria.add(Restrictions.eq("address.cellNo", searchEnquiryDetailRequest.getEnquirerContactNo()));
		}
		// Add email id
		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerEmailId())) {
			Disjunction emailDisjunction = Restrictions.disjunction();
			// Either the primary or the alternate address email may match; the enquiry's own email
			// is not checked in this variant.
			emailDisjunction.add(Restrictions.eq("address.primaryeEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
			emailDisjunction.add(Restrictions.eq("address.alternateEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
			criteria.add(emailDisjunction);
		}

		// A student with several addresses or admission details comes back once, because the
		// transformer folds the repeated root rows into one entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public EnquiryStudentDetail findEnqStudentDetailsByStudentDtlId(Long id) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("incomeSlabs", "incomeSlabs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser1", "sibilingUser1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser2", "sibilingUser2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser3", "sibilingUser3", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByMotherEmployeeId", "userByMotherEmployeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByFatherEmployeeId", "userByFatherEmployeeId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("motherSalutation", "motherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentSchoolSubject", "enquiryStudentSchoolSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentExamBoardSubject", "enquiryStudentExamBoardSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentExamBoardSubject.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (EnquiryStudentDetail) criteria.uniqueResult();
	}

	/**
	 * Type-ahead lookup of students whose first, last or middle name contains the given text,
	 * returning id, print name and first name as NameValueModel beans. The location and enquiry
	 * filters are added only when their ids are non-null, so with all three arguments empty every
	 * student detail is returned.
	 */
	@Override
	public List<NameValueModel> findStudentSmartSearch(String codeOrName, Long academyLocationId, Long enqId) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		// Only the empty string skips the name filter; a value of spaces still becomes a pattern,
		// and ANYWHERE wraps it in % on both sides, so "an" matches both "Anand" and "Johan".
		if (codeOrName != null && !codeOrName.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("studentFirstName", codeOrName, MatchMode.ANYWHERE)).add(Restrictions.ilike("studentLastName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("studentMiddleName", codeOrName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (academyLocationId != null) {
			// The enquiry and location joins exist only in this branch; the location filter needs
			// them.
			criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (enqId != null) {
			criteria.add(Restrictions.eq("enquiry.id", enqId));
		}
		// The map pairs each entity path with the target name it is given in the result: id stays
		// id, the print name goes to value and the first name to code.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("studentPrintName", "value");
		projections.put("studentFirstName", "code");
		ProjectionList proList = Projections.projectionList();
		// The empty ProjectionList is passed to DAOUtil together with the map and the bean class;
		// no projection is added to it here before the call.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}
	
	
	/**
	 * Variant of the smart search that also matches the print name, takes a list of locations and
	 * can limit results to open enquiries. Each hit also carries the enquiry code as secondValue,
	 * so one name shared by students of different enquiries can be told apart.
	 */
	@Override
	public List<NameValueModel> findStudentSmartSearchAccessibleAl(String codeOrName, List<Long> academyLocationId, Long enqId, Boolean onlyOpenEnquiry) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		if (codeOrName != null && !codeOrName.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("studentFirstName", codeOrName, MatchMode.ANYWHERE)).add(Restrictions.ilike("studentLastName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("studentMiddleName", codeOrName, MatchMode.ANYWHERE)).add(Restrictions.ilike("studentPrintName", codeOrName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Unlike the single-location variant, the location filter is applied on every call, so
		// callers supply the list of locations the user may see.
		criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		if (enqId != null) {
			criteria.add(Restrictions.eq("enquiry.id", enqId));
		}

		// The Boolean is unboxed here, so callers must pass true or false. When true, only
		// enquiries that are not soft-deleted and whose status is "O" remain.
		if (onlyOpenEnquiry) {
			criteria.add(Restrictions.eq("enquiry.whetherDeleted", false));
			criteria.add(Restrictions.eq("enquiry.status", "O"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("studentPrintName", "value");
		projections.put("studentFirstName", "code");
		projections.put("enquiry.code", "secondValue");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Finds earlier online enquiries by enquirer email, enquiry code or both, with salutations,
	 * source, type, department, campaign school, grade and school subjects joined. Name and
	 * contact number are not used here, so a request with only those set returns an empty list.
	 */
	@Override
	public List<EnquiryStudentDetail> getEnquiryOnlineEnquiredEarlierDetailSU(SearchEnquiryDetailRequest searchEnquiryDetailRequest) {
		if (searchEnquiryDetailRequest == null) {
			return Collections.emptyList();
		}
		// if no more information then return.
		if (StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerEmailId()) && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerID())) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.salutation", "enquirerSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentSchoolSubject", "enquiryStudentSchoolSubject", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerEmailId())) {
			// The email is matched against the enquiry's primary email, not against any student
			// address; when both email and code are given, both must match.
			criteria.add(Restrictions.eq("enquiry.primaryeEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
		}
		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerID())) {
			criteria.add(Restrictions.eq("enquiry.code", searchEnquiryDetailRequest.getEnquirerID()));
		}

		// Soft delete is checked on the enquiry rather than on the student detail in this lookup.
		criteria.add(Restrictions.eq("enquiry.whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Fuller search used for users who can reach several academy locations. It joins enquiry,
	 * address, admission, program, batch, seat, exam and family associations, then applies the
	 * name, contact and email filters. Only students that have a non-deleted admission detail with
	 * a seat configuration are returned. The null or empty request rule matches
	 * findEnquiryStudentDetails.
	 */
	@Override
	public List<EnquiryStudentDetail> findEnquiryStudentDetailsAccessibleAl(List<Long> academyLocationId, SearchEnquiryDetailRequest searchEnquiryDetailRequest,
			List<Long> academyLocationIdsForAdmissionDetailList) {
		if (searchEnquiryDetailRequest == null) {
			return Collections.emptyList();
		}
		// if no more information then return.
		if (StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerEmailId()) && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerID()) && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerName())
				&& searchEnquiryDetailRequest.getEnquirerContactNo() == null) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.salutation", "enquirerSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.assignedToUser", "assignedToUser", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentAddresses", "enquiryStudentAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentAddresses.address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("sibilingUser1", "sibilingUser1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocationForadmissionEnquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiry.enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryExamsDetails.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("motherSalutation", "motherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentSchoolSubject", "enquiryStudentSchoolSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.user", "user", JoinType.LEFT_OUTER_JOIN);

		// Student-level soft delete; the admission-level flag is checked separately just below.
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// A not-null test on a left-joined column drops students without an admission detail
		// carrying a seat configuration, so this left join behaves like an inner join for the
		// result.
		criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.id"));
		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		// add academy location id
		if (academyLocationId != null && academyLocationId.size() > 0) {
			criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocationForadmissionEnquiry.id", academyLocationId));
		}

		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerID())) {
			criteria.add(Restrictions.ilike("enquiry.code", searchEnquiryDetailRequest.getEnquirerID()));
		}
		// When both location lists are given, both in-filters apply to the same column, so a row
		// must fall in both lists.
		if (academyLocationIdsForAdmissionDetailList != null && !academyLocationIdsForAdmissionDetailList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocationForadmissionEnquiry.id", academyLocationIdsForAdmissionDetailList));
		}
		// Name matching is exact per field, as in findEnquiryStudentDetails.
		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("studentFirstName", searchEnquiryDetailRequest.getEnquirerName())).add(Restrictions.eq("studentMiddleName", searchEnquiryDetailRequest.getEnquirerName()))
					.add(Restrictions.eq("studentLastName", searchEnquiryDetailRequest.getEnquirerName())).add(Restrictions.eq("studentPrintName", searchEnquiryDetailRequest.getEnquirerName()));
			criteria.add(nameDisjunction);
		}
		// add contact number.
		if (searchEnquiryDetailRequest.getEnquirerContactNo() != null) {
			// The number may match either the address cell number, compared in its own type, or
			// the enquiry phone number, compared as text. A contact number of 9876543210 is tested
			// as that value against cellNo and as "9876543210" against phoneNo.
			Disjunction cellNoDisjunction = Restrictions.disjunction();
			cellNoDisjunction.add(Restrictions.eq("address.cellNo", searchEnquiryDetailRequest.getEnquirerContactNo()));
			cellNoDisjunction.add(Restrictions.eq("enquiry.phoneNo", searchEnquiryDetailRequest.getEnquirerContactNo().toString()));
			criteria.add(cellNoDisjunction);
		}
		// Add email id
		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerEmailId())) {
			// The email may be the address's primary or alternate email or the enquiry's primary
			// email; any one match is enough.
			Disjunction emailDisjunction = Restrictions.disjunction();
			emailDisjunction.add(Restrictions.eq("address.primaryeEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
			emailDisjunction.add(Restrictions.eq("address.alternateEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
			emailDisjunction.add(Restrictions.eq("enquiry.primaryeEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
			criteria.add(emailDisjunction);
		}

		// The many collection joins can repeat a student once per address, admission detail, exam
		// or closure reason; the transformer folds these back to one entity per student.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one student detail by its own id with the enquiry owner, linked student, source,
	 * campaign school, grade, board, school subjects and parent employee data joined. Returns null
	 * if no row has that id.
	 */
	@Override
	public EnquiryStudentDetail findEnquiryStudentDetailExtraDetails(Long enquiryStudentDetailsId) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentSchoolSubject", "enquiryStudentSchoolSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("motherSalutation", "motherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByFatherEmployeeId", "userByFatherEmployeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByMotherEmployeeId", "userByMotherEmployeeId", JoinType.LEFT_OUTER_JOIN);
		// The calendars of the parent employee users are reached through the aliases just above,
		// so those aliases must be kept if these joins are.
		criteria.createAlias("userByFatherEmployeeId.calendar", "userByFatherEmployeeIdCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByMotherEmployeeId.calendar", "userByMotherEmployeeIdCalendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", enquiryStudentDetailsId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (EnquiryStudentDetail) criteria.uniqueResult();
	}

	/**
	 * Returns the open, non-deleted enquiry students whose enquiry code and primary email both
	 * equal the given values, with their admission details, program group, batch, seat type and
	 * siblings joined. Both arguments always take part in the filter, with no blank check.
	 */
	@Override
	public List<EnquiryStudentDetail> findEnquirerDetails(String enqCode, String emailID) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocationForadmissionEnquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser1", "sibilingUser1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser2", "sibilingUser2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser3", "sibilingUser3", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.code", enqCode));
		criteria.add(Restrictions.eq("enquiry.primaryeEmailId", emailID));
		criteria.add(Restrictions.eq("enquiry.whetherDeleted", false));
		// Requiring a non-deleted admission detail drops students that have none, since the
		// left-joined flag is null for them.
		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		// Only enquiries with status "O" qualify here.
		criteria.add(Restrictions.eq("enquiry.status", "O"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the enquiry modes of one enquiry as WSNameValue beans holding the mode's id, value and
	 * code, one per linked mode. Both joins are inner, so an enquiry with no modes, or an unknown
	 * enquiry id, yields an empty list.
	 */
	@Override
	public List<WSNameValue> findMultipleEnquiryModeByEnquiryId(Long enquiryId) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", enquiryId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiryMode.id", "id");
		projections.put("enquiryMode.value", "value");
		projections.put("enquiryMode.code", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the mode of delivery of one batch as a ModeOfDelivery built from its id, code and
	 * value. Hibernate's uniqueResult gives null when no batch has the id.
	 */
	@Override
	public ModeOfDelivery findModeOfDeliveryByBatchId(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("modeOfDelivery.id", "id");
		projections.put("modeOfDelivery.code", "code");
		projections.put("modeOfDelivery.value", "value");

		// This overload takes no ProjectionList, unlike the list-returning lookups above.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ModeOfDelivery.class);
		return (ModeOfDelivery) criteria.uniqueResult();
	}

	/**
	 * Builds the sign-up view of an admission enquiry's student for a given enquiry code and/or
	 * primary email. Only student details that are not deleted, have a non-deleted admission
	 * detail with a seat configuration, and belong to an enquiry of type code "Admission" qualify.
	 * The academyLocationId parameter is not used in the filter; the location id is only
	 * projected. Blank code or email arguments are skipped, so with both blank the query returns
	 * any qualifying student.
	 */
	@Override
	public SingUpEnquiryStudeDetailsModel findEnquiryStudetnDetails(String enqCode, String emailID, Long academyLocationId) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);

		// The applications join lets the second id number of the applicant person be projected;
		// with no application it is null.
		criteria.createAlias("applications", "applications", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applications.person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.id"));
		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		// The enquiry type is matched by its code string "Admission", exactly as written.
		criteria.add(Restrictions.eq("enquiryType.code", "Admission"));

		if (StringUtils.isNotBlank(enqCode)) {
			// The code is compared case-insensitively and in full, without wildcards added.
			criteria.add(Restrictions.ilike("enquiry.code", enqCode));
		}
		if (StringUtils.isNotBlank(emailID)) {
			criteria.add(Restrictions.eq("enquiry.primaryeEmailId", emailID));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("salutation.salutationName", "salutation");
		projections.put("studentFirstName", "firstname");
		projections.put("studentMiddleName", "middleName");
		projections.put("studentLastName", "lastName");
		projections.put("studentDateOfBirth", "birthOfDate");
		projections.put("nationality.value", "primaryCitizensip");
		projections.put("country.countryName", "country");
		projections.put("nationalId", "idNumber");
		projections.put("emailId", "emailAddress");
		projections.put("mobileCountryCode", "mobileCountryCode");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("alternateMobileNo", "alternateMobileNo");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("id", "enquiryStudentDetailId");
		projections.put("enquiry.id", "enquiryId");
		projections.put("genderCSM.value", "gender");
		projections.put("person.idNumberSecond", "idNumberSecond");
		DAOUtil.transformResultListToBeanClass(criteria, projections, SingUpEnquiryStudeDetailsModel.class);
		// If the filters match more than one row, Hibernate's uniqueResult throws
		// NonUniqueResultException; callers that pass only a common email can hit this.
		return (SingUpEnquiryStudeDetailsModel) criteria.uniqueResult();
	}

	/**
	 * Loads students for an enquiry code and/or primary email with enquiry, admission, program,
	 * batch, seat, exam, closure, campaign and source data joined. A null request, or one with
	 * both email and code blank, returns an empty list. When both are given, both must match.
	 */
	@Override
	public List<EnquiryStudentDetail> findEnquiryStudentDetailsForAUN(SearchEnquiryDetailRequest searchEnquiryDetailRequest) {
		if (searchEnquiryDetailRequest == null) {
			return Collections.emptyList();
		}
		// if no more information then return.
		if (StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerEmailId()) && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerID())) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("motherSalutation", "motherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.salutation", "enquirerSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.assignedToUser", "assignedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissionEnquiryDetails.registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocationForadmissionEnquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiry.enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryExamsDetails.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentSchoolSubject", "enquiryStudentSchoolSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaign", "campaign", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerEmailId())) {
			criteria.add(Restrictions.eq("enquiry.primaryeEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
		}
		if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerID())) {
			criteria.add(Restrictions.eq("enquiry.code", searchEnquiryDetailRequest.getEnquirerID()));
		}
		// Both the enquiry and its admission detail must be undeleted; students without any
		// admission detail drop out because the left-joined flag is null.
		criteria.add(Restrictions.eq("enquiry.whetherDeleted", false));
		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Bulk HQL delete of every exam-board subject row of one student detail. A null id does
	 * nothing. A bulk delete runs straight in the database and does not update entities already
	 * loaded in the current session, so reload a student's subjects after calling it.
	 */
	@Override
	public void deleteEnquiryStudentExamBoardSubject(Long enquiryStudentDetailId) {
		if (enquiryStudentDetailId != null) {
			String hql = "DELETE FROM EnquiryStudentExamBoardSubject p  WHERE p.enquiryStudentDetail.id =:enquiryStudentDetailId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("enquiryStudentDetailId", enquiryStudentDetailId);
			query.executeUpdate();
		}
	}

	/**
	 * Builds the flat rows for the enquiry update export: one EnquiryStudentDetailsUpdateModel per
	 * student, with family and sibling fields and, when addressRequired is true, address fields.
	 * Each non-empty field of the request adds an AND filter. The status and soft-delete filters
	 * are always applied. isAdmission and addressRequired are compared with equals on the Boolean,
	 * so both must be non-null.
	 */
	@Override
	public List<EnquiryStudentDetailsUpdateModel> findOpenStudentDetailsByCriteria(WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission, Boolean addressRequired) {

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);

		// The enquiry join is inner, so student details without an enquiry never appear.
		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		// This alias reaches the school through the new campaign's school mapping; it is declared
		// but the school filter below uses the enquiry's campaignSchool path instead.
		criteria.createAlias("campaignNew.campaignSchoolMapping.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		// The seat type join is inner, so only students whose admission detail has a seat
		// configuration with a seat type are returned.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incomeSlabs", "incomeSlabs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByFatherEmployeeId", "userByFatherEmployeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByMotherEmployeeId", "userByMotherEmployeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("motherSalutation", "motherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser1", "sibilingUser1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser2", "sibilingUser2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser3", "sibilingUser3", JoinType.LEFT_OUTER_JOIN);
		// Address joins are added only on request, which keeps the export query narrow when
		// addresses are not needed.
		if (addressRequired.equals(Boolean.TRUE)) {
			criteria.createAlias("enquiryStudentAddresses", "enquiryStudentAddresses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("enquiryStudentAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		}

		// isAdmission picks which location is filtered: the admission detail's location when true,
		// the enquiry's own location otherwise.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			if (isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			} else {
				criteria.add(Restrictions.in("enquiry.academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
		}

		if (wsEnquiryUpdateModel.getEnquiryType() != null) {
			// Dotted id paths such as enquiry.enquiryType.id read the foreign key of an
			// association that has no alias of its own.
			criteria.add(Restrictions.eq("enquiry.enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
			criteria.add(Restrictions.in("batch.intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
		}
		if (wsEnquiryUpdateModel.getProgramGroup() != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
			criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())) {
			criteria.add(Restrictions.in("batch.id", wsEnquiryUpdateModel.getBatchId()));
		}
		if (wsEnquiryUpdateModel.getModeofDeliveryId() != null) {
			// Mode of delivery is taken from the batch here, not from the admission detail's
			// modeOfDeliveryCSM.
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", wsEnquiryUpdateModel.getModeofDeliveryId()));
		}
		if (wsEnquiryUpdateModel.getBatchPartTime() != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", wsEnquiryUpdateModel.getBatchPartTime()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsEnquiryUpdateModel.getSeatTypeId()));
		}
		if (wsEnquiryUpdateModel.getEnquiryOwner() != null) {
			criteria.add(Restrictions.eq("enquiry.user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
		}
		if (wsEnquiryUpdateModel.getFollowUpUser() != null) {
			criteria.add(Restrictions.eq("enquiry.followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
		}
		if (wsEnquiryUpdateModel.getIntermediateType() != null) {
			criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
		}
		// With both dates set, the enquiry date must lie between them inclusive; both bounds are
		// first passed through DateUtil.getDateWithOutTime.
		if (wsEnquiryUpdateModel.getDateFrom() != null && wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(
					Restrictions.between("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()), DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
			criteria.add(Restrictions.in("enquiry.campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("enquiry.campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
		}
		if (wsEnquiryUpdateModel.getSchoolId() != null) {
			criteria.add(Restrictions.eq("enquiry.campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
			criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id", wsEnquiryUpdateModel.getSourceOfEntry()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
			criteria.add(Restrictions.in("enquiry.enquirySource.id", wsEnquiryUpdateModel.getPointOfEntry()));
		}

		// Only one branch of this chain runs. With priorities given, the priority filter applies
		// and a lone dateFrom or dateTo adds no date bound. With no priorities, a dateFrom adds a
		// lower bound, or else a dateTo adds an upper bound; with both dates set, the between
		// above already covers the range and the lower bound repeats it.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
			criteria.add(Restrictions.in("enquiry.enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
		} else if (wsEnquiryUpdateModel.getDateFrom() != null) {
			criteria.add(Restrictions.ge("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
		} else if (wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}

		if (addressRequired.equals(Boolean.TRUE)) {
			// Restricts address rows to the address type whose id is 5, so each student is
			// exported with addresses of that one type. Students without such an address are
			// dropped, because the filter is on a left-joined column.
			criteria.add(Restrictions.eq("addressType.id", 5L));
		}
		// Any status other than "O" selects closed enquiries with status "C"; a null status or "O"
		// selects open ones. For example a status of "X" is treated as closed.
		if (wsEnquiryUpdateModel.getEnquiryStatus() != null && !wsEnquiryUpdateModel.getEnquiryStatus().equals("O")) {
			criteria.add(Restrictions.eq("enquiry.status", "C"));
		} else {
			criteria.add(Restrictions.eq("enquiry.status", "O"));
		}
		// An enquiry counts as not deleted when its flag is null or false.
		criteria.add(Restrictions.disjunction().add(Restrictions.isNull("enquiry.whetherDeleted")).add(Restrictions.eq("enquiry.whetherDeleted", Boolean.FALSE)));

		// Each entry maps an entity path to the target name it is given in
		// EnquiryStudentDetailsUpdateModel; the keys must stay valid alias paths from the joins
		// above.
		projections.put("id", "id");
		projections.put("enquiry.code", "enquiryCode");
		projections.put("enquiry.registeredByType", "enquiryRegisteredBy");
		projections.put("reservationCategory.categoryDesc", "reservationCategory");
		projections.put("salutation.salutationName", "salutation");
		projections.put("studentFirstName", "studentFirstName");
		projections.put("studentMiddleName", "studentMiddleName");
		projections.put("studentLastName", "studentLastName");
		projections.put("studentFirstNameOtherLanguage", "studentFirstNameOtherLanguage");
		projections.put("studentMiddleNameOtherLanguage", "studentMiddleNameOtherLanguage");
		projections.put("studentLastNameOtherLanguage", "studentLastNameOtherLanguage");
		projections.put("emailId", "emailId");
		projections.put("mobileCountryCode", "mobileCountryCode");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("alternateMobileNo", "alternateMobileNo");
		projections.put("alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("studentDateOfBirth", "studentDateOfBirth");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("currentGrade.value", "currentGrade");
		projections.put("examBoard.value", "examBoard");
		projections.put("gradeElevenAverage", "gradeElevenAverage");
		projections.put("gradeTwelveAverage", "gradeTwelveAverage");
		projections.put("bloodGroup", "bloodGroup");
		projections.put("incomeSlabs.incomeSlab", "incomeSlabs");
		projections.put("nationality.value", "nationality");
		projections.put("isLearnerSACitizen", "isLearnerSACitizen");
		projections.put("nationalId", "nationalId");
		projections.put("fatherEmployed", "fatherEmployed");
		projections.put("userByFatherEmployeeId.code", "userByFatherEmployeeIdCode");
		projections.put("userByFatherEmployeeId.firstName", "userByFatherEmployeeFirstName");
		projections.put("userByFatherEmployeeId.middleName", "userByFatherEmployeeMiddleName");
		projections.put("userByFatherEmployeeId.lastName", "userByFatherEmployeeLastName");
		projections.put("userByFatherEmployeeId.printName", "userByFatherEmployeePrintName");
		projections.put("fatherSalutation.salutationName", "fatherSalutation");
		projections.put("fatherFirstName", "fatherFirstName");
		projections.put("fatherMiddleName", "fatherMiddleName");
		projections.put("fatherLastName", "fatherLastName");
		projections.put("motherEmployed", "motherEmployed");
		projections.put("userByMotherEmployeeId.code", "userByMotherEmployeeIdCode");
		projections.put("userByMotherEmployeeId.firstName", "userByMotherEmployeeFirstName");
		projections.put("userByMotherEmployeeId.middleName", "userByMotherEmployeeMiddleName");
		projections.put("userByMotherEmployeeId.lastName", "userByMotherEmployeeLastName");
		projections.put("userByMotherEmployeeId.printName", "userByMotherEmployeePrintName");
		projections.put("motherSalutation.salutationName", "motherSalutation");
		projections.put("motherFirstName", "motherFirstName");
		projections.put("motherMiddleName", "motherMiddleName");
		projections.put("motherLastName", "motherLastName");
		projections.put("whetherSiblingStudying", "whetherSiblingStudying");
		projections.put("sibilingUser1.code", "sibilingUser1Code");
		projections.put("sibilingUser1.printName", "sibilingUser1PrintName");
		projections.put("sibilingUser2.code", "sibilingUser2Code");
		projections.put("sibilingUser2.printName", "sibilingUser2PrintName");
		projections.put("sibilingUser3.code", "sibilingUser3Code");
		projections.put("sibilingUser3.printName", "sibilingUser3PrintName");

		// Address projections are added only together with the address aliases, since without
		// those joins the paths would not resolve.
		if (addressRequired.equals(Boolean.TRUE)) {
			projections.put("addressType.addressTypeName", "addressType");
			projections.put("address.addressText", "addressText");
			projections.put("country.countryName", "country");
			projections.put("countryRegionByParentRegionId.countryRegionName", "countryRegionByParentRegionId");
			projections.put("city.cityName", "city");
			projections.put("address.pincode", "pincode");
			projections.put("address.phoneNo", "phoneNo");
			projections.put("address.phoneAreaCode", "phoneAreaCode");
			projections.put("address.phoneCountryCode", "phoneCountryCode");
			projections.put("address.cellCountryCode", "cellCountryCode");
			projections.put("address.cellNo", "cellNo");
			projections.put("address.primaryeEmailId", "primaryeEmailId");
			projections.put("address.alternateEmailId", "alternateEmailId");
		}

		// The list starts with a group-by on the student detail id and is passed to DAOUtil with
		// the map, so rows are grouped per student rather than per joined row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, EnquiryStudentDetailsUpdateModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the student details with the given ids and returns them keyed by id. Ids with no
	 * matching row are simply absent from the map; the inner enquiry join also drops details
	 * without an enquiry.
	 */
	@Override
	public Map<Long, EnquiryStudentDetail> findEnqStudentDetailsById(List<Long> ids) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("incomeSlabs", "incomeSlabs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userByFatherEmployeeId", "userByFatherEmployeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByMotherEmployeeId", "userByMotherEmployeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("motherSalutation", "motherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser1", "sibilingUser1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser2", "sibilingUser2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sibilingUser3", "sibilingUser3", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentGrade", "currentGrade", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentSchoolSubject", "enquiryStudentSchoolSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentExamBoardSubject", "enquiryStudentExamBoardSubject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentExamBoardSubject.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		// The subject collection joins repeat roots; folding them first means each id is put into
		// the map once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<EnquiryStudentDetail> list = executeCriteria(criteria);
		Map<Long, EnquiryStudentDetail> map = new HashMap<Long, EnquiryStudentDetail>();
		for (EnquiryStudentDetail enquiryStudentDetail : list) {
			map.put(enquiryStudentDetail.getId(), enquiryStudentDetail);
		}
		return map;
	}
	/**
	 * Bulk variant of the exam-board subject delete for many student details at once. A null or
	 * empty list does nothing. As with the single delete, entities already in the session are not
	 * updated.
	 */
	@Override
	public void deleteBulkEnquiryStudentExamBoardSubject(List<Long> enquiryStudentDetailIds) {
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			String hql = "DELETE FROM EnquiryStudentExamBoardSubject p  WHERE p.enquiryStudentDetail.id IN (:enquiryStudentDetailIds)";
			Query query = getCrntSession().createQuery(hql);
			query.setParameterList("enquiryStudentDetailIds", enquiryStudentDetailIds);
			query.executeUpdate();
		}
		
	}

	/**
	 * Returns the subject ids already linked to one student's exam-board subjects. Both joins are
	 * inner, so rows without a subject are skipped.
	 */
	@Override
	public List<Long> getExistsExamBoardSubjects(Long enquiryStudentDetailId) {
		Criteria criteria = getCriteria(EnquiryStudentExamBoardSubject.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("subject", "subject", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", enquiryStudentDetailId));
		
		ProjectionList proList = Projections.projectionList();
		// Grouping on the subject id yields each subject once even if it is linked more than once.
		proList.add(Projections.groupProperty("subject.id"));
		
		criteria.setProjection(proList);
		return criteria.list();
	}

	/**
	 * Builds one EnquiryAdmissionDetailsUpdateModel per admission detail for the update export,
	 * filtered by the same request object as the student-level method. The query starts from
	 * AdmissionEnquiryDetail, so a student with several admission details yields several rows.
	 * isAdmission must be non-null because it is compared with equals.
	 */
	@Override
	public List<EnquiryAdmissionDetailsUpdateModel> findAdmissionDetailsByCriteria(WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();	
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiry.campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew.campaignSchoolMapping.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		// The enquiry is reached through the student detail and aliased as enquiry, so every
		// enquiry.* path in this method goes through enquiryStudentDetail.
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		// Inner joins keep only admission details that have a seat configuration with a seat type.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		
		
		// As in the student-level method, isAdmission chooses between the admission detail's
		// location and the enquiry's location.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			if (isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			} else {
				criteria.add(Restrictions.in("enquiry.academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
		}
		
		if (wsEnquiryUpdateModel.getEnquiryType() != null) {
			criteria.add(Restrictions.eq("enquiry.enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
			criteria.add(Restrictions.in("batch.intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())) {
			criteria.add(Restrictions.in("batch.id", wsEnquiryUpdateModel.getBatchId()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsEnquiryUpdateModel.getSeatTypeId()));
		}
		if(wsEnquiryUpdateModel.getModeofDeliveryId() != null) {
			// Here the mode of delivery filter uses the admission detail's own modeOfDeliveryCSM,
			// not the batch's mode.
			criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", wsEnquiryUpdateModel.getModeofDeliveryId()));
		}
		if (wsEnquiryUpdateModel.getSchoolId() != null) {
			criteria.add(Restrictions.eq("enquiry.campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
		}
		if(wsEnquiryUpdateModel.getBatchPartTime() != null) {
			// batchPartTime is read from the admission detail itself, not from the batch.
			criteria.add(Restrictions.eq("batchPartTime", wsEnquiryUpdateModel.getBatchPartTime()));
		}
		if (wsEnquiryUpdateModel.getProgramGroup() != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
			criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
		}	
		
		if (wsEnquiryUpdateModel.getEnquiryOwner() != null) {
			criteria.add(Restrictions.eq("enquiry.user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
		}
		if(wsEnquiryUpdateModel.getFollowUpUser() != null) {
			criteria.add(Restrictions.eq("enquiry.followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
		}
		if(wsEnquiryUpdateModel.getIntermediateType() != null) {
			criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
		}
		if (wsEnquiryUpdateModel.getDateFrom() != null && wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.between("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()), DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		
		// Any status other than "O" selects closed enquiries with status "C"; a null status
		// selects open ones.
		if (wsEnquiryUpdateModel.getEnquiryStatus() != null && !wsEnquiryUpdateModel.getEnquiryStatus().equals("O")) {
			criteria.add(Restrictions.eq("enquiry.status", "C"));
		}
		else {
			criteria.add(Restrictions.eq("enquiry.status", "O"));
		}
		
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
			criteria.add(Restrictions.in("enquiry.campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("enquiry.campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
			// The point-of-entry ids are matched against the enquiry mode ids, and the
			// source-of-entry ids against the enquiry source below.
			criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
			criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
		}
		// Same priority-or-single-date chain as in the student-level method: priorities replace
		// any lone date bound, and with no priorities dateFrom takes precedence over dateTo.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
			criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
		}
		else if(wsEnquiryUpdateModel.getDateFrom() != null) {
			criteria.add(Restrictions.ge("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
		}
		else if(wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		
		// Only admission details that are not soft-deleted are exported; the enquiry's own deleted
		// flag is not checked here.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		// Targets use the names of the admission update model, for example the program name goes
		// to grade and the batch name to intake.
		projections.put("id", "id");
		projections.put("enquiry.code", "enquiryId");
		projections.put("academyLocation.academyLocationName", "brandCampus");
		projections.put("program.programName", "grade");
		projections.put("program.programCode", "gradeCode");
		projections.put("batch.batchName", "intake");
		projections.put("seatType.seatName", "seatType");
		projections.put("modeOfDeliveryCSM.value", "ModeofDelivery");
		projections.put("batchPartTime", "batchPartTime");
		
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the admission detail id gives one row per admission detail despite the
		// collection joins.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, EnquiryAdmissionDetailsUpdateModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the enquiry id and code of the enquiry that owns a student detail, as a WSNameValue
	 * with the code in value. Hibernate's uniqueResult gives null when no detail has that id.
	 */
	@Override
	public WSNameValue findEnquiryByEnquiryStudentDetail(Long id) {
		Criteria criteria = getCriteria(EnquiryStudentDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiry.id", "id");
		projections.put("enquiry.code", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	

	/**
	 * Finds the first student whose enquiry matches the search and returns the data needed to
	 * prefill an application as one flat AcademiaApplicationEnquiryResponse. It needs a
	 * non-deleted student with a non-deleted admission detail that has a seat configuration. A
	 * null request, or one with no search field set, returns a new empty response object rather
	 * than null.
	 */
	@Override
    public AcademiaApplicationEnquiryResponse findEnquiryStudentDetailsAccessibleAlOptimize(
            SearchEnquiryDetailRequest searchEnquiryDetailRequest,
            List<Long> academyLocationIdsForAdmissionDetailList) {

        if (searchEnquiryDetailRequest == null) {
            return new AcademiaApplicationEnquiryResponse();
        }

        if (StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerEmailId())
                && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerID())
                && StringUtils.isBlank(searchEnquiryDetailRequest.getEnquirerName())
                && searchEnquiryDetailRequest.getEnquirerContactNo() == null) {
            return new AcademiaApplicationEnquiryResponse();
        }

        Criteria criteria = getCriteria(EnquiryStudentDetail.class);

        // Only the joins that the filters and projections below need are declared; the other
        // associations are reached by dotted id paths.
        criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentAddresses", "enquiryStudentAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocationForadmissionEnquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("whetherDeleted", false));
        // The seat configuration id is read through its foreign key, so no alias is needed for it;
        // students without one drop out.
        criteria.add(Restrictions.isNotNull("admissionEnquiryDetails.programBatchSeatConfiguration.id"));
        criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));

        criteria.createAlias("enquiry.campaign", "campaign", JoinType.LEFT_OUTER_JOIN);

        if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerID())) {
            // Unlike the ilike in the other searches, the enquiry code must match exactly here,
            // including case.
            criteria.add(Restrictions.eq("enquiry.code", searchEnquiryDetailRequest.getEnquirerID()));
        }

        // A non-empty list limits results to admission details at those academy locations; null or
        // empty leaves them unrestricted.
        if (academyLocationIdsForAdmissionDetailList != null && !academyLocationIdsForAdmissionDetailList.isEmpty()) {
            criteria.add(Restrictions.in("admissionEnquiryDetails.academyLocation.id", academyLocationIdsForAdmissionDetailList));
        }

        if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerName())) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.eq("studentFirstName", searchEnquiryDetailRequest.getEnquirerName()))
                    .add(Restrictions.eq("studentMiddleName", searchEnquiryDetailRequest.getEnquirerName()))
                    .add(Restrictions.eq("studentLastName", searchEnquiryDetailRequest.getEnquirerName()))
                    .add(Restrictions.eq("studentPrintName", searchEnquiryDetailRequest.getEnquirerName()));
            criteria.add(nameDisjunction);
        }

        // As in the accessible-location search, the number may match the address cell number or,
        // as text, the enquiry phone number.
        if (searchEnquiryDetailRequest.getEnquirerContactNo() != null) {
            Disjunction cellNoDisjunction = Restrictions.disjunction();
            cellNoDisjunction.add(Restrictions.eq("address.cellNo", searchEnquiryDetailRequest.getEnquirerContactNo()));
            cellNoDisjunction.add(Restrictions.eq("enquiry.phoneNo", searchEnquiryDetailRequest.getEnquirerContactNo().toString()));
            criteria.add(cellNoDisjunction);
        }

        if (StringUtils.isNotBlank(searchEnquiryDetailRequest.getEnquirerEmailId())) {
            Disjunction emailDisjunction = Restrictions.disjunction();
            emailDisjunction.add(Restrictions.eq("address.primaryeEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
            emailDisjunction.add(Restrictions.eq("address.alternateEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
            emailDisjunction.add(Restrictions.eq("enquiry.primaryeEmailId", searchEnquiryDetailRequest.getEnquirerEmailId()));
            criteria.add(emailDisjunction);
        }

        // Paths ending in .id read foreign keys directly, while campaignSchool and campaign values
        // come through the aliases declared above.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("enquiry.code", "enquiryCode");
        projections.put("academyLocationForadmissionEnquiry.academy.id", "academyId");
        projections.put("academyLocationForadmissionEnquiry.location.id", "locationId");
        projections.put("batch.intakeYear.id", "intakeYearId");
        projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
        projections.put("batch.batchPartTime", "isBatchPartTime");
        projections.put("admissionEnquiryDetails.program.id", "programId");
        projections.put("enquiry.salutation.id", "studentSalutationId");
        projections.put("studentFirstName", "studentFirstName");
        projections.put("studentMiddleName", "studentMiddleName");
        projections.put("studentLastName", "studentSurname");
        projections.put("emailId", "studentEmail");
        projections.put("mobileCountryCode", "studentMobileCountryCode");
        projections.put("mobileNumber", "studentMobileNo");
        projections.put("alternateMobileCountryCode", "studentAlternateCountryCode");
        projections.put("alternateMobileNo", "studentAlternateNo");
        projections.put("address.addressText", "address");
        projections.put("address.country.id", "countryId");
        projections.put("address.countryRegionByParentRegionId.id", "countryRegionId");
        projections.put("address.city.id", "cityId");
        projections.put("address.pincode", "pincode");
        projections.put("isLearnerSACitizen", "isStudentCitizen");
        projections.put("nationalId", "nationalId");
        projections.put("nationality.id", "nationalityId");
        projections.put("studentDateOfBirth", "dob");
        projections.put("genderCSM.id", "genderId");
        projections.put("enquiry.remark", "comment");
        projections.put("fatherSalutation.id", "fatherSalutationId");
        projections.put("fatherFirstName", "fatherFirstName");
        projections.put("fatherLastName", "fatherSurname");
        projections.put("fatherEmailId", "fatherEmail");
        projections.put("fatherPhoneCountryCode", "fatherMobileCountryCode");
        projections.put("fatherPhoneNo", "fatherMobileNo");
        projections.put("enquiry.whetherCompanySponsored", "isSponsored");
        projections.put("enquiry.enquirySource.id", "sourceId");
        projections.put("campaignSchool.itemValue", "instituteName");
        projections.put("enquiry.user.id", "userId");
        projections.put("enquiry.id", "enquiryId");
        projections.put("campaign.code", "standardCampaignCode");

        ProjectionList projectionList = Projections.projectionList();
        // The empty ProjectionList is handed to DAOUtil with the map and the response class, as in
        // the other flat lookups.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
                AcademiaApplicationEnquiryResponse.class);

        // only the first matching row is returned
        criteria.setMaxResults(1);
        // Because of the row limit, uniqueResult cannot throw on several matches; it returns null
        // when nothing matches, unlike the empty response returned for a missing request.
        return (AcademiaApplicationEnquiryResponse) criteria.uniqueResult();
    }
	
	/**
	 * Returns the enquiry mode ids linked to an enquiry, one per EnquiryMultipleMode row.
	 */
	@Override
	public List<Long> getEnquiryModeIds(Long enquiryId){
		Criteria criteria = getCriteria(EnquiryMultipleMode.class);
		// A null enquiry id adds no filter, so the mode ids of every enquiry's linked modes are
		// returned.
		if (enquiryId != null) {
			criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		}
		// Projecting enquiryMode.id reads the foreign key without a join, so the query touches
		// only the link table.
		criteria.setProjection(Projections.property("enquiryMode.id"));
		return executeCriteria(criteria);
	}
	
	
}
