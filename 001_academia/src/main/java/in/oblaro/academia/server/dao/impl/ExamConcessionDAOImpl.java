/*
 * Reads exam concessions for the admin grid, the edit form, lookups and duplicate checks. It also
 * reads the concessions reachable from a student's admission or from concession service-request
 * details. Each query method builds a Hibernate Criteria, adds alias joins, and adds a restriction
 * only for each non-null argument, so a null argument widens the result rather than matching null.
 * It then fills a DAOUtil projection map and passes it with a ProjectionList to DAOUtil. The map's
 * keys are query property paths and its values are property names on the result bean, so rows come
 * back as WSExamConcession or NameValueModel beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.server.dao.ExamConcessionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;
import in.oblaro.academia.server.entity.ExamConcession;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO for ExamConcession entity
 */
@Repository("examConcessionDAO")
public class ExamConcessionDAOImpl extends GenericDAOImpl<ExamConcession, Long> implements ExamConcessionDAO {

	public ExamConcessionDAOImpl() {

		super(ExamConcession.class);
	}

	/**
	 * Returns one grid row per concession; grouping on id makes mappedProgramCount the number of
	 * distinct batch-mapping ids joined to it. The joins are left outer, so a concession with no
	 * mapping still appears with a count of 0. Once a program, batch or location filter is set,
	 * its WHERE condition drops rows where that alias is null, so only matching mappings are
	 * counted. Example: a concession mapped to batches A, B and C, filtered to batch B, shows a
	 * count of 1. Pagination is applied only when dataListCriteria is given.
	 */
	@Override
	public List<WSExamConcession> gridData(DataListCriteria dataListCriteria, Long examConcessionId,
			ExamCancellationStatusEnum status, Long programId, Long batchId, Long facultyId, Long academyLocationId) {

		Criteria criteria = getCriteria(ExamConcession.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("examConcessionBatchMapping", "examConcessionBatchMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionBatchMapping.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionBatchMapping.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (examConcessionId != null) {
			criteria.add(Restrictions.eq("id", examConcessionId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		projections.put("id", "id");
		projections.put("examConcessionCode", "examConcessionCode");
		projections.put("examConcessionName", "examConcessionName");
		projections.put("status", "status");
		projections.put("dependentFieldRequired", "dependentFieldRequired");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.countDistinct("examConcessionBatchMapping.id"), "mappedProgramCount");
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamConcession.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one concession's header fields for editing. Grouping on id folds the rows that the
	 * joins multiply into a single row, so uniqueResult returns one bean, or null when nothing
	 * matches. With a null id and more than one concession, uniqueResult throws Hibernate's
	 * NonUniqueResultException.
	 */
	@Override
	public WSExamConcession editExamConcession(Long examConcessionId, Long facultyId, Long academyLocationId) {

		Criteria criteria = getCriteria(ExamConcession.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("examConcessionBatchMapping", "examConcessionBatchMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionBatchMapping.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionBatchMapping.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (examConcessionId != null) {
			criteria.add(Restrictions.eq("id", examConcessionId));
		}
		projections.put("id", "id");
		projections.put("examConcessionCode", "examConcessionCode");
		projections.put("examConcessionName", "examConcessionName");
		projections.put("dependentFieldRequired", "dependentFieldRequired");
		projections.put("status", "status");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamConcession.class);
		return (WSExamConcession) criteria.uniqueResult();
	}

	/**
	 * Returns id, code and value triples with no joins. A non-blank name matches
	 * case-insensitively anywhere in either the code or the name; for example "med" hits code
	 * "MED01" or name "Medical Leave". A null or blank name together with a null id returns every
	 * concession.
	 */
	@Override
	public List<NameValueModel> findAllExamConcession(String name, Long id) {

		Criteria criteria = getCriteria(ExamConcession.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		if (name != null && StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("examConcessionCode", name, MatchMode.ANYWHERE))
					.add((Restrictions.ilike("examConcessionName", name, MatchMode.ANYWHERE)));
			criteria.add(nameDisjunction);
		}
		projections.put("id", "id");
		projections.put("examConcessionCode", "code");
		projections.put("examConcessionName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the full entity. createAlias without a join type is an inner join, so a concession
	 * lacking either a batch mapping or a dependent field yields null. The joins give one row per
	 * mapping-and-field pair, and setMaxResults(1) keeps uniqueResult from failing on those
	 * repeats.
	 */
	@Override
	public ExamConcession findExamConcessionById(Long id) {

		Criteria criteria = getCriteria(ExamConcession.class);
		criteria.createAlias("examConcessionBatchMapping", "examConcessionBatchMapping");
		criteria.createAlias("examConcessionDependentField", "examConcessionDependentField");
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		criteria.setMaxResults(1);
		return (ExamConcession) criteria.uniqueResult();
	}

	/**
	 * True when some concession has this code and this name together; a null or empty string drops
	 * that part of the match. A non-null id excludes that record, so re-checking a concession
	 * against its own saved values returns false. With both strings empty and a null id, the
	 * result is true whenever any concession exists.
	 */
	@Override
	public Boolean findByExamCancellationName(String examConcessionCode, String examConcessionName, Long id) {

		Criteria criteria = getCriteria(ExamConcession.class);
		if (examConcessionCode != null && !examConcessionCode.isEmpty()) {
			criteria.add(Restrictions.eq("examConcessionCode", examConcessionCode));
		}
		if (examConcessionName != null && !examConcessionName.isEmpty()) {
			criteria.add(Restrictions.eq("examConcessionName", examConcessionName));
		}
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return !(executeCriteria(criteria).isEmpty());
	}

	/**
	 * Starts from Admission and walks to its academy location, that location's batch mappings, and
	 * each mapping's concession.
	 */
	@Override
	public List<WSExamConcession> findAllMappedConcession(Long studentId, Long academyLocationId) {

		Criteria criteria = getCriteria(Admission.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// join only the mappings that belong to the admission's batch
		criteria.createAlias("academyLocation.examConcessionBatchMappings", "examConcessionBatchMappings",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty("this.batch.id", "examConcessionBatchMappings.batch.id") }));
		// Because the batch match sits in the join's ON clause and not in WHERE, an admission with
		// no matching mapping still returns a row with null concession fields. Nothing is grouped,
		// so a concession repeats once per matching admission and mapping.
		criteria.createAlias("examConcessionBatchMappings.examConcession", "examConcession",
				JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("this.student.id", studentId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		projections.put("examConcession.id", "id");
		projections.put("examConcession.examConcessionCode", "examConcessionCode");
		projections.put("examConcession.examConcessionName", "examConcessionName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamConcession.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists concessions used by concession service-request details, with each detail's id and
	 * fieldName as secondId and secondValue. The inner joins drop details that lack a dependent
	 * field or a concession. Rows are grouped by concession id and fieldName.
	 */
	@Override
	public List<NameValueModel> findAllConcessionTypeByCategory(String category) {

		Criteria criteria = getCriteria(ConcessionDependentServiceRequestDetail.class);
		criteria.createAlias("examConcessionDependentField", "examConcessionDependentField");
		criteria.createAlias("examConcessionDependentField.examConcession", "examConcession");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examConcession.id", "id");
		projections.put("examConcession.examConcessionCode", "code");
		projections.put("examConcession.examConcessionName", "value");
		projections.put("id", "secondId");
		projections.put("fieldName", "secondValue");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("examConcession.id"));
		proList.add(Projections.groupProperty("fieldName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
