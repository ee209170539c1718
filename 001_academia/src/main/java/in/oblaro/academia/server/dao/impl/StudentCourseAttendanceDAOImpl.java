/*
 * Reads attendance sessions (StudentCourseAttendance) and the per-student detail rows under them,
 * for a Spring repository built on a generic Hibernate DAO. Most methods build a Criteria query
 * from optional filters, where a null argument adds no restriction. They then either return
 * entities or project chosen columns by alias into model beans through DAOUtil. The course-wise
 * report, its export and its count build native SQL text, and the conditions they append must stay
 * in step with the parameters they bind afterwards. Other native queries feed scheduled jobs:
 * today's absences for students, mothers and fathers, the default SMS gateway row and enabled
 * message event configurations. A last group finds sessions by QR code and decides whether a
 * code's time window has passed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.common.model.StudentCourseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceConsolidated;
import in.oblaro.academia.common.wsentity.WSSystemMsgEventConfigForJob;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.DoubleType;
import org.hibernate.type.LongType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name studentCourseAttendanceDAO. No fields are declared, so every call
 * works only through the session helpers inherited from GenericDAOImpl and keeps nothing between
 * calls.
 */
@Repository(value = "studentCourseAttendanceDAO")
public class StudentCourseAttendanceDAOImpl extends GenericDAOImpl<StudentCourseAttendance, Long> implements StudentCourseAttendanceDAO {

	/**
	 * Hands StudentCourseAttendance to the generic base class as the entity type it manages, with
	 * Long ids as the type arguments declare.
	 */
	public StudentCourseAttendanceDAOImpl() {
		super(StudentCourseAttendance.class);
	}

	/**
	 * Find attendances overlapping the given slot on the given date. If admission ids are given, matches
	 * by admission, otherwise by course, variant, component and section.
	 * @param courseId
	 * @param courseComponentId
	 * @param sectionId
	 * @param admissionIds
	 * @param dateOfAttendance
	 * @param fromTime
	 * @param toTime
	 * @param facultyId
	 * @param attendanceId
	 * @param courseVariantId
	 * @return
	 */
	@Override
	public List<StudentCourseAttendance> isDuplicate(Long courseId, Long courseComponentId, Long sectionId, List<Long> admissionIds, Date dateOfAttendance, Date fromTime, Date toTime, Long facultyId, Long attendanceId, Long courseVariantId) {
		// The faculty alias is a left outer join, so sessions without a faculty are not dropped
		// when no faculty id is given. It exists so that the faculty filter further down can
		// address faculty.id.
		Criteria attendanceCriteria = getCriteria();
		attendanceCriteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);


		// With admissions given, the clash check is per student: any session on the same day
		// holding one of these admissions counts, whatever its course, variant, component or
		// section. The details alias joins a collection, so a session holding several of the
		// listed admissions can come back once per matching detail row.
		if (admissionIds != null && admissionIds.size() > 0) {
			attendanceCriteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
			attendanceCriteria.add(Restrictions.in("studentCourseAttendanceDetails.admission.id", admissionIds));
		} else {
			if (courseId != null) {
				attendanceCriteria.add(Restrictions.eq("course.id", courseId));
			}
			if(courseVariantId != null) {
				attendanceCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
			// A component id of 0 is handled like null: no component filter is added, so sessions
			// of every component of the course are compared.
			if (courseComponentId != null && courseComponentId != 0) {
				attendanceCriteria.add(Restrictions.eq("courseComponent.id", courseComponentId));
			}
			if (sectionId != null) {
				attendanceCriteria.add(Restrictions.eq("section.id", sectionId));
			}

		}
			// This filter sits outside the if/else, so it narrows both the admission-based and the
			// course-based check to sessions of the same faculty.
			if(facultyId != null) {
				attendanceCriteria.add(Restrictions.eq("faculty.id", facultyId));
			}

		// Leaving out the session's own id lets a session that is being edited be checked without
		// clashing with itself. Passing null compares against every session.
		if (attendanceId != null) {
			attendanceCriteria.add(Restrictions.ne("id", attendanceId));
		}

		// Only sessions on exactly the same date are compared. The four time cases below then
		// compare the stored fromTime and toTime values.
		attendanceCriteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		/** first case is if an existing session lies within the new session's fromTime & toTime (including the same slot) **/
		Criterion firstCond = Restrictions.conjunction().add(Restrictions.and(Restrictions.ge("fromTime", fromTime), Restrictions.le("toTime", toTime)));

		/** 2nd case is if an existing session's fromTime lies between new session fromTime & toTime **/
		Criterion secondCond = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("fromTime", fromTime), Restrictions.lt("fromTime", toTime)));

		/** 3rd case is if an existing session's toTime lies between new session fromTime & toTime **/
		Criterion thirdCond = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("toTime", fromTime), Restrictions.lt("toTime", toTime)));

		/** 4th case is if the new session lies within an existing session's fromTime & toTime **/
		Criterion forthCond = Restrictions.conjunction().add(Restrictions.and(Restrictions.le("fromTime", fromTime), Restrictions.ge("toTime", toTime)));

		// The four cases are OR-ed together. Example for a new slot 10:00–11:00: an existing
		// 10:30–11:30 hits the second case, and 09:00–12:00 hits the fourth. An existing
		// 11:00–12:00 hits none, because the second and third cases use strict bounds, so
		// back-to-back slots are not clashes. An identical 10:00–11:00 hits the first and fourth
		// cases.
		Criterion completeCase = Restrictions.disjunction().add(firstCond).add(secondCond).add(thirdCond).add(forthCond);

		attendanceCriteria.add(completeCase);

		// Returns the clashing sessions themselves rather than a flag; an empty list means the
		// slot is free for these filters.
		return attendanceCriteria.list();
	}

	/**
	 * Returns the sessions at one location that the dashboard has not read yet, or that changed
	 * after being read. Updaters, course, component, variant, section and details are joined in
	 * the same query.
	 */
	@Override
	public List<StudentCourseAttendance> findRecordsNotReadOrUpdated(Long academyLocationId) {
		Criteria dashboardReminderCriteria = getCriteria();

		// Every join is left outer, so a session missing a section, updater, course, component,
		// variant or details is still returned. The aliases only make those associations part of
		// the query; none of them is filtered on.
		dashboardReminderCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The detail-level aliases (detail updater, admission, marking type) hang off this
		// collection join, which multiplies the rows by the number of details per session.
		dashboardReminderCriteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("studentCourseAttendanceDetails.lastUpdatedBy", "detailsLastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("studentCourseAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		dashboardReminderCriteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);

		// A null academyLocationId is still passed to eq here rather than skipped, unlike the
		// optional filters elsewhere.
		dashboardReminderCriteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Search for NOT READ or UPDATE records
		dashboardReminderCriteria.add(Restrictions.or(Restrictions.eq("readByDashboard", false), Restrictions.eq("updatedAfterRead", true)));

		// The details join yields one row per detail, so the distinct transformer folds them back
		// into one entry per session.
		dashboardReminderCriteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return dashboardReminderCriteria.list();
	}

	/**
	 * Returns any one session recorded at the location, or null when there is none, which lets
	 * callers use it as an existence probe for the location.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public StudentCourseAttendance validateAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Capping the query at one row keeps uniqueResult from raising when the location has many
		// sessions.
		criteria.setMaxResults(1);
		return (StudentCourseAttendance) criteria.uniqueResult();
	}

	/**
	 * Lists sessions dated on or after transferDate that contain a detail row for the admission,
	 * optionally only within one section. isAttendanceAfterDate further down runs the same filters
	 * but returns only whether anything matched.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendance> checkAttendanceAfterDate(Long admissionId, Date transferDate, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		// ge makes the transfer day itself count: a session on the transfer date is included.
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId));
		// Filtering through the details join would otherwise repeat a session once per matching
		// detail row; the distinct transformer returns each session once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/*
	 * Find Course Wise Attendance By Admission
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<StudentCourseAttendance> findByCriteria(Long admissionId, Long courseId, Long componentId, Date startDate, Date endDate, Long sectionId, Long facultyId, Long courseVariantId) {
		// Runs one flat projection with one map per session-and-detail row, then regroups those
		// maps into lightweight StudentCourseAttendance objects. The rebuilt objects carry only
		// the projected ids, codes and names, not fully loaded entities, and each gets a fresh set
		// of details.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// componentCourse is the course that owns the session's variant. It lets the course filter
		// below match sessions recorded either directly against a course or through one of that
		// course's variants.
		criteria.createAlias("courseVariant.course", "componentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		// The details join is left outer, so a session without any detail still produces a row.
		// The marking type alias hangs off it for the status columns projected below.
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);	
		// No join type is given, so this alias is an inner join. A session is returned only when
		// its faculty and that faculty's person row both exist.
		criteria.createAlias("faculty.person", "facPerson");
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId));
		}
		if (courseId != null) {
			// Example: with courseId 5, a session whose own course is 5 matches, and so does a
			// session whose variant belongs to course 5.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("componentCourse.id", courseId)));
		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("courseComponent.id", componentId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// The section alias is created after the section filter above. That filter addresses
		// section.id, which is the session's own foreign key path, and the alias is needed for the
		// sectionCode projection.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The output list receives each session at its first row, so ordering by date keeps the
		// returned sessions in date order.
		criteria.addOrder(Order.asc("dateOfAttendance"));
		// Keys are property paths and values are the alias names under which the loop below reads
		// each column back. Renaming an alias means changing it both here and in the loop.
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("id", "attendanceId");
		properties.put("course.id", "courseId");
		properties.put("componentCourse.id", "childCourseId");
		properties.put("courseComponent.id", "courseComponentId");
		properties.put("section.id","sectionId");
		properties.put("section.sectionCode","sectionCode");
		properties.put("academyLocation.id", "academyLocationId");
		properties.put("courseVariant.id", "courseVariantId");
		properties.put("courseVariant.courseVariantCode", "courseVariantCode");	
		properties.put("dateOfAttendance", "dateOfAttendance");
		properties.put("fromTime", "fromTime");
		properties.put("toTime", "toTime");
		properties.put("faculty.id", "facultyId");
		properties.put("faculty.printName", "facultyName");
		properties.put("studentCourseAttendanceDetails.id", "detailId");
		properties.put("studentCourseAttendanceDetails.admission.id", "admissionId");
		properties.put("attendanceMarkingType.attendanceStatus", "attendanceStatus");
		properties.put("attendanceMarkingType.id", "attendanceMarkingTypeId");
		properties.put("attendanceMarkingType.value", "attendanceMarkingTypeValue");
		properties.put("course.courseName", "courseCode");
		properties.put("componentCourse.courseName", "childCourseCode");
		// DAOUtil.createProjection turns the alias map into the query's projection; the loop below
		// expects each result row as a Map keyed by these aliases.
		DAOUtil.createProjection(criteria, properties);
		// Each element is used as a raw Map, so the casts in the loop must match the Java types of
		// the projected columns (Long ids, Date times, String codes, the AttendanceStatus enum).
		List<Map> attendanceRecords = criteria.list();
		List<StudentCourseAttendance> list = new ArrayList<StudentCourseAttendance>();

		// These locals are reused across iterations. Each block below assigns a fresh instance
		// before use, so no object is shared between two sessions.
		StudentCourseAttendance newRecord = null;
		StudentCourseAttendanceDetail detail = null;
		Course course = null, childCourse = null;
		CourseComponent component = null;
		Section section = null;
		AcademyLocation academy = null;
		CourseVariant courseVariant = null;
		Staff staff = null;
		Admission admission = null;
		AttendanceMarkingType type= null;

		// Maps each attendance id to its rebuilt session. Rows of one session arrive once per
		// detail, so every later row of that session must attach to the same object.
		Map<Long, StudentCourseAttendance> record = new HashMap<Long, StudentCourseAttendance>();

		for (Map attendance : attendanceRecords) {

			// The first row of a session creates it, adds it to the output once and copies the
			// session-level columns. Later rows of the same session skip this block and only add
			// their detail.
			if (record.get(attendance.get("attendanceId")) == null) {
				newRecord = new StudentCourseAttendance();
				list.add(newRecord);
				Set<StudentCourseAttendanceDetail> attendanceDetails = new HashSet<StudentCourseAttendanceDetail>();
				newRecord.setStudentCourseAttendanceDetails(attendanceDetails);
				record.put((Long) attendance.get("attendanceId"), newRecord);
				newRecord.setDateOfAttendance((Date) attendance.get("dateOfAttendance"));

				// The time columns are copied only when present, so a session without times keeps
				// the setter defaults of the new object.
				if (attendance.get("fromTime") != null) {
					newRecord.setFromTime((Date) attendance.get("fromTime"));
				}
				if (attendance.get("toTime") != null) {
					newRecord.setToTime((Date) attendance.get("toTime"));
				}
				// When the variant's course is present, it takes priority over the session's own
				// course, so a session reached through a variant reports that variant's course. In
				// both branches the code field is filled from the value projected under courseCode
				// or childCourseCode, which the alias map takes from courseName.
				if(attendance.get("childCourseId") != null) {
					childCourse = new Course();
					childCourse.setId((Long) attendance.get("childCourseId"));
					childCourse.setCourseCode((String)attendance.get("childCourseCode"));
					newRecord.setCourse(childCourse);
				}
				else if (attendance.get("courseId") != null) {
					course = new Course();
					course.setId((Long) attendance.get("courseId"));
					course.setCourseCode((String)attendance.get("courseCode"));
					newRecord.setCourse(course);
				}
				// Component, section, location, variant and faculty are each built only when their
				// id came back non-null. A left-joined association that is absent therefore leaves
				// the setter untouched instead of holding an empty object.
				if (attendance.get("courseComponentId") != null) {
					component = new CourseComponent();
					component.setId((Long) attendance.get("courseComponentId"));
					newRecord.setCourseComponent(component);
				}
				if (attendance.get("sectionId") != null) {
					section = new Section();
					section.setId((Long) attendance.get("sectionId"));
					section.setSectionCode((String) attendance.get("sectionCode"));
					newRecord.setSection(section);
				}
				if (attendance.get("academyLocationId") != null) {
					academy = new AcademyLocation();
					academy.setId((Long) attendance.get("academyLocationId"));
					newRecord.setAcademyLocation(academy);
				}
				if (attendance.get("courseVariantId") != null) {
					courseVariant = new CourseVariant();
					courseVariant.setId((Long) attendance.get("courseVariantId"));
					courseVariant.setCourseVariantCode((String) attendance.get("courseVariantCode"));
					newRecord.setCourseVariant(courseVariant);
				}
				if (attendance.get("facultyId") != null) {
					staff = new Staff();
					staff.setId((Long) attendance.get("facultyId"));
					staff.setPrintName((String) attendance.get("facultyName"));
					newRecord.setFaculty(staff);
				}
			}
			// Reading the session back from the map, instead of trusting newRecord from the
			// previous iteration, attaches the detail to the correct session even when rows of
			// different sessions interleave. That can happen because only the date is ordered.
			newRecord = record.get(attendance.get("attendanceId"));

			// The marking type belongs to each detail row
			type = null;
			// Because type is reset beforehand, a row without a marking type gets null instead of
			// inheriting the previous row's type.
			if (attendance.get("attendanceMarkingTypeId") != null) {
				type = new AttendanceMarkingType();
				type.setId((Long) attendance.get("attendanceMarkingTypeId"));
				type.setValue((String) attendance.get("attendanceMarkingTypeValue"));
				type.setAttendanceStatus((AttendanceStatus) attendance.get("attendanceStatus"));
			}
			// Every row produces a new detail holding only its id, an admission holding only its
			// id, the marking type built above and a back reference to its session.
			detail = new StudentCourseAttendanceDetail();
			
			detail.setId((Long) attendance.get("detailId"));

			admission = new Admission();
			admission.setId((Long) attendance.get("admissionId"));
			
			detail.setAdmission(admission);
			detail.setAttendance(newRecord);
			detail.setAttendanceMarkingType(type);
			// The string attendanceStatus receives the marking type's display value, not the
			// AttendanceStatus enum, which stays on the marking type.
			detail.setAttendanceStatus((String) attendance.get("attendanceMarkingTypeValue"));
			newRecord.getStudentCourseAttendanceDetails().add(detail);
		}
		// Sessions appear in the order of their first row, which is ascending dateOfAttendance.
		return list;
	}

	/*
	 * Find all courses which have course level attendance in the given academy locations
	 */
	@Override
	public List<Course> getAllCoursesWhichHaveCourseLevelAttendance(List<Long> academyLocationIdList, String name) {

		// Queries Course rather than attendance. The right outer join onto
		// studentCourseAttendances pairs each course with its sessions, and the location filter
		// then keeps only pairings whose session lies in one of the given locations.
		Criteria criteria = this.getCriteria(Course.class);
		criteria.createAlias("studentCourseAttendances", "studentCourseAttendances", JoinType.RIGHT_OUTER_JOIN);
		criteria.add(Restrictions.in("studentCourseAttendances.academyLocation.id", academyLocationIdList));
		// A null or blank name adds no filter. Otherwise courseCodeName must contain the text
		// anywhere, ignoring case. Example: "mat" matches a courseCodeName containing "MAT".
		if (StringUtils.isNotBlank(name)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// A course with many sessions in the listed locations is returned once thanks to the
		// distinct transformer.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/*
	 * Find Course Variant Wise Attendance By Course
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<StudentCourseAttendanceDetailModel> findByCourse(Long courseId, Long variantId, Long sectionId, Date startDate, Date endDate, Long admissionId) {
		// Returns one StudentCourseAttendanceDetailModel per session-and-detail row, mapped by
		// alias through DAOUtil, optionally narrowed by course, variant, section, date range and
		// admission.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (variantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Both date bounds are inclusive. Example: start on day 1 and end on day 30 keep sessions
		// dated day 1 through day 30; either bound may be left null to leave that side open.
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		// Filtering on the left-joined details turns the query into "sessions that contain this
		// admission", and only that admission's detail row is projected.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId));
		}
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		properties.put("id", "attendanceId");
		properties.put("course.id", "courseId");
		properties.put("courseComponent.id", "courseComponentId");
		properties.put("academyLocation.id", "academyLocationId");
		properties.put("courseVariant.id", "courseVariantId");
		properties.put("courseVariant.courseVariantCode", "courseVariantCode");
		properties.put("dateOfAttendance", "dateOfAttendance");
		properties.put("fromTime", "fromTime");
		properties.put("toTime", "toTime");
		properties.put("faculty.id", "facultyId");
		
		properties.put("studentCourseAttendanceDetails.id", "detailId");
		properties.put("studentCourseAttendanceDetails.admission.id", "admissionId");
		properties.put("studentCourseAttendanceDetails.attendanceStatus", "attendanceStatus");
		properties.put("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType");
		// Ordering by admission id puts all rows of one admission next to each other. Within an
		// admission the rows have no further order.
		criteria.addOrder(Order.asc("studentCourseAttendanceDetails.admission.id"));
		
	    ProjectionList proList=Projections.projectionList();
	    // The empty ProjectionList is passed to DAOUtil together with the alias map, which builds
	    // the projection and the bean mapping onto StudentCourseAttendanceDetailModel.
	    DAOUtil.transformResultListToBeanClass(criteria, properties, proList, StudentCourseAttendanceDetailModel.class);

		return executeCriteria(criteria);
	}

	/*
	 * Get Attendance Detail
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendanceDetail> getAttendanceDetail(Long courseId, Long sectionId, Date date, Date fromTime, Date toTime, Long courseVariantId, List<Long> topicList) {
		// Loads the detail rows of the session held in one exact slot: same date, same fromTime
		// and same toTime, for a given course or any course whose parent is that course.
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		// The parentCourse join is left outer, so sessions of a course without a parent still
		// match on course.id. Example: courseId 3 matches sessions of course 3 and of every course
		// whose parent course is 3.
		criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		// Date and both times are compared for equality, so a session that started even slightly
		// differently is not found.
		criteria.add(Restrictions.eq("dateOfAttendance", date));
		criteria.add(Restrictions.eq("fromTime", fromTime));
		criteria.add(Restrictions.eq("toTime", toTime));
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
	
		// The projection reads from the joined details, so each result bean is a detail holding
		// references to its session and admission plus its string status.
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("studentCourseAttendanceDetails.id", "id");
		properties.put("studentCourseAttendanceDetails.attendance", "attendance");
		properties.put("studentCourseAttendanceDetails.admission", "admission");
		properties.put("studentCourseAttendanceDetails.attendanceStatus", "attendanceStatus");
		DAOUtil.transformResultListToBeanClass(criteria, properties, StudentCourseAttendanceDetail.class);
		return executeCriteria(criteria);
	}

	/*
	 * Find attendance detail by attendance id
	 */
	@Override
	public StudentCourseAttendance findByAttendanceId(Long attendanceId) {
		 
		// Loads one session by id together with its details and, for each detail, the admission,
		// student and marking type. It also loads the session's topics and their course topics,
		// all through left joins so a session without details or topics is still found.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("studentCourseAttendanceDetails" , "scads" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scads.admission" , "admission" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scads.attendanceMarkingType" , "attendanceMarkingType" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceTopics" , "studentCourseAttendanceTopics" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceTopics.courseTopic" , "courseTopic" , JoinType.LEFT_OUTER_JOIN);

		// uniqueResult returns null when no session has this id.
		criteria.add(Restrictions.eq("id", attendanceId));	  
	  return (StudentCourseAttendance) criteria.uniqueResult();
	}
	
	/*
	 * Get all attendance by course variant and date
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendance> getAttendances(Long variantId, Date dateOfAttendance) {
		// Both filters are optional; with neither, every session is returned. Only the id is
		// projected into the beans.
		Criteria criteria = getCriteria();
		if (variantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		if (dateOfAttendance != null) {
			criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		}
		// Sessions of the same variant and day come back in order of their start time.
		criteria.addOrder(Order.asc("fromTime"));
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, properties, StudentCourseAttendance.class);
		return executeCriteria(criteria);
	}

	/*
	 * Get all attendance by course variant
	 */
	@Override
	public List<StudentCourseAttendance> findAttendances(List<Long> variantIds) {
		// Returns the sessions of the listed variants as beans that hold only the id and the
		// variant reference.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("courseVariant.id", variantIds));
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("id", "id");
		properties.put("courseVariant", "courseVariant");
		DAOUtil.transformResultListToBeanClass(criteria, properties, StudentCourseAttendance.class);
		return executeCriteria(criteria);
	}

	/*
	 * Find Attendance By Course Variant And Date 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<CourseWiseAttendanceModel> findByCourseVariantId(List<Long> courseVariantIds, Long programId, Long batchId, List<Long> periodIds, Date startDate, Date endDate, DataListCriteria dataListCriteria, Long academicTermId, Long studentId, Boolean onlyCurrentRecord) {
		// Queries detail rows, one per student per session, and walks out from each to its
		// session, student, enrolment period, batch, program and location so that all report
		// columns come from one query.
		Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
		criteria.createAlias("attendance", "sca", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sca.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sca.faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "pbs", JoinType.LEFT_OUTER_JOIN);
		// Period, batch, program and location are inner joins. A detail therefore appears only
		// when its admission has a program-batch-student row that reaches a location, and once per
		// such row when there are several.
		criteria.createAlias("pbs.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbs.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sca.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sca.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("courseVariant.id"));
		
		
		// courseVariantIds must not be null because size() is called on it. An empty list applies
		// no variant filter.
		if (courseVariantIds.size() > 0) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A null or empty period list adds no filter, avoiding an IN over nothing.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Date bounds apply to the session's dateOfAttendance and are both inclusive.
		if (startDate != null) {
			criteria.add(Restrictions.ge("sca.dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("sca.dateOfAttendance", endDate));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A true flag keeps only program-batch-student rows that are current in both period and
		// section and have no exit date. A null or false flag keeps every row.
		if (onlyCurrentRecord != null && onlyCurrentRecord) {
			criteria.add(Restrictions.eq("pbs.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("pbs.isCurrentSection", true));
			criteria.add(Restrictions.isNull("pbs.exitDate"));
		}
		
		// This filter always applies: only program-batch-student rows already assigned to a
		// section take part.
		criteria.add(Restrictions.isNotNull("pbs.section.id"));
		
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("course.nameToBePrinted", "courseName");
		properties.put("course.id", "courseId");
		properties.put("courseVariant.courseVariantCode", "courseVariantName");
		properties.put("courseVariant.id", "courseVariantId");
		properties.put("person.printName", "studentName");
		properties.put("student.code", "studentCode");
		properties.put("program.programNameToBePrint", "programName");
		properties.put("batch.batchName", "batchName");
		properties.put("period.programPeriodName", "periodName");
		properties.put("section.sectionCode", "sectionName");
		properties.put("admission.id", "admissionId");
		properties.put("student.id", "studentId");
		properties.put("period.id", "periodId");
		properties.put("admission.code", "admissionCode");
		properties.put("attendanceStatus", "attendanceStatus");
		// attendance and attendanceMarkingType are projected as whole associated objects, so the
		// model receives the session entity under sca and the marking type entity as-is.
		properties.put("attendance", "sca");
		properties.put("attendanceMarkingType", "attendanceMarkingType");
		properties.put("academyLocation.academyLocationName", "academyLocationName");
		properties.put("academicTerm.value", "academicTermName");
		DAOUtil.transformResultListToBeanClass(criteria, properties, CourseWiseAttendanceModel.class);
		return criteria.list();
	}

	/*
	 * Find Course By Course Variant Id
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PendingAttendanceModel> findRecordByCourseVariantId(Long courseVariantIds,Long facultyId) {
		// courseVariantIds holds a single id matched by equality, and facultyId is optional. Each
		// matching session becomes a PendingAttendanceModel with its course, variant code, date,
		// slot and faculty name.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		// A null variant id is passed to eq rather than skipped.
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantIds));
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
	
		}
		
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("course.id", "courseId");
		properties.put("course.courseName", "courseName");
		properties.put("courseVariant.id", "courseVariantId");
		properties.put("courseVariant.courseVariantCode", "courseVaraintName");
		properties.put("dateOfAttendance", "date");
		properties.put("id", "attendanceId");
		properties.put("fromTime", "startTime");
		properties.put("toTime", "endTime");
		properties.put("faculty.printName", "facultyName");
		DAOUtil.transformResultListToBeanClass(criteria, properties, PendingAttendanceModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * method to get student course attendance by course id,course variant id and date of attendance
	 * @param courseId
	 * @param courseVariantId
	 * @param facultyId
	 * @param dateOfAttendance
	 * @param fromTime
	 * @param toTime
	 * @return
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public StudentCourseAttendance getStudentCourseAttendanceByCriteria(Long courseId, Long courseVariantId,
			Long facultyId, Date dateOfAttendance, Date fromTime, Date toTime) {
		// Every filter is optional, but together the given ones must narrow the match to at most
		// one session. uniqueResult raises when several distinct sessions match and returns null
		// when none do.
		final Criteria criteria = getCriteria();
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
		if(facultyId!=null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
			}
		if(dateOfAttendance!=null) {
			criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
			}
		if(fromTime!=null) {
			criteria.add(Restrictions.eq("fromTime", fromTime));
		}
		if(toTime!=null) {
			criteria.add(Restrictions.eq("toTime", toTime));
		}
		// With all arguments null no restriction is added, so the call succeeds only when the
		// table holds at most one session.
		return (StudentCourseAttendance) criteria.uniqueResult();
	}
	
	/*
	 * Get All Attendance Detail By Academy Location, Section, Course, Course Variant 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendanceDetail> getAttendanceDetails(Long academyLocationId, Long sectionId, Long courseId, Long courseVariantId,
			Date startDate, Date endDate, Long facultyId, String sectionType, Date fromTime, Date toTime) {
		// Works in two queries. The first finds the id of the single most recent session matching
		// the filters; the second loads every detail row of that session.
		Criteria criteria = this.getCriteria(StudentCourseAttendance.class);
		
		// sectionType is compared with the course's assignSectionType ignoring case. The course
		// join is added only for this filter; the course.id filter below works without it.
		if (sectionType != null) {
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType).ignoreCase());
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		if (fromTime != null) {
			criteria.add(Restrictions.eq("fromTime", fromTime));
		}
		if (toTime != null) {
			criteria.add(Restrictions.eq("toTime", toTime));
		}
		// setMaxResults(1) together with the descending date order keeps only the newest session.
		// Among sessions on the same date, which one is picked is left to the database. Example:
		// matches on days 3, 7 and 7 return one of the two day-7 sessions.
		criteria.setMaxResults(1);
		criteria.addOrder(Order.desc("dateOfAttendance"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"));
		criteria.setProjection(projectionList);
		// The id projection makes this list hold plain Long ids, at most one.
		List<Long> attendanceIds = criteria.list();

		// With no matching session, an empty list is returned and the second query, which would
		// run IN over no ids, is skipped.
		if (attendanceIds.size() > 0) {
			Criteria scaCriteria = this.getCriteria(StudentCourseAttendanceDetail.class);
			scaCriteria.add(Restrictions.in("attendance.id", attendanceIds));
			scaCriteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(scaCriteria);
		}
		return new ArrayList<StudentCourseAttendanceDetail>();
	}

	/*
	 * Find the List Of Session Attendance In Course Variants Using Course Variant Ids
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> findSessionsCountInCourseVariants(Set<Long> allCourseVariantIds) {
		// Counts sessions per course variant. A null or empty set counts across every variant.
		Criteria criteria = getCriteria(StudentCourseAttendance.class);
		if(allCourseVariantIds != null && !allCourseVariantIds.isEmpty())
		{
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		properties.put("courseVariant.id", "id");
		ProjectionList projectionList = Projections.projectionList();
		// Groups by variant id. The variant id lands in id and the row count in secondId of each
		// NameValueModel. Example: variant 7 with 3 sessions and variant 9 with 1 session give (id
		// 7, secondId 3) and (id 9, secondId 1).
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, properties, projectionList, NameValueModel.class);	
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PendingAttendanceModel> getPendingAttendanceRecords(Long academyLocationId, List<Long> courseIds, List<Long> courseVariantIds, Long componentId, Date startDate, Date endDate, Long facultyId) {
		// Lists sessions with their variant, date and slot, each paired with the course coverage
		// plan entry, if there is one, for the same date and slot.
		Criteria criteria = getCriteria(StudentCourseAttendance.class);
		// The coverage plan join carries extra ON conditions: dateOfAttendance equals sessionDate,
		// fromTime equals slotFrom and toTime equals slotTo. As a left join it keeps sessions
		// without such a plan entry, and for those the attendanceId projected below is null.
		criteria.createAlias("courseCoveragePlan", "courseCoveragePlan", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("this.dateOfAttendance", "courseCoveragePlan.sessionDate"), Restrictions.eqProperty("this.fromTime", "courseCoveragePlan.slotFrom"), Restrictions.eqProperty("this.toTime", "courseCoveragePlan.slotTo")));
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Faculty is reached through the variant's program-batch-course parameters rather than the
		// session's own faculty. The faculty filter therefore keeps sessions of variants the
		// faculty is assigned to, and without that filter a session can repeat once per assigned
		// faculty row.
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);

		if (courseIds != null && courseIds.size() > 0) {
			// A listed course matches either as the session's course or as that course's parent
			// course, using IN on both paths.
			criteria.add(Restrictions.or(Property.forName("course.id").in(courseIds), Property.forName("course.parentCourse.id").in(courseIds)));
		}
		if (componentId != null) {
			// The component alias is created only when a component filter is requested.
			criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseComponent.id", componentId));
		}
		if (courseVariantIds != null && courseVariantIds.size() > 0) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("courseVariant.id", "courseVariantId");
		properties.put("dateOfAttendance", "date");
		properties.put("fromTime", "startTime");
		properties.put("toTime", "endTime");
		// attendanceId is taken from the coverage plan's linked attendance, not from the session's
		// own id.
		properties.put("courseCoveragePlan.studentCourseAttendance.id", "attendanceId");
		// Rows come back in ascending session date; sessions on the same date have no further
		// order.
		criteria.addOrder(Order.asc("dateOfAttendance"));
		DAOUtil.transformResultListToBeanClass(criteria, properties, PendingAttendanceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AttendanceSummary> findStudentAttendanceDetails(Long admissionId, Long courseId, Long componentId, Date startDate, Date endDate, Long sectionId, Long facultyId,
			Long studentId, Boolean isCurrentPeriod, Long academicTermId, Long courseVariantId) {
		// Queries detail rows and projects each one into an AttendanceSummary with course, child
		// course, variant, student names and codes, marking status, faculty and section. Any
		// combination of the optional ids and the date range can filter the rows.
		Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
		criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendance.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		// The period join carries an extra ON condition that ties the variant's period to the
		// period of the student's program-batch-student row, so only the period the student sits
		// in is joined.
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		criteria.createAlias("attendance.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendance.faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "componentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendance.section", "section", JoinType.LEFT_OUTER_JOIN);
		// The program-batch-student rows of the admission are what the current-period and
		// current-section filters further down test.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (courseId != null) {
			// A courseId matches either the session's course or the course owning the session's
			// variant, as in findByCriteria.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("componentCourse.id", courseId)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("attendance.dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("attendance.dateOfAttendance", endDate));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (academicTermId != null) {
			// The term matches either through the joined period or through the session's section.
			// A session whose period did not join can therefore still match on its section's term.
			criteria.add(Restrictions.or(Restrictions.eq("period.academicTerm.id", academicTermId), Restrictions.eq("section.academicTerm.id", academicTermId)));
		}
		// A null isCurrentPeriod is treated like true. Only an explicit false lifts the
		// current-period-of-program filter.
		if (isCurrentPeriod == null || isCurrentPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		// These two filters always apply, whatever isCurrentPeriod is: the student's
		// program-batch-student row must be current in both period and section.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("course.id", "courseId");
		properties.put("course.courseName", "courseName");
		properties.put("course.courseCode", "courseCode");
		properties.put("componentCourse.id", "childCourseId");
		properties.put("componentCourse.courseCode", "childCourseCode");
		properties.put("componentCourse.courseName", "childCourseName");
		properties.put("courseVariant.id", "courseVariantId");
		properties.put("courseVariant.courseVariantCode", "courseVariantCode");
		properties.put("admission.id", "admissionId");
		properties.put("student.id", "studentId");
		properties.put("admission.code", "admissionCode");
		properties.put("attendanceMarkingType.attendanceStatus", "attendanceStatus");
		properties.put("student.code", "studentCode");
		properties.put("faculty.printName", "facultyName");
		properties.put("person.printName", "studentName");
		properties.put("person.firstName", "firstName");
		properties.put("person.middleName", "middleName");
		properties.put("person.lastName", "lastName");
		properties.put("attendance.section.id", "sectionId");

		// A group-by on the detail id is prepared here and handed to DAOUtil together with the
		// alias map for the AttendanceSummary mapping.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, properties);
		DAOUtil.transformResultListToBeanClass(criteria, properties, projectionList, AttendanceSummary.class);
		return executeCriteria(criteria);
	}

	

	/*
	 * Get Course Level Attendance Status Records
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PendingAttendanceModel> getCourseLevelAttendanceStatusRecords(Long admissionId, Long sectionId, Long componentId, Long courseVariantId, String attendanceStatus, Date startDate,
			Date endDate, Long courseId, Long studentId) {
		// Returns one PendingAttendanceModel per session-and-detail row for an admission or
		// student. Each carries the slot, section, faculty, variant, course, the marking type's
		// value as status and the detail's comment, in date order.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "componentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (componentId != null) {
			criteria.add(Restrictions.eq("courseComponent.id", componentId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("componentCourse.id", courseId)));
		}

		// Only the exact strings PRESENT and ABSENT add a status filter. Any other value, like
		// null, returns rows of every status.
		if (attendanceStatus != null) {
			if (attendanceStatus.equals("PRESENT")) {
				criteria.add(Restrictions.eq("attendanceMarkingType.attendanceStatus", AttendanceStatus.PRESENT));
			} else if (attendanceStatus.equals("ABSENT")) {
				criteria.add(Restrictions.eq("attendanceMarkingType.attendanceStatus", AttendanceStatus.ABSENT));
			}
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		criteria.addOrder(Order.asc("dateOfAttendance"));

		// The projection is built here rather than through DAOUtil. Each alias must match a
		// property of PendingAttendanceModel, or the alias-to-bean transformer cannot set it.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "attendanceId");
		projectionList.add(Projections.property("dateOfAttendance"), "date");
		projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
		projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
		projectionList.add(Projections.property("faculty.printName"), "facultyName");
		projectionList.add(Projections.property("courseVariant.courseVariantCode"), "courseVaraintName");
		projectionList.add(Projections.property("course.courseName"), "courseName");
		projectionList.add(Projections.property("fromTime"), "fromTime");
		projectionList.add(Projections.property("toTime"), "toTime");
		projectionList.add(Projections.property("studentCourseAttendanceDetails.attendanceComment"), "attendanceComment");
		criteria.setProjection(projectionList);
		// Transforms every row into a new PendingAttendanceModel by setting the properties named
		// by the aliases above.
		criteria.setResultTransformer(new AliasToBeanResultTransformer(PendingAttendanceModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * method to get existing student course attendance before particular date of attendance
	 * @param courseVariantId
	 * @param transferDate
	 * @param currentDate
	 * @return
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendance> checkAttendanceBeforeDate(Long courseVariantId, Date transferDate, Date currentDate) {
		// Returns a variant's sessions dated from currentDate up to, but not including,
		// transferDate. Example: currentDate on day 10 and transferDate on day 20 cover days 10 to
		// 19. If transferDate is not after currentDate, the range is empty.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.lt("dateOfAttendance", transferDate));
		criteria.add(Restrictions.ge("dateOfAttendance", currentDate));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// No collection is joined here, so each session already appears once; the transformer only
		// ensures the root entities are distinct.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * method to get existing attendance after particular date
	 * @param courseVaraintId
	 * @param transferDate
	 * @param currentDate
	 * @param attendanceId
	 * @return
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendance> getAttendanceAfterDate(Long courseVaraintId, Date transferDate, Date currentDate, List<Long> attendanceId) {
		// The mirror range: sessions dated from transferDate up to, but not including, currentDate
		// for one variant. Example: transferDate on day 5 and currentDate on day 12 cover days 5
		// to 11.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.lt("dateOfAttendance", currentDate));
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		criteria.add(Restrictions.eq("courseVariant.id", courseVaraintId));
		// The given ids are left out of the result. A null or empty list leaves nothing out and
		// avoids NOT IN over nothing.
		if (attendanceId != null && !attendanceId.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", attendanceId)));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	/*
	 * Find attendance details used for detention
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendanceDetailModel> findAllForDetention(Date startDate, Date endDate, Set<Long> admissionIds, Set<Long> courseVariantIds,Long academyLocationId) {
		// Both aliases have no join type and are therefore inner joins. Only sessions with at
		// least one detail that has a marking type are returned, one row per such detail.
		Criteria criteria = getCriteria(StudentCourseAttendance.class);
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails");
		criteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		// Each set filter applies only when the set is non-empty; a null or empty set means no
		// restriction on that column.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("studentCourseAttendanceDetails.admission.id", admissionIds));
		}
		
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		properties.put("id", "attendanceId");
		properties.put("courseVariant.id", "courseVariantId");
		properties.put("dateOfAttendance", "dateOfAttendance");
		properties.put("studentCourseAttendanceDetails.admission.id", "admissionId");
		properties.put("studentCourseAttendanceDetails.attendanceStatus", "attendanceStatus");
		properties.put("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType");
		properties.put("studentCourseAttendanceDetails.id", "detailId");

		// Rows are sorted by admission, then variant, then date, so all of one student's sessions
		// in one variant form a single run in date order.
		criteria.addOrder(Order.asc("studentCourseAttendanceDetails.admission.id"));
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.addOrder(Order.asc("dateOfAttendance"));
		DAOUtil.transformResultListToBeanClass(criteria, properties, StudentCourseAttendanceDetailModel.class);

		return executeCriteria(criteria);
	}
	
	/**
	 * Get course-wise attendance report
	 */
	@Override
	public List<CourseWiseAttendanceModel> getCourseWiseAttendanceReport(List<Long> courseVariantIds, Long programId, Long batchId, List<Long> periodIds,
			Date startDate, Date endDate, DataListCriteria dataListCriteria, Long academicTermId, Long studentId, Boolean isCurrentPeriod, 
			Integer attendancePercentageFrom, Integer attendancePercentageTo, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Long academyLocationId, Boolean studentStatus) {

		// Builds native SQL that aggregates detail rows per student and variant into counts and
		// percentages. Optional WHERE and HAVING pieces are appended to the text, then the same
		// conditions bind their parameters. A placeholder in the text without a binding, or a
		// binding without its placeholder, makes the query fail, so both halves must use the same
		// tests.
		StringBuffer buffer = new StringBuffer();
		
		// The percentages are status counts times 100 divided by the row count. Example: a
		// student-variant group of 10 detail rows, 8 with attendanceStatus PRESENT and 2 ABSENT,
		// gives attendancePercentage 80 and absentPercentage 20. totalPresent, absents and leaves
		// instead bucket the rows by marking type id. The enrolment join needs both the variant
		// and the admission to match, which ties each detail to the student's enrolment period.
		// WHERE 1=1 lets every filter start with "and".
		buffer.append("SELECT \n" + 
				"academyloc11_.displayName as academyLocationName, academicte8_.itemValue as academicTermName ," + 
				"course14_.courseName as courseName,\n" + 
				"    coursevari5_.courseVariantCode as courseVariantName,\n" + 
				"    admission4_.code as admissionCode,\n" + 
				"    student12_1_.code as studentCode,\n" + 
				"    person13_.printName as studentName,\n" + 
				"    program10_.programName as programName,\n" + 
				"    batch9_.batchName as batchName,\n" + 
				"    period7_.programPeriodName as periodName,\n" + 
				"    section2_.sectionCode as sectionName,\n" + 
				"\tcount(this_.id) as totalSessions,\n"+
                "        sum(case when this_.attendanceMarkingTypeId = 1 then 1 else 0 end) totalPresent,\n" + 
                "        sum(case when this_.attendanceMarkingTypeId = 2 then 1 else 0 end) absents,\n" + 
                "        sum(case when this_.attendanceMarkingTypeId > 2 then 1 else 0 end) leaves,\n" + 
                "        SUM(case when this_.attendanceStatus = 'PRESENT' then 1 else 0 end)*100/COUNT(this_.id) as attendancePercentage,\n" + 
                 "        SUM(case when this_.attendanceStatus = 'ABSENT' then 1 else 0 end)*100/COUNT(this_.id) as absentPercentage "
                + "FROM\n" + 
                 "    student_course_attendance_details this_\n" + 
                "\t\tJOIN\n" + 
                "    admission admission4_ ON this_.admissionId = admission4_.id\n" + 
                "         JOIN\n" + 
                "    students student12_ ON admission4_.studentId = student12_.userId\n" + 
                "         JOIN\n" + 
                "    users student12_1_ ON student12_.userId = student12_1_.id\n" + 
                "         JOIN\n" + 
                "    persons person13_ ON student12_.personId = person13_.id\n" + 
                "         JOIN\n" + 
                "    student_course_attendance sca1_ ON this_.attendanceId = sca1_.id\n" + 
                "         JOIN\n" + 
                "    course_variants coursevari5_ ON sca1_.variantId = coursevari5_.id\n" + 
                "        JOIN\n" + 
                "    courses course14_ ON coursevari5_.courseId = course14_.id\n" + 
                "         JOIN\n" + 
                "    student_course_enrollment sce6_ ON coursevari5_.id = sce6_.courseVarientId\n" + 
                "        AND ((this_.admissionId = sce6_.admissionId))\n" + 
                "        INNER JOIN\n" + 
                "    prog_batch_period_config period7_ ON sce6_.programBatchPeriodConfigId = period7_.id\n" + 
                "        LEFT OUTER JOIN\n" + 
                "    academic_term academicte8_ ON period7_.academicTermId = academicte8_.id\n" + 
                "        INNER JOIN\n" + 
                "    batches batch9_ ON period7_.programBatchId = batch9_.id\n" + 
                "        INNER JOIN\n" + 
                "    programs program10_ ON batch9_.programId = program10_.id\n" + 
                "        INNER JOIN\n" + 
                "    academy_location academyloc11_ ON program10_.academyLocationId = academyloc11_.id\n" + 
                "        JOIN\n" + 
                "    sections section2_ ON sca1_.sectionId = section2_.id WHERE 1=1 ");
		
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			buffer.append(" and coursevari5_.id in (:courseVariantIds) ");
		}
		
		// This piece has no leading space. It relies on the text before it ending in one, as both
		// the base query and the variant clause do.
		if(endDate != null){
			buffer.append("and sca1_.dateOfAttendance <= :endDate");
		}
		if(startDate != null){
			buffer.append(" and sca1_.dateOfAttendance >= :startDate");
		}
		if (studentId != null) {
			buffer.append( " and student12_1_.id = :studentId");
		}
		if (programId != null) {
			buffer.append(" and program10_.id = :programId ");
		}
		if (batchId != null) {
			buffer.append(" and batch9_.id = :batchId ");
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			buffer.append(" and period7_.id in (:periodIds) ");
		}
		if (academicTermId != null) {
			buffer.append(" and academicte8_.id = :academicTermId ");
		}
		if (academyLocationId != null) {
			buffer.append(" and academyloc11_.id = :academyLocationId ");
		}
		
		if (studentId != null) {
			buffer.append(" and student12_1_.id = :studentId ");
		}
		
		if(studentStatus != null){
			buffer.append(" and student12_1_.status = :studentStatus");
		}
		
		// Grouping by student and variant gives one report row for each pair. HAVING 1=1 lets the
		// filters on the computed aliases below start with "and".
		buffer.append(" group by student12_1_.id, coursevari5_.id having 1=1 ");
		
		
		// The percentage range applies only when both bounds are given; a single bound adds
		// nothing here, unlike in the count query. Example: from 60 and to 80 keep groups whose
		// attendancePercentage lies between 60 and 80 inclusive.
		if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			buffer.append("and attendancePercentage between :attendancePercentageFrom and :attendancePercentageTo ");
		}
		if (absentAboveNumberOfSessions != null) {
			buffer.append("and absents >= :absentAboveNumberOfSessions ");
		}
		if (minAbsentPercentage != null) {
			buffer.append("and absentPercentage >= :minAbsentPercentage ");
		}
		buffer.append(" order by course14_.courseName, student12_1_.code ");
		

		// Paging is appended as literal text, "limit pageNo,recordPerPage", so pageNo is the row
		// offset and recordPerPage the row count.
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null) {
			buffer.append(" limit " + dataListCriteria.getPageNo() + ","+dataListCriteria.getRecordPerPage() +";");
		}
		// The parameter bindings below repeat the conditions used while building the text, each
		// name tied to the placeholder appended under the same test.
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			query.setParameterList("courseVariantIds", courseVariantIds);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			query.setParameterList("periodIds", periodIds);
		}
		if (startDate != null) {
			query.setParameter("startDate", startDate);
		}
		if (endDate != null) {
			query.setParameter("endDate", endDate);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			query.setParameter("attendancePercentageFrom", attendancePercentageFrom);
			query.setParameter("attendancePercentageTo", attendancePercentageTo);
		}
		if (minAbsentPercentage != null) {
			query.setParameter("minAbsentPercentage", minAbsentPercentage);
		}
		if (absentAboveNumberOfSessions != null) {
			query.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
		}
		if (studentStatus != null) {
			query.setParameter("studentStatus", studentStatus);
		}
				// Only the aliases registered here are returned and copied into
				// CourseWiseAttendanceModel. absentPercentage is computed for the HAVING filter
				// but is not registered, so it does not reach the model.
				query.addScalar("academyLocationName", StringType.INSTANCE);
				query.addScalar("academicTermName", StringType.INSTANCE);
				query.addScalar("studentCode", StringType.INSTANCE);
				query.addScalar("studentName", StringType.INSTANCE);
				query.addScalar("admissionCode", StringType.INSTANCE);
				query.addScalar("courseName", StringType.INSTANCE);
				query.addScalar("courseVariantName", StringType.INSTANCE);
				query.addScalar("sectionName", StringType.INSTANCE);
				query.addScalar("programName", StringType.INSTANCE);
				query.addScalar("batchName", StringType.INSTANCE);
				query.addScalar("periodName", StringType.INSTANCE);
		// addScalar fixes the Java type of each returned column: counts and sums come back as Long
		// and the attendance percentage as Double.
		query.addScalar("totalSessions", LongType.INSTANCE);
		query.addScalar("totalPresent", LongType.INSTANCE);
		query.addScalar("absents", LongType.INSTANCE);
		query.addScalar("leaves", LongType.INSTANCE);
		query.addScalar("attendancePercentage", DoubleType.INSTANCE);
		query.setResultTransformer(Transformers.aliasToBean(CourseWiseAttendanceModel.class));
		return executeHQLSelectQuery(query);
	}
	
	
	@Override
	public List<CourseWiseAttendanceModel> getExportCourseWiseAttendanceReport(List<Long> courseVariantIds, Long programId, Long batchId, List<Long> periodIds,
			Date startDate, Date endDate, Long academicTermId, Long studentId, Boolean isCurrentPeriod) {

		// Same joins and filters as the report, but grouped by student, course and marking type
		// id. Each student-course pair therefore yields one row per marking type used, with
		// totalSessions counting the rows of that type.
		StringBuffer buffer = new StringBuffer();
		
		// statusCount counts the rows of the group whose marking type status is PRESENT. secondId
		// and secondValue carry the marking type id and value, and attendanceStatus joins value
		// and status as value(STATUS). Example: value V with status ABSENT gives "V(ABSENT)". The
		// extra inner join on attendance_marking_type drops details without a marking type.
		buffer.append("SELECT \n" + 
				"academyloc11_.displayName as academyLocationName, course14_.id as courseId,\n" + 
				"admission4_.id as admissionId,\n" + 
				"    course14_.courseName as courseName,\n"+ 
				"course14_.courseCode as courseCode,\n" + 
				"    coursevari5_.courseVariantCode as coursevariantName,\n" + 
				"    admission4_.code as admissionCode,\n" + 
				"    student12_1_.code as studentCode,\n" + 
				"    person13_.printName as studentName,\n" + 
				"    program10_.programNameToBePrint as programName,\n" + 
				"    batch9_.batchName as batchName,\n" + 
				"    period7_.programPeriodName as periodName,\n" + 
				"    section2_.sectionCode as sectionName,\n" + 
				"\tcount(this_.id) as totalSessions,"
			    + "sum(case when amt.attendanceStatus = 'PRESENT' then 1 else 0 end) statusCount,\n" + 
				"    this_.attendanceMarkingTypeId as secondId,\n" + 
				"    amt.itemValue as secondValue,"
                + "concat(amt.itemValue,\"(\",amt.attendanceStatus,\")\") as attendanceStatus\n"
				+ "    \n"
				+ "    \n"
                + "FROM\n" + 
				"    student_course_attendance_details this_\n" + 
				"\t\tJOIN\n" + 
				"    admission admission4_ ON this_.admissionId = admission4_.id\n" + 
				"         JOIN\n" + 
				"    students student12_ ON admission4_.studentId = student12_.userId\n" + 
				"         JOIN\n" + 
				"    users student12_1_ ON student12_.userId = student12_1_.id\n" + 
				"         JOIN\n" + 
				"    persons person13_ ON student12_.personId = person13_.id\n" + 
				"         JOIN\n" + 
				"    student_course_attendance sca1_ ON this_.attendanceId = sca1_.id\n" + 
				"         JOIN\n" + 
				"    course_variants coursevari5_ ON sca1_.variantId = coursevari5_.id\n" + 
				"        JOIN\n" + 
				"    courses course14_ ON coursevari5_.courseId = course14_.id\n" + 
				"         JOIN\n" + 
				"    student_course_enrollment sce6_ ON coursevari5_.id = sce6_.courseVarientId\n" + 
				"        AND ((this_.admissionId = sce6_.admissionId))\n" + 
				"        INNER JOIN\n" + 
				"    prog_batch_period_config period7_ ON sce6_.programBatchPeriodConfigId = period7_.id\n" + 
				"        LEFT OUTER JOIN\n" + 
				"    academic_term academicte8_ ON period7_.academicTermId = academicte8_.id\n" + 
				"        INNER JOIN\n" + 
				"    batches batch9_ ON period7_.programBatchId = batch9_.id\n" + 
				"        INNER JOIN\n" + 
				"    programs program10_ ON batch9_.programId = program10_.id\n" + 
				"        INNER JOIN\n" + 
				"    academy_location academyloc11_ ON program10_.academyLocationId = academyloc11_.id\n" + 
				"        JOIN\n" + 
				"    sections section2_ ON sca1_.sectionId = section2_.id\n" 
				+ "    JOIN\n" + 
				"    attendance_marking_type amt ON amt.id = this_.attendanceMarkingTypeId\n" 
                + "WHERE 1=1 ");
		
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			buffer.append(" and coursevari5_.id in (:courseVariantIds) ");
		}
		
		if(endDate != null){
			buffer.append("and sca1_.dateOfAttendance <= :endDate");
		}
		if(startDate != null){
			buffer.append(" and sca1_.dateOfAttendance >= :startDate");
		}
		if (studentId != null) {
			buffer.append( " and student12_1_.id = :studentId");
		}
		if (programId != null) {
			buffer.append(" and program10_.id = :programId ");
		}
		if (batchId != null) {
			buffer.append(" and batch9_.id = :batchId ");
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			buffer.append(" and period7_.id in (:periodIds) ");
		}
		if (academicTermId != null) {
			buffer.append(" and academicte8_.id = :academicTermId ");
		}
		// isCurrentPeriod is unboxed here, so it must not be null. When true, only periods flagged
		// isCurrentPeriodOfProgram are kept.
		if (isCurrentPeriod ) {
			buffer.append(" and period7_.isCurrentPeriodOfProgram = 1 ");
		}
		// Example: a student with 6 detail rows of marking type A and 2 of type B in one course
		// gives two rows, with totalSessions 6 and 2.
		buffer.append(" group by student12_1_.id, course14_.id, this_.attendanceMarkingTypeId ");

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			query.setParameterList("courseVariantIds", courseVariantIds);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			query.setParameterList("periodIds", periodIds);
		}
		if (startDate != null) {
			query.setParameter("startDate", startDate);
		}
		if (endDate != null) {
			query.setParameter("endDate", endDate);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		// Each scalar name must match a SQL alias and a model property. Only these registered
		// columns reach CourseWiseAttendanceModel, each with the declared type.
		query.addScalar("courseId", LongType.INSTANCE);
		query.addScalar("admissionId", LongType.INSTANCE);
		query.addScalar("academyLocationName", StringType.INSTANCE);
		query.addScalar("studentCode", StringType.INSTANCE);
		query.addScalar("studentName", StringType.INSTANCE);
		query.addScalar("admissionCode", StringType.INSTANCE);
		query.addScalar("courseName", StringType.INSTANCE);
		query.addScalar("courseCode", StringType.INSTANCE);
		query.addScalar("courseVariantName", StringType.INSTANCE);
		query.addScalar("sectionName", StringType.INSTANCE);
		query.addScalar("programName", StringType.INSTANCE);
		query.addScalar("batchName", StringType.INSTANCE);
		query.addScalar("periodName", StringType.INSTANCE);
		query.addScalar("totalSessions", LongType.INSTANCE);
		query.addScalar("statusCount", LongType.INSTANCE);
		query.addScalar("secondId", LongType.INSTANCE);
		query.addScalar("secondValue", StringType.INSTANCE);
		query.addScalar("attendanceStatus", StringType.INSTANCE);

		query.setResultTransformer(Transformers.aliasToBean(CourseWiseAttendanceModel.class));
		return executeHQLSelectQuery(query);
	}
	
	@Override
	public List<Long> getCourseWiseAttendanceReportCount(List<Long> courseVariantIds, Long programId, Long batchId, List<Long> periodIds,
			Date startDate, Date endDate, Long academicTermId, Long studentId, Boolean isCurrentPeriod, 
			Integer attendancePercentageFrom, Integer attendancePercentageTo, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Long academyLocationId, Boolean studentStatus) {

		// Runs the report's per-student, per-variant grouping with fewer joins and returns the
		// detail count of each group that passes the HAVING filters, one Long per group.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("SELECT \n" + 
				"   count(this_.id) as cou, \n" + 
                "        sum(case when this_.attendanceMarkingTypeId = 1 then 1 else 0 end) totalPresent,\n" + 
                "        sum(case when this_.attendanceMarkingTypeId = 2 then 1 else 0 end) absents,\n" + 
                "        sum(case when this_.attendanceMarkingTypeId > 2 then 1 else 0 end) leaves,\n" + 
                "        SUM(case when this_.attendanceStatus = 'PRESENT' then 1 else 0 end)*100/COUNT(this_.id) as attendancePercentage,\n" + 
                 "        SUM(case when this_.attendanceStatus = 'ABSENT' then 1 else 0 end)*100/COUNT(this_.id) as absentPercentage "
                + "FROM\n" + 
                 "    student_course_attendance_details this_\n" + 
                "        JOIN\n" + 
                "    admission admission4_ ON this_.admissionId = admission4_.id\n" + 
                "        JOIN\n"
				+ "    students student12_ ON admission4_.studentId = student12_.userId\n" + 
                "         JOIN\n" + 
                "    users student12_1_ ON student12_.userId = student12_1_.id\n" + 
                "         JOIN\n"
				+ "    student_course_attendance sca1_ ON this_.attendanceId = sca1_.id\n" + 
                "        JOIN\n"
				+ "    student_course_enrollment sce6_ ON sca1_.variantId = sce6_.courseVarientId\n" + 
                "        AND ((this_.admissionId = sce6_.admissionId))\n" + 
                "        INNER JOIN\n" + 
                "    prog_batch_period_config period7_ ON sce6_.programBatchPeriodConfigId = period7_.id\n"
 + "        INNER JOIN\n"
				+ " batches bch ON bch.id = period7_.programBatchId \n" + 
                "        INNER JOIN\n" + 
                "    programs program10_ ON bch.programId = program10_.id\n" + 
                "        INNER JOIN\n" + 
                "    academy_location academyloc11_ ON program10_.academyLocationId = academyloc11_.id\n"
 + " WHERE 1=1 ");
		
		// Filters here use raw columns (sca1_.variantId, admission4_.studentId, bch.programId,
		// period7_.academicTermId) in place of the joined course, student, program and term tables
		// the report query uses.
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			buffer.append(" and sca1_.variantId in (:courseVariantIds) ");
		}
		
		if(endDate != null){
			buffer.append("and sca1_.dateOfAttendance <= :endDate");
		}
		if(startDate != null){
			buffer.append(" and sca1_.dateOfAttendance >= :startDate");
		}
		if (studentId != null) {
			buffer.append( " and admission4_.studentId = :studentId");
		}
		if (programId != null) {
			buffer.append(" and bch.programId = :programId ");
		}
		if (batchId != null) {
			buffer.append(" and bch.id = :batchId ");
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			buffer.append(" and period7_.id in (:periodIds) ");
		}
		if (academicTermId != null) {
			buffer.append(" and period7_.academicTermId = :academicTermId ");
		}
		if (academyLocationId != null) {
			buffer.append(" and academyloc11_.id = :academyLocationId ");
		}
		
		if(studentStatus != null){
			buffer.append(" and student12_1_.status = :studentStatus ");
		}
		
		// Groups by the admission's student id and the session's variant, matching the report's
		// one row per student and variant.
		buffer.append(" group by admission4_.studentId, sca1_.variantId having 1=1 ");
		
		if (absentAboveNumberOfSessions != null) {
			buffer.append("and absents >= :absentAboveNumberOfSessions ");
		}
		
		// Unlike the report query, either bound alone filters here. Example: from 75 with no upper
		// bound keeps groups at 75 percent or more; to 40 alone keeps groups at 40 percent or
		// less; both bounds give an inclusive range.
		if (attendancePercentageFrom != null && attendancePercentageTo == null) {
			buffer.append("and attendancePercentage >= :attendancePercentageFrom ");
			
		}else if (attendancePercentageFrom == null && attendancePercentageTo != null) {
			buffer.append("and attendancePercentage <= :attendancePercentageTo ");
		}else if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			buffer.append("and attendancePercentage between :attendancePercentageFrom and :attendancePercentageTo ");
		}
		
		if (minAbsentPercentage != null) {
			buffer.append("and absentPercentage >= :minAbsentPercentage ");
		}
		
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			query.setParameterList("courseVariantIds", courseVariantIds);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			query.setParameterList("periodIds", periodIds);
		}
		if (startDate != null) {
			query.setParameter("startDate", startDate);
		}
		if (endDate != null) {
			query.setParameter("endDate", endDate);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		// Each bound is set whenever it is non-null, which matches the three-way choice above
		// where any non-null bound appears in the SQL.
		if (attendancePercentageFrom != null) {
			query.setParameter("attendancePercentageFrom", attendancePercentageFrom);
		}
		if (attendancePercentageTo != null) {
			query.setParameter("attendancePercentageTo", attendancePercentageTo);
		}
		if (minAbsentPercentage != null) {
			query.setParameter("minAbsentPercentage", minAbsentPercentage);
		}
		if (absentAboveNumberOfSessions != null) {
			query.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
		}
		if (studentStatus != null) {
			query.setParameter("studentStatus", studentStatus);
		}
		// Only cou is registered, so each list element is the Long detail count of one surviving
		// group.
		query.addScalar("cou", LongType.INSTANCE);		
		return executeHQLSelectQuery(query);
	}
	
	
	/**
	 * Fetch today's consolidated absence report for students
	 */
	@Override
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportStudent() {

		// Native SQL for today's absence notices to students. The IN subquery picks students with
		// at least one detail whose attendanceStatus column is ABSENT today. The outer query keeps
		// rows whose marking type status is ABSENT on the same day, and grouping by course,
		// component, section, variant and student folds repeated joined rows into one per absent
		// session group. Dates come back as day-month-year text and times in 12-hour form, for
		// example 14:30 as "02:30 PM". "Today" is the database server's CURRENT_DATE().
		String sql = "select T6.userId AS userId,\n" + 
				"    T7.firstName AS firstName,\n" + 
				"    T7.lastName AS lastName,\n" + 
				"    T7.emailId AS emailId,\n" + 
				"    T7.mobileNumber AS mobileNo,\n" + 
				"    T7.mobilecountrycode AS mobileCode,\n" + 
				"    T3.nameToBePrinted AS courseName,\n" + 
				"    T3.courseCode AS courseCode,\n" + 
				"    T18.displayName AS academyName,\n" + 
				" \tDATE_FORMAT(sca.dateOfAttendance, '%d-%m-%Y') AS sessionDate,\n" + 
				"\tDATE_FORMAT(sca.fromTime, '%h:%i %p') AS slotFrom,\n" + 
				"    DATE_FORMAT(sca.toTime, '%h:%i %p') AS slotTo\n" + 
				"FROM\n" + 
				"    student_course_attendance sca\n" + 
				"        LEFT JOIN\n" + 
				"    student_course_attendance_details scad ON sca.id = scad.attendanceId\n" + 
				"        LEFT JOIN \n" + 
				"    attendance_marking_type AS T19 ON T19.id = scad.attendanceMarkingTypeId\n" + 
				"        LEFT JOIN\n" + 
				"    courses T3 ON T3.id = sca.courseId\n" + 
				"        LEFT JOIN\n" + 
				"    course_components T4 ON T4.id = sca.courseComponentId\n" + 
				"        LEFT JOIN\n" + 
				"    admission T5 ON T5.id = scad.admissionId\n" + 
				"        LEFT JOIN\n" + 
				"    students T6 ON T6.userId = T5.studentId\n" + 
				"        LEFT JOIN\n" + 
				"    persons T7 ON T7.id = T6.personId\n" + 
				"        LEFT JOIN\n" + 
				"    staffs T8 ON T8.userId = sca.facultyId\n" + 
				"        LEFT JOIN\n" + 
				"    persons T9 ON T9.id = T8.personId\n" + 
				"        LEFT JOIN\n" + 
				"    salutations T10 ON T10.id = T9.salutationId\n" + 
				"        LEFT JOIN\n" + 
				"    component_type T11 ON T11.id = T4.componentTypeId\n" + 
				"        LEFT JOIN\n" + 
				"    program_batch_students T14 ON T14.admissionId = T5.id\n" + 
				"        LEFT JOIN\n" + 
				"    batches T15 ON T15.id = T14.programBatchId\n" + 
				"        LEFT JOIN\n" + 
				"    programs T16 ON T16.id = T15.programId\n" + 
				"        LEFT JOIN\n" + 
				"    prog_batch_period_config T17 ON T17.id = T14.progBatchPeriodConfigId\n" + 
				"        LEFT JOIN\n" + 
				"    academy_location T18 ON T18.id = T16.academyLocationId\n" +
				"\t\tLEFT JOIN\n" + 
				"    multi_language ml on T7.correspondence_language = ml.id\n" +
				"WHERE T6.userId IN ( select T6.userId AS USER_ID\n" + 
				"    \n" + 
				"FROM\n" + 
				"    student_course_attendance T1\n" + 
				"        LEFT JOIN\n" + 
				"    student_course_attendance_details T2 ON T2.attendanceId = T1.id\n" + 
				"        LEFT JOIN\n" + 
				"    admission T5 ON T5.id = T2.admissionId\n" + 
				"    left join \n" + 
				"    students T6 on T6.userId = T5.studentId\n" + 
				"WHERE T2.attendanceStatus = 'ABSENT' AND T1.dateOfAttendance = CURRENT_DATE()\n" + 
				"GROUP BY T6.userId) and  T19.attendanceStatus = 'ABSENT' AND sca.dateOfAttendance = CURRENT_DATE()\n" + 
				"GROUP BY sca.courseid , sca.courseComponentId , sca.sectionId , sca.variantId , T5.studentId\n" + 
				"ORDER BY sca.courseId DESC";
		
		@SuppressWarnings("unchecked")
		Query query = getCrntSession().createSQLQuery(sql);

		query = getCrntSession().createSQLQuery(sql);

		// Rows map by alias onto WSStudentCourseAttendanceConsolidated. Only the scalars
		// registered below are returned, each as the declared type.
		query.setResultTransformer(Transformers.aliasToBean(WSStudentCourseAttendanceConsolidated.class));

		
		((SQLQuery) query).addScalar("userId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("emailId", StringType.INSTANCE);
		((SQLQuery) query).addScalar("mobileNo", StringType.INSTANCE);
		((SQLQuery) query).addScalar("mobileCode", StringType.INSTANCE);
		((SQLQuery) query).addScalar("courseName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("courseCode", StringType.INSTANCE);
		((SQLQuery) query).addScalar("academyName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("sessionDate", StringType.INSTANCE);
		((SQLQuery) query).addScalar("slotFrom", StringType.INSTANCE);
		((SQLQuery) query).addScalar("slotTo", StringType.INSTANCE);

		// An empty list means no student was marked absent today.
		final List<WSStudentCourseAttendanceConsolidated> recepientInfoDTO = query.list();

		return recepientInfoDTO;
	}

	/**
	 * Fetch today's consolidated absence report for the students' mothers
	 */
	@Override
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportMother(){

		// Same shape as the student query, but the recipient is the related person whose
		// relationship is MOTHER: userId here is that person's id. The student's own name stays in
		// firstName and lastName, and the mother's goes to parentFirstName and parentLastName.
		// Grouping also by T13.id gives one row per mother per absent session group. Both the
		// subquery and the outer query test MOTHER, so the two tests must change together.
		String sql = "SELECT \n" + 
				"    T13.id AS userId,\n" + 
				"    T7.firstName AS firstName,\n" + 
				"    T7.lastName AS lastName,\n" + 
				"    T13.firstName AS parentFirstName,\n" + 
				"    T13.lastName AS parentLastName,\n" + 
				"    T13.emailId AS emailId,\n" + 
				"    T13.mobileNumber AS mobileNo,\n" + 
				"    T13.mobilecountrycode AS mobileCode,\n" + 
				"    T3.nameToBePrinted AS courseName,\n" + 
				"    T3.courseCode AS courseCode,\n" + 
				"    T18.displayName AS academyName,\n" + 
				" \tDATE_FORMAT(sca.dateOfAttendance, '%d-%m-%Y') AS sessionDate,\n" + 
				"\tDATE_FORMAT(sca.fromTime, '%h:%i %p') AS slotFrom,\n" + 
				"    DATE_FORMAT(sca.toTime, '%h:%i %p') AS slotTo\n" + 
				"FROM\n" + 
				"    student_course_attendance sca\n" + 
				"        LEFT JOIN\n" + 
				"    student_course_attendance_details scad ON sca.id = scad.attendanceId\n" + 
				"        LEFT JOIN \n" + 
				"    attendance_marking_type AS T19 ON T19.id = scad.attendanceMarkingTypeId\n" + 
				"        LEFT JOIN\n" + 
				"    courses T3 ON T3.id = sca.courseId\n" + 
				"        LEFT JOIN\n" + 
				"    course_components T4 ON T4.id = sca.courseComponentId\n" + 
				"        LEFT JOIN\n" + 
				"    admission T5 ON T5.id = scad.admissionId\n" + 
				"        LEFT JOIN\n" + 
				"    students T6 ON T6.userId = T5.studentId\n" + 
				"        LEFT JOIN\n" + 
				"    persons T7 ON T7.id = T6.personId\n" + 
				"        LEFT JOIN\n" + 
				"    staffs T8 ON T8.userId = sca.facultyId\n" + 
				"        LEFT JOIN\n" + 
				"    persons T9 ON T9.id = T8.personId\n" + 
				"        LEFT JOIN\n" + 
				"    salutations T10 ON T10.id = T9.salutationId\n" + 
				"        LEFT JOIN\n" + 
				"    component_type T11 ON T11.id = T4.componentTypeId\n" + 
				"        LEFT JOIN\n" + 
				"    person_relationships T12 ON T12.personId = T7.id\n" + 
				"        LEFT JOIN\n" + 
				"    persons T13 ON T13.id = T12.relatedPersonId\n" + 
				"        LEFT JOIN\n" + 
				"    program_batch_students T14 ON T14.admissionId = T5.id\n" + 
				"        LEFT JOIN\n" + 
				"    batches T15 ON T15.id = T14.programBatchId\n" + 
				"        LEFT JOIN\n" + 
				"    programs T16 ON T16.id = T15.programId\n" + 
				"        LEFT JOIN\n" + 
				"    prog_batch_period_config T17 ON T17.id = T14.progBatchPeriodConfigId\n" + 
				"        LEFT JOIN\n" + 
				"    academy_location T18 ON T18.id = T16.academyLocationId\n" +
				"\t\tLEFT JOIN\n" + 
				"    multi_language ml on T7.correspondence_language = ml.id\n" +
				"WHERE T13.id IN (select \n" + 
				"    T9.id AS USER_ID\n" + 
				"    \n" + 
				"FROM\n" + 
				"    student_course_attendance T1\n" + 
				"        LEFT JOIN\n" + 
				"    student_course_attendance_details T2 ON T2.attendanceId = T1.id\n" + 
				"        LEFT JOIN\n" + 
				"    admission T5 ON T5.id = T2.admissionId\n" + 
				"    left join \n" + 
				"    students T6 on T6.userId = T5.studentId\n" + 
				"     left join \n" + 
				"    persons T7 on T7.id = T6.personId\n" + 
				"     left join \n" + 
				"    person_relationships T8 on T8.personId = T7.id\n" + 
				"    inner join \n" + 
				"    persons T9 on T9.id = T8.relatedPersonId\n" + 
				"WHERE T2.attendanceStatus = 'ABSENT' AND T8.relationship = 'MOTHER' AND T1.dateOfAttendance = CURRENT_DATE()\n" + 
				"GROUP BY T9.id) and T19.attendanceStatus = 'ABSENT' AND T12.relationship = 'MOTHER' AND sca.dateOfAttendance = CURRENT_DATE()\n" + 
				"GROUP BY sca.courseid , sca.courseComponentId , sca.sectionId , sca.variantId , T5.studentId , T13.id\n" + 
				"ORDER BY sca.courseId DESC";

		
		@SuppressWarnings("unchecked")
		Query query = getCrntSession().createSQLQuery(sql);

		query = getCrntSession().createSQLQuery(sql);

		query.setResultTransformer(Transformers.aliasToBean(WSStudentCourseAttendanceConsolidated.class));

		
		((SQLQuery) query).addScalar("userId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("parentFirstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("parentLastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("emailId", StringType.INSTANCE);
		((SQLQuery) query).addScalar("mobileNo", StringType.INSTANCE);
		((SQLQuery) query).addScalar("mobileCode", StringType.INSTANCE);
		((SQLQuery) query).addScalar("courseName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("courseCode", StringType.INSTANCE);
		((SQLQuery) query).addScalar("academyName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("sessionDate", StringType.INSTANCE);
		((SQLQuery) query).addScalar("slotFrom", StringType.INSTANCE);
		((SQLQuery) query).addScalar("slotTo", StringType.INSTANCE);

		final List<WSStudentCourseAttendanceConsolidated> recepientInfoDTO = query.list();

		return recepientInfoDTO;
	}

	/**
	 * Fetch today's consolidated absence report for the students' fathers
	 */
	@Override
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportFather(){

		// Identical to the mother query except that both relationship tests read FATHER. The lines
		// starting with "--" inside the subquery are SQL comments and select nothing.
		String sql = "SELECT \n" + 
				"    T13.id AS userId,\n" + 
				"    T7.firstName AS firstName,\n" + 
				"    T7.lastName AS lastName,\n" + 
				"    T13.firstName AS parentFirstName,\n" + 
				"    T13.lastName AS parentLastName,\n" + 
				"    T13.emailId AS emailId,\n" + 
				"    T13.mobileNumber AS mobileNo,\n" + 
				"    T13.mobilecountrycode AS mobileCode,\n" + 
				"    T3.nameToBePrinted AS courseName,\n" + 
				"    T3.courseCode AS courseCode,\n" + 
				"    T18.displayName AS academyName,\n" + 
				" \tDATE_FORMAT(sca.dateOfAttendance, '%d-%m-%Y') AS sessionDate,\n" + 
				"\tDATE_FORMAT(sca.fromTime, '%h:%i %p') AS slotFrom,\n" + 
				"    DATE_FORMAT(sca.toTime, '%h:%i %p') AS slotTo\n" + 
				"FROM\n" + 
				"    student_course_attendance sca\n" + 
				"        LEFT JOIN\n" + 
				"    student_course_attendance_details scad ON sca.id = scad.attendanceId\n" + 
				"        LEFT JOIN \n" + 
				"    attendance_marking_type AS T19 ON T19.id = scad.attendanceMarkingTypeId\n" + 
				"        LEFT JOIN\n" + 
				"    courses T3 ON T3.id = sca.courseId\n" + 
				"        LEFT JOIN\n" + 
				"    course_components T4 ON T4.id = sca.courseComponentId\n" + 
				"        LEFT JOIN\n" + 
				"    admission T5 ON T5.id = scad.admissionId\n" + 
				"        LEFT JOIN\n" + 
				"    students T6 ON T6.userId = T5.studentId\n" + 
				"        LEFT JOIN\n" + 
				"    persons T7 ON T7.id = T6.personId\n" + 
				"        LEFT JOIN\n" + 
				"    staffs T8 ON T8.userId = sca.facultyId\n" + 
				"        LEFT JOIN\n" + 
				"    persons T9 ON T9.id = T8.personId\n" + 
				"        LEFT JOIN\n" + 
				"    salutations T10 ON T10.id = T9.salutationId\n" + 
				"        LEFT JOIN\n" + 
				"    component_type T11 ON T11.id = T4.componentTypeId\n" + 
				"        LEFT JOIN\n" + 
				"    person_relationships T12 ON T12.personId = T7.id\n" + 
				"        LEFT JOIN\n" + 
				"    persons T13 ON T13.id = T12.relatedPersonId\n" + 
				"        LEFT JOIN\n" + 
				"    program_batch_students T14 ON T14.admissionId = T5.id\n" + 
				"        LEFT JOIN\n" + 
				"    batches T15 ON T15.id = T14.programBatchId\n" + 
				"        LEFT JOIN\n" + 
				"    programs T16 ON T16.id = T15.programId\n" + 
				"        LEFT JOIN\n" + 
				"    prog_batch_period_config T17 ON T17.id = T14.progBatchPeriodConfigId\n" + 
				"        LEFT JOIN\n" + 
				"    academy_location T18 ON T18.id = T16.academyLocationId\n" +
				"\t\tLEFT JOIN\n" + 
				"    multi_language ml on T7.correspondence_language = ml.id\n" +
				"WHERE T13.id IN (select \n" + 
				"    T9.id AS USER_ID\n" + 
				"\t-- T9.firstName as PARENT_NAME\n" + 
				"   --  T9.id as parentID\n" + 
				"    \n" + 
				"FROM\n" + 
				"    student_course_attendance T1\n" + 
				"        LEFT JOIN\n" + 
				"    student_course_attendance_details T2 ON T2.attendanceId = T1.id\n" + 
				"        LEFT JOIN\n" + 
				"    admission T5 ON T5.id = T2.admissionId\n" + 
				"    left join \n" + 
				"    students T6 on T6.userId = T5.studentId\n" + 
				"     left join \n" + 
				"    persons T7 on T7.id = T6.personId\n" + 
				"     left join \n" + 
				"    person_relationships T8 on T8.personId = T7.id\n" + 
				"    inner join \n" + 
				"    persons T9 on T9.id = T8.relatedPersonId\n" + 
				"WHERE T2.attendanceStatus = 'ABSENT' AND T8.relationship = 'FATHER' AND T1.dateOfAttendance = CURRENT_DATE()\n" + 
				"GROUP BY T9.id) and T19.attendanceStatus = 'ABSENT' AND T12.relationship = 'FATHER' AND sca.dateOfAttendance = CURRENT_DATE()\n" + 
				"GROUP BY sca.courseid , sca.courseComponentId , sca.sectionId , sca.variantId , T5.studentId , T13.id\n" + 
				"ORDER BY sca.courseId DESC";
		
		@SuppressWarnings("unchecked")
		Query query = getCrntSession().createSQLQuery(sql);

		query = getCrntSession().createSQLQuery(sql);

		query.setResultTransformer(Transformers.aliasToBean(WSStudentCourseAttendanceConsolidated.class));

		
		((SQLQuery) query).addScalar("userId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("parentFirstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("parentLastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("emailId", StringType.INSTANCE);
		((SQLQuery) query).addScalar("mobileNo", StringType.INSTANCE);
		((SQLQuery) query).addScalar("mobileCode", StringType.INSTANCE);
		((SQLQuery) query).addScalar("courseName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("courseCode", StringType.INSTANCE);
		((SQLQuery) query).addScalar("academyName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("sessionDate", StringType.INSTANCE);
		((SQLQuery) query).addScalar("slotFrom", StringType.INSTANCE);
		((SQLQuery) query).addScalar("slotTo", StringType.INSTANCE);

		final List<WSStudentCourseAttendanceConsolidated> recepientInfoDTO = query.list();

		return recepientInfoDTO;
	}
	
	@Override
	public SmsCredentialsForJobDTO getSMSGateWayCredentials() {
		// Reads the gateway row flagged isDefault, taking the one with the oldest lastUpdate when
		// several rows are flagged, and maps its columns onto SmsCredentialsForJobDTO. Returns
		// null when no default row exists.
		SmsCredentialsForJobDTO smsCredentialsDTO = null;

		if (smsCredentialsDTO == null) {
			
			// LIMIT 0,1 returns at most one row, so uniqueResult below cannot raise for several
			// rows.
			final String sql = "SELECT parameter1 AS username,parameter2 as password,parameter3 as senderId,apiPassword AS api_password,hostURL as reqUrl,parameter4 AS extraParams,isCountryCode AS isCountryCode FROM `sms_gateway_configuration` WHERE `isDefault` IS TRUE  ORDER BY `lastUpdate` ASC LIMIT 0,1";
			
			@SuppressWarnings("unchecked")
			Query query = getCrntSession().createSQLQuery(sql);

			query.setResultTransformer(Transformers.aliasToBean(SmsCredentialsForJobDTO.class));

			((SQLQuery) query).addScalar("username", StringType.INSTANCE);
			((SQLQuery) query).addScalar("password", StringType.INSTANCE);
			((SQLQuery) query).addScalar("senderId", StringType.INSTANCE);
			((SQLQuery) query).addScalar("api_password", StringType.INSTANCE);
			((SQLQuery) query).addScalar("reqUrl", StringType.INSTANCE);
			((SQLQuery) query).addScalar("extraParams", StringType.INSTANCE);
			((SQLQuery) query).addScalar("isCountryCode", BooleanType.INSTANCE);
			
			// Column aliases, including api_password and isCountryCode, must match the DTO's
			// properties for the alias-to-bean transformer to fill them.
			smsCredentialsDTO = (SmsCredentialsForJobDTO) query.uniqueResult();
		}
		
		return smsCredentialsDTO;
	}
	
	@Override
	public List<WSSystemMsgEventConfigForJob> getSysMsgEventConfiguration(Long academyLocationId, String code) {
		
		// Lists enabled system message event configurations whose event code contains the given
		// code, with config level, academy location and organisation names. The organisation and
		// academy location joins both key on msgCnfgLevelValue. The academy join additionally
		// needs msgCnfgLevelId equal to 2, so for other levels the academy columns come back null.
		String sql = "SELECT\n"
				+ "        T1.msgEventCnfgId AS msgEventCnfgId,\n"
				+ "        T3.code AS eventcode,\n"
				+ "        T4.code AS configLevel,\n"
				+ "        T5.academyName AS academyName,\n"
				+ "        T5.locationName AS locationName,\n"
				+ "\t\t T5.id as academyLocationId,\n"				
				+ "        T6.orgName AS orgName,\n"
				+ "        T3.eventType AS eventType,\n"
				+ "        T1.whetherEnabled AS whetherEnabled,\n"
				+ "        T2.sendingPriority AS sendingPriority \n"
				+ "    FROM\n"
				+ "        system_msg_event_config T1 \n"
				+ "    LEFT JOIN\n"
				+ "        system_msg_event T3 \n"
				+ "            ON T3.id = T1.systemMsgEventId \n"
				+ "    LEFT JOIN\n"
				+ "        msg_event_config T2 \n"
				+ "            ON T2.id = T1.msgEventCnfgId \n"
				+ "    LEFT JOIN\n"
				+ "        organizations T6 \n"
				+ "            ON T6.id = T2.msgCnfgLevelValue \n"
				+ "    LEFT JOIN\n"
				+ "        msg_config_level T4 \n"
				+ "            ON T4.id = T2.msgCnfgLevelId \n"
				+ "    LEFT JOIN\n"
				+ "        academy_location T5 \n"
				+ "            ON T5.id = T2.msgCnfgLevelValue \n"
				+ "            AND T2.msgCnfgLevelId=2 \n"
				+ "    WHERE\n"
				+ "        (\n"
				+ "                (\n"
				+ "                    T3.code LIKE :code"
				+ "                )  and T1.whetherEnabled=1\n"
					+ "        ) ";                                                                                                              

			
		@SuppressWarnings("unchecked")
		Query query = getCrntSession().createSQLQuery(sql);

		query = getCrntSession().createSQLQuery(sql);

		// Wrapping the code in % turns LIKE into a substring match. Example: XYZ matches any event
		// code containing XYZ.
		query.setParameter("code", "%" + code + "%");

		query.setResultTransformer(Transformers.aliasToBean(WSSystemMsgEventConfigForJob.class));

		
		((SQLQuery) query).addScalar("msgEventCnfgId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("eventcode", StringType.INSTANCE);
		((SQLQuery) query).addScalar("configLevel", StringType.INSTANCE);
		((SQLQuery) query).addScalar("academyName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("locationName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("orgName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("eventType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("whetherEnabled", BooleanType.INSTANCE);
		((SQLQuery) query).addScalar("sendingPriority", StringType.INSTANCE);
		((SQLQuery) query).addScalar("academyLocationId", LongType.INSTANCE);

		// Each element carries one configuration row with its enabled flag read as Boolean and its
		// ids as Long.
		final List<WSSystemMsgEventConfigForJob> recepientInfoDTO = query.list();

		return recepientInfoDTO;
	
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Long> getAttendanceByAdmissionId(Long courseVaraintId, Date transferDate, Date currentDate,Long admissionId) {
		// Returns the ids of a variant's sessions dated from transferDate up to, but not
		// including, currentDate that hold a detail for the admission. Both aliases have no join
		// type and are inner joins, so sessions without such a detail never appear.
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetail");
		criteria.createAlias("studentCourseAttendanceDetail.admission", "admission");
		criteria.add(Restrictions.lt("dateOfAttendance", currentDate));
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		criteria.add(Restrictions.eq("courseVariant.id", courseVaraintId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<Map> getSessionTimeSlot(Long variantId, Long facultyId, Date startDate, Date endDate) {
		// Returns one map per row holding id, slotFrom, slotTo and sessionDate for an optional
		// variant, faculty and date range, built by DAOUtil.createProjection from the alias map.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		
		if (variantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		
		Map<String, String> properties = new HashMap<String, String>();		
		properties.put("id", "id");
		properties.put("fromTime", "slotFrom");
		properties.put("toTime", "slotTo");
		properties.put("dateOfAttendance", "sessionDate");
		// Newest date first and, within a day, the latest start and end first.
		criteria.addOrder(Order.desc("dateOfAttendance"));
	    criteria.addOrder(Order.desc("fromTime"));
	    criteria.addOrder(Order.desc("toTime"));
	    DAOUtil.createProjection(criteria, properties);
		return criteria.list();
	}

	@Override
	public Boolean isAttendanceMarked(Long academyLocationId) {
		// Returns true only when the location has no session at all, and false as soon as one
		// exists: the flag is the inverse of finding a session.
		Criteria criteria = getCriteria(StudentCourseAttendance.class);
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// One row is enough to decide, and capping at one keeps uniqueResult from raising.
		criteria.setMaxResults(1);
		StudentCourseAttendance sCA = (StudentCourseAttendance) criteria.uniqueResult();
		boolean flag = true;
		if(sCA != null){
			flag = false;
		}
		return flag;
	}

	/*
	 * get student course attendance qrCode
	 */
	@Override
	public String getStudentCourseAttendanceQR(Long academyLocationId, Long admissionId, Long periodId, Long sectionId,
			Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime, Date toTime,
			Long attendanceId) {

		// Builds a subquery of variant ids from active enrolments, meaning no exit date and
		// current section, narrowed by admission, period, section and variant. The main query then
		// looks for a session in one of those variants.
		DetachedCriteria subCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		subCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Enrolments with an exit date never supply a variant id.
		subCriteria.add(Restrictions.isNull("exitDate"));

		if (admissionId != null) {
			subCriteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (periodId != null) {
			subCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (sectionId != null) {
			subCriteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			subCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// Only enrolments flagged as the student's current section take part.
		subCriteria.add(Restrictions.eq("isCurrentSection", true));

		subCriteria.setProjection(Projections.property("courseVariant.id"));

		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// IN on the subquery limits sessions to the variants selected by the enrolment filters
		// above.
		criteria.add(Property.forName("courseVariant.id").in(subCriteria));
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);

		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (sectionId != null) {
			subCriteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			subCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (dateOfAttendance != null) {
			criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		}
		if (fromTime != null) {
			criteria.add(Restrictions.eq("fromTime", fromTime));
		}
		if (toTime != null) {
			criteria.add(Restrictions.eq("toTime", toTime));
		}
		if (attendanceId != null) {
			criteria.add(Restrictions.eq("id", attendanceId));
		}
		// The filters must single out one session, or uniqueResult raises. No match returns null
		// and leads to the empty-string result.
		StudentCourseAttendance attdance = (StudentCourseAttendance) criteria.uniqueResult();

		// Returns the stored QR code, or the empty string when there is no session or the session
		// has no code.
		if (attdance != null) {
			if (attdance.getAttendanceQRCode() != null) {
				return attdance.getAttendanceQRCode();
			}
		}
		return "";
	}

	/**
	 * Return the id of the attendance having a QR code, checking the QR code expiry if asked
	 */
	@Override
	public String getStudentCourseAttendanceQRCode(Long academyLocationId, Long admissionId, Long periodId,
			Long sectionId, Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime,
			Date toTime, Long attendanceId, Boolean checkExpiry) {
		// Subquery: Fetch eligible course variant IDs
		DetachedCriteria subCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		subCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		subCriteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		subCriteria.add(Restrictions.isNull("exitDate")); // Only active enrollments

		// Apply filters for eligibility
		if (admissionId != null) {
			subCriteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			subCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			subCriteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			subCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		subCriteria.add(Restrictions.eq("isCurrentSection", true)); // Only current sections

		subCriteria.setProjection(Projections.property("courseVariant.id")); // Get course variant IDs

		// Main Query: Fetch the attendance record
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Property.forName("courseVariant.id").in(subCriteria)); // Match eligible course variants
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);

		// Apply optional filters
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (sectionId != null) {
			subCriteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			subCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (dateOfAttendance != null) {
			criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		}
		if (fromTime != null) {
			criteria.add(Restrictions.eq("fromTime", fromTime));
		}
		if (toTime != null) {
			criteria.add(Restrictions.eq("toTime", toTime));
		}
		if (attendanceId != null) {
			criteria.add(Restrictions.eq("id", attendanceId));
		}

		// Fetch the attendance record
		StudentCourseAttendance attendance = (StudentCourseAttendance) criteria.uniqueResult();

		// Check expiration if required
		if (attendance != null && attendance.getAttendanceQRCode() != null) {
			// Expiry is checked only when checkExpiry is true. Otherwise any session with a QR
			// code returns its id.
			if (checkExpiry != null && checkExpiry) {
				// Current time
				LocalTime currentTime = LocalTime.now();

				// Retrieve qrExpiryTime and qrGenerationTime from attendance
				String qrCodeExpiryTime = attendance.getQrCodeExpiryTime();
				// Both stored values are HH:mm:ss text. qrGenerationTime is a time of day, and
				// qrCodeExpiryTime is used as a duration by adding its seconds-of-day to it.
				DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
				LocalTime qrExpiryTime = null;

				String qrGenerationTime = attendance.getQrGenerationTime();
				LocalTime generationTime = null;

				// Calculate the combined time (qrExpiryTime + qrGenerationTime)
				LocalTime combinedTime = null;
				// If either string fails to parse, the call ends with the text "Invalid duration
				// format" instead of an id.
				try {
					// Parse the time strings into LocalTime objects
					qrExpiryTime = LocalTime.parse(qrCodeExpiryTime, timeFormatter);
					generationTime = LocalTime.parse(qrGenerationTime, timeFormatter);

					// Combine both durations (qrExpiryTime + qrGenerationTime)
					int totalSeconds = qrExpiryTime.toSecondOfDay() + generationTime.toSecondOfDay();
					// Example: generation 23:50:00 is 85800 s and expiry 00:20:00 is 1200 s. 87000
					// mod 86400 = 600, so the deadline is 00:10:00.
					totalSeconds %= 86400; // Ensure the time doesn't exceed 24 hours (86400 seconds in a day)

					combinedTime = LocalTime.ofSecondOfDay(totalSeconds);
				} catch (DateTimeParseException e) {
					// Handle invalid time format
					return "Invalid duration format";
				}

				// Check if the current time is after the calculated combined time (expiry +
				// generation)
				if (qrExpiryTime != null) {
					// A code counts as expired when now is past the deadline, except when the
					// deadline wrapped past midnight (deadline before generation) and now is still
					// at or after generation, that is, before midnight. Example: generation
					// 10:00:00 with expiry 00:15:00 gives deadline 10:15:00, so 10:20 is expired.
					// With the wrapped 00:10:00 deadline above, 23:55 is not expired but 00:20 is.
					if (currentTime.isAfter(combinedTime) && !(combinedTime.isBefore(generationTime) && !currentTime.isBefore(generationTime))) {
						return "QR_CODE_EXPIRE"; // Return "QR_CODE_EXPIRE" if expired
					}

				}
			}
			// Also reached whenever checkExpiry is null or false, so callers get the id without
			// any time check.
			return attendance.getId().toString(); // Return the attendance id if not expired
		}

		return ""; // Return empty string if no QR Code found
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentCourseAttendance> findMarkStudentCourseAttendanceByQRCode(Long academyLocationId,
			Date dateOfAttendance,String jobRunTime) {
		// Finds sessions with a QR code, optionally at one location and dated on or after
		// dateOfAttendance. When jobRunTime is non-null it also requires that the QR window has
		// closed. jobRunTime's value is not read, only whether it is null.
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		// Sessions that never had a QR code generated are never returned.
		criteria.add(Restrictions.isNotNull("attendanceQRCode"));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (dateOfAttendance != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", dateOfAttendance));
		}
		
		if (jobRunTime != null) {
			// The SQL expression computes the QR deadline as dateOfAttendance plus
			// qrCodeExpiryTime as an HOUR_SECOND interval, plus qrGenerationTime. Example: a
			// session dated at midnight with generation 10:00:00 and expiry 00:15:00 has deadline
			// 10:15:00 that day. The first restriction keeps deadlines at or before now, the
			// second deadlines after the dateOfAttendance argument.
			criteria.add(Restrictions.sqlRestriction("ADDTIME(DATE_ADD(dateOfAttendance, INTERVAL qrCodeExpiryTime HOUR_SECOND),qrGenerationTime) <= ?", new java.util.Date(),
					StandardBasicTypes.TIMESTAMP));

			criteria.add(Restrictions.sqlRestriction("ADDTIME(DATE_ADD(dateOfAttendance, INTERVAL qrCodeExpiryTime HOUR_SECOND),qrGenerationTime)> ?",
					new Object[] { dateOfAttendance }, new Type[] {StandardBasicTypes.TIMESTAMP }));
		}
		// The details join would repeat a session per detail; the distinct transformer returns
		// each session once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	/*
	 * Find Student Course Attendance By Admission And Section Id  
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseAttendance> findAttendanceByAdmissionAndSectionId(Long admissionId,Long sectionId) {
		// Both filters are optional. With neither, every session is returned, once each thanks to
		// the distinct transformer.
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public boolean isAttendanceAfterDate(Long admissionId, Date transferDate, Long sectionId) {
		// Same filters as checkAttendanceAfterDate: sessions on or after transferDate holding a
		// detail for the admission, optionally within one section.
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);		
		List<?> result = criteria.list();
		// Only whether any session matched is returned; the sessions themselves are discarded.
		return !result.isEmpty();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findAdmissionIdsAttendanceAfterDate(List<Long> admissionId, Date transferDate, Long sectionId) {
		// Returns, among the given admission ids, those that have a detail in a session dated on
		// or after transferDate, optionally within one section. Example: ids 4, 5 and 6 where only
		// 5 has such a session return [5].
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.in("admission.id", admissionId));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by admission id makes each qualifying id appear once, however many sessions it
		// has after the date.
		projectionList.add(Projections.groupProperty("admission.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
