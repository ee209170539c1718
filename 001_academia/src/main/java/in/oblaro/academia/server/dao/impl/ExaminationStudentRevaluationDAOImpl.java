/*
 * Queries students' revaluation requests (ExaminationStudentRevaluation) through Hibernate
 * Criteria. Each method starts from getCriteria and adds left-outer-join aliases for the
 * associations it filters, sorts or projects on. It then adds an equality restriction only for
 * each non-null argument, so a null argument widens the search rather than matching null. Lists
 * come from executeCriteria and single rows from uniqueResult. Two methods project columns into
 * model classes through DAOUtil instead of returning entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RevaluationApprovalStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationStudentRevaluationDAO;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExaminationRevaluationStudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationStudentRevaluationDAO")
public class ExaminationStudentRevaluationDAOImpl extends GenericDAOImpl<ExaminationStudentRevaluation, Long>
        implements ExaminationStudentRevaluationDAO {

    /**
     * Binds the generic base to the ExaminationStudentRevaluation entity type.
     */
    public ExaminationStudentRevaluationDAOImpl() {
        super(ExaminationStudentRevaluation.class);
    }

    /**
     * Filtered, optionally paged list of requests. Each non-null, non-empty argument narrows the
     * result, and two flags add a window check against today's date on the rule mapping.
     */
    @Override
    public List<ExaminationStudentRevaluation> findByCriteria(DataListCriteria dataListCriteria, Long admissionId,
            Long programId, Long batchId, Long periodId, String revaluationStatus, String revalApprovalStatus,
            String revaluationType, Date fromDate, Date tillDate, Boolean isStudentData, Long courseId,
            Long academicTermId,Boolean isStudentportal) {
        // Every alias used by the restrictions and orders below must be declared here first. The
        // "program" alias hangs off "batch", which hangs off "period", so the order of these three
        // matters. All joins are left outer, so a request missing any of these links is still
        // listed unless a filter excludes it.
        Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRules",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationRevaluationRules.examinationRevaluation", "examinationRevaluation",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        // Only a true isStudentData applies this filter, which keeps rows where startDate <= today
        // <= endDate. Each bound is written as lt-or-eq and gt-or-eq, so a mapping that starts or
        // ends today is kept. Today is the current time formatted and parsed back through
        // DateUtil, so only what that format keeps of the moment is compared.
        if (isStudentData != null && isStudentData) {
            criteria.add(Restrictions.and(Restrictions.or(
                    Restrictions.lt("examRevaluationRuleMapping.startDate",
                            DateUtil.parseDate(DateUtil.formatDate(new Date()))),
                    Restrictions.eq("examRevaluationRuleMapping.startDate",
                            DateUtil.parseDate(DateUtil.formatDate(new Date())))),
                    Restrictions.or(Restrictions.gt("examRevaluationRuleMapping.endDate",
                            DateUtil.parseDate(DateUtil.formatDate(new Date()))),
                            Restrictions.eq("examRevaluationRuleMapping.endDate",
                                    DateUtil.parseDate(DateUtil.formatDate(new Date()))))));

        }
        // This runs only when isStudentportal is explicitly FALSE, so null skips it. It uses the
        // window from startDate to approvalEndDate instead of endDate. If isStudentData is also
        // true, both end bounds must hold.
        if(Boolean.FALSE.equals(isStudentportal))
        {
        	criteria.add(Restrictions.and(Restrictions.or(
                    Restrictions.lt("examRevaluationRuleMapping.startDate",
                            DateUtil.parseDate(DateUtil.formatDate(new Date()))),
                    Restrictions.eq("examRevaluationRuleMapping.startDate",
                            DateUtil.parseDate(DateUtil.formatDate(new Date())))),
                    Restrictions.or(Restrictions.gt("examRevaluationRuleMapping.approvalEndDate",
                            DateUtil.parseDate(DateUtil.formatDate(new Date()))),
                            Restrictions.eq("examRevaluationRuleMapping.approvalEndDate",
                                    DateUtil.parseDate(DateUtil.formatDate(new Date()))))));
        }
        
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        // The course id is reached through the courseVariant alias path, so no separate course
        // alias is declared.
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        
        // The academicTerm join is added only when filtering on it, so other queries do not carry
        // the extra join.
        if (academicTermId != null) {
        	criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        // Only the exact value "NOT_APPLIED" has an effect: it keeps requests with no linked
        // examination result. Any other status string adds no restriction.
        if (revaluationStatus != null && !revaluationStatus.isEmpty() && revaluationStatus.equals("NOT_APPLIED")) {
            criteria.add(Restrictions.isNull("examinationResult"));
        }

        // The code-name string is converted to the enum type the approvalStatus property holds
        // before comparing.
        if (revalApprovalStatus != null && !revalApprovalStatus.isEmpty()) {
            criteria.add(
                    Restrictions.eq("approvalStatus", RevaluationApprovalStatusEnum.fromCodeName(revalApprovalStatus)));
        }
        
        if (revaluationType != null && !revaluationType.isEmpty()) {
            criteria.add(
                    Restrictions.eq("revaluationType", RevaluationType.fromCodeName(revaluationType)));
        }
        
        // Both bounds are inclusive, so a request applied exactly at fromDate or tillDate is kept.
        // Either bound may be given alone.
        if (fromDate != null) {
            criteria.add(
            		Restrictions.ge("appliedDate", fromDate));
        }
        if (tillDate != null) {
            criteria.add(
            		Restrictions.le("appliedDate", tillDate));
        }
        // A null dataListCriteria returns every matching row unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Sorting by admission code, then course variant code, then event sequence keeps each
        // student's requests together and in a fixed order.
        criteria.addOrder(org.hibernate.criterion.Order.asc("admission.code"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("courseVariant.courseVariantCode"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("event.detailSequenceNumber"));
        return executeCriteria(criteria);
    }

    /**
     * Lists approved requests as flat ExaminationRevaluationStudentModel rows, pairing the
     * revaluer's marks and grade with the previous and effective result and the event's mark
     * limits. The rows are sorted by student code.
     */
    @Override
    public List<ExaminationRevaluationStudentModel> findAllExaminationResultForRemark(String evaluationType,
            String evaluationStage, Long academyLocationId, Long eventId, Long programId, Long batchId, Long periodId,
            Long sectionId, Long courseId, Long courseVariantId, Boolean anonymousEvent,String revaluationType) {
        Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRules",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);

        // Each entry maps a property path on the aliases above to the name that column takes in
        // the model row.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("person.printName", "studentName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("previousMarks", "previousMarks");
        projections.put("previousGrade", "previousGrade");
        projections.put("revaluerMarks", "revaluerMarks");
        projections.put("revaluerGrade", "revaluerGrade");
        projections.put("examinationResult.effectiveMarks", "effectiveMarks");
        projections.put("examinationResult.id", "examinationResultId");
        projections.put("examinationResult.status", "resultStatus");
        projections.put("event.marksOrGrade", "marksOrGrade");
        projections.put("event.maxMarks", "maxMarks");
        projections.put("event.maxGrade", "maxGrade");
        projections.put("event.minMarks", "minMarks");
        projections.put("event.minGrade", "minGrade");
        projections.put("student.code", "studentCode");
        projections.put("examinationRevaluationRules.noOfRevaluers", "noOfRevaluers");
        projections.put("revaluationResultStatus", "revaluationResultStatus");
        projections.put("id", "id");
        
        

        
        // The type string is compared case-insensitively with the code values of REVALUATION and
        // CHALLENGE. Any other non-empty string falls through to REVIEW, so an unrecognised value
        // filters for REVIEW rather than being ignored.
        if (revaluationType != null && !revaluationType.equalsIgnoreCase("")) {
			if (revaluationType.equalsIgnoreCase(RevaluationType.REVALUATION.getCodeValue()))
				criteria.add(Restrictions.eq("revaluationType", RevaluationType.REVALUATION));
			else if (revaluationType.equalsIgnoreCase(RevaluationType.CHALLENGE.getCodeValue()))
				criteria.add(Restrictions.eq("revaluationType", RevaluationType.CHALLENGE));
			else
				criteria.add(Restrictions.eq("revaluationType", RevaluationType.REVIEW));
		}

        // This filter applies on every call, so pending or rejected requests never appear in this
        // list.
        criteria.add(Restrictions.eq("approvalStatus", RevaluationApprovalStatusEnum.APPROVED));
        if (eventId != null) {
            criteria.add(Restrictions.eq("event.id", eventId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }

        // A null anonymousEvent includes both anonymous and non-anonymous events.
        if (anonymousEvent != null) {
        	criteria.add(Restrictions.eq("event.whetherEvalAnonymous", anonymousEvent));
        }

        if (academyLocationId != null) {
        	// The academy location is matched through the program alias, so it depends on the
        	// period, batch and program joins above.
        	criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }

        // This list is passed on empty, so no grouping or aggregate is added, and every column
        // comes from the map.
        ProjectionList proList = Projections.projectionList();

        criteria.addOrder(org.hibernate.criterion.Order.asc("student.code"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                ExaminationRevaluationStudentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Loads a single request by id with its related associations joined through left outer joins.
     * uniqueResult gives null when no row has this id.
     */
    @Override
    public ExaminationStudentRevaluation findById(Long id) {
        Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRules",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationRevaluationRules.examinationRevaluation", "examinationRevaluation",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));
        return (ExaminationStudentRevaluation) criteria.uniqueResult();
    }

    /**
     * A null or empty id list adds no restriction, so every request is returned rather than none.
     */
    @Override
    public List<ExaminationStudentRevaluation> findAllById(List<Long> examRevalStdIds) {
        Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
        criteria.createAlias("examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
        if (examRevalStdIds != null && !examRevalStdIds.isEmpty()) {
            criteria.add(Restrictions.in("id", examRevalStdIds));
        }
        return executeCriteria(criteria);
    }

    /**
     * For one admission and one period, gives one row per course variant that has a completed
     * REVALUATION. A row counts as completed only when revaluationResultStatus is not null.
     */
    @Override
    public List<ExamDetentionModel> findRevaluationByCriteria(Long admissionId, Long periodId) {

        Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("revaluationResultStatus", "status");
        

        // Unlike the other methods, the admission and period filters are applied without a null
        // check.
        criteria.add(Restrictions.eq("revaluationType", RevaluationType.REVALUATION));
        criteria.add(Restrictions.isNotNull("revaluationResultStatus"));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("period.id", periodId));
        // Grouping on admission, course variant and period collapses several requests for the same
        // course into one row.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("period.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Returns the number of student requests whose rule mapping belongs to the given revaluation,
     * not a single student. For example, five such requests give 5, and none gives 0. The rowCount
     * projection yields one aggregate row, so uniqueResult returns it as a Long.
     */
    @Override
    public Long findStudentByRevaluationId(Long examRevalId) {
        Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
        criteria.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRules",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationRevaluationRules.examinationRevaluation", "examinationRevaluation" , JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("examinationRevaluation.id", examRevalId));
        criteria.setMaxResults(1);
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    /**
     * Finds one request matching whichever identifiers are non-null. The "this." prefix names
     * properties of the root entity, so no aliases are needed for these id comparisons.
     */
    @Override
	public ExaminationStudentRevaluation findStudentRevaluationData(Long examinationResultId, Long admissionId,
			Long eventId, Long periodId, Long courseVariantId, Long examRevalRuleMappingId, String revaluationType) {
		Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
		
		// Same case-insensitive mapping as in the remark listing: any unrecognised non-empty type
		// string filters for REVIEW.
		if (revaluationType != null && !revaluationType.equalsIgnoreCase("")) {
			if (revaluationType.equalsIgnoreCase(RevaluationType.REVALUATION.getCodeValue()))
				criteria.add(Restrictions.eq("revaluationType", RevaluationType.REVALUATION));
			else if (revaluationType.equalsIgnoreCase(RevaluationType.CHALLENGE.getCodeValue()))
				criteria.add(Restrictions.eq("revaluationType", RevaluationType.CHALLENGE));
			else
				criteria.add(Restrictions.eq("revaluationType", RevaluationType.REVIEW));
		}

		if (eventId != null) {
			criteria.add(Restrictions.eq("this.event.id", eventId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("this.courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("this.period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("this.admission.id", admissionId));
		}
		if (examinationResultId != null) {
			criteria.add(Restrictions.eq("this.examinationResult.id", examinationResultId));
		}
		if (examRevalRuleMappingId != null) {
			criteria.add(Restrictions.eq("this.examRevaluationRuleMapping.id", examRevalRuleMappingId));
		}

		// Limiting to one row lets uniqueResult return the first match instead of failing when
		// several match. No order is set, so which match comes back is not fixed by this query.
		criteria.setMaxResults(1);
		
		return (ExaminationStudentRevaluation) criteria.uniqueResult();
	}

    /**
     * Returns at most one request for the given admission and examination result. A null argument
     * drops that filter. The document join is left outer, so requests without a document still
     * match.
     */
    @Override
    public ExaminationStudentRevaluation findByAdmissionIdAndExaminationResultId(Long admissionId,
                                                                                 Long examinationResultId) {
        Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
        criteria.createAlias("document","document", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("this.admission.id", admissionId));
        }
        if (examinationResultId != null) {
            criteria.add(Restrictions.eq("this.examinationResult.id", examinationResultId));
        }
        criteria.setMaxResults(1);

        return (ExaminationStudentRevaluation) criteria.uniqueResult();
    }
}
