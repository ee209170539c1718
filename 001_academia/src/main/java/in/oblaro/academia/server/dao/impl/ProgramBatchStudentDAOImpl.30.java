package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Finder methods that build Hibernate criteria queries for program batch students.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO
{
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Returns an empty list unless both programId and batchId are given, and in that case no query
	 * runs at all. periodId and sectionId only narrow the result when they are non-null. The rows
	 * are also limited to the logged-in academy location.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ProgramBatchStudentAPIModel> getStudentDetailsForIncident(Long programId, Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		// The section join is a left outer join, so students with no section are still returned. A
		// non-null sectionId filter then drops them, because a missing section has no matching id.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		List<ProgramBatchStudentAPIModel> result;
		if(programId != null && batchId != null)	{
			criteria.add(Restrictions.eq("program.id", programId));
			criteria.add(Restrictions.eq("batch.id", batchId));
			if(periodId != null)	{
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if(sectionId != null)	{
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			//Only students of the logged-in academy location
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			// The admission must be active and carry no inactive reason code. The student passes
			// if any one of the three conditions below holds. A student flagged temporaryInActive
			// = true is therefore still included when student.inactiveReasonCode is null.
			Conjunction conjuction = Restrictions.conjunction();
			conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
			conjuction.add(Restrictions.eq("admission.activeStatus", true));

			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("student.temporaryInActive", false));
			disjunction.add(Restrictions.isNull("student.temporaryInActive"));
			disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));

			conjuction.add(disjunction);
			criteria.add(conjuction);
			// Together these keep only the live enrolment row: the current period and section, the
			// period not completed, and no exit date.
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));

			// Keys are Hibernate property paths and values are bean properties on the result
			// model. Because this is a map, each path can feed only one bean property.
			Map<String, String> projections = new HashMap<>();
			projections.put("program.id", "programId");
			projections.put("program.programCode", "programCode");
			projections.put("program.programName", "programName");
			projections.put("batch.id", "batchId");
			projections.put("batch.batchName", "batchName");
			projections.put("batch.printName", "batchPrintName");
			projections.put("period.id", "periodId");
			projections.put("period.printName", "periodPrintName");
			projections.put("period.programPeriodName", "programPeriodName");
			projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
			projections.put("admission.id", "admissionId");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("academyLocation.academyName", "academyLocationName");
			projections.put("section.id", "sectionId");
			projections.put("section.sectionCode", "section");
			projections.put("student.printName", "studentName");
			projections.put("admission.code", "admissionCode");
			projections.put("student.code", "studentCode");
			projections.put("person.id", "personId");
			projections.put("student.id", "studentId");
			projections.put("student.firstName", "studentFirstName");
			projections.put("student.lastName", "studentLastName");
			
			// Results are grouped by program, batch, period and admission ids.
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("program.id"));
			proList.add(Projections.groupProperty("batch.id"));
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("admission.id"));
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentAPIModel.class);
			result = executeCriteria(criteria);
		}else	{
			// Collections.emptyList() is immutable, so callers must not add to the returned list.
			result = Collections.emptyList();
		}
		return result;
	}

	/**
	 * Returns one entry per academy location (grouped by location id) for rows with no exit date.
	 * A null or empty admissionIdList drops the admission filter, and a null studentId drops the
	 * student filter. With both absent, every location that has an open row is returned.
	 */
	@Override
	public List<WSNameValue> findAcademyLocationsByAdmissionIdOptimized(List<Long> admissionIdList, Long studentId) 
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.add(Restrictions.isNull("exitDate"));
		if(admissionIdList != null && !admissionIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdList));
		}
		if(studentId != null) {
			// The student join is only created when a student filter is needed.
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.academyLocationName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("academyLocation.id"));		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return criteria.list();
	}

	/**
	 * Picks the most recent closed row, meaning the highest id. Such a row is not current, is
	 * completed, has an exit date, has a section, and belongs to an active admission. Null
	 * arguments drop their filter. The list holds at most one element.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ProgramBatchStudent> findProgBatchStudentForDemotionForLoader(Long periodDemotedId, Long fromAdmissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		if(fromAdmissionId != null) {
			criteria.add(Restrictions.eq("admission.id", fromAdmissionId));
		}
		if(periodDemotedId != null) {
			criteria.add(Restrictions.eq("period.id", periodDemotedId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", false));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section.id"));
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));

		conjuction.add(disjunction);
		criteria.add(conjuction);
		// Max results of 1 combined with the descending id order means only the latest matching
		// row comes back.
		criteria.setMaxResults(1);
		criteria.addOrder(org.hibernate.criterion.Order.desc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Looks up the open, uncompleted current row in the last period of a non-succeeding program
	 * whose passing-out status is PENDING or IN_PROCESS. A null admissionCode removes the code
	 * filter, so any matching row may come back.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public PassOutDataModel findByStudentAdmissionCodeForPassOutRejectionLoader(String admissionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		// The completions join is a left outer join, but the status restriction below needs a
		// completion row. Admissions with no completion record are therefore excluded.
		criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programCompletionDetails", "programCompletionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCompletionDetails.awardTypeId", "awardTypeId", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionCode != null) {
			criteria.add(Restrictions.eq("admission.code", admissionCode));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isLastPeriodOfProgram", true));
		criteria.add(Restrictions.eq("program.whetherSucceedingProgram", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Both enum values are compared with OR, so either status qualifies. Any other status, or
		// no status, excludes the row.
		criteria.add(Restrictions.or(Restrictions.eq("completions.passingOutStatus", PassingOutStatus.PENDING), 
				Restrictions.eq("completions.passingOutStatus", PassingOutStatus.IN_PROCESS)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("intakeYear.value", "batchYear");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "currentPeriod");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("id", "pbsId");
		projections.put("evaluationPeriodRanks.status", "passFailStatus");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("completions.passingOutStatus", "passingOutStatus");
		projections.put("awardTypeId.id", "awardTypeId");
		projections.put("awardTypeId.value", "awardType");
		
		// Several joins are to-many (ranks, completions, completion details) and can multiply
		// rows. The limit of 1 keeps uniqueResult from failing on more than one row. With no
		// ordering, which of the duplicate rows is returned is not fixed.
		criteria.setMaxResults(1);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, PassOutDataModel.class);
		
		PassOutDataModel model = (PassOutDataModel) criteria.uniqueResult();
		
		// Copies the enum into its string form for currentPassoutStatus. The field stays unset
		// when the model is null or has no status.
		if(model != null && model.getPassingOutStatus() != null)	{
			model.setCurrentPassoutStatus(model.getPassingOutStatus().toString());
		}
		return model;
	}

	/**
	 * Reads period configurations of the batch, not student rows. A term appears once for each
	 * period configuration of the batch that uses it.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findAllAcademicTermByStudentId(Long studentId, Long batchId) {
		Criteria periodCriteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		periodCriteria.createAlias("academicTerm", "academicTerm");
		periodCriteria.createAlias("batch", "batch");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");
		periodCriteria.add(Restrictions.eq("batch.id", batchId));
		DAOUtil.transformResultListToBeanClass(periodCriteria, projections, WSNameValue.class);
		return executeCriteria(periodCriteria);
	}

	/**
	 * Distinct period ids of the student's current, uncompleted rows with no exit date. The list
	 * is empty when there are none.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Long> findCurrentPeriodsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		
		criteria.setProjection(Projections.distinct(Projections.property("period.id")));
		List<Long> periodIds = criteria.list();
		
		return periodIds;
	}

	/**
	 * The inner joins require an academic term, a seat configuration and a program group, while
	 * the section is optional. The student must have no inactive reason code, and
	 * temporaryInActive must be false or null. Null academyLocationId or studentId drops that
	 * filter.
	 */
	@Override
	public List<WSProgramBatchStudents> findAllPrograms(Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		
		criteria.createAlias("admission.student", "student");
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		
		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (academyLocationId != null)	{
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Programs are listed by programSequence, with programName breaking ties.
		criteria.addOrder(org.hibernate.criterion.Order.asc("program.programSequence"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("program.programName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("program.programSubMerchantId", "programSubMerchantId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", "isCurrentPeriod");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("academyLocation.terminology", "terminology");
		projections.put("programBatchPeriodConfiguration.printName", "periodPrintName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchStudents.class);

		return executeCriteria(criteria);
	}

	/**
	 * All joins are left outer joins, so a row missing a batch or period still comes back with
	 * nulls. Null studentId or programId drops that filter.
	 */
	@Override
	public List<ProgramBatchStudentModel> findCurrentBatchAndPeriodByProgramId(Long studentId, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The model's property names differ from the source paths. The period id lands in id,
		// batch.id in intakeYearId, batch.batchName in intakeValue, and the period print name in
		// intakeCode.
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("batch.id", "intakeYearId");
		projections.put("batch.batchName", "intakeValue");
		projections.put("programBatchPeriodConfiguration.printName", "intakeCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Only admission.activeStatus is checked here, not the inactive reason codes used elsewhere.
	 * specializationReq is returned under the property name requireacademicStanding.
	 */
	@Override
	public List<WSResponseModel> findPbsForProfileLink(Long studentId, boolean onlyCurrentRecords) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("programBatchPeriodConfiguration.specializationReq", "requireacademicStanding");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSResponseModel.class);

		return executeCriteria(criteria);
	}
	
	/**
	 * Returns distinct programs reachable through the period's batch that have rows with a
	 * section. Null alId or studentId drops that filter. Results are ordered by program code.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ExamGroupFilterModel> getProgramsForAssessmentGroup(Long alId, Long studentId, Long courseId, String query){
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.isNotNull("section.id"));
		// A blank or null query skips the text filter. Otherwise the match is case-insensitive and
		// can fall anywhere in the name or code, so "eng" matches a name such as "B.Eng Civil".
		if(StringUtils.isNotBlank(query)) {
			criteria.add(Restrictions.or(Restrictions.ilike("program.programName", query, MatchMode.ANYWHERE), Restrictions.ilike("program.programCode", query, MatchMode.ANYWHERE)));
		}
		
		ProjectionList proList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// programCode is returned in programName and programName in batchName, so callers must
		// read them from those properties.
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programName");
		projections.put("program.programName", "batchName");
		proList.add(Projections.distinct(Projections.property("program.id")));
		
		criteria.addOrder(org.hibernate.criterion.Order.asc("program.programCode"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);

		return executeCriteria(criteria);
	}
}
