package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.StudentCourseSummary;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment,Long> implements StudentCourseEnrollmentDAO {

    @SuppressWarnings("rawtypes")
    @Override
    public List<Map> findAllStudentListByCourseVariantIds(DataListCriteria dataListCriteria,List<Long> courseVariantIds,Long programId
    		,Long batchId,Long periodId,Long sectionId,String name) {
    	Criteria c = getCriteria(StudentCourseEnrollment.class);
    	
    	c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("programBatchPeriodConfiguration.programBatchCourseDetails", "programBatchCourseDetails",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
    	
    	 // Only the row for the student's current section is kept. Earlier section assignments of
    	 // the same enrollment are excluded.
    	 c.add(Restrictions.eq("isCurrentSection", true));
    	
    	if(courseVariantIds!=null && !courseVariantIds.isEmpty())
    		c.add(Restrictions.in("courseVariant.id",courseVariantIds));
    	
    	// Conditions on the left-joined programBatchCourseDetails drop enrollments with no
    	// matching detail row, so the join filters like an inner join.
    	c.add(Restrictions.eq("programBatchCourseDetails.whetherRejected", false));
    	c.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
    	c.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled", false));
    	if(programId!=null) {
    		// The program alias is created only when it is used, so the extra join is skipped when
    		// no program filter is given.
    		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
    		c.add(Restrictions.eq("program.id", programId));
    	}
    	if(batchId!=null) {
    		c.add(Restrictions.eq("batch.id", batchId));
    	}
    	if(periodId!=null) {
    		c.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
    	}
    	if(sectionId!=null) {
    		c.add(Restrictions.eq("section.id", sectionId));
    	}
    	if(StringUtils.isNotBlank(name)) {
    		// The person join is added only for a non-blank name. The name matches anywhere in the
    		// first, last or print name, ignoring case.
    		c.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
			Disjunction du = Restrictions.disjunction();
						du.add(Restrictions.ilike("person.firstName", name, MatchMode.ANYWHERE))
									.add(Restrictions.ilike("person.lastName", name, MatchMode.ANYWHERE))
									.add(Restrictions.ilike("person.printName", name, MatchMode.ANYWHERE));
			c.add(du);
    	}
    	ProjectionList p = Projections.projectionList();
    	
    	Map<String, String> projectionFields = DAOUtil.getProjectionInstance();
    	projectionFields.put("student.id", "id");
		projectionFields.put("student.code", "studentCode");
		projectionFields.put("admission.id","admissionNo");
		projectionFields.put("admission.code","admissionCode");
		projectionFields.put("student.printName", "firstName");
		projectionFields.put("courseVariant.id", "courseVariantId");
		projectionFields.put("courseVariant.courseVariantCode", "courseVariantCode");
		projectionFields.put("section.id","sectionId");
		projectionFields.put("section.sectionCode","sectionCode");
		
		// One output row per admission, because the join to programBatchCourseDetails can repeat
		// the same enrollment.
		p.add(Projections.groupProperty("admission.id"));
		
		DAOUtil.createProjection(c, projectionFields, p);
		
    	if(dataListCriteria!=null) DAOUtil.populatePaginationCriteria(dataListCriteria, c);
    	
    	return executeCriteria(c);
    }

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findCourseOptedByStudent(Long studentId,Long programId,Long academyLocationId) {
		Criteria c = getCriteria(StudentCourseEnrollment.class);
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("program.id", programId));
		c.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		c.add(Restrictions.eq("admission.student.id", studentId));
		c.add(Restrictions.eq("whetherOptional",true));
		c.add(Restrictions.eq("course.whetherDeleted", false));
		
    	ProjectionList p = Projections.projectionList();
    	// Distinct on course id collapses several variants of the same course into one row.
    	p.add(Projections.distinct(Projections.property("courseVariant.course.id")),"courseId");
		
		Map<String, String> projectionFields = new HashMap<String, String>();
			projectionFields.put("course.courseCode", "courseCode");
			projectionFields.put("course.courseName", "courseName");
			
		DAOUtil.createProjection(c, projectionFields, p);
		
		return c.list();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Map> getStudentListBySectionIds(String sectionIds,Date attendanceDate) {
		// Expects comma-separated numbers with no spaces. Long.parseLong does not trim, so "3, 7"
		// throws NumberFormatException on " 7", and "3,7" becomes [3, 7].
		String str[]=sectionIds.split(",");
		
		List<Long> list = new ArrayList<Long>(str.length);
		
		for (String s : str) {
			list.add(Long.parseLong(s));
		}
		
		Criteria c = getCriteria();
		c.createAlias("admission", "admission",JoinType.INNER_JOIN);
		c.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		c.add(Restrictions.in("section.id",list));		
		// Only enrollments that started on or before the attendance date are included.
		c.add(Restrictions.le("enrollmentDate", attendanceDate));
		// Results are ordered by admission code. Distinct admission ids keep a student with
		// several matching sections from appearing twice.
		c.addOrder(Order.asc("admission.code"));
		ProjectionList p = Projections.projectionList();
		p.add(Projections.distinct(Projections.property("admission.id")),"admissionId");
		
		Map<String, String> projectionFields = new HashMap<String, String>();
			projectionFields.put("admission.code", "admissionCode");
			projectionFields.put("student.printName", "studentName");
			
		DAOUtil.createProjection(c, projectionFields, p);
		
		return c.list();
	}
	
	@Override
	public List<StudentCourseEnrollment> findAllOptionalCourseOptedByStudent(Long studentId,Long programId,Long academyLocationId){
		Criteria c = getCriteria();
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("program.id", programId));
		c.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		c.add(Restrictions.eq("admission.student.id", studentId));
		c.add(Restrictions.eq("whetherOptional",true));
		c.add(Restrictions.eq("course.whetherDeleted", false));
		
		return c.list();
	}
	
	@Override
	public List<StudentCourseEnrollment> findAllCourseOptedByStudent(Long studentId,Long programId,Long academyLocationId,Long periodId) {
		Criteria c = getCriteria();
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("program.id", programId));
		c.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		c.add(Restrictions.eq("admission.student.id", studentId));
		c.add(Restrictions.eq("course.whetherDeleted", false));
		// Rows with an exit date are excluded. The period filter applies only when periodId is
		// given.
		c.add(Restrictions.isNull("exitDate"));
		if(periodId!=null)
			c.add(Restrictions.eq("period.id", periodId));
		
		return c.list();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findAllCoursesCompletedByStudents(List<Long> admissionIds) {
		Criteria c = getCriteria();
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		if (admissionIds != null) {
			// An empty list gets a single 0 added so the IN clause always has an element. This
			// changes the caller's list. A null list skips the admission filter entirely.
			if(admissionIds.size()==0)
				admissionIds.add(0L);
			c.add(Property.forName("admission.id").in(admissionIds));
		}
		
		// Same pass rule as the credit count, plus any exempted course. For example,
		// whetherPassedInParentCourse=false with whetherPassed=true does not qualify unless the
		// course is exempted.
		c.add(
			Restrictions.or(
				Restrictions.or(
					Restrictions.and(
						Restrictions.isNull("whetherPassedInParentCourse"),
						Restrictions.eq("whetherPassed", true)),
					Restrictions.eq("whetherPassedInParentCourse", true)),
				 Restrictions.eq("whetherCourseExempted", true)));
		
		Map<String, String> projectionFields = new HashMap<String, String>();
			projectionFields.put("admission.id", "admissionId");
			projectionFields.put("course.id", "courseId");
			projectionFields.put("course.parentCourse.id", "parentCourseId");
			projectionFields.put("whetherOptional", "whetherOptional");
			projectionFields.put("course.courseCredits", "courseCredits");
			projectionFields.put("parentCourse.courseCredits", "parentCourseCredits");
			
		DAOUtil.createProjection(c, projectionFields);
		return c.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllActiveStatusStudents(Long feePlanId, Long studentId) {
		Criteria c = getCriteria();
		c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		c.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		c.createAlias("course.feePlans", "feePlans", JoinType.LEFT_OUTER_JOIN);
		
		// Without a fee plan id, the fee-plan join still repeats a row for each fee plan of the
		// course.
		if(feePlanId != null) {

        	c.add(Restrictions.eq("feePlans.id",feePlanId));
		 
		}
		c.add(Restrictions.eq("whetherCourseExempted", false)); // st-no exempted-course
        c.add(Restrictions.eq("course.whetherDeleted", false)); // st-no deleted-course
 	    
	    // st-no completed-course
	    c.add(Restrictions.ne("courseVariant.courseVariantStatus","Completed"));
		// Returns only student ids. Enrollments are excluded when the course is exempted, deleted
		// or has a completed variant, or when the student status is false.
		c.add(Restrictions.eq("student.status", true)); // st-active status
		c.setProjection(Projections.property("student.id"));
	    
		return executeCriteria(c);
	}
	
	@Override
	public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
		Criteria c = getCriteria();
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("section.id", sectionId));
		// Only compulsory enrollments still in the section are returned, for courses whose
		// sections are assigned at program-batch level.
		c.add(Restrictions.eq("whetherOptional", false));
		c.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		c.add(Restrictions.isNull("exitDate"));
		
		return c.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllEnrollments(Long admissionId, Long courseId, Long variantId) {

		Criteria c = getCriteria();
		c.add(Restrictions.eq("admission.id", admissionId));
		c.add(Restrictions.eq("isCurrentSection", true));
		c.add(Restrictions.isNull("exitDate"));
		
		if (variantId != null)
			c.add(Restrictions.eq("courseVariant.id",variantId));
		
		// Aliases are created only when filtering by course, so variant-only lookups stay on the
		// enrollment table.
		if (courseId != null) {

			// For Course
			c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			c.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			
			// Match either the course itself or its parent course
			c.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			c.add(Restrictions.or(Restrictions.eq("course.id",courseId), Restrictions.eq("parentCourse.id",courseId)));
		}

		return c.list();
	}


	@Override
	public List<StudentCourseEnrollment> findAllVariantByStudentId(Long studentId,Long courseId) {
		Criteria c = getCriteria();
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		
		if(studentId!=null) {
			c.add(Restrictions.eq("admission.student.id", studentId));
		}
		// Limited to the program's current period, active admissions, and enrollments without an
		// exit date.
		c.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		c.add(Restrictions.eq("admission.activeStatus", true));
		
		if(courseId!=null) {
			c.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		c.add(Restrictions.isNull("exitDate"));
		return c.list();
	}

	@Override
	public StudentCourseSummary getStudentCourseSummary(Long admissionId) {
		Criteria c = getCriteria(StudentCourseEnrollment.class);
		
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("admission.id", admissionId));
		c.add(Restrictions.eq("whetherCompleted", true));
		
		List<ProgramBatchCourseDetail> records=c.list();
		
		StudentCourseSummary sub=new StudentCourseSummary();
		
		Set<Long> courseId=new HashSet<Long>();
		// Ends up holding the batch of the last record iterated. The remaining counts below are
		// measured against that batch's minimums.
		Batch batch=null;
		for(ProgramBatchCourseDetail record:records) {
			batch=record.getProgramBatchPeriodConfiguration().getBatch();

			// Credits come from the component when the course has one, and from the course
			// otherwise. For example, components of 2 and 3 credits give 5.
			sub.setCreditsCompleted(sub.getCreditsCompleted()+((record.getCourseVariant().getCourse().getComponent()==null) ?
							record.getCourseVariant().getCourse().getCourseCredits():
							record.getCourseVariant().getCourse().getComponent().getComponentCredit()));
			
			// Count each course once, grouping components under their parent course
			if(courseId.add(record.getCourseVariant().getCourse().getParentCourse()==null ?
							record.getCourseVariant().getCourse().getId() :
							record.getCourseVariant().getCourse().getParentCourse().getId()))
				
				sub.setCoursesCompleted(sub.getCoursesCompleted()+1);
		}
		
		// Remaining is minimum minus completed with no floor. If a student completed 12 courses
		// against a minimum of 10, this is -2.
		sub.setCoursesRemaining(batch.getMinProgramCourses()-sub.getCoursesCompleted());
		sub.setCreditsRemaining(batch.getMinProgramCredits()-sub.getCreditsCompleted());
		
		return sub;

	}

	@Override
	public StudentCourseEnrollment findByAdmissionVariantSection(Long admissionId, Long variantId, Long sectionId,
			Long periodId) {
		Criteria c = getCriteria();
		
		c.add(Restrictions.eq("admission.id",admissionId));
		c.add(Restrictions.eq("courseVariant.id",variantId));
		if(sectionId!=null)
			c.add(Restrictions.eq("section.id",sectionId));
		
		if(periodId!=null) {
			c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
			c.add(Restrictions.eq("period.id",periodId));
		}
		c.add(Restrictions.eq("isCurrentSection", true));
		c.add(Restrictions.isNull("exitDate"));
		// Capping at one row keeps uniqueResult from throwing when several rows match. Which
		// matching row comes back is not defined, and null is returned when none match.
		c.setMaxResults(1);
		
		return (StudentCourseEnrollment)c.uniqueResult();
	}

	@Override
	public StudentCourseEnrollment findByAdmissionVariantSectionOfExitDateNotNull(Long admissionId, Long variantId,
			Long sectionId) {
		Criteria c = getCriteria();
		
		c.add(Restrictions.eq("admission.id", admissionId));
		c.add(Restrictions.eq("courseVariant.id", variantId));
		if(sectionId != null)
			c.add(Restrictions.eq("section.id", sectionId));
		
		c.add(Restrictions.eq("isCurrentSection", true));
		// Unlike findByAdmissionVariantSection, there is no exitDate condition, so rows with or
		// without an exit date can match.
		c.setMaxResults(1);
		
		return (StudentCourseEnrollment)c.uniqueResult();
	}

	@Override
	public StudentCourseEnrollment findByAdmissionPeriodCourse(Long admissionId, Long periodId, Long courseId) {
		Criteria c = getCriteria();
		
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("admission.id",admissionId));
		c.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		c.add(Restrictions.eq("course.id",courseId));
		
		// These repeat the unconditional conditions above, so a null admission, period or course
		// id still compares against null.
		if(admissionId!=null)
			c.add(Restrictions.eq("admission.id",admissionId));
		if(periodId!=null)
			c.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		if(courseId!=null)
			c.add(Restrictions.eq("course.id",courseId));
		
		c.add(Restrictions.eq("isCurrentSection", true));
		c.add(Restrictions.isNull("exitDate"));
		c.setMaxResults(1);
		
		return (StudentCourseEnrollment)c.uniqueResult();
	}

	@Override
	public Float getCompletedCreditCount(Long batchId, Long periodId, Long admissionId) {
		Criteria c = getCriteria();

		c.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		
		// Ties each course parameter row to this enrollment's own period, section and variant, so
		// only the credits configured for that combination are summed.
		c.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		c.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		c.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));
		
		// A pass counts when whetherPassedInParentCourse is true, or when it is null and
		// whetherPassed is true. A non-null false in whetherPassedInParentCourse overrides
		// whetherPassed.
		c.add(Restrictions.or(Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)),
				Restrictions.eq("whetherPassedInParentCourse", true)));
					
		if (periodId != null)
			c.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		
		if (batchId != null)
			c.add(Restrictions.eq("period.batch.id", batchId));

		if (admissionId != null)
			c.add(Restrictions.eq("admission.id", admissionId));

		c.setProjection(Projections.sum("programBatchCourseParam.courseCredits"));

		// The cast expects the SUM to come back as a Double. It is null when no rows match, which
		// is turned into 0 below.
		Double parametercredit = (Double) c.uniqueResult();
		
		// Defaults to zero so callers never receive null.
		Float creditSum = 0f;
		if(parametercredit!=null)
			creditSum = parametercredit.floatValue();

		return creditSum;
	}

	@Override
	public List<StudentCourseEnrollment> getCompletedCourseCount(Long batchId, Long periodId, Long admissionId) {
		Criteria c = getCriteria();

		c.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.or(Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)),
		Restrictions.eq("whetherPassedInParentCourse", true)));
		
		// Each filter is applied only when its id is given. With all three null, every passed
		// enrollment is returned.
		if (periodId != null)
			c.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		if (batchId != null)
			c.add(Restrictions.eq("period.batch.id", batchId));

		if (admissionId != null)
			c.add(Restrictions.eq("admission.id", admissionId));

		List<StudentCourseEnrollment> courseList = c.list();

		return courseList;
	}

}
