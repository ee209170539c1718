package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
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
 * Query methods that find program batch students, periods, and academy locations
 * by student, admission, batch, and academic term.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Finds the open current period of one admission in a batch. A period that is not yet
	 * completed and has no exit date is what counts as open here.
	 */
	@Override
	public NominateStudentModel findPeriodAcademicTermIdByBatchAdnAdmissionId(Long batchId, Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        // Left join on the term so a period with no academic term still matches. academicTermId
        // and academicTermName are then null.
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (admissionId != null)
            criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // Capping at one row makes uniqueResult return the first match, or null, instead of
        // throwing when several rows match. That can happen when both ids are null, since each
        // null id drops its filter.
        criteria.setMaxResults(1);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("student.id", "studentId");
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NominateStudentModel.class);
        return (NominateStudentModel) criteria.uniqueResult();
    }

	/**
	 * Lists the current, uncompleted, open period of every admission the student holds. Each
	 * admission can therefore contribute one entry.
	 */
	@Override
	public List<NameValueModel> findCurrentPeriodByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join, so rows lacking an admission, student
		// or period are never returned.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));

		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "code");
		projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String name, List<Long> academyLocationIds,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// The batch and program are reached through the period, not through the row's own batch.
		// These inner joins drop rows that have no period, batch or program.
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");

		// A null or empty name adds no filter. Otherwise the text must appear anywhere in the
		// admission code, the student print name or the student code.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// A null or empty location list means no location filter. The same holds for a null
		// academicTermId.
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("student.code", "value");
		projections.put("admission.code", "code");
		projections.put("student.printName", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findByStudentProgramBatch(Long studentId, Long oldProgramId, Long fromBatchId,
			Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (oldProgramId != null)
			criteria.add(Restrictions.eq("program.id", oldProgramId));

		if (fromBatchId != null)
			criteria.add(Restrictions.eq("batch.id", fromBatchId));

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// No row limit is set, so uniqueResult throws if more than one row matches. The current
		// period, current section and open exit date filters are what keep this at most one.
		// Unlike the other lookups, completed periods are not excluded here.
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Gives the batch, its till date and the admission id of the student's current open placement,
	 * optionally narrowed by program and admission.
	 */
	@Override
	public NameValueModel findByBatchByAdmIdAndProgId(Long studentId, Long programId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		projections.put("batch.tillDate", "date");
		projections.put("admission.id", "longValue");
		// Capped at one row so uniqueResult returns the first match or null, even when studentId,
		// programId and admissionId are all null.
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchStudent> getStudentsByPeriodIdsAndAdmissionId(List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		return executeCriteria(criteria);
	}

	/**
	 * Builds period details for active students, optionally filtered by student, batch, admission
	 * location and period.
	 */
	@Override
	public List<ProgramBatchPeriodStudentModel> getProgramBatchPeriodByStudentId(Long studentId,
			Boolean onlyCurrentRecords, Long academyLocationId, Long periodId, Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistrations",
				JoinType.LEFT_OUTER_JOIN);

		// Active means no inactive reason code and an active admission. A null temporaryInActive
		// counts as not temporarily inactive, the same as false.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		// When onlyCurrentRecords is null or false, historical rows are returned too. The only
		// requirement is that the row has a section.
		if (onlyCurrentRecords != null && onlyCurrentRecords == Boolean.TRUE) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
		} else
			criteria.add(Restrictions.isNotNull("section"));

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.id", "batchId");
		projections.put("program.programShortName", "code");
		projections.put("section.id", "sectionId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfiId");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("periodYear.id", "periodYearId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchPeriodStudentModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists the distinct program locations of open placements, optionally filtered by admissions
	 * and student.
	 */
	@Override
	public List<AcademyLocation> findAcademyLocationsByAdmissionId(List<Long> admissionIdList, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Rows with an exit date are left out. An empty admission list and a null studentId each
		// drop their filter, so with neither given every open row is considered.
		criteria.add(Restrictions.isNull("exitDate"));
		if (admissionIdList != null && !admissionIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdList));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.displayName", "displayName");
		ProjectionList proList = Projections.projectionList();
		// Grouping on academyLocation.id yields one row per location. The location comes from the
		// batch's program, not from the admission.
		proList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademyLocation.class);
		return criteria.list();
	}

	/**
	 * Finds students placed in periods where the given faculty teaches at least one mapped course.
	 */
	@Override
	public List<NameValueModel> findStudentByMappedPeriodFacultyId(String name, List<Long> academyLocationIds,
			Long academicTermId, Long facultyId, Boolean isCurrentRecord) {

		// Periods that have at least one course mapped to the given faculty
		DetachedCriteria progBatchCourseParamSubQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		progBatchCourseParamSubQuery.createAlias("programBatchCourseFacultys", "programBatchCourseFaculty",
				JoinType.LEFT_OUTER_JOIN);
		progBatchCourseParamSubQuery.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		if (facultyId != null)
			progBatchCourseParamSubQuery
					.add(Restrictions.eq("programBatchCourseFaculty.facultyId.id", facultyId));
		progBatchCourseParamSubQuery
				.setProjection(Projections.distinct(Projections.property("programBatchPeriodConfiguration.id")));

		Criteria criteria3 = getCriteria(ProgramBatchStudent.class);
		criteria3.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("period.batch", "batch");
		criteria3.createAlias("batch.program", "program");
		// Only periods returned by the subquery qualify. With facultyId null the subquery lists
		// every period that has at least one course param, because the faculty join is a left
		// outer join and no faculty filter is added.
		criteria3.add(Property.forName("period.id").in(progBatchCourseParamSubQuery));

		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria3.add(disjunction);
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria3.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		if (academicTermId != null)
			criteria3.add(Restrictions.eq("period.academicTerm.id", academicTermId));

		// If isCurrentRecord is null or false, past and completed period rows also match. The
		// grouping then still reduces the output to one row per admission.
		if (isCurrentRecord != null && isCurrentRecord) {
			criteria3.add(Restrictions.eq("isCurrentPeriod", true));
			criteria3.add(Restrictions.eq("isCurrentSection", true));
			criteria3.add(Restrictions.eq("isPeriodCompleted", false));
			criteria3.add(Restrictions.isNull("exitDate"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("student.code", "value");
		projections.put("admission.code", "code");
		projections.put("student.printName", "secondValue");
		projections.put("student.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		// Grouping on admission.id yields one row per admission, however many current or past
		// period rows the admission has.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria3, projections, proList, NameValueModel.class);
		return executeCriteria(criteria3);
	}

	/**
	 * Gives the current academic placement, seat and bill details of active students.
	 */
	@Override
	public List<WSProgramBatchStudents> getStudentAllAcademicDetails(Long academyLocationId, Long studentId,
			Long admissionId) {
		Criteria criteria = getCriteria();
		// All joins are left outer joins, so a row with no seat configuration, seat type, bill or
		// term still appears, with those fields null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		// Unlike getProgramBatchPeriodByStudentId, this method always restricts to the current
		// section and period with no exit date.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("seatType.seatName", "seatName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");
		projections.put("billHeader.id", "billId");
		projections.put("id", "pbsId");
		projections.put("academicTerm.isAllowProgramTransfer", "isCurrentPeriod");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchStudents.class);
		return executeCriteria(criteria);
	}

}
