package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import io.netty.util.internal.StringUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate DAO for program batch student records.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long>
		implements ProgramBatchStudentDAO {

	/**
	 * Returns one row per period for the given admissions, and only where a payment term is set.
	 * periodIds narrows the query only when it has entries. admissionIds narrows it whenever it is
	 * not null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EnrollmentModel> findPaymentTermByAdmissionIdAndPeriodId(List<Long> admissionIds, List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		if (admissionIds != null)
			criteria.add(Restrictions.in("admission.id", admissionIds));
		// The payment term join is a left outer join, but this check drops rows that have no
		// payment term, so it acts as an inner join.
		criteria.add(Restrictions.isNotNull("paymentTerm.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		ProjectionList proList = Projections.projectionList();
		// Grouping by period id gives each period at most one row in the result.
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Single-admission, single-period variant that also returns the seat configuration id.
	 * uniqueResult throws if more than one row comes back. That happens when periodId is null and
	 * the admission has payment terms in more than one period.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public EnrollmentModel findPaymentTermByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNotNull("paymentTerm.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);

		return (EnrollmentModel) criteria.uniqueResult();
	}

	/**
	 * Same lookup, limited to the admission's live enrollment record. It must be in the current
	 * period and section, the period must not be completed, and there must be no exit date.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public EnrollmentModel findPaymentTermForAdditionalCourseEnrollmentByAdmissionIdAndPeriodId(Long admissionId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNotNull("paymentTerm.id"));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);

		return (EnrollmentModel) criteria.uniqueResult();
	}

	/**
	 * Like the lookups above, but without the payment term join or check, so records with no
	 * payment term are also found.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public EnrollmentModel findPBSCByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");

		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);

		return (EnrollmentModel) criteria.uniqueResult();
	}

	/**
	 * Lists batch id and name pairs for a student's enrollment records. onlyCurrentRecords is
	 * unboxed, so it must not be null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllStudentBatches(Long studentId, Long admissionId, Boolean onlyCurrentRecords,
			Long periodId, String query) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		// A null temporaryInActive counts the same as false, so students with the flag unset are
		// kept.
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		// Current records are those with the current section, the current period and no exit date.
		// Otherwise any record with a section assigned counts.
		if (onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
		} else {
			criteria.add(Restrictions.isNotNull("section"));
		}
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		// An admissionId of 0 is treated as "no admission filter", the same as null.
		if (admissionId != null && admissionId != 0)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		// search batch by name on the student's program batch period mapping

		if (!StringUtil.isNullOrEmpty(query)) {
			// Any % or _ in the query also acts as a wildcard in the LIKE pattern.
			criteria.add(Restrictions.ilike("batch.batchName", "%" + query + "%", MatchMode.ANYWHERE));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");

		// Nothing is added to this projection list, so no grouping is applied. A batch appears
		// once per matching record and can repeat.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids from studentIds whose student has no active admission. The values are
	 * student ids, not admission ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> inActiveAdmissionFromStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);

		DetachedCriteria subQuery = DetachedCriteria.forClass(Admission.class);

		// The subquery holds the given students that do have an active admission. The outer query
		// keeps the rest of the list.
		subQuery.add(Restrictions.in("student.id", studentIds));
		subQuery.add(Restrictions.eq("activeStatus", true));
		subQuery.setProjection(Projections.property("student.id"));

		criteria.add(Property.forName("id").notIn(subQuery));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public void updateAllStudentToInactive(List<Long> inactiveStudentIds) {
		// Native SQL skips the Hibernate session, so Student objects already loaded in this
		// session keep their old status.
		String inactiveStudent = "UPDATE users SET  status = 0 WHERE id in(:inactiveStudentIds)";
		SQLQuery studentStatusQuery = getCrntSession().createSQLQuery(inactiveStudent);
		studentStatusQuery.setParameterList("inactiveStudentIds", inactiveStudentIds);
		studentStatusQuery.executeUpdate();

	}

	/**
	 * Marks the admissions inactive with reason code '7' and closes their open enrollment records.
	 * Both statements are native SQL, so entities already loaded in this session are not
	 * refreshed.
	 */
	@Override
	public void updateAllAdmissionToInactive(List<Long> inactiveAdmissionIds) {
		String inactiveAdmission = "UPDATE admission SET activeStatus = false , inactiveReasonCode = '7'  WHERE id in (:inactiveAdmissionIds);";
		// Only rows without an exit date are touched. Records that were already exited keep their
		// original exit date and flags. current_date() is the database server's date.
		String inactiveStudentRecord = "UPDATE program_batch_students SET  isCurrentSection =1,isCurrentPeriod = 1,isPeriodCompleted =1,exitDate =current_date() WHERE exitDate is null  and admissionId in (:inactiveAdmissionIds) ;";
		SQLQuery query = getCrntSession().createSQLQuery(inactiveAdmission);
		SQLQuery pbsUpdateQuery = getCrntSession().createSQLQuery(inactiveStudentRecord);
		query.setParameterList("inactiveAdmissionIds", inactiveAdmissionIds);
		pbsUpdateQuery.setParameterList("inactiveAdmissionIds", inactiveAdmissionIds);
		query.executeUpdate();
		pbsUpdateQuery.executeUpdate();

	}

	/**
	 * Each id list filters only when it has entries, and a null location means all locations. Only
	 * current-section, current-period records of active, non-deleted students with no inactive
	 * reason are returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentDetailModel> getStudentDetailsForLoader(List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, List<Long> sectionIds, Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(programIds))
			criteria.add(Restrictions.in("program.id", programIds));
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (CollectionUtils.isNotEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// These conditions on student columns also drop any record whose admission has no student,
		// even though the join is outer.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectonName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * admissionIds and admissionId are combined with AND when both are given.
	 */
	@Override
	public ProgramBatchStudent findByAdmissionProgram(List<Long> admissionIds, Long admissionId, Long programId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// Limiting to one row keeps uniqueResult from throwing when several open records match.
		// With no ordering, the row chosen among them is not fixed. Returns null when nothing
		// matches.
		criteria.setMaxResults(1);

		return (ProgramBatchStudent) criteria.uniqueResult();

	}

	/**
	 * Lists a student's program, batch, period and section records with their location and
	 * registration setup. onlyCurrentRecords is unboxed, so it must not be null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodStudentModel> findAllProgramsOfStudent(Long studentId, Long admissionId,
			Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.registrationTermSetupDetail",
				"registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		if (onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
			// This condition goes into the conjunction after the conjunction was added to the
			// criteria. It still applies because the conjunction is only turned into SQL when the
			// query runs. An active admission is required only when onlyCurrentRecords is set.
			conjuction.add(Restrictions.eq("admission.activeStatus", true));
		}
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		// Batches with the newest start date come first. Batch name breaks ties.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		// match the name against program code, name or print name
		if (name != null && !name.equalsIgnoreCase("")) {
			// A record matches if the name appears anywhere in the program code, the program name
			// or the print name, ignoring case.
			Disjunction disjunctionForProgramName = Restrictions.disjunction();
			disjunctionForProgramName.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunctionForProgramName);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("admission.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection", "isCurrentSection");
		projections.put("exitDate", "exitDate");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("programBatchPeriodConfiguration.registrationProcessReq", "registrationProcessReq");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");


		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchPeriodStudentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the live enrollment entities (current period and section, period not completed, no
	 * exit date) for the given batch, period and section. Each null id leaves its filter off.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> findEnrolledStudentForQRCode(Long batchId, Long periodId, Long sectionId,
			List<Long> admissionLst) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		// The listed admissions are excluded from the result. A null or empty list excludes
		// nothing.
		if (admissionLst != null && !admissionLst.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionLst)));
		}
		return executeCriteria(criteria);
	}

}
