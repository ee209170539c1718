/*
 * Runs Hibernate Criteria and HQL queries over attendance records, where each record is one
 * section's attendance on a date (complete-day, or one numbered session or time slot) and owns one
 * detail row per admission holding the marking type. Simple lookups return entities straight from
 * the session. The richer searches project one row per record-and-detail pair and rebuild
 * lightweight records, grouping rows by attendance id into new objects that carry only ids and
 * display fields. The QR-code lookups keep a record only if the admission's current section
 * enrollment matches its section. Each method builds its own query per call and shares no state
 * with the others.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.StudentProgramAttendanceIdModel;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Each method below starts from a new Criteria or HQL query, so calls do not depend on one
 * another.
 */
@Repository("studentProgramAttendanceDAO")
public class StudentProgramAttendanceDAOImpl extends GenericDAOImpl<StudentProgramAttendance, Long>
		implements StudentProgramAttendanceDAO {

	/**
	 * Passing the entity class to the generic base is what lets the no-argument getCriteria()
	 * calls below return StudentProgramAttendance rows, as their casts assume.
	 */
	public StudentProgramAttendanceDAOImpl() {
		super(StudentProgramAttendance.class);
	}

	/**
	 * Finds another attendance of the given section on the given date. A positive
	 * session number matches multiple-session attendance of that session,
	 * otherwise complete-day attendance is matched. The record with the given
	 * attendance id is excluded.
	 */
	@Override
	public StudentProgramAttendance isDuplicateDatewise(Date date, Long sectionId, Integer sessionNo,
			Long attendanceId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("dateOfAttendance", date));
		criteria.add(Restrictions.eq("section.id", sectionId));
		// A null, zero or negative sessionNo falls to the complete-day branch. For example,
		// sessionNo 0 matches COMPLETE_DAY records and ignores the session column entirely.
		if (sessionNo != null && sessionNo > 0) {
			criteria.add(Restrictions.eq("attendanceType", AttendanceType.MULTIPLE_SESSION));
			criteria.add(Restrictions.eq("sessionNo", sessionNo));
		} else {
			criteria.add(Restrictions.eq("attendanceType", AttendanceType.COMPLETE_DAY));
		}
		// A null attendanceId, as when creating a new record, excludes nothing. When updating,
		// passing the record's own id keeps it from matching itself.
		if (attendanceId != null) {
			criteria.add(Restrictions.ne("id", attendanceId));
		}
		// uniqueResult throws if more than one row matches, so this check expects at most one
		// other record per section, date and session.
		return (StudentProgramAttendance) criteria.uniqueResult();
	}

	/**
	 * Returns records of the section on that date whose stored slot overlaps fromTime to toTime.
	 * Unlike the datewise check, it filters on no attendance type and excludes no record by id, so
	 * a record compared against its own slot matches itself.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentProgramAttendance> isDuplicateDateTimewise(Date dateOfAttendance, Date fromTime, Date toTime,
			Long sectionId) {
		// Only section and date narrow the candidates. The three time cases below are OR-ed
		// together.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		criteria.add(Restrictions.eq("section.id", sectionId));

		/* Existing time slots that overlap the given slot */

		/* Case 1: the existing slot covers the given slot */
		Criterion timeSlotExistsCheck = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.le("fromTime", fromTime), Restrictions.ge("toTime", toTime)));

		/* Case 2: the existing slot starts inside the given slot */
		Criterion timeSlotfromTimeCheck = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.gt("fromTime", fromTime), Restrictions.lt("fromTime", toTime)));

		/* Case 3: the existing slot ends inside the given slot */
		Criterion timeSlottoTimeCheck = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.gt("toTime", fromTime), Restrictions.lt("toTime", toTime)));

		// Worked example for a given slot of 10:00–11:00. An existing 09:00–12:00 slot matches
		// case 1, and an exact 10:00–11:00 slot also matches case 1 because le/ge are inclusive.
		// An existing 10:30–11:30 slot matches case 2, an existing 09:30–10:30 slot matches case
		// 3, and 10:15–10:45 matches case 2. Touching slots such as 11:00–12:00 or 09:00–10:00
		// match nothing, because cases 2 and 3 use strict comparisons.
		Criterion completeCase = Restrictions.disjunction().add(timeSlotExistsCheck).add(timeSlotfromTimeCheck)
				.add(timeSlottoTimeCheck);
		criteria.add(completeCase);
		return criteria.list();
	}

	/**
	 * Returns the location's records that the dashboard has not read yet, or that changed after it
	 * read them, together with their section, location, details, admissions and marking types.
	 */
	@Override
	public List<StudentProgramAttendance> findRecordsNotReadOrUpdated(Long academyLocationId) {

		Criteria criteria = getCriteria();

		// Left outer joins keep a record in the result even when the joined association is
		// missing, for example a record that has no detail rows yet.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.or(Restrictions.eq("readByDashboard", false),
				Restrictions.eq("updatedAfterRead", true)));
		// Joining the details collection yields one SQL row per detail. Without
		// DISTINCT_ROOT_ENTITY, a record with 30 details would appear 30 times in the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Returns any one record of the given type at the location, or null if there is none.
	 */
	@Override
	public StudentProgramAttendance validateAcademyLocation(Long academyLocationId, AttendanceType attendanceType) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("attendanceType", attendanceType));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Limiting to one row keeps uniqueResult from throwing when the location has many records
		// of this type.
		criteria.setMaxResults(1);
		return (StudentProgramAttendance) criteria.uniqueResult();
	}

	/**
	 * Returns the records dated on or after transferDate that contain a detail for the admission.
	 * The ge comparison includes the transfer date itself.
	 */
	@Override
	public List<StudentProgramAttendance> checkAttendanceAfterDate(Long admissionId, Date transferDate) {

		Criteria criteria = getCriteria();

		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		// The filter goes through the details join, so a record matches as soon as one of its
		// details belongs to the admission.
		criteria.add(Restrictions.eq("studentProgramAttendanceDetails.admission.id", admissionId));
		// DISTINCT_ROOT_ENTITY folds the per-detail join rows back to one entry per record.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Every filter is optional: null values, and null or empty id lists, add no restriction. The
	 * only fixed conditions are that the record's period is the program's current period and that
	 * results come newest first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentProgramAttendance> getPendingAttendance(List<Long> programId, Long batchId, Long periodId,
			List<Long> sectionIds, Long facultyId, Date startDate, Date endDate, Integer sessionNo,
			AttendanceType attendanceType, Long programGroupId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		// The programGroup alias is needed only when programGroupId is given, but it is always
		// joined.
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		if (programId != null && programId.size() > 0) {
			criteria.add(Restrictions.in("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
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

		if (attendanceType != null) {
			criteria.add(Restrictions.eq("attendanceType", attendanceType));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// Only a positive session number filters. Null or 0 returns every session of the matching
		// records.
		if (sessionNo != null && sessionNo > 0) {
			criteria.add(Restrictions.eq("sessionNo", sessionNo));
		}

		// A record with no period yields null here. It is therefore dropped despite the left join
		// on period, so the left join does not widen this result.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.addOrder(Order.desc("dateOfAttendance"));
		return criteria.list();
	}

	/**
	 * Builds one projected row per record and detail, then reassembles them into new
	 * StudentProgramAttendance objects, each holding its own detail set. Because the admission and
	 * student filters apply to the joined detail rows, a record returned for one admission carries
	 * only that admission's detail.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentProgramAttendance> findByCriteria(Long admissionId, Long periodId, Date startDate, Date endDate,
			Long sectionId, AttendanceType attendanceType, Long programGroupId, Long facultyId, Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);

		// section.id resolves on the record's own foreign key, so this restriction works before
		// the section alias is created below. That alias is needed for section.sectionCode in the
		// projection.
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		if (attendanceType != null) {
			criteria.add(Restrictions.eq("attendanceType", attendanceType));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		// Criteria resolves aliases when the query runs, so creating this alias after the
		// restrictions is still valid.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		// Ordering by date only does not keep the rows of one record together when several records
		// share a date. The grouping loop below therefore uses a map rather than comparing each
		// row with the previous one.
		criteria.addOrder(Order.asc("dateOfAttendance"));

		// Keys are entity property paths and values are the aliases the loop reads back. A HashMap
		// is enough because rows are read by alias, not by position.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "attendanceId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("dateOfAttendance", "dateOfAttendance");
		projections.put("attendanceType", "attendanceType");
		projections.put("fromTime", "fromTime");
		projections.put("toTime", "toTime");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");
		projections.put("studentProgramAttendanceDetails.id", "detailId");
		projections.put("studentProgramAttendanceDetails.admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("attendanceMarkingType.attendanceStatus", "attendanceStatus");
		projections.put("attendanceMarkingType.id", "attendanceMarkingTypeId");
		projections.put("attendanceMarkingType.code", "attendanceMarkingTypeCode");
		projections.put("attendanceMarkingType.value", "attendanceMarkingTypeValue");

		DAOUtil.createProjection(criteria, projections);
		// Each row comes back as a raw Map keyed by the aliases above. The casts in the loop must
		// match the property types, for example Long ids, Date times and the AttendanceType enum.
		List<Map> attendanceRecords = (List<Map>) criteria.list();

		List<StudentProgramAttendance> studentProgramAttendanceRecords = new ArrayList<>();
		StudentProgramAttendance studentProgramAttendance = null;
		StudentProgramAttendanceDetail studentProgramAttendanceDetail = null;
		Program program = null;
		Batch batch = null;
		ProgramBatchPeriodConfiguration period = null;
		Section section = null;
		AcademyLocation academyLocation = null;
		Staff staff = null;
		Admission admission = null;
		AttendanceMarkingType attendanceMarkingType = null;

		// Attendance id to the rebuilt record. Worked example: rows (A1, detail d1), (A2, detail
		// d3), (A1, detail d2) produce two records in first-seen order, A1 with details d1 and d2
		// and A2 with d3.
		Map<Long, StudentProgramAttendance> map = new HashMap<>();

		for (Map attendance : attendanceRecords) {
			// The first row seen for an attendance id builds the header fields. Later rows with
			// the same id only add details, so header values are taken from that first row.
			if (map.get(attendance.get("attendanceId")) == null) {
				studentProgramAttendance = new StudentProgramAttendance();
				studentProgramAttendanceRecords.add(studentProgramAttendance);
				Set<StudentProgramAttendanceDetail> attendanceDetails = new HashSet<>();
				// The new record gets a fresh HashSet so details from different records never
				// share a collection.
				studentProgramAttendance.setStudentProgramAttendanceDetails(attendanceDetails);
				map.put((Long) attendance.get("attendanceId"), studentProgramAttendance);

				studentProgramAttendance.setDateOfAttendance((Date) attendance.get("dateOfAttendance"));
				studentProgramAttendance.setAttendanceType((AttendanceType) attendance.get("attendanceType"));
				if (attendance.get("fromTime") != null) {
					studentProgramAttendance.setFromTime((Date) attendance.get("fromTime"));
				}
				if (attendance.get("toTime") != null) {
					studentProgramAttendance.setToTime((Date) attendance.get("toTime"));
				}
				if (attendance.get("programId") != null) {
					program = new Program();
					program.setId((Long) attendance.get("programId"));
					program.setProgramNameToBePrint((String) attendance.get("programName"));
					studentProgramAttendance.setProgram(program);
				}
				if (attendance.get("batchId") != null) {
					batch = new Batch();
					batch.setId((Long) attendance.get("batchId"));
					batch.setBatchName((String) attendance.get("batchName"));
					studentProgramAttendance.setBatch(batch);
				}
				if (attendance.get("periodId") != null) {
					period = new ProgramBatchPeriodConfiguration();
					period.setId((Long) attendance.get("periodId"));
					period.setProgramPeriodName((String) attendance.get("programPeriodName"));
					studentProgramAttendance.setPeriod(period);
				}
				if (attendance.get("sectionId") != null) {
					section = new Section();
					section.setId((Long) attendance.get("sectionId"));
					section.setSectionCode((String) attendance.get("sectionCode"));
					studentProgramAttendance.setSection(section);
				}

				if (attendance.get("academyLocationId") != null) {
					academyLocation = new AcademyLocation();
					academyLocation.setId((Long) attendance.get("academyLocationId"));
					studentProgramAttendance.setAcademyLocation(academyLocation);
				}

				if (attendance.get("facultyId") != null) {
					staff = new Staff();
					staff.setId((Long) attendance.get("facultyId"));
					staff.setPrintName((String) attendance.get("facultyName"));
					studentProgramAttendance.setFaculty(staff);
				}

			}
			// Reset on every row, so a row without a marking type does not inherit the one built
			// for the previous row.
			attendanceMarkingType = null;
			if (attendance.get("attendanceMarkingTypeId") != null) {
				attendanceMarkingType = new AttendanceMarkingType();
				attendanceMarkingType.setId((Long) attendance.get("attendanceMarkingTypeId"));
				attendanceMarkingType.setValue((String) attendance.get("attendanceMarkingTypeValue"));
				attendanceMarkingType.setCode((String) attendance.get("attendanceMarkingTypeCode"));
				attendanceMarkingType.setAttendanceStatus((AttendanceStatus) attendance.get("attendanceStatus"));
			}
			// Looks up the header, which is either the one just created or one built from an
			// earlier row.
			studentProgramAttendance = map.get(attendance.get("attendanceId"));
			studentProgramAttendanceDetail = new StudentProgramAttendanceDetail();
			// When a record has no details and no admission or student filter is given, the left
			// join still yields one row for it. That row has null detailId, admissionId and
			// studentId, and a detail carrying those null ids is still added.
			studentProgramAttendanceDetail.setId((Long) attendance.get("detailId"));
			admission = new Admission();
			admission.setId((Long) attendance.get("admissionId"));

			Student student = new Student();
			student.setId((Long) attendance.get("studentId"));
			admission.setStudent(student);

			studentProgramAttendanceDetail.setAdmission(admission);
			studentProgramAttendanceDetail.setAttendance(studentProgramAttendance);

			studentProgramAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
			// The detail's string status is the marking type's display value, not the
			// AttendanceStatus enum projected alongside it.
			studentProgramAttendanceDetail.setAttendanceStatus((String) attendance.get("attendanceMarkingTypeValue"));
			studentProgramAttendance.getStudentProgramAttendanceDetails().add(studentProgramAttendanceDetail);
		}

		return studentProgramAttendanceRecords;
	}

	/**
	 * Returns the detail rows, not the records, of the section's attendance. Each projected row is
	 * turned into a StudentProgramAttendanceDetail bean whose properties are named by the aliases
	 * below.
	 */
	@Override
	public List<StudentProgramAttendanceDetail> findBySectionId(Long sectionId, Date date, Integer sessionNo,
			AttendanceType attendanceType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("section.id", sectionId));

		if (date != null) {
			criteria.add(Restrictions.eq("dateOfAttendance", date));
		}
		// Unlike the session filters elsewhere, any non-null sessionNo filters here, including 0.
		if (sessionNo != null) {
			criteria.add(Restrictions.eq("sessionNo", sessionNo));
		}
		// The type is checked through the detail's back-reference to its record. The alias is
		// created only in this branch, so the extra join is added only when a type is asked for.
		if (attendanceType != null) {
			criteria.createAlias("studentProgramAttendanceDetails.attendance", "attendance",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("attendance.attendanceType", attendanceType));
		}
		Map<String, String> projections = new HashMap<>();

		// The alias names must match the bean's property names, since the bean is filled by alias.
		projections.put("studentProgramAttendanceDetails.id", "id");
		projections.put("studentProgramAttendanceDetails.attendance", "attendance");
		projections.put("studentProgramAttendanceDetails.admission", "admission");
		projections.put("studentProgramAttendanceDetails.attendanceStatus", "attendanceStatus");
		projections.put("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType");
		projections.put("studentProgramAttendanceDetails.attendanceComment", "attendanceComment");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentProgramAttendanceDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one record by id with its details, marking types, admissions and students left-joined.
	 * A record without details is still found.
	 */
	@Override
	public StudentProgramAttendance findByAttendanceId(Long attendanceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentProgramAttendanceDetails", "spads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("spads.attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("spads.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", attendanceId));

		return (StudentProgramAttendance) criteria.uniqueResult();
	}

	/**
	 * Returns the records of the given sections as beans holding only id and section. sectionIds
	 * goes straight into the IN clause without a null or empty check.
	 */
	@Override
	public List<StudentProgramAttendance> findAttendances(List<Long> sectionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("section.id", sectionIds));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("section", "section");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentProgramAttendance.class);

		return executeCriteria(criteria);
	}

	/**
	 * Two steps. The first query finds the id of the single latest record matching the filters,
	 * and the second loads every detail of that record. For example, if matching records exist on
	 * the 1st, 2nd and 3rd of a month, only the 3rd's details are returned. Which record is picked
	 * among several on the latest date is left to the database.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentProgramAttendanceDetail> getAttendances(Long academyLocationId, Long sectionId, Date startDate,
			Date endDate, Long facultyId, AttendanceType attendanceType, Integer sessionNo) {

		Criteria criteria1 = getCriteria(StudentProgramAttendance.class);

		if (academyLocationId != null) {
			criteria1.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (sectionId != null) {
			criteria1.add(Restrictions.eq("section.id", sectionId));
		}

		if (startDate != null) {
			criteria1.add(Restrictions.ge("dateOfAttendance", startDate));
		}

		if (endDate != null) {
			criteria1.add(Restrictions.le("dateOfAttendance", endDate));
		}

		if (sessionNo != null && sessionNo > 0) {
			criteria1.add(Restrictions.eq("sessionNo", sessionNo));
		}
		if (attendanceType != null) {
			criteria1.add(Restrictions.eq("attendanceType", attendanceType));
		}
		// setMaxResults and addOrder take effect together when the query runs, so the limit
		// applies after sorting by date.
		criteria1.setMaxResults(1);
		criteria1.addOrder(Order.desc("dateOfAttendance"));

		ProjectionList attendanceList = Projections.projectionList();
		attendanceList.add(Projections.property("id"));
		criteria1.setProjection(attendanceList);

		// With a single property projection, each result element is that id value rather than an
		// Object array.
		List<Long> ids = criteria1.list();

		// When nothing matches, an empty list is returned instead of running an IN query with no
		// ids.
		if (ids.size() > 0) {
			Criteria criteria4 = getCriteria(StudentProgramAttendanceDetail.class);
			criteria4.add(Restrictions.in("attendance.id", ids));
			// The second query selects details directly. They need no join to be filtered, because
			// attendance.id resolves on the detail's foreign key.
			criteria4.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria4);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Every filter is optional. If all are null, every record matches, and uniqueResult throws
	 * when more than one exists. Any non-null sessionNo filters, including 0.
	 */
	@Override
	public StudentProgramAttendance findExistingRecord(Long academyLocationId, Long programId, Long batchId,
			Long periodId, Long sectionId, Date dateOfAttendance, AttendanceType attendanceType, Long facultyId,
			Integer sessionNo) {
		Criteria criteria2 = getCriteria(StudentProgramAttendance.class);
		if (programId != null) {
			criteria2.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria2.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria2.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria2.add(Restrictions.eq("section.id", sectionId));
		}
		if (dateOfAttendance != null) {
			criteria2.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		}
		if (sessionNo != null) {
			criteria2.add(Restrictions.eq("sessionNo", sessionNo));
		}
		if (facultyId != null) {
			criteria2.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (attendanceType != null) {
			criteria2.add(Restrictions.eq("attendanceType", attendanceType));
		}
		if (academyLocationId != null) {
			criteria2.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		return (StudentProgramAttendance) criteria2.uniqueResult();
	}

	/**
	 * Returns one row per matching detail of complete-day records, newest first, projected into
	 * PendingAttendanceModel by alias. Without admissionId or studentId, the rows cover every
	 * admission of the matching records.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PendingAttendanceModel> getCompleteDayAttendanceStatusRecords(Long admissionId, Long periodId,
			Long sectionId, String attendanceStatus, Date startDate, Date endDate, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		// The status filter is case-sensitive. Only the exact strings "PRESENT" and "ABSENT"
		// filter, and any other value, such as "present" or "LATE", returns all statuses.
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

		criteria.add(Restrictions.eq("attendanceType", AttendanceType.COMPLETE_DAY));
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.desc("dateOfAttendance"));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "attendanceId");
		projectionList.add(Projections.property("dateOfAttendance"), "date");
		// The model's attendanceStatus field receives the marking type's display value, not the
		// enum used for filtering above.
		projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
		projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
		projectionList.add(Projections.property("faculty.printName"), "facultyName");
		projectionList.add(Projections.property("studentProgramAttendanceDetails.attendanceComment"),
				"attendanceComment");
		criteria.setProjection(projectionList);

		// AliasToBeanResultTransformer sets each alias as a property of PendingAttendanceModel, so
		// every alias here must have a matching setter.
		criteria.setResultTransformer(new AliasToBeanResultTransformer(PendingAttendanceModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the section's records dated from currentDate up to but excluding transferDate.
	 */
	@Override
	public List<StudentProgramAttendance> checkAttendanceBeforeDate(Long sectionId, Date transferDate,
			Date currentDate) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.lt("dateOfAttendance", transferDate));
		criteria.add(Restrictions.ge("dateOfAttendance", currentDate));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns the section's records dated from transferDate up to but excluding currentDate, the
	 * reverse window of checkAttendanceBeforeDate.
	 */
	@Override
	public List<StudentProgramAttendance> getAttendanceAfterDate(Long sectionId, Date transferDate, Date currentDate) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.lt("dateOfAttendance", currentDate));
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Rebuilds records like findByCriteria, but it can filter by session number and by a student's
	 * attendance group. It also leaves the student id off each rebuilt admission.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentProgramAttendance> findByMultipleSessionCriteria(Long admissionId, Long periodId, Date startDate,
			Date endDate, Long sectionId, AttendanceType attendanceType, Integer sessionNo, Long studentGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		// These two joins are inner joins, unlike the others. A record with no details, or a
		// detail with no admission or student, yields no row, so such records are missing here
		// though findByCriteria would return them.
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission");
		criteria.createAlias("admission.student", "student");
		// The attendance group joins exist only so that studentGroupId can filter on
		// attendanceGroup.id.
		criteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("studentProgramAttendanceDetails.admission.id", admissionId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		// Only a positive session number filters. Null or 0 keeps all sessions.
		if (sessionNo != null && sessionNo > 0) {
			criteria.add(Restrictions.eq("sessionNo", sessionNo));
		}
		if (studentGroupId != null) {
			criteria.add(Restrictions.eq("attendanceGroup.id", studentGroupId));
		}
		if (attendanceType != null) {
			criteria.add(Restrictions.eq("attendanceType", attendanceType));
		}
		// Oldest first, the reverse of the status-record queries that sort newest first.
		criteria.addOrder(Order.asc("dateOfAttendance"));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "attendanceId");
		projections.put("academyLocation.id", "academyLocationId");

		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");

		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("dateOfAttendance", "dateOfAttendance");
		projections.put("attendanceType", "attendanceType");
		projections.put("fromTime", "fromTime");
		projections.put("toTime", "toTime");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");

		projections.put("studentProgramAttendanceDetails.id", "detailId");
		projections.put("studentProgramAttendanceDetails.admission.id", "admissionId");

		projections.put("attendanceMarkingType.attendanceStatus", "attendanceStatus");
		projections.put("attendanceMarkingType.id", "attendanceMarkingTypeId");
		projections.put("attendanceMarkingType.code", "attendanceMarkingTypeCode");
		projections.put("attendanceMarkingType.value", "attendanceMarkingTypeValue");

		DAOUtil.createProjection(criteria, projections);

		List<Map> attendanceRecords = (List<Map>) criteria.list();

		List<StudentProgramAttendance> studentProgramAttendanceRecords = new ArrayList<>();
		StudentProgramAttendance studentProgramAttendance = null;
		StudentProgramAttendanceDetail studentProgramAttendanceDetail = null;
		Program program = null;
		Batch batch = null;
		ProgramBatchPeriodConfiguration period = null;
		Section section = null;
		AcademyLocation academyLocation = null;
		Staff staff = null;
		Admission admission = null;
		AttendanceMarkingType attendanceMarkingType = null;

		// Groups the rows by attendance id exactly as in findByCriteria. The first row of an id
		// builds the header and every row adds one detail.
		Map<Long, StudentProgramAttendance> map = new HashMap<>();

		for (Map attendance : attendanceRecords) {
			if (map.get(attendance.get("attendanceId")) == null) {
				studentProgramAttendance = new StudentProgramAttendance();
				studentProgramAttendanceRecords.add(studentProgramAttendance);
				Set<StudentProgramAttendanceDetail> attendanceDetails = new HashSet<>();
				studentProgramAttendance.setStudentProgramAttendanceDetails(attendanceDetails);
				map.put((Long) attendance.get("attendanceId"), studentProgramAttendance);

				studentProgramAttendance.setDateOfAttendance((Date) attendance.get("dateOfAttendance"));
				studentProgramAttendance.setAttendanceType((AttendanceType) attendance.get("attendanceType"));
				if (attendance.get("fromTime") != null) {
					studentProgramAttendance.setFromTime((Date) attendance.get("fromTime"));
				}
				if (attendance.get("toTime") != null) {
					studentProgramAttendance.setToTime((Date) attendance.get("toTime"));
				}
				if (attendance.get("programId") != null) {
					program = new Program();
					program.setId((Long) attendance.get("programId"));
					program.setProgramNameToBePrint((String) attendance.get("programName"));
					studentProgramAttendance.setProgram(program);
				}
				if (attendance.get("batchId") != null) {
					batch = new Batch();
					batch.setId((Long) attendance.get("batchId"));
					batch.setBatchName((String) attendance.get("batchName"));
					studentProgramAttendance.setBatch(batch);
				}
				if (attendance.get("periodId") != null) {
					period = new ProgramBatchPeriodConfiguration();
					period.setId((Long) attendance.get("periodId"));
					period.setProgramPeriodName((String) attendance.get("programPeriodName"));
					studentProgramAttendance.setPeriod(period);
				}
				if (attendance.get("sectionId") != null) {
					section = new Section();
					section.setId((Long) attendance.get("sectionId"));
					section.setSectionCode((String) attendance.get("sectionCode"));
					studentProgramAttendance.setSection(section);
				}

				if (attendance.get("academyLocationId") != null) {
					academyLocation = new AcademyLocation();
					academyLocation.setId((Long) attendance.get("academyLocationId"));
					studentProgramAttendance.setAcademyLocation(academyLocation);
				}

				if (attendance.get("facultyId") != null) {
					staff = new Staff();
					staff.setId((Long) attendance.get("facultyId"));
					staff.setPrintName((String) attendance.get("facultyName"));
					studentProgramAttendance.setFaculty(staff);
				}

			}
			// Cleared per row so that a detail never takes the marking type of an earlier row.
			attendanceMarkingType = null;
			if (attendance.get("attendanceMarkingTypeId") != null) {
				attendanceMarkingType = new AttendanceMarkingType();
				attendanceMarkingType.setId((Long) attendance.get("attendanceMarkingTypeId"));
				attendanceMarkingType.setCode((String) attendance.get("attendanceMarkingTypeCode"));

				attendanceMarkingType.setValue((String) attendance.get("attendanceMarkingTypeValue"));

				attendanceMarkingType.setAttendanceStatus((AttendanceStatus) attendance.get("attendanceStatus"));
			}
			studentProgramAttendance = map.get(attendance.get("attendanceId"));
			studentProgramAttendanceDetail = new StudentProgramAttendanceDetail();
			studentProgramAttendanceDetail.setId((Long) attendance.get("detailId"));
			admission = new Admission();
			admission.setId((Long) attendance.get("admissionId"));

			studentProgramAttendanceDetail.setAdmission(admission);
			studentProgramAttendanceDetail.setAttendance(studentProgramAttendance);
			studentProgramAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
			// As in findByCriteria, the string status is the marking type's display value.
			studentProgramAttendanceDetail.setAttendanceStatus((String) attendance.get("attendanceMarkingTypeValue"));
			studentProgramAttendance.getStudentProgramAttendanceDetails().add(studentProgramAttendanceDetail);
		}
		return studentProgramAttendanceRecords;
	}

	/**
	 * The multiple-session counterpart of getCompleteDayAttendanceStatusRecords. It fixes the type
	 * to MULTIPLE_SESSION, adds an optional positive session filter, projects sessionNo, and sorts
	 * oldest first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PendingAttendanceModel> getMultipleSessionAttendanceStatusRecords(Long admissionId, Long periodId,
			Long sectionId, String attendanceStatus, Date startDate, Date endDate, Integer sessionNo, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		// As above, only the exact case-sensitive "PRESENT" or "ABSENT" filters. Other strings
		// return every status.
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
		if (sessionNo != null && sessionNo > 0) {
			criteria.add(Restrictions.eq("sessionNo", sessionNo));
		}
		criteria.add(Restrictions.eq("attendanceType", AttendanceType.MULTIPLE_SESSION));
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("dateOfAttendance"));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "attendanceId");
		projectionList.add(Projections.property("dateOfAttendance"), "date");
		projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
		projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
		projectionList.add(Projections.property("faculty.printName"), "facultyName");
		projectionList.add(Projections.property("sessionNo"), "sessionNo");
		projectionList.add(Projections.property("studentProgramAttendanceDetails.attendanceComment"),
				"attendanceComment");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(new AliasToBeanResultTransformer(PendingAttendanceModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Works like getPendingAttendance but takes a single section and has no session or
	 * program-group filter. Results are restricted to the program's current period and sorted
	 * newest first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentProgramAttendance> getMultipleSessionPendingAttendance(List<Long> programId, Long batchId,
			Long periodId, Long sectionId, Long facultyId, Date startDate, Date endDate,
			AttendanceType attendanceType) {

		Criteria criteria = getCriteria();

		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		if (programId != null && programId.size() > 0) {
			criteria.add(Restrictions.in("program.id", programId));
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
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}

		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		if (attendanceType != null) {
			criteria.add(Restrictions.eq("attendanceType", attendanceType));
		}
		// Records whose period is missing or not current are dropped, whatever the left join on
		// period allows.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.addOrder(Order.desc("dateOfAttendance"));
		return criteria.list();
	}

	/**
	 * Bulk-deletes the given records and their details with HQL.
	 */
	@Override
	public void deleteCompleteDayAttendance(List<Long> attendanceIds) {
		try {

			// Details are deleted first because they reference their record through attendance.id.
			// Deleting the records first would leave details pointing at missing rows.
			String hql = "DELETE FROM StudentProgramAttendanceDetail a WHERE a.attendance.id in( :attendanceIds)";
			Query query = getCrntSession().createQuery(hql);
			query.setParameterList("attendanceIds", attendanceIds);
			// Bulk HQL deletes run directly in the database. They do not cascade through the
			// entity mappings or update entities already loaded in the session.
			query.executeUpdate();

			String hql2 = "DELETE FROM StudentProgramAttendance a WHERE a.id in( :attendanceIds)";
			Query query2 = getCrntSession().createQuery(hql2);
			query2.setParameterList("attendanceIds", attendanceIds);
			query2.executeUpdate();

		} catch (Exception e) {
			// Any failure in either delete is reported as this single validation message, whatever
			// its cause.
			throw new AcademiaApplicationException("Dependency exists, can not be deleted.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	/**
	 * Returns, for each given record, its program, batch, period, section, location ids and date
	 * as StudentProgramAttendanceIdModel beans, filled by alias.
	 */
	@Override
	public List<StudentProgramAttendanceIdModel> findAttendanceDetails(List<Long> attendanceIds) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", attendanceIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("dateOfAttendance", "dateOfAttendance");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentProgramAttendanceIdModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the matching records grouped by admission id. Each admission's list is rebuilt
	 * separately, so a record shared by admissions 5 and 7 appears as two separate objects, each
	 * holding only that admission's detail.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, List<StudentProgramAttendance>> findAllByCriteria(List<Long> admissionIds, Long periodId,
			Date startDate, Date endDate) {

		Criteria criteria = getCriteria();

		// These joins are inner joins. A record without a batch, period, faculty, program or
		// section is left out.
		criteria.createAlias("batch", "batch");
		criteria.createAlias("period", "period");
		criteria.createAlias("faculty", "faculty");

		criteria.createAlias("program", "program");
		criteria.createAlias("section", "section");

		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// A null list means no admission filter. An empty list goes into the IN clause as given.
		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}

		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));

		}

		criteria.addOrder(Order.asc("dateOfAttendance"));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "attendanceId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("dateOfAttendance", "dateOfAttendance");
		projections.put("attendanceType", "attendanceType");
		projections.put("fromTime", "fromTime");
		projections.put("toTime", "toTime");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");
		projections.put("studentProgramAttendanceDetails.id", "detailId");
		projections.put("studentProgramAttendanceDetails.admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("attendanceMarkingType.attendanceStatus", "attendanceStatus");
		projections.put("attendanceMarkingType.id", "attendanceMarkingTypeId");
		projections.put("attendanceMarkingType.code", "attendanceMarkingTypeCode");
		projections.put("attendanceMarkingType.value", "attendanceMarkingTypeValue");

		DAOUtil.createProjection(criteria, projections);

		List<Map> attendanceRecords = criteria.list();
		Map<Long, List<Map>> admissionMap = new HashMap<>();

		// Rows are split per admission in query order, so each admission's rows, and the records
		// rebuilt from them, stay sorted by date.
		attendanceRecords.forEach(mapItr -> {

			// The admission id is read through toString and parsed, so the key is a Long whatever
			// numeric type the row holds.
			Long key = Long.parseLong(mapItr.get("admissionId").toString());
			if (admissionMap.containsKey(key)) {
				List<Map> list = admissionMap.get(key);
				list.add(mapItr);
				admissionMap.put(key, list);
			} else {
				List<Map> list = new ArrayList<Map>();
				list.add(mapItr);
				admissionMap.put(key, list);
			}

		});

		Map<Long, List<StudentProgramAttendance>> returnMap = new HashMap<Long, List<StudentProgramAttendance>>();

		// Each admission's rows are rebuilt independently by the helper, with its own map from
		// attendance id to record.
		admissionMap.keySet().forEach(key -> {
			List<StudentProgramAttendance> list = getUpdatedListAsPerAdmission(admissionMap.get(key));
			returnMap.put(key, list);
		});

		return returnMap;
	}

	/**
	 * This method is utility method for
	 * {@link #findAllByCriteria(List, Long, Date, Date)}
	 * 
	 * @param attendanceRecords projected rows of one admission
	 * @return List of {@link StudentProgramAttendance}
	 */
	private List<StudentProgramAttendance> getUpdatedListAsPerAdmission(List<Map> attendanceRecords) {

		List<StudentProgramAttendance> studentProgramAttendanceRecords = new ArrayList<>();
		StudentProgramAttendance studentProgramAttendance = null;
		StudentProgramAttendanceDetail studentProgramAttendanceDetail = null;
		Admission admission = null;
		Student student = null;
		AttendanceMarkingType attendanceMarkingType = null;

		// Attendance id to the record rebuilt from this admission's rows only.
		Map<Long, StudentProgramAttendance> map = new HashMap<>();

		for (Map attendance : attendanceRecords) {
			if (map.get(attendance.get("attendanceId")) == null) {
				studentProgramAttendance = new StudentProgramAttendance();
				studentProgramAttendanceRecords.add(studentProgramAttendance);
				Set<StudentProgramAttendanceDetail> attendanceDetails = new HashSet<>();
				studentProgramAttendance.setStudentProgramAttendanceDetails(attendanceDetails);
				map.put((Long) attendance.get("attendanceId"), studentProgramAttendance);

				studentProgramAttendance.setDateOfAttendance((Date) attendance.get("dateOfAttendance"));
				studentProgramAttendance.setAttendanceType((AttendanceType) attendance.get("attendanceType"));

				// The marking type variable lives across iterations. It is replaced only on the
				// first row of an attendance id, and only when that row has a marking type id.
				// Every detail takes whatever value the variable holds at that moment.
				attendanceMarkingType = updateIfAttendanceIsNull(studentProgramAttendance, attendanceMarkingType,
						attendance);
			}
			studentProgramAttendance = map.get(attendance.get("attendanceId"));
			studentProgramAttendanceDetail = new StudentProgramAttendanceDetail();
			studentProgramAttendanceDetail.setId((Long) attendance.get("detailId"));
			admission = new Admission();
			admission.setId((Long) attendance.get("admissionId"));

			// Unlike findByMultipleSessionCriteria, each admission here also carries its student
			// id.
			student = new Student();
			student.setId((Long) attendance.get("studentId"));
			admission.setStudent(student);

			studentProgramAttendanceDetail.setAdmission(admission);
			studentProgramAttendanceDetail.setAttendance(studentProgramAttendance);
			studentProgramAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
			// The string status is the marking type's display value of the current row.
			studentProgramAttendanceDetail.setAttendanceStatus((String) attendance.get("attendanceMarkingTypeValue"));
			studentProgramAttendance.getStudentProgramAttendanceDetails().add(studentProgramAttendanceDetail);
		}
		return studentProgramAttendanceRecords;
	}

	/**
	 * Copies the attendance fields of a projected row onto the attendance.
	 * 
	 * @return the marking type built from the row, or the given one if the row has
	 *         none
	 */
	private AttendanceMarkingType updateIfAttendanceIsNull(StudentProgramAttendance studentProgramAttendance,
			AttendanceMarkingType attendanceMarkingType, Map attendance) {
		Program program;
		Batch batch;
		ProgramBatchPeriodConfiguration period;
		Section section;
		AcademyLocation academyLocation;
		Staff staff;
		// Each field is set only when the row holds a value for it, so missing values leave the
		// record's defaults untouched.
		if (attendance.get("fromTime") != null) {
			studentProgramAttendance.setFromTime((Date) attendance.get("fromTime"));
		}
		if (attendance.get("toTime") != null) {
			studentProgramAttendance.setToTime((Date) attendance.get("toTime"));
		}
		if (attendance.get("programId") != null) {
			program = new Program();
			program.setId((Long) attendance.get("programId"));
			program.setProgramNameToBePrint((String) attendance.get("programName"));
			studentProgramAttendance.setProgram(program);
		}
		if (attendance.get("batchId") != null) {
			batch = new Batch();
			batch.setId((Long) attendance.get("batchId"));
			batch.setBatchName((String) attendance.get("batchName"));
			studentProgramAttendance.setBatch(batch);
		}
		if (attendance.get("periodId") != null) {
			period = new ProgramBatchPeriodConfiguration();
			period.setId((Long) attendance.get("periodId"));
			period.setProgramPeriodName((String) attendance.get("programPeriodName"));
			studentProgramAttendance.setPeriod(period);
		}
		if (attendance.get("sectionId") != null) {
			section = new Section();
			section.setId((Long) attendance.get("sectionId"));
			section.setSectionCode((String) attendance.get("sectionCode"));
			studentProgramAttendance.setSection(section);
		}

		if (attendance.get("academyLocationId") != null) {
			academyLocation = new AcademyLocation();
			academyLocation.setId((Long) attendance.get("academyLocationId"));
			studentProgramAttendance.setAcademyLocation(academyLocation);
		}

		if (attendance.get("facultyId") != null) {
			staff = new Staff();
			staff.setId((Long) attendance.get("facultyId"));
			staff.setPrintName((String) attendance.get("facultyName"));
			studentProgramAttendance.setFaculty(staff);
		}

		// When the row has no marking type id, the given value is returned unchanged to the
		// caller.
		if (attendance.get("attendanceMarkingTypeId") != null) {
			attendanceMarkingType = new AttendanceMarkingType();
			attendanceMarkingType.setId((Long) attendance.get("attendanceMarkingTypeId"));
			attendanceMarkingType.setValue((String) attendance.get("attendanceMarkingTypeValue"));
			attendanceMarkingType.setCode((String) attendance.get("attendanceMarkingTypeCode"));
			attendanceMarkingType.setAttendanceStatus((AttendanceStatus) attendance.get("attendanceStatus"));
		}
		return attendanceMarkingType;
	}

	/**
	 * Returns true only when the location has no record of the given type. A single match makes it
	 * false.
	 */
	@Override
	public boolean isAttendanceMarked(Long academyLocationId, AttendanceType attendanceType) {

		Criteria criteria = getCriteria(StudentProgramAttendance.class);

		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("attendanceType", attendanceType));

		boolean flag = true;
		// The details join yields one row per detail, but the method only checks whether the list
		// is empty, so the duplicates do not change the answer.
		List<StudentProgramAttendance> ls = criteria.list();
		if (ls != null && !ls.isEmpty()) {
			flag = false;
		}
		return flag;

	}

	/**
	 * Returns the QR code of the single matching record, or an empty string when no record matches
	 * or the match has no QR code. The record must also be in a section where the admission is
	 * currently enrolled.
	 */
	@Override
	public String findQRCodeRecord(Long academyLocationId, Long admissionId, Long periodId, Long sectionId,
			Long programGroupId, Long facultyId, Date dateOfAttendance, AttendanceType attendanceTypee,
			Long attendanceId, Long sessionNo, String attendanceType) {

		// Subquery of section ids from enrollment rows that are current: current period, period
		// not completed, current section and no exit date. The admission, period and section
		// filters narrow it further when given.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
		detachedCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			detachedCriteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (periodId != null) {
			detachedCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (sectionId != null) {
			detachedCriteria.add(Restrictions.eq("section.id", sectionId));
		}

		detachedCriteria.add(Restrictions.eq("isCurrentPeriod", true));
		detachedCriteria.add(Restrictions.eq("isPeriodCompleted", false));
		detachedCriteria.add(Restrictions.eq("isCurrentSection", true));
		detachedCriteria.add(Restrictions.isNull("exitDate"));
		detachedCriteria.setProjection(Projections.property("section.id"));

		Criteria criteria8 = getCriteria(StudentProgramAttendance.class);
		criteria8.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		// The session column is compared as an int, so the Long is narrowed, for example 3L
		// becomes 3. Null or non-positive values skip the filter.
		if (sessionNo != null && (sessionNo > 0)) {
			int session = (int) sessionNo.longValue();
			criteria8.add(Restrictions.eq("sessionNo", session));
		}

		// Matched case-insensitively. Any other string adds no type filter.
		if (attendanceType != null) {
			if (attendanceType.equalsIgnoreCase("COMPLETE_DAY")) {
				criteria8.add(Restrictions.eq("attendanceType", AttendanceType.COMPLETE_DAY));
			} else if (attendanceType.equalsIgnoreCase("MULTIPLE_SESSION")) {
				criteria8.add(Restrictions.eq("attendanceType", AttendanceType.MULTIPLE_SESSION));
			}
		}

		if (sectionId != null) {
			criteria8.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria8.add(Restrictions.eq("period.id", periodId));
		}
		if (dateOfAttendance != null) {
			criteria8.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		}
		if (programGroupId != null) {
			criteria8.add(Restrictions.eq("programGroup.id", programGroupId));
		}

		if (facultyId != null) {
			criteria8.add(Restrictions.eq("faculty.id", facultyId));
		}

		if (attendanceId != null) {
			criteria8.add(Restrictions.eq("id", attendanceId));
		}

		// Keeps only records whose section is among the enrolled sections from the subquery. If
		// the subquery finds none, nothing matches.
		criteria8.add(Property.forName("section.id").in(detachedCriteria));

		// More than one matching record makes uniqueResult throw instead of choosing one.
		StudentProgramAttendance attendance = (StudentProgramAttendance) criteria8.uniqueResult();

		if (attendance != null && attendance.getAttendanceQRCode() != null) {
			return attendance.getAttendanceQRCode();
		} else {
			return "";
		}

	}

	/**
	 * Applies the same filters and enrollment subquery as findQRCodeRecord, but returns the
	 * matching record's id as a string, or an empty string when nothing matches.
	 */
	@Override
	public String findCodeFromQRCodeRecord(Long academyLocationId, Long admissionId, Long periodId, Long sectionId,
			Long programGroupId, Long facultyId, Date dateOfAttendance, AttendanceType attendanceTypee,
			Long attendanceId, Long sessionNo, String attendanceType) {

		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
		detachedCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			detachedCriteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (periodId != null) {
			detachedCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (sectionId != null) {
			detachedCriteria.add(Restrictions.eq("section.id", sectionId));
		}

		detachedCriteria.add(Restrictions.eq("isCurrentPeriod", true));
		detachedCriteria.add(Restrictions.eq("isPeriodCompleted", false));
		detachedCriteria.add(Restrictions.eq("isCurrentSection", true));
		detachedCriteria.add(Restrictions.isNull("exitDate"));
		detachedCriteria.setProjection(Projections.property("section.id"));

		Criteria criteria8 = getCriteria(StudentProgramAttendance.class);
		criteria8.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria8.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		// As above, the Long session number is narrowed to int. Null or non-positive values add no
		// filter.
		if (sessionNo != null && (sessionNo > 0)) {
			int session = (int) sessionNo.longValue();
			criteria8.add(Restrictions.eq("sessionNo", session));
		}

		if (attendanceType != null) {
			if (attendanceType.equalsIgnoreCase("COMPLETE_DAY")) {
				criteria8.add(Restrictions.eq("attendanceType", AttendanceType.COMPLETE_DAY));
			} else if (attendanceType.equalsIgnoreCase("MULTIPLE_SESSION")) {
				criteria8.add(Restrictions.eq("attendanceType", AttendanceType.MULTIPLE_SESSION));
			}
		}

		if (sectionId != null) {
			criteria8.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria8.add(Restrictions.eq("period.id", periodId));
		}
		if (dateOfAttendance != null) {
			criteria8.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		}
		if (programGroupId != null) {
			criteria8.add(Restrictions.eq("programGroup.id", programGroupId));
		}

		if (facultyId != null) {
			criteria8.add(Restrictions.eq("faculty.id", facultyId));
		}

		if (attendanceId != null) {
			criteria8.add(Restrictions.eq("id", attendanceId));
		}

		// Restricts the match to sections where the admission holds a current, unexited
		// enrollment.
		criteria8.add(Property.forName("section.id").in(detachedCriteria));

		StudentProgramAttendance attendance = (StudentProgramAttendance) criteria8.uniqueResult();

		if (attendance != null && attendance.getId() != null) {
			return attendance.getId().toString();
		} else {
			return "";
		}

	}

	/**
	 * Returns the records that have a QR code at the location, dated on or after the given date,
	 * with their details, admissions and marking types.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<StudentProgramAttendance> findMarkAttendanceByQRCode(Long academyLocationId, Date dateOfAttendance,
			String jobRunTime) {

		Criteria criteria = getCriteria();

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.attendanceMarkingType", "attendanceMarkingType",
				JoinType.LEFT_OUTER_JOIN);

		// Records without a generated QR code are never returned.
		criteria.add(Restrictions.isNotNull("attendanceQRCode"));

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (dateOfAttendance != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", dateOfAttendance));
		}

		// Only the presence of jobRunTime matters; its value is not used. When it is set, the two
		// raw MySQL restrictions keep records whose QR expiry instant lies after the given date
		// and at or before the current time.
		if (jobRunTime != null) {
			// Expiry instant = dateOfAttendance + qrCodeExpiryTime, read as an
			// hours:minutes:seconds interval, + qrGenerationTime. For example, a record at
			// midnight with expiry 0:30:00 and generation time 09:00:00 expires at 09:30 that day.
			// The names are raw column names and must match the table.
			criteria.add(Restrictions.sqlRestriction(
					"ADDTIME(DATE_ADD(dateOfAttendance, INTERVAL qrCodeExpiryTime HOUR_SECOND),qrGenerationTime) <= ?",
					new Date(), StandardBasicTypes.TIMESTAMP));

			// If dateOfAttendance is null here, the comparison is against NULL and SQL then keeps
			// no rows.
			criteria.add(Restrictions.sqlRestriction(
					"ADDTIME(DATE_ADD(dateOfAttendance, INTERVAL qrCodeExpiryTime HOUR_SECOND),qrGenerationTime)> ?",
					new Object[] { dateOfAttendance }, new Type[] { StandardBasicTypes.TIMESTAMP }));

		}

		// The details join repeats each record once per detail, so duplicates are removed.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns the ids of records dated within the optional range, one per record through the
	 * group-by. With both dates null, every record id is returned.
	 */
	@Override
	public List<Long> findMarkAttendanceByDate(Date startDate, Date endDate) {
		Criteria criteria = getCriteria();

		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}

		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * A true-or-false form of checkAttendanceAfterDate: true when any record dated on or after
	 * transferDate holds a detail for the admission.
	 */
	@Override
	public boolean isAttendanceAfterDate(Long admissionId, Date transferDate) {
		Criteria criteria = getCriteria();

		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		criteria.add(Restrictions.eq("studentProgramAttendanceDetails.admission.id", admissionId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<?> result = criteria.list();
		return !result.isEmpty();
	}

	/**
	 * Returns those admissions from the given list that have a detail on any record dated on or
	 * after transferDate. Each id appears once because of the group-by. For example, given
	 * admissions 4, 5 and 6, where only 5 has such a detail, the result is just 5.
	 */
	@Override
	public List<Long> findAdmissionIdsAttendanceAfterDate(List<Long> admissionId, Date transferDate) {
		Criteria criteria = getCriteria();

		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetails.admission", "admission", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.ge("dateOfAttendance", transferDate));
		// The ids go into the IN clause as given, without a null or empty check.
		criteria.add(Restrictions.in("admission.id", admissionId));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("admission.id"));
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

}
