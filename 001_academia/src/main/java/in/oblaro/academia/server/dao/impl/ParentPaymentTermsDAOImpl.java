/*
 * Hibernate Criteria queries over parent payment term settings and the student, admission, batch
 * and fee plan records around them, for Spring services to call. Each method builds a new Criteria
 * from the inherited getCriteria, joins associations under aliases, adds filters, and then takes
 * one of three routes. It returns entities, or reduces the rows to a boolean, count or id, or
 * hands alias maps to DAOUtil so rows come back as report models or plain maps. Methods share only
 * the three path constants, so they can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ParentPaymentSettingsModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository bean for ParentPaymentTermSettings. It adds student, fee plan and next-seat lookups
 * and report queries to the generic DAO base.
 */
@Repository("parentPaymentTermsDAO")
public class ParentPaymentTermsDAOImpl extends GenericDAOImpl<ParentPaymentTermSettings, Long> implements ParentPaymentTermsDAO {

	/**
	 * Path resolves against whatever alias named feePlanType the current query created. Most
	 * queries join it from feePlanId, but feeRuleIdforNewStudentRegisterNow joins it from the fee
	 * plan rule's plan, so every query using this constant must create that alias first.
	 */
	private static final String F_P_T_FEE_PLAN_TYPE = "feePlanType.feePlanType";

	/**
	 * Id of the settings row's nextPBSId association. Most methods match their seat configuration
	 * argument against this, not the student's current seat.
	 */
	private static final String NEXT_PBSID_ID = "nextPBSId.id";

	/**
	 * Id of the settings row's studentId association. Several queries also alias studentId to the
	 * same name, and the path then resolves through that join.
	 */
	private static final String STUDENT_ID_ID = "studentId.id";

	/**
	 * Binds the generic DAO to ParentPaymentTermSettings, so a getCriteria call with no argument
	 * queries that entity and uniqueResult casts to it hold.
	 */
	public ParentPaymentTermsDAOImpl() {
		super(ParentPaymentTermSettings.class);
	}

	/**
	 * Returns true when at least one FeePlan has a change-current-term window that covers the
	 * current date. This queries FeePlan directly, not the settings entity.
	 */
	@Override
	public Boolean isCurrentPaymentTermEditable(PaymentTermModel paymentTermModel) {
		Criteria criteria = getCriteria(FeePlan.class);
		// With a null fee plan id no id filter is added, so any fee plan with an open window makes
		// the answer true.
		if (paymentTermModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("id", paymentTermModel.getFeePlanId()));
		}
		// Both bounds are inclusive: with a window from the 1st to the 10th, a current date of the
		// 1st or the 10th passes, and the 11th does not.
		criteria.add(Restrictions.le("changingCurrentTermStartDate", DAOUtil.CurrentDate()));
		criteria.add(Restrictions.ge("changingCurrentTermEndDate", DAOUtil.CurrentDate()));
		List<FeePlan> list = executeCriteria(criteria);
		if (list != null && !list.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds the settings row for a student, fee plan and next seat configuration. Rule stages
	 * whose stage-head configurations all have a parent fee head are excluded. The result is null
	 * when nothing matches.
	 */
	@Override
	public ParentPaymentTermSettings isNextPaymentTermAvailable(PaymentTermModel paymentTermModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeRuleId", "feeRuleId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		// The stage-head collection is outer joined. This test therefore keeps rows whose rule
		// stage has no stage-head configuration at all, as well as rows matched through a
		// top-level configuration.
		criteria.add(Restrictions.isNull("feeStageHeadConfig.parentFeeHead"));
		criteria.add(Restrictions.eq("feePlanId.id", paymentTermModel.getFeePlanId()));
		// The model's own id, not a separate student field, is compared with the student id here,
		// so callers must put the student id in getId.
		criteria.add(Restrictions.eq(STUDENT_ID_ID, paymentTermModel.getId()));
		criteria.add(Restrictions.eq(NEXT_PBSID_ID, paymentTermModel.getProgramBatchSeatConfigId()));
		// The collection join can repeat the same settings row. Hibernate's uniqueResult tolerates
		// repeats of one entity but throws when two different settings rows match.
		return (ParentPaymentTermSettings) criteria.uniqueResult();
	}

	/**
	 * Same filter as findByStudentAndNextPBSCId, reduced to whether any row exists. Approval
	 * status is not checked, so pending or rejected entries also count.
	 */
	@Override
	public boolean isEntryDonebyParentForNextPeriod(Long pbsId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		criteria.add(Restrictions.eq(NEXT_PBSID_ID, pbsId));
		List<ParentPaymentTermSettings> list = executeCriteria(criteria);
		if (list != null && !list.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * All settings rows for one student and next seat configuration, of any status and fee plan.
	 */
	@Override
	public List<ParentPaymentTermSettings> findByStudentAndNextPBSCId(Long studentId, Long pbsId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		criteria.add(Restrictions.eq(NEXT_PBSID_ID, pbsId));
		return executeCriteria(criteria);
	}

	/**
	 * Lists settings still awaiting approval. The aliases fetch nothing extra by themselves, since
	 * no projection is set and whole entities are returned.
	 */
	@Override
	public List<ParentPaymentTermSettings> findAllParentPaymentSettingsForPendingStatus(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanId", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId", "feeRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRule.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("futureFeePayerDetail", "futureFeePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.PENDING));
		// Only rows that already have a fee rule stage chosen are listed. Pending rows without one
		// are left out.
		criteria.add(Restrictions.isNotNull("feeRuleId"));

		// A null student id lists pending rows for every student.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Maps each given student id to the seat configuration of the student's open section in an
	 * active admission. Students with no such section are missing from the map, not mapped to
	 * null.
	 */
	@Override
	public Map<Long, Long> findCurrentProgramBatchSeatByStudentId(List<Long> ids) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		// No join type is given, so this is an inner join: a program batch student with no seat
		// configuration drops the student from the result.
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.add(Restrictions.in("id", ids));
		// A null exit date marks the section the student is still in. Together with the active
		// admission test, this selects the current placement.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "pbsId");
		projections.put("id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		// Rows are grouped per student id, which DAOUtil receives alongside the aliased columns.
		// Each row then carries one seat id for one student.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, Long> studentIdToPbsId = new HashMap<>(0);
		// A later row for the same student overwrites an earlier one, so the map always holds at
		// most one seat per student.
		for (Map map : listOfMap) {
			studentIdToPbsId.put((Long) map.get("studentId"), (Long) map.get("pbsId"));
		}
		return studentIdToPbsId;
	}

	/**
	 * Same as findByStudentAndNextPBSCId, narrowed to one fee plan. It can still return several
	 * rows, for example one per fee rule stage.
	 */
	@Override
	public List<ParentPaymentTermSettings> findByStudentFeePlanAndPbstId(Long studentId, Long feePlanId,
			Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		criteria.add(Restrictions.eq("feePlanId.id", feePlanId));
		criteria.add(Restrictions.eq(NEXT_PBSID_ID, pbstId));
		return executeCriteria(criteria);
	}

	/**
	 * Report rows for students with settings, filtered by location, intake year, program category,
	 * group, program, batch and a single student. Program, batch and intake year come from the
	 * next seat configuration. Paging comes from dataListCriteria when it is given.
	 */
	@Override
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationidList, Long intakeYear, List<Long> programCategory, Long programGroup,
			Long programId, Long batchId, Long studentIdName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "currentpbsc",
				JoinType.LEFT_OUTER_JOIN);
		// nextPBSId is aliased as programBatchSeatConfiguration, so every program, batch and
		// intake year filter below applies to the next placement. The current-placement aliases
		// are joined but nothing here filters on them.
		criteria.createAlias("nextPBSId", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentpbsc.batch", "currentBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentBatch.program", "currentProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentBatch.intakeYear", "currentIntakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId", "feeRuleId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "transfredAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		// Only students whose admission is active are reported.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// The conjunction and the disjunction each hold one term, so this is a plain OR: the fee
		// plan is active, or the joined fee plan's feePlanId property is null.
		criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.eq("feePlanId.feePlanStatus",FeePlanStatus.ACTIVE)),Restrictions.disjunction().add(Restrictions.isNull("feePlanId.feePlanId"))));
		// The intake year is required and is matched on the next batch. A settings row with no
		// next seat configuration has a null intake year and fails this test.
		criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		// Only the joined section flagged as current is kept. This limits the fan-out from a
		// student's several program batch student rows.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		// Keeps rows without a fee rule, or whose plan type is not Services. A row with a fee rule
		// but no fee plan type fails both tests, because SQL treats a comparison with null as
		// unknown.
		criteria.add(Restrictions.or(Restrictions.ne(F_P_T_FEE_PLAN_TYPE, "Services"), Restrictions.isNull("feeRuleId")));
		if (studentIdName != null) {
			criteria.add(Restrictions.eq(STUDENT_ID_ID, studentIdName));
		}
		// A null location list means all locations. A non-null list restricts to admissions at
		// those locations.
		if (academyLocationidList != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationidList));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// programCategory must not be null. An empty list means no category filter.
		if (!programCategory.isEmpty()) {
			criteria.add(Restrictions.in("programCategory.id", programCategory));
		}
		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Each entry pairs a query path with the field it fills in WSParentPaymentSettingsModel.
		// transfredAcademyLocation is the settings row's own academy location, while
		// academyLocation is the admission's.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(STUDENT_ID_ID, "studentId");
		projections.put("studentId.code", "studentIds");
		projections.put("studentId.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("approvalStatus", "approvalStatus");
		projections.put("transfredAcademyLocation.displayName", "transfferdAcademyLocation");
		projections.put("feePlanId.id", "feePlanId");
		projections.put(F_P_T_FEE_PLAN_TYPE, "feePlanType");
		projections.put("feePlanRule.rule", "feePlanRuleName");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRuleDesc");
		projections.put("programBatchSeatConfiguration.id", "nextPBSId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty(STUDENT_ID_ID));
		// The grouping list handed to DAOUtil is empty, so no group-by is applied. A student can
		// appear once per surviving joined row.
		ProjectionList projectionList = Projections.projectionList();
		// Without dataListCriteria every matching row is returned in one list.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSParentPaymentSettingsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Detailed fee registration rows for the Jasper report, one per student, fee plan and next
	 * seat configuration. The rows are ordered by student id. Filters on the model apply only when
	 * set, and they use the student's current program, batch and intake year.
	 */
	@Override
	public List<StudentFeeRegistrationReportModel> findStudentFeeRegistrationDetailsJasper(
			StudentFeeRegistrationReportModel studentFeeRegistrationReportModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("noRegistrationReason", "reason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "currentpbsc",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentpbsc.batch", "currentBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentBatch.program", "currentProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentBatch.intakeYear", "currentIntakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId", "feeRuleId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registeredBy", "parent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "transferredAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanDocuments", "feePlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Same active-admission and fee plan status tests as getStudentFeesRegistrationReport.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.eq("feePlanId.feePlanStatus",FeePlanStatus.ACTIVE)),Restrictions.disjunction().add(Restrictions.isNull("feePlanId.feePlanId"))));

		if (studentFeeRegistrationReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq(STUDENT_ID_ID, studentFeeRegistrationReportModel.getStudentId()));
		}
		// Unlike getStudentFeesRegistrationReport, program, batch, group, category and intake year
		// filters use the current aliases, so they select students by where they are now, not by
		// the next placement.
		if (studentFeeRegistrationReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("currentProgram.id", studentFeeRegistrationReportModel.getProgramId()));
		}
		if (studentFeeRegistrationReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("currentBatch.id", studentFeeRegistrationReportModel.getBatchId()));
		}
		if (studentFeeRegistrationReportModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("currentProgram.programGroup.id", studentFeeRegistrationReportModel.getProgramGroupId()));
		}
		// Null and empty category or location lists both mean no filter.
		if (studentFeeRegistrationReportModel.getProgramCategoryIds() != null
				&& !studentFeeRegistrationReportModel.getProgramCategoryIds().isEmpty()) {
			criteria.add(Restrictions.in("currentProgram.programCategory.id", studentFeeRegistrationReportModel.getProgramCategoryIds()));
		}
		if (studentFeeRegistrationReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("currentIntakeYear.id", studentFeeRegistrationReportModel.getIntakeYear()));
		}
		if (studentFeeRegistrationReportModel.getAcademyLocationIds() != null
				&& !studentFeeRegistrationReportModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", studentFeeRegistrationReportModel.getAcademyLocationIds()));
		}
		// This is applied unconditionally, so only the student's current section row survives the
		// join.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		// Ascending student id keeps all of a student's rows next to each other in the report.
		criteria.addOrder(Order.asc(STUDENT_ID_ID));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(STUDENT_ID_ID, "studentId");
		projections.put("studentId.printName", "studentName");
		projections.put("studentId.code", "studentCode");
		projections.put("feeRuleId.id", "feeRuleId");
		projections.put("feePlanId.id", "feePlanId");
		projections.put("feePlanId.feePlanName", "feePlanName");
		projections.put(NEXT_PBSID_ID, "nextPBSTId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("whetherRead", "whetherRead");
		projections.put("whetherMedical", "whetherMedical");
		projections.put("whetherFeePayerDetailReviewed", "whetherFeePayerDetailReviewed");
		projections.put("forNextYearHaveSibiling", "hasSiblingInNextYear");
		projections.put("currentYearBursary", "currentYearBursary");
		projections.put("nextYearBursary", "nextYearBursary");
		// An outer join, so a row without a no-registration reason gives a null parentFeedback.
		projections.put("reason.itemCode", "parentFeedback");
		projections.put("whetherAdvtechStaffChild", "whetherAdvtechStaffChild");
		projections.put("currentProgram.programName", "programName");
		projections.put(F_P_T_FEE_PLAN_TYPE, "feePlanType");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRuleName");
		projections.put("lastUpdate", "dateOfSubmission");
		projections.put("feePayerDetail.paymentMode", "paymentMode");
		// These two entries project the whole associated entities, not their ids, into the feePlan
		// and feePlanRuleStage fields.
		projections.put("feePlanId", "feePlan");
		projections.put("feeRuleId", "feePlanRuleStage");
		projections.put("whetherStudentContinueInNAY", "returningInNextYear");
		projections.put("feePayerDetail.firstName", "feePayerName");
		projections.put("feePayerDetail.lastName", "feePayerLastName");
		projections.put("feePayerDetail.middleName", "feePayerMiddleName");
		projections.put("transferredAcademyLocation.displayName", "transferringSchool");
		// Documents come through the fee plan's document collection. A plan with several documents
		// gives several joined rows, which the grouping below collapses.
		projections.put("document.name", "documentName");
		projections.put("feePayerDetail.nationalAlternateId", "feePayerId");
		projections.put("applicableForCurrentYear", "applicableForCurrentYear");
		projections.put("feePayerDetail.emailHome", "emailHome");
		projections.put("feePayerDetail.emailWork", "emailWork");
		projections.put("feePayerDetail.mobileNumber", "mobileNumber");
		projections.put("feePayerDetail.payerType", "payerType");
		projections.put("parent.code", "parentCode");	
		projections.put("whetherAllowedPhotoForYearBookAndNewsletter", "whetherAllowedPhotoForYearBookAndNewsletter");
		projections.put("whetherAllowedPhotoForSocialMedia", "whetherAllowedPhotoForSocialMedia");


		// Grouped by student, fee plan and next seat id, so one result row stands for each
		// settings combination.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty(STUDENT_ID_ID));
		projectionList.add(Projections.groupProperty("feePlanId.id"));
		projectionList.add(Projections.groupProperty(NEXT_PBSID_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,StudentFeeRegistrationReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts one student's settings rows for a seat configuration that use an active Services fee
	 * plan and have a fee rule chosen.
	 */
	@Override
	public Integer findServiceTypeRules(Long pbscId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanId", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq(F_P_T_FEE_PLAN_TYPE, "Services"));
		criteria.add(Restrictions.eq(NEXT_PBSID_ID, pbscId));
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		criteria.add(Restrictions.isNotNull("feeRuleId"));
		// The row count comes back as a Number and is narrowed to int. With no match the count is
		// 0, not null.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	/**
	 * Lists students placed in the given intake year, whatever their settings state. It takes the
	 * same filter arguments as getStudentFeesRegistrationReport and returns rows in the same
	 * model.
	 */
	@Override
	public List<WSParentPaymentSettingsModel> getNotRegistredStudentsList(DataListCriteria dataListCriteria,
			List<Long> academyLocationidList, Long intakeYear, List<Long> programCategory, Long programGroup,
			Long programId, Long batchId, Long studentIdName) {
		// Queried from ProgramBatchStudent, so no settings table is joined. All program, batch and
		// intake year filters apply to the current placement.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Inner join: a program batch student without a seat configuration is never listed.
		criteria.createAlias("programBatchSeatConfiguration", "currentpbsc");
		criteria.createAlias("currentpbsc.batch", "currentBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentBatch.program", "currentProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentBatch.intakeYear", "currentIntakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentProgram.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentProgram.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("currentIntakeYear.id", intakeYear));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// studentIdName is matched against the joined student's id.
		if (studentIdName != null) {
			criteria.add(Restrictions.eq("student.id", studentIdName));
		}
		if (academyLocationidList != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationidList));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("currentProgram.id", programId));
		}

		// programCategory must not be null. An empty list means no category filter.
		if (!programCategory.isEmpty()) {
			criteria.add(Restrictions.in("currentProgram.programCategory.id", programCategory));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("currentProgram.programGroup.id", programGroup));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("currentBatch.id", batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentIds");
		projections.put("student.printName", "studentName");
		projections.put("currentProgram.programName", "programName");
		projections.put("currentBatch.printName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("section.sectionCode", "sectionCode");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty(STUDENT_ID_ID));
		// No grouping is passed, so a student with several matching placement rows appears once
		// per row.
		ProjectionList projectionList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSParentPaymentSettingsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the settings row for the fee plan, student and next seat id carried by the web model.
	 * The result is null when none exists.
	 */
	@Override
	public ParentPaymentTermSettings findParentPaymentForFeePlanRuleUpdate(WSParentPaymentSettingsModel parentPaymentTerm) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "nextPBSId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanId.id", parentPaymentTerm.getFeePlanId()));
		criteria.add(Restrictions.eq(STUDENT_ID_ID, parentPaymentTerm.getStudentId()));
		criteria.add(Restrictions.eq(NEXT_PBSID_ID, parentPaymentTerm.getNextPBSId()));
		// Throws when two different settings rows share all three ids. There is no approval status
		// filter.
		return (ParentPaymentTermSettings) criteria.uniqueResult();
	}
	@Override
	public ParentPaymentTermSettings isParentPaymenttermSettingAvilable(Long StudentId, Long currentPBSTId,
			Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "nextPBSId", JoinType.LEFT_OUTER_JOIN);
		// The student filter is applied whenever a student id is given, with or without a seat
		// configuration. uniqueResult throws if more than one approved row matches.
		if (StudentId != null) {
			criteria.add(Restrictions.eq(STUDENT_ID_ID, StudentId));
		}
		if (currentPBSTId != null) {
			criteria.add(Restrictions.eq(NEXT_PBSID_ID, currentPBSTId));
		}
		// The fee rule aliases are created only when the rule filter is needed, so rows without a
		// fee rule are not affected otherwise.
		if (feePlanRuleId != null) {
			criteria.createAlias("feeRuleId", "feeRuleIds", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeRuleIds.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		}
		// With every argument null, only this filter remains, so the query spans all approved
		// settings.
		criteria.add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.APPROVED));
		return (ParentPaymentTermSettings) criteria.uniqueResult();
	}

	/**
	 * Returns the fee plan rule id from the newest matching settings row of a student. It looks
	 * for a Course execution stage of a Program-type plan that is mapped, active and linked to a
	 * specific person. The result is null when nothing matches.
	 */
	@Override
	public Long feeRuleIdforNewStudentRegisterNow(PaymentTermModel paymentTermModel, Long currentPbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeRuleId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// The plan and its type are reached through the fee rule, not through the settings row's
		// feePlanId. So F_P_T_FEE_PLAN_TYPE here reads the rule's plan type.
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "nextPBSId", JoinType.LEFT_OUTER_JOIN);
		// A null seat id lets rows for any next seat configuration match.
		if (currentPbstId != null) {
			criteria.add(Restrictions.eq(NEXT_PBSID_ID, currentPbstId));
		}
		criteria.add(Restrictions.eq(STUDENT_ID_ID, paymentTermModel.getStudentId()));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq(F_P_T_FEE_PLAN_TYPE, "Program"));
		criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		// The stage-head collection is outer joined. This keeps rule stages with no stage head, or
		// rows matched through a configuration without a parent fee head.
		criteria.add(Restrictions.isNull("feeStageHead.parentFeeHead"));
		criteria.add(Restrictions.eq("feePlan.mappingStatus",MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		// Descending settings id with a limit of one picks the highest-id row. For rows with ids 7
		// and 12, the rule of row 12 is returned.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		// The projection is a single property, so uniqueResult yields that Long directly.
		return (Long) criteria.setProjection(Projections.property("feePlanRule.id")).uniqueResult();
	}

	/**
	 * Detailed registration rows for any of the four statuses, with current and future fee payer
	 * details. Program, batch, group, category and intake year filters apply to the next seat
	 * configuration. Rows are ordered by student id.
	 */
	@Override
	public List<StudentFeeRegistrationReportModel> findStudentFeeRegistrationDetailsJasperModified(StudentFeeRegistrationReportModel studentFeeRegistrationReportModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId", "feeRuleId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.lastUpdatedBy", "parent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "transferredAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanDocuments", "feePlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("noRegistrationReason", "reason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("futureFeePayerDetail", "futureFeePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registeredBy", "registeredBy", JoinType.LEFT_OUTER_JOIN);
		// The four statuses are combined with OR, so a row in any other status is left out.
		criteria.add(Restrictions
				.disjunction().add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.APPROVED))
				.add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.REJECTED))
				.add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.COMPLETED))
				.add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.PENDING)));


		// A single student id takes precedence. The id list is used only when no single id is set,
		// and with neither set all students are included.
		if (studentFeeRegistrationReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq(STUDENT_ID_ID, studentFeeRegistrationReportModel.getStudentId()));
		} else if (studentFeeRegistrationReportModel.getStudentids() !=null) {
			criteria.add(Restrictions.in(STUDENT_ID_ID, studentFeeRegistrationReportModel.getStudentids()));
		}

		// These aliases come from nextPBSId, so the filters select students by their next
		// placement, unlike findStudentFeeRegistrationDetailsJasper.
		if (studentFeeRegistrationReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", studentFeeRegistrationReportModel.getProgramId()));
		}
		if (studentFeeRegistrationReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", studentFeeRegistrationReportModel.getBatchId()));
		}
		if (studentFeeRegistrationReportModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", studentFeeRegistrationReportModel.getProgramGroupId()));
		}
		if (studentFeeRegistrationReportModel.getProgramCategoryIds() != null
				&& !studentFeeRegistrationReportModel.getProgramCategoryIds().isEmpty()) {
			criteria.add(Restrictions.in("programCategory.id", studentFeeRegistrationReportModel.getProgramCategoryIds()));
		}
		if (studentFeeRegistrationReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", studentFeeRegistrationReportModel.getIntakeYear()));
		}
		if (studentFeeRegistrationReportModel.getAcademyLocationIds() != null
				&& !studentFeeRegistrationReportModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", studentFeeRegistrationReportModel.getAcademyLocationIds()));
		}
		// An open section, an active admission and an active student are all required. A student
		// who left or is inactive drops out even with a registration row.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("studentId.status", Boolean.TRUE));
		criteria.addOrder(Order.asc(STUDENT_ID_ID));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(STUDENT_ID_ID, "studentId");
		projections.put("studentId.printName", "studentName");
		projections.put("studentId.code", "studentCode");
		projections.put("feeRuleId.id", "feeRuleId");
		projections.put("feePlanId.id", "feePlanId");
		projections.put("feePlanId.feePlanName", "feePlanName");
		projections.put(NEXT_PBSID_ID, "nextPBSTId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("whetherRead", "whetherRead");
		projections.put("whetherMedical", "whetherMedical");
		projections.put("whetherFeePayerDetailReviewed", "whetherFeePayerDetailReviewed");
		projections.put("forNextYearHaveSibiling", "hasSiblingInNextYear");
		projections.put("currentYearBursary", "currentYearBursary");
		projections.put("nextYearBursary", "nextYearBursary");	
		projections.put("whetherAdvtechStaffChild", "whetherAdvtechStaffChild");
		projections.put("program.programName", "programName");
		projections.put(F_P_T_FEE_PLAN_TYPE, "feePlanType");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRuleName");
		// The submission date here comes from reRegistrationDateAndTime, whereas the other Jasper
		// query uses lastUpdate.
		projections.put("reRegistrationDateAndTime", "dateOfSubmission");
		projections.put("feePayerDetail.paymentMode", "paymentMode");
		projections.put("feePlanId", "feePlan");
		projections.put("feeRuleId", "feePlanRuleStage");
		projections.put("whetherStudentContinueInNAY", "returningInNextYear");
		projections.put("feePayerDetail.firstName", "feePayerName");
		projections.put("feePayerDetail.lastName", "feePayerLastName");
		projections.put("feePayerDetail.middleName", "feePayerMiddleName");
		projections.put("transferredAcademyLocation.displayName", "transferringSchool");
		projections.put("document.name", "documentName");
		projections.put("feePayerDetail.nationalAlternateId", "feePayerId");
		projections.put("applicableForCurrentYear", "applicableForCurrentYear");
		projections.put("feePayerDetail.emailHome", "emailHome");
		projections.put("feePayerDetail.emailWork", "emailWork");
		projections.put("feePayerDetail.mobileNumber", "mobileNumber");
		projections.put("feePayerDetail.payerType", "payerType");
		projections.put("whetherAllowedPhotoForYearBookAndNewsletter", "whetherAllowedPhotoForYearBookAndNewsletter");
		projections.put("whetherAllowedPhotoForSocialMedia", "whetherAllowedPhotoForSocialMedia");
		projections.put("reason.itemCode", "parentFeedback");
		// The future fee payer is outer joined, so these fields are null when no future payer is
		// recorded.
		projections.put("futureFeePayerDetail.firstName", "futureFeePayerName");
		projections.put("futureFeePayerDetail.lastName", "futurefeePayerLastName");
		projections.put("futureFeePayerDetail.middleName", "futurefeePayerMiddleName");
		projections.put("futureFeePayerDetail.emailHome", "futureEmailHome");
		projections.put("futureFeePayerDetail.emailWork", "futureEmailWork");
		projections.put("futureFeePayerDetail.mobileNumber", "futureMobileNumber");
		projections.put("futureFeePayerDetail.payerType", "futurefeePayerType");
		projections.put("futureFeePayerDetail.paymentMode", "futurePaymentMode");
		projections.put("futureFeePayerDetail.id", "futureFeePayerDetailId");
		projections.put("futureFeePayerDetail.nationalAlternateId", "futureFeePayerId");
		projections.put("feePayerDetail.id", "feePayerDetailId");
		// parentCode comes from registeredBy. The alias parent, joined through the fee payer's
		// lastUpdatedBy, is not projected.
		projections.put("registeredBy.code", "parentCode");
		// Grouped by student and fee plan only. Two settings rows for the same student and plan
		// but different next seats fall into one group.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty(STUDENT_ID_ID));
		projectionList.add(Projections.groupProperty("feePlanId.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				StudentFeeRegistrationReportModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * Returns the settings id and approval status per student for the given next-placement intake
	 * years. The results are limited to students with an open section, an active admission and an
	 * active status.
	 */
	@Override
	public List<WSParentPaymentSettingsModel> getApprovalStatusWithAllStatus(List<Long> intakeYear,
			List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("studentId.status", Boolean.TRUE));
		// intakeYear is required. The filter is applied whenever it is passed, with no null or
		// empty check.
		criteria.add(Restrictions.in("intakeYear.id", intakeYear));
		// studentIds must not be null. An empty list means every student in those intake years.
		if (!studentIds.isEmpty()) {
			criteria.add(Restrictions.in(STUDENT_ID_ID, studentIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put(STUDENT_ID_ID, "studentId");
		projections.put("approvalStatus", "approvalStatus");
		ProjectionList projectionList = Projections.projectionList();
		// Grouped per student, so each student yields one id and status pair.
		projectionList.add(Projections.groupProperty(STUDENT_ID_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				WSParentPaymentSettingsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Report rows for active students, filtered by lists of intake years, programs, batches and
	 * categories on the next placement. An optional approval status list narrows the rows either
	 * to those with a fee rule description or to rejected ones.
	 */
	@Override
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReportModified(List<Long> academyLocationidList,
			List<Long> intakeYear, List<Long> programCategory, Long programGroup, List<Long> programIds,
			List<Long> batchIds, Long studentIdName, List<Long> studentIds,
			List<WSParentPaymentSettingsModel> approvalStatus) {

		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId", "feeRuleId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "transfredAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("studentId.status", Boolean.TRUE));
		// The intake year list is required and matches the next batch's intake year.
		criteria.add(Restrictions.in("intakeYear.id", intakeYear));

		// Keeps rows with no fee rule, or with a fee plan type other than Services.
		criteria.add(Restrictions.or(Restrictions.ne(F_P_T_FEE_PLAN_TYPE, "Services"), Restrictions.isNull("feeRuleId")));
		// only the first entry's status decides which filter is applied
		if (approvalStatus != null && !approvalStatus.isEmpty()) {
			// Example: with statuses [Pending, Rejected], the first entry is not Rejected, so only
			// the non-null rule description test is added and the loop stops. With [Rejected,
			// Pending], only approvalStatus = REJECTED is added. Each entry's status must be
			// non-null, because getCodeValue is called on it.
			for (WSParentPaymentSettingsModel apStatus : approvalStatus) {
				if (!apStatus.getApprovalStatus().getCodeValue().equals("Rejected")) {
					// A non-null rule description means the row has a fee plan rule reached
					// through its fee rule stage.
					criteria.add(Restrictions.isNotNull("feePlanRule.feeRuleDesc"));
					break;
				}
				if (apStatus.getApprovalStatus().getCodeValue().equals("Rejected")) {
					criteria.add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.REJECTED));
					break;
				}
			}
		}

		if (studentIdName != null) {
			criteria.add(Restrictions.eq(STUDENT_ID_ID, studentIdName));
		}
		if (academyLocationidList != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationidList));
		}
		// Null and empty lists for programs, categories and batches both mean no filter.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (programCategory != null && !programCategory.isEmpty()) {
			criteria.add(Restrictions.in("programCategory.id", programCategory));
		}
		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		// The student list is consulted only when no single student is given. With studentIdName
		// null, studentIds must not be null, while an empty list adds no filter.
		if (studentIdName == null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in(STUDENT_ID_ID, studentIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put(STUDENT_ID_ID, "studentId");
		projections.put("studentId.code", "studentIds");
		projections.put("studentId.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("approvalStatus", "approvalStatus");
		projections.put("transfredAcademyLocation.displayName", "transfferdAcademyLocation");
		projections.put("feePlanId.id", "feePlanId");
		projections.put(F_P_T_FEE_PLAN_TYPE, "feePlanType");
		projections.put("feePlanRule.rule", "feePlanRuleName");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRuleDesc");
		projections.put("programBatchSeatConfiguration.id", "nextPBSId");
		// The admission id is returned too, as aId, so callers can tell which admission a row came
		// from.
		projections.put("admissions.id", "aId");
		// Grouped per student, which DAOUtil receives with the aliases above.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty(STUDENT_ID_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				WSParentPaymentSettingsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the settings id and registering user's id for each of a student's rows where
	 * whetherStudentContinueInNAY is false. Each result is a map keyed by the aliases id and
	 * userId.
	 */
	@Override
	public List<Map> findParentPaymentTermByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("registeredBy", "registeredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registeredBy.id", "userId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// Criteria restrictions can be added in any order before execution, so placing this filter
		// after the projection setup changes nothing.
		criteria.add(Restrictions.eq("whetherStudentContinueInNAY", Boolean.FALSE));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single approved settings row for a student, fee plan and next seat id. It is
	 * null when none exists and throws when two different rows match.
	 */
	@Override
	public ParentPaymentTermSettings findPaymentTermSettingsByStudentIdAndFeePlanIdAndPBSTId(Long studentId,
			Long feePlanId, Long pbstId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		criteria.add(Restrictions.eq("feePlanId.id", feePlanId));
		criteria.add(Restrictions.eq(NEXT_PBSID_ID, pbstId));
		criteria.add(Restrictions.eq("approvalStatus", PaymentTermSettingsStatus.APPROVED));
		return (ParentPaymentTermSettings) criteria.uniqueResult();
	}

	/**
	 * One model per settings row of a student. Each model carries the fee plan's new-term,
	 * change-current-term and new-registration date windows, the chosen fee rule, its stage head
	 * and fee head, and the approval status.
	 */
	@Override
	public List<ParentPaymentSettingsModel> getStudentFeesRegistrationDetails(Long studentId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId", "feeRuleId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "transfredAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		// This is the only filter, so rows of every status, plan and seat are returned.
		criteria.add(Restrictions.eq("studentId.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("studentId.id", "studentId");
		projections.put("feePlanId.id", "feePlanId");
		// feeRuleId in the model holds the fee plan rule's id, not the id of the rule stage stored
		// on the settings row.
		projections.put("feePlanRule.id", "feeRuleId");
		projections.put("programBatchSeatConfiguration.id", "nextPBSId");
		// These windows come from the settings row's own fee plan. They match the window tested by
		// isCurrentPaymentTermEditable.
		projections.put("feePlanId.newPaymentTermStartDate", "newPaymentTermStartDate");
		projections.put("feePlanId.newPaymentTermEndDate", "newPaymentTermEndDate");
		projections.put("feePlanId.changingCurrentTermStartDate", "changingCurrentTermStartDate");
		projections.put("feePlanId.changingCurrentTermEndDate", "changingCurrentTermEndDate");
		projections.put("feePlanId.newRegisteredStudentStartDate", "newRegisteredStudentStartDate");
		projections.put("feePlanId.newRegisteredStudentEndDate", "newRegisteredStudentEndDate");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("approvalStatus", "approvalStatus");
		projections.put("transfredAcademyLocation.displayName", "transfferdAcademyLocation");
		projections.put(F_P_T_FEE_PLAN_TYPE, "feePlanType");

		ProjectionList projectionList = Projections.projectionList();
		// Grouped per settings id. A rule stage with several stage-head configurations still gives
		// one row per settings entry.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,ParentPaymentSettingsModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * The settings rows of one student for one next seat configuration, with id, approval status,
	 * transferred location and plan type, as PaymentTermModel.
	 */
	@Override
	public List<PaymentTermModel> getStudentRegistrationDetails(Long studentId,Long pbstId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentId.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nextPBSId", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId", "feeRuleId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRuleId.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "transfredAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentId.id", studentId));
		// Both arguments are required filters, and no approval status filter is applied.
		criteria.add(Restrictions.eq("nextPBSId.id", pbstId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("studentId.id", "studentId");
		projections.put("approvalStatus", "approvalStatus");
		projections.put("transfredAcademyLocation.displayName", "transfferdAcademyLocation");
		projections.put(F_P_T_FEE_PLAN_TYPE, "feePlanType");

		ProjectionList projectionList = Projections.projectionList();
		// Grouped per settings id, so joins that repeat a settings row do not multiply results.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,PaymentTermModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns registration and re-registration times and the registering parent for a student's
	 * highest-id settings row. It returns null when the student has none.
	 */
	@Override
	public ApplicantDataModel registrationDetailParent(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registeredBy", "parent", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		// Descending id with a single result selects the highest-id row, so uniqueResult cannot
		// throw here.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("lastUpdate", "regDateTime");
		projections.put("reRegistrationDateAndTime", "reRegistrationDateAndTime");
		projections.put("parent.code", "parentCode");
		projections.put("parent.printName", "parentName");
		projections.put("parent.id", "parentId");
		// The grouping list passed is empty, so only the limit keeps the result to one row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);

		return (ApplicantDataModel) criteria.uniqueResult();
	}

	/**
	 * Maps each given student to the path of the enrolment rules document attached to the
	 * student's Program-type fee plan. Students without such a document are missing from the map.
	 */
	@Override
	public Map<Long, String> findParentPaymentTermSetttingDocumentByStudentId(List<Long> studentIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId", "feePlanId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanId.feePlanDocuments", "feePlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		// The document is matched by exact name and plan type. A plan whose document carries a
		// different name gives no entry.
		criteria.add(Restrictions.eq(F_P_T_FEE_PLAN_TYPE, "Program"));
		criteria.add(Restrictions.eq("document.name", "Rules and Conditions of Enrolment and Re-registration"));
		criteria.add(Restrictions.in(STUDENT_ID_ID, studentIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(STUDENT_ID_ID, "studentId");
		projections.put("document.path", "documentPath");

		ProjectionList projectionList = Projections.projectionList();
		// Grouped per student id, so each student contributes one document path.
		projectionList.add(Projections.groupProperty(STUDENT_ID_ID));
		DAOUtil.createProjection(criteria, projections, projectionList);

		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, String> studentIdToDocumentPath = new HashMap<>();
		// If two rows share a student id, the later one overwrites the earlier path.
		for (Map map : listOfMap) {
			studentIdToDocumentPath.put((Long) map.get("studentId"), (String)map.get("documentPath"));
		}
		return studentIdToDocumentPath;
	}

	/**
	 * Every settings row of the student, with no filter on status, fee plan or seat configuration.
	 */
	@Override
	public List<ParentPaymentTermSettings> findAllPastParentPaymentTermByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(STUDENT_ID_ID, studentId));
		return executeCriteria(criteria);
	}

}
