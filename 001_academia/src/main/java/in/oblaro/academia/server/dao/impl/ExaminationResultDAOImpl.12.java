package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {
	
	@Override
	public List<ExamAttendanceModel> planAndStudentWiseAttendance(DataListCriteria dataListCriteria,String evaluationPlanType, String evaluationStage,
			Long evaluationPlanId, Long courseId, Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long eventId, Long academyLocationId, Long admissionId,
			 Boolean forManageSpecialGrade, StudentResultStatusEnum studentType, Boolean whetherEvalAnonymous, String templateCode, String evaluationGroupName, List<Long> courseVariantIds, List<Long> academyLocationIds,  Long academicTermId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");

		criteria.createAlias("section", "section");
		criteria.createAlias("section.classTeacher", "classTeacher",JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		// The join is limited to the enrolment row for the result's own period and section, so
		// studentResultStatus belongs to that enrolment. With the left join, a result with no such
		// row still appears, with a null status.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("this.section.id", "programBatchStudents.section.id")));

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		criteria.createAlias("examMalPracticType", "examMalPracticType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		// Timetable rows must match the result's course variant, period, evaluation group and
		// section, so the times shown are for the student's own group slot. With the left join,
		// unscheduled results are kept with null times.
		criteria.createAlias("evaluationSequenceDetail.groupScheduleBatches", "groupScheduleBatches", JoinType.LEFT_OUTER_JOIN,
              	Restrictions.and(
              			Restrictions.eqProperty("groupScheduleBatches.courseVariant.id", "this.courseVariant.id"),
              			Restrictions.eqProperty("groupScheduleBatches.period.id", "this.period.id"),
              			Restrictions.eqProperty("groupScheduleBatches.evaluationGroup.id", "this.evaluationGroup.id"),
      					Restrictions.eqProperty("groupScheduleBatches.section.id", "this.section.id")));

		criteria.createAlias("evaluationSequenceDetail.evaluationGroupScheduleDates", "evaluationGroupScheduleDates",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						Restrictions.eqProperty("evaluationGroupScheduleDates.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("evaluationGroupScheduleDates.period.id", "this.period.id"),
		                Restrictions.eqProperty("evaluationGroupScheduleDates.evaluationGroup.id", "this.evaluationGroup.id"),
						Restrictions.eqProperty("evaluationGroupScheduleDates.section.id", "this.section.id")));

		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		
		// Event details are limited to the result's own sequence detail. This keeps other events
		// configured for the same course, period and section out of this row.
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				(Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id")));
		
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
		// These faculty joins have no extra condition, so one result can match several rows. The
		// group-by chosen below folds them into one row, and this query does not fix which faculty
		// name is kept as primaryTeacher.
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys","programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId","facultyId",JoinType.LEFT_OUTER_JOIN);
		
		// The term alias is an inner join, and it is created only when a term is given, so results
		// are not restricted by term otherwise.
		if(academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm");
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		projections.put("examMalPracticType.id", "examMalPracticTypeId");
		projections.put("examMalPracticType.malPracticeType", "examMalPracticType");
		projections.put("id", "examinationResultId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("hallticket", "hallTicket");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("effectiveMarks", "finalMarks");
		projections.put("finalGrade", "finalGrade");
		projections.put("evaluationSequenceDetail.maxMarks", "maxIntMarks");
		projections.put("evaluationSequenceDetail.minMarks", "minIntMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "maxMarks");
		projections.put("evaluationSequenceDetail.minGrade", "minMarks");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("student.code", "studentCode");
		projections.put("evaluationSequenceDetail.plannedOn", "eventDate");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subTypeName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subTypeName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");		
		projections.put("whetherExamAttended", "whetherExamAttended");
		// The projection map is keyed by property path, so this put replaces the alias given to
		// finalGrade above. The column then reaches the model only as specialGrade.
		projections.put("finalGrade", "specialGrade");
		projections.put("examResultStatus", "examResultStatus");
		projections.put("programBatchStudents.studentResultStatus", "studentResultStatus");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("batch.printName", "batchPrintName");
		projections.put("period.printName", "periodPrintName");
		projections.put("course.nameToBePrinted", "coursePrintName"); //Course Name To Be Printed
		projections.put("course.courseCodeToBePrinted", "courseCodePrintName"); //Course Code To Be Printed
		//Assessment Group Time Table
		projections.put("groupScheduleBatches.timeFrom", "timeFrom");
		projections.put("groupScheduleBatches.timeTo", "timeTo");
		projections.put("evaluationGroupScheduleDates.scheduleDate", "assessmentGroupDate");
		projections.put("examUniqueCode", "anonymousCode");
		projections.put("examEventDetail.eventName", "newEventName");
		projections.put("examEventDetail.minMarks", "newMinMarks");
		projections.put("examEventDetail.maxMarks", "newMaxMarks");
		projections.put("examEventDetail.minGrade", "newMinGrade");
		projections.put("examEventDetail.maxGrade", "newMaxGrade");
		projections.put("examEventDetail.maxGrade", "newMaxGrade");
		projections.put("examEventDetail.conductedDate", "conductedDate");
		projections.put("evaluationPlan.printNameInMarksheet", "assessmentSchemePrintName");
		projections.put("classTeacher.printName", "classTeacher");
		
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.lastName", "studentLastName");
		projections.put("facultyId.printName", "primaryTeacher");		
		projections.put("examEventDetail.conductedDate", "conductedDate");		
		projections.put("examEventDetail.weightage", "dynamicWeightage");
		projections.put("examEventDetail.userDefinedWeighting", "userDefinedWeighting");
		projections.put("evaluationSequenceDetail.whetherDynamicEvent", "whetherDynamicEvent");
		projections.put("finalMarks", "totalMarks");
		// Results with no course variant are kept. Those whose variant is marked exam-completed
		// are dropped. The left join on courseVariant is what lets the null branch match.
		criteria.add(Restrictions.or(
		        Restrictions.isNull("courseVariant.id"),
		        Restrictions.eq("courseVariant.whetherExamCompleted", false)
		    ));
		
		if(academyLocationIds !=null  && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if(courseVariantIds !=null  && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		
		// An empty string means no filter, but a blank string of spaces still filters. The match
		// ignores case.
		if(evaluationPlanType !=null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
		}
		if(evaluationStage !=null && !evaluationStage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage).ignoreCase());
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(courseId != null) {
			// This matches results for the course itself or for any course whose parent is that
			// course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}		 
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}		 
		// A null flag counts as false. When the flag is set, grouping by admission gives one row
		// per student instead of one per result.
		if(forManageSpecialGrade !=  null && forManageSpecialGrade) {
			proList.add(Projections.groupProperty("admission.id"));			 
		} else {
			proList.add(Projections.groupProperty("id"));			 
		}
		// Anonymous evaluation orders by the exam unique code instead of the admission code.
		if(whetherEvalAnonymous != null && whetherEvalAnonymous) {
			criteria.addOrder(Order.asc("examUniqueCode"));
		} else {
			criteria.addOrder(Order.asc("admission.code"));
		}
		// These two templates are filtered only when evaluationGroupName is non-null. Then only
		// results that have an evaluation group and an approved status are kept.
		if(templateCode != null && !templateCode.isEmpty() && (templateCode.equalsIgnoreCase("GNA_ATTENDANCE_SHEET") || templateCode.equalsIgnoreCase("GNA_AWARDEE_LIST_SHEET")) && evaluationGroupName != null) {
			criteria.add(Restrictions.isNotNull("this.evaluationGroup.id"));
			criteria.add(Restrictions.eq("this.applicationStatus", ApplicationStatus.APPROVED.toCodeName()).ignoreCase());
		}
		if(templateCode != null && !templateCode.isEmpty() && templateCode.equalsIgnoreCase("ASSESSMENT_STUDENT_LIST")) {
			// This ordering is added after the code ordering above, so it only orders rows that
			// share the same code.
			criteria.addOrder(Order.asc("student.lastName"));
		}
		// Pagination is applied after all restrictions and orderings are in place.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamAttendanceModel.class);		
		return executeCriteria(criteria);		
	}
	
	@Override
	public List<EvaluationPlanStatusModel> findAllEventWithPlanDetails(String filterType, String searchText, String evaluationPlanType, String evaluationStage,
			Long evaluationPlanId, Long courseId, List<Long> courseVariantIds, Long programId, Long batchId, Long periodId, Long sectionId, Long eventId, Long academyLocationId, Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("admission", "admission");		
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("section", "section");
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN);
		
		if(evaluationPlanType !=null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
		}
		if(evaluationStage !=null && !evaluationStage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage).ignoreCase());
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		
		if(courseId != null) {
			// This alias is an inner join, so filtering by course drops results that have no
			// course variant.
			criteria.createAlias("courseVariant", "courseVariant");
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if(courseVariantIds !=null  && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}		 
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}		
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "event");
		projections.put("examEventDetail.eventName", "eventName");
		// The search text matches any of five fields as a case-insensitive substring.
		if(searchText != null && !searchText.equalsIgnoreCase("")) {			
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", searchText, MatchMode.ANYWHERE))
						   .add(Restrictions.ilike("sequenceHeader.sequenceName", searchText, MatchMode.ANYWHERE))
			               .add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", searchText, MatchMode.ANYWHERE))
			               .add(Restrictions.ilike("evaluationPlanLevelOne.levelName", searchText, MatchMode.ANYWHERE))
			               .add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", searchText, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		// Grouping by event gives one row per event, however many results each event has.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanStatusModel.class);		
		return executeCriteria(criteria);		
	}

	@Override
	public List<ExamDetentionModel> findAvailableEventForDetention(DataListCriteria dataListCriteria, Long programId,  Long batchId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("section", "section");
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// This test sits in the WHERE clause, so rows with no course variant never pass it. The
		// left join therefore does not keep them.
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		// Only events marked for attendance-based detention are listed.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.attendanceBasedDetention", true));
					
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.courseName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("section.sectionCode", "sectionName");
		criteria.addOrder(Order.asc("course.courseCode"));
		// One row per event, course variant and period. The result id and section shown are taken
		// from one of the results grouped into it.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));		
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Delete Result
	 */
	@Override
	public void deleteExamResultFromEvents(Set<Long> eventIds) {
		try {
			// HQL bulk deletes skip entity cascades, so every table keyed by the event is cleared
			// explicitly. Event-student rows go first, then results, then event details.
			String hql = "DELETE FROM ExamResultEventStudents a WHERE a.evaluationSequenceDetail.id in( :eventIds)";
			Query query = this.getCrntSession().createQuery(hql);
			query.setParameterList("eventIds", eventIds);
			query.executeUpdate();
			
			String hql1 = "DELETE FROM ExaminationResult a WHERE a.evaluationSequenceDetail.id in( :eventIds)";
			Query query1 = this.getCrntSession().createQuery(hql1);
			query1.setParameterList("eventIds", eventIds);
			query1.executeUpdate();
			
			String hql3 = "DELETE FROM ExamEventDetail WHERE evaluationSequenceDetail.id in( :eventIds)";
			Query query3 = this.getCrntSession().createQuery(hql3);
			query3.setParameterList("eventIds", eventIds);
			query3.executeUpdate();
			
		} catch(Exception exception) {
			// Any failure in the three deletes, including one after earlier deletes have already
			// run, is reported as this single validation message. The original exception is not
			// passed on.
			throw new AcademiaApplicationException("Dependency exists, can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}

	@Override
	public Boolean examUniqueCodeUniqueness(String uniqueCode) {
		Criteria criteria = getCriteria(ExaminationResult.class);		
		criteria.add(Restrictions.eq("examUniqueCode", uniqueCode));	
		// Only existence matters, so a single row is enough. The method returns true when no
		// result already uses the code.
		criteria.setProjection(Projections.distinct(Projections.property("examUniqueCode")));
		criteria.setMaxResults(1);  
	    return executeCriteria(criteria).isEmpty();
	}

	@Override
	public List<String> findAllUniqueCodes() {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// This returns every distinct code in use. Results without a code add one null entry.
		criteria.setProjection(Projections.distinct(Projections.property("examUniqueCode")));
		return executeCriteria(criteria);
	}

	@Override
	public ExaminationResult findUniqueResultByexamUniqueCode(String uniqueCode) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq("examUniqueCode", uniqueCode));
		// This returns null when no result has the code. Hibernate throws if more than one result
		// has it.
		return (ExaminationResult) criteria.uniqueResult();
	}

	

}
