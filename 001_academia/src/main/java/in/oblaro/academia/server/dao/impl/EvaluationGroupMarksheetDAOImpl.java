/*
 * Reads evaluation-group marksheets with their per-admission detail rows and projects them into
 * AssessmentGroupMarksheetModel beans for listing. A single Criteria query walks from marksheet to
 * batch and program, and from the detail rows to admission, academy location, student and person,
 * all by left outer join. Evaluation group, program and batch are optional filters, and the result
 * is grouped by admission through DAOUtil's projection helper.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationGroupMarksheetDAO;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheet;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("evaluationGroupMarksheetDAO")
public class EvaluationGroupMarksheetDAOImpl extends GenericDAOImpl<EvaluationGroupMarksheet, Long> implements EvaluationGroupMarksheetDAO {

	public EvaluationGroupMarksheetDAOImpl() {
		super(EvaluationGroupMarksheet.class);
	}

	/**
	 * Every join is left outer, so a marksheet with no detail rows still yields one row with null
	 * admission and student fields. The program filter applies to the batch's program, so it
	 * removes marksheets without a batch.
	 */
	@Override
	public List<AssessmentGroupMarksheetModel> findAllAssessmentGroupMarksheetData(Long evaluationGroupId,
			Long programId, Long batchId, Boolean isConsiderProgramTransfer) {
		Criteria criteria = this.getCriteria(EvaluationGroupMarksheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupMarksheetDetails", "evaluationGroupMarksheetDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupMarksheetDetail.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Both "this.id" and "id" point at the root marksheet id, exposing it under two model
		// properties.
		projections.put("this.id", "id");
		projections.put("id", "evaluationGroupMarksheetId");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		// The template path is used without an alias, so it goes through the marksheet's own
		// association and needs no join.
		projections.put("reportTemplateConfiguration.id", "templateId");
		projections.put("evaluationGroupMarksheetDetail.id", "evaluationGroupMarksheetDetailId");
		projections.put("evaluationGroupMarksheetDetail.isPublishMarksheet", "isPublishMarksheet");
		projections.put("evaluationGroupMarksheetDetail.marksheetPath", "marksheetPath");
		projections.put("evaluationGroupMarksheetDetail.publishDate", "publishDate");
		// Grouping by admission id keeps a single row per admission when the joins repeat it.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentGroupMarksheetModel.class);
		return this.executeCriteria(criteria);
	}

}
