package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ManageDistributionGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

/**
 * Course queries built with Hibernate Criteria. Most methods return projected maps or beans rather
 * than Course entities.
 */
@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

	@Override
	public List<WSNameValue> findAllCoursesByProgramId(Long programId, String courseName) {
		Criteria criteria = getCriteria(BatchCourse.class);
		// These are left joins, but the program.id filter drops every row that has no batch or
		// program, so the result matches that of inner joins.
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		// A null courseName skips the search. An empty one matches every course, because ANYWHERE
		// wraps it in wildcards.
		if(courseName!=null) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.ilike("course.courseName", courseName,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCode", courseName,MatchMode.ANYWHERE));
			criteria.add(db);
		}
		// DISTINCT applies to the whole selected row. A course offered in several batches of the
		// program therefore comes back once, since its name and code stay the same.
		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.distinct(Projections.property("course.id").as("id")))
				.add(Projections.property("course.courseName").as("value"))
				.add(Projections.property("course.courseCode").as("code"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(WSNameValue.class));
		return (List<WSNameValue>) criteria.list();
	}

	@Override
	public List<Course> findAllCourses(String qry) {
		final Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		// A blank or null qry returns all courses, ordered by courseCodeName.
		if (StringUtils.isNotBlank(qry)) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.ilike("courseVariantses.courseVariantCode", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("courseCodeName", qry, MatchMode.ANYWHERE));
			criteria.add(db);
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("courseCodeName"));
		// The join to variants returns one row per matching variant. This collapses them back to
		// one Course each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	@Override
		public List<Course> findAllCoursesSS(String qry,List<Long> AlIds) {
			Criteria criteria = getCriteria(Course.class);
			criteria.createAlias("courseAcademyLocations", "CourseAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("CourseAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("whetherDeleted", false));
			// Only top-level courses are listed; component-level courses that have a parent are
			// excluded.
			criteria.add(Restrictions.isNull("parentCourse"));
			// A null or empty AlIds leaves the academy location unrestricted.
			if (AlIds!=null && !AlIds.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", AlIds));
			}
			Disjunction db= Restrictions.disjunction();
			db.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
			db.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("courseCodeName"));
			criteria.add(db);
			return executeCriteria(criteria);
		}
	@Override
	public List<Map> findAllCoursesAndCourseVarient(Long programId, Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Each id filter is skipped when the id is null or 0, so passing 0 means "any".
		if (programId != null && programId !=0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null && batchId !=0) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null && periodId != 0) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null && sectionId != 0) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<ManageDistributionGrid> findAllCoursesIdsByList(List<Long> list) {

		Criteria criteria = getCriteria(CourseReading.class);
		criteria.createAlias("courseReadingVariants", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseVariant", "courseVariants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariants.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distributionMode", "distributionMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no filter, and readings of every course are returned.
		if (list != null && list.size() != 0) {
			criteria.add(Restrictions.in("course.id", list));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariants.id", "courseVarientId");
		projections.put("courseVariants.courseVariantCode", "courseVarientName");
		projections.put("distributionMode.modeName", "distributionMode");
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		projections.put("invtItemMaster.id", "invtMasterId");
		projections.put("courseReadingVariant.id", "courseReadingVariantId");
		projections.put("id", "courseReadingId");
		projections.put("invtItemMaster.firstAuthorName", "firstAuthor");
		projections.put("invtPublisherMaster.publisherName", "publisherName");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageDistributionGrid.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findByCalendarId(Long calendarId, String sectionType,String name,Long academyLocationId,Long academicTermId,Long programId, Long batchId) {
		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		// sectionType must be non-null here, and it is also matched against
		// course.assignSectionType further down.
		if(sectionType.equals("CourseSection")){
			// Terms are reached two ways: through the variants of child courses and through the
			// course's own variants. A row passes if either path hits the term.
			if(academicTermId!=null){
				criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("academicTerm2.id",academicTermId))
						.add(Restrictions.eq("academicTerm.id",academicTermId)));
			}else{
				criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
			}
		}else {
			if(academicTermId!=null){
				criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id",academicTermId));
			}
		}
		if (calendarId != null) {
			criteria.add(Restrictions.eq("batch.calendar.id", calendarId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));	
		}
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		
		criteria.add(Restrictions.eq("course.assignSectionType", sectionType));

		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		// Unlike the calendar, program and batch filters, this one is always added, with no null
		// check.
		criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		// An empty name is treated the same as null: no filter.
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(db);
		}

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("component.id","componentId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	@Override
	public String findWetherCourseDeletable(Long courseId) {
		String status = "";
		Long batchCourseCount = 0L;
		Long progBatchCourseParamCount = 0L;
		Long courseVariantCount = 0L;
		Long courseAlCount=0L;
		Criteria criteria = getCriteria(CourseVariant.class);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.setProjection(Projections.rowCount());
		courseVariantCount = (Long) criteria.uniqueResult();
		if (courseVariantCount.longValue() == 0) {
			criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.add(Restrictions.eq("course.id", courseId));
			criteria.setProjection(Projections.rowCount());
			progBatchCourseParamCount = (Long) criteria.uniqueResult();
			if (progBatchCourseParamCount.longValue() == 0) {
				criteria = getCriteria(BatchCourse.class);
				criteria.add(Restrictions.eq("course.id", courseId));
				criteria.setProjection(Projections.rowCount());
				batchCourseCount = (Long) criteria.uniqueResult();
				if (batchCourseCount == 0) {
					criteria=getCriteria(CourseAcademyLocation.class);
					criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.eq("course.id", courseId));
					// Only locations whose academy has status true block deletion; links to
					// locations of inactive academies are ignored.
					criteria.add(Restrictions.eq("academy.status", true));
					criteria.setProjection(Projections.rowCount());
					courseAlCount=(Long) criteria.uniqueResult();
					if(courseAlCount>0) {
						status = "COURSE_ASSOCIATED_WITH_ACADEMY_LOCATION";
					}
				} else {
					status = "COURSE_ASSOCIATED_WITH_BATCH";
				}
			} else {
				status = "COURSE_ASSOCIATED_WITH_PROGRAM_BATCH_COURSE_PARAM";
			}
		} else {
			status = "COURSE_ASSOCIATED_WITH_VARIANT";
		}

		return status;
	}

	@Override
	public List<Map<String, String>> findAllProgramsListByCourseId(DataListCriteria dataListCriteria, Long courseId) {
		List<Map<String, String>> toReturnList = new ArrayList<Map<String, String>>();
		// A null courseId yields an empty list without running any query.
		if (courseId == null) {
			return toReturnList;
		}
		Criteria criteria = getCriteria(ProgramCourse.class);

		// Default aliases are inner joins, so program-course rows lacking a batch, program or
		// academy location are left out.
		criteria.createAlias("course", "course");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.add(Restrictions.eq("course.id", courseId));

		ProjectionList prjList = Projections.projectionList();
		prjList.add(Projections.property("program.id"), "programId");
		prjList.add(Projections.property("program.programName"), "programName");
		prjList.add(Projections.property("program.programShortName"), "programShortName");
		prjList.add(Projections.property("program.programNameToBePrint"), "programNameToBePrint");
		prjList.add(Projections.property("batch.id"), "batchId");
		prjList.add(Projections.property("batch.batchName"), "batchName");
		prjList.add(Projections.property("academyLocation.id"), "academyLocationId");
		prjList.add(Projections.property("academyLocation.academyLocationName"), "academyLocationName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setProjection(prjList);

		// Each row is an Object[] in the order of prjList. Adding or reordering a projection means
		// shifting the indexes below.
		List<Object> objects = criteria.list();
		for (Object o : objects) {
			Map<String, String> mapOfVals = new HashMap<String, String>();
			Object[] result = (Object[]) (Object[]) o;
			// Ids become Strings by concatenation. A null value would turn into the text "null"
			// rather than a null entry.
			mapOfVals.put("programId", "" + result[0]);
			mapOfVals.put("programName", (String) result[1]);
			mapOfVals.put("programShortName", (String) result[2]);
			mapOfVals.put("programNameToBePrint", (String) result[3]);
			mapOfVals.put("batchId", "" + result[4]);
			mapOfVals.put("batchName", (String) result[5]);
			mapOfVals.put("academyLocationId", "" + result[6]);
			mapOfVals.put("academyLocationName", (String) result[7]);

			toReturnList.add(mapOfVals);
		}

		return toReturnList;
	}

	@Override
	public List<NameValueModel> findAllCourseComponentLevel(Long parantCourseId){
		Criteria criteria = getCriteria(Course.class);
		// Returns the component-level courses whose parent is parantCourseId, one row per id.
		criteria.add(Restrictions.eq("parentCourse.id", parantCourseId));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("courseCode","code");
		projections.put("courseName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllUpdatedCourse(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Course.class);
		// The filter is on createdOn, not on any update time, and a course created exactly at
		// updatedDate is included.
		criteria.add(Restrictions.ge("createdOn",updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("nameToBePrinted", "value");
		projections.put("courseCode","code");
		projections.put("courseCredits", "floatValue");
		projections.put("courseName", "secondValue");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCourseForEvaluation(String qry, Long academyLocationId) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Component-level child courses are excluded, so the projected secondId is always null in
		// the results.
		criteria.add(Restrictions.isNull("parentCourse.id"));
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		// Null or empty qry means no text filter. This uses like rather than the ilike of the
		// other searches, so case handling follows the database's LIKE.
		if (qry != null && !qry.equals("")) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
			db.add(Restrictions.like("nameToBePrinted", qry, MatchMode.ANYWHERE));
			criteria.add(db);
		}
		criteria.addOrder(Order.asc("courseCodeName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseCodeName","value");
		projections.put("courseGradeType","code");
		projections.put("parentCourse.id","secondId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
