/*
 * Reads the checklist entries of a program selection process, filtered by process and by the
 * ApplicableAt value. It gives a lookup by id, a paged list and a matching row count, and the list
 * and count use the same two equality filters so together they can drive a paged view.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramSelectionProcesChecklistDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesChecklist;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programSelectionProcesChecklistDAO")
public class ProgramSelectionProcessChecklistDAOImpl extends
		GenericDAOImpl<ProgramSelectionProcesChecklist, Long> implements ProgramSelectionProcesChecklistDAO {

	public ProgramSelectionProcessChecklistDAOImpl() {
		super(ProgramSelectionProcesChecklist.class);
	}

	@Override
	public ProgramSelectionProcesChecklist findById(Long id) {
		Criteria criteria = getCriteria(ProgramSelectionProcesChecklist.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionProcesChecklist) criteria.uniqueResult();
	}

	/**
	 * Both the process id and applicableAt must match. DISTINCT_ROOT_ENTITY then removes repeated
	 * entries in memory after the page is read.
	 */
	@Override
	public List<ProgramSelectionProcesChecklist> findByCriteria(DataListCriteria dataListCriteria,
			Long programSelectionProcessId, ApplicableAt applicableAt) {
		Criteria criteria = getCriteria(ProgramSelectionProcesChecklist.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId)).add(Restrictions.eq("applicableAt", applicableAt));
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Uses the same two filters as findByCriteria but no pagination, so it gives the total across
	 * all pages.
	 */
	@Override
	public Long findTotalProgramSelectionProcesChecklistCount(Long programSelectionProcessId, ApplicableAt applicableAt) {
		Criteria criteria = getCriteria(ProgramSelectionProcesChecklist.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId)).add(Restrictions.eq("applicableAt", applicableAt));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

}
