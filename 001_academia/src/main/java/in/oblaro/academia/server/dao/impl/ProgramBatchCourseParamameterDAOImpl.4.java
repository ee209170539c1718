package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.SectionPeriodModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * DAO that queries program batch course parameters: sections, course variants,
 * programs and course offerings.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	@Autowired
    private AcademiaHelper academiaHelper;
	
	@Override
	public Map<Long,Float> findCompletedCoursesOfGroup(Long batchId,Long periodId,Long admissionId,Boolean whetherMandatory) {
		Map<Long,Float> courseList = new HashMap<>();
        // The two subqueries give every course in any course group mapped to the batch, limited to
        // groups' mandatory or optional courses by whetherMandatory.
        DetachedCriteria groupSubQuery = DetachedCriteria.forClass(ProgramCourseGroup.class);
        groupSubQuery.add(Restrictions.eq("batch.id" , batchId));
        groupSubQuery.setProjection(Projections.property("courseGroup"));
        DetachedCriteria courseSubQuery = DetachedCriteria.forClass(CourseGroupsCourse.class);
        courseSubQuery.add(Restrictions.eq("whetherMandatory" , whetherMandatory));
        courseSubQuery.add(Property.forName("courseGroup.id").in(groupSubQuery));
        courseSubQuery.setProjection(Projections.property("course"));

        Criteria enrollmentCriteria = getCriteria(StudentCourseEnrollment.class);
        // Outer joins keep enrollments whose variant has no parent course; the restriction below
        // still drops those matching neither id.
        enrollmentCriteria.createAlias("courseVariant", "courseVariant" , JoinType.LEFT_OUTER_JOIN);
        enrollmentCriteria.createAlias("courseVariant.course", "course" , JoinType.LEFT_OUTER_JOIN);
        enrollmentCriteria.createAlias("course.parentCourse", "parentCourse" , JoinType.LEFT_OUTER_JOIN);
        enrollmentCriteria.add(Restrictions.eq("admission.id" , admissionId));
        enrollmentCriteria.add(Restrictions.eq("whetherCompleted" , true));
        // An enrollment qualifies when its own course or that course's parent is in the group, so
        // enrollments in child courses count toward the parent.
        enrollmentCriteria.add(Restrictions.or(Property.forName("course.id").in(courseSubQuery),Property.forName("parentCourse.id").in(courseSubQuery)));
        ProjectionList  projectionList = Projections.projectionList();
        // Grouping on course.id folds repeated completed enrollments of one student in the same
        // course into one row.
        projectionList.add(Projections.groupProperty("course.id"));
        projectionList.add(Projections.countDistinct("course.id"),"count");
        Map<String, String> projections = new HashMap<>();
        projections.put("course.id", "courseId");
        projections.put("course.courseCredits", "credits");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourse.courseCredits", "parentCourseCredits");
        DAOUtil.createProjection(enrollmentCriteria, projections, projectionList);
        List<Map> mapList = enrollmentCriteria.list();
        for(Map map : mapList) {
        	// A row with a parent course is keyed by the parent's id and carries the parent's
        	// credits, so completed child courses under one parent count once. For example,
        	// completed children 11 and 12 under parent 10 give the single entry 10 with the
        	// parent's credits. The first row seen for a key is kept.
        	if(map.get("parentCourseId") != null && null == courseList.get(map.get("parentCourseId"))) {
        		courseList.put((Long) map.get("parentCourseId"),(Float)map.get("parentCourseCredits"));
        	}else if(map.get("parentCourseId") == null && null == courseList.get(map.get("courseId"))){
        		courseList.put((Long)map.get("courseId"),(Float)map.get("credits"));
        	}
        }
        return courseList;
        
    }
	
	@Override
	public List<Map> findAllProgramBatchCourseDetailsForAbsentees(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// The period restriction below keeps only rows that have a period, even though the join is
		// an outer join.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		// Sorting by section id keeps the rows of each section together. There is one row per
		// parameter, so a section can appear more than once.
		criteria.addOrder(Order.asc("section.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}
	
	@Override
	public List<Map> findAllCoursesMappedToProgram(Long batchId, List<Long> idList, String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// When both batchId and idList are given, both restrictions apply together.
		if (idList != null && idList.size()!=0) {
			criteria.add(Restrictions.in("batch.id", idList));
		}
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on course.id keeps one row per course even when it is offered in several
		// periods or sections.
		projectionList.add(Projections.groupProperty("course.id"),"courseId");
		Map<String, String>  projections = new HashMap<>();
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.courseName","courseName");
		projections.put("course.courseCode","courseCode");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("programBatchPeriodConfiguration.isCurrentPeriodOfProgram","currentPeriod");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq","periodSeq");
		projections.put("programBatchPeriodConfiguration.id","periodId");
		projections.put("batch.id","batchId");
		// A null qry skips the text filter. Otherwise the text may appear anywhere,
		// case-insensitively, in the course's or its parent's name or code.
		if(qry !=  null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("parentCourse.courseName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("parentCourse.courseCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findBySection(Long sectionId) {
		Criteria criteria = getCriteria();
		// Inner joins drop parameter rows that have no section, no course variant, or a variant
		// without a course.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("section.id", sectionId));
		// Ordering by id keeps the list stable across calls.
		criteria.addOrder(Order.asc("id"));
		return criteria.list();
	}
	
	@Override
	public List<ProgramBatchCourseParam> findCoursesForEnrollment(Long sectionId, Set<Long> courses, Boolean onlyMandatory, Boolean onlyPBS) {		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The parent course alias and the course filter apply only for a non-empty set. A null or
		// empty set leaves course ids unfiltered. A match on the course or on its parent both
		// count.
		if(courses!=null && courses.size() != 0) {
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.in("course.id", courses), Restrictions.in("parentCourse.id", courses)));
		}
		// This join has no join type, so it is inner and only rows with a period configuration
		// remain, which the current-period filter needs anyway.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
		// A null flag counts as false here, so the filter applies only when the flag is TRUE.
		if (Boolean.TRUE.equals(onlyPBS))
			criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		
		if (Boolean.TRUE.equals(onlyMandatory))
			criteria.add(Restrictions.eq("whetherOptional", false));
				
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> duplicateCheck(Long courseId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("course.id", courseId));
		// A null periodId checks for duplicates across all periods of the section.
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllByBatchId(Long batchId,String orderBy) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// Only "asc" or "desc", in any case, sets an order. Any other value, including null,
		// returns rows in database order.
		if(orderBy != null && orderBy.equalsIgnoreCase("asc")) {
			criteria.addOrder(Order.asc("id"));
		}else if(orderBy != null && orderBy.equalsIgnoreCase("desc")) {
			criteria.addOrder(Order.desc("id"));
		}
		criteria.add(Restrictions.eq("batch.id", batchId));	
		return  criteria.list();
	}
	
	@Override
	public List<ProgramBatchCourseParam> findSectionsByVariants(List<Long> courseVariantIdList, Boolean wheatherSchool) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no variant filter, so every parameter row matches unless
		// the school filter narrows it.
		if(courseVariantIdList != null && courseVariantIdList.size() != 0){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}
		// A null flag is treated as false, so rows from every academy location are returned.
		if(wheatherSchool != null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findSectionModelByVariantIds(List<Long> courseVariantIds, Boolean wheatherSchool) {
		Criteria criteria = getCriteria();
		// These are inner joins, so only rows that have both a section and a variant are returned.
		criteria.createAlias("section", "section");
		criteria.createAlias("courseVariant", "courseVariant");
		if(courseVariantIds != null && !courseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(wheatherSchool != null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		projections.put("section.alternateName", "code");
		ProjectionList proList = Projections.projectionList();
		// Grouping on section.id returns each section once even when several of the given variants
		// share it.
		proList.add(Projections.groupProperty("section.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getSectionList(Long variantId) {
		Criteria paramCriteria = getCriteria(ProgramBatchCourseParam.class);
		paramCriteria.add(Restrictions.eq("courseVariant.id",variantId));
		// uniqueResult throws when more than one parameter row has this variant. No row gives an
		// empty list rather than null.
		ProgramBatchCourseParam param = (ProgramBatchCourseParam) paramCriteria.uniqueResult();
		if (param == null){
			return new ArrayList<>();
		}
		
		ProgramBatchPeriodConfiguration period = param.getProgramBatchPeriodConfiguration();
		CourseVariant courseVariant = param.getCourseVariant();
		// A parameter row found by variant id is expected to have a variant, period and section;
		// the getters below dereference them without checks.
		Course course = courseVariant.getCourse();
	
		Criteria sectionCriteria = getCriteria();
		sectionCriteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		sectionCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The query takes the other sections offering the same course in the same period, leaving
		// out the section of the given variant.
		sectionCriteria.add(Restrictions.eq("course.id", course.getId()));
		sectionCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", period.getId()));
		sectionCriteria.add(Restrictions.ne("section.id", param.getSection().getId()));
		Map<String,String> projections = new HashMap<>();
		projections.put("section.id","sectionId");
		projections.put("section.sectionCode","sectionCode");
		projections.put("courseVariant.id","courseVariantId");
		DAOUtil.createProjection(sectionCriteria,projections);
		return  sectionCriteria.list();
	}

	@Override
	public List<SectionPeriodModel> findSectionPeriodByVourseIds(List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.id"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		criteria.add(Restrictions.in("course.id",courseIds));
		criteria.setProjection(proList);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, SectionPeriodModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllProgramsByCourseVariantIds(List<Long> courseVariantIds,String name) {
		Criteria criteria =  getCriteria(ProgramBatchCourseParam.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		projections.put("program.id","id");
		projections.put("program.programName","value");
		projections.put("program.programCode","code");
		criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
		// Programs are sorted by their sequence, and programs with the same sequence are sorted by
		// name.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		Disjunction disjunction = Restrictions.disjunction();
		// Neither a null name nor an empty name adds a text filter.
		if (name != null && !name.equalsIgnoreCase("")){
			disjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE)).
					add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE));
					criteria.add(disjunction);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> checkCourseOfferdInOtherPeriod(List<Long> courseIds,Long batchId,Long programPeriodNameId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		// With a period id, only non-repeatable courses offered in a period other than that one
		// are returned. Without it, every offering in the batch matches.
		if (programPeriodNameId != null)
		criteria.add(Restrictions.eq("course.whetherRepeatable",false));
		if (batchId != null)
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (programPeriodNameId != null)
		criteria.add(Restrictions.ne("programBatchPeriodConfiguration.id", programPeriodNameId));
		// A course counts as offered when its own id or its parent's id is in courseIds.
		criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds) , Restrictions.in("course.parentCourse.id",courseIds)));
		return criteria.list();
	}

	@Override
	public List<Map> checkOfferingsOfCourseAfterDate(Course course) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component","component",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType","componentType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id",course.getId()));
		// Only periods that start strictly after the current time count. The program is reached
		// through the period's batch, not through the parameter's batch.
		criteria.add(Restrictions.gt("programBatchPeriodConfiguration.programPeriodStart",new Date()));
		// Results are limited to the academy location of the logged-in user.
		criteria.add(Restrictions.eq("program.academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("course.courseCode","courseCode");
		projections.put("course.courseName","courseName");
		projections.put("course.courseCredits","courseCredits");
		projections.put("course.courseMaxMark","courseMaxMark");
		projections.put("course.assignSectionType","sectionType");
		projections.put("course.id","courseId");
        projections.put("course.sectionAtComponentLevel","sectionAtComponentLevel");
		projections.put("parentCourse.id","parentCourseId");
		projections.put("parentCourse.courseCode","parentCourseCode");
		projections.put("parentCourse.courseName","parentCourseName");
		projections.put("parentCourse.whetherCourseExemption","parentWhetherCourseExemptionPossible");
		projections.put("parentCourse.courseCredits","parentCourseCredits");
		projections.put("parentCourse.sectionAtComponentLevel","parentSectionAtComponentLevel");
		projections.put("course.whetherCourseExemption","whetherCourseExemptionPossible");
		projections.put("section.studentCourseEnrollmentCriteria","studentCourseEnrollmentCriteria");
		projections.put("section.id","sectionId");
		projections.put("section.maxCapacity","maxCapacity");
		projections.put("section.minCapacity","minCapacity");
		projections.put("componentType.id","componentTypeId");
		projections.put("course.parentCourse.id","courseId");
		projections.put("courseCredits","paramCourseCredits");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	
	
}
