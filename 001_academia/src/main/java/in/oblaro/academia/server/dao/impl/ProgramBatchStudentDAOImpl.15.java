package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.StudentCurrentEducationDetailModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Returns live enrolments of active students with an active admission, optionally narrowed to
	 * one section.
	 */
	@Override
	public List<ProgramBatchStudent> findByProgramIdOrBatchId(List<Long> programList, List<Long> batchList, Long sectionList,
															  Boolean isSharedWithParents, List<Long> alList, List<Long> userids, Boolean isSharedWithStudent) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",  JoinType.LEFT_OUTER_JOIN);

		// The parent joins add no filter of their own. They only widen the result rows, which
		// DISTINCT_ROOT_ENTITY collapses at 58.
		if(isSharedWithParents != null && isSharedWithParents) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		}

		// sectionList holds a single section id. When it is null, all sections are included.
		if(sectionList != null) {
			criteria.add(Restrictions.eq("section.id", sectionList));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true)); // Student active check
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		// Together these conditions keep only live enrolments: current period and section, period
		// not completed, and not exited.
		criteria.add(Restrictions.isNull("exitDate"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}


	/**
	 * Returns the current-period, current-section record for an admission, with batch, program and
	 * seat type joined.
	 */
	@Override
	public ProgramBatchStudent findRecordByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",  JoinType.LEFT_OUTER_JOIN);

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		// uniqueResult has no row limit here, so it assumes at most one current-period,
		// current-section row per admission. If there are more, Hibernate throws. With a null
		// admissionId no admission filter is applied.
		return (ProgramBatchStudent) criteria.uniqueResult();

	}


	/**
	 * Lists students who are in the last period of a program with auto promotion set, paired with
	 * the first period of the succeeding batch. The default inner joins below drop any row that
	 * lacks a period, seat configuration, batch, succeeding batch or succeeding program.
	 */
	@Override
	public List<ProgramBatchStudentPromotionModel> getEligibleStudentPromotionModel(Set<Long> admissionIds) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period");
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.batchOfSucceedingProgram","batchOfSucceedingProgram");
		criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs","progBatchPeriodConfigs");
		criteria.createAlias("admission","admission");
		criteria.createAlias("succeedingProgram","succeedingProgram");


		if (admissionIds != null && !admissionIds.isEmpty()) {
			// Excludes the given admissions. A null or empty set applies no exclusion.
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));
		}

		criteria.add(Restrictions.eq("isCurrentPeriod",Boolean.TRUE));
		criteria.add(Restrictions.eq("period.isLastPeriodOfProgram",Boolean.TRUE));
		// The flag is compared as the character 'Y', not as a boolean.
		criteria.add(Restrictions.eq("period.programPeriodAutoPromotion",'Y'));

		criteria.add(Restrictions.eq("isCurrentSection",Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("batch.batchOfSucceedingProgram.id"));
		criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.succeedingSeatConfig.id"));

		criteria.add(Restrictions.isNotNull("succeedingProgram.id"));
		// Keeps only the first period (sequence 1) of the succeeding batch, so each student gets
		// one target period rather than one row per period.
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.programPeriodSeq",1));

		// Only an explicit FAIL is excluded. Other exam statuses pass this check.
		criteria.add(Restrictions.not(Restrictions.eq("studentProgramExamStatus", StudentProgramExamStatus.FAIL)));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus",Boolean.TRUE));

		Map<String,String> projections = DAOUtil.getProjectionInstance();

		//From current PBS
		projections.put("id","pbsId");
		projections.put("admission.id","admissionId");
		projections.put("admission.admissionDate","admissionDate");
		projections.put("admission.student.id","studentId");

		//From Succeeding Program
		projections.put("succeedingProgram.id","succeedingProgramId");

		//From Succeeding Batch
		projections.put("batchOfSucceedingProgram.id","succeedinBatchId");

		//Succeeding Period from Succeeding Batch
		projections.put("progBatchPeriodConfigs.id","succeedingPeriodId");

		//From Succeeding Seat Type
		projections.put("programBatchSeatConfiguration.succeedingSeatConfig.id","succeedingSeatTypeId");

		//From Section
		projections.put("section.succedingSection.id","succeedingSectionId");
		projections.put("period.id","periodId");
		projections.put("section.id","sectionId");
		projections.put("succeedingProgram.academyLocation.id","academyLocationId");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchStudentPromotionModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Closes the given records: clears the current flags, marks the period completed and stamps
	 * the exit date.
	 */
	@Override
	public void updateAllObject(List<Long> oldPBSIds) {
		// This native update bypasses the Hibernate session, so ProgramBatchStudent objects
		// already loaded in it keep their old flags. exitDate is taken from the database clock.
		// Callers must pass a non-empty list, because an empty IN list does not form valid SQL on
		// most databases.
		String oldPBSRecord = "UPDATE program_batch_students SET isCurrentPeriod = false, isCurrentSection = false,isPeriodCompleted = true, exitDate = now() WHERE id in (:oldPBSIds);";
		final SQLQuery query = getCrntSession().createSQLQuery(oldPBSRecord);
		query.setParameterList("oldPBSIds",oldPBSIds);
		query.executeUpdate();
	}

	/**
	 * Returns the sections of an admission as id, alternate name, class teacher name and period
	 * id.
	 */
	@Override
	public List<NameValueModel> findSectionByAdmissionId(Long admissionId, Long periodId, Boolean isCurrentSection) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher",  JoinType.LEFT_OUTER_JOIN);
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// A null or false flag applies no current-record filter, so sections from every period of
		// the admission are returned.
		if(Boolean.TRUE.equals(isCurrentSection)) {
			criteria.add(Restrictions.and(
					Restrictions.eq("isCurrentPeriod", true),
					Restrictions.eq("isCurrentSection", true),
					Restrictions.isNull("exitDate")
			));
		}

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id","id");
		projections.put("section.alternateName","value");
		projections.put("classTeacher.printName","secondValue");
		projections.put("programBatchPeriodConfiguration.id","longValue");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentDetailModel> getStudentProgramBatchSeatTypeOtherInfo(List<Long> programIds,
																			List<Long> batchIds, List<Long> programBatchSeatConfigurationIds, Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",  JoinType.LEFT_OUTER_JOIN);
		// This joins every programBatchStudents row of the admission. The current-section and
		// current-period checks at 210 and 211 therefore test those rows, not necessarily the root
		// row.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student",	"student",	JoinType.LEFT_OUTER_JOIN);
		// This seat configuration filter is always applied, unlike the optional program, batch and
		// location filters below.
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));

		if(programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status",true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted",false));

		Map<String,String> projections = DAOUtil.getProjectionInstance();

		projections.put("admission","admission");
		projections.put("admission.student","student");
		projections.put("batch.program","program");
		projections.put("batch","batch");
		projections.put("programBatchSeatConfiguration","programBatchSeatConfiguration");
		// The seatType and programBatchStudents collection joins can repeat a root row, which is
		// why distinct root entities are requested.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDetailModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the live records of the given admissions. The id list has no null or empty guard.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentCurrentPeriodSection(List<Long> admissionIds)  {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the newest matching record for an admission. It uses the period filter when periodId
	 * is given, otherwise the live record.
	 */
	@Override
	public ProgramBatchStudent findCurrentRecordByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm.paymentGroup", "paymentGroup",  JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.id", admissionId));
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
			// When a period is given, a row matches if it is the live record for that period or if
			// it has any section. A completed or exited row of that period can therefore be
			// returned.
			criteria.add(Restrictions.or(
					Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
							Restrictions.eq("isCurrentSection", true),
							Restrictions.eq("isPeriodCompleted", false),
							Restrictions.isNull("exitDate")),
					Restrictions.isNotNull("section.id")
			));
		}else {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		// Limiting to one row and ordering by descending id returns the newest match. This also
		// keeps uniqueResult from failing when several rows match.
		criteria.setMaxResults(1);
		criteria.addOrder(Order.desc("id"));

		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public List<Map> getPlacementPeriodStudentList(Long academicTermId, Long intakeYearId,List<Long> academyLocationIds) {
		//Step 1. Get all the equivalent period from placement period
		DetachedCriteria subQuery = DetachedCriteria.forClass(PlacementCampusPeriod.class);
		subQuery.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig",  JoinType.LEFT_OUTER_JOIN);
		// The subquery yields the equivalent-period ids of every placement campus period. A
		// student row qualifies when its own period is one of them.
		subQuery.setProjection(Projections.property("progBatchPeriodConfig.equivalentPeriod.id"));

		//Step 2. Get the PBS whose period is in 'subQuery' list
		Criteria placementCriteria = getCriteria(ProgramBatchStudent.class);
		placementCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
		placementCriteria.createAlias("programBatchPeriodConfiguration","period");
		placementCriteria.createAlias("period.batch","batch");
		placementCriteria.createAlias("batch.program","program");

		if (academicTermId != null)
			placementCriteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		if (intakeYearId != null)
			placementCriteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			placementCriteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		// Only rows with a section assigned are counted.
		placementCriteria.add(Restrictions.isNotNull("section.id"));

		ProjectionList projectionList = Projections.projectionList();
		// Counts student rows per program. For example, 40 qualifying rows in one program give
		// totalStudent 40 for that programId.
		projectionList.add(Projections.count("program.id"), "totalStudent");
		projectionList.add(Projections.groupProperty("program.id"),"programId");
		Map<String,String> projections = new HashMap<>();
		projections.put("program.programNameToBePrint","programName");
		DAOUtil.createProjection(placementCriteria,projections,projectionList);

		return executeCriteria(placementCriteria);
	}

	/**
	 * Returns one record with a section for the admission and period. Null ids skip their filter,
	 * and no order is set.
	 */
	@Override
	public ProgramBatchStudent findPBSByAdmPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null ) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public NameValueModel findStudentCurrentProgramMarkGrade(String admissionCode, String studentName, Long programId, Long periodId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isCurrentSection",true));
		criteria.add(Restrictions.eq("isCurrentPeriod",true));
		criteria.add(Restrictions.eq("isPeriodCompleted",false));

		// Program and period filters apply only when both ids are given. Otherwise the lookup
		// falls back to the record that has not exited.
		if(periodId != null && programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}else {
			criteria.add(Restrictions.eq("isCurrentPeriod",true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		criteria.add(Restrictions.eq("admission.code",admissionCode));
		// The student name matches anywhere in printName, so a partial name is accepted. The
		// admission code must still match exactly.
		criteria.add(Restrictions.like("student.printName",studentName, MatchMode.ANYWHERE));

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

		//Projection
		Map<String,String> projections = new HashMap<>();
		projections.put("batch.id", "id");
		projections.put("program.programMarkGrade", "value");

		// Only the first match is returned, and no sort order is set.
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns display details of the student's current enrolment, including the roll number from
	 * the hall ticket.
	 */
	@Override
	public StudentCurrentEducationDetailModel findByStudent(Long studentId, Boolean isInactiveCheck) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);
		// The join condition limits hall tickets to this row's period and admission, so rollNumber
		// is the ticket for the current period. The left join keeps students with no ticket, and
		// rollNumber is then null.
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "evaluationGroupHallTicket.period.id"),
						Restrictions.eqProperty("this.admission.id", "evaluationGroupHallTicket.admission.id")));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// A null or false flag hides exited records. True also allows records that have an
		// exitDate.
		if(isInactiveCheck == null || isInactiveCheck.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.isNull("exitDate"));
		}

		Map<String,String> projections = new HashMap<>();
		projections.put("student.code", "studentRegistrationNumber");
		projections.put("program.programNameToBePrint", "progrmme");
		projections.put("section.sectionCode", "section");
		projections.put("evaluationGroupHallTicket.hallTicketNumber", "rollNumber");
		projections.put("period.printName", "semester");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("batch.id", "batchId");
		// Only the first row is taken and no order is set, so if several current rows match, which
		// one is returned is not fixed.
		criteria.setMaxResults(1);

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentCurrentEducationDetailModel.class);

		return (StudentCurrentEducationDetailModel) criteria.uniqueResult();
	}

}
