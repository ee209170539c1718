package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GPAReportModel;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based data access for examination results.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Supplies the logged-in academy location used when no locations are passed.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;


	/**
	 * Builds report rows from examination results. Every filter argument is optional, and a null
	 * argument adds no restriction.
	 */
	@Override
	public List<GPAReportModel> assessmentGroupReportsForApplicationReq(Long eventId, List<Long> eventIds,
			List<Long> academyLocationIdList, Long evaluationGroupId, Long programId, Long batchId, Long periodId,
			Long academicTermId, Boolean whetherDetailSeqEquivalent, Boolean isGroupwise, Long programCategoryId) {

		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("program.programCategory", "programCategory");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}


		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		if (academyLocationIdList != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));

		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The academic term column is projected only when a term filter is given, so callers see
		// it only in that case.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			projections.put("academicTerm.value", "academicTerm");			
		}

		if (evaluationGroupId != null ) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));			
		}

		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupName");
		projections.put("evaluationGroup.id", "evaluationGroupId");

		// The evaluationSequenceDetail alias is created only when the flag is non-null, so a null
		// flag adds no join and no filter. Both branches create the same alias, so creating it
		// anywhere else in this method as well would register the path twice.
		if(Boolean.TRUE.equals(whetherDetailSeqEquivalent)) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", whetherDetailSeqEquivalent));
		} else if(Boolean.FALSE.equals(whetherDetailSeqEquivalent)) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail"); 

			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", whetherDetailSeqEquivalent));
		}

		// The hall-ticket conditions sit in the join's ON clause rather than in the WHERE clause,
		// so results with no matching ticket still appear. Only a ticket for the same evaluation
		// group with report type HALL_TICKET is joined, and any extra rows it adds are folded
		// together by the grouping below.
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", 
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id"), 
						Restrictions.eq("evaluationGroupHallTicket.reportType", PreExaminationReportEnum.HALL_TICKET)));   


		// Only results with a center status set are reported.
		criteria.add(Restrictions.isNotNull("centerStatus"));

		projections.put("id", "id");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("applicationStatus", "applicationStatus");
		projections.put("academyLocation.displayName", "academyLocationDisplayName");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programCategory.categoryName", "programCategoryName");

		// Rows are ordered by admission code and then by period sequence within each admission.
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		// The group-by columns set the row granularity. Groupwise gives one row per program
		// category and evaluation group. Otherwise there is one row per evaluation group, period
		// and admission.
		if(Boolean.TRUE.equals(isGroupwise)) {
			proList.add(Projections.groupProperty("programCategory.id"));
			proList.add(Projections.groupProperty("evaluationGroup.id"));
		} else { 
			proList.add(Projections.groupProperty("evaluationGroup.id"));
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("admission.id"));
		} 

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return this.executeCriteria(criteria);
	}


	/**
	 * Lists admissions that have examination results for the given scope. Location is always
	 * restricted, either by the given list or by the user's own location.
	 */
	@Override
	public List<GPAReportModel> findAllMappedEligibleStudentsForGroupReport(List<Long> locations, List<Long> eventId,
			List<Long> courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long admissionId,
			Boolean whetherDetailSeqEquivalent, Long programCategoryId, Long academicTermId) {

		Criteria criteria = this.getCriteria(ExaminationResult.class);  
		criteria.createAlias("admission", "admission"); 
		criteria.createAlias("admission.student", "student"); 
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program"); 
		criteria.createAlias("program.programCategory", "programCategory"); 
		criteria.createAlias("evaluationGroup", "evaluationGroup");   


		// The ticket conditions are part of the left join, so a student with no hall ticket for
		// this evaluation group is kept, not dropped.
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", 
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id"), 
						Restrictions.eq("evaluationGroupHallTicket.reportType", PreExaminationReportEnum.HALL_TICKET)));  

 


		// Results without a center status are never counted as mapped.
		criteria.add(Restrictions.isNotNull("centerStatus")); 

		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(eventId != null && !eventId.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventId));  
		} 


		// A null or empty location list does not mean all locations. The query falls back to the
		// logged-in user's academy location.
		if(locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", locations));  
		} else {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));  			
		}

		if (courseVariantId != null && !courseVariantId.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantId ));
		}  

		if (programId != null  || batchId != null || periodId != null || sectionId != null) {
			if (sectionId != null) {
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
		}

		// This matches the course itself or any course whose parent is that course.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId), Restrictions.eq("course.id", courseId)) );
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId ));
		} 

		// As in the group report, a null flag skips the join and filter, and only one branch ever
		// creates this alias.
		if(Boolean.TRUE.equals(whetherDetailSeqEquivalent)) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", whetherDetailSeqEquivalent));
		} else if(Boolean.FALSE.equals(whetherDetailSeqEquivalent)) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail"); 

			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", whetherDetailSeqEquivalent));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList(); 
		projections.put("admission.id", "admissionId");
		projections.put("programCategory.id", "programCategoryId");  
		projections.put("programCategory.categoryName", "programCategoryName");

		// Grouping by period and admission gives one row per admission per period.
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return this.executeCriteria(criteria);
	}


	/**
	 * Returns the distinct sequence detail ids that have results under the given plan levels and
	 * course variants or sections.
	 */
	@Override
	public List<Long> findAllEvalSeqDetailIdByCVAndLevels(Long evaluationPlanId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, List<Long> courseVariantIds,
			List<Long> sectionIds) {
		
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo"); 
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");


		// Course variant ids take precedence over section ids. Section ids are used only when no
		// variant ids are given, and then only results without a course variant match. If both
		// lists are null or empty, neither filter is applied.
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.createAlias("courseVariant", "courseVariant");
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));			
		} else if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));	
			criteria.add(Restrictions.isNull("courseVariant"));	
		}
		// The evaluation plan join is added only when it is needed for this filter.
		if (evaluationPlanId != null) {
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null ) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}

		// Several results can share a sequence detail, so DISTINCT returns each detail id once.
		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id"))); 	
		return this.executeCriteria(criteria);
	}


	/**
	 * Returns the distinct equivalent sequence detail ids that have results for the plan and
	 * course variant. A null argument drops that filter.
	 */
	@Override
	public List<Long> findAllATKTMappedStudentEventByCVAndPlan(Long evaluationPlanId, Long courseVariantId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo"); 
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne"); 

		if(courseVariantId != null) {
			criteria.createAlias("courseVariant", "courseVariant");
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));			
		} 
		if (evaluationPlanId != null) {
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Only sequence details marked as equivalent are returned.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		// DISTINCT returns each qualifying detail id once, however many results point to it.
		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));		 
		return this.executeCriteria(criteria);
	}


	/**
	 * Searches admissions that have examination results, returning one row per admission ordered
	 * by print name.
	 */
	@Override
	public List<NameValueModel> markRemarkEntryStudentList(String studentName, Long academicTermId, Long academyLocationId, Long facultyId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class); 
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period"); 

		// These joins are left outer, so a missing section or course variant does not by itself
		// remove a row. The equality on the next line still requires a matching faculty
		// assignment.
		if(facultyId != null) {
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);  
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN); 
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);  
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);  
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);  
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);  

			criteria.add(Restrictions.eq("facultyId.id", facultyId)); 
			criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId), Restrictions.eq("facultyId.id", facultyId)));
		}

		// Blank or whitespace-only input adds no filter. Otherwise the text is matched
		// case-insensitively as a substring of any name part, the student code or the admission
		// code.
		if(StringUtils.isNotBlank(studentName)) {
			Disjunction disjunction = Restrictions.disjunction();

			disjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE)); 

			criteria.add(disjunction);
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		} 

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.code", "secondValue");
		projections.put("student.code", "code");
		projections.put("student.printName", "value");
		projections.put("student.id", "secondId");
		projections.put("admission.id", "id");
		criteria.addOrder(Order.asc("student.printName"));
		// Grouping by admission gives one row per admission even when the student has several
		// results.
		proList.add(Projections.groupProperty("admission.id"));		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}


	/**
	 * Lists the courses that have examination results, optionally limited to a student, term,
	 * faculty and locations.
	 */
	@Override
	public List<NameValueModel> findAllCoursesByStudent(List<Long> academyLocationId, String courseName,
			Long academicTermId, Long studentId, Boolean whetherChildCourse, Long facultyId) {
		
		Criteria criteria = this.getCriteria(ExaminationResult.class); 
		// All joins are left outer, so results lacking a course variant or its parameters are not
		// dropped by the joins alone.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (facultyId != null) {
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);  
			
			criteria.add(Restrictions.eq("facultyId.id", facultyId)); 
		}		

		// This keeps courses that have a parent or have no children. Parent courses that have
		// child courses are left out.
		if (Boolean.TRUE.equals(whetherChildCourse)) {
			criteria.add(Restrictions.or(Restrictions.isNotNull("course.parentCourse"), Restrictions.isEmpty("course.childCourses")));
		}
		// The studentId argument is compared with the admission id, not the student id.
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.id", studentId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if(academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);  

			criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationId));  
		} 

		// Only null and the empty string skip the search. Whitespace-only text is still applied as
		// a substring match.
		if (courseName != null && !courseName.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("course.courseName", courseName, MatchMode.ANYWHERE)) 
			.add(Restrictions.ilike("course.courseCode", courseName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.nameToBePrinted", courseName, MatchMode.ANYWHERE));

			criteria.add(disjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();  
		projections.put("course.id", "id");
		projections.put("course.parentCourse.id", "secondId");
		projections.put("course.courseCode", "code");
		projections.put("course.courseCodeName", "value");
		// Grouping by course id gives one row per course, however many results or faculty rows
		// join to it.
		proList.add(Projections.groupProperty("course.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}


	/**
	 * Lists the programs that have examination results for a student, term and locations, one row
	 * per program.
	 */
	@Override
	public List<NameValueModel> findAllProgramByStudent(List<Long> academyLocationId, String programName,
			Long academicTermId, Long studentId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN); 
		
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);


		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.id", studentId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if(academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));  
		}  		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList(); 

		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programNameToBePrint", "value"); 
		projections.put("program.programSequence", "sequence"); 
		// Programs are ordered by their configured sequence, with the name breaking ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		// Grouping by program id gives one row per program across all matching results.
		proList.add(Projections.groupProperty("program.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

}
