/*
 * Reads disciplinary actions, their per-person detail rows, their sanction details and the lookup
 * lists around them through Hibernate Criteria queries. Each method builds a new Criteria, adds
 * join aliases, and adds each optional filter only when its argument is present. It then either
 * lists whole entities or fills a property-path-to-name map for DAOUtil. DAOUtil uses that map to
 * shape each row into a report bean or a map. No method keeps state between calls, so they can be
 * called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.DisciplinaryActionSUEvent;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSUReport;
import in.oblaro.academia.server.dao.DisciplinaryActionSUDAO;
import in.oblaro.academia.server.entity.AppealOutcome;
import in.oblaro.academia.server.entity.DisciplinaryActionDetailSU;
import in.oblaro.academia.server.entity.DisciplinaryActionSU;
import in.oblaro.academia.server.entity.MisconductType;
import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.entity.SanctionType;
import in.oblaro.academia.server.entity.TempSuspensionAccessRestriction;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("disciplinaryActionSUDAO")
public class DisciplinaryActionSUDAOImpl extends GenericDAOImpl<DisciplinaryActionSU, Long> implements DisciplinaryActionSUDAO {

	public DisciplinaryActionSUDAOImpl() {
		super(DisciplinaryActionSU.class);
	}

	/**
	 * Returns whole DisciplinaryActionSU entities with their documents, committee, misconduct
	 * type, restriction and sanction associations joined in one query.
	 */
	@Override
	public List<DisciplinaryActionSU> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DisciplinaryActionSU.class);

		criteria.createAlias("disciplinaryActionDocuments", "disciplinaryActionDocuments", JoinType.LEFT_OUTER_JOIN);
		// The only inner join here, so actions with no detail row are never returned; the other
		// joins are left outer so missing documents or sanctions do not drop an action.
		criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.INNER_JOIN);
		criteria.createAlias("disciplinaryActionDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("misconductType", "misconductType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("tempAccessRestriction", "tempAccessRestriction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommittee", "disciplinaryCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sanctionDetails", "sanctionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sanctionDetails.appealOutcome", "appealOutcome", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sanctionDetails.sanctionType", "sanctionType", JoinType.LEFT_OUTER_JOIN);

		// Soft-deleted actions are always excluded, whatever the other arguments are.
		criteria.add(Restrictions.eq("isDeleted", false));

		// A null, zero or negative personId adds no person filter, so every non-deleted action
		// that has a detail row is returned.
		if (personId != null && personId > 0)
			criteria.add(Restrictions.eq("disciplinaryActionDetails.person.id", personId));

		// Hands dataListCriteria and the criteria to DAOUtil.populatePaginationCriteria before
		// listing, so whatever that helper adds applies to the query.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public List<MisconductType> findMisconductType() {
		Criteria criteria = getCriteria(MisconductType.class);
		// Lookup list sorted by its value column; no filter is applied.
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

	@Override
	public List<TempSuspensionAccessRestriction> findTempRestrictionType() {
		Criteria criteria = getCriteria(TempSuspensionAccessRestriction.class);
		return criteria.list();
	}

	/**
	 * Searches appeal outcomes by a case-insensitive substring of either code or value; a null or
	 * blank query returns all outcomes.
	 */
	@Override
	public List<AppealOutcome> findAppealOutcome(String query) {
		Criteria criteria = getCriteria(AppealOutcome.class);
		if (query != null && !query.trim().isEmpty()) {
			// Surrounding spaces are trimmed before wrapping, so " lapse " becomes "%lapse%" and
			// matches any code or value containing "lapse".
			String searchText = "%" + query.trim() + "%";
			Disjunction or = Restrictions.disjunction();
			or.add(Restrictions.ilike("code", searchText));
			or.add(Restrictions.ilike("value", searchText));
			criteria.add(or);
		}
		// Sorting ignores case, so "appeal" and "Appeal" sort together rather than by character
		// code.
		criteria.addOrder(org.hibernate.criterion.Order.asc("value").ignoreCase());

		return criteria.list();
	}

	@Override
	public List<SanctionType> findSanctionType() {
		Criteria criteria = getCriteria(SanctionType.class);
		return criteria.list();
	}

	@Override
	public List<SanctionDetails> getSanctionDetails(Long id) {
		Criteria criteria = getCriteria(SanctionDetails.class);
		criteria.createAlias("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appealOutcome", "appealOutcome", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sanctionType", "sanctionType", JoinType.LEFT_OUTER_JOIN);

		if (id != null && id > 0)
			criteria.add(Restrictions.eq("disciplinaryAction.id", id));

		return criteria.list();
	}

	/**
	 * Builds report rows that join each action through its person, student and admission to
	 * program, batch, period, section and academy location.
	 */
	@Override
	public List<WSDisciplinaryActionSUReport> disciplinaryActionReport(Long admissionId, Long studentId,
			Long programGroupId, Long misconductTypeId, Long page, int limit, Long programId, Long batchId, Long periodId,
			Long sectionId, Long start, Long academyLocationId, Date startDate, Date endDate, Long sanctionTypeId,
			Date recallDate, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(DisciplinaryActionSU.class);
		criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryActionDetails.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommittee", "disciplinaryCommittee", JoinType.LEFT_OUTER_JOIN);
		// These inner joins mean an action appears only when its person is a student with an
		// admission, program, misconduct type, academy location, academy, batch, batch enrolment
		// and period configuration; section, program group and the appeal, committee and sanction
		// parts stay optional.
		criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("misconductType", "type", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sanctionDetails", "sanctionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sanctionDetails.sanctionType", "sanctionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("tempAccessRestriction", "tempAccessRestriction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommitteeDetails", "disciplinaryCommitteeDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommitteeDetails.disciplinaryDetermination", "disciplinaryDetermination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appealDetails", "appealDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appealDetails.appealOutcome", "appealOutcome", JoinType.LEFT_OUTER_JOIN);

		// Beyond soft deletion, only the student's current-section enrolment row and active
		// admissions are kept, which limits how many enrolment rows can repeat a single action.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));

		// Each id filter below is applied only when its argument is non-null; unlike other methods
		// here, zero or negative ids are not skipped and simply match nothing that has such an id.
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admissions.id", admissionId));

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (programGroupId != null)
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));

		if (misconductTypeId != null)
			criteria.add(Restrictions.eq("type.id", misconductTypeId));

		if (sanctionTypeId != null)
			criteria.add(Restrictions.eq("sanctionType.id", sanctionTypeId));

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));

		// Both date bounds are inclusive. With startDate 1 March and endDate 31 March, a
		// misconduct dated exactly 31 March at the same time value is kept. Either bound alone
		// gives an open-ended range.
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfMisconduct", startDate));
		}

		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfMisconduct", endDate));
		}
		// Recall date is matched by exact equality against the sanction's recall date, not as a
		// range.
		if (recallDate != null) {
			criteria.add(Restrictions.eq("sanctionDetails.sanctionRecallDate", recallDate));
		}

		// Keys are property paths through the aliases above; values are the
		// WSDisciplinaryActionSUReport property names each column is written to.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("type.value", "misconductType");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("dateOfMisconduct", "dateOfMisconduct");
		projections.put("disciplinaryCommittee.committeeName", "disciplinaryCommittee");
		projections.put("tempSuspension", "tempSuspension");
		projections.put("tempAccessRestriction.value", "temporaryAccessRestriction");
		// Guilty details for transforming in this list
		projections.put("disciplinaryCommitteeDetails.whetherGuilty", "isGuilty");
		projections.put("disciplinaryDetermination.itemValue", "disciplinaryDetermination");
		
		projections.put("whetherAppealed", "appeal");
		projections.put("tempSuspensionDate", "tempSuspensionDate");
		projections.put("isTempSuspensionLapse", "isTempSuspensionLapse");
		projections.put("tempSuspensionLapseDate", "tempSuspensionLapseDate");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("id", "disciplinaryActionId");
		projections.put("appealDetails.misConductDetails", "misconductDetail");
		projections.put("disciplinaryCommitteeDetails.determinationDate", "determinationDate");
		projections.put("disciplinaryCommitteeDetails.determinationHearingDate", "determinationHearingDate");
		projections.put("appealDetails.appealDate", "appealDate");
		projections.put("appealDetails.remarks", "notes");
		projections.put("appealOutcome.value", "appealOutCome");

		ProjectionList projectionList = Projections.projectionList();
		// Applies the projections and maps each result row onto a WSDisciplinaryActionSUReport
		// using the names above, so a value here must match a property on that bean.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDisciplinaryActionSUReport.class, projectionList);

		// Paging is added only when criteria are supplied; with null, every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionIdSu, Long personId, Boolean isFaculty) {
		Criteria criteria=getCriteria(DisciplinaryActionDetailSU.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		
		// Null or false isFaculty limits rows to the open, current-period, current-section
		// enrolment. Because these conditions test the left-joined enrolment row, a person with no
		// enrolment row is also dropped, since its isCurrentPeriod is null. Faculty callers get
		// every enrolment row.
		if (isFaculty == null || isFaculty.equals(false)) {
			criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
		}
		
		// A null, zero or negative personId returns details for all persons; a null action id
		// returns details across all actions.
		if (personId != null && personId > 0)
			criteria.add(Restrictions.eq("person.id", personId));
		
		if(disciplinaryActionIdSu != null)
			criteria.add(Restrictions.eq("disciplinaryAction.id", disciplinaryActionIdSu));
		
		Map<String,String> projections=DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("student.code", "code");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "value");
		projections.put("program.programNameToBePrint", "programName");
		
		// Unlike the report methods, the projection is used through DAOUtil.createProjection, and
		// the rows come back as maps rather than beans.
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<DisciplinaryActionSUEvent> getDisciplinaryActionSuInformation(Long disciplinaryActionSUId) {
		Criteria criteria = getCriteria(DisciplinaryActionSU.class);
		criteria.createAlias("misconductType", "misconductType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommittee", "disciplinaryCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appealDetails", "appealDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appealDetail.appealOutcome", "appealOutcome", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryActionDetails.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommitteeDetails", "disciplinaryCommitteeDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommitteeDetail.disciplinaryDetermination", "disciplinaryDetermination", JoinType.LEFT_OUTER_JOIN);
		// Inner join, so an action whose detail person is not a student yields no event row.
		criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);

		// A null id lifts the id filter, and no isDeleted filter is added, so events for all
		// actions, including soft-deleted ones, are returned.
		if (disciplinaryActionSUId != null)
			criteria.add(Restrictions.eq("id", disciplinaryActionSUId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("misconductType.value", "typeOfMisconduct");
		projections.put("dateOfMisconduct", "dateOfMisconduct");
		projections.put("disciplinaryCommittee.committeeName", "disciplinaryCommittee");
		projections.put("tempSuspension", "tempSuspension");
		projections.put("tempSuspensionDate", "tempSuspensionDate");
		projections.put("isTempSuspensionLapse", "isTempSuspensionLapse");
		projections.put("tempSuspensionLapseDate", "tempSuspensionLapseDate");
		projections.put("disciplinaryCommitteeDetail.whetherGuilty", "whetherGuilty");
		projections.put("disciplinaryDetermination.itemValue", "dsciplinaryDetermination");
		projections.put("disciplinaryCommitteeDetail.determinationDate", "determinationsDate");
		projections.put("whetherAppealed", "whetherAppealed");
		projections.put("appealDetail.appealDate", "appealsDate");
		projections.put("appealOutcome.value", "appealOutcome");
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("id", "disciplinaryActionIdSu");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, DisciplinaryActionSUEvent.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<DisciplinaryActionSU> getDisciplinaryActions(Long studentId) {
		 Criteria criteria = getCriteria(DisciplinaryActionSU.class);
		 criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.INNER_JOIN);
		 criteria.createAlias("sanctionDetails", "sanctionDetails", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("disciplinaryActionDetails.person", "person", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		
		if (studentId != null  && studentId > 0)
			criteria.add(Restrictions.eq("student.id", studentId));
	  
		return criteria.list();
	 }

	@Override
	public List<SanctionDetails> getSanctionTypeForBuzz(Long id) {
		Criteria criteria = getCriteria(SanctionDetails.class);
		criteria.createAlias("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		// Inner join, so sanctions whose action has no detail row are excluded even though the
		// join to the action itself is outer.
		criteria.createAlias("disciplinaryAction.disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.INNER_JOIN);
		criteria.createAlias("sanctionType", "sanctionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryAction.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);

		if (id != null && id > 0)
			criteria.add(Restrictions.eq("student.id", id));
		
		return criteria.list();
	}

	@Override
	public List<Long> findDisciplinaryActionStudentIds(Long disciplinaryActionIdSu) {
		Criteria criteria = getCriteria(DisciplinaryActionDetailSU.class);

		// createAlias without a join type uses an inner join, so every link from detail to
		// enrolment must exist for a student to be counted.
		criteria.createAlias("person", "person");
		criteria.createAlias("person.students", "student");
		criteria.createAlias("student.admissions", "admission");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent");
		criteria.createAlias("disciplinaryAction", "disciplinaryAction");

		criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		// A null action id collects currently enrolled students across all actions.
		if(disciplinaryActionIdSu != null)
			criteria.add(Restrictions.eq("disciplinaryAction.id", disciplinaryActionIdSu));

		// Distinct projection, so a student reached through several detail or enrolment rows is
		// listed once.
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		return executeCriteria(criteria);
	}

}
