package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Lists exam events per event, section, course variant and period, with the number of distinct
	 * students who attended each. Any filter argument that is null, or a list that is null or
	 * empty, adds no restriction.
	 */
	@Override
	@SuppressWarnings({ "unchecked"})
	public List<ExamDetentionModel> marksEntryList(DataListCriteria dataListCriteria,Long programId, Long batchId,
			Long periodId, Long sectionId, Long courseId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long evaluationPlanId, List<Long> locations,Long facultyId, Long courseVariantId,
			String evaluationPlanType, List<Long> accessablleProgramIds,List<Long> accessablleCourseIds, Long intakeYearId, Long academicTermId,
			Long marksheetJobId, Long marksheetJobLevelId, Long admissionId, String evaluationLevel, String evaluationLevelName,Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("section", "section");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // The join is limited to the result's own period and section, so a course variant
        // configured for several periods or sections does not repeat each result row. The outer
        // join keeps results that have no course variant.
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.and(
        			Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
        			Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")
        		));
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationPlan.evaluationPlanOtherCategory", "evaluationPlanOtherCategory", JoinType.LEFT_OUTER_JOIN);
        // Exam event details must match both this result's sequence detail and the evaluation type
        // course matched above. When no evaluation type course matched, the exam event columns
        // come back null.
        criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.and(
    			Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),
    			Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")
    		));
        criteria.add(Restrictions.eq("whetherExamAttended", true));
        // In the academics branch, faculty access comes from the faculty assigned to the course in
        // the program batch. The event must also be marked CONDUCTED in the course variant event
        // mapping.
        if(StringUtils.isNotBlank(evaluationPlanType) && EvaluationTypeEnum.ACADEMICS.getCodeName().equalsIgnoreCase(evaluationPlanType)) {
        	if(facultyId != null){
         		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
         				   Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"));
         		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
         		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
         		criteria.add(Restrictions.eq("facultyId.id",facultyId));
         		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
         	}
         	criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN,
                		Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
            // This status test is in the WHERE clause, so a result with no event mapping for its
            // sequence detail is excluded.
            criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()));
        }else if(evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("") && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.getCodeName())){
               	criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
            	criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
            			Restrictions.and(
            				Restrictions.eqProperty("evaluationTypePrograms.programBatchPeriodConfiguration.id", 
            						"this.period.id"),
            				Restrictions.eqProperty("evaluationTypePrograms.section.id", 
            						"this.section.id")));
                criteria.createAlias("evaluationTypePrograms.faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
        		if(facultyId != null){
        			criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId), Restrictions.eq("evaluationTypePrograms.faculty.id", facultyId)));
        		}
        		criteria.createAlias("evaluationTypePrograms.courseVariantEventMappings", "courseVariantOtherEventMapping", JoinType.LEFT_OUTER_JOIN,
        				Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
        		criteria.add(Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()));
        		projections.put("faculty.printName", "facultyName");
        		projections.put("classTeacher.printName", "classTeacherName");
        }
    	// Only program-batch rows for the result's period that carry a section are joined. This
    	// lets the section filter further down also match the student's program-batch section.
    	criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
    			Restrictions.and(
        				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
        				Restrictions.isNotNull("programBatchStudents.section.id")
        			));
		// Keeps a student's program-batch row only if it is closed (has an exit date and the
		// period is completed) or still open in the current section. Because this test sits in the
		// WHERE clause, a result with no matching program-batch row fails both branches and is
		// dropped, despite the outer join.
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN)
			.add(Restrictions.or(
					 Restrictions.and( Restrictions.isNotNull("programBatchStudents.exitDate"),Restrictions.eq("programBatchStudents.isPeriodCompleted",true)),	
						Restrictions.and(new Criterion[]{
								 Restrictions.isNull("programBatchStudents.exitDate"),
								 Restrictions.eq("programBatchStudents.isPeriodCompleted",false),
								 Restrictions.eq("programBatchStudents.isCurrentSection",true)
								 })
					));
        if(courseVariantId != null){
        	criteria.add(Restrictions.eq("courseVariant.id",courseVariantId));
        }
        // This comparison is case-sensitive for every plan type, unlike the case-insensitive
        // branch test above.
        if(evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
        	criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType));
        }
        if (accessablleProgramIds != null && !accessablleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", accessablleProgramIds));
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
		if (sectionId != null) {
			// Matches either the section stored on the result or the student's program-batch
			// section. A student whose section changed can therefore appear under either section.
			criteria.add(Restrictions.or(Restrictions.eq("section.id", sectionId), Restrictions.eq("pbsSection.id", sectionId)));
        }
		if (accessablleCourseIds != null && !accessablleCourseIds.isEmpty()) {
			// A course matches directly or through its parent course, so passing a parent course
			// id also selects its child courses.
			criteria.add(Restrictions.or(
					Restrictions.in("course.id",accessablleCourseIds), 
					Restrictions.in("course.parentCourse.id", accessablleCourseIds)
				));
		}
		if (courseId != null) {
			criteria.add(Restrictions.or(
					Restrictions.eq("course.id",courseId), 
					Restrictions.eq("course.parentCourse.id", courseId)
				));
        }
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
        }
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
        }
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
        }
		if (locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
        }
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		
		ProjectionList proList = Projections.projectionList();        
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("evaluationPlan.evaluationPlanType", "evalPlanType");
        projections.put("evaluationPlan.evaluationStage", "evalPlanStage");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("program.programName", "programName");
        projections.put("program.isLongDistanceProgram", "isLongDistanceProgram");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        projections.put("evaluationPlanOtherCategory.id", "otherCategoryId");
        projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("evaluationSequenceDetail.status", "status");
        projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
        projections.put("examEventDetail.examStatus", "examEventStatus");
        projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
        projections.put("course.courseCode", "courseCode");
        projections.put("examEventDetail.eventName", "examEventName");
        projections.put("period.academicTerm.id", "academicTermId");
        projections.put("examEventDetail.id", "dynamicEventId");
		// Limits results to the levels configured for the marksheet job, optionally narrowed to
		// one sub-level. The subquery projects the id column that matches evaluationLevel. If
		// evaluationLevel is null or not one of the three codes, no marksheet restriction is
		// added.
		if(marksheetJobId != null) {
			DetachedCriteria query = DetachedCriteria.forClass(MarksheetJobSubLevel.class);
			criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetails", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels", "marksheetJobVariantLevels", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
			if(marksheetJobId!=null) {
				query.add(Restrictions.eq("marksheetJob.id", marksheetJobId));
			}
			if(marksheetJobLevelId!=null) {
				query.add(Restrictions.eq("id", marksheetJobLevelId));
			}
			if(evaluationLevel!=null) {
				if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())) {
					query.setProjection(Projections.property("evaluationSequence.id"));
		    		criteria.add(Property.forName("evaluationSequence.id").in(query));	
		    	}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName())) {
		    		query.setProjection(Projections.property("evaluationPlanLevelTwo.id"));
		    		criteria.add(Property.forName("evaluationPlanLevelTwo.id").in(query));
			    }else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
		    		query.setProjection(Projections.property("evaluationPlanLevelOne.id"));
			    	criteria.add(Property.forName("evaluationPlanLevelOne.id").in(query));
		    	}
			}
		}
		
		// evaluationLevel chooses which name is returned as levelValue and, when
		// evaluationLevelName is not blank, which name must match exactly. If the code is unknown,
		// levelValue is not projected.
		if(evaluationLevel!=null) {
	    	if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())) {
	    		projections.put("sequenceHeader.sequenceName", "levelValue");
	    		if(StringUtils.isNotBlank(evaluationLevelName)) {
	    			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", evaluationLevelName));
	    		}
	    	}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName())) {
	    		projections.put("evaluationPlanLevelTwo.levelName", "levelValue");
	    		if(StringUtils.isNotBlank(evaluationLevelName)) {
	    			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", evaluationLevelName));
	    		}
		    }else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
	    		projections.put("evaluationPlanLevelOne.levelName", "levelValue");
	    		if(StringUtils.isNotBlank(evaluationLevelName)) {
	    			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", evaluationLevelName));
	    		}
	    	}
		}
		
	    // Each row is one event, section, course variant and period. The student count uses
	    // countDistinct because the outer joins can return the same admission several times. For
	    // example, two program-batch rows for one student still count as 1.
	    proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
	    proList.add(Projections.groupProperty("section.id"));
	    proList.add(Projections.groupProperty("courseVariant.id"));
	    proList.add(Projections.groupProperty("period.id"));
	    proList.add( Projections.countDistinct("admission.id"),"totalStudents");
	    
	    // Pagination applies only when criteria are given. With null, every group is returned.
	    if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		return executeCriteria(criteria);
	}
	
    /**
     * Counts distinct admissions that have a final mark or grade, grouped by course variant,
     * period, section and event. Only events that are conducted under either the academic mapping
     * or the "other" program mapping are included.
     */
    @Override
    @SuppressWarnings({ "unchecked"})
    public List<ExamDetentionModel> markEntryCount(List<Long> eventIds, List<Long> courseVariantIds,List<Long> sectionIds, List<Long> periodIds, String examResultStatus,Long facultyId,Long admissionId, Long marksheetJobId, Long marksheetJobLevelId, Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // As in marksEntryList, the join is tied to the result's period and section so each result
        // row is not multiplied.
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.and(
        			Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
        			Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")
        		));
        criteria.createAlias("evaluationTypeCourse.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id"));
        criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
        criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
      			Restrictions.and(
      				Restrictions.eqProperty("evaluationTypePrograms.programBatchPeriodConfiguration.id", "this.period.id"),
      				Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id")));
        criteria.createAlias("evaluationTypePrograms.courseVariantEventMappings", "courseVariantOtherEventMappings", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.eqProperty("courseVariantOtherEventMappings.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
        // Either the academic course-variant mapping or the "other" program mapping must report
        // CONDUCTED, compared case-insensitively. A result with neither mapping is excluded.
        criteria.add(Restrictions.or(
        		Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(), 
        		Restrictions.eq("courseVariantOtherEventMappings.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
        // Only attended exams with a final grade or final marks are counted.
        criteria.add(Restrictions.and(
        		Restrictions.or(Restrictions.isNotNull("finalGrade"), Restrictions.isNotNull("finalMarks")), 
        		Restrictions.eq("whetherExamAttended", true)));
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student");
        if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
        	criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
        }
        if(periodIds != null && !periodIds.isEmpty()) {
        	criteria.add(Restrictions.in("period.id",periodIds));
        }
        if(sectionIds != null && !sectionIds.isEmpty()) {
        	criteria.add(Restrictions.in("section.id",sectionIds));
        }
        if(eventIds != null && !eventIds.isEmpty()) {
        	criteria.add(Restrictions.in("evaluationSequenceDetail.id",eventIds));
        }    
        // When a status is given, it matches anywhere in examResultStatus, ignoring case. For
        // example, "pass" also matches "PASSED" and "NOT PASSED". With no status, only results
        // that have marks or a grade and no status at all are counted.
        if(examResultStatus != null && !examResultStatus.isEmpty()) {
        	criteria.add(Restrictions.ilike("examResultStatus", examResultStatus, MatchMode.ANYWHERE));
        }else {
        	criteria.add(Restrictions.and(
    				Restrictions.or(Restrictions.isNotNull("finalMarks"),Restrictions.isNotNull("finalGrade")),
    				Restrictions.isNull("examResultStatus")
    				));
        }
		if(facultyId != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
        			Restrictions.and(
        				Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
        				Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        	criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
        	criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("period.id", "periodId");
        projections.put("examEventDetail.id", "dynamicEventId");
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add( Projections.groupProperty("section.id"));
        proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        // Counted per group as distinct admissions, so repeated join rows for one student still
        // add 1.
        proList.add( Projections.countDistinct("admission.id"), "markEntriesCount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		return executeCriteria(criteria);
	}
}
