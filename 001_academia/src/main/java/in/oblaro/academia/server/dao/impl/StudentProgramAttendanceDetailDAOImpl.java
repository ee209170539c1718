/*
 * Reads student attendance detail rows and turns them into entity lists, id lists, counts and
 * report rows. Each row ties an admission to one attendance record (date, session, section,
 * faculty, type) and carries a marking type, a status, a comment and lastUpdate. Most methods
 * build a Hibernate Criteria from getCriteria, add aliases for the joins they need, add one
 * restriction for each non-null filter, and pass the result to executeCriteria from the generic
 * parent. The summary methods instead build native SQL text; the same null checks decide both
 * which clauses are appended and which parameters are bound, so the two sequences must stay in
 * step. The "ForLast" reports run three dependent queries, and each feeds the dates or ids it
 * finds into the next.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCompleteDayModel;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.model.CompleteDayAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.hibernate.type.FloatType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Repository bean for StudentProgramAttendanceDetail keyed by Long. It declares no fields of its
 * own, so each method is a self-contained query built on the session and criteria helpers
 * inherited from GenericDAOImpl.
 */
@SuppressWarnings({ "rawtypes" })
@Repository("studentProgramAttendanceDetailDAO")
public class StudentProgramAttendanceDetailDAOImpl extends GenericDAOImpl<StudentProgramAttendanceDetail, Long> implements StudentProgramAttendanceDetailDAO {

	// Registers StudentProgramAttendanceDetail with GenericDAOImpl as the entity type this DAO
	// serves.
	public StudentProgramAttendanceDetailDAOImpl() {
		super(StudentProgramAttendanceDetail.class);
	}

	// Returns one map per detail row for one period and attendance type, sorted by section id.
	// Each map holds the section id and code, the program and batch names, and the raw
	// attendanceStatus. The joins are left outer, but the restrictions on attendanceType and
	// period.id still drop details whose attendance or period row is missing. Without them, a null
	// on the joined side could not match.
	@Override
	public List<Map> findProgramBatchSectionAbsenteeism(Long programId, Long batchId, Long periodId, AttendanceType attendanceType) {
		Criteria criteria = getCriteria();

		criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("attendance.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendance.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendance.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendance.section", "section", JoinType.LEFT_OUTER_JOIN);

		// The attendance type is applied on every call. programId and batchId below narrow the
		// result only when they are given.
		criteria.add(Restrictions.eq("attendance.attendanceType", attendanceType));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		criteria.add(Restrictions.eq("period.id", periodId));

		criteria.addOrder(Order.asc("section.id"));

		// Each entry pairs a property path with the key it is read back under; for example,
		// section.sectionCode is returned as sectionCode.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("attendanceStatus", "attendanceStatus");
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);
	}

	// Loads full detail entities for the given ids. The left joins to attendance and marking type
	// filter nothing out, so a detail without either one is still returned.
	@Override
	public List<StudentProgramAttendanceDetail> findAllByIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return criteria.list();
	}

	// Returns report rows mapped onto StudentAttendanceCompleteDayModel, one per admission,
	// session number and attendance date, newest date first. Every filter argument that is
	// non-null narrows the rows; each null argument leaves its dimension open.
	@Override
	public List<StudentAttendanceCompleteDayModel> getCompleteDayAttendanceReport(List<Long> programId, Long batchId, Long periodId, Long sectionId, Date startDate, Date endDate, Long attendanceMarkingTypeId, Integer absentForLast,
			Long facultyId, Integer sessionNo, Long admissionId, AttendanceType attendanceType, Long attendanceGroupId, Long programGroupId, Long studentId, List<String> attendanceStatus, Boolean activeStatus, Long academicTermId) {
		Criteria criteria = getCriteria();

		// createAlias without a join type makes an inner join. A detail is listed only if its
		// attendance has a program with a program group, a batch, a period, a section and a
		// faculty with a person. Its admission must also lead to a student whose person has a
		// gender, and the detail needs a marking type.
		criteria.createAlias("attendance", "studentProgramAttendance");
		criteria.createAlias("studentProgramAttendance.program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		criteria.createAlias("studentProgramAttendance.batch", "batch");
		criteria.createAlias("studentProgramAttendance.period", "period");
		criteria.createAlias("studentProgramAttendance.section", "section");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		// These two joins are left outer, so a student with no attendance group still appears.
		// Once attendanceGroupId is given, only rows whose group matches remain.
		criteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendance.faculty", "faculty");
		criteria.createAlias("faculty.person", "facPerson");
		criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
		criteria.createAlias("person.genderCSM", "genderCSM");
		// programId is a list here: a non-null list becomes an IN restriction on program.id.
		if (programId != null) {
			criteria.add(Restrictions.in("program.id", programId));
		}
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));

		if (attendanceMarkingTypeId != null)
			criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));

		// This filter matches marking type codes. The row's attendanceStatus field is filled
		// further down from the marking type's value, not its code. A null or empty list adds no
		// status filter.
		if (attendanceStatus != null && !attendanceStatus.isEmpty()) {
			criteria.add(Restrictions.in("attendanceMarkingType.code", attendanceStatus));
		}

		// Both date bounds are inclusive (ge and le). If only one bound is given, the range stays
		// open on the other side.
		if (startDate != null)
			criteria.add(Restrictions.ge("studentProgramAttendance.dateOfAttendance", startDate));

		if (endDate != null)
			criteria.add(Restrictions.le("studentProgramAttendance.dateOfAttendance", endDate));

		if (sessionNo != null)
			criteria.add(Restrictions.eq("studentProgramAttendance.sessionNo", sessionNo));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (facultyId != null)
			criteria.add(Restrictions.eq("faculty.id", facultyId));

		if (attendanceType != null)
			criteria.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));

		if (attendanceGroupId != null) {
			criteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (activeStatus != null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		if (academicTermId != null) {
			// The academic term is reached through the period alias's association path, so it
			// needs no alias of its own.
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		// Each alias names a StudentAttendanceCompleteDayModel property that
		// AliasToBeanResultTransformer fills. A new alias therefore needs a matching settable
		// property on that model.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("admission.code"), "admissionCode");
		projectionList.add(Projections.property("person.printName"), "studentName");
		projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
		projectionList.add(Projections.property("program.programNameToBePrint"), "programCode");
		projectionList.add(Projections.property("facPerson.printName"), "facultyName");
		projectionList.add(Projections.property("studentProgramAttendance.dateOfAttendance"), "dateOfAttendance");
		projectionList.add(Projections.property("studentProgramAttendance.sessionNo"), "sessionNo");
		projectionList.add(Projections.property("batch.batchName"), "batchName");
		projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
		projectionList.add(Projections.property("period.printName"), "periodName");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
		projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
		projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
		projectionList.add(Projections.property("student.firstName"), "firstName");
		projectionList.add(Projections.property("student.middleName"), "middleName");
		projectionList.add(Projections.property("student.lastName"), "lastName");
		projectionList.add(Projections.property("programGroup.groupName"), "groupName");
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("admission.id"), "admissionId");
		projectionList.add(Projections.property("section.id"), "sectionId");
		projectionList.add(Projections.property("genderCSM.value"), "gender");
		projectionList.add(Projections.property("lastUpdate"), "lastUpdate");
		// Grouping by admission, session number and date merges details that share all three
		// values. For example, two detail rows for one admission on the same date and session
		// produce one output row.
		projectionList.add(Projections.groupProperty("admission.id"));
		projectionList.add(Projections.groupProperty("studentProgramAttendance.sessionNo"));
		projectionList.add(Projections.groupProperty("studentProgramAttendance.dateOfAttendance"));

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCompleteDayModel.class));

		// Newest attendance date comes first. Rows on the same date get no further ordering from
		// this criteria.
		criteria.addOrder(Order.desc("studentProgramAttendance.dateOfAttendance"));
		return executeCriteria(criteria);
	}

	// Lists the details of admissions whose matching detail count, taken over the most recent
	// absentForLast attendance dates, reaches absentForLast. The first query finds candidate dates
	// from attendance records, the second counts qualifying detail rows per admission on those
	// dates, and the third lists report rows for the admissions that pass.
	@Override
	public List<StudentAttendanceCompleteDayModel> getCompleteDayAttendanceReportForLast(List<Long> programId, Long batchId, Long periodId, Long sectionId, Date startDate, Date endDate, Long attendanceMarkingTypeId,
			Integer absentForLast, Long facultyId, Integer sessionNo, Long admissionId, AttendanceType attendanceType, Long attendanceGroupId, Long studentId, Boolean activeStatus, Long academicTermId) {
		// Returned from each early exit below.
		List<StudentAttendanceCompleteDayModel> emptyList = new ArrayList<>();
		// Dates come from attendance records, not details. A date therefore counts as soon as any
		// attendance record matches the filters, whether or not a given student has a detail on
		// it.
		Criteria ctrDateFinder = getCriteria(StudentProgramAttendance.class);

		// Criteria for getting list of dates to check.
		ctrDateFinder.createAlias("program", "program");
		// These inner joins keep only attendance records that have a program, batch, period and
		// section, in line with the joins of the two later queries.
		ctrDateFinder.createAlias("batch", "batch");
		ctrDateFinder.createAlias("period", "period");
		ctrDateFinder.createAlias("section", "section");

		if (programId != null)
			ctrDateFinder.add(Restrictions.in("program.id", programId));
		if (batchId != null)
			ctrDateFinder.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			ctrDateFinder.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			ctrDateFinder.add(Restrictions.eq("section.id", sectionId));

		if (startDate != null)
			ctrDateFinder.add(Restrictions.ge("dateOfAttendance", startDate));

		if (endDate != null)
			ctrDateFinder.add(Restrictions.le("dateOfAttendance", endDate));

		// One date is projected per distinct day, so a day with two sessions or two sections
		// appears once. Example: rows dated 10, 10, 9, 8 with absentForLast = 3 give
		// datesToConsider 10, 9, 8.
		ctrDateFinder.setProjection(Projections.distinct(Projections.property("dateOfAttendance")));
		ctrDateFinder.addOrder(Order.desc("dateOfAttendance"));
		List<Date> lastDates = ctrDateFinder.list();
		// absentForLast must be non-null, since it is unboxed in both comparisons. With fewer
		// distinct matching dates than absentForLast, nothing is listed.
		if (lastDates != null && lastDates.size() < absentForLast) {
			return emptyList;
		} else if (lastDates != null && lastDates.size() >= absentForLast) {
			// subList holds the first absentForLast entries of lastDates, which are the newest
			// dates because the list is sorted descending.
			List<Date> datesToConsider = lastDates.subList(0, absentForLast);

			// Criteria for finding students with specific count.
			Criteria findWithGroupOnAdmission = getCriteria();

			findWithGroupOnAdmission.createAlias("attendance", "studentProgramAttendance");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.program", "program");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.batch", "batch");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.period", "period");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.section", "section");
			findWithGroupOnAdmission.createAlias("admission", "admission");
			findWithGroupOnAdmission.createAlias("attendanceMarkingType", "attendanceMarkingType");

			if (programId != null)
				findWithGroupOnAdmission.add(Restrictions.in("program.id", programId));
			if (batchId != null)
				findWithGroupOnAdmission.add(Restrictions.eq("batch.id", batchId));

			if (periodId != null)
				findWithGroupOnAdmission.add(Restrictions.eq("period.id", periodId));
			if (sectionId != null)
				findWithGroupOnAdmission.add(Restrictions.eq("section.id", sectionId));

			// datesToConsider has absentForLast entries, so this restriction is added whenever
			// absentForLast is positive. With absentForLast of zero the list is empty, the count
			// covers all dates, and every counted admission passes the zero threshold.
			if (datesToConsider != null && datesToConsider.size() > 0)
				findWithGroupOnAdmission.add(Restrictions.in("studentProgramAttendance.dateOfAttendance", datesToConsider));

			if (attendanceMarkingTypeId != null)
				findWithGroupOnAdmission.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));

			if (attendanceType != null)
				findWithGroupOnAdmission.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));

			// Each result row is an Object[] of admission id then row count, in the order added,
			// and the loop below reads them by position.
			ProjectionList proj = Projections.projectionList();
			proj.add(Projections.groupProperty("admission.id"), "admissionId");
			proj.add(Projections.rowCount(), "count");
			findWithGroupOnAdmission.setProjection(proj);

			List<Long> admissionIDs = new ArrayList();
			// The count is of detail rows, not distinct days. With absentForLast = 3 and
			// marking-type rows on dates 10, 9 and 8, an admission has count 3 and is kept. One
			// with rows only on 10 and 8 has count 2 and is dropped. Two sessions on date 10 plus
			// one on date 9 also reach 3.
			executeCriteria(findWithGroupOnAdmission).forEach(o -> {
				Object[] row = (Object[]) o;
				Long rowAdmissionId = (Long) row[0];
				Long count = (Long) row[1];
				if (count >= absentForLast) {
					admissionIDs.add(rowAdmissionId);
				}
			});

			// Listing query: the joins of the count query plus student, person, faculty,
			// attendance group and gender, with the full set of filters.
			Criteria finalListingCriteria = getCriteria();

			finalListingCriteria.createAlias("attendance", "studentProgramAttendance");
			finalListingCriteria.createAlias("studentProgramAttendance.program", "program");
			finalListingCriteria.createAlias("studentProgramAttendance.batch", "batch");
			finalListingCriteria.createAlias("studentProgramAttendance.period", "period");
			finalListingCriteria.createAlias("studentProgramAttendance.section", "section");
			finalListingCriteria.createAlias("admission", "admission");
			finalListingCriteria.createAlias("admission.student", "student");
			finalListingCriteria.createAlias("student.person", "person");
			finalListingCriteria.createAlias("studentProgramAttendance.faculty", "faculty");
			finalListingCriteria.createAlias("faculty.person", "facPerson");
			finalListingCriteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
			// Unlike getCompleteDayAttendanceReport, these attendance group joins are inner. A
			// student with no attendance group is therefore not listed here, even when
			// attendanceGroupId is null.
			finalListingCriteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup");
			finalListingCriteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup");
			finalListingCriteria.createAlias("person.genderCSM", "genderCSM");


			if (programId != null)
				finalListingCriteria.add(Restrictions.in("program.id", programId));
			if (batchId != null)
				finalListingCriteria.add(Restrictions.eq("batch.id", batchId));

			if (periodId != null)
				finalListingCriteria.add(Restrictions.eq("period.id", periodId));
			if (sectionId != null)
				finalListingCriteria.add(Restrictions.eq("section.id", sectionId));

			if (datesToConsider != null && datesToConsider.size() > 0)
				finalListingCriteria.add(Restrictions.in("studentProgramAttendance.dateOfAttendance", datesToConsider));

			if (attendanceMarkingTypeId != null)
				finalListingCriteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));

			// If no admission reaches the threshold, the method returns before running the listing
			// query, so an empty list never reaches the IN restriction.
			if (admissionIDs.size() > 0) {
				finalListingCriteria.add(Restrictions.in("admission.id", admissionIDs));
			} else {
				return emptyList;
			}

			if (attendanceType != null)
				finalListingCriteria.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));

			if (facultyId != null)
				finalListingCriteria.add(Restrictions.eq("faculty.id", facultyId));


			if (attendanceGroupId != null) {
				finalListingCriteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
			}
			if (activeStatus != null) {
				finalListingCriteria.add(Restrictions.eq("student.status", activeStatus));
			}
			if (academicTermId != null) {
				finalListingCriteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}

			// Uses the aliases of getCompleteDayAttendanceReport except sessionNo, groupName,
			// studentId, admissionId and sectionId. Session number is still part of the grouping
			// below.
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("id"), "id");
			projectionList.add(Projections.property("admission.code"), "admissionCode");
			projectionList.add(Projections.property("person.printName"), "studentName");
			projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
			projectionList.add(Projections.property("program.programNameToBePrint"), "programCode");
			projectionList.add(Projections.property("facPerson.printName"), "facultyName");
			projectionList.add(Projections.property("studentProgramAttendance.dateOfAttendance"), "dateOfAttendance");
			projectionList.add(Projections.property("batch.batchName"), "batchName");
			projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
			projectionList.add(Projections.property("period.printName"), "periodName");
			projectionList.add(Projections.property("student.code"), "studentCode");
			projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
			projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
			projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
			projectionList.add(Projections.property("student.firstName"), "firstName");
			projectionList.add(Projections.property("student.middleName"), "middleName");
			projectionList.add(Projections.property("student.lastName"), "lastName");
			projectionList.add(Projections.property("genderCSM.value"), "gender");
			projectionList.add(Projections.property("lastUpdate"), "lastUpdate");

			// Same grouping as the plain report: one row per admission, session and date among the
			// chosen dates.
			projectionList.add(Projections.groupProperty("admission.id"));
			projectionList.add(Projections.groupProperty("studentProgramAttendance.sessionNo"));
			projectionList.add(Projections.groupProperty("studentProgramAttendance.dateOfAttendance"));

			finalListingCriteria.setProjection(projectionList);
			finalListingCriteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCompleteDayModel.class));

			finalListingCriteria.addOrder(Order.desc("studentProgramAttendance.dateOfAttendance"));


			return executeCriteria(finalListingCriteria);
		}
		// Reached only when lastDates is null; both branches above return otherwise.
		return emptyList;
	}

	// Returns every detail of one attendance record. The inner join on attendanceMarkingType
	// leaves out details that have no marking type.
	@Override
	public List<StudentProgramAttendanceDetail> findByAttendanceId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("attendance", "studentProgramAttendance");
		criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
		criteria.add(Restrictions.eq("studentProgramAttendance.id", id));
		return executeCriteria(criteria);
	}

	// Returns details dated within the optional inclusive range whose admission has a program
	// batch student row. That row must be current for both period and section and have no exit
	// date; when periodId is given, it must also belong to that period configuration.
	@Override
	public List<StudentProgramAttendanceDetail> getStudentAttendanceDetail(Long periodId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// The root entity is listed once for each joined row. A detail can therefore come back
		// once for every qualifying programBatchStudents row of its admission.
		criteria.createAlias("admission.programBatchStudents", "pbs", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("pbs.programBatchPeriodConfiguration.id", periodId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("attendance.dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("attendance.dateOfAttendance", endDate));
		}

		// These restrictions on the pbs alias drop details whose admission has no qualifying row,
		// so here the left join behaves like an inner join.
		criteria.add(Restrictions.eq("pbs.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("pbs.isCurrentSection", true));
		criteria.add(Restrictions.isNull("pbs.exitDate"));

		return executeCriteria(criteria);
	}

	// Returns the detail rows for one page of attendance records. The first query picks and pages
	// attendance ids under the filters; the second projects every detail of those ids onto
	// CompleteDayAttendanceModel.
	@Override
	public List<CompleteDayAttendanceModel> getCompleteDayConsolidateAttendanceReport(List<Long> programIds, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate, Integer sessionNo,
			AttendanceType attendanceType, Long programGroupId, DataListCriteria dataListCriteria, Long academicTermId) {
		// Paging applies to attendance records, not to detail rows. For example, a page of 10
		// attendance ids returns all details of those 10 records, however many there are.
		Criteria criteria1 = getCriteria(StudentProgramAttendance.class);
		criteria1.createAlias("program", "program");
		criteria1.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (programIds != null && programIds.size() > 0) {
			criteria1.add(Restrictions.in("program.id", programIds));
		}
		if (batchId != null) {
			// batch.id, section.id, academyLocation.id and faculty.id are used without aliases,
			// because these id paths resolve on the association's own key column.
			criteria1.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria1.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria1.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (sectionId != null) {
			criteria1.add(Restrictions.eq("section.id", sectionId));
		}
		if (academyLocationId != null) {
			criteria1.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (facultyId != null) {
			criteria1.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (fromDate != null) {
			criteria1.add(Restrictions.ge("dateOfAttendance", fromDate));
		}
		if (toDate != null) {
			criteria1.add(Restrictions.le("dateOfAttendance", toDate));
		}
		if (sessionNo != null) {
			criteria1.add(Restrictions.eq("sessionNo", sessionNo));
		}
		if (attendanceType != null) {
			criteria1.add(Restrictions.eq("attendanceType", attendanceType));
		}
		if (programGroupId != null) {
			criteria1.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria1);
		}
		// Attendance records are paged newest date first and, within a date, highest session
		// first, so page boundaries follow this order.
		criteria1.addOrder(Order.desc("dateOfAttendance")).addOrder(Order.desc("sessionNo"));
		ProjectionList attendanceList = Projections.projectionList();
		attendanceList.add(Projections.property("id"));
		criteria1.setProjection(attendanceList);
		// Only ids are projected, which gives a list of Long values that feeds the IN restriction
		// of the detail query.
		List<Long> ids = criteria1.list();
		// An empty id list returns an empty result without running the detail query.
		if (ids.size() > 0) {
			Criteria criteria5 = getCriteria(StudentProgramAttendanceDetail.class);
			criteria5.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
			criteria5.createAlias("attendance.program", "program");
			criteria5.createAlias("program.programGroup", "programGroup");
			criteria5.createAlias("attendance.batch", "batch");
			criteria5.createAlias("attendance.period", "period");
			criteria5.createAlias("attendance.section", "section");
			criteria5.createAlias("attendance.faculty", "faculty");
			criteria5.createAlias("attendanceMarkingType", "attendanceMarkingType");
			criteria5.add(Restrictions.in("attendance.id", ids));
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("attendance.id"), "attendanceId");
			projectionList.add(Projections.property("program.id"), "programId");
			projectionList.add(Projections.property("program.programNameToBePrint"), "programName");
			projectionList.add(Projections.property("batch.id"), "batchId");
			projectionList.add(Projections.property("batch.batchName"), "batchName");
			projectionList.add(Projections.property("period.id"), "periodId");
			projectionList.add(Projections.property("period.printName"), "periodName");
			projectionList.add(Projections.property("section.id"), "sectionId");
			projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
			projectionList.add(Projections.property("faculty.id"), "facultyId");
			// The faculty name is read from faculty.printName directly here, whereas the other
			// reports read it through the faculty's person.
			projectionList.add(Projections.property("faculty.printName"), "facultyName");
			projectionList.add(Projections.property("attendance.dateOfAttendance"), "date");
			projectionList.add(Projections.property("attendanceStatus"), "attendanceStatus");
			projectionList.add(Projections.property("batch.calendar.id"), "courseId");
			// The marking type is projected as the associated entity itself, not as one of its
			// columns.
			projectionList.add(Projections.property("attendanceMarkingType"), "attendanceMarkingType");
			projectionList.add(Projections.property("attendance.sessionNo"), "sessionNo");
			projectionList.add(Projections.property("programGroup.groupName"), "groupName");
			projectionList.add(Projections.property("lastUpdate"), "lastUpdate");
			criteria5.setProjection(projectionList);
			// Detail rows are ordered by lastUpdate descending, not by the date and session order
			// that chose the page.
			criteria5.addOrder(Order.desc("lastUpdate"));
			criteria5.setResultTransformer(new AliasToBeanResultTransformer(CompleteDayAttendanceModel.class));
			return executeCriteria(criteria5);
		}
		return new ArrayList<>();
	}

	// Returns every detail belonging to any of the given attendance records. attendance.id is the
	// association's key, so it needs no alias.
	@Override
	public List<StudentProgramAttendanceDetail> findByAttendanceIds(List<Long> attendanceIds) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.add(Restrictions.in("attendance.id", attendanceIds));
		return executeCriteria(criteria);
	}

	// Finds the detail for one admission within one attendance record, or null when none exists.
	// uniqueResult throws if more than one detail matches the pair.
	@Override
	public StudentProgramAttendanceDetail getExistingRecord(Long attendanceId, Long admissionId) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("attendance.id", attendanceId));
		return (StudentProgramAttendanceDetail) criteria.uniqueResult();
	}

	// Counts StudentCourseAttendanceDetail rows, not program attendance details, that use the
	// given marking type, and narrows the row count to int.
	@Override
	public Integer checkDependency(Long attendanceMarkingTypeId) {
		Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
		criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	// Returns those of the given attendance ids that have at least one detail, each once because
	// of the grouping. For example, ids 1, 2 and 3, where only 1 and 3 have details, yield 1 and
	// 3.
	@Override
	public List<Long> getStudentAttendanceByAttendanceId(Set<Long> attendanceIds) {

		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.add(Restrictions.in("attendance.id", attendanceIds));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("attendance.id"));

		criteria.setProjection(projectionList);

		return executeCriteria(criteria);

	}

	// Returns the ids of the given admissions' details whose attendance record belongs to the
	// section. Grouping on id returns each detail once, and the section restriction drops details
	// without an attendance record despite the left join.
	@Override
	public List<Long> getStudentSectionAttendance(List<Long> admissionIds, Long sectionId) {

		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("attendance.section.id", sectionId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));

		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	// Maps detail ids to the distinct attendance ids they belong to. For example, details 7 and 8
	// of attendance 3 plus detail 9 of attendance 4 give 3 and 4.
	@Override
	public List<Long> getAttendanceByDetailId(List<Long> ids) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.add(Restrictions.in("id", ids));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("attendance.id"));
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	// Counts attendance records under the same filters as the first query of
	// getCompleteDayConsolidateAttendanceReport, but without paging, so it gives the total that
	// query pages through.
	@Override
	public Long getTotalAttendanceCount(List<Long> programIds, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate, Integer sessionNo, AttendanceType aType, Long programGroupId,
			Long academicTermId) {
		Criteria criteria1 = getCriteria(StudentProgramAttendance.class);
		criteria1.createAlias("program", "program");
		criteria1.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (programIds != null && programIds.size() > 0) {
			criteria1.add(Restrictions.in("program.id", programIds));
		}
		if (batchId != null) {
			criteria1.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria1.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria1.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (sectionId != null) {
			criteria1.add(Restrictions.eq("section.id", sectionId));
		}
		if (academyLocationId != null) {
			criteria1.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (facultyId != null) {
			criteria1.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (fromDate != null) {
			criteria1.add(Restrictions.ge("dateOfAttendance", fromDate));
		}
		if (toDate != null) {
			criteria1.add(Restrictions.le("dateOfAttendance", toDate));
		}
		if (sessionNo != null) {
			criteria1.add(Restrictions.eq("sessionNo", sessionNo));
		}
		if (aType != null) {
			criteria1.add(Restrictions.eq("attendanceType", aType));
		}
		if (programGroupId != null) {
			criteria1.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		criteria1.setMaxResults(1);
		criteria1.setProjection(Projections.count("id"));
		// The result is the row count set on this line. It is read through Number, so whatever
		// numeric type comes back is widened to long.
		return ((Number) criteria1.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	// Returns one report row per matching detail, with no grouping, and only for students that
	// count as active. The filters are those of getCompleteDayAttendanceReport minus status,
	// academic term and marking-type codes, and the gender join is not used.
	@Override
	public List<StudentAttendanceCompleteDayModel> findAllCompleteDayAttendance(List<Long> programId, Long batchId, Long periodId, Long sectionId, Date startDate, Date endDate, Long attendanceMarkingTypeId, Integer absentForLast, Long facultyId,
			Integer sessionNo, Long admissionId, AttendanceType attendanceType, Long attendanceGroupId, Long programGroupId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("attendance", "studentProgramAttendance");
		criteria.createAlias("studentProgramAttendance.program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		criteria.createAlias("studentProgramAttendance.batch", "batch");
		criteria.createAlias("studentProgramAttendance.period", "period");
		criteria.createAlias("studentProgramAttendance.section", "section");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendance.faculty", "faculty");
		criteria.createAlias("faculty.person", "facPerson");
		criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
		if (programId != null) {
			criteria.add(Restrictions.in("program.id", programId));
		}
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));

		if (attendanceMarkingTypeId != null)
			criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));

		if (startDate != null)
			criteria.add(Restrictions.ge("studentProgramAttendance.dateOfAttendance", startDate));

		if (endDate != null)
			criteria.add(Restrictions.le("studentProgramAttendance.dateOfAttendance", endDate));

		if (sessionNo != null)
			criteria.add(Restrictions.eq("studentProgramAttendance.sessionNo", sessionNo));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (facultyId != null)
			criteria.add(Restrictions.eq("faculty.id", facultyId));

		if (attendanceType != null)
			criteria.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));

		if (attendanceGroupId != null) {
			criteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// A student is kept only if inactiveReasonCode is null, status is true, and
		// temporaryInActive is false or null. For example, status true with temporaryInActive null
		// is kept; temporaryInActive true is dropped whatever the status.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("student.status", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("admission.code"), "admissionCode");
		projectionList.add(Projections.property("person.printName"), "studentName");
		projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
		projectionList.add(Projections.property("program.programNameToBePrint"), "programCode");
		projectionList.add(Projections.property("facPerson.printName"), "facultyName");
		projectionList.add(Projections.property("studentProgramAttendance.dateOfAttendance"), "dateOfAttendance");
		projectionList.add(Projections.property("studentProgramAttendance.sessionNo"), "sessionNo");
		// The batch name comes from batch.printName here, whereas the other reports use
		// batch.batchName.
		projectionList.add(Projections.property("batch.printName"), "batchName");
		projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
		projectionList.add(Projections.property("period.printName"), "periodName");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
		projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
		projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
		projectionList.add(Projections.property("student.firstName"), "firstName");
		projectionList.add(Projections.property("student.middleName"), "middleName");
		projectionList.add(Projections.property("student.lastName"), "lastName");
		projectionList.add(Projections.property("programGroup.groupName"), "groupName");
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("admission.id"), "admissionId");
		projectionList.add(Projections.property("section.id"), "sectionId");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCompleteDayModel.class));

		criteria.addOrder(Order.desc("studentProgramAttendance.dateOfAttendance"));
		return executeCriteria(criteria);
	}

	// Section-scoped form of the complete-day report. It uses the same joins, grouping and model,
	// but filters by a list of section ids instead of program, batch, period and section. It is
	// paged only when dataListCriteria is supplied.
	@Override
	public List<StudentAttendanceCompleteDayModel> getStudentCompleteDayAttendanceReport(List<Long> sectionIds, Date startDate, Date endDate, Long attendanceMarkingTypeId, Long facultyId, Integer sessionNo, AttendanceType attendanceType,
			Long programGroupId, Long studentId, DataListCriteria dataListCriteria, Boolean activeStatus, Long academicTermId) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.createAlias("attendance", "studentProgramAttendance");
		criteria.createAlias("studentProgramAttendance.program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		criteria.createAlias("studentProgramAttendance.batch", "batch");
		criteria.createAlias("studentProgramAttendance.period", "period");
		criteria.createAlias("studentProgramAttendance.section", "section");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentProgramAttendance.faculty", "faculty");
		criteria.createAlias("faculty.person", "facPerson");
		criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
		criteria.createAlias("person.genderCSM", "genderCSM");
		// A null or empty section list leaves the section unrestricted.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (attendanceMarkingTypeId != null) {
			criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("studentProgramAttendance.dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("studentProgramAttendance.dateOfAttendance", endDate));
		}
		if (sessionNo != null) {
			criteria.add(Restrictions.eq("studentProgramAttendance.sessionNo", sessionNo));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (attendanceType != null) {
			criteria.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (activeStatus != null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("admission.code"), "admissionCode");
		projectionList.add(Projections.property("person.printName"), "studentName");
		projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
		projectionList.add(Projections.property("program.programNameToBePrint"), "programCode");
		projectionList.add(Projections.property("facPerson.printName"), "facultyName");
		projectionList.add(Projections.property("studentProgramAttendance.dateOfAttendance"), "dateOfAttendance");
		projectionList.add(Projections.property("studentProgramAttendance.sessionNo"), "sessionNo");
		projectionList.add(Projections.property("batch.batchName"), "batchName");
		projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
		projectionList.add(Projections.property("period.printName"), "periodName");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
		projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
		projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
		projectionList.add(Projections.property("student.firstName"), "firstName");
		projectionList.add(Projections.property("student.middleName"), "middleName");
		projectionList.add(Projections.property("student.lastName"), "lastName");
		projectionList.add(Projections.property("lastUpdate"), "lastUpdate");
		projectionList.add(Projections.property("programGroup.groupName"), "groupName");
		projectionList.add(Projections.property("genderCSM.value"), "gender");
		projectionList.add(Projections.groupProperty("admission.id"));
		projectionList.add(Projections.groupProperty("studentProgramAttendance.sessionNo"));
		projectionList.add(Projections.groupProperty("studentProgramAttendance.dateOfAttendance"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCompleteDayModel.class));
		criteria.addOrder(Order.desc("studentProgramAttendance.dateOfAttendance"));
		return executeCriteria(criteria);
	}

	// Section-scoped form of getCompleteDayAttendanceReportForLast. It finds the newest
	// absentForLast attendance dates in the sections and date range, counts matching detail rows
	// per admission on those dates, and lists the rows of the students that reach absentForLast.
	// absentForLast must be non-null because it is unboxed in the comparisons.
	@Override
	public List<StudentAttendanceCompleteDayModel> getStudentCompleteDayAttendanceReportForLast(List<Long> sectionIds, Date startDate, Date endDate, Long attendanceMarkingTypeId, Integer absentForLast, Long facultyId, Integer sessionNo,
			AttendanceType attendanceType, Long programGroupId, Long studentId, DataListCriteria dataListCriteria, Boolean activeStatus) {
		List<StudentAttendanceCompleteDayModel> emptyList = new ArrayList<>();
		Criteria ctrDateFinder = getCriteria(StudentProgramAttendance.class);

		// Criteria for getting list of dates to check.
		ctrDateFinder.createAlias("program", "program");
		ctrDateFinder.createAlias("batch", "batch");
		ctrDateFinder.createAlias("period", "period");
		ctrDateFinder.createAlias("section", "section");

		if (sectionIds != null) {
			ctrDateFinder.add(Restrictions.in("section.id", sectionIds));
		}
		if (startDate != null) {
			ctrDateFinder.add(Restrictions.ge("dateOfAttendance", startDate));
		}

		if (endDate != null) {
			ctrDateFinder.add(Restrictions.le("dateOfAttendance", endDate));
		}

		// One entry per distinct date, newest first, as in the program-scoped variant.
		ctrDateFinder.setProjection(Projections.distinct(Projections.property("dateOfAttendance")));
		ctrDateFinder.addOrder(Order.desc("dateOfAttendance"));
		List<Date> lastDates = ctrDateFinder.list();
		// If fewer distinct dates exist than absentForLast, nothing is listed. For example, two
		// dates with absentForLast = 3 return the empty list.
		if (lastDates != null && lastDates.size() < absentForLast) {
			return emptyList;
		} else if (lastDates != null && lastDates.size() >= absentForLast) {
			List<Date> datesToConsider = lastDates.subList(0, absentForLast);

			// Criteria for finding students with specific count.
			Criteria findWithGroupOnAdmission = getCriteria();
			findWithGroupOnAdmission.createAlias("attendance", "studentProgramAttendance");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.program", "program");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.batch", "batch");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.period", "period");
			findWithGroupOnAdmission.createAlias("studentProgramAttendance.section", "section");
			findWithGroupOnAdmission.createAlias("admission", "admission");
			findWithGroupOnAdmission.createAlias("attendanceMarkingType", "attendanceMarkingType");

			if (sectionIds != null) {
				findWithGroupOnAdmission.add(Restrictions.in("section.id", sectionIds));
			}
			if (datesToConsider != null && datesToConsider.size() > 0) {
				findWithGroupOnAdmission.add(Restrictions.in("studentProgramAttendance.dateOfAttendance", datesToConsider));
			}
			if (attendanceMarkingTypeId != null) {
				findWithGroupOnAdmission.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
			}
			if (attendanceType != null) {
				findWithGroupOnAdmission.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));
			}

			// Rows are student id, admission id and count. The student id is projected next to the
			// admission grouping without being grouped itself.
			ProjectionList proj = Projections.projectionList();
			proj.add(Projections.property("admission.student.id"), "studentId");
			proj.add(Projections.groupProperty("admission.id"), "admissionId");
			proj.add(Projections.rowCount(), "count");
			findWithGroupOnAdmission.setProjection(proj);

			List<Object> admissionsWithCount = (List<Object>) findWithGroupOnAdmission.list();
			List<Long> admissionIDs = new ArrayList();
			// The list named admissionIDs receives the student id from position 0 of each
			// qualifying row, and the listing query matches it against student.id. The threshold
			// is therefore checked per admission, while the listing selects by student.
			for (Object o : admissionsWithCount) {
				Object[] row = (Object[]) o;
				Long rowStudentId = (Long) row[0];
				Long count = (Long) row[2];
				if (count >= absentForLast) {
					admissionIDs.add(rowStudentId);
				}
			}

			Criteria finalListingCriteria = getCriteria();
			finalListingCriteria.createAlias("attendance", "studentProgramAttendance");
			finalListingCriteria.createAlias("studentProgramAttendance.program", "program");
			finalListingCriteria.createAlias("studentProgramAttendance.batch", "batch");
			finalListingCriteria.createAlias("studentProgramAttendance.period", "period");
			finalListingCriteria.createAlias("studentProgramAttendance.section", "section");
			finalListingCriteria.createAlias("admission", "admission");
			finalListingCriteria.createAlias("admission.student", "student");
			finalListingCriteria.createAlias("student.person", "person");
			finalListingCriteria.createAlias("studentProgramAttendance.faculty", "faculty");
			finalListingCriteria.createAlias("faculty.person", "facPerson");
			finalListingCriteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
			// Inner joins to the attendance group, so students without one are not listed.
			finalListingCriteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup");
			finalListingCriteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup");
			finalListingCriteria.createAlias("person.genderCSM", "genderCSM");
			if (sectionIds != null) {
				finalListingCriteria.add(Restrictions.in("section.id", sectionIds));
			}

			if (datesToConsider != null && datesToConsider.size() > 0) {
				finalListingCriteria.add(Restrictions.in("studentProgramAttendance.dateOfAttendance", datesToConsider));
			}

			if (attendanceMarkingTypeId != null) {
				finalListingCriteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
			}

			// If no student qualifies, the method returns the empty list before the listing query
			// runs.
			if (admissionIDs.size() > 0) {
				finalListingCriteria.add(Restrictions.in("student.id", admissionIDs));
			} else {
				return emptyList;
			}

			if (attendanceType != null)
				finalListingCriteria.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));

			if (facultyId != null)
				finalListingCriteria.add(Restrictions.eq("faculty.id", facultyId));


			if (activeStatus != null) {
				finalListingCriteria.add(Restrictions.eq("student.status", activeStatus));
			}

			// Same projection as in getCompleteDayAttendanceReportForLast, except that lastUpdate
			// is not mapped.
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("id"), "id");
			projectionList.add(Projections.property("admission.code"), "admissionCode");
			projectionList.add(Projections.property("person.printName"), "studentName");
			projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
			projectionList.add(Projections.property("program.programNameToBePrint"), "programCode");
			projectionList.add(Projections.property("facPerson.printName"), "facultyName");
			projectionList.add(Projections.property("studentProgramAttendance.dateOfAttendance"), "dateOfAttendance");
			projectionList.add(Projections.property("batch.batchName"), "batchName");
			projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
			projectionList.add(Projections.property("period.printName"), "periodName");
			projectionList.add(Projections.property("student.code"), "studentCode");
			projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
			projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
			projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
			projectionList.add(Projections.property("student.firstName"), "firstName");
			projectionList.add(Projections.property("student.middleName"), "middleName");
			projectionList.add(Projections.property("student.lastName"), "lastName");
			projectionList.add(Projections.property("genderCSM.value"), "gender");
			projectionList.add(Projections.groupProperty("admission.id"));
			projectionList.add(Projections.groupProperty("studentProgramAttendance.sessionNo"));
			projectionList.add(Projections.groupProperty("studentProgramAttendance.dateOfAttendance"));
			finalListingCriteria.setProjection(projectionList);
			finalListingCriteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCompleteDayModel.class));
			finalListingCriteria.addOrder(Order.desc("studentProgramAttendance.dateOfAttendance"));
			return executeCriteria(finalListingCriteria);
		}
		// Reached only when lastDates is null.
		return emptyList;
	}

	// Counts detail rows under the filters of getStudentCompleteDayAttendanceReport, without its
	// grouping or paging. Attendance group and gender are not joined, so rows lacking them still
	// count.
	@Override
	public Long getTotalAttendanceReportCount(List<Long> sectionIds, Date startDate, Date endDate, Long attendanceMarkingTypeId, Long facultyId, Integer sessionNo, AttendanceType attendanceType, Long programGroupId, Long studentId,
			Boolean activeStatus, Long academicTermId) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.createAlias("attendance", "studentProgramAttendance");
		criteria.createAlias("studentProgramAttendance.program", "program");
		criteria.createAlias("studentProgramAttendance.period", "period");
		criteria.createAlias("studentProgramAttendance.section", "section");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		// Section, faculty and marking type are filtered through their id paths, so they need no
		// extra aliases.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("studentProgramAttendance.section.id", sectionIds));
		}
		if (attendanceMarkingTypeId != null) {
			criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("studentProgramAttendance.dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("studentProgramAttendance.dateOfAttendance", endDate));
		}
		if (sessionNo != null) {
			criteria.add(Restrictions.eq("studentProgramAttendance.sessionNo", sessionNo));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("studentProgramAttendance.faculty.id", facultyId));
		}
		if (attendanceType != null) {
			criteria.add(Restrictions.eq("studentProgramAttendance.attendanceType", attendanceType));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (activeStatus != null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		// The row count is cast straight to Long before being returned.
		return ((Long) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();

	}

	// Builds one native SQL summary row per student over the matching details: total, present and
	// absent detail counts plus present and absent percentages, with a having clause on those
	// aggregates. Optional where and having clauses are appended to the text, and their parameters
	// are bound further down under the same conditions.
	@Override
	public List<AttendanceSummary> getCompleteDayAttendanceSummay(Long studentId, List<Long> sectionIds, Date startDate, Date endDate, AttendanceType attendanceType, Integer sessionNo, Long attendancePercentageFrom,
			Long attendancePercentageTo, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean activeStatus) {
		StringBuffer buffer = new StringBuffer();
		// Percentages are status counts times 100 divided by the total. For example, 3 PRESENT and
		// 1 ABSENT among 4 rows give 75 and 25. Rows with any other status add only to the total,
		// so the two percentages can sum to less than 100.
		buffer.append(
				"select usr.id as studentId,usr.code as studentCode,usr.printName as studentName,usr.firstName as firstName,usr.middleName as middleName,usr.lastName as lastName,adm.id as admissionId,adm.code as admissionCode,pg.groupName as groupName,prg.programName as programName,bch.batchName as batchName,per.programPeriodName as periodName,sec.sectionCode as sectionCode,sec.id as sectionId,gen.itemValue as gender,\n"
						+ "    count(*) totalRecords,\n" + "    sum(case when spad.attendanceStatus = 'PRESENT' then 1 else 0 end) presentRecords,\n"
						+ "    sum(case when spad.attendanceStatus = 'ABSENT' then 1 else 0 end) absentRecords,\n" + "SUM(CASE\n" + "WHEN spad.attendanceStatus = 'PRESENT' THEN 1\n" + "        ELSE 0\n" + "    END)*100/COUNT(*) as presentPercentage,\n"
						+ "SUM(CASE\n" + "        WHEN spad.attendanceStatus = 'ABSENT' THEN 1\n" + "        ELSE 0\n" + "    END)*100/COUNT(*) as absentPercentage\n" + "from student_program_attendance_details spad\n"
						+ "join student_program_attendance spa on spa.id = spad.attendanceId\n" + "join admission adm on adm.id = spad.admissionId\n" + "join sections sec on spa.sectionId = sec.id\n"
						+ "join prog_batch_period_config per on per.id = sec.periodId\n" + "join batches bch on bch.id = per.programBatchId\n" + "join programs prg on prg.id = bch.programId\n"
						+ "join program_group pg on pg.id = prg.programGroupId\n" + "join users usr on usr.id = adm.studentId\n" + "join students std on std.userId = usr.id\n"
						+ "join persons pers on pers.id = std.personId\n" + "join gender gen on gen.id = pers.genderId where spa.attendanceType = :attendanceType");
		// Each optional condition comes after the fixed attendanceType test, so each one begins
		// with and.
		if (activeStatus != null) {
			buffer.append(" and usr.status = :activeStatus");
		}
		if (studentId != null) {
			buffer.append(" and usr.id = :studentId");
		}
		if (startDate != null) {
			buffer.append(" and spa.dateOfAttendance >= :startDate");
		}
		if (endDate != null) {
			buffer.append(" and spa.dateOfAttendance <= :endDate");
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			buffer.append(" and sec.id in (:sectionId) ");
		}
		if (sessionNo != null) {
			buffer.append(" and spa.sessionNo  = :sessionNo ");
		}

		// Grouping is on the student alone, so a student who attends in several sections or
		// admissions still gets one row.
		buffer.append(" group by usr.id ");

		// The present-percentage range appears in every query this method builds, so both bounds
		// are referenced. For example, 0 and 75 keep students with at most 75 percent present.
		buffer.append(" having presentPercentage between :attendancePercentageFrom and :attendancePercentageTo ");
		// The absent-session test is added inside this branch when both thresholds are set, and in
		// the else branch when only the session threshold is set.
		if (minAbsentPercentage != null && minAbsentPercentage > 0) {
			buffer.append(" and absentPercentage >= :minAbsentPercentage ");
			if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
				buffer.append(" and absentRecords >= :absentAboveNumberOfSessions ");
			}
		} else if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
			buffer.append(" and absentRecords >= :absentAboveNumberOfSessions ");
		}
		if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
			buffer.append("and absentRecords >= :absentAboveNumberOfSessions ");
		}
		buffer.append(" order by spa.dateOfAttendance desc,spad.admissionId asc, spa.sectionId asc;");
		// Each parameter is bound under the same condition that appended its placeholder. A
		// condition changed in one place must be changed in the other, or the query meets an
		// unbound or unknown name.
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if (sectionIds != null && !sectionIds.isEmpty()) {
			query.setParameterList("sectionId", sectionIds);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (startDate != null)
			query.setParameter("startDate", startDate);
		if (endDate != null) {
			query.setParameter("endDate", endDate);
		}

		if (sessionNo != null) {
			query.setParameter("sessionNo", sessionNo);
		}
		if (attendanceType != null) {
			// The attendance type is bound as the string from getCodeName(), not as the enum
			// itself.
			query.setParameter("attendanceType", attendanceType.getCodeName());
		}

		if (minAbsentPercentage != null && minAbsentPercentage > 0) {
			query.setParameter("minAbsentPercentage", minAbsentPercentage);
		}
		if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			query.setParameter("attendancePercentageFrom", attendancePercentageFrom);
			query.setParameter("attendancePercentageTo", attendancePercentageTo);
		}

		if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
			query.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
		}
		if (activeStatus != null) {
			query.setParameter("activeStatus", activeStatus);
		}

		// The declared scalars give each alias a fixed Java type, so aliasToBean can hand Long,
		// String and Float values to the AttendanceSummary setters.
		query.addScalar("studentId", new LongType());
		query.addScalar("studentCode", new StringType());
		query.addScalar("studentName", new StringType());
		query.addScalar("firstName", new StringType());
		query.addScalar("middleName", new StringType());
		query.addScalar("lastName", new StringType());
		query.addScalar("admissionId", new LongType());
		query.addScalar("admissionCode", new StringType());
		query.addScalar("programName", new StringType());
		query.addScalar("batchName", new StringType());
		query.addScalar("periodName", new StringType());
		query.addScalar("sectionCode", new StringType());
		query.addScalar("sectionId", new LongType());
		query.addScalar("totalRecords", new LongType());
		query.addScalar("presentRecords", new LongType());
		query.addScalar("absentRecords", new LongType());
		query.addScalar("presentPercentage", new FloatType());
		query.addScalar("absentPercentage", new FloatType());
		query.addScalar("groupName", new StringType());
		query.addScalar("gender", new StringType());

		query.setResultTransformer(Transformers.aliasToBean(AttendanceSummary.class));
		return executeHQLSelectQuery(query);
	}

	// Native SQL summary with one row per student and period. It is narrowed by program group,
	// category, term, programs, batch, period, section, session and dates, with optional having
	// thresholds, and gets an offset and limit when start is given.
	// getCompleteDayStudentAttendanceSummaryCount wraps the same text to count these rows, so the
	// two must change together.
	@Override
	public List<AttendanceSummary> getCompleteDayStudentAttendanceSummary(Long programGroupId, Long academicTermId, List<Long> programIds, Long batchId, Long periodId, Long studentId, Long sectionId, Date startDate, Date endDate,
			AttendanceType attendanceType, Integer sessionNo, Integer start, Integer limit, Integer minPresentPercentage, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean activeStatus, Long attendancePercentageFrom,
			Long attendancePercentageTo, Long programCategoryId) {
		StringBuffer buffer = new StringBuffer();
		// The program category join is inner, so programs without a category are left out even
		// when programCategoryId is null.
		buffer.append(//
				"select usr.id as studentId,usr.code as studentCode,usr.printName as studentName,usr.firstName as firstName,usr.middleName as middleName,usr.lastName as lastName," + //
						"adm.id as admissionId,adm.code as admissionCode,pg.groupName as groupName,prg.programName as programName,bch.batchName as batchName," + //
						"per.id as periodId, per.programPeriodName as periodName,sec.sectionCode as sectionCode,sec.id as sectionId,gen.itemValue as gender,\n" + //
						"    count(*) totalRecords,\n" + //
						"    sum(case when spad.attendanceStatus = 'PRESENT' then 1 else 0 end) presentRecords,\n" + //
						"    sum(case when spad.attendanceStatus = 'ABSENT' then 1 else 0 end) absentRecords,\n" + //
						"SUM(CASE\n" + //
						"WHEN spad.attendanceStatus = 'PRESENT' THEN 1\n" + //
						"        ELSE 0\n" + //
						"    END)*100/COUNT(*) as presentPercentage,\n" + //
						"SUM(CASE\n" + //
						"        WHEN spad.attendanceStatus = 'ABSENT' THEN 1\n" + //
						"        ELSE 0\n" + //
						"    END)*100/COUNT(*) as absentPercentage\n" + //
						"from student_program_attendance_details spad\n" + //
						"join student_program_attendance spa on spa.id = spad.attendanceId\n" + //
						"join admission adm on adm.id = spad.admissionId\n" + //
						"join sections sec on spa.sectionId = sec.id\n" + //
						"join prog_batch_period_config per on per.id = sec.periodId\n" + //
						"join batches bch on bch.id = per.programBatchId\n" + //
						"join programs prg on prg.id = bch.programId\n" + //
						"join program_group pg on pg.id = prg.programGroupId\n" + //
						"join program_category pg1 on pg1.id = prg.programCategoryId\n" + //
						"join users usr on usr.id = adm.studentId\n" + //
						"join students std on std.userId = usr.id\n" + //
						"join persons pers on pers.id = std.personId\n" + //
						"join gender gen on gen.id = pers.genderId where spa.attendanceType = :attendanceType");
		if (activeStatus != null) {
			buffer.append(" and usr.status = :activeStatus");
		}
		if (studentId != null) {
			buffer.append(" and usr.id = :studentId");
		}
		if (startDate != null) {
			buffer.append(" and spa.dateOfAttendance >= :startDate");
		}
		if (endDate != null) {
			buffer.append(" and spa.dateOfAttendance <= :endDate");
		}
		if (programGroupId != null) {
			buffer.append(" and pg.id = :programGroupId");
		}
		if (programCategoryId != null) {
			buffer.append(" and pg1.id = :programCategoryId");
		}
		if (academicTermId != null) {
			buffer.append(" and per.academicTermId = :academicTermId ");
		}
		if (programIds != null && !programIds.isEmpty()) {
			buffer.append(" and prg.id in (:programIds) ");
		}
		if (batchId != null) {
			buffer.append(" and bch.id = :batchId ");
		}
		if (periodId != null) {
			buffer.append(" and per.id = :periodId ");
		}
		if (sectionId != null) {
			buffer.append(" and sec.id = :sectionId ");
		}
		if (sessionNo != null) {
			buffer.append(" and spa.sessionNo  = :sessionNo ");
		}

		// Grouping by student and period gives one row per student per period. having 1 = 1 is
		// always true, so each optional threshold can be appended starting with and.
		buffer.append(" group by usr.id, per.id having 1 = 1 ");
		if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
			buffer.append(" and absentRecords >= :absentAboveNumberOfSessions ");
		}
		if (minAbsentPercentage != null && minAbsentPercentage > 0) {
			buffer.append(" and absentPercentage >= :minAbsentPercentage ");
		}
		// Thresholds combine with AND. With minAbsentPercentage 20 and absentAboveNumberOfSessions
		// 3, a student with 4 absences out of 10 (40 percent) is kept, while one with 2 out of 5
		// (also 40 percent) is dropped for having fewer than 3 absences.
		if (minPresentPercentage != null && minPresentPercentage > 0) {
			buffer.append(" and presentPercentage >= :minPresentPercentage ");
		}

		if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			buffer.append(" and presentPercentage between :attendancePercentageFrom and :attendancePercentageTo ");
		}

		buffer.append(" order by spa.dateOfAttendance desc,spad.admissionId asc, spa.sectionId asc ");

		// Paging uses the offset,count form of LIMIT. For example, start 20 and limit 10 append
		// limit 20,10, which skips 20 grouped rows and returns the next 10.
		if (start != null) {
			buffer.append(" limit " + start + "," + limit + ";");
		}
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if (programGroupId != null) {
			query.setParameter("programGroupId", programGroupId);
		}
		if (programCategoryId != null) {
			query.setParameter("programCategoryId", programCategoryId);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		if (programIds != null && !programIds.isEmpty()) {
			query.setParameterList("programIds", programIds);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (startDate != null)
			query.setParameter("startDate", startDate);
		if (endDate != null) {
			query.setParameter("endDate", endDate);
		}

		if (sessionNo != null) {
			query.setParameter("sessionNo", sessionNo);
		}
		if (attendanceType != null) {
			query.setParameter("attendanceType", attendanceType.getCodeName());
		}

		if (minPresentPercentage != null && minPresentPercentage > 0) {
			query.setParameter("minPresentPercentage", minPresentPercentage);
		}
		if (minAbsentPercentage != null && minAbsentPercentage > 0) {
			query.setParameter("minAbsentPercentage", minAbsentPercentage);
		}

		if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			query.setParameter("attendancePercentageFrom", attendancePercentageFrom);
			query.setParameter("attendancePercentageTo", attendancePercentageTo);
		}

		if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
			query.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
		}
		if (activeStatus != null) {
			query.setParameter("activeStatus", activeStatus);
		}

		query.addScalar("studentId", new LongType());
		query.addScalar("studentCode", new StringType());
		query.addScalar("studentName", new StringType());
		query.addScalar("firstName", new StringType());
		query.addScalar("middleName", new StringType());
		query.addScalar("lastName", new StringType());
		query.addScalar("admissionId", new LongType());
		query.addScalar("admissionCode", new StringType());
		query.addScalar("programName", new StringType());
		query.addScalar("batchName", new StringType());
		query.addScalar("periodName", new StringType());
		query.addScalar("sectionCode", new StringType());
		query.addScalar("sectionId", new LongType());
		query.addScalar("totalRecords", new LongType());
		query.addScalar("presentRecords", new LongType());
		query.addScalar("absentRecords", new LongType());
		query.addScalar("groupName", new StringType());
		query.addScalar("presentPercentage", new FloatType());
		query.addScalar("absentPercentage", new FloatType());
		query.addScalar("periodId", new LongType());
		query.addScalar("gender", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(AttendanceSummary.class));
		return executeHQLSelectQuery(query);
	}

	// Returns a student's detail entities with attendance dates in the inclusive range. The inner
	// joins to program and section drop details whose attendance record lacks either one.
	@Override
	public List<StudentProgramAttendanceDetail> findprogramAttendanceByStudent(Long studentId, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);

		criteria.createAlias("attendance", "studentProgramAttendance");
		criteria.createAlias("studentProgramAttendance.program", "program");
		criteria.createAlias("studentProgramAttendance.section", "section");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("studentProgramAttendance.dateOfAttendance", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("studentProgramAttendance.dateOfAttendance", toDate));
		}
		return executeCriteria(criteria);
	}

	// Native query giving one row per calendar month for one admission and period, with total,
	// present and absent detail counts and the month name carried in groupName.
	@Override
	public List<AttendanceSummary> findAttendanceForMarksheet(Long admissionId, Long periodId) {
		// count(if(cond, 1, null)) counts only rows where cond holds, because count skips nulls. A
		// month with PRESENT, PRESENT, ABSENT and one other status gives totals 4, 2 and 1.
		// Grouping is by month number alone, so the same month in two different years falls into
		// one row.
		String hql = "select" + " count(this.attendanceStatus) as totalRecords , "
				+ " count(if (this.attendanceStatus='PRESENT',1, null)) as presentRecords, "
				+ " count(if (this.attendanceStatus='ABSENT',1, null)) as absentRecords, MONTHNAME(spa.dateOfAttendance) as groupName from student_program_attendance_details this join student_program_attendance spa on this.attendanceId = spa.id where this.admissionId=:admissionId and spa.periodId=:periodId group by month(spa.dateOfAttendance)";

		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		query.addScalar("totalRecords", new LongType());
		query.addScalar("presentRecords", new LongType());
		query.addScalar("absentRecords", new LongType());
		query.addScalar("groupName", new StringType());

		query.setResultTransformer(Transformers.aliasToBean(AttendanceSummary.class));
		return executeHQLSelectQuery(query);
	}

	// Returns the attendance id of each given detail, one per detail with no grouping. Details
	// that share an attendance therefore repeat its id, unlike getAttendanceByDetailId.
	@Override
	public List<Long> findAttendanceIds(List<Long> attendanceDetailIds) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.add(Restrictions.in("id", attendanceDetailIds));
		criteria.setProjection(Projections.property("attendance.id"));
		return executeCriteria(criteria);
	}

	// Counts details per attendance record among the given ids. The left join plus a count on the
	// detail id gives 0 for a record with no details. Each row carries the attendance id as id and
	// the count as secondId for NameValueModel.
	@Override
	public List<NameValueModel> findStudentProgramAttendanceDetailCount(Set<Long> studentProgramAttendanceIds) {
		Criteria criteria = getCriteria(StudentProgramAttendance.class);
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", studentProgramAttendanceIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.count("studentProgramAttendanceDetail.id"), "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	// Returns the student id of every detail whose attendance date lies between seven days ago and
	// now, both ends included. Ids are not made distinct, so a student with three such details
	// appears three times.
	@Override
	public List<Long> findStudentIdsOfWeeklyAttendance() {
		// The calendar starts at the current time, so the window begins at the same time of day
		// one week earlier, not at midnight.
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DATE, -7);
		Date previousDate = date.getTime();
		Date now = new Date();

		Criteria criteria = getCriteria(StudentProgramAttendance.class);
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetail", JoinType.INNER_JOIN);
		criteria.createAlias("studentProgramAttendanceDetail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.between("dateOfAttendance", previousDate, now));

		criteria.setProjection(Projections.property("student.id"));
		return executeCriteria(criteria);
	}

	// Calls the stored procedure with the student ids joined into one comma-separated string, and
	// turns each returned row into one string whose cells are joined with #.
	@Override
	public List<String> findStudentAttendanceDetailsWeeklyWise(List<Long> studentIds) {
		List<String> studentdataList = null;
		// For example, ids 5 and 9 become the single string parameter "5,9".
		Query query = getCrntSession().createSQLQuery("CALL  student_attendance_day_wise_weekly_summary(:studentIds)").setParameter("studentIds", StringUtils.join(studentIds, ','));
		List<Object[]> studentsAttendanceData = query.list();
		if (studentsAttendanceData != null) {
			studentdataList = new ArrayList();
			for (Object[] student : studentsAttendanceData) {
				String data = "";
				// A null cell adds neither its value nor its separator. Cells A, null, C give A#C,
				// and cells null, B give B. The last cell never gets a trailing #.
				for (int i = 0; i < student.length; i++) {
					if (((student.length - 1) == i)) {
						data += (student[i] != null ? student[i].toString() : "");
					} else {
						data += (student[i] != null ? student[i].toString() + "#" : "");
					}
				}
				studentdataList.add(data);
			}
		}
		// Null only if query.list() returned null; otherwise the list holds one string per
		// returned row.
		return studentdataList;
	}

	// Returns a student's COMPLETE_DAY details, optionally limited to admissions that have a
	// program batch student row for the period configuration. A detail can repeat once for every
	// matching programBatchStudents row.
	@Override
	public List<StudentProgramAttendanceDetail> getStudentAttendanceDetailByStudentAndPeriodId(Long studentId, Long periodId) {
		Criteria criteria = getCriteria(StudentProgramAttendanceDetail.class);
		criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "pbs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("attendance.attendanceType", AttendanceType.COMPLETE_DAY));

		if (periodId != null) {
			criteria.add(Restrictions.eq("pbs.programBatchPeriodConfiguration.id", periodId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		return executeCriteria(criteria);
	}

	// Counts the rows that getCompleteDayStudentAttendanceSummary would return before paging, by
	// wrapping the same grouped select in an outer count(*). The wrapped text has no order by or
	// limit.
	@Override
	public Long getCompleteDayStudentAttendanceSummaryCount(Long programGroupId, Long academicTermId, List<Long> programIds, Long batchId, Long periodId, Long studentId, Long sectionId, Date startDate, Date endDate,
			AttendanceType attendanceType, Integer sessionNo, Integer start, Integer limit, Integer minPresentPercentage, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean activeStatus, Long attendancePercentageFrom,
			Long attendancePercentageTo, Long programCategoryId) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select count(*) as totalCount from (" + //
				"select usr.id as studentId,usr.code as studentCode,usr.printName as studentName,usr.firstName as firstName,usr.middleName as middleName,usr.lastName as lastName," + //
				"adm.id as admissionId,adm.code as admissionCode,pg.groupName as groupName,prg.programName as programName,bch.batchName as batchName," + //
				"per.id as periodId, per.programPeriodName as periodName,sec.sectionCode as sectionCode,sec.id as sectionId,gen.itemValue as gender,\n" + //
				"    count(*) totalRecords,\n" + //
				"    sum(case when spad.attendanceStatus = 'PRESENT' then 1 else 0 end) presentRecords,\n" + //
				"    sum(case when spad.attendanceStatus = 'ABSENT' then 1 else 0 end) absentRecords,\n" + //
				"SUM(CASE\n" + //
				"WHEN spad.attendanceStatus = 'PRESENT' THEN 1\n" + //
				"        ELSE 0\n" + //
				"    END)*100/COUNT(*) as presentPercentage,\n" + //
				"SUM(CASE\n" + //
				"        WHEN spad.attendanceStatus = 'ABSENT' THEN 1\n" + //
				"        ELSE 0\n" + //
				"    END)*100/COUNT(*) as absentPercentage\n" + //
				"from student_program_attendance_details spad\n" + //
				"join student_program_attendance spa on spa.id = spad.attendanceId\n" + //
				"join admission adm on adm.id = spad.admissionId\n" + //
				"join sections sec on spa.sectionId = sec.id\n" + //
				"join prog_batch_period_config per on per.id = sec.periodId\n" + //
				"join batches bch on bch.id = per.programBatchId\n" + //
				"join programs prg on prg.id = bch.programId\n" + //
				"join program_group pg on pg.id = prg.programGroupId\n" + //
				"join program_category pg1 on pg1.id = prg.programCategoryId\n" + //
				"join users usr on usr.id = adm.studentId\n" + //
				"join students std on std.userId = usr.id\n" + //
				"join persons pers on pers.id = std.personId\n" + //
				"join gender gen on gen.id = pers.genderId where spa.attendanceType = :attendanceType");
		if (activeStatus != null) {
			buffer.append(" and usr.status = :activeStatus");
		}
		if (studentId != null) {
			buffer.append(" and usr.id = :studentId");
		}
		if (startDate != null) {
			buffer.append(" and spa.dateOfAttendance >= :startDate");
		}
		if (endDate != null) {
			buffer.append(" and spa.dateOfAttendance <= :endDate");
		}
		if (programGroupId != null) {
			buffer.append(" and pg.id = :programGroupId");
		}
		if (programCategoryId != null) {
			buffer.append(" and pg1.id = :programCategoryId");
		}
		if (academicTermId != null) {
			buffer.append(" and per.academicTermId = :academicTermId ");
		}
		if (programIds != null && !programIds.isEmpty()) {
			buffer.append(" and prg.id in (:programIds) ");
		}
		if (batchId != null) {
			buffer.append(" and bch.id = :batchId ");
		}
		if (periodId != null) {
			buffer.append(" and per.id = :periodId ");
		}
		if (sectionId != null) {
			buffer.append(" and sec.id = :sectionId ");
		}
		if (sessionNo != null) {
			buffer.append(" and spa.sessionNo  = :sessionNo ");
		}

		// The grouping and having clauses must match the list query, because the count is of its
		// student-and-period groups.
		buffer.append(" group by usr.id, per.id having 1 = 1 ");
		if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
			buffer.append(" and absentRecords >= :absentAboveNumberOfSessions ");
		}
		if (minAbsentPercentage != null && minAbsentPercentage > 0) {
			buffer.append(" and absentPercentage >= :minAbsentPercentage ");
		}
		if (minPresentPercentage != null && minPresentPercentage > 0) {
			buffer.append(" and presentPercentage >= :minPresentPercentage ");
		}

		if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			buffer.append(" and presentPercentage between :attendancePercentageFrom and :attendancePercentageTo ");
		}
		buffer.append(") total");
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if (programGroupId != null) {
			query.setParameter("programGroupId", programGroupId);
		}
		if (programCategoryId != null) {
			query.setParameter("programCategoryId", programCategoryId);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		if (programIds != null && !programIds.isEmpty()) {
			query.setParameterList("programIds", programIds);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (startDate != null)
			query.setParameter("startDate", startDate);
		if (endDate != null) {
			query.setParameter("endDate", endDate);
		}

		if (sessionNo != null) {
			query.setParameter("sessionNo", sessionNo);
		}
		if (attendanceType != null) {
			query.setParameter("attendanceType", attendanceType.getCodeName());
		}

		if (minPresentPercentage != null && minPresentPercentage > 0) {
			query.setParameter("minPresentPercentage", minPresentPercentage);
		}
		if (minAbsentPercentage != null && minAbsentPercentage > 0) {
			query.setParameter("minAbsentPercentage", minAbsentPercentage);
		}

		if (attendancePercentageFrom != null && attendancePercentageTo != null) {
			query.setParameter("attendancePercentageFrom", attendancePercentageFrom);
			query.setParameter("attendancePercentageTo", attendancePercentageTo);
		}

		if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
			query.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
		}
		if (activeStatus != null) {
			query.setParameter("activeStatus", activeStatus);
		}
		// The cast expects the native count(*) as a BigInteger, which is then narrowed to long.
		BigInteger count = (BigInteger) query.uniqueResult();
		return count.longValue();
	}

}
