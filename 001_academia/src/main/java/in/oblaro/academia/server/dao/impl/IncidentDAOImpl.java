/*
 * Reads and soft-deletes Incident records with Hibernate Criteria queries built on the generic DAO
 * base. Each query method starts from getCriteria and adds aliases that join the incident to its
 * person, type, documents or the student's admission, batch and section chain. Every query
 * excludes rows flagged isDeleted and adds the optional filters only for non-null arguments.
 * Report and portal methods map property paths to bean property names and pass them to
 * DAOUtil.transformResultListToBeanClass, so rows come back as web-service beans, optionally paged
 * by DAOUtil, and run through executeCriteria. Restriction and projection paths such as student.id
 * refer to these alias names, so renaming an alias means changing every path that uses it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.common.wsentity.WSIncidentModelForAngular;
import in.oblaro.academia.common.wsentity.WSIncidentStudentsInvolved;
import in.oblaro.academia.server.dao.IncidentDAO;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.entity.SoftDeletable;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.PositiveIncidentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class IncidentDAOImpl.
 */
@Repository(value = "incidentDAO")
public class IncidentDAOImpl extends GenericDAOImpl<Incident, Long> implements IncidentDAO {

	/**
	 * Instantiates a new incident DAO impl.
	 */
	public IncidentDAOImpl() {
		super(Incident.class);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#findbyPersonIdAndCategory(java.lang.Long, in.oblaro.academia.common.model.DataListCriteria, in.oblaro.academia.common.enumeration.IncidentCategory)
	 */
	@Override
	public List<Incident> findbyPersonIdAndCategory(Long personId, DataListCriteria dataListCriteria, IncidentCategory category) {

		// Left joins keep incidents whose type or documents are missing instead of dropping them.
		// The category filter is added even when category is null, unlike findTotalCount, which
		// skips it in that case.
		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("type", "type", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("type.category", category));
		// The document chain down to each document's creator uses left joins, so an incident with
		// no documents still matches.
		criteria.createAlias("incidentDocuments", "incidentDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		// Newest incidents come first.
		criteria.addOrder(Order.desc("incidentDate"));
		// Joining the incidentDocuments collection gives one SQL row per document, so an incident
		// with three documents would appear three times without this transformer, which keeps one
		// entry per Incident.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// DAOUtil reads paging values from dataListCriteria and applies them here; unlike the
		// report methods, there is no null check before the call.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#findTotalCount(java.lang.Long, in.oblaro.academia.common.enumeration.IncidentCategory)
	 */
	@Override
	public Long findTotalCount(Long personId, IncidentCategory category) {
		// Uses the same filters as findbyPersonIdAndCategory when category is non-null, but joins
		// no documents. Each incident is therefore one row, and the count needs no distinct step.
		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("type", "type", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// A null category counts the person's incidents of every category.
		if (category != null) {
			criteria.add(Restrictions.eq("type.category", category));
		}
		// The row-count projection replaces the select list, and uniqueResult returns a Number
		// that is narrowed to int before being widened to the Long return.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#findById(java.lang.Long)
	 */
	@Override
	public Incident findById(Long id) {
		// Uses the same joins as findbyPersonIdAndCategory but selects by primary key. It returns
		// null when no undeleted incident has this id, including when the row exists but is
		// soft-deleted.
		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("type", "type", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentDocuments", "incidentDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		return (Incident) criteria.uniqueResult();
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#positiveIncidentReport
	 * (java.lang.Long, java.lang.Long, java.lang.Long, java.lang.Long,
	 * java.lang.Long, int, java.lang.Long, java.lang.Long, java.lang.Long,
	 * java.lang.Long, java.lang.Long, java.lang.Long,
	 * in.oblaro.academia.common.enumeration.IncidentCategory,
	 * java.util.Date, java.util.Date, java.lang.Long,
	 * in.oblaro.academia.common.model.DataListCriteria, java.util.List)
	 */
	@Override
	public List<WSDisciplinaryActionReport> positiveIncidentReport(Long admissionId, Long studentId,
																   Long programGroupId, Long incidentTypeId, Long page, int limit, Long programId, Long batchId,
																   Long periodId, Long sectionId, Long start, Long loggedInAcademyLocationId, IncidentCategory category, Date startDate, Date endDate,
																   Long categoryOfIncident, DataListCriteria dataListCriteria, List<Long> incidentIds) {
		// The inner joins run from person through students, admissions, program, type, location,
		// academy, programBatchStudents, period configuration and batch. An incident is reported
		// only when its person is a student with all of these rows, so an incident on a
		// non-student person never appears.
		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.INNER_JOIN);
		// programGroup is a left join, so incidents under a program without a group stay unless
		// programGroupId is given, in which case the programGroup.id restriction drops them.
		// negativeIncidentReport inner-joins this alias and always drops them.
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("type", "type", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		// Section, category of incident and rating are left joins, so a missing one leaves its
		// report column null instead of removing the row.
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("categoryOfIncident", "categoryOfIncident", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentRating", "incidentRating", JoinType.LEFT_OUTER_JOIN);

		// A null category reports incidents of all categories.
		if (category != null) {
			criteria.add(Restrictions.eq("type.category", category));
		}
		criteria.add(Restrictions.eq("isDeleted", false));
		// Only active admissions and current-section programBatchStudents rows are kept, so past
		// sections do not repeat a student's incidents.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		// Sorting by student id ascending places each student's incidents next to each other in
		// the output.
		criteria.addOrder(Order.asc("student.id"));
		// Each filter from here on is added only when its argument is non-null. Passing all nulls
		// returns every incident that meets the fixed conditions above, across all locations.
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
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Both date bounds are inclusive: an incident whose incidentDate equals startDate or
		// endDate is included.
		if (startDate != null) {
			criteria.add(Restrictions.ge("incidentDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("incidentDate", endDate));
		}
		if (categoryOfIncident != null) {
			criteria.add(Restrictions.eq("categoryOfIncident.id", categoryOfIncident));
		}
		// A null or empty incidentIds list means no id restriction, not an empty result.
		if (incidentIds != null && !incidentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", incidentIds));
		}

		// Keys are property paths through the aliases above, and values are the
		// WSDisciplinaryActionReport properties they fill; for example, the path
		// section.sectionCode fills sectionName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("type.value", "incidentTypeName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("incidentDate", "dateOfIncident");
		projections.put("actionTaken", "actionTaken");
		projections.put("reportedByUserName", "reportedByUserName");
		projections.put("remarks", "disciplinaryRemark");
		projections.put("honourName", "honourName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("categoryOfIncident.value", "categoryOfIncident");
		projections.put("incidentDetails", "disciplinaryIncidentDetails");
		projections.put("incidentRating.value", "incidentRating");
		projections.put("person.id", "personId");
		projections.put("id", "incidentId");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		org.hibernate.criterion.ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDisciplinaryActionReport.class,
				projectionList);
		// When dataListCriteria is null, no paging is applied and the full filtered list is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#negativeIncidentReport
	 * (java.lang.Long, java.lang.Long, java.lang.Long, java.lang.Long,
	 * java.lang.Long, int, java.lang.Long, java.lang.Long, java.lang.Long,
	 * java.lang.Long, java.lang.Long, java.lang.Long,
	 * in.oblaro.academia.common.enumeration.IncidentCategory,
	 * java.util.Date, java.util.Date,
	 * in.oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	public List<WSDisciplinaryActionReport> negativeIncidentReport(Long admissionId, Long studentId,
																   Long programGroupId, Long incidentTypeId, Long page, int limit, Long programId, Long batchId,
																   Long periodId, Long sectionId, Long start, Long loggedInAcademyLocationId, IncidentCategory category, Date startDate, Date endDate,
																   DataListCriteria dataListCriteria) {
		// Built like positiveIncidentReport with the same inner-join chain. Here programGroup is
		// an inner join, and outcome, penalty, course variant and both event associations are
		// left-joined for extra columns. There is no categoryOfIncident filter, incidentIds filter
		// or ordering.
		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("type", "type", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentRating", "incidentRating", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("outcome", "outcome", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("penalty", "penalty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVarient", "courseVarient", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nondynamicEvent", "nondynamicEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dynamicEvent", "dynamicEvent", JoinType.LEFT_OUTER_JOIN);

		// Unlike the positive report, the category restriction is added even when category is
		// null.
		criteria.add(Restrictions.eq("type.category", category));
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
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
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("incidentDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("incidentDate", endDate));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("type.value", "incidentTypeName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("incidentDate", "dateOfIncident");
		projections.put("actionTaken", "actionTaken");
		projections.put("reportedByUserName", "reportedByUserName");
		projections.put("remarks", "disciplinaryRemark");
		projections.put("honourName", "honourName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		// The period configuration id fills the bean's programBatchSeatTypeConfigId property, and
		// the admission id is also returned per row.
		projections.put("programBatchPeriodConfiguration.id", "programBatchSeatTypeConfigId");
		projections.put("admissions.id", "admissionId");
		projections.put("incidentDetails", "disciplinaryIncidentDetails");
		projections.put("incidentRating.value", "incidentRating");
		projections.put("dateOfAction", "dateOfAction");
		// These paths go through left-joined aliases, so an incident without an outcome, penalty,
		// course variant or event gets nulls in those fields.
		projections.put("courseVarient.courseVariantCode", "courseVarient");
		projections.put("penalty.value", "penalty");
		projections.put("outcome.value", "outcome");
		projections.put("dynamicEvent.eventName", "dynamicEvent");
		projections.put("nondynamicEvent.detailSequenceNumber", "nondynamicEvent");
		projections.put("person.id", "personId");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		org.hibernate.criterion.ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDisciplinaryActionReport.class,
				projectionList);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#studentsInvolvedCount(java.lang.String)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, Long> studentsInvolvedCount(String incidentUniqueIdentifiers) {
		// Groups undeleted incidents by uniqueIdentifier and counts the rows in each group; for
		// example, identifiers A, A and B give {A=2, B=1}.
		Criteria criteria = getCriteria();
		// With a non-null identifier the map holds at most one entry. A null identifier counts
		// every identifier among undeleted incidents.
		if (incidentUniqueIdentifiers != null) {
			criteria.add(Restrictions.eq("uniqueIdentifier", incidentUniqueIdentifiers));
		}
		criteria.add(Restrictions.eq("isDeleted", false));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("uniqueIdentifier"));
		// Counting the grouped column counts its non-null values, so incidents with a null
		// uniqueIdentifier form one group whose count is 0.
		projectionList.add(Projections.count("uniqueIdentifier"));
		criteria.setProjection(projectionList);

		// Each row is [identifier, count]; Hibernate returns the count projection as Long, which
		// the cast below relies on.
		List<Object[]> results = criteria.list();
		Map<String, Long> countMap = new HashMap<>();
		// No matching rows gives an empty map, never null.
		if (results != null && results.size() > 0) {
			for (Object[] result : results) {
				countMap.put((String) result[0], (Long) result[1]);
			}
		}
		return countMap;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#findStudentsInvolved(java.lang.String)
	 */
	@Override
	public List<WSIncidentStudentsInvolved> findStudentsInvolved(String uniqueIdentifier) {
		// The joins are declared as left joins, but the WHERE conditions on programBatchStudent
		// columns reject rows where that join found nothing, because a null compared to true is
		// not true. Only incidents whose person has a current, unexited programBatchStudent row
		// are returned.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Program is reached through the batch here, not through the admission as in the report
		// methods.
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
		criteria.add(Restrictions.eq("isDeleted", false));
		// A null identifier returns involved students for all undeleted incidents.
		if (uniqueIdentifier != null) {
			criteria.add(Restrictions.eq("uniqueIdentifier", uniqueIdentifier));
		}
		// Unlike findStudentsInvolvedId, this method does not require an active admission.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.code", "code");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "name");
		projections.put("program.programNameToBePrint", "programName");

		// This overload takes no projection list, unlike the report methods.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSIncidentStudentsInvolved.class);

		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#findStudentsInvolvedId(java.lang.String)
	 */
	@Override
	public List<Long> findStudentsInvolvedId(String uniqueIdentifier) {
		// createAlias without a join type uses an inner join, so every link from person down to
		// programBatchStudent must exist.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person");
		criteria.createAlias("person.students", "student");
		criteria.createAlias("student.admissions", "admission");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent");
		criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
		// This adds an active-admission check that findStudentsInvolved does not have, so the two
		// methods can return different students for the same identifier.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("isDeleted", false));
		if (uniqueIdentifier != null) {
			criteria.add(Restrictions.eq("uniqueIdentifier", uniqueIdentifier));
		}
		// Only student.id is selected and nothing removes duplicates, so a student matched through
		// several rows appears more than once.
		criteria.setProjection(Projections.property("student.id"));

		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#deleteIncident(in.oblaro.academia.server.entity.Incident)
	 */
	@Override
	public void deleteIncident(Incident newInstance) throws AcademiaApplicationException {
		// SoftDeletable instances are only flagged and updated, so their rows stay in the table
		// and the isDeleted filters in this class hide them. Any other instance is removed with a
		// session delete.
		try {
			if (newInstance instanceof SoftDeletable) {
				SoftDeletable obj = (SoftDeletable) newInstance;
				obj.setIsDeleted(true);
				update(newInstance);
			} else {
				getCrntSession().delete(newInstance);
			}
		}
		catch (HibernateException e) {
			// A HibernateException from either branch is rethrown as AcademiaApplicationException
			// with BASE_DB_ERROR, passing the original exception along.
			throw new AcademiaApplicationException("Exception while deleting entity ",
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#findbyStudentIdsAndCategory(java.util.List, in.oblaro.academia.common.enumeration.IncidentCategory)
	 */
	@Override
	public MultiMap findbyStudentIdsAndCategory(List<Long> studentIds, IncidentCategory category) {
		// The inner join on person.students keeps only incidents whose person is a student listed
		// in studentIds. Each row becomes a PositiveIncidentModel whose id holds the student id,
		// not the incident id.
		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);
		criteria.createAlias("type", "type", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.in("student.id", studentIds));

		criteria.add(Restrictions.eq("type.category", category));
		criteria.createAlias("incidentDocuments", "incidentDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("type.value", "typeOfIncident");
		projections.put("incidentDate", "incidentDate");
		projections.put("actionTaken", "actionTaken");
		projections.put("reportedByUserName", "reportedBy");
		projections.put("remarks", "remark");
		projections.put("honourName", "awardName");

		org.hibernate.criterion.ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, PositiveIncidentModel.class, projectionList);
		List<PositiveIncidentModel> list = executeCriteria(criteria);
		// MultiValueMap keeps every value put under the same key, so get(studentId) returns a
		// collection. For example, two incidents for student 7 make map.get(7) hold two models.
		// Students with no incidents have no key.
		MultiMap map = new MultiValueMap();
		list.forEach(a -> {
			map.put(a.getId(), a);
		});
		return map;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#getPostiveIncidentForAngularPortal(java.lang.Long)
	 */
	@Override
	public List<WSIncidentModelForAngular> getPostiveIncidentForAngularPortal(Long personId) {
		// A null, zero or negative person id returns an immutable empty list without querying.
		if (personId == null || personId <= 0) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("type", "type", JoinType.INNER_JOIN);
		// Category of incident and rating are inner joins here, so a positive incident missing
		// either is left out. The negative portal method uses left joins and keeps such incidents.
		criteria.createAlias("categoryOfIncident", "categoryOfIncident", JoinType.INNER_JOIN);
		criteria.createAlias("incidentRating", "incidentRating", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// The category is fixed to POSITIVE; callers cannot choose it.
		criteria.add(Restrictions.eq("type.category", IncidentCategory.POSITIVE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("reportedByUserName", "reporterName");
		projections.put("incidentDate", "dateOfIncident");
		projections.put("dateOfAction", "dateOfAction");
		projections.put("actionTaken", "actionTaken");
		projections.put("incidentDetails", "incidentDetails");
		projections.put("categoryOfIncident.value", "incidentCategory");
		projections.put("incidentRating.value", "incidentRating");
		projections.put("remarks", "remarks");
		projections.put("honourName", "honourAward");
		projections.put("uniqueIdentifier", "uniqueIdentifier");
		projections.put("id", "id");
		projections.put("type.value", "typeOfIncident");

		org.hibernate.criterion.ProjectionList projectionList = Projections.projectionList();

		// This overload takes the projection list before the bean class.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				WSIncidentModelForAngular.class);

		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#getNegativeIncidentForAngularPortal(java.lang.Long)
	 */
	@Override
	public List<WSIncidentModelForAngular> getNegativeIncidentForAngularPortal(Long personId) {
		if (personId == null || personId <= 0) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("type", "type", JoinType.INNER_JOIN);
		// Left joins let negative incidents without a category or rating through, with null values
		// in those fields.
		criteria.createAlias("categoryOfIncident", "categoryOfIncident", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incidentRating", "incidentRating", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("type.category", IncidentCategory.NEGATIVE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("reportedByUserName", "reporterName");
		projections.put("incidentDate", "dateOfIncident");
		projections.put("dateOfAction", "dateOfAction");
		projections.put("actionTaken", "actionTaken");
		projections.put("incidentDetails", "incidentDetails");
		projections.put("categoryOfIncident.value", "incidentCategory");
		projections.put("incidentRating.value", "incidentRating");
		projections.put("uniqueIdentifier", "uniqueIdentifier");
		projections.put("remarks", "remarks");
		projections.put("honourName", "honourAward");
		projections.put("id", "id");
		projections.put("type.value", "typeOfIncident");

		org.hibernate.criterion.ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				WSIncidentModelForAngular.class);

		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#getIncidentCountForAngularPortal(java.lang.String)
	 */
	@Override
	public Long getIncidentCountForAngularPortal(String uniqueIdentifier) {
		// A null identifier returns 0 without querying.
		if (uniqueIdentifier != null) {
			Criteria criteria = getCriteria(Incident.class);
			criteria.add(Restrictions.eq("uniqueIdentifier", uniqueIdentifier));
			criteria.add(Restrictions.eq("isDeleted", false));
			// Counts every undeleted Incident row carrying this identifier.
			Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
			return totalRecord.longValue();
		}
		return 0L;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.IncidentDAO#getIncidentDocumentsForAngularPortal
	 * (java.lang.Long, in.oblaro.academia.common.enumeration.IncidentCategory)
	 */
	@Override
	public List<WSAngularDocument> getIncidentDocumentsForAngularPortal(Long incidentId,
																 IncidentCategory category) {
		// The inner joins on incidentDocuments and document mean that an incident with no
		// documents, an id that does not exist, or a category that does not match each give an
		// empty list. Otherwise the list holds one bean per attached document.
		Criteria criteria = getCriteria(Incident.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("type", "type", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", incidentId));
		criteria.add(Restrictions.eq("type.category", category));
		criteria.createAlias("incidentDocuments", "incidentDocuments", JoinType.INNER_JOIN);
		criteria.createAlias("incidentDocuments.document", "document", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		// The document's path value fills the bean's extension property.
		projections.put("document.path", "extension");

		org.hibernate.criterion.ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				WSAngularDocument.class);

		return executeCriteria(criteria);
	}

}
