/*
 * Reads scholarship nomination and award records through Hibernate Criteria queries, along with
 * the raise requests, document setups, uploaded documents, awardee list setups and accounting
 * setups tied to them. Each method builds its own Criteria and adds left outer join aliases for
 * the associations it filters or reads. It then adds restrictions, many of them only when the
 * matching argument is non-null, and either returns entities or projects chosen columns into a
 * model bean through DAOUtil. The methods share no state; getCriteria and executeCriteria are
 * inherited. findManageScholarshipGridData and findManageScholarshipGridDataForTotalRecord apply
 * the same joins and filters: the first returns the rows of a grid page, the second counts the
 * distinct nominations behind that grid.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.StudentApplicantEnum;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ScholarshipDetailModel;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ScholarshipNominateOrAwardDAO;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.entity.ScholarshipDocument;
import in.oblaro.academia.server.entity.ScholarshipDocumentStudent;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.model.ScholarshipNominateAwardModel;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Several methods below call getCriteria() with no argument and then use
 * ScholarshipNominateOrAward properties such as code, status and applicableFor, relying on the
 * entity class passed to the base constructor.
 */
@Repository("scholarshipNominateOrAwardDAO")
public class ScholarshipNominateOrAwardDAOImpl extends GenericDAOImpl<ScholarshipNominateOrAward, Long> implements ScholarshipNominateOrAwardDAO {

	public ScholarshipNominateOrAwardDAOImpl() {
		super(ScholarshipNominateOrAward.class);

	}

	@Override
	public ScholarshipNominateOrAward findByScholarshipId(Long scholarshipId) {
		// Returns the nomination with the highest id for the scholarship, or null when none
		// exists.
		Criteria criteria = getCriteria(ScholarshipNominateOrAward.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		// Because this compares a column of the joined scholarship, nominations with no
		// scholarship never match, even though the join is a left outer join.
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.addOrder(Order.desc("id"));
		// Limiting to one row lets uniqueResult see at most one result, instead of throwing when a
		// scholarship has several nominations.
		return (ScholarshipNominateOrAward) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public Long getMaxNominationCode() {
		Criteria criteria = this.getCriteria();
		criteria.addOrder(Order.desc("code"));
		criteria.setMaxResults(1);
		criteria.list();
		// Sorting by code descending and keeping one row means this is the record with the highest
		// code.
		ScholarshipNominateOrAward scholarshipNominateOrAward = (ScholarshipNominateOrAward) criteria.uniqueResult();
		// A null result means no nomination exists yet, so callers must handle null rather than
		// expect a starting number.
		if (scholarshipNominateOrAward == null) {
			return null;
		}
		return scholarshipNominateOrAward.getCode();
	}

	@Override
	public List<ScholarshipNominateOrAward> getScholarshipNominateOrAwardStudentBasedOnStudentId(Long studentId,
			Long academyLocationId, Long programId) {

		Criteria criteria = getCriteria(ScholarshipNominateOrAward.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			// The location is reached through the scholarship's academy locations, not the
			// student's admission, so a nomination matches when its scholarship is offered at that
			// location.
			criteria.createAlias("scholarship.scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		}

		if (programId != null) {
			// The program filter uses the nomination's own program association.
			criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.id", programId));

		}
		// studentId is applied unconditionally; a null value becomes an equality against null in
		// SQL and matches no rows.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.desc("id"));
		return criteria.list();

	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDataForDepartmental(Long studentId) {

		// this is for Scholarship Request Data
		Criteria criteria = getCriteria(ScholarshipRaiseRequest.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Program and batch come through the request's seat configuration batch rather than direct
		// associations on the request.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.desc("lastUpdate"));

		// Each entry pairs a property path on the query with the model property alias it is
		// projected into.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("finacialYear.accountingYear", "accountingYear");
		projections.put("requestStatus", "scholarShipRequstStatusDepartmental");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("totalScholarshipAmount", "amount");
		// The same property id must be projected under two aliases, and a map can hold a key only
		// once, so the second alias goes into this separate ProjectionList.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "scholarshipRaiseRequestId");
		// The request's own id also fills scholarshipApplicationNo for requests.
		proList.add(Projections.property("id"), "scholarshipApplicationNo");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDetailModel.class, proList);
		// This query is unpaged and runs list() directly rather than executeCriteria.
		return criteria.list();
	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDataForNomination(Long studentId) {
		// this is for Scholarship Nomination Data
		Criteria criteria = getCriteria(ScholarshipNominateOrAward.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		// Only nominations whose status differs from NOMINATED are returned; rows with a null
		// status are dropped too, because SQL inequality against null is never true.
		criteria.add(Restrictions.ne("status", ScholarshipNominateOrAwardStatus.NOMINATED));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.ne("status", ScholarshipNominateOrAwardStatus.NOMINATED));
		criteria.addOrder(Order.desc("lastUpdate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The nomination id and code fill scholarshipNominationId and scholarshipApplicationNo,
		// while requests fill scholarshipRaiseRequestId, so each row says which source it came
		// from.
		projections.put("id", "scholarshipNominationId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("accountingYear.accountingYear", "accountingYear");
		projections.put("code", "scholarshipApplicationNo");
		// Nomination status goes into its own field, separate from the departmental requestStatus
		// field.
		projections.put("status", "scholarShipRequstStatusNomination");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("amount", "amount");
		// The ProjectionList stays empty here; every column is listed in the map.
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDetailModel.class, proList);
		return criteria.list();
	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDataForDepartmentalApplicant(DataListCriteria dataListCriteria,
			Long applicantId) {

		// this is for Scholarship Request Data
		Criteria criteria = getCriteria(ScholarshipRaiseRequest.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicant.id", applicantId));
		criteria.addOrder(Order.desc("lastUpdate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("finacialYear.accountingYear", "accountingYear");
		projections.put("requestStatus", "scholarShipRequstStatusDepartmental");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("totalScholarshipAmount", "amount");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "scholarshipRaiseRequestId");
		// As in the student form, the request id is projected twice, once as the request id and
		// once as the application number.
		proList.add(Projections.property("id"), "scholarshipApplicationNo");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ScholarshipDetailModel.class);
		// Paging from dataListCriteria is set after the projection, so limits apply to the
		// projected rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDataForNominationApplicant(DataListCriteria dataListCriteria,
			Long applicantId) {
		// this is for Scholarship Nomination Data
		Criteria criteria = getCriteria(ScholarshipNominateOrAward.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		// Every status is kept for the applicant, newest update first.
		criteria.add(Restrictions.eq("applicant.id", applicantId));

		criteria.addOrder(Order.desc("lastUpdate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "scholarshipNominationId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("accountingYear.accountingYear", "accountingYear");
		projections.put("code", "scholarshipApplicationNo");
		projections.put("status", "scholarShipRequstStatusNomination");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("amount", "amount");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ScholarshipDetailModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<ScholarshipNominateAwardModel> findScholarshipApplicationId(Long accountingYearId, Long scholarshipId,
			String code) {
		Criteria criteria = getCriteria(ScholarshipNominateOrAward.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}

		if (code != null) {
			// The raw SQL fragment is matched as a substring with the value bound as a parameter;
			// for example, code "45" becomes the pattern %45%. It names the column directly, not a
			// mapped property path.
			criteria.add(Restrictions.sqlRestriction("code like ?", "%" + code + "%", StringType.INSTANCE));

		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		ProjectionList proList = Projections.projectionList();
		// The result holds only id and code for each matching nomination.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipNominateAwardModel.class, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForStudentPortal(Long scholarshipId, Boolean isStudent) {
		// this is for Scholarship Document Setup Data For Student Portal
		Criteria criteria = getCriteria(ScholarshipDocument.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectDocument", "selectDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		// isStudent must be non-null, since the negation unboxes it: false keeps APPLICANT
		// documents and true keeps STUDENT documents.
		if (!isStudent) {
			criteria.add(Restrictions.eq("applicableTo", StudentApplicantEnum.APPLICANT));

		} else if (isStudent) {
			criteria.add(Restrictions.eq("applicableTo", StudentApplicantEnum.STUDENT));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("selectDocument.value", "doucumentMasterName");
		projections.put("selectDocument.id", "doucumentMasterId");
		// document is the attached setup file, whose path and id become download fields.
		projections.put("document.path", "downloadAttachment");
		projections.put("applicability", "documentApplicability");
		projections.put("remark", "remarkSetup");
		projections.put("remark", "remark");
		projections.put("document.id", "documentDownloadId");
		projections.put("isAllowUplaod", "isAllowUplaod");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ScholarshipNominateOrAwardModel> findManageScholarshipGridData(List<Long> academyLocationIds, UserTypeDashBoard applicableFor, Long accountingYearId, Long scholarshipId,
			ScholarshipCategoryEnum scholarshipCategory, Long scholarshipApplicationId, ScholarshipNominateOrAwardStatus status, Long studentId,
			Long applicantId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		// student.admissions is a collection, so a student with several admissions gives one
		// joined row per admission before the program restriction below narrows them.
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentreChildTransaction", "costCentreChildTransaction", JoinType.LEFT_OUTER_JOIN);
		// Keeps only joined admissions whose program is the nomination's program. Rows without a
		// student, such as applicant nominations, are kept; a student row with no admission in
		// that program is dropped.
		criteria.add(Restrictions.or(Restrictions.eqProperty("program.id", "admission.program.id"), Restrictions.isNull("student.id")));
		// applicableFor is dereferenced here when locations are given and again for the location
		// projection below, so it must be non-null. STUDENT filters by admission location;
		// APPLICANT filters by the applicant's issuing location.
		if (academyLocationIds != null && !academyLocationIds.isEmpty() && applicableFor.equals((UserTypeDashBoard.STUDENT))) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		} else if (academyLocationIds != null && !academyLocationIds.isEmpty() && applicableFor.equals((UserTypeDashBoard.APPLICANT))) {
			// The issuedFromAcademyLocation alias is created here only when filtering applicants
			// by location; the projection branch below creates it otherwise, so it is created only
			// once and Hibernate never sees a duplicate alias.
			criteria.createAlias("applicant.issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationIds));
		}

		if (applicableFor != null) {
			criteria.add(Restrictions.eq("applicableFor", applicableFor));
		}
		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}

		// ALL, like null, adds no category filter.
		if (scholarshipCategory != null && !scholarshipCategory.equals(ScholarshipCategoryEnum.ALL)) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", scholarshipCategory));
		}
		if (scholarshipApplicationId != null) {

			// scholarshipApplicationId is compared with the nomination's code, not its id.
			criteria.add(Restrictions.eq("code", scholarshipApplicationId));
		}
		// ALL, like null, adds no status filter.
		if (status != null && !status.equals(ScholarshipNominateOrAwardStatus.ALL)) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (studentStatus != null) {
			// studentStatus checks the joined student, so applicant rows, whose student is null,
			// are excluded whenever this filter is set.
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		// The map keys are property paths under the aliases above, and the values are the
		// ScholarshipNominateOrAwardModel properties they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "scholarshipApplicationID");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicationperson.printName", "applicantName");
		projections.put("student.id", "studentId");
		projections.put("student.status", "studentStatus");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarship.scholarshipAmountType", "amountTypeInScholarship");
		projections.put("accountingYear.accountingYear", "accountingYear");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");
		projections.put("batch.id", "batchId");
		projections.put("applicationperson.externalSysRefOne", "applicantExternalReference");
		projections.put("studentPerson.externalSysRefOne", "studentExternalReference");
		projections.put("scholarship.scholarshipCategory", "scholarshipCategory");
		projections.put("scholarship.whetherAllowInactiveStudents", "whetherAllowInactiveStudents");
		projections.put("costCentreChildTransaction.id", "transactionID");
		projections.put("costCentreChildTransaction.code", "transactionCode");
		projections.put("accountingYear.id", "accountingYearId");
		// The location columns follow the audience: admission location for students, and the
		// applicant's issuing location for applicants.
		if (applicableFor.equals(UserTypeDashBoard.STUDENT)) {
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("academyLocation.academyLocationName", "academyLocationName");
		} else if (applicableFor.equals(UserTypeDashBoard.APPLICANT)) {
			// With no location filter, the issuing-location alias was not created above, so it is
			// added here before the projection refers to it.
			if (academyLocationIds == null || academyLocationIds.isEmpty()) {
				criteria.createAlias("applicant.issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			}
			projections.put("issuedFromAcademyLocation.id", "academyLocationId");
			projections.put("issuedFromAcademyLocation.academyLocationName", "academyLocationName");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipNominateOrAwardModel.class);

		// With a null dataListCriteria, every matching row is returned unpaged.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	@Override
	public Long findManageScholarshipGridDataForTotalRecord(List<Long> academyLocationIds, UserTypeDashBoard applicableFor, Long accountingYearId, Long scholarshipId,
			ScholarshipCategoryEnum scholarshipCategory, Long scholarshipApplicationId, ScholarshipNominateOrAwardStatus status, Long studentId,
			Long applicantId, Boolean studentStatus) {

		final Criteria criteria = this.getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentreChildTransaction", "costCentreChildTransaction", JoinType.LEFT_OUTER_JOIN);
		// Uses the same program match between nomination and admission as the grid query, keeping
		// rows without a student.
		criteria.add(Restrictions.or(Restrictions.eqProperty("program.id", "admission.program.id"), Restrictions.isNull("student.id")));

		if (academyLocationIds != null && !academyLocationIds.isEmpty() && applicableFor.equals((UserTypeDashBoard.STUDENT))) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		} else if (academyLocationIds != null && !academyLocationIds.isEmpty() && applicableFor.equals((UserTypeDashBoard.APPLICANT))) {
			// Only the filter needs the issuing-location alias here, because this count projects
			// no location columns.
			criteria.createAlias("applicant.issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationIds));
		}

		if (applicableFor != null) {
			criteria.add(Restrictions.eq("applicableFor", applicableFor));
		}

		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}

		if (scholarshipCategory != null && !scholarshipCategory.equals(ScholarshipCategoryEnum.ALL)) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", scholarshipCategory));
		}
		if (scholarshipApplicationId != null) {
			criteria.add(Restrictions.eq("code", scholarshipApplicationId));
		}
		if (status != null && !status.equals(ScholarshipNominateOrAwardStatus.ALL)) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}

		// Grouping by id collapses repeats from the admission join into one row per nomination.
		// For example, a nomination joined to two admissions in its program gives two rows but one
		// group, and counts as 1.
		criteria.setProjection(Projections.groupProperty("id"));
		// The count is the size of the grouped id list fetched into memory, not an SQL COUNT.
		return (long) criteria.list().size();

	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForApplicantPortal(Long scholarshipId) {
		Criteria criteria = getCriteria(ScholarshipDocument.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectDocument", "selectDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("selectDocument.value", "doucumentMasterName");
		projections.put("selectDocument.id", "doucumentMasterId");
		projections.put("document.path", "downloadAttachment");
		projections.put("applicability", "documentApplicability");
		projections.put("remark", "remarkSetup");
		projections.put("document.id", "documentDownloadId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForApplicantPortalByNominationId(Long scholarshipNominateId) {
		Criteria criteria = getCriteria(ScholarshipDocumentStudent.class);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipDocument", "scholarshipDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", scholarshipNominateId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("submissionDate", "submissionDate");
		projections.put("scholarshipDocument.id", "scholarshipDocumentId");
		projections.put("inspectionDate", "inspectionDate");
		projections.put("submissionMode", "submissionMode");
		projections.put("document.path", "uploadedDocument");
		projections.put("documentStatus", "documentStatus");
		projections.put("document.id", "documentUploadId");
		projections.put("remark", "remark");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForStudentPortalByNominationId(Long scholarshipNominateId) {
		Criteria criteria = getCriteria(ScholarshipDocumentStudent.class);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipDocument", "scholarshipDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		// The inspector is left-joined, so documents not yet inspected still appear with null
		// inspector fields.
		criteria.createAlias("inspectionBy", "inspectionBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", scholarshipNominateId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "scholarshipDocumentStudentId");
		projections.put("submissionDate", "submissionDate");
		projections.put("scholarshipDocument.id", "scholarshipDocumentId");
		projections.put("inspectionDate", "inspectionDate");
		projections.put("submissionMode", "submissionMode");
		projections.put("document.path", "uploadedDocument");
		projections.put("documentStatus", "documentStatus");
		projections.put("remark", "remark");
		projections.put("document.id", "documentUploadId");
		projections.put("inspectionBy.id", "inspectionById");
		projections.put("inspectionBy.shortName", "inspectionBy");
		projections.put("inspectionBy.code", "inspectionByCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDetailModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the latest nomination or award matching the given filters whose
	 * status is not 'REJECTED/DECLINED'.
	 */
	@Override
	public ScholarshipNominateOrAward getScholarshipNominateOrAward(Long studentId, Long applicantId, Long programId, String scholarshipCategory, Long scholarshipId,
			Long accountingYearId) {
		// All five joins are left outer, so a filter is only as strict as the arguments supplied;
		// with every argument null, only the status rule below applies.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		// The category label is matched without case, for example "nsfas based" maps to NSFAS;
		// null or any other text adds no category filter.
		if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NOMINATION BASED")) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NOMINATION));
		} else if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NSFAS BASED")) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NSFAS));
		} else if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NRF BASED")) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NRF));
		}
		List<ScholarshipNominateOrAwardStatus> fetchRequestStatus = new ArrayList<>();
		fetchRequestStatus.add(ScholarshipNominateOrAwardStatus.REJECTED);
		fetchRequestStatus.add(ScholarshipNominateOrAwardStatus.DECLINED);
		// NOT IN also drops rows whose status is null, since SQL cannot confirm a null is outside
		// the list.
		criteria.add(Restrictions.not(Restrictions.in("status", fetchRequestStatus)));
		// The highest id among the remaining rows is returned, or null when none match.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ScholarshipNominateOrAward) criteria.uniqueResult();

	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDataForSholarshipAwardeeListSetup(Long studentId) {

		// this is for ScholarshipAwardeeListSetup Data
		Criteria criteria = getCriteria(ScholarshipAwardeeListSetup.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		// Both the raise request and the nomination are left-joined, so a setup tied to only one
		// of them still appears, with the other id null.
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "scholarshipAwardeeListId");
		projections.put("scholarshipRaiseRequest.id", "scholarshipRaiseRequestId");
		projections.put("scholarshipNominateOrAward.id", "scholarshipNominationId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("status", "awardStatus");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDetailModel.class, proList);
		return criteria.list();
	}

	@Override
	public List<ScholarshipDetailModel> getScholarshipDataForSholarshipAwardeeListSetupForApplicant(DataListCriteria dataListCriteria, Long applicantId) {

		// this is for ScholarshipAwardeeListSetup Data
		Criteria criteria = getCriteria(ScholarshipAwardeeListSetup.class);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicant.id", applicantId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "scholarshipAwardeeListId");
		projections.put("scholarshipRaiseRequest.id", "scholarshipRaiseRequestId");
		projections.put("scholarshipNominateOrAward.id", "scholarshipNominationId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("status", "awardStatus");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ScholarshipDetailModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentIntellimaliDataModel> findNominateStudentById(Long scholarshipId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		// The academy location comes from the program, not from the student's admission.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		// Applicant nominations are excluded by the applicableFor filter.
		criteria.add(Restrictions.eq("applicableFor", UserTypeDashBoard.STUDENT));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.code", "studentCode");
		projections.put("person.id", "personId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		// The scholarship's code, not its numeric id, fills the model's scholarshipId field.
		projections.put("scholarship.scholarshipCode", "scholarshipId");
		projections.put("scholarship.scholarshipName", "scolarshipName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("student.printName", "printName");
		ProjectionList proList = Projections.projectionList();
		// These group projections carry no alias and fill no model field; they group rows by
		// student and scholarship.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("scholarship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentIntellimaliDataModel.class, proList);
		return executeCriteria(criteria);
	}

	@Override
	public ScholarshipNominateOrAward getScholarshipNominateApartRejectDeclineAwarded(Long studentId, Long applicantId, Long programId, String scholarshipCategory, Long scholarshipId,
			Long accountingYearId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		// Category labels map to enum values as in getScholarshipNominateOrAward; unknown labels
		// add no filter.
		if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NOMINATION BASED")) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NOMINATION));
		} else if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NSFAS BASED")) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NSFAS));
		} else if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NRF BASED")) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NRF));
		}

		List<ScholarshipNominateOrAwardStatus> fetchRequestStatus = new ArrayList<>();
		fetchRequestStatus.add(ScholarshipNominateOrAwardStatus.REJECTED);
		fetchRequestStatus.add(ScholarshipNominateOrAwardStatus.DECLINED);
		criteria.add(Restrictions.not(Restrictions.in("status", fetchRequestStatus)));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ScholarshipNominateOrAward) criteria.uniqueResult();

	}

	@Override
	public Double findAmount(Long studentId, Long applicantId, Long scholarshipId, Long nominationId, ScholarshipNominateOrAwardStatus status) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAwardeeListSetup", "scholarshipAwardeeListSetup", JoinType.LEFT_OUTER_JOIN);

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		// With status NOMINATED, only that nomination is summed; otherwise it is excluded. For
		// example, nominations 10 (500) and 11 (300) with nominationId 10 give 500 for NOMINATED
		// and 300 for any other status.
		if (nominationId != null) {
			if (ScholarshipNominateOrAwardStatus.NOMINATED.equals(status)) {
				criteria.add(Restrictions.eq("id", nominationId));
			} else {

				criteria.add(Restrictions.ne("id", nominationId));
			}
		}
		Conjunction conjunction = Restrictions.conjunction();
		conjunction.add(Restrictions.ne("status", ScholarshipNominateOrAwardStatus.REJECTED));
		conjunction.add(Restrictions.ne("status", ScholarshipNominateOrAwardStatus.DECLINED));
		criteria.add(conjunction);

		// This compares a left-joined column, so a nomination with no awardee setup row, or one
		// whose setup status is null, fails the inequality and adds nothing to the sum.
		criteria.add(Restrictions.ne("scholarshipAwardeeListSetup.status", ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED));

		// SQL SUM over no rows yields null, so the result is null rather than zero when nothing
		// matches.
		criteria.setProjection(Projections.sum("amount"));
		criteria.setMaxResults(1);
		return (Double) criteria.uniqueResult();
	}

	@Override
	public Boolean nominateAwardDataExistByScholarshipIdAndAccountingYearId(Long scholarshipId, Long accoutingYearId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}

		if (accoutingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accoutingYearId));
		}
		// Only the id is fetched and one row is read, which is enough to test existence.
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		Long id = (Long) criteria.uniqueResult();
		return id != null;
	}

	@Override
	public List<ScholarshipNominateOrAwardModel> findScholarshipRequestHistoryForNomination(Long id, Long studentId, Long applicantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("awardRejectionReason", "awardRejectionReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		// studentId takes precedence: when both ids are given, applicantId is ignored; when
		// neither is given, every nomination except id is returned.
		if (studentId != null) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("student.id", studentId));

		} else if (applicantId != null) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}

		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "scholarshipApplicationID");
		projections.put("awardRejectionReason.value", "rejectionReason");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarship.scholarshipCategory", "scholarshipCategory");
		projections.put("scholarship.scholarshipAmountType", "amountTypeInScholarship");
		projections.put("scholarship.graduateLevel", "graduateLevel");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("accountingYear.accountingYear", "accountingYear");
		projections.put("accountingYear.id", "accountingYearId");

		// The person alias exists only in the applicant branch above, so the applicant name is
		// projected only there.
		if (studentId == null && applicantId != null) {
			projections.put("person.printName", "applicantName");
		}
		projections.put("lastUpdatedBy.printName", "appliedBy");
		// lastUpdate and the last updating user become the update date and the applied-by name.
		projections.put("lastUpdate", "updateDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipNominateOrAwardModel.class, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllStudentsFromScholarshipIdsAndScholarshipNominateOrAwardStatusEnum(Long scholarshipId, List<String> status, Long accountingYearId) {
		Criteria criteria = getCriteria();
		// The inner joins drop nominations that have no student or no admission.
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Each active admission gives its own row, so a student with two active admissions appears
		// twice in the list.
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		// The status strings are converted to enum values with fromListCodeName before the IN
		// filter.
		criteria.add(Restrictions.in("status", ScholarshipNominateOrAwardStatus.fromListCodeName(status)));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		Projection projection = Projections.property("student.id");
		criteria.setProjection(projection);

		return criteria.list();
	}

	@Override
	public List<WSNameValue> findScholarshipByAccountingYear(Long accoutingYearId, String scholarshipName) {

		Criteria criteria = getCriteria(ScholarshipAccountingSetup.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NOMINATION));
		disjunction.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NRF));
		disjunction.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NSFAS));
		criteria.add(disjunction);
		// With a null year, a scholarship set up in several years appears once per setup row.
		if (accoutingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accoutingYearId));
		}
		criteria.add(Restrictions.eq("scholarship.scholarshipStatus", true));

		// isNotBlank also rejects null and whitespace-only text. Otherwise the term matches name
		// or code anywhere without case, for example "eng" matches a name containing "Engineering"
		// or a code such as "ENG01".
		if (scholarshipName != null && StringUtils.isNotBlank(scholarshipName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("scholarship.scholarshipName", scholarshipName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("scholarship.scholarshipCode", scholarshipName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("scholarship.id", "id");
		projections.put("scholarship.scholarshipName", "value");
		projections.put("scholarship.scholarshipCode", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return criteria.list();
	}

	@Override
	public List<ScholarshipNominateOrAward> findAllScholarshipDetailsById(Long studentId, Long applicantId, Long scholarshipId, Long accountingYearId) {

		Criteria criteria = this.getCriteria(ScholarshipNominateOrAward.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipAccountingSetup", "scholarshipAccountingSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup.allowedScholarship", "allowedScholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAwardeeListSetup", "scholarshipAwardeeListSetup", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}

		criteria.add(Restrictions.not(Restrictions.eq("scholarship.id", scholarshipId)));
		criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));

		// Ties the joined accounting setup to the nomination's own year, so only setups of that
		// year let a nomination through.
		criteria.add(Restrictions.eqProperty("accountingYear.id", "scholarshipAccountingSetup.accountingYear.id"));

		return this.executeCriteria(criteria);
	}

	@Override
	public boolean isSchorshipActive(Long id) {
		Criteria criteria = this.getCriteria(ScholarshipNominateOrAward.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The scholarship status is projected into WSNameValue's activeStatus property.
		projections.put("scholarship.scholarshipStatus", "activeStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		WSNameValue value = (WSNameValue) criteria.uniqueResult();
		return value.getActiveStatus();

	}

	@Override
	public List<ScholarshipNominateOrAward> findByIds(List<Long> nominationIds) {
		// Returns an empty list for null or empty input without querying, so no IN clause with an
		// empty list is ever built.
		if (nominationIds == null || nominationIds.isEmpty()) {
			return Collections.emptyList();
		}
		// Build criteria on this entity directly; don't include children
		Criteria criteria = getCriteria(ScholarshipNominateOrAward.class);
		// Filter by id list
		criteria.add(Restrictions.in("id", nominationIds));
		// Avoid duplicate parent rows if you add any joins
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// The distinct-root transformer leaves one entity per id even if joins are added later;
		// the order of the results is not set.
		return executeCriteria(criteria);
	}
}
