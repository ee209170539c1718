/*
 * Reads marksheet detail records with Hibernate criteria. It offers a paged list of whole entities
 * and two queries that consider only published marksheets and project chosen columns into small
 * models. Each query method first builds its joins, then adds the publish flag and any optional
 * filters that are non-null. It then hands DAOUtil a map from property path to model field name
 * and runs the query through the generic parent. The aliases created by the joins are what let
 * later filters and projections name paths such as batch.id or admission.student.id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupMarksheetDetailsDAO;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheetDetails;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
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

@Repository("evaluationGroupMarksheetDetailsDAO")
public class EvaluationGroupMarksheetDetailsDAOImpl extends GenericDAOImpl<EvaluationGroupMarksheetDetails, Long> implements EvaluationGroupMarksheetDetailsDAO {

	public EvaluationGroupMarksheetDetailsDAOImpl() {
		super(EvaluationGroupMarksheetDetails.class);
	}

	@Override
	public List<EvaluationGroupMarksheetDetails> gridData(final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(EvaluationGroupMarksheetDetails.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public List<NameValueModel> checkEvaluationGroupMarksheetPublishStatus(Long programId, Long batchId, Long periodId, Long studentId, Long admissionId, Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroupMarksheetDetails.class);
		criteria.createCriteria("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroupMarksheet","evaluationGroupMarksheet",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroupMarksheet.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroupMarksheet.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.progBatchPeriodConfigs","progBatchPeriodConfig",JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<>();
		projections.put("admission.id", "id");
		projections.put("evaluationGroup.id", "secondId");
		projections.put("marksheetPath", "value");
		// Added unconditionally, so unpublished details never appear whatever filters are given.
		criteria.add(Restrictions.eq("isPublishMarksheet", true));
		if(programId!=null){
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId!=null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null){
			criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
		}
		if(studentId!=null){
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if(admissionId!=null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(academyLocationId!=null){
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<MarksheetJobDetailsModel> findAllEvalGroupMarksheetJobDetailsByAdmissionId(Long admissionId, Long studentId) {
		Criteria criteria = getCriteria(EvaluationGroupMarksheetDetails.class);
		criteria.createCriteria("evaluationGroupMarksheet", "evaluationGroupMarksheet", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroupMarksheet.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroup.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The batch-student join carries its own condition that a section is set. The section join
		// below uses the default inner join. Together they mean an admission with no sectioned
		// batch-student row yields no result.
		criteria.createCriteria("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN, Restrictions.isNotNull("programBatchStudent.section.id"));
		criteria.createCriteria("programBatchStudent.section", "section");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isPublishMarksheet", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("marksheetPath", "marksheetPath");
		projections.put("admission.id" , "admissionId");
		ProjectionList proList = Projections.projectionList();
		// These grouping properties on admission and period are handed to DAOUtil with the field
		// map. With Hibernate grouping, rows repeated by the batch-student collection join reduce
		// to one per admission and period pair.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		// Sorts the newest publish date first, and within the same publish date the higher period
		// sequence first.
		criteria.addOrder(Order.desc("publishDate"));
		criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetJobDetailsModel.class);
		return executeCriteria(criteria);
	}
}
