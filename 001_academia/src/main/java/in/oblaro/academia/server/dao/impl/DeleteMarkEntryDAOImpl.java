/*
 * Builds Hibernate Criteria queries that gather what deleting a mark entry reaches for one student
 * admission. getExamResultDeletionData first projects the ids tied to one examination result into
 * an ExamResultDeletionModel. The level methods then take that model and return distinct ids of
 * matching rank rows (method, sub type, type, plan, period, program) or mark sheets, and
 * getEnrollmentData returns the course enrollments. No state is kept between calls, so each query
 * depends only on the model it is passed. The method, sub type, type and plan queries, and four of
 * the mark sheet levels, add their filters through setCommonRestrictions.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.DeleteMarkEntryLevelEnum;
import in.oblaro.academia.server.dao.DeleteMarkEntryDAO;
import in.oblaro.academia.server.entity.DeleteMarkEntry;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class DeleteMarkEntryDAOImpl extends GenericDAOImpl<DeleteMarkEntry, Long> implements DeleteMarkEntryDAO {

	public DeleteMarkEntryDAOImpl() {
		super(DeleteMarkEntry.class);

	}

	/**
	 * Selects every entry whose status flag is false, using the base class criteria for
	 * DeleteMarkEntry.
	 */
	@Override
	public List<DeleteMarkEntry> findAllDeletedData() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("status", false));
		return executeCriteria(criteria);
	}

	/**
	 * Returns null for a null id. Because the query matches on the primary key, uniqueResult gives
	 * the single projected model, or null when no result has that id.
	 */
	@Override
	public ExamResultDeletionModel getExamResultDeletionData(Long examinationResultId) {
		if (examinationResultId == null)
			return null;

		Criteria criteria = getCriteria(ExaminationResult.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// The aliases walk from the result through the sequence detail and sequence up to plan
		// level one, so the projections below can read each level's id. Dropping an alias leaves
		// its path unresolved.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("period", "period");
		
		criteria.add(Restrictions.eq("id", examinationResultId));
		
		// Each map key is a property path on the criteria, and each value is the bean property on
		// ExamResultDeletionModel that receives it.
		projections.put("period.batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequence.id", "methodId");
		projections.put("evaluationPlanLevelTwo.id", "subTypeId");
		projections.put("evaluationPlanLevelOne.id", "typeId");
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamResultDeletionModel.class);
		
		return (ExamResultDeletionModel) criteria.uniqueResult();
	}

	@Override
	public List<Long> getMethodLevelDeletionData(ExamResultDeletionModel model) {
		// A missing admission or method id yields an empty list instead of a query that would
		// match on null.
		if(model == null || model.getAdmissionId() == null || model.getMethodId() == null)
			return Collections.emptyList();
		
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		
		criteria.add(Restrictions.eq("evaluationSequence.id", model.getMethodId()));
		
		// Adds the course variant, admission, section and period filters, so only ranks of the
		// same student context as the exam result are returned.
		setCommonRestrictions(model, criteria);
		
		// Only distinct rank ids are returned, not entities.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getSubTypeLevelDeletionData(ExamResultDeletionModel model) {
		if(model == null || model.getAdmissionId() == null || model.getSubTypeId() == null)
			return Collections.emptyList();
		
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", model.getSubTypeId()));
		
		setCommonRestrictions(model, criteria);
		
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getTypeLevelDeletionData(ExamResultDeletionModel model) {
		if(model == null || model.getAdmissionId() == null || model.getTypeId() == null)
			return Collections.emptyList();
		
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", model.getTypeId()));
		
		setCommonRestrictions(model, criteria);
		
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getPlanLevelDeletionData(ExamResultDeletionModel model) {
		// The plan id comes from plan level one's evaluationPlan in the projected model.
		if(model == null || model.getAdmissionId() == null || model.getEvaluationPlanId() == null)
			return Collections.emptyList();

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		
		criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
		
		setCommonRestrictions(model, criteria);
		
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getPeriodLevelDeletionData(ExamResultDeletionModel model) {
		// Period ranks are keyed only by admission and period, so setCommonRestrictions is not
		// applied here.
		if(model == null || model.getAdmissionId() == null || model.getPeriodId() == null)
			return Collections.emptyList();

		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		
		criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getProgramLevelDeletionData(ExamResultDeletionModel model) {
		// Unlike the other level methods, this one returns null rather than an empty list when the
		// admission or period id is absent.
		if(model == null || model.getAdmissionId() == null || model.getPeriodId() == null)
			return null;

		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		criteria.createAlias("batch", "batch");
		// The alias named period here points at the batch's period configs. So period.id below
		// compares a config id with the model's periodId.
		criteria.createAlias("batch.progBatchPeriodConfigs", "period");
		
		criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}
	
	/**
	 * Each level matches its own plan id and, except METHOD, requires the next lower level to be
	 * null, so a sheet is picked only at that depth. For example, with TYPE and typeId 7, a sheet
	 * is picked when evaluationPlanLevelOne.id = 7 and evaluationPlanLevelTwo.id is null. A null
	 * level gives an empty list.
	 */
	@Override
	public List<Long> getMarksheetLevelDeletionData(ExamResultDeletionModel model, DeleteMarkEntryLevelEnum level) {
		if(model == null || model.getAdmissionId() == null || level == null)
			return Collections.emptyList();

		Criteria criteria = getCriteria(MarkSheet.class);

		if(level == DeleteMarkEntryLevelEnum.METHOD) {
			criteria.add(Restrictions.eq("evaluationPlanThree.id", model.getMethodId()));
			setCommonRestrictions(model, criteria);
		}
		else if (level == DeleteMarkEntryLevelEnum.SUB_TYPE){
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", model.getSubTypeId()));
			criteria.add(Restrictions.isNull("evaluationPlanThree.id"));
			setCommonRestrictions(model, criteria);
		}
		else if (level == DeleteMarkEntryLevelEnum.TYPE) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", model.getTypeId()));
			criteria.add(Restrictions.isNull("evaluationPlanLevelTwo.id"));
			setCommonRestrictions(model, criteria);
		}
		else if (level == DeleteMarkEntryLevelEnum.PLAN) {
			criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
			criteria.add(Restrictions.isNull("evaluationPlanLevelOne.id"));
			setCommonRestrictions(model, criteria);
		}
		else if (level == DeleteMarkEntryLevelEnum.PERIOD) {
			// Period sheets must have no evaluation plan, and they skip the common section and
			// course variant filters.
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
			criteria.add(Restrictions.isNull("evaluationPlan.id"));
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		else if (level == DeleteMarkEntryLevelEnum.PROGRAM) {
			// Program sheets are found through the batch's period configs and must have no period
			// of their own.
			criteria.createAlias("batch", "batch");
			criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs");
			
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", model.getPeriodId()));
			criteria.add(Restrictions.isNull("period.id"));
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> getEnrollmentData(ExamResultDeletionModel model) {
		// Both the admission and the course variant are needed, because enrollments are matched on
		// that pair.
		if(model == null || model.getAdmissionId() == null || model.getCourseVariantId() == null)
			return Collections.emptyList();

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		
		criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		
		return executeCriteria(criteria);
	}
	
	/**
	 * The caller must have checked that admission is non-null. A null course variant on the model
	 * matches only rows without a course variant, so variant-specific rows are never mixed with
	 * general ones.
	 */
	private void setCommonRestrictions(ExamResultDeletionModel model, Criteria criteria) {
		if(model.getCourseVariantId() != null) {
			criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
			criteria.add(Restrictions.isNotNull("courseVariant.id"));
		}
		else
			criteria.add(Restrictions.isNull("courseVariant.id"));
		
		
		criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		// Section and period are compared with eq using the model's values as they stand, so they
		// must be set on the model for a match.
		criteria.add(Restrictions.eq("section.id", model.getSectionId()));
		criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
	}
}
