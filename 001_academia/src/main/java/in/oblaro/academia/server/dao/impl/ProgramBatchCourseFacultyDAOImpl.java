/*
 * Reads faculty assignments, the rows that link one course parameterization (program, batch,
 * period, section, course and course variant) to a main staff member and an optional alternate.
 * Most methods build a Hibernate Criteria rooted at the assignment, join the related entities
 * under short aliases, and add a restriction only for each filter that is non-null or, for lists,
 * non-empty. Each then projects chosen columns, either as alias-keyed maps through
 * DAOUtil.createProjection or into a model class through DAOUtil.transformResultListToBeanClass. A
 * few methods start from Staff or ProgramBatchCourseParam instead, or run native SQL or stored
 * procedures. No state is kept between calls; the injected integration properties are read only to
 * pick a stored procedure.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanExportReportModel;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSBlackBoardCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSCanvasCourseFacultyMappingModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDesignationIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourseAvailabilityCourseModel;
import in.oblaro.academia.server.model.SUCourseVarinatDesignationEventModel;
import in.oblaro.academia.server.msteams.Attendee;
import in.oblaro.academia.server.schedular.job.CanvasIntegrationProperties;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository for ProgramBatchCourseFaculty, keyed by Long ids. The generic base class
 * supplies getCriteria, executeCriteria, the current session and the SQL query helpers used below.
 */
@Repository("programBatchCourseFacultyDAO")
public class ProgramBatchCourseFacultyDAOImpl extends GenericDAOImpl<ProgramBatchCourseFaculty, Long> implements ProgramBatchCourseFacultyDAO{

	@Autowired
	private AcademiaHelper academiaHelper;
	
	private static final String PERIOD_ID = "periodId";
	/**
	 * Read only by the integration mapping method near the end, whose configured client name
	 * decides which stored procedure runs, or whether none runs.
	 */
	@Autowired
	public CanvasIntegrationProperties canvasIntegrationProperties;
	/**
	 * Client names that the configured client value is compared against, ignoring case. Any other
	 * value makes the mapping method return an empty list.
	 */
	private static final String BRITTS = "Britts";
	private static final String STRING_THEORY = "String Theory";
	/**
	 * Hands the entity class to the generic base so that base criteria and lookups target the
	 * assignment table.
	 */
	public ProgramBatchCourseFacultyDAOImpl() {
		super(ProgramBatchCourseFaculty.class);
	}
	
	/**
	 * Lists assignments with their main and alternate faculty, filtered by any mix of section,
	 * course, variant, period, intake year, term and location. Every join is a left outer join, so
	 * an assignment is not lost just because, say, its section is unset. Rows are ordered by the
	 * main faculty's print name, and each row is a map whose keys are the aliases set below.
	 */
	@Override
	public List<Map> findAllFacultiesByPeriodId(Long sectionId, Long courseId, Long periodId, Long facultyId, String codeOrName, List<Long> academyLocationIdList,Boolean isAlternativeFaculty,Long courseVariantId, Long intakeYearId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The location filter is added only when a location list is given. An empty list
		// means no location filter.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Besides matching the main faculty id, this branch requires the left-joined alternate
		// faculty to have whetherFaculty true. For an assignment with no alternate, that column is
		// null, the equality is not true, and the row is excluded.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
			criteria.add(Restrictions.eq("alternateFacultyId.whetherFaculty", true));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Always applied. Only assignments whose main staff member is flagged as faculty are
		// returned, whatever other filters are set.
		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyId.printName"));
		// The search text matches the chosen faculty's code or print name anywhere in the value.
		// For example, "ab" becomes LIKE '%ab%' on either column. The single-item conjunction and
		// disjunction simply wrap one condition each, so the effect is code OR printName. The flag
		// decides whether the alternate or the main faculty is searched.
		if(codeOrName != null && !codeOrName.isEmpty()) {
			if(isAlternativeFaculty != null && isAlternativeFaculty) {
					criteria.add(Restrictions.or(
							Restrictions.conjunction()
								.add(Restrictions.like("alternateFacultyId.code", codeOrName, MatchMode.ANYWHERE)),
							Restrictions.disjunction()
								.add(Restrictions.like("alternateFacultyId.printName", codeOrName, MatchMode.ANYWHERE))));

			}else {
					criteria.add(Restrictions.or(
							Restrictions.conjunction()
								.add(Restrictions.like("facultyId.code", codeOrName, MatchMode.ANYWHERE)),
							Restrictions.disjunction()
								.add(Restrictions.like("facultyId.printName", codeOrName, MatchMode.ANYWHERE))));			
			}
		}
		// Property paths map to result keys. The assignment id is returned next to both staff
		// members' id, print name and code, so callers can tell main from alternate by key.
		Map projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		//property,alias
		projections.put("facultyId.id", "facultyId");	
		projections.put("facultyId.printName", "facultyPrintName");	
		projections.put("facultyId.code", "facultyCode");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("alternateFacultyId.printName", "alternateFacultyPrintName");	
		projections.put("alternateFacultyId.code", "alternateFacultyCode");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the faculty rows for one course parameterization, including both staff members' ids,
	 * codes and names, the main faculty's email and the alternateFacultyAssignment value. The
	 * query builds no explicit ORDER BY.
	 */
	@Override
	public List<Map> findAllFacultiesByProgBatchCourseParam(DataListCriteria dataListCriteria,
			Long progBatchCourseParamId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchCourseParam.id",progBatchCourseParamId));
		
		Map projections = DAOUtil.getProjectionInstance();
		
		projections.put("facultyId.code", "facultyCode");
		projections.put("alternateFacultyId.code", "alternatFacultyCode");
		projections.put("programBatchCourseParam.id", "programBatchCourseParamId");
		projections.put("alternateFacultyAssignment", "alternateFacultyAssignment");	
		
		projections.put("facultyId.id", "facultyId");
		projections.put("id", "id");		
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("facultyId.printName", "facultyName");
		projections.put("facultyId.emailId", "facultyEmailId");
		projections.put("alternateFacultyId.printName", "alternatfacultyName");
		// A row is kept when either the main or the alternate staff member is flagged as faculty.
		// An assignment whose only faculty-flagged person is the alternate still appears.
		criteria.add(Restrictions.or(Restrictions.eq("facultyId.whetherFaculty",true),Restrictions.eq("alternateFacultyId.whetherFaculty",true)));
		DAOUtil.createProjection(criteria, projections);
		// Paging and sorting from dataListCriteria are applied only when it is given. A null
		// criteria returns every matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();  
	}

	/**
	 * Returns one row per distinct main faculty teaching a course in a period, optionally narrowed
	 * by component and search text. Results are ordered by print name, with keys id, code and
	 * printName.
	 */
	@Override
	public List<Map> findAllFacultiesByCourseAndPeriodId(Long componentId, Long periodId, Long courseId,
			String codeOrName) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		// The wildcards are added by hand, so the effect matches MatchMode.ANYWHERE. A '%' or '_'
		// inside the search text also acts as a LIKE wildcard.
		if(codeOrName != null && !codeOrName.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction()
						.add(Restrictions.like("facultyId.code", "%"+codeOrName+"%")),
					Restrictions.disjunction()
						.add(Restrictions.like("facultyId.printName", "%"+codeOrName+"%"))));
			}
		if (componentId != null ) {
			criteria.add(Restrictions.eq("component.id", componentId));
		}
		if (periodId != null ) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		// A courseId matches the course itself or any course whose parent is that course. Faculty
		// of a parent course's component courses are therefore included.
		if (courseId != null) {
		criteria.add(Restrictions.or(
					Property.forName("course.id").eq(courseId),
					Property.forName("course.parentCourse.id").eq(courseId)
					));	
		}
		
		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.addOrder(Order.asc("facultyId.printName"));

		// The distinct projection on the faculty id is passed together with the map, which asks
		// for a faculty who teaches several matching courses to come out once.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(
				Projections.property("facultyId.id")),"id");
		
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("facultyId.id", "id");
		projections.put("facultyId.code", "code");
		projections.put("facultyId.printName", "printName");
		
		DAOUtil.createProjection(criteria, projections,projectionList);
		return criteria.list();
	}

	/**
	 * Lists main faculty for a course variant and optional section, with the variant code and the
	 * alternate faculty. Results are grouped by main faculty id and ordered by print name.
	 */
	@Override
	public List<Map> findAllFacultiesByCourseVariantId(String codeOrName, Long courseVariantId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		// No join type is given for these aliases, so Hibernate uses inner joins. An assignment
		// without a parameterization, variant or main faculty cannot appear; only the alternate is
		// left-joined.
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam");
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant");
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId");
		
		if(codeOrName != null && !codeOrName.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction()
						.add(Restrictions.like("facultyId.code", "%"+codeOrName+"%")),
					Restrictions.disjunction()
						.add(Restrictions.like("facultyId.printName", "%"+codeOrName+"%"))));
			}
		if (courseVariantId != null ) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null ) {
			criteria.add(Restrictions.eq("programBatchCourseParam.section.id", sectionId));
		}
		
		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.addOrder(Order.asc("facultyId.printName"));

		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("facultyId.id", "id");
		projections.put("facultyId.code", "code");
		projections.put("facultyId.printName", "nameToBePrinted");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("alternateFacultyId.printName", "alternatfacultyName");
		
		// The GROUP BY on the main faculty id collapses several assignments of one faculty. The
		// variant code and alternate shown for that faculty then come from one of the grouped
		// rows.
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("facultyId.id"));	
		DAOUtil.createProjection(criteria, projections,proList);
		return criteria.list();
	}

	/**
	 * Lists faculty for a course or component, section and variant, with the variant id in each
	 * row. Results are ordered by print name and filtered optionally by faculty id and a name
	 * search.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findAllFaculties(Long courseId, Long componentId, Long sectionId,
			Long courseVariantId, List<Long> couseVariantIds,String name,Long facultyId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
		// When a component is given, courseId is read as the parent course: rows must belong to a
		// child course of that parent that sits in the component. Without a component, courseId
		// matches the parameterization's own course.
		if (componentId != null) {
			criteria.createAlias("programBatchCourseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("parentCourse.id", courseId));
			criteria.add(Restrictions.eq("course.component.id", componentId));
		} else if (courseId != null){
			criteria.add(Restrictions.eq("programBatchCourseParam.course.id", courseId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("programBatchCourseParam.section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("programBatchCourseParam.courseVariant.id", courseVariantId));
		}
		// Both the single variant and the variant list may be given. Both conditions are then
		// ANDed, so the single id must also be in the list.
		if (couseVariantIds != null && !couseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchCourseParam.courseVariant.id", couseVariantIds));
		}
		if(facultyId!=null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		// The name is matched case-insensitively anywhere in the faculty print name. A blank or
		// whitespace-only name adds no filter, because StringUtils.isNotBlank is false for it.
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("faculty.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("faculty.printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("faculty.printName"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("faculty.id")), "facultyId");
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("faculty.printName", "facultyName");
		projections.put("programBatchCourseParam.courseVariant.id","courseVariantId");
		projectionList.add(Projections.groupProperty("facultyId.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);	
		return criteria.list();
	}

	/**
	 * Lists faculty for a course or component, section and variant. Each row has the main and
	 * alternate faculty, variant id and code, course code and section code, ordered by main
	 * faculty name.
	 */
	@Override
	public List<Map> findFaculties(Long courseId, Long componentId, Long sectionId, Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		// The variant alias uses an inner join, unlike the others, so assignments whose
		// parameterization has no variant are left out.
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant");

		// Same rule as findAllFaculties: a component turns courseId into the parent course id, and
		// otherwise courseId matches the course directly.
		if (componentId != null) {
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("parentCourse.id", courseId));
			criteria.add(Restrictions.eq("course.component.id", componentId));
		} else if (courseId != null){
			criteria.add(Restrictions.eq("programBatchCourseParam.course.id", courseId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("programBatchCourseParam.section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.addOrder(Order.asc("faculty.printName"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("faculty.id")), "facultyId");
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("faculty.printName", "facultyName");
		projections.put("alternateFaculty.id", "alternateFacultyId");
		projections.put("alternateFaculty.printName", "alternateFacultyName");
		projections.put("courseVariant.id", "variantId");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("section.sectionCode", "sectionCode");

		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}
	
	/**
	 * Returns full assignment entities for a set of parameterization ids.
	 */
	@Override
	public List<ProgramBatchCourseFaculty> findAllFacultiesByProgBatchCouseParamId(List<Long> programBatchCourseParamIds, String orderBy) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchCourseParam.id", programBatchCourseParamIds));
		// Ordering by parameterization id is applied only for "asc" or "desc", in any letter case.
		// Null or any other value leaves the order to the database.
		if(orderBy != null && orderBy.equalsIgnoreCase("asc")) {
			criteria.addOrder(org.hibernate.criterion.Order.asc("programBatchCourseParam.id"));
		}else if(orderBy != null && orderBy.equalsIgnoreCase("desc")) {
			criteria.addOrder(org.hibernate.criterion.Order.desc("programBatchCourseParam.id"));
		}
		return criteria.list();
	}

	/**
	 * Returns the active course variants a staff member teaches, as main or alternate faculty.
	 * Each CourseVariant bean carries its course, id, code and description, one per variant,
	 * ordered by variant code.
	 */
	@Override
	public List<CourseVariant> findFacultyCourseVariants(Long facultyId, Long courseId, Long evaluationPlanId, Long courseVariantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The evaluation plan filter needs a join to the variant's evaluation-type courses. That
		// join is created only when the filter is used, so it does not multiply rows otherwise.
		if(evaluationPlanId != null) {
			criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationTypeCourses.evaluationPlan.id", evaluationPlanId));
		}
		// These paths use the association ids directly, with no alias, so no join to staff is
		// needed. A variant matches when the person is either the main or the alternate faculty.
		criteria.add(Restrictions.or(
				Restrictions.eq("facultyId.id", facultyId),
				Restrictions.eq("alternateFacultyId.id", facultyId)
			));
		// Variants whose status is exactly "Completed" are left out. A variant with a null status
		// is also not returned, because SQL <> is not true for null.
		criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("courseVariant.course", "course");
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
		// A courseId matches the variant's course or that course's parent, so child-course
		// variants of a parent are included.
		if(courseId != null) {
			criteria.add(Restrictions.or(
					Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)
					));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("courseVariant.courseVariantCode"));
		
		// Grouping by variant id turns several assignments of one variant, for example in
		// different sections, into a single bean.
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));	
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList, CourseVariant.class);		
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct main faculty for program, batch, period, section, variant and faculty
	 * filters. Each map has the faculty id, code, name, variant id and code, and the alternate
	 * faculty id.
	 */
	@Override
	public List<Map> findFacultiesByCriteria(Long programId, Long batchId, Long periodId, Long sectionId, Long courseVariantId, Long facultyId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		// Batch and program are reached through the parameterization's own batch here, not through
		// the period's batch as in the period-based methods above.
		criteria.createAlias("courseParam.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant");
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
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
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("facultyId.id")),
				"facultyId");
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("facultyId.id", "id");
		projections.put("facultyId.code", "code");
		projections.put("facultyId.printName", "printName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode"); 
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the assignment entities of a faculty's courses, filtered by program, batch, section,
	 * period, location, term and a course search. It can be limited to parent courses only.
	 */
	@Override
	public List<ProgramBatchCourseFaculty> findFacultyCourses(Long facultyId, String qry, Boolean reqOnlyParent,
			Long programId, Long batchId, Long sectionId, Long periodId,Long academyLocationId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		// All of these aliases except parent course, alternate faculty and academic term are inner
		// joins. Assignments lacking a section, batch, period, program or course are never
		// returned.
		criteria.createAlias("programBatchCourseParam", "courseParam");
		criteria.createAlias("courseParam.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId");
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.section", "section");
		criteria.createAlias("courseParam.batch", "batch");
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);

		// This order comes first and the course code-name order added at the end comes second.
		// Rows are sorted by variant code, and ties are broken by course code name.
		criteria.addOrder(org.hibernate.criterion.Order.asc("courseVariant.courseVariantCode"));
		// With reqOnlyParent true, only courses that have no parent course are kept. Because
		// parentCourse is left-joined, such rows have a null parent id.
		if(reqOnlyParent != null && reqOnlyParent) {
			criteria.add(Restrictions.isNull("parentCourse.id"));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// A term matches when the section has that term, or when the period has it. For example, a
		// section with no term but a period in term 3 matches academicTermId 3.
		if (academicTermId != null) {
			criteria.add(Restrictions.or(
					Restrictions.and(Restrictions.isNotNull("academicTerm.id"),
							Restrictions.eq("academicTerm.id",academicTermId)	),
					Restrictions.eq("period.academicTerm.id",academicTermId)		
					));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		// The faculty may be the main or the alternate person on the assignment. The main staff
		// member must still be flagged as faculty.
		if(facultyId!=null) {
			criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyId.id", facultyId))
			.add(Restrictions.eq("alternateFacultyId.id", facultyId));
			criteria.add(nameDisjunction);
		}
		// The query text is matched case-insensitively anywhere in the variant code or the course
		// code name.
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", qry, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCodeName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("course.courseCodeName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns assignments of one variant that have a main faculty set, as beans filled with only
	 * the facultyId association. Other fields of the beans are left unset.
	 */
	@Override
	public List<ProgramBatchCourseFaculty> findFacultiesByCourseVariantId(Long courseVariantId) {
			Criteria criteria = getCriteria();
			criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			criteria.add(Restrictions.isNotNull("facultyId"));
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("facultyId", "facultyId");
			DAOUtil.transformResultListToBeanClass(criteria, projections,ProgramBatchCourseFaculty.class);
			return executeCriteria(criteria);
		
	}

	/**
	 * Returns one map per assignment that matches the filters, with program, batch, period,
	 * section, component, course, variant and faculty ids and display names. All joins are left
	 * outer joins, so missing parts come back as null values.
	 */
	@Override
	public List<Map> getFacultyProgramCourse(Long programId, Long batchId, Long periodId, Long sectionId, Long courseVariantId, Long courseId, Long facultyId, Long alternateFacultyId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if(alternateFacultyId != null) {
			criteria.add(Restrictions.eq("alternateFacultyId.id", alternateFacultyId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// The projection list stays empty. Every column comes from the map, in insertion order
		// since it is a LinkedHashMap.
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("courseParam.id", "progBatchCourseParamId");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");  
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.id", "sectionId");
		projections.put("component.componentDesc", "componentDesc");  
		projections.put("component.id", "componentId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.id", "courseId");
		
		projections.put("facultyId.id", "facultyId");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("facultyId.code", "facultycode");
		projections.put("facultyId.printName", "facultyprintName");
		projections.put("courseVariant.id", "courseVariantId");
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the same keys as getFacultyProgramCourse, but it starts from the parameterization
	 * instead of the assignment.
	 */
	@Override
	public List<Map> getParameterizationDetailsByCriteria(Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseVariantId, Long courseId, Long facultyId, Long alternateFacultyId) {
		
		// Because assignments are left-joined from the parameterization, a parameterization with
		// no faculty still yields a row with null faculty keys, unless a faculty filter is given.
		// A parameterization with two assignments yields two rows.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFaculty.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFaculty.alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if(alternateFacultyId != null) {
			criteria.add(Restrictions.eq("alternateFacultyId.id", alternateFacultyId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("id", "progBatchCourseParamId");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");  
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.id", "sectionId");
		projections.put("component.componentDesc", "componentDesc");  
		projections.put("component.id", "componentId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.id", "courseId");
		
		projections.put("facultyId.id", "facultyId");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("facultyId.code", "facultycode");
		projections.put("facultyId.printName", "facultyprintName");
		projections.put("courseVariant.id", "courseVariantId");
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the main faculty of one parameterization as NameValueModel beans: id, code, print
	 * name as value, and the alternate's print name as secondValue. The beans are ordered by name.
	 */
	@Override
	public List<NameValueModel> findFacultiesParameterId(Long programBatchCourseParamId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("facultyId", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateStaff", JoinType.LEFT_OUTER_JOIN);
		// A null parameterization id adds no filter, so faculty of every assignment are returned,
		// grouped by staff.
		if (programBatchCourseParamId != null) {
			criteria.add(Restrictions.eq("programBatchCourseParam.id", programBatchCourseParamId));
		}
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("staff.id", "id");
		projections.put("staff.code", "code");
		projections.put("staff.printName", "value");
		projections.put("alternateStaff.printName", "secondValue");
		criteria.addOrder(org.hibernate.criterion.Order.asc("staff.printName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by main staff id gives one bean per faculty. If that faculty has different
		// alternates across the grouped rows, only one alternate name is shown.
		proList.add(Projections.groupProperty("staff.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Returns active main faculty for a variant in a period, and optionally a section, as id, code
	 * and name beans, one per faculty and ordered by name.
	 */
	@Override
	public List<NameValueModel> findFacultiesForMarksheetByCourseVariantId(Long courseVariantId, Long periodId,
			Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyId", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		// Unlike sectionId, the variant and period conditions are always added. A null value is
		// compared with SQL equality and matches no row.
		criteria.add(Restrictions.eq("courseParam.courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("courseParam.programBatchPeriodConfiguration.id", periodId));
		if(sectionId != null) {
			criteria.add(Restrictions.eq("courseParam.section.id", sectionId));
		}
		// Only staff whose status is true are listed.
		criteria.add(Restrictions.eq("staff.status", true));
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("staff.id", "id");
		projections.put("staff.code", "code");
		projections.put("staff.printName", "value");
		criteria.addOrder(org.hibernate.criterion.Order.asc("staff.printName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("staff.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the assignment entities of a variant, narrowed to one parameterization when its id
	 * is given.
	 */
	@Override
	public List<ProgramBatchCourseFaculty> findfacultyByVariantAndParamId(Long courseVariantId,Long programBatchCourseParamId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		
		criteria.createAlias("facultyId", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (programBatchCourseParamId != null) {
			criteria.add(Restrictions.eq("courseParam.id", programBatchCourseParamId));
		}
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		return executeCriteria(criteria);
	}

	/**
	 * Returns one map per matching assignment with section id and code and the main faculty id and
	 * name. No whetherFaculty check is made here, and there is no grouping or ordering.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findSectionFacultyByCourse(Long courseId, Long variantId, Long sectionId) {
		
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.section", "section", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("facultyId.printName", "facultyName"); 
		projections.put("facultyId.id", "facultyId");
		if(courseId != null) {
			criteria.add(Restrictions.eq("param.course.id", courseId));
		}
		if(variantId != null) {
			criteria.add(Restrictions.eq("param.courseVariant.id", variantId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("param.section.id", sectionId));
		}
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns faculty-id and variant-id pairs. A null or empty list skips its filter, so calling
	 * with both empty returns every assignment.
	 */
	@Override
	public List<Map> getFacultyCourses(List<Long> facultyIds, List<Long> courseVariantIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if(facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("facultyId.id", facultyIds));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("facultyId.id", "facultyId");
		projections.put("courseVariant.id", "courseVariantId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Returns section, period, variant, course and both faculty ids and names for each matching
	 * assignment. It can be filtered by lists of periods, variants and sections, one faculty and a
	 * term.
	 */
	@Override
	public List<Map<String, Object>> findFacultyByCVAndPeriod(List<Long> periodIds,List<Long> courseVariantIds, List<Long> sectionIds, Long facultyId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		// Parameterization and main faculty are inner joins, so assignments without a main faculty
		// are not returned. The alternate is optional.
		criteria.createAlias("programBatchCourseParam", "param");
		criteria.createAlias("facultyId", "staff");
		criteria.createAlias("alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("param.section.id", "sectionId");
		projections.put("staff.printName", "facultyName"); 
		projections.put("staff.id", "facultyId");
		projections.put("alternateFaculty.printName", "alternativeFacultyName");
		projections.put("alternateFaculty.id", "alternateFacultyId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.course.id","courseId");
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("param.section.id", sectionIds));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("staff.id", facultyId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one bean per assignment in the given parameterizations. The id is the
	 * parameterization id, value is the main faculty name, secondValue is the alternate name and
	 * longValue is the variant id.
	 */
	@Override
	public List<NameValueModel> findFacultiesParameterId(Set<Long> programBatchCourseParamIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("facultyId", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateStaff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		// An empty or null set adds no filter, so assignments of every parameterization are
		// returned.
		if (programBatchCourseParamIds != null && !programBatchCourseParamIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchCourseParam.id", programBatchCourseParamIds));
		}
		// Because staff is left-joined, this check is what drops assignments with no main faculty.
		criteria.add(Restrictions.isNotNull("staff.id"));
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("programBatchCourseParam.id", "id");
		projections.put("staff.printName", "value");
		projections.put("alternateStaff.printName", "secondValue");
		projections.put("courseVariant.id", "longValue");
		criteria.addOrder(org.hibernate.criterion.Order.asc("staff.printName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Supplies grid rows: one map per assignment with program, batch, period and term names,
	 * course and parent course, variant, section, component credit and type, parameterization
	 * credits, and both faculty.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> getFacultyProgramCourseGridData(List<Long> programIds, Long batchId, Long periodId, Long sectionId,
			Long courseVariantId, Long courseId, Long facultyId, Long alternateFacultyId, Long academyLocationId,
			DataListCriteria dataListCriteria, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("courseParam.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		// The term is taken from the assignment's period. academicTermId therefore filters on the
		// period's term, not on a section term.
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if (alternateFacultyId != null) {
			criteria.add(Restrictions.eq("alternateFacultyId.id", alternateFacultyId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.printName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("facultyId.id", "facultyId");
		projections.put("facultyId.code", "facultycode");
		projections.put("facultyId.printName", "facultyprintName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("alternateFacultyId.printName", "alternateFacultyprintName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseParam.courseCredits", "credits");
		projections.put("component.componentCredit", "componentCredit");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("componentType.componentType", "componentType");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Builds export rows of course, variant, location, evaluation plan type and number, and a
	 * faculty name, one per course variant.
	 */
	@Override
	public List<EvaluationPlanExportReportModel> findAllAcademicEvaluationPlanExportReport(Long academicTermId, Long academyLocationId,List<Long> academyLocationIds,Long courseId,Long evaluationPlanId,Long courseVariantId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// This is a right outer join on the variant's evaluation-type courses, the only one in
		// this class. Rows are driven by the evaluation-type course side.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		// The single location filters the location alias and the list filters
		// courseVariant.academyLocation.id. These are the same join, so both conditions must hold
		// when both are given.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
		}
		
	
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.courseCodeName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("evaluationPlan.evaluationPlanType","evaluationAcademicType");
		projections.put("evaluationPlan.evaluationPlanNumber","assessmentSchemeName");
		projections.put("facultyId.printName","facultyName");
		
		// Rows are sorted by location display name, then course name, then variant code, though
		// the row shows the course code name.
		criteria.addOrder(org.hibernate.criterion.Order.asc("academyLocation.displayName"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("course.courseName"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("courseVariant.courseVariantCode"));
		// Grouping by variant id gives one row per variant. When a variant has several faculty,
		// only one faculty name is kept.
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));	
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList, EvaluationPlanExportReportModel.class);		
		return executeCriteria(criteria);
	
	}
	
	/**
	 * Returns distinct main faculty as id, code and name beans, ordered by name, for location,
	 * program, batch, period, section, term, course and name filters.
	 */
	@Override
	public List<NameValueModel> getMappedFaculties(Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long sectionId, Long academicTermId,Long courseId, String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		// Every join here is inner, so only assignments with a parameterization, period, batch,
		// program and main faculty are counted.
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.INNER_JOIN);
		
		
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
			criteria.add(Restrictions.eq("courseParam.section.id", sectionId));
		}
		
		if(courseId != null) {
			criteria.add(Restrictions.eq("courseParam.course.id", courseId));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		// The name is matched anywhere in the faculty code or print name. Case handling follows
		// the database collation, since plain LIKE is used.
		if(name != null && !name.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction()
						.add(Restrictions.like("facultyId.code", name, MatchMode.ANYWHERE)),
					Restrictions.disjunction()
						.add(Restrictions.like("facultyId.printName", name, MatchMode.ANYWHERE))));	
		}
		
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("facultyId.id", "id");
		projections.put("facultyId.code", "code");
		projections.put("facultyId.printName", "value");
		
		
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyId.printName"));
		// Grouping by faculty id collapses a faculty who teaches several matching courses into one
		// bean.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("facultyId.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}
	
	/**
	 * Lists assignments and both faculty for a wide set of filters: term, program or programs,
	 * batch, periods, intake year, sections, courses, section type, faculty, category, a name
	 * search, variant, components and current period only. Rows are ordered by main faculty name.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> getParameterizedFaculties(Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
			List<Long> sectionIds,List<Long>courseIds, Long courseVariantId, Long facultyId, List<Long> academyLocationIdList,
			Boolean isAlternativeFaculty, String name, Long courseCategoryId, String sectionType, List<Long> componentIds, Boolean isCurrentPeriod, Long intakeYearId, List<Long>programIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		// Batch and program are reached through the period's batch. A programId here filters the
		// period's program, not the parameterization's own batch.
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		// programId and programIds are ANDed when both are given, so the single id must be in the
		// list.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		
		// Only a true value narrows to current periods. False and null both leave all periods in.
		if(isCurrentPeriod != null && isCurrentPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		
		// A course id list matches the course itself or its parent. For example, list [10] keeps
		// child courses of course 10 as well as course 10.
		if (courseIds != null && !courseIds.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("course.id", courseIds))
			.add(Restrictions.in("parentCourse.id", courseIds));
			criteria.add(nameDisjunction);
		}
		
		if(sectionType != null && !sectionType.isEmpty()) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		
		// As in the first method, a faculty filter also needs an alternate marked whetherFaculty.
		// Because of the left join, an assignment with no alternate fails this condition.
		if(facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
			criteria.add(Restrictions.eq("alternateFacultyId.whetherFaculty", true));
		}
		
		// The category can sit on the course or on its parent course. Either one matching keeps
		// the row.
		if (courseCategoryId != null ) {
			Disjunction nameDisjunction2 = Restrictions.disjunction();
			nameDisjunction2.add(Restrictions.eq("course.courseCategory.id", courseCategoryId))
			.add(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId));
			criteria.add(nameDisjunction2);

		}
		
		// The flag picks whether the alternate or the main faculty's code and print name are
		// searched, with the text matched anywhere.
		if(name != null && !name.isEmpty()) {
			if(isAlternativeFaculty != null && isAlternativeFaculty) {
					criteria.add(Restrictions.or(
							Restrictions.conjunction()
							.add(Restrictions.like("alternateFacultyId.code", name, MatchMode.ANYWHERE)),
							Restrictions.disjunction()
							.add(Restrictions.like("alternateFacultyId.printName", name, MatchMode.ANYWHERE))));
						
			}else {
				criteria.add(Restrictions.or(
						Restrictions.conjunction()
						.add(Restrictions.like("facultyId.code", name, MatchMode.ANYWHERE)),
						Restrictions.disjunction()
						.add(Restrictions.like("facultyId.printName", name, MatchMode.ANYWHERE))));
				}
			}
		 

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseParam.courseVariant.id", courseVariantId));
		}

		if (componentIds != null && !componentIds.isEmpty()) {
			criteria.add(Restrictions.in("course.component.id", componentIds));
		}

		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyId.printName"));
		Map projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("facultyId.id", "facultyId");
		projections.put("facultyId.printName", "facultyPrintName");
		projections.put("facultyId.code", "facultyCode");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("alternateFacultyId.printName", "alternateFacultyPrintName");
		projections.put("alternateFacultyId.code", "alternateFacultyCode");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Counts assignment rows of a faculty in periods marked current. With a null facultyId it
	 * counts every such assignment, so a faculty with two sections of one course counts 2.
	 */
	@Override
	public Integer parameterizedCourseCount(Long facultyId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("facultyId", "staff", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if (facultyId != null) {
			criteria.add(Restrictions.eq("staff.id", facultyId));
		}
		criteria.setProjection(Projections.rowCount());
		// rowCount comes back as a Long. It is unboxed and then narrowed to int, so counts above
		// Integer.MAX_VALUE would wrap.
		return (int) ((long) criteria.uniqueResult());
	}
	
	/**
	 * Returns current-period assignments of a faculty as beans with variant, course code and name,
	 * program, batch, period, location and section type. Every join is inner, so an assignment
	 * missing any of these parts is not listed.
	 */
	@Override
	public List<ResourseAvailabilityCourseModel> getCourseDetailByFacultyId(Long facultyId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("facultyId", "staff", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
				
		if (facultyId != null) {
			criteria.add(Restrictions.eq("staff.id", facultyId));
		}
		
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("id", "id");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseCode", "courseCode");  
		projections.put("course.courseName", "courseName"); 
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("academyLocation.academyName", "academyLocationName");
		projections.put("course.assignSectionType", "assignSectionType");
		ProjectionList proList=Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList, ResourseAvailabilityCourseModel.class);		
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns WSAssignFaculty beans for a list of parameterizations: variant, both faculty codes,
	 * ids and names, the alternateFacultyAssignment value and the assignment id.
	 */
	@Override
	public List<WSAssignFaculty> findAllFacultiesByParametrizationList(List<Long> progBatchCourseParamIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchCourseParam.id",progBatchCourseParamIds));

		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("courseParam.id", "programBatchCourseParamId");
		projections.put("courseParam.courseVariant.id", "courseVariantId");  
		projections.put("facultyId.code", "facultyCode");
		projections.put("alternateFacultyId.code", "alternatFacultyCode");
		projections.put("programBatchCourseParam.id", "programBatchCourseParamId");
		projections.put("alternateFacultyAssignment", "alternateFacultyAssignment");
		projections.put("facultyId.id", "facultyId");
		projections.put("id", "id");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("facultyId.printName", "facultyName");
		projections.put("alternateFacultyId.printName", "alternatfacultyName");

		// Kept when either the main or the alternate person is flagged as faculty.
		criteria.add(Restrictions.or(
				Restrictions.eq("facultyId.whetherFaculty",true),
				Restrictions.eq("alternateFacultyId.whetherFaculty",true)));
		DAOUtil.createProjection(criteria, projections);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAssignFaculty.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct main faculty ids for the given location, term, program, batch, period,
	 * section, course or parent course, and component. The ids are ordered by faculty print name.
	 */
	@Override
	public List<Long> getFacultiesByCriteria(Long academyLocationId, Long academicTermId, Long programId, Long batchId,
			Long periodId, Long courseId, Long componentId,Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null ) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null ) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseId != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("course.id", courseId))
			.add(Restrictions.eq("parentCourse.id", courseId));
			criteria.add(nameDisjunction);
		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		}

		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyId.printName"));
		// The projection replaces the entity result, so the list holds faculty id values only,
		// each listed once.
		criteria.setProjection(Projections.distinct(Projections.property("facultyId.id")));
		return executeCriteria(criteria);
	}


	/**
	 * Returns assignment entities of one section. A null section id returns every assignment whose
	 * parameterization exists, because of the inner join.
	 */
	@Override
	public List<ProgramBatchCourseFaculty> findFacultyDetailsBySectionId(Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);

		if (sectionId != null ) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Starts from Staff, not assignments, and returns one bean per staff id. The id is set, and
	 * value holds the primary or alternate email depending on the flag.
	 */
	@Override
	public List<NameValueModel> findFacultyByUserId(List<Long> userIds, Boolean isEventTriggerInPrimaryEmailId) {
		 Criteria criteria = getCriteria(Staff.class);
		 criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.in("id", userIds));
		 Map<String, String> projections = new LinkedHashMap<String, String>();
			projections.put("id", "id");
			projections.put("person.emailId", "code");
			// Map keys are property paths, so putting person.emailId twice keeps only the second
			// alias. When the primary email is chosen, the entry becomes emailId → value, and the
			// code alias is lost from the map.
			if(isEventTriggerInPrimaryEmailId) {
				projections.put("person.emailId", "value");
			}else {
				projections.put("person.alternateEmailId", "value");
			}
			ProjectionList proList = Projections.projectionList();
			if(isEventTriggerInPrimaryEmailId) {
				proList.add(Projections.property("person.emailId"), "code");
			}
			proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
	}
	
	/**
	 * Lists a variant's assignments with both faculty ids, codes and names, the parameterization
	 * id, variant id and alternateFacultyAssignment value. Rows are grouped by main faculty, and
	 * paging from dataListCriteria is used when it is given.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findAllMappedFaculties(DataListCriteria dataListCriteria,Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam");
		criteria.createAlias("courseParam.courseVariant", "courseVariant");
		criteria.createAlias("facultyId", "facultyId");
		criteria.createAlias("alternateFacultyId","alternateFacultyId",JoinType.LEFT_OUTER_JOIN);
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}			 
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("facultyId.code", "facultyCode");
		projections.put("alternateFacultyId.code", "alternatFacultyCode");
		projections.put("programBatchCourseParam.id", "programBatchCourseParamId");
		projections.put("alternateFacultyAssignment", "alternateFacultyAssignment");	
		projections.put("facultyId.id", "facultyId");
		projections.put("id", "id");		
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("facultyId.printName", "facultyName");
		projections.put("alternateFacultyId.printName", "alternatfacultyName");
		ProjectionList proList = Projections.projectionList();
		// Grouping by main faculty id means one row per faculty. The parameterization and
		// assignment id shown are those of one of its grouped rows.
		proList.add(Projections.groupProperty("facultyId.id"));
		criteria.add(Restrictions.or(Restrictions.eq("facultyId.whetherFaculty",true),Restrictions.eq("alternateFacultyId.whetherFaculty",true)));
		DAOUtil.createProjection(criteria, projections, proList);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Returns assignment ids, not faculty ids, for a variant and faculty. The inner joins skip
	 * assignments without a variant or main faculty.
	 */
	@Override
	public List<Long> findAllProgramBatchCourseFacultyIds(Long courseVariantId, Long facultyId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam");
		criteria.createAlias("courseParam.courseVariant", "courseVariant");
		criteria.createAlias("facultyId", "facultyId");
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Returns assignments of one variant that have a main faculty and were updated at or after the
	 * given time. The beans are filled with only facultyId.
	 */
	@Override
	public List<ProgramBatchCourseFaculty> findFacultiesForMoodleByCourseVariantId(Long courseVariantId,
			Date jobLastRunTimestamp) {
			Criteria criteria = getCriteria();
			criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			criteria.add(Restrictions.isNotNull("facultyId"));
			// ge keeps rows whose lastUpdate equals the timestamp as well. A row stamped exactly
			// at the last run is picked up again.
			criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("facultyId", "facultyId");
			DAOUtil.transformResultListToBeanClass(criteria, projections,ProgramBatchCourseFaculty.class);
			return executeCriteria(criteria);
		
	}


	/**
	 * Native SQL groups assignment rows by parameterization and joins each faculty id to the users
	 * table. For each group, GROUP_CONCAT joins the print names into value and the emails into
	 * code, with MySQL's default comma separator; for example, param 7 with faculty A and B gives
	 * value "A,B".
	 */
	@Override
	public List<WSNameValue> getAllParameterizedFacultyInformation(List<Long> paramIds) {
		StringBuffer buffer  = new StringBuffer();
		buffer.append("select progBatchCourseParamId as id,GROUP_CONCAT(printName) as value,"
				+ "GROUP_CONCAT(emailId) as code from prog_batch_course_faculty pbcf join "
				+ "users u on u.id=pbcf.facultyId ");
		// The IN clause and the parameter binding below use the same check. A placeholder is only
		// bound when it exists in the SQL, and an empty list returns every parameterization.
		if (paramIds != null && !paramIds.isEmpty()) {
			buffer.append(" where pbcf.progBatchCourseParamId in (:paramIds)");
		}
		buffer.append(" group by pbcf.progBatchCourseParamId ");
		
		SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());
		if (paramIds != null && !paramIds.isEmpty()) {
			query.setParameterList("paramIds", paramIds);
		}
		
		// Declaring scalar types makes id come back as a Long and the others as strings, matching
		// the WSNameValue properties that aliasToBean fills by alias.
		query.addScalar("id",new LongType());
		query.addScalar("value", new StringType());
		query.addScalar("code", new StringType());
		
		query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeHQLSelectQuery(query);
	}

	/**
	 * Builds event beans with a faculty's personal, designation, department, location and
	 * course-variant details. It can be filtered by faculty, variant, parameterization or
	 * assignment id lists.
	 */
	@Override
	public List<SUCourseVarinatDesignationEventModel> getFacultyForSQSEvent(Boolean flag, List<Long> facultyId,
			List<Long> courseVariantId, List<Long> programBatchCourseParamId,List<Long> id) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// flag picks the main faculty; otherwise the alternate faculty is joined under the same alias
		if(flag) {
			criteria.createAlias("facultyId", "facultyId",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("facultyId.person", "person",JoinType.LEFT_OUTER_JOIN);
		}else {			
			criteria.createAlias("alternateFacultyId", "facultyId",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("alternateFacultyId.person", "person",JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("person.employeeId", "user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId.designation", "designation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId.department", "department",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.INNER_JOIN);
		if(courseVariantId != null && !courseVariantId.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantId));
		}
		// The faculty id list filters the selected person. With the flag false, it matches
		// alternate faculty ids.
		if(facultyId != null && !facultyId.isEmpty()) {
			criteria.add(Restrictions.in("facultyId.id", facultyId));
		}
		if(programBatchCourseParamId != null && !programBatchCourseParamId.isEmpty()) {
			criteria.add(Restrictions.in("courseParam.id", programBatchCourseParamId));
		}
		if(id != null && !id.isEmpty()) {
			criteria.add(Restrictions.in("id", id));
		}
		Map<String, String> projections = new LinkedHashMap<>();
		// Here the staff id is returned as employeeId. getFacultyList below returns the staff code
		// under the same name.
		projections.put("facultyId.id", "employeeId"); 
		projections.put("person.emailId", "emailId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.printName", "printName"); 
		projections.put("person.shortName", "shortName");
		projections.put("salutation.salutationName", "personalTitle"); 
		projections.put("person.mobileNumber", "mobileNumber"); 
		projections.put("person.mobileCountryCode", "mobileNumberIntDialingCode");
		projections.put("person.externalSysRefOne", "externalReference1"); 
		projections.put("designation.code","designationCode"); 
		projections.put("designation.value","designationValue");
		projections.put("department.shortCode","departmentCode"); 
		projections.put("department.deptName","departmentValue");
		projections.put("academyLocation.academyCode","facultyCode");
		projections.put("academyLocation.academyName", "facultyName");
		projections.put("academyLocation.locationCode","campusCode");
		projections.put("academyLocation.locationName","campusName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		
		// Drops assignments where the selected faculty is missing. With the flag false, this
		// removes assignments that have no alternate.
		criteria.add(Restrictions.isNotNull("facultyId.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, SUCourseVarinatDesignationEventModel.class);
        return executeCriteria(criteria);
	}

	/**
	 * Finds main faculty by course code, term code, variant code, component type and section code,
	 * and returns integration beans with code, email, name, department, mobile, external
	 * reference, designation and variant.
	 */
	@Override
	public List<CourseDesignationIntegrationModel> getFacultyList(String courseCode,String academicTermCode,String courseVariantName,String componentCode,String sectionCode) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.INNER_JOIN);
		// The variant and term here come from the section, not from the parameterization. A
		// section must exist and have a variant, because both joins are inner.
		criteria.createAlias("section.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.employeeId", "user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId.designation", "designation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId.department", "department",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.component", "component",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentType",JoinType.LEFT_OUTER_JOIN);
		
		if(courseCode != null) {
			criteria.add(Restrictions.eq("course.courseCode", courseCode));
		}
		if(academicTermCode != null) {
			criteria.add(Restrictions.eq("academicTerm.code", academicTermCode));
		}
		if(courseVariantName != null) {
			criteria.add(Restrictions.eq("courseVariant.courseVariantCode", courseVariantName));
		}
		if(componentCode != null) {
			criteria.add(Restrictions.eq("componentType.componentType", componentCode));
		}
		if(sectionCode != null) {
			criteria.add(Restrictions.eq("section.sectionCode", sectionCode));
		}
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("facultyId.code", "employeeId");
		projections.put("person.emailId", "emailId");
		projections.put("person.printName", "printName");
		projections.put("department.shortCode","departmentCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.externalSysRefOne", "externalReference1"); 
		projections.put("designation.value","courseDesignation");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		
		criteria.add(Restrictions.isNotNull("facultyId.id"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDesignationIntegrationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Collects, per section id, the main and alternate faculty of its assignments as User objects
	 * that carry only an id.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Map<Long, List<User>> findFacultysByCBSSectionIds(List<Long> list) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);

		if (list != null && !list.isEmpty()) {
			criteria.add(Restrictions.in("section.id", list));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("section.id", "sectionId");
		projections.put("facultyId.id", "facultyId1");
		projections.put("alternateFacultyId.id", "facultyId2");

		DAOUtil.createProjection(criteria, projections);

		// Each map has sectionId, facultyId1 for the main faculty and facultyId2 for the
		// alternate, and either faculty id may be null.
		List<Map> map = executeCriteria(criteria);
		Map<Long, List<User>> userMapList =new HashMap<>();
		// Ids are appended in row order without removing duplicates. For example, rows (S1, 5,
		// null) and (S1, 5, 9) give S1 → [5, 5, 9].
		for (Map map1 : map) {

			if (userMapList.containsKey(map1.get("sectionId")) ) {
				Long secId= (Long) map1.get("sectionId");
				List<User> user=userMapList.get(secId);
				User u = new User();
				u.setId((Long) map1.get("facultyId1"));
				if(null!=u.getId()) {
					user.add(u);
				}
				User u1 = new User();
				u1.setId((Long) map1.get("facultyId2"));
				if(null!=u1.getId()) {
					user.add(u1);
				}
			}else {
				List<User> user=new ArrayList<User>() ;
				Long secId= (Long) map1.get("sectionId");
				User u = new User();
				u.setId((Long) map1.get("facultyId1"));
				if(null!=u.getId()) {
					user.add(u);
					userMapList.put(secId, user);
				}
				User u1 = new User();
				u1.setId((Long) map1.get("facultyId2"));
				if(null!=u1.getId()) {
					user.add(u1);
					userMapList.put(secId, user);
				}
			}
		}

		return userMapList;

	}
	
	/**
	 * Returns main and alternate faculty with their department ids and names for assignments
	 * matching the same filters as getParameterizedFaculties, and it can search by department
	 * name.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findParametrizedFacultyDepartment(List<Long> academyLocationIds ,String query,String sectionType,
			Long academicTermId, Long programId, Long batchId, List<Long>sectionids,List<Long> periodIds
			, List<Long>courseIds, Long courseVariantId,List<Long> facultyIds, Long courseCategoryId, List<Long> componentIds, Boolean isCurrentPeriod, Long intakeYearId, Long sectionGroupId) {
		
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.INNER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN); 
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId.department", "mainFacultyDepartment", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("alternateFacultyId.department", "alternativeFacultyDepartment", JoinType.LEFT_OUTER_JOIN);
	
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		
		if (sectionids != null && !sectionids.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionids));
		}
		
		if(isCurrentPeriod != null && isCurrentPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("course.id", courseIds))
			.add(Restrictions.in("parentCourse.id", courseIds));
			criteria.add(nameDisjunction);
		}
		
		if(sectionType != null && !sectionType.isEmpty()) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		
		// A faculty id list matches the main or the alternate faculty, so one list finds both
		// roles.
		if(facultyIds != null && !facultyIds.isEmpty()) {
			Disjunction facultyDisjunction = Restrictions.disjunction();
			facultyDisjunction.add(Restrictions.in("facultyId.id", facultyIds))
			.add(Restrictions.in("alternateFacultyId.id", facultyIds));
			criteria.add(facultyDisjunction);
		}
		
		if (courseCategoryId != null ) {
			Disjunction nameDisjunction2 = Restrictions.disjunction();
			nameDisjunction2.add(Restrictions.eq("course.courseCategory.id", courseCategoryId))
			.add(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId));
			criteria.add(nameDisjunction2);

		}
		
		// The text is matched anywhere in the main faculty's or the alternate faculty's department
		// name.
		if(query != null && !query.isEmpty()) {
					criteria.add(Restrictions.or(
							Restrictions.conjunction()
							.add(Restrictions.like("mainFacultyDepartment.deptName", query, MatchMode.ANYWHERE)),
							Restrictions.disjunction()
							.add(Restrictions.like("alternativeFacultyDepartment.deptName", query, MatchMode.ANYWHERE))));
				
			}
			 
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseParam.courseVariant.id", courseVariantId));
		}

		if (componentIds != null && !componentIds.isEmpty()) {
			criteria.add(Restrictions.in("course.component.id", componentIds));
		}
		
		Map projections = DAOUtil.getProjectionInstance();
			projections.put("mainFacultyDepartment.id", "mainDeptId");
			projections.put("mainFacultyDepartment.deptName", "mainDeptName");
			projections.put("facultyId.id", "facultyId");
			projections.put("alternativeFacultyDepartment.id", "alterDeptId");
			projections.put("alternativeFacultyDepartment.deptName", "alterDeptName");
			projections.put("alternateFacultyId.id", "alternateFacultyId");
			DAOUtil.createProjection(criteria, projections);
			return executeCriteria(criteria);
	}

	/**
	 * Returns variant and main faculty pairs updated at or after the timestamp. The variant id
	 * goes in id and the faculty id in secondId, and courseVariantId is optional here.
	 */
	@Override
	public List<NameValueModel> findFacultiesForBBByCourseVariantId(Long courseVariantId,
			Date jobLastRunTimestamp) {
			Criteria criteria = getCriteria();
			criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			if(courseVariantId != null) {
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
			criteria.add(Restrictions.isNotNull("facultyId"));
			criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("facultyId.id", "secondId");
			projections.put("courseVariant.id", "id");
			DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
			return executeCriteria(criteria);
		
	}

	/**
	 * Calls a stored procedure through native SQL and maps each result row onto the mapping model
	 * entity. The procedure's columns must match that entity's mapping.
	 */
	@Override
	public List<WSBlackBoardCourseFacultyMappingModel> findFacultiesForBB() {
		String hql = "CALL `fatchCourseFacultyMappingbb`;";
		Query query = getCrntSession().createSQLQuery(hql).addEntity(WSBlackBoardCourseFacultyMappingModel.class);
		return query.list();
	}
	
	/**
	 * The configured client name, compared ignoring case, selects one of two stored procedures.
	 * Both map onto the same model entity.
	 */
	@Override
	public List<WSCanvasCourseFacultyMappingModel> findFacultiesForCanvas() {
		 if(canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase(BRITTS)) {
			 String hql = "CALL `fatchCourseFcMappingCanvas`;";
			 Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseFacultyMappingModel.class);
			 return query.list();
		 }else if(canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase(STRING_THEORY)) {
			 String hql = "CALL `fatchCourseFcMappingCanvasST`;";
			 Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseFacultyMappingModel.class);
			 return query.list();
		 }
		 // A client name that matches neither constant returns an empty list and runs no query.
		 return new ArrayList<>();
	}

	/**
	 * Starts from Staff and returns one Attendee per staff id, with a display name and the primary
	 * or alternate email as address, depending on the flag.
	 */
	@Override
	public List<Attendee> findOccupiedFaculty(List<Long> userIds, Boolean isEventTriggerInPrimaryEmailId) {
		
		Criteria criteria = getCriteria(Staff.class);
		 criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.in("id", userIds));
		 
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
		 ProjectionList proList = Projections.projectionList();
		 
			if(isEventTriggerInPrimaryEmailId) {
				projections.put("person.emailId", "address");
			}else {
				projections.put("person.alternateEmailId", "address");
			}
		
		 // COALESCE turns a missing name part into an empty string, so a person with first name
		 // "A", no middle name and last name "B" gets "A  B", with two spaces. The fragment refers
		 // to the person table by Hibernate's generated SQL alias, so it depends on the person
		 // join keeping that alias.
		 proList.add(Projections.sqlProjection(
	                "CONCAT(COALESCE(person1_.firstName, ''), ' ', COALESCE(person1_.middleName, ''), ' ', COALESCE(person1_.lastName, '')) as name",
	                new String[] { "name" },
	                new org.hibernate.type.Type[] { StandardBasicTypes.STRING }));
	        
	        // Grouping by staff id returns one attendee per staff member, even if the person join
	        // produced several rows.
	        proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Attendee.class);
			return executeCriteria(criteria);	
		}

	/**
	 * Returns distinct main faculty as id, code and name beans, ordered by name. It can be
	 * filtered by location, program, batches, periods, section, term or terms, course or courses,
	 * variants and a name search.
	 */
	@Override
	public List<NameValueModel> getMappedFacultiesCostDefinitions(Long academyLocationId, Long programId,
			List<Long> batchIds, List<Long> periodIds,
			Long sectionId, Long academicTermId, Long courseId, String name, List<Long> academicTermIdsList, List<Long> courseIdsList, List<Long> courseVariantIdsList) {
			Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
			criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseParam.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			
			if(programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			
			if(batchIds != null && !batchIds.isEmpty()) {
				criteria.add(Restrictions.in("batch.id", batchIds));
			}
			if(periodIds != null && !periodIds.isEmpty()) {
				criteria.add(Restrictions.in("period.id", periodIds));
			}
			
			if(sectionId != null) {
				criteria.add(Restrictions.eq("courseParam.section.id", sectionId));
			}
			
			// The single courseId matches the parameterization's course. The id list matches the
			// variant's course or that course's parent, a different path.
			if(courseId != null) {
				criteria.add(Restrictions.eq("courseParam.course.id", courseId));
			}

			if(academyLocationId != null) {
				criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
			}
			
			if(academicTermId != null) {
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			
			if(academicTermIdsList != null && !academicTermIdsList.isEmpty()) {
				criteria.add(Restrictions.in("period.academicTerm.id", academicTermIdsList));
			}
			
			if (courseIdsList != null && !courseIdsList.isEmpty()) {
				criteria.add(Restrictions.or(
					    Restrictions.in("course.id", courseIdsList),
					    Restrictions.in("course.parentCourse.id", courseIdsList)));
			}
			
			if(courseVariantIdsList != null && !courseVariantIdsList.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.id", courseVariantIdsList));
			}
			if(name != null && !name.isEmpty()) {
				criteria.add(Restrictions.or(
						Restrictions.conjunction()
							.add(Restrictions.like("facultyId.code", name, MatchMode.ANYWHERE)),
						Restrictions.disjunction()
							.add(Restrictions.like("facultyId.printName", name, MatchMode.ANYWHERE))));	
			}
			
			Map<String, String> projections = new LinkedHashMap<String, String>();
			projections.put("facultyId.id", "id");
			projections.put("facultyId.code", "code");
			projections.put("facultyId.printName", "value");
			
			
			criteria.addOrder(org.hibernate.criterion.Order.asc("facultyId.printName"));
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("facultyId.id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
	}

	/**
	 * Lists every assignment whose main staff is flagged as faculty, with variant, code and both
	 * faculty names, ordered by main faculty name. Inner joins drop assignments without a variant
	 * or main faculty.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findAllFacultiesForLoader() {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam");
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant");
		criteria.createAlias("alternateFacultyId","alternateFacultyId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId");
		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyId.printName"));
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("facultyId.id", "id");
		projections.put("facultyId.code", "code");
		projections.put("facultyId.printName", "nameToBePrinted");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("alternateFacultyId.printName", "alternatfacultyName");
		
		ProjectionList proList=Projections.projectionList();
		DAOUtil.createProjection(criteria, projections,proList);
		return criteria.list();
	}

	/**
	 * Returns the main faculty ids of one parameterization, only for staff flagged as faculty. The
	 * parameterization and faculty inner joins drop assignments lacking either.
	 */
	@Override
	public List<Long> findAllFacultieIdsByProgBatchCourseParamId(Long progBatchCourseParamId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam");
		criteria.createAlias("facultyId", "facultyId");
		criteria.add(Restrictions.eq("programBatchCourseParam.id",progBatchCourseParamId));
		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.setProjection(Projections.property("facultyId.id"));
		return criteria.list();
	}

	/**
	 * Returns the same keys as findAllFacultiesByPeriodId, plus program id, with an extra program
	 * filter. Course, section and variant are filtered through the parameterization's own id paths
	 * instead of separate joins.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findAllFacultiesByPeriodIdOptimized(Long sectionId, Long courseId, Long periodId, Long facultyId,
			String codeOrName, List<Long> academyLocationIdList, Boolean isAlternativeFaculty, Long courseVariantId,
			Long intakeYearId, Long academicTermId, Long programId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		// This join is inner, unlike in findAllFacultiesByPeriodId, so assignments without a
		// parameterization are not returned.
		criteria.createAlias("programBatchCourseParam", "courseParam");
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The location filter is added only for a non-empty location list.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("courseParam.section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseParam.courseVariant.id", courseVariantId));
		}
		
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseParam.course.id", courseId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		// As in the non-optimized version, a faculty filter also requires a faculty-flagged
		// alternate. Assignments with no alternate drop out.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
			criteria.add(Restrictions.eq("alternateFacultyId.whetherFaculty", true));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyId.printName"));
		if(codeOrName != null && !codeOrName.isEmpty()) {
			if(isAlternativeFaculty != null && isAlternativeFaculty) {
					criteria.add(Restrictions.or(
							Restrictions.conjunction()
								.add(Restrictions.like("alternateFacultyId.code", codeOrName, MatchMode.ANYWHERE)),
							Restrictions.disjunction()
								.add(Restrictions.like("alternateFacultyId.printName", codeOrName, MatchMode.ANYWHERE))));

			}else {
					criteria.add(Restrictions.or(
							Restrictions.conjunction()
								.add(Restrictions.like("facultyId.code", codeOrName, MatchMode.ANYWHERE)),
							Restrictions.disjunction()
								.add(Restrictions.like("facultyId.printName", codeOrName, MatchMode.ANYWHERE))));			
			}
		}
		Map projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		//property,alias
		projections.put("facultyId.id", "facultyId");	
		projections.put("facultyId.printName", "facultyPrintName");	
		projections.put("facultyId.code", "facultyCode");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projections.put("alternateFacultyId.printName", "alternateFacultyPrintName");	
		projections.put("alternateFacultyId.code", "alternateFacultyCode");
		// The program id is returned under the key personId, so callers read it by that key.
		projections.put("program.id", "personId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
}
