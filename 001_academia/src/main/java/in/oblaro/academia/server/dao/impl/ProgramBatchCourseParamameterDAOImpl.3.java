package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO for ProgramBatchCourseParam. Its finders return rows as maps keyed by projection alias
 * rather than as entities.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends
		GenericDAOImpl<ProgramBatchCourseParam, Long> implements
		ProgramBatchCourseParamameterDAO {

	/**
	 * Returns one map per matching ProgramBatchCourseParam row, keyed by the projection aliases
	 * below. It covers the batch's program courses and course-group courses, plus their direct
	 * child courses, limited to the given period.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findAllCourses(Long batchId, Long periodId, Long sectionId, String courseName, Boolean whetherOptional) {
		// Rows from all four passes are appended in pass order with no de-duplication.
		List<Map> mapList = new ArrayList<Map>();
		// Passes 1 and 2 read the program's own courses, passes 3 and 4 the courses of the batch's course groups.
		int i = 1;
		while(i<3) {
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			// Outer joins keep parameter rows that have no variant, section, component or parent
			// course. Those columns come back null.
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			Map<String,String> projections;
			projections = DAOUtil.getProjectionInstance();
			Criteria subquery = getCriteria(ProgramCourse.class);
			subquery.add(Restrictions.eq("batch.id", batchId));
			subquery.add(Restrictions.eq("whetherOptional", whetherOptional));
			ProjectionList  proList=Projections.projectionList();
			proList.add(Projections.property("course.id"));
			subquery.setProjection(proList);
			List<Long> parentCourseIdList = subquery.list();
			
			List<Long> childCourseList = new ArrayList<Long>();
			if(parentCourseIdList!=null&&!parentCourseIdList.isEmpty()){
				Criteria childCourseListCriteria = getCriteria(Course.class);
				// Children are taken one level deep. A course whose parent is a program course is
				// included, but a child of that child is not.
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList) );
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id") );
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}
			List<Long> courseIdList = new ArrayList<Long>();
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);
			
			criteria.add(Restrictions.eq("batch.id", batchId));
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			criteria.add(Property.forName("course.id").in(courseIdList) );
			// Pass 2 returns course-section courses whatever sectionId is. Section-specific rows
			// come only from pass 1.
			if(i==2){
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				if(courseName != null){
					// This uses like, not ilike, so case matching follows the database collation.
					// The searches in findAllCoursesOfBatch use ilike instead.
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			// With a sectionId, pass 1 returns only program-batch-section courses in that section.
			// Without one, it falls back to course-section courses.
			if(i==1){
				if(sectionId!=null){
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				}
				else{
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
				if(courseName != null){
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.id", "courseId");
			projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode", "parentCourseCode");
			projections.put("parentCourse.courseName", "parentCourseName");
			projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
			projections.put("parentCourse.courseCredits", "parentCourseCredits");
			projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
			projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
			projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
			projections.put("section.id", "sectionId");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("componentType.id", "componentTypeId");
			projections.put("course.parentCourse.id", "courseId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			
			DAOUtil.createProjection(criteria, projections);
			// The counter must advance before the emptiness check. Moving it inside the if would
			// loop forever once a pass finds no course ids.
			i++;
			// An empty IN list would render as "in ()", which most databases reject. So the query
			// is built every pass but only run when at least one course id was found.
			if(courseIdList.size() != 0){
				mapList.addAll(criteria.list());
			}
		}
		while(i<5){
			// This stays a detached subquery and runs inside the SQL of the CourseGroupsCourse
			// query rather than as a separate round trip.
			DetachedCriteria programCourseGroupSubquery = DetachedCriteria.forClass(ProgramCourseGroup.class);
			programCourseGroupSubquery.add(Restrictions.eq("batch.id", batchId));
			ProjectionList programCourseGroupProjectionList = Projections.projectionList();
			// Projecting the association "courseGroup" yields its id, which is what the IN on
			// "courseGroup.id" compares against.
			programCourseGroupProjectionList.add(Projections.property("courseGroup"));
			programCourseGroupSubquery.setProjection(programCourseGroupProjectionList);
			Criteria courseGroupCourseSubquery = getCriteria(CourseGroupsCourse.class);
			courseGroupCourseSubquery.add(Property.forName("courseGroup.id").in(programCourseGroupSubquery) );
			// whetherOptional must not be null here, because the negation unboxes it. Group
			// courses are picked by the inverse flag, so asking for optional courses returns the
			// non-mandatory courses of the batch's groups.
			courseGroupCourseSubquery.add(Restrictions.eq("whetherMandatory",!whetherOptional) );
			ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
			courseGroupCourseProjectionList.add(Projections.property("course.id"));
			courseGroupCourseSubquery.setProjection(courseGroupCourseProjectionList);
			List<Long> parentCourseIdList = courseGroupCourseSubquery.list();
			
			List<Long> childCourseList = new ArrayList<Long>();
			if(parentCourseIdList!=null&&!parentCourseIdList.isEmpty()){
				Criteria childCourseListCriteria = getCriteria(Course.class);
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList) );
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id") );
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}
			List<Long> courseIdList = new ArrayList<Long>();
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);
			
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			criteria.add(Property.forName("course.id").in(courseIdList) );
			if(i==4){
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				if(courseName != null){
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			if(i==3){
				if(sectionId !=null){
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				}
				else{
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
				if(courseName != null){
					criteria.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				}
			}
			Map<String,String> projections = new HashMap<String, String>();
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.id", "courseId");
			projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode", "parentCourseCode");
			projections.put("parentCourse.courseName", "parentCourseName");
			projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
			projections.put("parentCourse.courseCredits", "parentCourseCredits");
			projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
			projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
			projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
			projections.put("section.id", "sectionId");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("componentType.id", "componentTypeId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			DAOUtil.createProjection(criteria, projections);
			i++;
			// Same rule as the first loop: the pass counter has already advanced, and the query
			// runs only for a non-empty id list.
			if(courseIdList.size() != 0){
				mapList.addAll(criteria.list());
			}
		}
		return mapList;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findAllCoursesOfBatch(Long batchId,Long periodId, String sectionType, String name,Long sectionId,Long programId,Long intakeYearId,Long academicTermId){
		List<Map> courseList= new ArrayList<Map>();
		// Without a period, courses come from ProgramCourse and the batch's course groups. With
		// one, they come from the parameter rows of that period.
		if(periodId==null){
			
			Criteria programCourseCriteria = getCriteria(ProgramCourse.class);
			programCourseCriteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
			
			// A null batchId drops the batch filter, so program courses of every batch are
			// returned.
			if(batchId!=null){
				programCourseCriteria.add(Restrictions.eq("batch.id", batchId));
			}
			if(sectionType!=null){
				programCourseCriteria.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			
			Map<String, String> programCourseProjection=new HashMap<>();
			programCourseProjection.put("course.id", "courseId");
			programCourseProjection.put("course.courseCode","courseCode");
			programCourseProjection.put("course.courseName","courseName");
			programCourseProjection.put("course.courseCodeName","courseCodeName");
			programCourseProjection.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			
			// isNotBlank skips null, empty and whitespace-only names, so they add no filter.
			if(StringUtils.isNotBlank(name)){
				// A one-member disjunction matches exactly as the ilike alone would:
				// case-insensitive, anywhere in courseCodeName. For example, "bio" matches "BIO101
				// Biology".
				Disjunction nameDisjunction=Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCodeName",name,MatchMode.ANYWHERE));
				programCourseCriteria.add(nameDisjunction);
			}
			
			DAOUtil.createProjection(programCourseCriteria, programCourseProjection);
			// Each list() call runs the query again. An empty result adds nothing.
			if(programCourseCriteria.list()!=null && programCourseCriteria.list().size()!=0){
				courseList.addAll(programCourseCriteria.list());
			}
			
			// The two halves are appended without de-duplication, so a course that is both a
			// program course and a group course appears twice.
			DetachedCriteria programCourseGroupCriteria=DetachedCriteria.forClass(ProgramCourseGroup.class);
			if(batchId!=null){
				programCourseGroupCriteria.add(Restrictions.eq("batch.id", batchId));
			}
			// programId narrows only the course-group half. Program courses are filtered by batch
			// alone.
			if(programId!=null){
				programCourseGroupCriteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
				programCourseGroupCriteria.add(Restrictions.eq("batch.program.id", programId));
			}
			programCourseGroupCriteria.setProjection(Projections.property("courseGroup"));
			
			Criteria courseGroupCourseCriteria=getCriteria(CourseGroupsCourse.class);
			courseGroupCourseCriteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
			
			if(sectionType!=null){
				courseGroupCourseCriteria.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			
			courseGroupCourseCriteria.add(Property.forName("courseGroup.id").in(programCourseGroupCriteria));
			
			Map<String, String> courseGroupCourseProjection=new HashMap<>();
			courseGroupCourseProjection.put("course.id", "courseId");
			courseGroupCourseProjection.put("course.courseCode","courseCode");
			courseGroupCourseProjection.put("course.courseName","courseName");
			courseGroupCourseProjection.put("course.courseCodeName","courseCodeName");
			courseGroupCourseProjection.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			
			if(StringUtils.isNotBlank(name)){
				Disjunction nameDisjunction=Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCodeName",name,MatchMode.ANYWHERE));
				courseGroupCourseCriteria.add(nameDisjunction);
			}
			
			DAOUtil.createProjection(courseGroupCourseCriteria, courseGroupCourseProjection);
			if(courseGroupCourseCriteria.list()!=null && courseGroupCourseCriteria.list().size()!=0){
				courseList.addAll(courseGroupCourseCriteria.list());
			}
			
		}else{
			
			Criteria criteria = getCriteria();
			criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
			if(sectionType!=null){
				criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId ));
			if(sectionId!=null){
				// sectionId only narrows the period branch. The branch without a period ignores
				// it.
				criteria.add(Restrictions.eq("section.id", sectionId ));
			}
			
			ProjectionList projectionList= Projections.projectionList();
			projectionList.add(Projections.distinct(Projections.property("course")));
			
			Map<String, String> projections=new HashMap<>();
			
			projections.put("course.id", "courseId");
			projections.put("course.courseCode","courseCode");
			projections.put("course.courseName","courseName");
			projections.put("course.courseCodeName","courseCodeName");
			projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode","parentCourseCode");
			projections.put("parentCourse.courseName","parentCourseName");
			projections.put("parentCourse.courseCodeName","parentCourseCodeName");
			projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
			
			projections.put("batch.id", "batchId");
			
			
			if(StringUtils.isNotBlank(name)){
				Disjunction nameDisjunction=Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCodeName",name,MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			DAOUtil.createProjection(criteria, projections,projectionList);
			courseList.addAll(criteria.list());	
		}
		
		return courseList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findCourseGroupMappings(Long batchId,String courseGroupTermCode) {
		// Lists course-to-group mappings of a batch. A mapping with no group keeps null group
		// fields because of the outer join.
		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		if(courseGroupTermCode!=null){
			// The code is wrapped in % by hand, so a % or _ inside courseGroupTermCode also acts
			// as a wildcard.
			criteria.add(Restrictions.like("courseGroup.code", "%"+courseGroupTermCode+"%"));
		}
		Map<String, String> projections=new HashMap<>();
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("course.id","courseId");
		projections.put("courseGroup.groupName","courseGroupName");
		ProjectionList projectionList=Projections.projectionList();
		// course.id is projected twice, so every row carries the same value under both courseId
		// and parentCourseId.
		projectionList.add(Projections.property("course.id"), "parentCourseId");
		DAOUtil.createProjection(criteria, projections,projectionList);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findCourseGroupDetails(Long batchId, Long periodId, Long admissionId) {
		// Starts from the batch's ProgramCourseGroup rows, so byPassRule is read per batch-group
		// link while the limits come from the group itself.
		Criteria criteria=getCriteria(ProgramCourseGroup.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupAffiliation", "courseGroup.courseGroupAffiliation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupCriteria", "courseGroup.courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		// Joining the group's courses gives one row per group-course pair, with the group limits
		// repeated on each. Because the join is outer, a group with no courses still yields one
		// row with a null courseId.
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections=new HashMap<>();
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("courseGroup.minCourses","minCourses");
		projections.put("courseGroup.maxCourses","maxCourses");
		projections.put("courseGroup.optionalMaxCourses","optionalMaxCourses");
		projections.put("courseGroup.optionalMinCourses","optionalMinCourses");
		projections.put("courseGroup.maxCredits","maxCredits");
		projections.put("courseGroup.minCredits","minCredits");
		projections.put("courseGroup.minCourseEnrollment","minCourseEnrollment");
		projections.put("courseGroup.maxCourseEnrollment","maxCourseEnrollment");
		projections.put("courseGroup.groupName","groupName");
		projections.put("course.id","courseId");
		projections.put("byPassRule","byPassRule");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	
}
