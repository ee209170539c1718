/*
 * Reads scholarship raise requests and related lookup data with Hibernate Criteria queries, as a
 * Spring repository bean. Most methods follow the same steps: open a criteria on a root entity,
 * alias the associations they filter or read, add a restriction only for each non-null argument,
 * then fill a projection map from property paths to result-bean field names and run it through
 * DAOUtil and executeCriteria. The two grid list methods each have count companions that repeat
 * their joins and filters, so a page and its total agree; the count versions swap the projection
 * for a row count. A logged-in user id of 1 lifts the assigned-to/requested-by scoping in the
 * general grid, while the bursary-officer grid always limits rows to approved, closed or
 * BO-rejected requests. The only shared state is the injected AcademiaHelper, which
 * isScholarshipOfficer reads for the current academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ScholarShipRequstStatus;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipFlowUpStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipExecutionDetail;
import in.oblaro.academia.common.wsentity.WSScholarshipProgramBatch;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsScholarshipFollowUpDetailsModel;
import in.oblaro.academia.common.wsentity.WsScholarshipRaiseRequest;
import in.oblaro.academia.server.dao.ScholarshipRaiseRequestDAO;
import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipExecutionDetail;
import in.oblaro.academia.server.entity.ScholarshipFollowUpDetails;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registers the class as the Spring repository bean named scholarshipRaiseRequestDAO; the generic
 * superclass supplies the getCriteria and executeCriteria calls used by every method here.
 */
@Repository("scholarshipRaiseRequestDAO")
public class ScholarshipRaiseRequestDAOImpl extends GenericDAOImpl<ScholarshipRaiseRequest, Long>
		implements ScholarshipRaiseRequestDAO {

	/**
	 * Supplies the academy location of the current login; only isScholarshipOfficer reads it, so
	 * that check depends on whatever location the helper reports at call time.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Passes the raise-request entity class to the generic base DAO.
	 */
	public ScholarshipRaiseRequestDAOImpl() {
		super(ScholarshipRaiseRequest.class);

	}
	
	/**
	 * Builds the paged request grid: every argument except dataListCriteria is an optional filter
	 * that is skipped when null, so a call with all nulls returns every request. All joins are
	 * left outer joins, which keeps requests that lack a student, applicant, batch, assignee,
	 * scholarship or year; an inner join there would drop those rows. The filters must stay in
	 * step with getscholarshipRequestGridDataCount, or the count no longer matches the rows listed
	 * here.
	 */
	@Override
	public List<WsScholarshipRaiseRequest> getscholarshipRequestGridData(Long requestId, String requesterType,
			Long studentId, Long applicantId, Long scholarshipId, Long requstAssigntoId, String requestStatus,
			Date schfromDate, Date schtoDate, DataListCriteria dataListCriteria, Long loggedInUser, Long requestById,
			Boolean studentStatus) {
		Criteria criteria = getCriteria();
		// Every association used by a filter or projection below must be aliased first, and the
		// alias names are the prefixes the projection paths use.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// student.person and applicant.person get different aliases, person and applicationperson,
		// because both paths reach a person row and one alias name cannot be registered twice on
		// the same criteria.
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestBy", "requestBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// The program is reached through the seat configuration's batch, so a request without a
		// seat configuration still appears, with null program and batch fields.
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedTo", "assignedTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// studentStatus tests the joined student row, so a non-null value also excludes
		// applicant-only requests, whose student columns are null after the left join.
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		if (requestId != null) {
			criteria.add(Restrictions.eq("id", requestId));
		}
		// requesterType is compared as plain text, matching the Student and Applicant literals
		// tested further down when the contact columns are chosen.
		if (requesterType != null) {
			criteria.add(Restrictions.eq("requesterType", requesterType));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (requstAssigntoId != null) {
			criteria.add(Restrictions.eq("assignedTo.id", requstAssigntoId));
		}

		// Special case for user id 1 asking for the REJECTED code: both REJECTED and REJECTED_BO
		// rows match. For example, requestStatus equal to REJECTED's code with loggedInUser 1
		// gives requestStatus IN (REJECTED, REJECTED_BO); the same status with loggedInUser 7
		// falls to the else branch and matches REJECTED alone. Comparing the Long with the literal
		// 1L unboxes it, so the test is by value.
		if (requestStatus != null && !requestStatus.isEmpty() && loggedInUser != null && loggedInUser == 1L
				&& requestStatus.equals(ScholarShipRequstStatus.REJECTED.getCodeName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED))
					.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED_BO));
			criteria.add(nameDisjunction);
		} else if (requestStatus != null && !requestStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.fromCodeName(requestStatus)));
		}

		// Both date bounds are inclusive, so a request dated exactly on either bound is kept; if
		// stored request dates carry a time of day, a to-date at midnight leaves out later times
		// on that day.
		if (schfromDate != null) {
			criteria.add(Restrictions.ge("requestDate", schfromDate));
		}

		if (schtoDate != null) {
			criteria.add(Restrictions.le("requestDate", schtoDate));
		}
		if (requestById != null) {
			criteria.add(Restrictions.eq("requestBy.id", requestById));
		}

		// Users other than id 1 see only requests assigned to them or raised by them, and this OR
		// is ANDed with every filter above. A null loggedInUser adds no scoping, the same as id 1.
		if (loggedInUser != null && loggedInUser != 1L) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("assignedTo.id", loggedInUser)).add(Restrictions.eq("requestBy.id", loggedInUser));
			criteria.add(nameDisjunction);
		}

		// Each entry maps a property path, written with an alias created above, to the field it
		// fills in WsScholarshipRaiseRequest; a path whose alias was not created cannot be
		// resolved.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("requestBy.printName", "requestByName");
		projections.put("requestBy.code", "requestByCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.status", "studentStatus");
		projections.put("student.printName", "studentName");
		projections.put("admission.id", "addmissionId");
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("requesterType", "requesterType");
		projections.put("requestDate", "requestDate");
		projections.put("assignedTo.code", "assignedToCode");
		projections.put("assignedTo.printName", "assignedToName");
		projections.put("totalScholarshipAmount", "totalScholarshipAmount");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "schloarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("finacialYear.accountingYear", "financialYear");
		projections.put("finacialYear.id", "financialYearId");
		projections.put("remark", "remark");
		projections.put("workStatus", "workStatus");
		projections.put("isTaxLiable", "isTaxLiable");
		projections.put("isDoingNowork", "isDoingNowork");
		projections.put("isSubsequentBusary", "isSubsequentBusary");
		projections.put("studentFees", "studentFees");
		projections.put("accomondationFees", "accomondationFees");
		projections.put("requestBy.id", "requestById");
		projections.put("assignedTo.id", "assignedToId");
		projections.put("otherFees", "otherFees");
		projections.put("totalScholarshipAmount", "totalScholarshipAmount");
		projections.put("requestStatus", "requestStatus");
		// Contact columns come from the student's person when a student id is given or the
		// requester type is Student, otherwise from the applicant's person for an applicant id or
		// type Applicant. The student branch wins when both ids are given. With neither an id nor
		// a type, no email or mobile fields are projected and the beans leave them unfilled.
		if (studentId != null || "Student".equals(requesterType)) {
			projections.put("person.emailId", "emailId");
			projections.put("person.mobileNumber", "mobileNo");
		} else if (applicantId != null || "Applicant".equals(requesterType)) {
			projections.put("applicationperson.emailId", "emailId");
			projections.put("applicationperson.mobileNumber", "mobileNo");
			projections.put("applicant.id", "applicantId");
			projections.put("applicant.code", "applicantCode");
			projections.put("applicationperson.printName", "applicantName");
		}

		projections.put("subsequentAmount", "subsequentAmount");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("lastUpdatedBy.printName", "lastUpdatedByName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsScholarshipRaiseRequest.class, proList);
		// Pagination is applied only when dataListCriteria is supplied; a null argument returns
		// every matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	/**
	 * Counts the rows the grid method would list for the same arguments, so its joins and filters
	 * copy that method's; a filter changed in one and not the other makes the total disagree with
	 * the pages. lastUpdatedBy is not joined because nothing is projected from it, and a left join
	 * to a single row does not change the count.
	 */
	@Override
	public Long getscholarshipRequestGridDataCount(Long requestId, String requesterType, Long studentId,
			Long applicantId, Long scholarshipId, Long requstAssigntoId, String requestStatus, Date schfromDate,
			Date schtoDate, DataListCriteria dataListCriteria, Long loggedInUser, Long requestById, Boolean studentStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestBy", "requestBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedTo", "assignedTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		if (requestId != null) {
			criteria.add(Restrictions.eq("id", requestId));
		}
		if (requesterType != null) {
			criteria.add(Restrictions.eq("requesterType", requesterType));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (requstAssigntoId != null) {
			criteria.add(Restrictions.eq("assignedTo.id", requstAssigntoId));
		}
		if (requestStatus != null && !requestStatus.isEmpty() && loggedInUser != null && loggedInUser == 1L
				&& requestStatus.equals(ScholarShipRequstStatus.REJECTED.getCodeName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED))
					.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED_BO));
			criteria.add(nameDisjunction);
		} else if (requestStatus != null && !requestStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.fromCodeName(requestStatus)));
		}
		if (schfromDate != null) {
			criteria.add(Restrictions.ge("requestDate", schfromDate));
		}
		if (schtoDate != null) {
			criteria.add(Restrictions.le("requestDate", schtoDate));
		}
		if (requestById != null) {
			criteria.add(Restrictions.eq("requestBy.id", requestById));
		}

		if (loggedInUser != null && loggedInUser != 1L) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("assignedTo.id", loggedInUser)).add(Restrictions.eq("requestBy.id", loggedInUser));
			criteria.add(nameDisjunction);
		}
		// Replacing the projection with rowCount makes uniqueResult return one Long, which is 0
		// rather than null when nothing matches.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists users who hold any role whose name starts with Line, optionally narrowed by a
	 * case-insensitive substring of the user's code or print name. The default aliases are inner
	 * joins, so role rows missing a location or user are dropped. A user who holds two such roles,
	 * or one such role at two locations, appears once per role row.
	 */
	@Override
	public List<WSNameValue> getLineUserDetail(String userCodeAndName) {
		Criteria criteria = getCriteria(UserAcademyLocationRoles.class);
		criteria.createAlias("role", "role");
		criteria.createAlias("userAcademyLocation", "userAcademyLocation");
		criteria.createAlias("userAcademyLocation.user", "user");
		// like with MatchMode.START becomes a prefix pattern on the literal Line and follows the
		// database's case rules, unlike the ilike search below.
		criteria.add(Restrictions.like("role.roleName", "Line", MatchMode.START));
		// Blank or whitespace-only input adds no name filter, so every Line-role holder is
		// returned.
		if (userCodeAndName != null && StringUtils.isNotBlank(userCodeAndName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("user.code", userCodeAndName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("user.printName", userCodeAndName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "id");
		projections.put("user.code", "code");
		projections.put("user.printName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Searches only departmental scholarships, matching the text anywhere in the code or the name
	 * regardless of case; input ab matches a code XAB1 as well as a name beginning Abc.
	 */
	@Override
	public List<WSScholarshipDetails> findBursaryDetails(String scholarshipNameAndCode) {
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.add(Restrictions.eq("scholarshipCategory", ScholarshipCategoryEnum.DEPARTMENTAL));
		if (scholarshipNameAndCode != null && StringUtils.isNotBlank(scholarshipNameAndCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("scholarshipCode", scholarshipNameAndCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("scholarshipName", scholarshipNameAndCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		projections.put("maxAmountPerStudent", "maxAmountPerStudent");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipDetails.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Like findBursaryDetails, but keeps only departmental scholarships mapped down to at least
	 * one batch: the three left joins walk location, program and batch, and the isNotNull test on
	 * the batch id turns them into an existence check. Nothing groups the rows, so a scholarship
	 * comes back once per location, program and batch row, and two mapped batches give two
	 * identical entries.
	 */
	@Override
	public List<WSScholarshipDetails> findMappedBursaryDetails(String scholarshipNameAndCode, Boolean activeStatus) {
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAcademyLocations.scholarshipPrograms", "scholarshipPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms.scholarshipBatches", "scholarshipBatches", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarshipCategory", ScholarshipCategoryEnum.DEPARTMENTAL));
		if (scholarshipNameAndCode != null && StringUtils.isNotBlank(scholarshipNameAndCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("scholarshipCode", scholarshipNameAndCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("scholarshipName", scholarshipNameAndCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.isNotNull("scholarshipBatches.id"));
		// A null activeStatus returns active and inactive scholarships alike.
		if (activeStatus != null) {
			criteria.add(Restrictions.eq("scholarshipStatus", activeStatus));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		projections.put("maxAmountPerStudent", "maxAmountPerStudent");
		projections.put("whetherAllowInactiveStudents","whetherAllowInactiveStudents");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipDetails.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the accounting years set up for a scholarship as id/value pairs, one per setup row.
	 * With a null scholarshipId, every setup of every scholarship is listed, so a year shared by
	 * several scholarships repeats.
	 */
	@Override
	public List<WSNameValue> findFinancialYear(Long scholarshipId) {
		Criteria criteria = getCriteria(ScholarshipAccountingSetup.class);
		criteria.createAlias("scholarship", "scholarship");
		criteria.createAlias("accountingYear", "accountingYear");
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("accountingYear.id", "id");
		projections.put("accountingYear.accountingYear", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds request ids by matching the id as text: the raw SQL casts the root id to CHAR,
	 * lowercases it and compares it with LIKE against the input. No wildcards are added, so 12
	 * matches only request 12, while 12% matches 12, 120 and 1234. The inner join on requestBy
	 * drops requests that have no requester.
	 */
	@Override
	public List<WSNameValue> findRequestIdAndRequestBy(String requestId) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("requestBy", "requestBy");
		if (StringUtils.isNotBlank(requestId)) {
			// criteria.getAlias() is the root alias, and Hibernate's SQL alias for the root is
			// that name plus an underscore, which is how this fragment reaches the id column. The
			// input is bound as a string parameter, not concatenated into the SQL.
			criteria.add(Restrictions.sqlRestriction("LOWER(CAST(" + criteria.getAlias() + "_.id AS CHAR)) LIKE LOWER(?)",requestId, StringType.INSTANCE));
		}
		projections.put("id", "id");
		ProjectionList proList = Projections.projectionList();
		// Grouping on the request id lists each id once.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists requesters once each: grouping on requestBy.id folds many requests by one person into
	 * one entry. The search is a case-insensitive substring of the requester's code or print name.
	 */
	@Override
	public List<WSNameValue> findRequestBy(String requestIdAndRequestName) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("requestBy", "requestBy");
		if (requestIdAndRequestName != null && StringUtils.isNotBlank(requestIdAndRequestName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("requestBy.code", requestIdAndRequestName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("requestBy.printName", requestIdAndRequestName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("requestBy.id", "id");
		projections.put("requestBy.code", "code");
		projections.put("requestBy.printName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("requestBy.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Searches cost centres by code with a case-sensitive substring match, unlike the ilike
	 * searches elsewhere. An empty string becomes a pattern that matches every centre, and null
	 * skips the filter. The inner join on feeHead drops centres that have no fee head.
	 */
	@Override
	public List<WSCostCenter> findCostCenters(String name) {
		Criteria criteria = getCriteria(CostCentre.class);
		criteria.createAlias("feeHead", "feeHead");
		if (name != null) {
			criteria.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCostCenter.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the cost-centre and project lines stored for one raise request. All joins are left
	 * outer, so a line is returned even when some of its referenced centre, transaction, project,
	 * task, contract, fund source or expenditure records are absent; those fields are then
	 * projected as null. isCostCenter is projected along with them.
	 */
	@Override
	public List<WsCostCenterAndPoetDetail> getCostcenterDetail(Long id) {
		Criteria criteria = getCriteria(CostCenterAndPoetDetail.class);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentreChildTransaction", "costCentreChildTransaction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		// The project record's fee head needs its own alias, feeHeadForPoet, because feeHead is
		// already taken by the cost centre's fee head.
		criteria.createAlias("poetMasterDetails.feeHead", "feeHeadForPoet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterTaskDetails", "poetMasterTaskDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterContractDetails", "poetMasterContractDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterContractFundSource", "poetMasterContractFundSource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("expenditureType", "expenditureType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("expenditureOrganization", "expenditureOrganization", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarshipRaiseRequest.id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("costCentre.value", "costCenName");
		projections.put("id", "id");
		projections.put("costCentre.id", "costCentreId");
		projections.put("feeHead.feeHeadName", "feeHeadCostCen");
		projections.put("amountCostCen", "amountCostCen");
		projections.put("feeHead.id", "feeHeadId");
		// feeStageHeadConfiguration and billHeader have no alias; their ids are read as paths on
		// the root entity.
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("costCentreChildTransaction.id", "costCenterTransectionId");
		projections.put("feeHeadForPoet.id", "feeHeadPoetDetId");
		projections.put("feeHeadForPoet.feeHeadName", "feeHeadPoetDet");
		projections.put("costCentreChildTransaction.code", "costCenterTransectionCode");
		projections.put("poetMasterDetails.id", "projectNumberPriId");
		projections.put("poetMasterDetails.projectNumber", "projectNumber");
		projections.put("poetMasterDetails.projectName", "projectName");
		projections.put("poetMasterTaskDetails.id", "taskNumberPriId");
		projections.put("poetMasterTaskDetails.taskNumber", "taskNumber");
		projections.put("poetMasterContractDetails.id", "contractId");
		projections.put("poetMasterContractDetails.contractNumber", "contractNumber");
		projections.put("poetMasterContractFundSource.id", "fundSourcePriId");
		projections.put("poetMasterContractFundSource.fundingSourceNumber", "fundingSourceNumber");
		projections.put("expenditureType.itemValue", "expenditureTypeName");
		projections.put("expenditureType.id", "expenditureTypePriId");
		projections.put("expenditureOrganization.id", "expenditureOrganizationPriId");
		projections.put("expenditureOrganization.itemValue", "expenditureOrganizationName");
		projections.put("isCostCenter", "isCostCenter");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsCostCenterAndPoetDetail.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists every role name the user holds, one entry per location-role row, each paired with the
	 * user id; a role held at two locations appears twice.
	 */
	@Override
	public List<WSNameValue> getRoleNameByUserId(Long userId) {
		Criteria criteria = getCriteria(UserAcademyLocationRoles.class);
		criteria.createAlias("role", "role");
		criteria.createAlias("userAcademyLocation", "userAcademyLocation");
		criteria.createAlias("userAcademyLocation.user", "user");
		criteria.add(Restrictions.eq("user.id", userId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "id");
		projections.put("role.roleName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns true when the user holds the role named by BURSARY_OFFICER's code value at the
	 * academy location the helper reports as logged in. uniqueResult expects at most one match: if
	 * that role is recorded twice for the same user and location, Hibernate throws
	 * NonUniqueResultException instead of returning true.
	 */
	@Override
	public Boolean isScholarshipOfficer(Long userId) {
		Criteria criteria = getCriteria(UserAcademyLocationRoles.class);
		criteria.createAlias("role", "role");
		criteria.createAlias("userAcademyLocation", "userAcademyLocation");
		criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation");
		criteria.createAlias("userAcademyLocation.user", "user");
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.eq("role.roleName", ScholarshipFlowUpStatus.BURSARY_OFFICER.getCodeValue()));
		criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		UserAcademyLocationRoles userAcademyLocationRoles = (UserAcademyLocationRoles) criteria.uniqueResult();
		if (userAcademyLocationRoles != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns only user ids, one per location-role row whose role name matches exactly, so a user
	 * who holds the role at two locations appears twice.
	 */
	@Override
	public List<WSNameValue> getUserByRole(String roleName) {
		Criteria criteria = getCriteria(UserAcademyLocationRoles.class);
		criteria.createAlias("role", "role");
		criteria.createAlias("userAcademyLocation", "userAcademyLocation");
		criteria.createAlias("userAcademyLocation.user", "user");
		criteria.add(Restrictions.eq("role.roleName", roleName));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "id");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Counts requests with the same filters as getscholarshipRequestGridDataCount, except that it
	 * takes no student status, so requests of active and inactive students are both counted.
	 */
	@Override
	public Long getscholarshipRequestGridDataTotalCount(Long requestId, String requesterType, Long studentId,
			Long applicantId, Long scholarshipId, Long requstAssigntoId, String requestStatus, Date schfromDate,
			Date schtoDate, DataListCriteria dataListCriteria, Long loggedInUser, Long requestById) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestBy", "requestBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedTo", "assignedTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		if (requestId != null) {
			criteria.add(Restrictions.eq("id", requestId));
		}
		if (requesterType != null) {
			criteria.add(Restrictions.eq("requesterType", requesterType));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (requstAssigntoId != null) {
			criteria.add(Restrictions.eq("assignedTo.id", requstAssigntoId));
		}
		if (requestStatus != null && !requestStatus.isEmpty() && loggedInUser != null && loggedInUser == 1L
				&& requestStatus.equals(ScholarShipRequstStatus.REJECTED.getCodeName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED))
					.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED_BO));
			criteria.add(nameDisjunction);
		} else if (requestStatus != null && !requestStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.fromCodeName(requestStatus)));
		}
		if (schfromDate != null) {
			criteria.add(Restrictions.ge("requestDate", schfromDate));
		}
		if (schtoDate != null) {
			criteria.add(Restrictions.le("requestDate", schtoDate));
		}
		if (requestById != null) {
			criteria.add(Restrictions.eq("requestBy.id", requestById));
		}

		if (loggedInUser != null && loggedInUser != 1L) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("assignedTo.id", loggedInUser)).add(Restrictions.eq("requestBy.id", loggedInUser));
			criteria.add(nameDisjunction);
		}
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Resolves a seat configuration id to its program and batch ids. Filtering on the primary key
	 * gives at most one row, so uniqueResult cannot throw NonUniqueResultException; an unknown id
	 * returns null. Because the joins are left outer, a configuration without a batch still
	 * returns, with null program and batch ids.
	 */
	@Override
	public WSScholarshipProgramBatch findProgramIdBatchId(Long pbscId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", pbscId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipProgramBatch.class, proList);

		return  (WSScholarshipProgramBatch) criteria.uniqueResult();
		
	}

	/**
	 * Matches scholarship-program rows by program OR batch, not both: with programId 4 and batchId
	 * 9, a row for program 4 with any batch and a row for any program with batch 9 both qualify.
	 * The inner joins consider only programs with at least one mapped batch, and each program and
	 * batch pair is one entry.
	 */
	@Override
	public List<WSScholarshipProgramBatch> findprogbatchsc(Long programId, Long batchId) {
		Criteria criteria = getCriteria(ScholarshipProgram.class);
		criteria.createAlias("program", "program");
		criteria.createAlias("scholarshipBatches", "scholarshipBatches");
		criteria.createAlias("scholarshipBatches.batch", "batch");
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId));
		criteria.add(nameDisjunction);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipProgramBatch.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the follow-up history of a request, leaving out rows whose reviewer status is
	 * ASSIGNED; a null id lists those follow-ups for every request. No order is set on the rows.
	 */
	@Override
	public List<WsScholarshipFollowUpDetailsModel> findScholarshipRaisRequestDetails(Long scholarshipRaiseRequestId) {
		Criteria criteria = getCriteria(ScholarshipFollowUpDetails.class);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseRequestorUserId", "raiseRequestorUserId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewerUserId", "reviewerUserId", JoinType.LEFT_OUTER_JOIN);
		if (scholarshipRaiseRequestId != null) {
			criteria.add(Restrictions.eq("scholarshipRaiseRequest.id", scholarshipRaiseRequestId));
		}
		// ne also drops rows whose reviewer status is null, since a SQL inequality with null is
		// never true.
		criteria.add(Restrictions.ne("reviewerStatus", ScholarshipFlowUpStatus.ASSIGNED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipRaiseRequest.id", "raiseRequestId");
		projections.put("reviewerUserId.id", "reviewerUserId");
		projections.put("reviewerUserId.code", "reviewerUserCode");
		projections.put("reviewerUserId.printName", "reviewerUserName");
		projections.put("executionDate", "executionDate");
		projections.put("followUpRemark", "followUpRemark");
		projections.put("reviewerStatus", "reviewerStatus");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsScholarshipFollowUpDetailsModel.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns at most one follow-up for the request, the one with the highest id, as a list of
	 * zero or one entries. Unlike the method above, it keeps ASSIGNED rows and also projects
	 * requestStatus; with a null id it picks the highest-id follow-up across all requests.
	 */
	@Override
	public List<WsScholarshipFollowUpDetailsModel> getScholarshipFolloupDetail(Long scholarshipRaiseRequestId) {
		Criteria criteria = getCriteria(ScholarshipFollowUpDetails.class);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseRequestorUserId", "raiseRequestorUserId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewerUserId", "reviewerUserId", JoinType.LEFT_OUTER_JOIN);
		if (scholarshipRaiseRequestId != null) {
			criteria.add(Restrictions.eq("scholarshipRaiseRequest.id", scholarshipRaiseRequestId));
		}
		// Descending id together with a limit of one selects the highest-id row; removing either
		// step returns the whole history.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipRaiseRequest.id", "raiseRequestId");
		projections.put("reviewerUserId.id", "reviewerUserId");
		projections.put("reviewerUserId.code", "reviewerUserCode");
		projections.put("reviewerUserId.printName", "reviewerUserName");
		projections.put("executionDate", "executionDate");
		projections.put("followUpRemark", "followUpRemark");
		projections.put("reviewerStatus", "reviewerStatus");
		projections.put("requestStatus", "requestStatus");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsScholarshipFollowUpDetailsModel.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the execution records of a request with the reviewer's id and name. The left join
	 * keeps records that have no reviewer, and a null id lists the records of all requests.
	 */
	@Override
	public List<WSScholarshipExecutionDetail> getScholarShipOfficerExecutionDetails(Long scholarshipRaiseRequestId) {
		Criteria criteria = getCriteria(ScholarshipExecutionDetail.class);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseRequestReviewer", "raiseRequestReviewer", JoinType.LEFT_OUTER_JOIN);
		if (scholarshipRaiseRequestId != null) {
			criteria.add(Restrictions.eq("scholarshipRaiseRequest.id", scholarshipRaiseRequestId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipRaiseRequest.id", "raiseRequestId");
		projections.put("raiseRequestReviewer.id", "raiseRequestReviewerId");
		projections.put("raiseRequestReviewer.printName", "raiseRequestReviewerName");
		projections.put("followUpRemark", "followUpRemark");
		projections.put("reviewerRequestStatus", "reviewerRequestStatus");
		projections.put("executionDate", "executionDate");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipExecutionDetail.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Grid for the bursary officer: the same joins, optional filters, projections and
	 * contact-column choice as getscholarshipRequestGridData, but loggedInUser does not scope the
	 * rows, and every result must be APPROVED, CLOSED or REJECTED_BO.
	 */
	@Override
	public List<WsScholarshipRaiseRequest> getscholarshipRequestGridDataForBursaryOfficer(Long requestId,
			String requesterType, Long studentId, Long applicantId, Long scholarshipId, Long requstAssigntoId,
			String requestStatus, Date schfromDate, Date schtoDate, DataListCriteria dataListCriteria,
			Long loggedInUser, Long requestById, Boolean studentStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestBy", "requestBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedTo", "assignedTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		if (requestId != null) {
			criteria.add(Restrictions.eq("id", requestId));
		}
		if (requesterType != null) {
			criteria.add(Restrictions.eq("requesterType", requesterType));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (requstAssigntoId != null) {
			criteria.add(Restrictions.eq("assignedTo.id", requstAssigntoId));
		}

		// Here the REJECTED code becomes REJECTED_BO alone for every user, unlike the general
		// grid, which adds REJECTED_BO to REJECTED only for user id 1.
		if (requestStatus != null && !requestStatus.isEmpty()
				&& requestStatus.equals(ScholarShipRequstStatus.REJECTED.getCodeName())) {
			criteria.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED_BO));
		} else if (requestStatus != null && !requestStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.fromCodeName(requestStatus)));
		}

		if (schfromDate != null) {
			criteria.add(Restrictions.ge("requestDate", schfromDate));
		}

		if (schtoDate != null) {
			criteria.add(Restrictions.le("requestDate", schtoDate));
		}
		if (requestById != null) {
			criteria.add(Restrictions.eq("requestBy.id", requestById));
		}

		// This fixed OR is ANDed with any status filter above. A requested status outside these
		// three therefore yields an empty page, and a request in plain REJECTED status never shows
		// here.
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.APPROVED));
		nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.CLOSED));
		nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED_BO));
		criteria.add(nameDisjunction);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("requestBy.printName", "requestByName");
		projections.put("requestBy.code", "requestByCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.status", "studentStatus");
		projections.put("student.printName", "studentName");
		projections.put("admission.id", "addmissionId");
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("requesterType", "requesterType");
		projections.put("requestDate", "requestDate");
		projections.put("assignedTo.code", "assignedToCode");
		projections.put("assignedTo.printName", "assignedToName");
		projections.put("totalScholarshipAmount", "totalScholarshipAmount");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "schloarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("finacialYear.accountingYear", "financialYear");
		projections.put("finacialYear.id", "financialYearId");
		projections.put("remark", "remark");
		projections.put("workStatus", "workStatus");
		projections.put("isTaxLiable", "isTaxLiable");
		projections.put("isDoingNowork", "isDoingNowork");
		projections.put("isSubsequentBusary", "isSubsequentBusary");
		projections.put("studentFees", "studentFees");
		projections.put("accomondationFees", "accomondationFees");
		projections.put("requestBy.id", "requestById");
		projections.put("assignedTo.id", "assignedToId");
		projections.put("otherFees", "otherFees");
		projections.put("totalScholarshipAmount", "totalScholarshipAmount");
		projections.put("requestStatus", "requestStatus");
		if (studentId != null || "Student".equals(requesterType)) {
			projections.put("person.emailId", "emailId");
			projections.put("person.mobileNumber", "mobileNo");
		} else if (applicantId != null || "Applicant".equals(requesterType)) {
			projections.put("applicationperson.emailId", "emailId");
			projections.put("applicationperson.mobileNumber", "mobileNo");
			projections.put("applicant.id", "applicantId");
			projections.put("applicant.code", "applicantCode");
			projections.put("applicationperson.printName", "applicantName");
		}
		projections.put("subsequentAmount", "subsequentAmount");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("lastUpdatedBy.printName", "lastUpdatedByName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsScholarshipRaiseRequest.class, proList);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Counts what the bursary-officer grid lists for the same arguments; its status handling and
	 * the fixed three-status OR must match that method, or totals and pages disagree.
	 */
	@Override
	public Long getscholarshipRequestGridDataForBursaryOfficerCount(Long requestId, String requesterType, Long studentId,
			Long applicantId, Long scholarshipId, Long requstAssigntoId, String requestStatus, Date schfromDate,
			Date schtoDate, DataListCriteria dataListCriteria, Long loggedInUser, Long requestById, Boolean studentStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestBy", "requestBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedTo", "assignedTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		if (requestId != null) {
			criteria.add(Restrictions.eq("id", requestId));
		}
		if (requesterType != null) {
			criteria.add(Restrictions.eq("requesterType", requesterType));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (requstAssigntoId != null) {
			criteria.add(Restrictions.eq("assignedTo.id", requstAssigntoId));
		}
		if (requestStatus != null && !requestStatus.isEmpty()
				&& requestStatus.equals(ScholarShipRequstStatus.REJECTED.getCodeName())) {
			criteria.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED_BO));
		} else if (requestStatus != null && !requestStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.fromCodeName(requestStatus)));
		}
		if (schfromDate != null) {
			criteria.add(Restrictions.ge("requestDate", schfromDate));
		}
		if (schtoDate != null) {
			criteria.add(Restrictions.le("requestDate", schtoDate));
		}
		if (requestById != null) {
			criteria.add(Restrictions.eq("requestBy.id", requestById));
		}

		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.APPROVED));
		nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.CLOSED));
		nameDisjunction.add(Restrictions.eq("requestStatus", ScholarShipRequstStatus.REJECTED_BO));
		criteria.add(nameDisjunction);

		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns whole raise-request entities, not projections, for one student. It can be narrowed
	 * to scholarships offered at an academy location and to a program, where the program comes
	 * from the request's seat-configuration batch. The location joins are added only when a
	 * location id is passed, since only that filter uses them.
	 */
	@Override
	public List<ScholarshipRaiseRequest> getScholarShipOfStudentBasedOnStudent(Long studentId, Long academyLocationId,
			Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestBy", "requestBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedTo", "assignedTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("scholarship.scholarshipAcademyLocations", "scholarshipAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipAcademyLocations.academyLocation", "academyLocation",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// The student filter is applied unconditionally, so studentId is required.
		criteria.add(Restrictions.eq("student.id", studentId));
		return executeCriteria(criteria);
	}

	/**
	 * Lists scholarships that have an accounting setup, optionally for one year and a code or name
	 * substring. Nothing groups the rows, so with a null year a scholarship set up for three years
	 * appears three times.
	 */
	@Override
	public List<WSScholarshipDetails> findScholarshipByAccountingYear(Long accountingYearId,
			String scholarshipNameAndCode) {
		Criteria criteria = getCriteria(ScholarshipAccountingSetup.class);
		criteria.createAlias("scholarship", "scholarship");
		criteria.createAlias("accountingYear", "accountingYear");
		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}
		if (scholarshipNameAndCode != null && StringUtils.isNotBlank(scholarshipNameAndCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
					.add(Restrictions.ilike("scholarship.scholarshipCode", scholarshipNameAndCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("scholarship.scholarshipName", scholarshipNameAndCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("scholarship.id", "id");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipDetails.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Looks up a scholarship's id, code, name and maximum amount per student by id, by code, by
	 * both or by neither. MatchMode.EXACT adds no wildcards, so the code must match in full under
	 * the database's case rules, though % or _ inside it still act as LIKE wildcards. Passing both
	 * as null returns every scholarship.
	 */
	@Override
	public List<WSScholarshipDetails> findScholarshipMaxAmount(Long scholarshipId, String scholarshipCode) {
		Criteria criteria = getCriteria(Scholarship.class);
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("id", scholarshipId));
		}
		if (scholarshipCode != null) {
			criteria.add(Restrictions.like("scholarshipCode", scholarshipCode, MatchMode.EXACT));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		projections.put("maxAmountPerStudent", "maxAmountPerStudent");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipDetails.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Like findScholarshipByAccountingYear, but it also accepts a comma-separated list of year
	 * ids, used only when the single accountingYearId is null.
	 */
	@Override
	public List<WSScholarshipDetails> findScholarshipAwardeeByAccountingYears(Long accountingYearId,
			String scholarshipNameAndCode, String accountingYearIds) {
		// The list is parsed first: 3,7 becomes [3, 7] and filters accountingYear.id IN (3, 7).
		// Each piece must be bare digits: new Long throws NumberFormatException on a piece with a
		// space, as in "3, 7", or on an empty piece such as the leading one in ,3. A trailing
		// comma does no harm, since split drops trailing empty strings.
		List<Long> accountingYear = new ArrayList<>();
		if (StringUtils.isNotBlank(accountingYearIds)) {
			for (String str : accountingYearIds.split(",")) {
				accountingYear.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria(ScholarshipAccountingSetup.class);
		criteria.createAlias("scholarship", "scholarship");
		criteria.createAlias("accountingYear", "accountingYear");
		// A single year id takes precedence: the list is still parsed above but not applied.
		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		} else if (StringUtils.isNotBlank(accountingYearIds)) {
			criteria.add(Restrictions.in("accountingYear.id", accountingYear));
		}
		if (scholarshipNameAndCode != null && StringUtils.isNotBlank(scholarshipNameAndCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
					.add(Restrictions.ilike("scholarship.scholarshipCode", scholarshipNameAndCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("scholarship.scholarshipName", scholarshipNameAndCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("scholarship.id", "id");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipDetails.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same code/name search and projection as findBursaryDetails without the
	 * departmental-category restriction, so it returns scholarships of every category, and all of
	 * them when the search text is blank.
	 */
	@Override
	public List<WSScholarshipDetails> findIntellimaliBursaryDetails(String scholarshipNameAndCode) {
		Criteria criteria = getCriteria(Scholarship.class);

		if (scholarshipNameAndCode != null && StringUtils.isNotBlank(scholarshipNameAndCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("scholarshipCode", scholarshipNameAndCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("scholarshipName", scholarshipNameAndCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		projections.put("maxAmountPerStudent", "maxAmountPerStudent");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipDetails.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists students who raised a request for the given scholarship with requester type Student.
	 * Name parts come from the student's person, and program and academy location come from the
	 * admission rather than the seat configuration. Grouping on student id and scholarship id
	 * collapses several requests by one student for this scholarship into one row.
	 */
	@Override
	public List<StudentIntellimaliDataModel> findDepartmentalStudentById(Long scholarshipId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.eq("requesterType", "Student"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.code", "studentCode");
		projections.put("person.id", "personId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		// The scholarship code, not the numeric id, fills the model's scholarshipId field.
		projections.put("scholarship.scholarshipCode", "scholarshipId");
		projections.put("scholarship.scholarshipName", "scolarshipName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("student.printName", "printName");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("scholarship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentIntellimaliDataModel.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Reports whether any request exists for the scholarship and accounting year; either id may be
	 * null to drop that condition. Limiting to one row and projecting only the id lets
	 * uniqueResult return a single Long or null without NonUniqueResultException. The inner joins
	 * ignore requests that lack a scholarship or a year.
	 */
	@Override
	public Boolean scholarshipRaiseRequestByScholarshipIdAndAccountingYearId(Long scholarshipId,
			Long accoutingYearId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship");
		criteria.createAlias("finacialYear", "finacialYear");
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (accoutingYearId != null) {
			criteria.add(Restrictions.eq("finacialYear.id", accoutingYearId));
		}
		criteria.setMaxResults(1);
		criteria.setProjection(Projections.property("id"));
		Long id = (Long) criteria.uniqueResult();
		return id != null;
	}

	/**
	 * Lists a student's or an applicant's request history with scholarship details, amount,
	 * status, year and last updater. A student id takes precedence, and the applicant id is used
	 * only when no student id is given; with both null no filter is added and every request is
	 * listed.
	 */
	@Override
	public List<ScholarshipNominateOrAwardModel> findScholarshipRequestHistoryForDepartment(Long studentId,
			Long applicantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		// finacialYear is aliased as accountingYear here, so the projections below read
		// accountingYear paths.
		criteria.createAlias("finacialYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		} else if (applicantId != null) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "scholarshipApplicationID");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarship.scholarshipCategory", "scholarshipCategory");
		projections.put("scholarship.scholarshipAmountType", "amountTypeInScholarship");
		projections.put("scholarship.graduateLevel", "graduateLevel");
		projections.put("totalScholarshipAmount", "amount");
		projections.put("requestStatus", "raiseRequestStatus");
		projections.put("accountingYear.accountingYear", "accountingYear");
		projections.put("accountingYear.id", "accountingYearId");
		// This test mirrors the else-if above: the person alias is created only in the applicant
		// branch, and the person.printName projection relies on it.
		if (studentId == null && applicantId != null) {
			projections.put("person.printName", "applicantName");
		}
		projections.put("lastUpdatedBy.printName", "appliedBy");
		projections.put("lastUpdate", "updateDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipNominateOrAwardModel.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds a student's or an applicant's other requests in one accounting year. Requests for
	 * scholarshipId itself are excluded, and only requests whose scholarship has an accounting
	 * setup for that same year qualify. For student 5, scholarship 2 and year 10, it returns
	 * student 5's year-10 requests for every scholarship other than 2 that is set up for year 10.
	 * The student and applicant filters are each optional, so with both null it covers every
	 * requester.
	 */
	@Override
	public List<ScholarshipRaiseRequest> findAllScholarshipDetailsById(Long studentId, Long applicantId,
			Long scholarshipId, Long accountingYearId) {
		Criteria criteria = getCriteria(ScholarshipRaiseRequest.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipAccountingSetup", "scholarshipAccountingSetup",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup.allowedScholarship", "allowedScholarship",
				JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		// scholarshipId and accountingYearId are applied unconditionally, so both are expected to
		// be non-null.
		criteria.add(Restrictions.not(Restrictions.eq("scholarship.id", scholarshipId)));
		criteria.add(Restrictions.eq("finacialYear.id", accountingYearId));
		// eqProperty compares two columns of the same row, tying the request's year to the setup
		// row's year; together with the line above, only setup rows for accountingYearId survive
		// the left join.
		criteria.add(Restrictions.eqProperty("finacialYear.id", "scholarshipAccountingSetup.accountingYear.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Reads the active flag of the scholarship behind a request through WSNameValue's activeStatus
	 * field. The request must exist: for an unknown id, uniqueResult gives null and calling
	 * getActiveStatus on it throws NullPointerException. A request with no scholarship yields a
	 * null flag instead.
	 */
	@Override
	public Boolean isSchorshipActive(Long requestId) {
		Criteria criteria = getCriteria(ScholarshipRaiseRequest.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("scholarship.scholarshipStatus", "activeStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		WSNameValue value = (WSNameValue) criteria.uniqueResult();
		return value.getActiveStatus();
	}

	/**
	 * Fetches at most one program and batch pair mapped to the program. With no order set, the
	 * database decides which pair comes back, so only whether the list is empty and the program id
	 * can be relied on.
	 */
	@Override
	public List<WSScholarshipProgramBatch> findPrograms(Long programId) {
		Criteria criteria = getCriteria(ScholarshipProgram.class);
		criteria.createAlias("program", "program");
		criteria.createAlias("scholarshipBatches", "scholarshipBatches");
		criteria.createAlias("scholarshipBatches.batch", "batch");
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipProgramBatch.class, proList);
		return executeCriteria(criteria);

	}

	/**
	 * The batch-side twin of findPrograms: at most one program and batch pair for the batch, with
	 * no order, so only emptiness and the batch id can be relied on.
	 */
	@Override
	public List<WSScholarshipProgramBatch> findBatches(Long batchId) {
		Criteria criteria = getCriteria(ScholarshipProgram.class);
		criteria.createAlias("program", "program");
		criteria.createAlias("scholarshipBatches", "scholarshipBatches");
		criteria.createAlias("scholarshipBatches.batch", "batch");
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipProgramBatch.class, proList);
		return executeCriteria(criteria);

	}

	/**
	 * Loads full request entities for a list of ids. A null or empty list returns the immutable
	 * Collections.emptyList() without a query. DISTINCT_ROOT_ENTITY removes repeated roots in
	 * memory, and ids with no row are simply absent, so the result can be shorter than the input
	 * and need not follow its order.
	 */
	@Override
	public List<ScholarshipRaiseRequest> findByIds(List<Long> scholarshipRequestIds) {
		if (scholarshipRequestIds == null || scholarshipRequestIds.isEmpty()) return Collections.emptyList();
		Criteria criteria = getCriteria(ScholarshipRaiseRequest.class);
		criteria.add(Restrictions.in("id", scholarshipRequestIds));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY); 
		return executeCriteria(criteria);
	}
}
