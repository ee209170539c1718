/*
 * Data-access methods for discount records that belong to either a student or an applicant. Most
 * methods build a Hibernate Criteria over ApplicantStudentDiscountMaster, join the needed
 * associations by alias, and add filters only for the arguments that are supplied. Report-style
 * methods fill a projection map that pairs entity property paths with result aliases and hand it
 * to DAOUtil, which shapes the rows into a model bean or into maps. The remaining methods return
 * whole entities, usually with DISTINCT_ROOT_ENTITY so that one-to-many joins do not repeat the
 * same record. Several queries share a rule for the current enrolment row: no exit date, current
 * period and section, and period not completed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSDiscountMaster;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.ApplicantDiscountModel;
import in.oblaro.academia.server.model.ManageDiscountLoaderModel;
import in.oblaro.academia.server.model.StudentDiscountModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentDiscountMasterDAO")
public class StudentDiscountMasterDAOImpl extends GenericDAOImpl<ApplicantStudentDiscountMaster, Long> implements
		StudentDiscountMasterDAO {

	/**
	 * Property paths and aliases reused across many queries. APPLICABLE_FORM holds the path
	 * "applicableFrom" and is used both as the property and as its result alias, and VALID_TILL is
	 * used the same way.
	 */
	private static final String APPLICANT = "applicant";
	private static final String APPLICANT_ID = "applicant.id";
	private static final String APPLICABLE_FORM = "applicableFrom";
	private static final String VALID_TILL = "validTill";

	/**
	 * Passes the entity class to GenericDAOImpl, which supplies getCriteria and executeCriteria to
	 * every query below.
	 */
	public StudentDiscountMasterDAOImpl() {
		super(ApplicantStudentDiscountMaster.class);
	}

	/**
	 * Searches discount records for a listing screen and returns one projected
	 * WSStudentDiscountModel per matching row. The isApplicant flag picks the join graph: students
	 * are reached through admissions and programme-batch rows, and applicants through their
	 * application programs. Both graphs define the same aliases (batch, program, academyLocation,
	 * intakeYear, seatType, person, IDType, currency), so the shared filters and projections below
	 * work for either branch. dataListCriteria may be null, and then no paging is applied.
	 */
	@Override
	public List<WSStudentDiscountModel> findByCriteria(StudentDiscountParameters studetnDiscountParameter,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		// Student branch. academyLocation is reached through the programme of the student's batch,
		// and seatType through the record's own programBatchSeatConfig.
		if (!studetnDiscountParameter.getIsApplicant()) {
			criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("discountMaster.discount", "discount", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("discountMaster.discountCurrency", "discountCurrency", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("appliedBy", "appliedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
					"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
			// These two aliases carry no join type, so Hibernate uses inner joins. Records without
			// a student, or a student without a user academy location, are dropped here even
			// though the other joins are outer.
			criteria.createAlias("student.userAcademyLocation", "userAcademyLocation");
			criteria.createAlias("userAcademyLocation.academyLocation", "userAcademyLocationId");
			// Keeps only rows where the student's user academy location equals the location of the
			// programme reached through the admission, which ties each row to the matching
			// admission.
			criteria.add(Restrictions.eqProperty("userAcademyLocationId.id", "academyLocation.id"));
			if (studetnDiscountParameter.getStudentId() != null) {
				criteria.add(Restrictions.eq("student.id", studetnDiscountParameter.getStudentId()));
			}
		} else {
			// Applicant branch. academyLocation is the location the applicant was issued from, and
			// seatType and batch come from the seat configuration on each application program.
			criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("discountMaster.discountCurrency", "discountCurrency", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("discountMaster.discount", "discount", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("appliedBy", "appliedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias(APPLICANT, APPLICANT, JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.issuedFromAcademyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		}
		// The academy-location list is applied on every call. getAcademyLocationId further down
		// adds a single-location equality on top of it, so a row must pass both checks.
		criteria.add(Restrictions.in("academyLocation.id", studetnDiscountParameter.getAcademyLocationIds()));
		if (studetnDiscountParameter.getApplicantId() != null) {
			criteria.add(Restrictions.eq(APPLICANT_ID, studetnDiscountParameter.getApplicantId()));
		}
		if (studetnDiscountParameter.getDiscountId() != null) {
			criteria.add(Restrictions.eq("discountMaster.id", studetnDiscountParameter.getDiscountId()));
		}
		if (studetnDiscountParameter.getStudentDiscountStatus() != null) {
			criteria.add(Restrictions.eq("studentDiscountStatus", studetnDiscountParameter.getStudentDiscountStatus()));
		}
		if (studetnDiscountParameter.getAppliedBy() != null) {
			criteria.add(Restrictions.eq("appliedBy.id", studetnDiscountParameter.getAppliedBy()));
		}
		if (studetnDiscountParameter.getApprovedBy() != null) {
			criteria.add(Restrictions.eq("approvedBy.id", studetnDiscountParameter.getApprovedBy()));
		}
		if (studetnDiscountParameter.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", studetnDiscountParameter.getIntakeYearId()));
		}
		if (studetnDiscountParameter.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", studetnDiscountParameter.getProgramId()));
		}
		if (studetnDiscountParameter.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", studetnDiscountParameter.getBatchId()));
		}
		if (studetnDiscountParameter.getSeatId() != null) {
			criteria.add(Restrictions.eq("seatType.id", studetnDiscountParameter.getSeatId()));
		}
		if (studetnDiscountParameter.getApplicableFromDate() != null) {
			// Both applicable-date bounds act on separate columns: applicableFrom must be on or
			// after the "from" value, and validTill on or before the "to" value. Together they
			// keep discounts that lie wholly inside the range.
			criteria.add(Restrictions.ge(APPLICABLE_FORM, studetnDiscountParameter.getApplicableFromDate()));
		}
		if (studetnDiscountParameter.getApplicableToDate() != null) {
			criteria.add(Restrictions.le(VALID_TILL, studetnDiscountParameter.getApplicableToDate()));
		}
		if (studetnDiscountParameter.getApprovedFromDate() != null) {
			criteria.add(Restrictions.ge("approvalRejectionDate",
					studetnDiscountParameter.getApprovedFromDate()));
		}
		if (studetnDiscountParameter.getApprovedToDate() != null) {
			criteria.add(Restrictions.le("approvalRejectionDate", studetnDiscountParameter.getApprovedToDate()));
		}
		// With both validity bounds given, a record matches if either its validTill or its
		// applicableFrom falls inside the inclusive range. For example, with a range from day 10
		// to day 20, a discount running from day 5 to day 12 matches through validTill, and one
		// running from day 18 to day 30 matches through applicableFrom.
		if (studetnDiscountParameter.getDiscountValidFromDate() != null
				&& studetnDiscountParameter.getDiscountValidToDate() != null) {
			criteria.add(Restrictions.or(
					Restrictions.and(
							Restrictions.ge(VALID_TILL,
									studetnDiscountParameter.getDiscountValidFromDate()),
							Restrictions.le(VALID_TILL,
									studetnDiscountParameter.getDiscountValidToDate())),
					Restrictions.and(
							Restrictions.ge(APPLICABLE_FORM,
									studetnDiscountParameter.getDiscountValidFromDate()),
							Restrictions.le(APPLICABLE_FORM,
									studetnDiscountParameter.getDiscountValidToDate()))));
		} else if (studetnDiscountParameter.getDiscountValidToDate() != null) {
			// With only the upper bound given, the discount must end by that date.
			criteria.add(Restrictions.le(VALID_TILL, studetnDiscountParameter.getDiscountValidToDate()));
		} else if (studetnDiscountParameter.getDiscountValidFromDate() != null) {
			// With only the lower bound given, the discount must start on or after that date.
			criteria.add(Restrictions.ge(APPLICABLE_FORM,
					studetnDiscountParameter.getDiscountValidFromDate()));
		}
		if (studetnDiscountParameter.getDiscountAppliedFromDate() != null) {
			criteria.add(Restrictions.ge("appliedDate", studetnDiscountParameter.getDiscountAppliedFromDate()));
		}
		if (studetnDiscountParameter.getDiscountAppliedToDate() != null) {
			criteria.add(Restrictions.le("appliedDate", studetnDiscountParameter.getDiscountAppliedToDate()));
		}
		if (studetnDiscountParameter.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", studetnDiscountParameter.getAcademyLocationId()));
		}

		// Keys are entity property paths and values are the bean property names the results are
		// aliased to. Putting the same key twice keeps only the later value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (!studetnDiscountParameter.getIsApplicant()) {
			// Student rows are limited to active admissions, so a student whose admissions are all
			// inactive drops out of the listing.
			criteria.add(Restrictions.eq("admissions.activeStatus", true));
			projections.put("student.id", "studentId");
			projections.put("student.code", "studentCode");
			projections.put("student.printName", "studentName");
			projections.put("student.firstName", "firstName");
			projections.put("student.middleName", "middleName");
			projections.put("student.lastName", "lastName");
			projections.put("studentPerson.nationalID", "aadharCardNo");
		} else {
			// Applicant rows take their name and national ID from the applicant's person, and the
			// code and id from the applicant.
			projections.put(APPLICANT_ID, "applicantId");
			projections.put("person.printName", "applicantName");
			projections.put("applicant.code", "applicantCode");
			projections.put("person.nationalID", "aadharCardNo");
		}
		projections.put("discount.itemValue", "discountType");
		projections.put("discount.id", "discountId");
		projections.put("discountAmount", "discountAmount");
		projections.put("discountPercentage", "discountPercentage");
		projections.put(APPLICABLE_FORM, APPLICABLE_FORM);
		projections.put(VALID_TILL, VALID_TILL);
		projections.put("appliedDate", "appliedDate");
		projections.put("appliedBy.id", "appliedById");
		projections.put("appliedBy.printName", "appliedBy");
		projections.put("approvedBy.printName", "approvedRejectedBy");
		projections.put("studentDiscountStatus", "studentDiscountStatus");
		projections.put("appliedDate", "appliedDate");
		projections.put("approvalRejectionDate", "approvedRejectedDate");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatCode", "seatType");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("id", "id");
		projections.put("remark", "remark");
		projections.put("currency.name", "alBaseCurrency");
		projections.put("discountCurrency.currencyCode", "currency");
		projections.put("academyLocation.academyName", "academyLocationName");
		// "person" resolves to the record's own person association in the student branch and to
		// the applicant's person in the applicant branch.
		projections.put("person.externalEmployeeId", "employeeId");
		projections.put("IDType.idTypeName", "idType");
		
		ProjectionList proList = Projections.projectionList();
		// Grouping on the root id is meant to collapse rows that the one-to-many joins
		// (admissions, programme-batch rows, application programs) repeat for a single record.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentDiscountModel.class);
		// Paging is applied after the projection is set up, so limits count projected rows.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return (List<WSStudentDiscountModel>) executeCriteria(criteria);
	}

	/**
	 * Lists student discount records that are APPLIED or APPROVED for students in their current
	 * enrolment row, with optional filters on discount, location, intake year, programmes, batches
	 * and seat configurations. A null or empty id list leaves that filter off, but a non-null
	 * academy-location list is always applied.
	 */
	@Override
	public List<ManageDiscountLoaderModel> findManageDiscountDetailsFromStudentDiscountMaster(Long discountId,
			List<Long> academyLocationId, Long intakeYear, List<Long> programIds, List<Long> batchIds,
			List<Long> seatIds) {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.discount", "discount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appliedBy", "appliedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// Current-enrolment rule: no exit date, current period, current section, and period not
		// completed. Together with active student status, each active student is matched to one
		// programme-batch row.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		// Only live discounts qualify: APPLIED or APPROVED. REJECTED and INACTIVE records never
		// appear.
		criteria.add(Restrictions.or(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPLIED),
				Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED)));
		if (discountId != null) {
			criteria.add(Restrictions.eq("discountMaster.id", discountId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		if ((programIds != null) && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if ((batchIds != null) && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if ((seatIds != null) && !seatIds.isEmpty()) {
			// The seat filter compares against the seat configuration id, not the seat type id
			// that is projected as seatId.
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", seatIds));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("discount.id", "discountId");
		projections.put("discount.itemValue", "discountType");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.id", "seatId");
		projections.put("seatType.seatCode", "seatType");
		projections.put("discountAmount", "discountAmount");
		projections.put("discountPercentage", "discountPercentage");
		projections.put(APPLICABLE_FORM, APPLICABLE_FORM);
		projections.put(VALID_TILL, VALID_TILL);
		projections.put("appliedDate", "appliedDate");
		projections.put("appliedBy.id", "appliedById");
		projections.put("appliedBy.code", "appliedByCode");
		projections.put("appliedBy.printName", "appliedByPrintName");
		projections.put("id", "id");
		ProjectionList proList = Projections.projectionList();
		// No group-by is added, so a record appears once per joined row that passes the filters.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageDiscountLoaderModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same enrolment filters as the method above, but rooted at Admission instead of discount
	 * records. It lists every currently enrolled active student in the selected scope whether or
	 * not a discount exists, so the caller can combine it with the discount rows.
	 */
	@Override
	public List<ManageDiscountLoaderModel> findManageDiscountDetails(List<Long> academyLocationId, Long intakeYear,
			List<Long> programIds, List<Long> batchIds, List<Long> seatIds) {
		// Rooted at Admission, so each row is an admission joined to its current programme-batch
		// row rather than a discount record.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		if ((programIds != null) && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if ((batchIds != null) && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if ((seatIds != null) && !seatIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", seatIds));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.id", "seatId");
		projections.put("seatType.seatCode", "seatType");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageDiscountLoaderModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the code and stand-alone flag of the discount masters linked to one student's
	 * non-rejected, non-inactive discount records, limited to the student's current enrolment row.
	 * The applicant alias is joined but not used in any filter or projection.
	 */
	@Override
	public List<WSDiscountMaster> findDiscountMasterByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(APPLICANT, APPLICANT, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// Two separate negations exclude REJECTED and INACTIVE. Every other status, including
		// APPLIED and APPROVED, passes.
		criteria.add(Restrictions.not(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.REJECTED)));
		criteria.add(Restrictions.not(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.INACTIVE)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("discountMaster.discountCode", "discountCode");
		projections.put("discountMaster.whetherStandAlone", "whetherStandAlone");
		ProjectionList proList = Projections.projectionList();		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDiscountMaster.class);
		return (List<WSDiscountMaster>) executeCriteria(criteria);

	}

	/**
	 * Returns approved student discount records as full entities, with currency data joined for
	 * billing. When the id list is null or empty, no id filter is added and every approved student
	 * record is returned. Despite the name, no bill-header condition appears here.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGenerated(List<Long> stuDisMasIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.discountCurrency", "discountCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		// Excludes applicant-only records, which have no student.
		criteria.add(Restrictions.isNotNull("student"));
		// Removes duplicate roots produced by the outer joins before the list is returned.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (stuDisMasIds != null && !stuDisMasIds.isEmpty()) {
			criteria.add(Restrictions.in("id", stuDisMasIds));
		}
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);

	}

	/**
	 * Applicant counterpart of findApprovedAndBillNotGenerated. It returns approved records that
	 * have an applicant, with the discount master's fee-plan stage chain joined. A null or empty
	 * id list returns every approved applicant record.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findApprovedRecordForApplicant(List<Long> appDisMasIds) {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias(APPLICANT, APPLICANT, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.discountCurrency", "discountCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanTypeStages.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		criteria.add(Restrictions.isNotNull(APPLICANT));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (appDisMasIds != null && !appDisMasIds.isEmpty()) {
			criteria.add(Restrictions.in("id", appDisMasIds));
		}
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
	}

	/**
	 * Loads the records among the given ids that are still APPLIED, which are the candidates for
	 * approval or rejection. A userType equal to "STUDENT", compared case-insensitively, joins the
	 * seat type through the record's own seat configuration. Any other value joins it through the
	 * applicant's application programs. The id list is always used in the IN clause.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findAppliedRecords(List<Long> studentDiscountMasterIds,
			String userType) {
		if (userType.equalsIgnoreCase("STUDENT")) {
			Criteria criteria = this.getCriteria();
			criteria.createAlias("appliedBy", "appliedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPLIED));
			criteria.add(Restrictions.in("id", studentDiscountMasterIds));
			return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
		} else {
			Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
			criteria.createAlias("appliedBy", "appliedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias(APPLICANT, APPLICANT, JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPLIED));
			criteria.add(Restrictions.in("id", studentDiscountMasterIds));
			return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);

		}

	}

	/**
	 * Finds discount records whose discount has a discountTypePercentage with the given id. The
	 * chain goes discountMaster, then discount, then discountTypePercentage, and a distinct root
	 * is returned because the joins can repeat records.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountTypeId(Long discountId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.discount", "discount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discount.discountTypePercentage", "discount\u200bTypePercentage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("discount\u200bTypePercentage.id", discountId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
	}

	/**
	 * Filters on the id of the discount master's discount through the path directly, without a
	 * separate alias for discount.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findByDiscount(Long discountId) {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("discountMaster.discount.id", discountId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
	}

	/**
	 * Returns only id and status for each record. An empty id list adds no filter, so every
	 * record's status comes back, while a null list fails on isEmpty.
	 */
	@Override
	public List<WSStudentDiscountModel> findDiscountStatusCountByStudentDiscountMasterId(
			List<Long> studentDisMasterIds) {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		if (!studentDisMasterIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentDisMasterIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("studentDiscountStatus", "studentDiscountStatus");
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentDiscountModel.class);
		return (List<WSStudentDiscountModel>) executeCriteria(criteria);
	}

	/**
	 * Finds a student's records for one seat configuration whose validTill lies strictly after the
	 * moment of the call, optionally limited to the given statuses. A null or empty status list
	 * allows any status.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findByStudentAndPBST(Long studentId, Long pbstId,
			List<StudentDiscountStatus> studentDiscountStatus) {
		Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchSeatConfig.id", pbstId));
		// new Date() carries the current time, so a discount whose validTill equals today at
		// midnight is already excluded once that instant has passed.
		criteria.add(Restrictions.gt(VALID_TILL, new Date()));
		if (studentDiscountStatus != null && !studentDiscountStatus.isEmpty()) {
			criteria.add(Restrictions.in("studentDiscountStatus", studentDiscountStatus));
		}
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
	}

	/**
	 * Summarises the non-cancelled bills raised for one discount record. Each row is a BillHeader
	 * grouped by its id, with discountAmount being the sum of its fee-plan stage billable amounts.
	 * For example, a bill whose three stages bill 100, 50 and 25 yields discountAmount 175.
	 * billHeaderForDiscountBill.id is projected as billId.
	 */
	@Override
	public List<StudentDiscountModel> findPayableDiscountDetails(Long studentDiscountMasterId,
			DataListCriteria dataListCriteria) {

		Criteria condaryBillCriteria = this.getCriteria(BillHeader.class);
		condaryBillCriteria.createAlias("studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("studentDiscountMaster.discountMaster", "discountMaster",
				JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("discountMaster.discount", "discount", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("studentDiscountMaster.student", "student", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.add(Restrictions.eq("studentDiscountMaster.id", studentDiscountMasterId));
		condaryBillCriteria.add(Restrictions.ne("billStatus", BillStatus.CANCELLED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("discount.itemValue", "discountType");
		projections.put("billHeaderForDiscountBill.id", "billId");
		projections.put("billNo", "discountBillNo");
		projections.put("currency.id", "discountCurrencyId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// The sum is aliased directly in the projection list, while the plain properties go
		// through the projection map.
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "discountAmount");
		DAOUtil.transformResultListToBeanClass(condaryBillCriteria, projections, projectionList,
				StudentDiscountModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, condaryBillCriteria);
		}
		return executeCriteria(condaryBillCriteria);
	}

	/**
	 * Applicant variant of findPayableDiscountDetails. It uses the same bill grouping and the same
	 * summed billableAmount, but takes the name and code from the applicant and its person instead
	 * of a student.
	 */
	@Override
	public List<StudentDiscountModel> findPayableApplicantDiscountDetails(Long studentDiscountMasterId,
			DataListCriteria dataListCriteria) {

		Criteria condaryBillCriteria = this.getCriteria(BillHeader.class);
		condaryBillCriteria.createAlias("studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("studentDiscountMaster.discountMaster", "discountMaster",
				JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("discountMaster.discount", "discount", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("studentDiscountMaster.applicant", APPLICANT, JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		condaryBillCriteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);

		// As in the student variant, cancelled bills are excluded. Unlike it, the currency is not
		// projected.
		condaryBillCriteria.add(Restrictions.eq("studentDiscountMaster.id", studentDiscountMasterId));
		condaryBillCriteria.add(Restrictions.ne("billStatus", BillStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printName", "applicantName");
		projections.put("applicant.code", "applicantCode");
		projections.put("discount.itemValue", "discountType");
		projections.put("billHeaderForDiscountBill.id", "billId");
		projections.put("billNo", "discountBillNo");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "discountAmount");
		DAOUtil.transformResultListToBeanClass(condaryBillCriteria, projections, projectionList,
				StudentDiscountModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, condaryBillCriteria);
		}
		return executeCriteria(condaryBillCriteria);
	}

	/**
	 * Loads the given non-cancelled bills with their number, type, date and currency. billAmount
	 * is the sum of each bill's stage billable amounts, grouped per bill id in the same way as the
	 * payable queries.
	 */
	@Override
	public List<StudentDiscountModel> findReceivableStudentDiscountDetails(List<Long> billIds) {
		Criteria criteria = this.getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", billIds));
		criteria.add(Restrictions.ne("billStatus", BillStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billNo", "billNo");
		projections.put("raiseBillType", "raiseBillType");
		projections.put("billingDate", "billDate");
		projections.put("id", "id");
		projections.put("currency.id", "billCurrencyId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentDiscountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds an applicant's records whose applicant has an application program on the given seat
	 * configuration. The record's own programBatchSeatConfig is joined but not filtered, and
	 * unlike the student variant there is no validTill check. A null or empty status list allows
	 * any status.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findByApplicantAndPBST(Long applicantId, Long pbstId,
			List<StudentDiscountStatus> studentDiscountStatus) {
		Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(APPLICANT, APPLICANT, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(APPLICANT_ID, applicantId));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		if (studentDiscountStatus != null && !studentDiscountStatus.isEmpty()) {
			criteria.add(Restrictions.in("studentDiscountStatus", studentDiscountStatus));
		}
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
	}

	/**
	 * Loads one record by id with its bill headers joined. DISTINCT_ROOT_ENTITY folds the rows
	 * that the bill join repeats into a single root, so uniqueResult sees one entity. It returns
	 * null when no record has that id.
	 */
	@Override
	public ApplicantStudentDiscountMaster findByIdForUpdate(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantStudentDiscountMaster) criteria.uniqueResult();
	}

	/**
	 * Returns the student's records that are APPLIED or APPROVED, the two statuses this class
	 * treats as active.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findActiveByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		List<StudentDiscountStatus> discountStatus = new ArrayList<>(0);
		discountStatus.add(StudentDiscountStatus.APPLIED);
		discountStatus.add(StudentDiscountStatus.APPROVED);
		criteria.add(Restrictions.in("studentDiscountStatus", discountStatus));
		return executeCriteria(criteria);
	}

	/**
	 * Applicant counterpart of findActiveByStudentId, using the same two active statuses.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findActiveByApplicantId(Long applicantId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias(APPLICANT, APPLICANT, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(APPLICANT_ID, applicantId));
		List<StudentDiscountStatus> discountStatus = new ArrayList<>(0);
		discountStatus.add(StudentDiscountStatus.APPLIED);
		discountStatus.add(StudentDiscountStatus.APPROVED);
		criteria.add(Restrictions.in("studentDiscountStatus", discountStatus));
		return executeCriteria(criteria);
	}

	/**
	 * Returns approved student records with the discount master's fee-plan stages and head configs
	 * joined. A null or empty id list skips the student filter and returns every approved record.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findApprovedByStudentIds(List<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the discount values that apply to one applicant at the application form sale fee
	 * stage. Inner joins require the full chain from discount master to an active fee plan and an
	 * active fee-plan rule, and the stage head config must have a discount type. The current date
	 * must lie within the inclusive range from applicableFrom to validTill, and only APPROVED
	 * records count. DAOUtil.createProjection receives the aliases, and the rows come back typed
	 * as maps.
	 */
	@Override
	public List<Map> findApplicantDiscountAmountForFormSaleStage(Long applicantId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
		criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.add(Restrictions.le(APPLICABLE_FORM, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.ge(VALID_TILL, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.eq(APPLICANT_ID, applicantId));
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		// Stage selection uses this exact stage name. The submission-stage method below differs
		// only in this literal.
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Application form sale"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantStudentDiscountMasterId");
		projections.put("discountMaster.whetherPercentage", "whetherPercentageDiscount");
		projections.put("discountMaster.whetherFixedAmount", "whetherFixedDiscount");
		projections.put("discountMaster.whetherAdhoc", "whetherAdhocDiscount");
		projections.put("discountAmount", "discountAmount");
		projections.put("discountPercentage", "discountPercentage");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists all discount records of the students whose ids are in getIds, limited to their active
	 * admissions, with programme, batch and location taken from the admission itself rather than
	 * from programme-batch rows. The discount code is returned under the discountType alias.
	 */
	@Override
	public List<WSStudentDiscountModel> findSiblingDiscount(StudentDiscountParameters studentdiscountParameters) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.in("student.id", studentdiscountParameters.getIds()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("discountPercentage", "discountPercentage");
		projections.put("appliedDate", "appliedDate");
		projections.put("discountAmount", "discountAmount");
		projections.put("studentDiscountStatus", "studentDiscountStatus");
		projections.put(VALID_TILL, VALID_TILL);
		projections.put(APPLICABLE_FORM, APPLICABLE_FORM);
		projections.put("discountMaster.discountCode", "discountType");
		projections.put("person.printName", "studentName");		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentDiscountModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Same query as findApplicantDiscountAmountForFormSaleStage, but selects the "Application
	 * submission" fee stage.
	 */
	@Override
	public List<Map> findApplicantDiscountAmountForFormSubmissionStage(Long applicantId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
		criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.add(Restrictions.le(APPLICABLE_FORM, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.ge(VALID_TILL, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.eq(APPLICANT_ID, applicantId));
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Application submission"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantStudentDiscountMasterId");
		projections.put("discountMaster.whetherPercentage", "whetherPercentageDiscount");
		projections.put("discountMaster.whetherFixedAmount", "whetherFixedDiscount");
		projections.put("discountMaster.whetherAdhoc", "whetherAdhocDiscount");
		projections.put("discountAmount", "discountAmount");
		projections.put("discountPercentage", "discountPercentage");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Batch form of the form-sale-stage lookup for many applicants. The rows are shaped into
	 * ApplicantDiscountModel and collected in a MultiValueMap keyed by application id. A key with
	 * several rows maps to a collection of all of them, so an applicant with two qualifying
	 * records gets a collection of two models.
	 */
	@Override
	public MultiMap findDiscountAmountForFormSaleStageByApplicationIds(List<Long> applicantIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
		criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.add(Restrictions.le(APPLICABLE_FORM, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.ge(VALID_TILL, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.in(APPLICANT_ID, applicantIds));
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Application form sale"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantStudentDiscountMasterId");
		projections.put("discountMaster.whetherPercentage", "whetherPercentageDiscount");
		projections.put("discountMaster.whetherFixedAmount", "whetherFixedDiscount");
		projections.put("discountMaster.whetherAdhoc", "whetherAdhocDiscount");
		projections.put("discountAmount", "discountAmount");
		projections.put("discountPercentage", "discountPercentage");
		// The applicant id is projected so that each model can be filed under its application in
		// the map below.
		projections.put("applicant.id", "applicationId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ApplicantDiscountModel.class);
		MultiMap map = new MultiValueMap();
		List<ApplicantDiscountModel> list = (List<ApplicantDiscountModel>) executeCriteria(criteria);
		// MultiValueMap.put adds to the collection under the key instead of replacing it, so no
		// row is lost when an applicant has several discounts.
		list.forEach(a -> map.put(a.getApplicationId(), a));
		return map;
	}

	/**
	 * Submission-stage counterpart of the batch form-sale lookup, with the same projection, model
	 * and multi-map grouping.
	 */
	@Override
	public MultiMap findDiscountAmountForFormSubmissionStageByApplicationIds(List<Long> applicantIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
		criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.add(Restrictions.le(APPLICABLE_FORM, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.ge(VALID_TILL, DAOUtil.CurrentDate()));
		criteria.add(Restrictions.in(APPLICANT_ID, applicantIds));
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Application submission"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantStudentDiscountMasterId");
		projections.put("discountMaster.whetherPercentage", "whetherPercentageDiscount");
		projections.put("discountMaster.whetherFixedAmount", "whetherFixedDiscount");
		projections.put("discountMaster.whetherAdhoc", "whetherAdhocDiscount");
		projections.put("discountAmount", "discountAmount");
		projections.put("discountPercentage", "discountPercentage");
		projections.put("applicant.id", "applicationId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ApplicantDiscountModel.class);
		MultiMap map = new MultiValueMap();
		List<ApplicantDiscountModel> list = (List<ApplicantDiscountModel>) executeCriteria(criteria);
		list.forEach(a -> map.put(a.getApplicationId(), a));
		return map;
	}

	/**
	 * Entity form of findDiscountMasterByStudentId. It returns the student's non-rejected,
	 * non-inactive records tied to the current enrolment row, deduplicated by root.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findDiscountByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.not(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.REJECTED)));
		criteria.add(Restrictions.not(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.INACTIVE)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
	}

	/**
	 * Returns the id of the discount master linked to the given record. A record must exist and
	 * have a discount master: otherwise uniqueResult yields null, and calling longValue on it
	 * throws NullPointerException.
	 */
	@Override
	public Long findDiscountTypeIdByStudentDisMasterId(Long studentMasterId) {
		Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentMasterId));
		return ((Number) criteria
				.setProjection(Projections.property("discountMaster.id")).uniqueResult())
						.longValue();

	}

	/**
	 * Returns APPLIED or APPROVED records for a set of students. A null or empty set adds no
	 * student filter, so the active records of every student are returned.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findActiveByStudentIds(Set<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		List<StudentDiscountStatus> discountStatus = new ArrayList<>(0);
		discountStatus.add(StudentDiscountStatus.APPLIED);
		discountStatus.add(StudentDiscountStatus.APPROVED);
		criteria.add(Restrictions.in("studentDiscountStatus", discountStatus));
		return executeCriteria(criteria);

	}

	/**
	 * Returns approved student records that have no bill header. The left join on billHeaders
	 * gives null header columns only to records with no headers, so the isNull check on the
	 * header's studentDiscountMaster keeps just those.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGeneratedNew() {
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.discountCurrency", "discountCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("billHeaders.studentDiscountMaster"));
		criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
		criteria.add(Restrictions.isNotNull("student"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<ApplicantStudentDiscountMaster>) executeCriteria(criteria);
	}

	/**
	 * Finds non-inactive student discounts configured under the given fee plans and seat
	 * configuration, limited to students whose current enrolment row is in the given period
	 * configuration. The student set comes from a subquery, and duplicates from the fee-plan joins
	 * are folded by distinct root.
	 */
	@Override
	public List<ApplicantStudentDiscountMaster> findAllDiscountConfiguredByFeePlanAndPbscId(List<Long> feePlanIds, Long pbscId, Long PbpcId) {
		
		// The subquery picks the ids of active students whose current, incomplete, non-exited
		// programme-batch row belongs to period PbpcId. Grouping on student id yields each id
		// once.
		DetachedCriteria PBSSubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		PBSSubquery.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.add(Restrictions.eq("student.status", Boolean.TRUE));
		PBSSubquery.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		PBSSubquery.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		PBSSubquery.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		PBSSubquery.add(Restrictions.isNull("exitDate"));
		PBSSubquery.add(Restrictions.eq("period.id", PbpcId));
		
		ProjectionList PBSProjectionList = Projections.projectionList();
		PBSProjectionList.add(Projections.groupProperty("student.id"));
		
		PBSSubquery.setProjection(PBSProjectionList);
		
		Criteria criteria = this.getCriteria(ApplicantStudentDiscountMaster.class);
		// Inner joins require each record's discount master to reach a fee plan through stage head
		// configs and rule stages. Records without that chain are dropped before the fee-plan
		// filter is applied.
		criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
		criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.INNER_JOIN);
		  
		criteria.add(Restrictions.isNotNull("student"));
		criteria.add(Restrictions.ne("studentDiscountStatus", StudentDiscountStatus.INACTIVE));
		criteria.add(Restrictions.in("feePlan.id", feePlanIds));
		criteria.add(Restrictions.eq("programBatchSeatConfig.id",pbscId));
		// Restricts records to students returned by the enrolment subquery, so students outside
		// the period are excluded even if their discount matches the fee plan and seat
		// configuration.
		criteria.add(Property.forName("student.id").in(PBSSubquery));
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		
		return (List<ApplicantStudentDiscountMaster>)executeCriteria(criteria);
	}

}
