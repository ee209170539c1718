package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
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

@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	
	/**
	 * Returns one map per matching parameterization row, keyed by the aliases below.
	 * allowRepeatCourses has three states. True selects Repeat enrollments, false selects Backlog,
	 * and null selects Regular or Additional ones. periodIds is applied to both subqueries and to
	 * the main query.
	 */
	@Override
	public List<Map> findAllCoursesWhichEnrolledInNonRegulerOrRegulerParameterization(Long programId, Long batchId, List<Long> periodIds, Long admissionId, Boolean allowRepeatCourses) {
		List<Map> mapList = new ArrayList<>();
		DetachedCriteria courseVariantCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		courseVariantCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		
		courseVariantCriteria.add(Restrictions.eq("admission.id", admissionId));
		courseVariantCriteria.add(Restrictions.isNull("exitDate"));
		// Both subqueries must use the same status branch. Otherwise the variant set and the
		// section set would come from different enrollments.
		if(allowRepeatCourses != null && allowRepeatCourses) {
			courseVariantCriteria.add(Restrictions.eq("enrollCourseStatus", "Repeat"));
		} else if(allowRepeatCourses != null && !allowRepeatCourses) {
			courseVariantCriteria.add(Restrictions.eq("enrollCourseStatus", "Backlog"));
		} else if(allowRepeatCourses == null) {
			courseVariantCriteria.add(Restrictions.or(Restrictions.eq("enrollCourseStatus", "Regular"), Restrictions.eq("enrollCourseStatus", "Additional")));
		}
		
		// Only the student's active section counts. Enrollments with an exit date are already
		// excluded above.
		courseVariantCriteria.add(Restrictions.eq("isCurrentSection", true));
		courseVariantCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		ProjectionList courseVariantProjection = Projections.projectionList();
		courseVariantProjection.add(Projections.property("courseVariant.id"));
		courseVariantCriteria.setProjection(courseVariantProjection);

		// Sections of the student's current enrollments in the course variants found above
		DetachedCriteria sectionIdCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		sectionIdCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		
		sectionIdCriteria.add(Restrictions.eq("admission.id", admissionId));
		sectionIdCriteria.add(Restrictions.isNull("exitDate"));
		if(allowRepeatCourses != null && allowRepeatCourses) {
			sectionIdCriteria.add(Restrictions.eq("enrollCourseStatus", "Repeat"));
		} else if(allowRepeatCourses != null && !allowRepeatCourses) {
			sectionIdCriteria.add(Restrictions.eq("enrollCourseStatus", "Backlog"));
		} else if(allowRepeatCourses == null) {
			sectionIdCriteria.add(Restrictions.or(Restrictions.eq("enrollCourseStatus", "Regular"), Restrictions.eq("enrollCourseStatus", "Additional")));
		}
		
		sectionIdCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		sectionIdCriteria.add(Restrictions.eq("isCurrentSection", true));
		// This limits sections to those the student holds in the variants found above. A section
		// is then matched together with its own variant, not with any variant in the period.
		sectionIdCriteria.add(Property.forName("courseVariant.id").in(courseVariantCriteria));
		ProjectionList sectionProjection = Projections.projectionList();
		sectionProjection.add(Projections.property("section.id"));
		sectionIdCriteria.setProjection(sectionProjection);
		
		Criteria mainCriteria = getCriteria(ProgramBatchCourseParam.class);
		mainCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		mainCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		mainCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		mainCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		mainCriteria.createAlias("section", "section", JoinType.INNER_JOIN);
		mainCriteria.createAlias("course", "course", JoinType.INNER_JOIN);
		mainCriteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		mainCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		mainCriteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		// The faculty join is left outer, so a parameterization with no faculty still appears,
		// with a null facultyName. One with several faculty appears once per faculty.
		mainCriteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		mainCriteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		// The childCourses alias exists only in repeat mode. The childCoursesId projection below
		// must keep the same condition, or it would point at an undefined alias. The join yields
		// one row per child course.
		if(allowRepeatCourses != null && allowRepeatCourses)
			mainCriteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
			
		if(programId != null) {
			mainCriteria.add(Restrictions.eq("program.id", programId));
		}
		mainCriteria.add(Restrictions.eq("batch.id", batchId));
		mainCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		// The section and variant of each row must both come from the student's own current
		// enrollments.
		mainCriteria.add(Property.forName("section.id").in(sectionIdCriteria));
		mainCriteria.add(Property.forName("courseVariant.id").in(courseVariantCriteria));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// Exclude "Transfer Credits" parameterizations
		mainCriteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false)); 
		
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseMaxMark", "courseMaxMark");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.id", "courseId");
		projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
		projections.put("parentCourse.courseCredits", "parentCourseCredits");
		projections.put("parentCourse.sectionAtComponentLevel", "parentSectionAtComponentLevel");
		projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
		
		
		projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
		projections.put("section.id", "sectionId");
		projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("section.minCapacity", "minCapacity");
		projections.put("componentType.id", "componentTypeId");
		projections.put("course.parentCourse.id", "courseId");
		
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("courseCredits", "paramCourseCredits");
		projections.put("midtermGrade", "midtermGrade");
		projections.put("whetherRegularCourse", "whetherRegularCourse");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("id", "paramId");
		projections.put("faculty.printName", "facultyName");
		if(allowRepeatCourses != null && allowRepeatCourses)
			projections.put("childCourses.id", "childCoursesId");
		DAOUtil.createProjection(mainCriteria, projections);
		// The list is a fresh copy, so callers may modify it without touching the criteria result.
		mapList.addAll(mainCriteria.list());
		return mapList;
	}
	
	/**
	 * Each null argument drops its filter. With every argument null, all parameterizations are
	 * returned.
	 */
	@Override
	public List<Long> findAllCourseVariantMappedInBatchAndPeriod(Long periodId, Long sectionId, Long courseVariantId, Long batchId, Long CourseId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(CourseId != null) {
			criteria.add(Restrictions.eq("course.id", CourseId));
		}
		return  executeCriteria(criteria);
	}
	
	/**
	 * True when at least one parameterization matches. A null argument drops its filter, so (null,
	 * null) is true whenever any row exists.
	 */
	@Override
	public Boolean checkCourseParamAlreadyExist(Long periodId, Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		List<ProgramBatchCourseParam> records = executeCriteria(criteria);
		return !records.isEmpty();
	}
	
	@Override
	public List<PeriodBasicModel> findAllCourseByProgramBatchId(Long programId, Long batchId) {
		Criteria criteria =getCriteria(ProgramCourse.class);
		criteria.createAlias("programCoursePeriod","programCoursePeriod",JoinType.INNER_JOIN);
		criteria.createAlias("programCoursePeriod.period","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","course",JoinType.INNER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.programRelatedCourse","relatedCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup","courseGroup",JoinType.LEFT_OUTER_JOIN);

		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName","periodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.nameToBePrinted", "coursePrintName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("relatedCourse.courseBySecCourseId.id", "relatedCourse");
		projections.put("courseGroup.id","courseGroupId");
		projections.put("course.sectionAtComponentLevel","hasChildCourses");
		// The order is by programPeriodSeq, not by period id, so periods follow their configured
		// sequence.
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.nameToBePrinted"));
		
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,PeriodBasicModel.class);
		return executeCriteria(criteria);

	}
	
	/**
	 * Counts the distinct (course, period) pairs among regular-course parameterizations. For
	 * example, course 7 in period 1 under two sections, plus course 7 in period 2, counts as 2.
	 * Each filter that is null, or an empty periodIds list, is skipped. whetherOptional null
	 * counts optional and mandatory courses alike.
	 */
	@Override 
	public Integer findAllCoursesForRegistration(Long programId, Long batchId, List<Long> periodIds, Boolean whetherOptional)
	{
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		ProjectionList proList = Projections.projectionList();
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		if(whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// The count is the number of grouped rows loaded into memory, not an SQL COUNT.
		return criteria.list().size();
	}
	
	@Override
	public Boolean isRegularCourse(Long periodId, Long courseVariantId)
	{
		// True only when at least one matching row has whetherRegularCourse set.
		boolean b = false;
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		List<ProgramBatchCourseParam> records = executeCriteria(criteria);
		if(records.size() > 0 ) {
			b = true;
		}
		return b;
	}

	@Override
	public List<Long> findAllCourseVariantsByFilters(Long programId, Long batchId, Long periodId, List<Long> courseId, Long sectionId, List<Long> academyLocationIds, Long componentId, Long facultyId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		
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
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// The filter reads the id of the program's academy location directly, so no extra
			// alias is created for it.
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if(courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}

		// Grouping returns each course variant id once, even when it is parameterized in several
		// sections or periods.
		criteria.setProjection(Projections.groupProperty("courseVariant.id"));
		return executeCriteria(criteria);
	}

	// Results are sorted by period id
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteriaForObeSortByPeriodId(
			Long academyLocationId, 
			Long programId, 
			Long batchId,
			Long periodId, 
			Long sectionId, 
			String name, List<Long> periodIds) {

		Criteria criteria = getCriteria();
		// Every join here is left outer. Even so, the whetherDeleted filter below drops rows with
		// no course, since a null never equals false.
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		// A course linked to several academy locations multiplies rows here. The grouping on
		// course.id below brings them back to one.
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		if(academyLocationId!=null)
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id",academyLocationId));
		if(programId!=null)
			criteria.add(Restrictions.eq("program.id",programId));
		if(batchId!=null)
			criteria.add(Restrictions.eq("batch.id",batchId));
		if(batchId!=null)
			criteria.add(Restrictions.eq("batch.id",batchId));
		if(periodId!=null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		if(sectionId!=null)
			criteria.add(Restrictions.eq("section.id",sectionId));
		if(periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));

		ProjectionList proList = Projections.projectionList();
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseCodeName", "courseCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("programBatchPeriodConfiguration.id", "secondId");
		projections.put("programBatchPeriodConfiguration.printName", "secondValue");

		// A blank or null name applies no text filter. Otherwise a row matches when the variant
		// code or the course code name contains the text, ignoring case.
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
			.add(Restrictions.ilike("courseVariant.courseVariantCode", name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCodeName", name,MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		// Sorting is by period id, not by programPeriodSeq, so the order follows id values rather
		// than the configured sequence.
		criteria.addOrder(Order.asc("programBatchPeriodConfiguration.id"));
		// Only course.id is grouped, so the result holds one row per course even when it has
		// several variants or periods.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Long> findCourseParameterByPeriod(Long periodId){
		Criteria criteria =getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		
		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  executeCriteria(criteria);
	}
}
