/*
 * Reads student financial support data. One method queries Admission rather than FinancialSupport
 * and returns program, batch or period choices, depending on which ids the caller has already
 * picked. The other methods filter FinancialSupport rows by student, and in some cases by period.
 * They return used period ids, a single support record, or a paged projection of a student's
 * supports.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSFinancialSupport;
import in.oblaro.academia.server.dao.FinancialSupportDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FinancialSupport;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("financialSupportDAO")
public class FinancialSupportDAOImpl extends GenericDAOImpl<FinancialSupport, Long> implements FinancialSupportDAO {

	public FinancialSupportDAOImpl() {
		super(FinancialSupport.class);
	}

	/**
	 * Drives a step-by-step picker. With programId and batchId both null, it returns the student's
	 * programs. With only programId, it returns batches. With both, it returns periods. Example:
	 * programId 5 and batchId null gives the batches of program 5 that the student is admitted to.
	 */
	@Override
	public List<WSProgramBatchPeriodModel> findProgramBatchPeriodByAcademyLocationAndStudentId(Long studentId, Long alId, final Long programId, Long batchId) {

		// The base entity is Admission, not this DAO's FinancialSupport, so the programs, batches
		// and periods come from the student's active admissions.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// A null academy location id leaves the location unrestricted; the student id filter
		// always applies.
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}

		criteria.add(Restrictions.eq("student.id", studentId));
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Only admissions with activeStatus TRUE are considered.
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		List<WSProgramBatchPeriodModel> list = new ArrayList<>();
		if (programId == null && batchId == null) {
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("program.id", "programId");
			projections.put("program.programCode", "programCode");
			projections.put("program.programName", "programName");
			ProjectionList projectionList = Projections.projectionList();
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProgramBatchPeriodModel.class);
			list = executeCriteria(criteria);
		} else if (programId != null && batchId == null) {
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("batch.id", "batchId");
			projections.put("batch.printName", "batchName");
			ProjectionList projectionList = Projections.projectionList();
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProgramBatchPeriodModel.class);
			list = executeCriteria(criteria);
		} else if (programId != null && batchId != null) {
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
			ProjectionList projectionList = Projections.projectionList();
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProgramBatchPeriodModel.class);
			list = executeCriteria(criteria);
		}
		// If batchId is given without programId, no branch matches and the empty list is returned.
		return list;
	}

	/**
	 * Returns the subset of periodIds for which the student already has a FinancialSupport row.
	 * The result is not made distinct, so a period with two support rows appears twice.
	 */
	@Override
	public List<Long> findUsedPeriodIdsByStudentAndProgramAndBatch(Long studentId, List<Long> periodIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period",  "period",  JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.in("period.id", periodIds));
		// Projecting only period.id makes each result element a period id rather than a
		// FinancialSupport entity.
		criteria.setProjection(Projections.property("period.id")); 
		return executeCriteria(criteria);
	}

	@Override
	public FinancialSupport findFinancialSupportByStudentIdAndPeriodId(Long studentId, Long periodId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("period.id", periodId));
		List<?> results = executeCriteria(criteria);
		// Returns null when there is no match. When several rows match, the first one
		// executeCriteria returns is taken, and no order is set.
		return results.isEmpty() ? null : (FinancialSupport) results.get(0);
	}

	/**
	 * Lists every support row of the student. Program, batch, period, flag and type are
	 * left-joined so that rows missing any of them still appear, and each one is flattened into id
	 * and name or value columns.
	 */
	@Override
	public List<WSFinancialSupport> findAllFinancialSupportByStudentId(DataListCriteria dataListCriteria, Long studentId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accessAndParticipationFlag", "accessAndParticipationFlag", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financialSupportType", "financialSupportType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("accessAndParticipationFlag.id", "accessAndParticipationFlagId");
		projections.put("accessAndParticipationFlag.value", "accessAndParticipationFlag");
		projections.put("financialSupportType.id", "financialSupportTypeId");
		projections.put("financialSupportType.value", "financialSupportType");
		projections.put("financialSupportAmount", "financialSupportAmount");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// Paging is applied on every call, so dataListCriteria is handed to DAOUtil even when it
		// is null.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		return executeCriteria(criteria);
	}

}
