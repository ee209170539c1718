/*
 * Runs Hibernate Criteria queries over DisciplinaryAction records. Some methods return whole
 * entities, some return projected DTO beans, some return counts, and one returns a multimap of
 * actions per student. Each method builds its own Criteria, so no query state is shared between
 * calls. Every method except the portal student count filters out rows marked isDeleted. A person
 * is linked to an action in two ways: some methods go through the disciplinaryActionDetails
 * association, and others go through the action's own person association.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDisciplinaryAction;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.server.dao.DisciplinaryActionDAO;
import in.oblaro.academia.server.entity.DisciplinaryAction;
import in.oblaro.academia.server.model.DisciplinaryActionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository("disciplinaryActionDAO")
public class DisciplinaryActionDAOImpl extends GenericDAOImpl<DisciplinaryAction, Long> implements DisciplinaryActionDAO {

	public DisciplinaryActionDAOImpl() {
		super(DisciplinaryAction.class);
	}

	/**
	 * Matches a person through the details association, which is an inner join, so actions that
	 * have no detail rows are never returned. A null or non-positive personId leaves out the
	 * person filter and lists every non-deleted action. Documents, their creators and the incident
	 * type are joined with left outer joins, so actions without them are still returned.
	 */
	@Override
	public List<DisciplinaryAction> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DisciplinaryAction.class);
		criteria.createAlias("reportedByUser", "reportedByUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryActionDocuments", "disciplinaryActionDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.INNER_JOIN);
		criteria.createAlias("disciplinaryActionDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentType", "incidentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		if (personId != null && personId > 0) {
			criteria.add(Restrictions.eq("disciplinaryActionDetails.person.id", personId));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findTotalCount(Long personId) {
		Criteria criteria = getCriteria(DisciplinaryAction.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));

		// rowCount returns a Number, which is narrowed to int and then widened to Long. A count
		// above 2,147,483,647 would wrap at the int step.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Runs in a read-only transaction. Joining person, reporter and incident type lets those
	 * associations be reached through the result. A deleted or missing id gives null from
	 * uniqueResult.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public DisciplinaryAction findById(Long id) {
		Criteria criteria = getCriteria(DisciplinaryAction.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportedByUser", "reportedByUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentType", "incidentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		return (DisciplinaryAction) criteria.uniqueResult();
	}

	/**
	 * Builds the disciplinary report rows, one per matching action and student placement. The
	 * incident category, the not-deleted flag, the current-section flag and the active-admission
	 * flag are always applied. Each other filter argument is added only when it is non-null.
	 * Results are projected into WSDisciplinaryActionReport beans.
	 */
	@Override
	public List<WSDisciplinaryActionReport> disciplinaryActionReport(Long admissionId, Long studentId,
			Long programGroupId, Long incidentTypeId, Long page, int limit, Long programId, Long batchId, Long periodId,
			Long sectionId, Long start, Long loggedInAcademyLocationId, IncidentCategory category, Date startDate,
			Date endDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DisciplinaryAction.class);
		criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryActionDetails.person", "person", JoinType.LEFT_OUTER_JOIN);
		// From this join onward the joins are mostly inner. An action counts only when a detail
		// person has a student record, an admission with program, batch, academy location and
		// batch placement, and an incident type.
		criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentType", "type", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("type.category", category));
		criteria.add(Restrictions.eq("isDeleted", false));
		// Only the placement rows flagged as the current section are kept, so the period and
		// section columns describe the student's current placement.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		if (loggedInAcademyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", loggedInAcademyLocationId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (incidentTypeId != null) {
			criteria.add(Restrictions.eq("type.id", incidentTypeId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Each bound works on its own and includes its end date. For example, startDate alone
		// keeps incidents on or after it.
		if (startDate != null) {
			criteria.add(Restrictions.ge("incidentDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("incidentDate", endDate));
		}
		// reportedByUserName, remarks and details are read from the action itself. The other
		// columns come from the joined aliases.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("type.value", "incidentTypeName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("incidentDate", "dateOfIncident");
		projections.put("dateOfAction", "dateOfAction");
		projections.put("actionTaken", "actionTaken");
		projections.put("reportedByUserName", "reportedByUserName");
		projections.put("remarks", "disciplinaryRemark");
		projections.put("details", "disciplinaryIncidentDetails");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		ProjectionList projectionList = Projections.projectionList();
		// This DAOUtil overload takes the bean class before the ProjectionList, while other calls
		// in this class pass the list first.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDisciplinaryActionReport.class,
				projectionList);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns a MultiMap keyed by student id, where each key holds every non-deleted action's
	 * DisciplinaryActionModel for that student. The student id is projected into the model's id
	 * property, so a.getId() below is the student id, not the action id.
	 */
	@Override
	public MultiMap findbyStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(DisciplinaryAction.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.in("student.id", studentIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("incidentDate", "incidentDate");
		projections.put("dateOfAction", "dateOfAction");
		projections.put("actionTaken", "actionTaken");
		projections.put("reportedByUserName", "reporterUserName");
		projections.put("remarks", "remark");
		projections.put("details", "incidentDetails");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, DisciplinaryActionModel.class, projectionList);
		List<DisciplinaryActionModel> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		// For example, if student 7 has two actions, map.get(7) returns a collection of two
		// models.
		list.forEach(a -> map.put(a.getId(), a));
		return map;
	}

	/**
	 * Like findbyPersonId, but it matches on the action's own person association and joins no
	 * details or documents.
	 */
	@Override
	public List<DisciplinaryAction> findDisciplinaryActionbyPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DisciplinaryAction.class);
		criteria.createAlias("reportedByUser", "reportedByUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentType", "incidentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		if (personId != null && personId > 0) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	
	
	/**
	 * A null or non-positive personId returns an empty immutable list without running a query.
	 * Otherwise the person is matched through the details association, and the action fields,
	 * incident type value and action id are projected into WSAngularDisciplinaryAction beans.
	 */
	@Override
	public List<WSAngularDisciplinaryAction> getDisciplinaryActionForAngularPortal(Long personId) {
		if (personId != null && personId > 0) {
			Criteria criteria = getCriteria(DisciplinaryAction.class);
			criteria.createAlias("reportedByUser", "reportedByUser", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.INNER_JOIN);
			criteria.createAlias("incidentType", "incidentType", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("isDeleted", false));
			criteria.add(Restrictions.eq("disciplinaryActionDetails.person.id", personId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("reportedByUserName", "reporterName");
			projections.put("incidentDate", "dateOfIncident");
			projections.put("dateOfAction", "dateOfAction");
			projections.put("actionTaken", "actionTaken");
			projections.put("details", "incidentDetails");
			projections.put("remarks", "remarks");
			projections.put("incidentType.value", "typeOfIncident");
			projections.put("id", "id");
			ProjectionList projectionList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSAngularDisciplinaryAction.class);
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
	}
	
	/**
	 * The argument is matched against the owning action's id, reached through the detail join
	 * (disciplinaryActionDetails.disciplinaryAction.id). All joins are inner, so only actions with
	 * at least one document and one detail row are returned. The id is the action id, and
	 * document.path is mapped onto the bean's extension property.
	 */
	@Override
	public List<WSAngularDocument> getDisciplinaryActionDocumentsForAngularPortal(Long personId) {
		if(personId != null && personId > 0) {
			Criteria criteria = getCriteria(DisciplinaryAction.class);
			criteria.createAlias("disciplinaryActionDocuments", "disciplinaryActionDocuments", JoinType.INNER_JOIN);
			criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.INNER_JOIN);
			criteria.createAlias("disciplinaryActionDocuments.document", "document", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("isDeleted", false));
			criteria.add(Restrictions.eq("disciplinaryActionDetails.disciplinaryAction.id", personId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("document.id", "documentId");
			projections.put("document.name", "documentName");
			projections.put("document.path", "extension");
			ProjectionList projectionList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSAngularDocument.class);
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
	}
	
	/**
	 * Counts the rows of the inner join between actions and their details, which gives one row per
	 * detail. No isDeleted filter is applied. A null or non-positive argument counts across all
	 * actions.
	 */
	@Override
	public Long getDisciplinaryActionStudentCountForAngularPortal(Long personId) {
		Criteria criteria = getCriteria(DisciplinaryAction.class);
		criteria.createAlias("disciplinaryActionDetails", "disciplinaryActionDetails", JoinType.INNER_JOIN);
		if (personId != null && personId > 0) {
			criteria.add(Restrictions.eq("disciplinaryActionDetails.disciplinaryAction.id", personId));
		}
		Integer totalRecord = ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();
		return ((long) totalRecord);
	}
}
