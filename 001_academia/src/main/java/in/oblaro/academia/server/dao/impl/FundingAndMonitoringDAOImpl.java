/*
 * Serves a student's funding and monitoring records and the programme the student is currently
 * placed on. One query reads admissions to list the student's live batch and programme. A second
 * projects the student's funding records into flat rows holding both lookup ids and display
 * values. A third loads one funding record for a given student and programme. Lookups are joined
 * as outer joins, so a record with unset lookups is still returned with null fields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFundingAndMonitoring;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.server.dao.FundingAndMonitoringDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FundingAndMonitoring;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("fundingAndMonitoringDAO")
public class FundingAndMonitoringDAOImpl extends GenericDAOImpl<FundingAndMonitoring, Long>
		implements FundingAndMonitoringDAO {

	public FundingAndMonitoringDAOImpl() {
		super(FundingAndMonitoring.class);
	}

	@Override
	public List<WSProgramBatchDepartment> findProgramByAcademyLocationAndStudentId(Long academyLocationId,
			Long studentId) {
		// The query is rooted on Admission, not on funding records. Its default inner joins drop
		// any admission that has no batch student row, batch or program.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents");
		criteria.createAlias("programBatchStudents.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// A null location widens the search to all locations, while the student id filter is
		// always applied.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		// These four conditions keep only the placement the student is in now: the current period,
		// not yet completed, the current section, and no exit date.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		// Each projection alias must match a WSProgramBatchDepartment property, since aliasToBean
		// fills the bean through those names.
		criteria.setProjection(Projections.projectionList().add(Projections.property("batch.id"), "batchId")
				.add(Projections.property("batch.printName"), "batchName")
				.add(Projections.property("program.id"), "programId")
				.add(Projections.property("program.programCode"), "programCode")
				.add(Projections.property("program.programName"), "programName"));
		criteria.setResultTransformer(Transformers.aliasToBean(WSProgramBatchDepartment.class));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSFundingAndMonitoring> findAllFundingAndMonitoringByStudentId(DataListCriteria dataListCriteria,
			Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fundingBody", "fundingBody", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nonRegulatedFeeFlag", "nonRegulatedFeeFlag", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fundingLength", "fundingLength", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fundingCompletion", "fundingCompletion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("equivalentOrLowerQualification", "equivalentOrLowerQualification",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));

		// Keys are entity property paths and values are the WSFundingAndMonitoring properties they
		// feed. Each lookup contributes both its id and its display value; for example,
		// fundingBody.value becomes fundingBody and fundingBody.id becomes fundingBodyId.
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		properties.put("id", "id");
		properties.put("student.id", "studentId");
		properties.put("program.id", "programId");
		properties.put("program.programName", "programName");
		properties.put("fundingBody.id", "fundingBodyId");
		properties.put("fundingBody.value", "fundingBody");
		properties.put("nonRegulatedFeeFlag.id", "nonRegulatedFeeFlagId");
		properties.put("nonRegulatedFeeFlag.value", "nonRegulatedFeeFlag");
		properties.put("fundingLength.id", "fundingLengthId");
		properties.put("fundingLength.value", "fundingLength");
		properties.put("fundingCompletion.id", "fundingCompletionId");
		properties.put("fundingCompletion.value", "fundingCompletion");
		properties.put("equivalentOrLowerQualification.id", "equivalentOrLowerQualificationId");
		properties.put("equivalentOrLowerQualification.value", "equivalentOrLowerQualification");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, properties, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public FundingAndMonitoring findFundingAndMonitoringByStudentIdAndProgramId(Long studentId, Long ProgramId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fundingBody", "fundingBody", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nonRegulatedFeeFlag", "nonRegulatedFeeFlag", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fundingLength", "fundingLength", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fundingCompletion", "fundingCompletion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("equivalentOrLowerQualification", "equivalentOrLowerQualification",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("program.id", ProgramId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Limiting to one row makes uniqueResult return the first match instead of failing when
		// several records exist for the same student and programme. With no ordering, which record
		// comes back is not fixed, and null is returned when none match.
		criteria.setMaxResults(1);
		return (FundingAndMonitoring) criteria.uniqueResult();
	}

}
