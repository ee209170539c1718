/*
 * Reads program completion records, plus admissions that have no completion record yet, through
 * Hibernate Criteria queries. Each query joins associations by alias, adds a filter only for each
 * argument that is not null, and maps selected property paths onto flat model beans through
 * DAOUtil. Other methods return a single record, a count or an id. The two certificate methods
 * call database stored procedures through native SQL and map their rows onto entity classes.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ProgramCompletionDetailsModel;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.entity.WSCreateCertificateViaPrivysealModel;
import in.oblaro.academia.server.entity.WSUpdateCertificateViaPrivysealModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Unchecked warnings are suppressed because Criteria and Query list results come back as raw Lists
 * and are returned as typed lists.
 */
@SuppressWarnings("unchecked")
@Repository("programCompletionDetailsDAO")
public class ProgramCompletionDetailsDAOImpl extends GenericDAOImpl<ProgramCompletionDetails, Long> implements ProgramCompletionDetailsDAO {

	public ProgramCompletionDetailsDAOImpl() {
		super(ProgramCompletionDetails.class);
	}

	@Override
	public List<ProgramCompletionDetailsModel> gridData(DataListCriteria dataListCriteria, Long studentId) {
		Criteria criteria = getCriteria(ProgramCompletionDetails.class);
		// The joins are left outer joins so that a record whose person, admission, program or
		// other lookup is null is still listed; an inner join would drop that record from the
		// grid.
		criteria.createAlias("personId", "personId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionId", "admissionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programId", "programId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchId", "batchId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classificationId", "classificationId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationId", "specializationId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("awardTypeId", "awardTypeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("awardDeliveryMethodId", "awardDeliveryMethodId", JoinType.LEFT_OUTER_JOIN);

		// studentId is matched against the joined person's id; when it is null, records for all
		// students are returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("personId.id", studentId));
		}

		// Paging and sorting are applied only when criteria are supplied, so a null argument
		// returns the whole filtered result.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each key is a property path through the aliases above and each value is the model
		// property it fills; for example "admissionId.code" fills the model's admissionId, while
		// "admissionId.id" fills admId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("studentId", "studentId");
		projections.put("studentName", "studentName");
		projections.put("admissionId.code", "admissionId");
		projections.put("admissionId.id", "admId");
		projections.put("programId.programName", "program");
		projections.put("programId.id", "prgId");
		projections.put("batchId.printName", "batch");
		projections.put("batchId.id", "bthId");
		projections.put("period.programPeriodName", "period");
		projections.put("period.id", "periodId");
		projections.put("dateOfGraduation", "dateOfGraduation");
		projections.put("classificationId.value", "classification");
		projections.put("classificationId.id", "classId");
		projections.put("isAlumni", "isAlumni");
		projections.put("specializationId.value", "specialization");
		projections.put("specializationId.id", "specialId");
		projections.put("awardTypeId.value", "awardType");
		projections.put("awardTypeId.id", "awardId");
		projections.put("awardCertificate", "awardCertificateId");
		projections.put("awardRequestedDate", "awardRequestedDate");
		projections.put("awardGivenDate", "awardSentGivenDate");
		// Here the model's id holds the completion record's own id.
		projections.put("id", "id");
		projections.put("awardDeliveryMethodId.value", "awardDeliveryMethod");
		projections.put("awardDeliveryMethodId.id", "awarddeliveryId");
		projections.put("awardNominatedPerson", "awardNominatedPerson");
		projections.put("awardTrackingNumber", "awardTrackingNumber");
		projections.put("comments", "comments");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramCompletionDetailsModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramCompletionDetailsModel> findAdmissionDataByProgramIdBatchIdAndStudentId(Long programId, Long batchId, Long alId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

		// The subquery selects the admission of every completion record, so the NOT IN below keeps
		// only admissions that have no completion record yet.
		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramCompletionDetails.class).setProjection(Projections.property("admissionId"));

		criteria.add(Subqueries.propertyNotIn("id", subquery));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		// This filters on the admission's own academyLocation id, so no alias is needed.
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "admId");
		projections.put("code", "admissionId");
		// Unlike gridData, the model's id here holds the student's id, not a completion record id.
		projections.put("student.id", "id");
		projections.put("student.code", "studentId");
		projections.put("person.printName", "studentName");
		projections.put("program.id", "prgId");
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.id", "bthId");
		projections.put("batch.printName", "batch");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramCompletionDetailsModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Long findAwardTypeById(Long id) {
		// All matching entities are loaded and counted in memory; for example, three records with
		// this award type give 3, and none gives 0.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("awardTypeId.id", id));
		List<ProgramCompletionDetails> list = criteria.list();
		if (!list.isEmpty()) {
			return new Long(list.size());
		}
		return 0L;
	}

	@Override
	public ProgramCompletionDetails findByAdmissionId(String admissionCode, Long admissionId, Long awardTypeId) {
		// At most one completion record is expected per admission; uniqueResult returns null when
		// nothing matches and throws if several rows match.
		Criteria criteria = getCriteria(ProgramCompletionDetails.class);
		criteria.createAlias("admissionId", "admissionId", JoinType.LEFT_OUTER_JOIN);
		// A null or empty code adds no filter, and a null admission id adds none either, so
		// callers need to pass at least one key.
		if (admissionCode != null && !admissionCode.isEmpty()) {
			criteria.add(Restrictions.eq("admissionId.code", admissionCode));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissionId.id", admissionId));
		}

		return (ProgramCompletionDetails) criteria.uniqueResult();
	}

	@Override
	public Long isStudentDiscontinued(String sunumber, Date dateofbirth, String academicTerm) {
		Criteria criteria = getCriteria(ProgramCompletionDetails.class);
		// The joins are inner joins, so a record counts only if it has an award type, a person and
		// a period that has an academic term.
		criteria.createAlias("awardTypeId", "completionType", JoinType.INNER_JOIN);
		criteria.createAlias("personId", "person", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("person.externalSysRefOne", sunumber));
		criteria.add(Restrictions.eq("person.birthDate", dateofbirth));
		criteria.add(Restrictions.eq("academicTerm.code", academicTerm));
		// The student counts as discontinued only when the completion type code is one of these
		// three values.
		criteria.add(Restrictions.in("completionType.code", new Object[] { "LEFT UNIVERSITY DATE", "PERMITTED TO INTERRUPT STUDIES", "LEFT UNIVERSITY HEALTH REASONS" }));
		criteria.setProjection(Projections.property("id"));

		// Returns the matching record's id, or null when no such record exists; uniqueResult
		// throws if more than one record matches.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public NameValueModel findCompletionDetails(Long studentId, Long batchId) {
		Criteria criteria = getCriteria(ProgramCompletionDetails.class);
		criteria.createAlias("personId", "personId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programId", "programId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classificationId", "classificationId", JoinType.LEFT_OUTER_JOIN);

		if ( batchId != null) {
			// batchId.id is read straight off the association, so no alias is needed for batch.
			criteria.add(Restrictions.eq("batchId.id", batchId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("personId.id", studentId));
		}

		// The values are NameValueModel properties: graduation date goes to date, classification
		// to value and award given date to tillDate.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("dateOfGraduation", "date");
		projections.put("classificationId.value", "value");
		projections.put("awardGivenDate", "tillDate");
		projections.put("id", "id");
		// Limiting to one row keeps uniqueResult from throwing when several records match; with no
		// ordering, which row comes back is not fixed.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public List<WSCreateCertificateViaPrivysealModel> getNewCreateCertificateViaPrivySeal(Date lastActivity) {
		// A native CALL runs the stored procedure, and addEntity maps each row it returns onto the
		// create model entity.
		String hql = "CALL `createCertificateViaPrivysealToBePushed`;";
		Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCreateCertificateViaPrivysealModel.class);
		return query.list();
	}

	@Override
	public List<WSUpdateCertificateViaPrivysealModel> getNewUpdateCertificateViaPrivySeal(Date lastActivity) {
		// The named parameter passes the last job run time to the procedure, and its rows are
		// mapped onto the update model entity.
		String hql = "CALL `updateCertificateViaPrivysealToBePushed`(:jobLastRunTimestamp);";
		Query query = getCrntSession().createSQLQuery(hql).addEntity(WSUpdateCertificateViaPrivysealModel.class);
		query.setParameter("jobLastRunTimestamp", lastActivity);
		return query.list();
	}
}
