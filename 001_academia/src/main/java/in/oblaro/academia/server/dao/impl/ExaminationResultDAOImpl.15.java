package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "examinationResultDAO", so anything that looks this DAO up by
 * name depends on that exact string.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Counts EvaluationStudentRemark rows matching the given filters. Each id filter applies only
	 * when non-null. Extra aliases and level projections are added only for the filters that are
	 * set.
	 */
	@Override
	public List<ExamDetentionModel> findRemarkEntryCount(Long courseVariantId,Long eventId,Long periodId,Long sectionId,Long admissionId,Long evaluationPlanId,Long evaluationPlanLevelOneId,Long evaluationPlanLevelTwoId,Long evaluationSequenceId,List<Long> locations) {
		Criteria criteria = getCriteria(EvaluationStudentRemark.class);
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		
		// Left joins keep remarks that have no course variant or course, so they are still counted
		// even though the results are ordered by course code.
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id",  periodId));
		}
	
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		// The alias over the sequence's details collection is joined only when filtering by event.
		// Joining it unconditionally would repeat each remark once per detail and inflate the row
		// count.
		if(eventId != null) {
			criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail");
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id",eventId));
		}
		
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id",courseVariantId));
		}
		
		// The program alias is created only here, because a second alias with the same name on one
		// Criteria is rejected by Hibernate.
		if(locations != null && !locations.isEmpty()) {
			criteria.createAlias("batch.program","program");
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		
		if (evaluationPlanLevelOneId != null) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
			projections.put("evaluationPlanLevelOne.levelName","planLevelName");
			projections.put("evaluationPlanLevelOne.levelValue","planLevelValue");
		}
		
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
			projections.put("evaluationPlanLevelTwo.levelName","planLevelName");
			projections.put("evaluationPlanLevelTwo.levelValue","planLevelValue");
		}
		
		if (evaluationSequenceId != null) {
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
			criteria.add(Restrictions.eq("evaluationSequence.id",evaluationSequenceId));
			projections.put("sequenceHeader.sequenceName","planLevelValue");
		}
		
		ProjectionList proList = Projections.projectionList();
		
		criteria.addOrder(Order.asc("course.courseCode"));
		
		proList.add(Projections.rowCount(),"markEntriesCount");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		
		return  executeCriteria(criteria);
	}
	
	/**
	 * Lists examination results grouped into one row per section, course variant and period, plus
	 * the chosen evaluation level id when evaluationLevel matches a known code. Each row carries
	 * the number of distinct admitted students. Null or empty filter arguments add no restriction.
	 */
	@Override
	public List<ExamDetentionModel> remarksEntryList(DataListCriteria dataListCriteria, Long programId,Long batchId, Long periodId, Long sectionId, Long courseId,Long evaluationPlanLevelOneId,Long evaluationPlanLevelTwoId,Long evaluationSequenceId,Long evaluationPlanId,List<Long> locations,Long facultyId,
			String evaluationPlanType,List<Long> accessablleProgramIds,List<Long> accessablleCourseIds,Long intakeYearId, Long academicTermId,Long marksheetJobId,Long marksheetJobLevelId,Long admissionId,Long courseVariantId,String evaluationLevel,String evaluationLevelName,Boolean status) {
		
		DetachedCriteria query = null;
		
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanOtherCategory", "evaluationPlanOtherCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		// These collection joins can repeat a result row once per marksheet job detail, which is
		// why the student total counts distinct admission ids.
		criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobDetails.marksheetJobSubLevel", "marksheetJobSubLevel",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		
		// Subquery over the marksheet job's levels, used below to limit results to the selected evaluation level
		if(marksheetJobId !=null) {
			// No projection is set here. Each evaluation-level branch below projects the matching
			// level id and applies the subquery. If evaluationLevel is null or matches no branch,
			// the marksheet job filter has no effect.
			query = DetachedCriteria.forClass(MarksheetJobSubLevel.class);
			query.createAlias("marksheetJobVariantLevels", "marksheetJobVariantLevels",JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationPlanLevelOne", "evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationSequence", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationSequenceDetail", "evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
			
			if(marksheetJobId !=null) {
				query.add(Restrictions.eq("marksheetJob.id", marksheetJobId));
			}
			
			if(marksheetJobLevelId !=null) {
				query.add(Restrictions.eq("id", marksheetJobLevelId));
			}
			
		}
		
		if(evaluationPlanType !=null && !evaluationPlanType.equalsIgnoreCase("") && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.getCodeName())  ) {
			// The join condition ties the course parameters to this result's own period ("this" is
			// the ExaminationResult root). Without it, a faculty assigned to the course in any
			// period would match.
			if(facultyId != null) {
				criteria.createAlias("courseVariant.programBatchCourseParams","programBatchCourseParams",JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty(
						"programBatchCourseParams.programBatchPeriodConfiguration.id","this.period.id"));
				criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId",JoinType.LEFT_OUTER_JOIN);
				
				criteria.add(Restrictions.eq("facultyId.id", facultyId));
				criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
			}
			
		}else if(evaluationPlanType !=null && !evaluationPlanType.equalsIgnoreCase("") && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.getCodeName())) {
			criteria.createAlias("section.classTeacher", "classTeacher",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms",JoinType.LEFT_OUTER_JOIN,Restrictions.and(Restrictions.eqProperty(
					"evaluationTypePrograms.programBatchPeriodConfiguration.id","this.period.id"),
					Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id")));
			criteria.createAlias("evaluationTypePrograms.faculty", "faculty",JoinType.LEFT_OUTER_JOIN);
			
			if(facultyId != null) {
				criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId),Restrictions.eq("evaluationTypePrograms.faculty.id",facultyId)));
			}
			
			projections.put("faculty.printName","facultyName");
			projections.put("classTeacher.printName","classTeacherName");
		}
		
		if(accessablleProgramIds !=null && !accessablleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id",accessablleProgramIds));
		}
		
		if(programId !=null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		
		if(batchId !=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		
		if(periodId !=null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		
		if(sectionId !=null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		
		// Matching on the parent course as well lets sub-courses of an accessible course through.
		if(accessablleCourseIds !=null && !accessablleCourseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id",accessablleCourseIds),Restrictions.in("course.parentCourse.id",accessablleCourseIds)));
		}
		
		if(courseId !=null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id",courseId),Restrictions.eq("course.parentCourse.id",courseId)));
		}
		
		if(evaluationPlanId !=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id",evaluationPlanId));
		}
		
		if(evaluationPlanLevelOneId !=null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id",evaluationPlanLevelOneId));
		}
		
		if(evaluationPlanLevelTwoId !=null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id",evaluationPlanLevelTwoId));
		}
		
		if(evaluationSequenceId !=null) {
			criteria.add(Restrictions.eq("evaluationSequence.id",evaluationSequenceId));
		}
		
		if(locations !=null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		
		// Restrictions added after this call still apply, because the Criteria is only turned into
		// SQL when it is executed.
		if(dataListCriteria !=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		if(intakeYearId !=null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id",intakeYearId));
		}
		
		if(academicTermId !=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}
		
		if(admissionId !=null) {
			criteria.add(Restrictions.eq("admission.id",admissionId));
		}
		
		if(courseVariantId !=null) {
			criteria.add(Restrictions.eq("courseVariant.id",courseVariantId));
		}
		
		if(evaluationPlanType !=null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType",evaluationPlanType));
		}
		
		// This filters on the student's status, not on the event status projected as "status"
		// below.
		if(status !=null) {
			criteria.add(Restrictions.eq("student.status",status));
		}
		
		ProjectionList proList = Projections.projectionList();
		
		projections.put("evaluationPlan.id","evaluationPlanId");
		projections.put("evaluationSequenceDetail.id","eventId");
		projections.put("evaluationPlan.evaluationPlanNumber","evaluationPlanName");
		projections.put("evaluationPlan.evaluationPlanType","evalPlanType");
		projections.put("evaluationPlan.evaluationStage","evalPlanStage");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("section.id","sectionId");
		projections.put("section.sectionCode","sectionName");
		projections.put("courseVariant.courseVariantCode","courseVariantName");
		projections.put("course.id","courseId");
		projections.put("course.nameToBePrinted","courseName");
		projections.put("period.id","periodId");
		projections.put("period.programPeriodName","periodName");
		projections.put("program.programName","programName");
		projections.put("program.id","programId");
		projections.put("batch.batchName","batchName");
		projections.put("batch.id","batchId");
		projections.put("evaluationPlanOtherCategory.id","otherCategoryId");
		projections.put("evaluationPlanLevelOne.id","evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id","evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id","evaluationSequenceId");
		projections.put("evaluationPlanLevelOne.levelName", "typeLevelName");
		projections.put("evaluationPlanLevelTwo.levelName", "subTypeLevelName");
		projections.put("sequenceHeader.sequenceName", "methodLevelName");
		projections.put("evaluationSequenceDetail.status", "status");
		projections.put("course.courseCode", "courseCode");
		
		// Compared case-sensitively against the enum code names, unlike the plan type check above.
		if(evaluationLevel !=null) {
			// Method level: group by evaluation sequence, keep only sequences flagged for remarks,
			// and optionally match the sequence header name.
			if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())) {
				proList.add(Projections.groupProperty("evaluationSequence.id"));
				criteria.add(Restrictions.eq("evaluationSequence.whetherRemark",true));
				
				if(StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("sequenceHeader.sequenceName",evaluationLevelName));
				}
				
				projections.put("evaluationSequence.whetherRemark","methodLevelRemark");
				
				if(query !=null) {
					query.setProjection(Projections.property("evaluationSequence.id"));
					criteria.add(Property.forName("evaluationSequence.id").in(query));
				}
			}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName())) {
				proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherRemark",true));
				
				if(StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName",evaluationLevelName));
				}
				
				if(query !=null) {
					query.setProjection(Projections.property("evaluationPlanLevelTwo.id"));
					criteria.add(Property.forName("evaluationPlanLevelTwo.id").in(query));
				}
				
				projections.put("evaluationPlanLevelTwo.whetherRemark","subTypeLevelRemark");
			}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
				proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherRemark",true));
				
				if(StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName",evaluationLevelName));
				}
				
				if(query !=null) {
					query.setProjection(Projections.property("evaluationPlanLevelOne.id"));
					criteria.add(Property.forName("evaluationPlanLevelOne.id").in(query));
				}
				
				projections.put("evaluationPlanLevelOne.whetherRemark","typeLevelRemark");
			}
		}else {
			projections.put("evaluationSequence.whetherRemark","methodLevelRemark");
			projections.put("evaluationPlanLevelTwo.whetherRemark","subTypeLevelRemark");
			projections.put("evaluationPlanLevelOne.whetherRemark","typeLevelRemark");
		}
		
		// Together with any level id grouped above, these fix the granularity of each row. For
		// example, two sections × three course variants in one period give up to six rows.
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		
		proList.add(Projections.countDistinct("admission.id"),"totalStudents");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		
		return  executeCriteria(criteria);
	}

	
}
