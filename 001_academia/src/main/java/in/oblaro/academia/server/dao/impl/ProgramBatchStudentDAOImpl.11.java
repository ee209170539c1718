package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.model.StudentSeatTypeStatisticsReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long>
		implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Returns one name/value level chosen by the arguments. A non-empty location list gives
	 * programs. Otherwise programId gives batches, batchId gives periods and periodId gives
	 * sections, each grouped by its id.
	 */
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentId(String programName, Long studentId,
			List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId,
			Long sectionId, Long portalId, Long academicTermId, Long programGroupId, Long sectionGroupId,
			Long intakeYearId, Boolean studentStatus, String batchName, String periodName, String sectionName,
			Long admissionId, Long facultyId) {
		Criteria criteria = getCriteria();
		// These inner joins drop rows that lack an admission, student, batch, program or period
		// configuration.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear", intakeYearId));
		}
		if (sectionGroupId != null) {
			// The alias is created only when filtering by section group, so that rows without
			// section group periods are kept otherwise.
			criteria.createAlias("period.sectionGroupPeriods", "sectionGroupPeriods", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("sectionGroupPeriods.sectionGroup.id", sectionGroupId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
			// Only for portal id 1 are programs further limited to those accessible from the given
			// locations.
			if (portalId != null && portalId.equals(1L)) {
				criteria.add(Restrictions.in("program.id", academiaHelper
						.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds)));
			}
			if (programGroupId != null)
				criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
			if (facultyId != null) {
				// The section alias is created here or in the periodId block, never both, since
				// the two sit on opposite sides of the if/else.
				criteria.createAlias("section", "section", JoinType.INNER_JOIN);
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			}
			if (programName != null && !programName.isEmpty()) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}

			// setProjection replaces any earlier projection. In the else branch, when several of
			// programId, batchId and periodId are given, the last matching block decides what the
			// rows are grouped by.
			criteria.setProjection(Projections.groupProperty("program.id"));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));

			// Prepare Projection to convert results to Bean Class instance
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			projections.put("program.programNameToBePrint", "countryName");
		} else {
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
				if (batchName != null && !batchName.isEmpty()) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					criteria.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.desc("batch.startDate"));
				criteria.addOrder(Order.asc("batch.batchName"));

				criteria.setProjection(Projections.groupProperty("batch.id"));
				projections.put("batch.id", "id");
				projections.put("batch.batchName", "value");
			}

			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
				if (periodName != null && !periodName.isEmpty()) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("period.programPeriodName", periodName, MatchMode.ANYWHERE));
					nameDisjunction.add(Restrictions.ilike("period.printName", periodName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.setProjection(Projections.groupProperty("period.id"));
				// Prepare Projection to convert results to Bean Class instance
				projections.put("period.id", "id");
				projections.put("period.programPeriodName", "value");
				projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
			}

			if (periodId != null) {
				// These inner joins apply even without facultyId, so sections with no class
				// teacher are left out.
				criteria.createAlias("section", "section", JoinType.INNER_JOIN);
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
				if (facultyId != null) {
					criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
				}
				if (sectionName != null && !sectionName.isEmpty()) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					criteria.add(Restrictions.ilike("section.sectionCode", sectionName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
				criteria.setProjection(Projections.groupProperty("section.id"));
				// Prepare Projection to convert results to Bean Class instance
				projections.put("section.id", "id");
				projections.put("section.sectionCode", "value");
				projections.put("section.alternateName", "code");
				projections.put("classTeacher.id", "secondId");
				projections.put("classTeacher.printName", "secondValue");
			}
		}
		// A null flag is treated as false.
		if (onlyCurrentRecords != null && onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			// Rows with any exit date set are excluded.
			criteria.add(Restrictions.isNull("exitDate"));
		}
		// Applied only when a status is given, so null returns students of either status.
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		// When no branch filled the projection map, no query runs and a new empty list is
		// returned.
		if (!projections.isEmpty()) {
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	/**
	 * Returns whole ProgramBatchStudent entities filtered by the given ids and name, newest batch
	 * start date first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> findAllProgramsByStudentId(Long studentId, Long admissionId,
			Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name) {
		Criteria criteria = getCriteria();
		// Outer joins keep rows whose associations are missing. The student checks below still
		// pass for such rows because their student columns are null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.registrationTermSetupDetail",
				"registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
	
		// A null temporaryInActive counts the same as false.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
	
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		// Unboxed without a null check, so callers must pass a non-null value or a
		// NullPointerException is thrown.
		if (onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
			// This is added to a conjunction that is already attached to the criteria. It still
			// applies because the junction is only rendered to SQL when the query runs, so the
			// active-admission check is ANDed with the student checks.
			conjuction.add(Restrictions.eq("admission.activeStatus", true));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));

		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));

		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		// Blank names are skipped, so an empty string adds no filter.
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction disjunctionForProgramName = Restrictions.disjunction();
			// The name is matched case-insensitively anywhere in the code, the name or the print
			// name.
			disjunctionForProgramName.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunctionForProgramName);
		}

		return executeCriteria(criteria);
	}

	/**
	 * Counts current, active students with a section, grouped as set up below. Each id argument
	 * narrows the result only when it is non-null.
	 */
	@Override
	public List<StudentSeatTypeStatisticsReportModel> getStudentSeatTypeStatisticsData(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean castMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria,
			Long genderId, Boolean wheatherSchool, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// An inner join, so students without a person record are left out of every count even
		// though the other joins are outer.
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition goes into the join's ON clause rather than the WHERE clause.
		// People with no primary address therefore stay in the result with null address columns,
		// and non-primary addresses never add rows.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// Only current-period and current-section rows of active students with active admissions
		// are counted.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// With section joined as outer, this drops rows that have no section, leaving only rows
		// where a section is set.
		criteria.add(Restrictions.isNotNull("section.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));

		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		}
		if (religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));

		}
		if (studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));

		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));

		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));

		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));

		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}

		if (stateId != null) {
			// The state filter is matched against the address's parent region.
			criteria.add(Restrictions.eq("countryRegion.id", stateId));

		}
		if (cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));

		}
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));

		}
		if (genderId != null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));

		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));

		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));

		}
		// Rows are ordered by program sequence, then by section id.
		criteria.addOrder(Order.asc("program.programSequence"));
		projections.put("program.programNameToBePrint", "programName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("seatType.seatName", "seatType");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.programSequence", "programSequence");
		ProjectionList proList = Projections.projectionList();
		// One row per program, intake year, section and seat type, carrying the number of student
		// ids in that group. For example, three current students in section A with the same seat
		// type give one row with studentCount 3.
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("intakeYear.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("seatType.id"));
		proList.add(Projections.count("student.id"), "studentCount");
		criteria.addOrder(Order.asc("section.id"));

		// Pagination is applied only when paging criteria are given. Otherwise all groups are
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentSeatTypeStatisticsReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds one roster row per admission in a section, ordered by last name and then first name.
	 */
	@Override
	public List<SectionRosterReportModel> getSectionRosterReport(List<Long> academyLocationIdList, Long batchId,
			Long periodId, Long sectionId, Long facultyId, Long intakeYearId, Date enrollmentStartDate,
			Date enrollmentEndDate, DataListCriteria dataListCriteria, List<Long> programIdList,
			List<Long> programGroupIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// Location here comes from the program, not from the admission as in the other queries.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// This joins every enrollment row of the same admission, so each result row is repeated
		// once per enrollment of that admission. The date filters below match if any of those
		// enrollments falls in range.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		
		if (programIdList != null && !programIdList.isEmpty())
			criteria.add(Restrictions.in("program.id", programIdList));
		if (programGroupIdList != null && !programGroupIdList.isEmpty())
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (facultyId != null)
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		if (intakeYearId != null)
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		// Between is inclusive at both ends. With only a start date the range runs up to the
		// moment of the call, and with only an end date there is no lower bound.
		if (enrollmentStartDate != null && enrollmentEndDate != null) {
			criteria.add(Restrictions.between("programBatchStudents.requestApprovedDate", enrollmentStartDate,
					enrollmentEndDate));
		} else if (enrollmentStartDate != null)
			criteria.add(Restrictions.between("programBatchStudents.requestApprovedDate", enrollmentStartDate,
					new Date()));
		else if (enrollmentEndDate != null)
			criteria.add(Restrictions.le("programBatchStudents.requestApprovedDate", enrollmentEndDate));
		// Only rows with a section, an active admission and no exit date appear in the roster.
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("genderCSM.value", "gender");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("classTeacherName.printName", "facultyName");
		projections.put("programBatchStudents.requestApprovedDate", "enrollmentDate");
		projections.put("programBatchStudents.promotionEnrollmentStatus", "enrollmentStatus");

		criteria.addOrder(Order.asc("student.lastName"));
		criteria.addOrder(Order.asc("student.firstName"));
		// Grouping by admission id is what collapses the rows multiplied by the
		// programBatchStudents join.
		proList.add(Projections.groupProperty("admission.id"), "admissionId");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SectionRosterReportModel.class);
		return executeCriteria(criteria);
	}
}
