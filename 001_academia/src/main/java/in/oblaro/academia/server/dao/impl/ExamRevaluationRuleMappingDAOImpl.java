/*
 * Runs Hibernate Criteria queries over revaluation rule mappings, which tie revaluation rules to
 * periods, and also counts the student revaluation rows filed against them. The query methods
 * share one pattern: they get a Criteria from the inherited getCriteria, left-join the
 * associations they need under aliases, and add an equality restriction for each filter argument
 * that is not null. Most then fill a projection map and hand it to
 * DAOUtil.transformResultListToBeanClass, so rows come back as model beans rather than entities.
 * Results are read with uniqueResult or the inherited executeCriteria; the class keeps no state of
 * its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.dao.ExamRevaluationRuleMappingDAO;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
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
 * Spring registers this DAO under the bean name examRevaluationRuleMappingDAO; the generic parent
 * is typed to ExamRevaluationRuleMapping with a Long key.
 */
@Repository("examRevaluationRuleMappingDAO")
public class ExamRevaluationRuleMappingDAOImpl extends GenericDAOImpl<ExamRevaluationRuleMapping, Long> implements ExamRevaluationRuleMappingDAO {
    
    public ExamRevaluationRuleMappingDAOImpl() {
	// The entity class is handed up so the inherited generic methods know which mapped type they
	// work on.
	super(ExamRevaluationRuleMapping.class);
    }
    
    /**
     * Returns the one mapping whose window covers today, optionally narrowed by period and
     * revaluation type. It uses uniqueResult, so Hibernate returns null when nothing matches and
     * throws when more than one row comes back.
     */
    @Override
    public ExaminationStudentRevaluationModel findRuleMappingByTypeAndPeriod(RevaluationType revaluationType, Long periodId) {
	Criteria criteria = getCriteria(ExamRevaluationRuleMapping.class);
	ProjectionList proList = Projections.projectionList();
	@SuppressWarnings("unchecked")
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	// Every join is a left outer join, so a mapping with no fee plan, fee stage or cost centre
	// still matches and its projected fields are just null.
	criteria.createAlias("examinationRevaluationRules", "examinationRevaluationRule", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("examinationRevaluationRule.examinationRevaluation", "examinationRevaluation", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("examinationRevaluationRule.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
	// This joins a collection, so each fee stage head configuration of the stage yields its own
	// row before the single result is read.
	criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("examinationRevaluationRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
	// Each side pairs lt or gt with eq, which amounts to startDate <= today <= endDate. Today is
	// rebuilt via DateUtil format then parse. A mapping running from the 1st to the 10th still
	// matches on the 10th but not on the 11th.
	criteria.add(
	    Restrictions.and(
		Restrictions.or(Restrictions.lt("startDate", DateUtil.parseDate(DateUtil.formatDate(new Date()))), Restrictions.eq("startDate", DateUtil.parseDate(DateUtil.formatDate(new Date())))), Restrictions.or(Restrictions.gt("endDate", DateUtil.parseDate(DateUtil.formatDate(new Date()))), Restrictions.eq("endDate", DateUtil.parseDate(DateUtil.formatDate(new Date()))))));
	if(periodId != null){
	    criteria.add(Restrictions.eq("period.id", periodId));
	}
	// With a type given, the rule's revaluationType must equal it; with none, a group-by on period
	// id goes into the projection list instead.
	if(revaluationType != null && !revaluationType.equals("")) {
	    criteria.add(Restrictions.eq("examinationRevaluationRule.revaluationType", revaluationType));
	} else {
	    proList.add(Projections.groupProperty("period.id"));
	}
	// Keys are criteria property paths and values are the names they are projected under on
	// ExaminationStudentRevaluationModel.
	projections.put("examinationRevaluation.id","id");
	projections.put("id","examRevalRuleMappingId");
	projections.put("examinationRevaluationRule.id","examRevalRuleId");
	projections.put("examinationRevaluationRule.maxRevaluationToApply", "maxRevaluationToApply");
	projections.put("examinationRevaluation.maxRevaluationToApply", "maxCourseEventToApply");
	projections.put("examinationRevaluation.revaluationFor", "revaluationFor");
	projections.put("examinationRevaluationRule.revaluationType", "revalType");
	projections.put("startDate", "startDate");
	projections.put("endDate", "endDate");
	projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
	projections.put("examinationRevaluation.whetherRevalFeeApplicable", "whetherRevalFeeApplicable");
	projections.put("examinationRevaluationRule.feeAmount", "feeAmount");
	projections.put("currency.currencyCode", "currencyCode");
	projections.put("costCentre.id", "costCenterId");
	projections.put("costCentre.value", "costCenterName");
	DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationStudentRevaluationModel.class);
	return (ExaminationStudentRevaluationModel) criteria.uniqueResult();
    }
    
    /**
     * Builds id/value lists of programs, batches, periods or courses that have revaluation rule
     * mappings, chosen by filterType and narrowed by whichever filter arguments are non-null.
     */
    @Override
    public List<NameValueModel> findRuleMappingByRevaluation(Long revaluationId, String filterType, String revaluationType, Date fromDt, Date tillDate, Long programId,
	Long batchId,String programName, Long courseId, Long admissionId,String name,Long academicTermId, Long academyLocaionId) {
	Criteria criteria = getCriteria(ExamRevaluationRuleMapping.class);
	ProjectionList proList = Projections.projectionList();
	@SuppressWarnings("unchecked")
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	criteria.createAlias("examinationRevaluationRules","examinationRevaluationRule",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("examinationRevaluationRule.examRevaluationRuleMappings","examRevaluationRuleMappings",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period","period",JoinType.LEFT_OUTER_JOIN);
	// The joins through program batch students and course params let admissionId and courseId
	// restrict the mappings by student admission and course.
	criteria.createAlias("period.programBatchStudents","programBatchStudents",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.admission","admission",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period.programBatchCourseParams","programBatchCourseParam",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchCourseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
	if (revaluationId != null) {
	    criteria.add(Restrictions.eq("examinationRevaluationRule.examinationRevaluation.id", revaluationId));
	}
	if(programId != null) {
	    criteria.add(Restrictions.eq("program.id",programId));
	}
	if(academyLocaionId != null) {
	    criteria.add(Restrictions.eq("program.academyLocation.id",academyLocaionId));
	}
	if(batchId != null) {
	    criteria.add(Restrictions.eq("batch.id",batchId));
	}
	// Each date given must fall inside the mapping window. With fromDt on the 5th and tillDate on
	// the 20th, a mapping from the 1st to the 15th is dropped, because the 20th is past its end.
	if(fromDt != null) {
	    criteria.add(Restrictions.le("startDate",fromDt));
	    criteria.add(Restrictions.ge("endDate",fromDt));
	}
	if(tillDate != null) {
	    criteria.add(Restrictions.le("startDate",tillDate));
	    criteria.add(Restrictions.ge("endDate",tillDate));
	}
	if(courseId != null) {
	    criteria.add(Restrictions.eq("course.id", courseId));
	}
	if(academicTermId != null) {
	    criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
	}
	if(admissionId != null) {
	    criteria.add(Restrictions.eq("admission.id", admissionId));
	}
	// The string is compared case-insensitively against the REVALUATION and CHALLENGE code values.
	// Any other non-empty text becomes REVIEW.
	if(revaluationType != null && !revaluationType.equalsIgnoreCase("")) {
	    if(revaluationType.equalsIgnoreCase(RevaluationType.REVALUATION.getCodeValue())) {
		criteria.add(Restrictions.eq("examinationRevaluationRule.revaluationType", RevaluationType.REVALUATION));
	    }else if(revaluationType.equalsIgnoreCase(RevaluationType.CHALLENGE.getCodeValue())){
		criteria.add(Restrictions.eq("examinationRevaluationRule.revaluationType", RevaluationType.CHALLENGE));
	    } else {
		criteria.add(Restrictions.eq("examinationRevaluationRule.revaluationType", RevaluationType.REVIEW));
	    }
	}
	// These checks are separate ifs, not else-ifs, so each one compares filterType against its own
	// code. Only the branch that matches fills the id and value projections.
	if(filterType != null && !filterType.equalsIgnoreCase("")){
	    if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.getCodeValue())){
		projections.put("program.id","id");
		projections.put("program.programNameToBePrint","value");
		projections.put("program.programCode", "code");
		// Case-insensitive substring match on the print name, code or name. For example, "bio"
		// matches a program coded BIO101. programName is used only in this branch.
		if(programName != null && !programName.equals("")){
		    Disjunction nameDisjunction = Restrictions.disjunction();
		    nameDisjunction.add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));
		    nameDisjunction.add(Restrictions.ilike("program.programCode",programName,MatchMode.ANYWHERE));
		    nameDisjunction.add(Restrictions.ilike("program.programName",programName,MatchMode.ANYWHERE));
		    criteria.add(nameDisjunction);
		}
		// Programs are sorted by their configured sequence first, then alphabetically by name.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
	    }
	    if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.getCodeValue())){
		projections.put("batch.id","id");
		projections.put("batch.printName","value");
		// Newest batches come first, and batches that start on the same date are ordered by name.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
	    }
	    if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.getCodeValue())){ 
		projections.put("period.id","id");
		projections.put("period.programPeriodName","value");
	    }
	    if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.getCodeValue())){
		projections.put("course.id","id");
		projections.put("course.courseCodeName","value");
		// The course search text is the name argument, not programName, and is matched anywhere in
		// the course code, course name or print name.
		if(name != null && !name.equals("")) {
		    Disjunction nameDisjunction = Restrictions.disjunction();
		    nameDisjunction
		    .add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("course.courseName",name,MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
		    criteria.add(nameDisjunction);
		}
	    }
	    // The query runs only when a filter type was supplied.
	    DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
	    return executeCriteria(criteria);
	}
	// With a null or empty filterType no query runs and an immutable empty list is returned.
	return Collections.emptyList();
    }
    
    /**
     * Returns full mapping entities whose linked examinationRevaluationRules has the given id.
     * With a null id every mapping is returned. The period, batch and program aliases add joins
     * but no restrictions.
     */
    @Override
    public List<ExamRevaluationRuleMapping> findByRevalRule(Long examRevaluationId) {
	Criteria criteria = getCriteria(ExamRevaluationRuleMapping.class);
	criteria.createAlias("period","period",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
	if (examRevaluationId != null) {
	    criteria.add(Restrictions.eq("examinationRevaluationRules.id", examRevaluationId));
	}
	return executeCriteria(criteria);
    }
    
    /**
     * List form of findRuleMappingByTypeAndPeriod. It takes the type as a code string converted by
     * RevaluationType.fromCodeName and projects extra currency and approval fields. It skips the
     * fee stage head configuration and cost centre joins.
     */
    @Override
    public List<ExaminationStudentRevaluationModel> findRuleMappingByTypeAndPeriodList(String revaluationType, Long periodId) {
	Criteria criteria = getCriteria(ExamRevaluationRuleMapping.class);
	ProjectionList proList = Projections.projectionList();
	@SuppressWarnings("unchecked")
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	criteria.createAlias("examinationRevaluationRules", "examinationRevaluationRule", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("examinationRevaluationRule.examinationRevaluation", "examinationRevaluation", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("examinationRevaluationRule.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("examinationRevaluationRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
	// The window closes at approvalEndDate, not endDate. A mapping with a start on the 1st, an end
	// on the 10th and an approval end on the 15th still appears on the 12th, unlike in the
	// single-result query.
	criteria.add(
	    Restrictions.and(
		Restrictions.or(Restrictions.lt("startDate", DateUtil.parseDate(DateUtil.formatDate(new Date()))), Restrictions.eq("startDate", DateUtil.parseDate(DateUtil.formatDate(new Date())))), Restrictions.or(Restrictions.gt("approvalEndDate", DateUtil.parseDate(DateUtil.formatDate(new Date()))), Restrictions.eq("approvalEndDate", DateUtil.parseDate(DateUtil.formatDate(new Date()))))));
	
	if(periodId != null){
	    criteria.add(Restrictions.eq("period.id", periodId));
	}
	if(revaluationType != null && !revaluationType.equals("")) {
	    criteria.add(Restrictions.eq("examinationRevaluationRule.revaluationType", RevaluationType.fromCodeName(revaluationType)));
	}
	projections.put("examinationRevaluation.id","id");
	projections.put("id","examRevalRuleMappingId");
	projections.put("examinationRevaluationRule.id","examRevalRuleId");
	projections.put("examinationRevaluationRule.maxRevaluationToApply", "maxRevaluationToApply");
	projections.put("examinationRevaluation.maxRevaluationToApply", "maxCourseEventToApply");
	projections.put("examinationRevaluation.revaluationFor", "revaluationFor");
	projections.put("examinationRevaluationRule.revaluationType", "revalType");
	projections.put("startDate", "startDate");
	projections.put("endDate", "endDate");
	projections.put("approvalEndDate", "approvalEndDate");
	projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
	projections.put("examinationRevaluationRule.feeAmount", "feeAmount");
	projections.put("currency.id", "currencyId");
	projections.put("currency.name", "currencyName");
	projections.put("currency.currencyCode", "currencyCode");
	projections.put("examinationRevaluation.whetherRevalFeeApplicable", "whetherRevalFeeApplicable");
	DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationStudentRevaluationModel.class);
	return executeCriteria(criteria);
    }
    
    /**
     * Counts student revaluation rows for an admission whose period shares an academic term with
     * the given batch and period, optionally limited to one batch and revaluation type.
     */
    @Override
    public Long getStudentRevaluationAppliedCountByPeriodBatchId(RevaluationType revaluationType, Long admissionId, Long batchId, Long periodId, Long academyLocationId) {
	Criteria criteria = getCriteria(ExaminationStudentRevaluation.class);
	// The rule mapping join uses createAlias's default inner join, so revaluations with no
	// mapping, period or batch are never counted.
	criteria.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping");
	criteria.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRule", JoinType.LEFT_OUTER_JOIN);
	// The subquery collects the academic term ids of the period configurations that match batchId
	// and periodId. With neither given, it spans every period configuration.
	DetachedCriteria academicTermCriteria = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
	academicTermCriteria.createAlias("batch", "batch");
	if(batchId != null) {
	    academicTermCriteria.add(Restrictions.eq("batch.id", batchId));
	}
	if(periodId != null) {
	    academicTermCriteria.add(Restrictions.eq("id", periodId));
	}
	academicTermCriteria.setProjection(Projections.property("academicTerm.id"));
	criteria.createAlias("period", "period");
	criteria.createAlias("period.batch", "batch");
	// Matching is done by academic term, not by period id. Given periodId 7 in term 3,
	// revaluations filed under any period of term 3 are counted.
	criteria.add(Property.forName("period.academicTerm.id").in(academicTermCriteria));
	if(batchId != null) {
	    criteria.add(Restrictions.eq("batch.id", batchId));
	}
	if(admissionId != null) {
	    criteria.add(Restrictions.eq("admission.id", admissionId));
	}
	if(revaluationType != null && !revaluationType.equals("")) {
	    criteria.add(Restrictions.eq("examinationRevaluationRule.revaluationType", revaluationType));
	}
	// Replaces any projection with a row count and reads the single count row.
	return Long.valueOf(((Long) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue());
    }
}
