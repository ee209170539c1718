package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueCategoryModel;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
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
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based queries on examination results, among them the student list for the
 * assessment report and the hall ticket data for the marksheet, using the GenericDAOImpl
 * criteria helpers.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	@Override
	public List<WSCodeValueCategoryModel> studentAssessmentReportStudentListOptimized(String studentName, Long programId, Long batchId, Long periodId, Long facultyId, List<Long> academyLocationIdList, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        
		boolean isPeriodAdded = false;
	    boolean isBatchAdded = false;
	    if (programId != null) {
	        // Both the program and batch filters need the "period" alias. The flags make sure it
	        // is created once, because Hibernate rejects a second alias with the same name.
	        if(!isPeriodAdded) {
	        	isPeriodAdded = true;
	        	criteria.createAlias("period", "period");
	        }
	        
	        if(!isBatchAdded) {
	            isBatchAdded = true;
	            criteria.createAlias("period.batch", "batch");
	            criteria.add(Restrictions.eq("batch.program.id", programId));
	        }
	    }        	
	    if(batchId != null) {
	        if(!isPeriodAdded) {
	            isPeriodAdded = true;
	            criteria.createAlias("period", "period");
	        }
	        criteria.add(Restrictions.eq("period.batch.id", batchId));
	    }
	    if(periodId != null) {
	        criteria.add(Restrictions.eq("period.id", periodId));
	    }
        if(StringUtils.isNotBlank(studentName)) {
        	Disjunction disjunction = Restrictions.disjunction();
        	// The name matches only as a prefix, while the student and admission codes match
        	// anywhere in the value.
        	disjunction.add(Restrictions.like("student.printName", studentName, MatchMode.START) )
        			   .add(Restrictions.like("student.code", studentName, MatchMode.ANYWHERE))
        			   .add(Restrictions.like("admission.code", studentName, MatchMode.ANYWHERE));
        	
        	criteria.add(disjunction);
        }
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}
		if (facultyId != null) {
             // These are left joins so that a result with no section, or no course variant, can
             // still match through the other branch of the OR below.
             criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);

             criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
             // The result is kept if the faculty is either the section's class teacher or one of
             // the course's assigned faculty.
             criteria.add(
                     Restrictions.or(
                             Restrictions.eq("classTeacher.id", facultyId),
                             Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId)
                     )
             );
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("admission.id").as("id"));
		proList.add(Projections.property("student.printName").as("value"));
		proList.add(Projections.property("admission.code").as("printName"));
		proList.add(Projections.property("student.code").as("code"));
		proList.add(Projections.property("student.id").as("categoryId"));
		
		// Distinct is needed because the left joins in the faculty filter can return one row per
		// assigned faculty for the same result. Without it an admission would be listed several
		// times, and pages would hold duplicates.
		criteria.setProjection(Projections.distinct(proList));
		// The aliases above must match the WSCodeValueCategoryModel property names exactly.
		criteria.setResultTransformer(new AliasToBeanResultTransformer(WSCodeValueCategoryModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findHallTicketDataForIndusMarksheet(Long evaluationGroupId, Long programId, Long batchId, List<Long> periodIds, StudentResultStatusEnum studentTypeEnum,
			List<Long> admissionIds, Integer periodSeqFrom, Integer periodSeqTo) {
		final Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// These are default inner joins, so a result without an evaluation group or sequence
		// detail is never returned, even when no group id is given.
		criteria.createAlias("evaluationGroup", "evaluationGroup");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		// An empty list is skipped, which means no admission filter is applied.
		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		else
			criteria.add(Restrictions.between("period.programPeriodSeq", periodSeqFrom, periodSeqTo));

		// Only whether studentTypeEnum is null matters here; its value is not read.
		if (studentTypeEnum != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
			// This order is added before the hall ticket order. Exam date, newest first, is then
			// the primary sort and the hall ticket breaks ties.
			criteria.addOrder(Order.desc("evaluationGroup.examdateFrom"));
		}

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("period.id", "secondId");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
		projections.put("hallticket", "value");
		projections.put("evaluationGroup.evaluationGroupCode", "code");
		projections.put("evaluationGroup.evaluationGroupCodePrintName", "secondValue");
		projections.put("evaluationGroup.examdateFrom", "fromDate");
		criteria.addOrder(Order.asc("hallticket"));
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}
}
