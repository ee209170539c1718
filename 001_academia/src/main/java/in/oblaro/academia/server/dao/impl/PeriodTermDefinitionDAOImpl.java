/*
 * Data access for period term definitions, built on Hibernate Criteria queries over the entity's
 * period association. Every method starts a fresh criteria from the shared base class and
 * restricts it by term, period or program id. Some methods return whole entities. The sequence and
 * date-validation queries project selected columns, under aliases, for the terms of one period.
 * Those columns include the neighbouring terms found by comparing the sequence number with a given
 * value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PeriodTermDefinitionDAO;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("periodTermDefinitionDAO")
public class PeriodTermDefinitionDAOImpl extends GenericDAOImpl<PeriodTermDefinition, Long> implements PeriodTermDefinitionDAO {
	public PeriodTermDefinitionDAOImpl() {
		super(PeriodTermDefinition.class);
	}
	
	@Override
	public List<PeriodTermDefinition> gridData(Long periodId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(PeriodTermDefinition.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public PeriodTermDefinition findById(Long id) {
		Criteria criteria = getCriteria(PeriodTermDefinition.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (PeriodTermDefinition) criteria.uniqueResult();
	}

	@Override
	public List<Map> getPeriodTermSequence(Long periodId) {
		Criteria criteria = getCriteria(PeriodTermDefinition.class);
		criteria.createAlias("period", "period", JoinType.RIGHT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		Map<String,String> projections = DAOUtil.getProjectionInstance();	
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("endDate"), "endDate");
		proList.add(Projections.property("sequence"),"sequence");
		proList.add(Projections.property("period.programPeriodStart"),"programPeriodStart");
		proList.add(Projections.property("period.programPeriodEnd"),"programPeriodEnd");
		criteria.addOrder(Order.desc("sequence"));
		criteria.setMaxResults(1);
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getDateValidation(Long periodId, Integer currentSequence) {
		List<Map> mapList = new ArrayList<Map>();
		// 0: current term, 1: closest previous term, 2: closest next term
		for (int i = 0; i <= 2; i++) {
			if (i == 0) {
				// All terms of the period whose sequence equals currentSequence, with their ids,
				// dates, names and the period's bounds. There can be zero, one or several entries.
				Criteria criteria = getCriteria(PeriodTermDefinition.class);
				criteria.createAlias("period", "period", JoinType.RIGHT_OUTER_JOIN);			
				Map<String, String> projections = DAOUtil.getProjectionInstance();
				ProjectionList proList = Projections.projectionList();
				
				proList.add(Projections.property("id"),"id");
				proList.add(Projections.property("endDate"),"endDate");
				proList.add(Projections.property("startDate"),"startDate");
				proList.add(Projections.property("sequence"),"sequence");
				proList.add(Projections.property("programTerm"),"programTerm");
				proList.add(Projections.property("printName"),"printName");
				proList.add(Projections.property("period.id"),"periodId");
				proList.add(Projections.property("period.programPeriodStart"),"programPeriodStart");
				proList.add(Projections.property("period.programPeriodEnd"),"programPeriodEnd");
				
				criteria.add(Restrictions.eq("period.id", periodId));
				criteria.add(Restrictions.eq("sequence", currentSequence));
				DAOUtil.createProjection(criteria, projections, proList);
				mapList.addAll(criteria.list());
				continue;
			}
			if (i == 1) {
				// Closest earlier term: sequence below currentSequence, sorted descending, first
				// row only. For sequences 1, 2, 3 and 5 with currentSequence 3, this picks 2.
				Criteria criteria = getCriteria(PeriodTermDefinition.class);
				criteria.createAlias("period", "period", JoinType.RIGHT_OUTER_JOIN);
				
				Map<String, String> projections = DAOUtil.getProjectionInstance();
				ProjectionList proList = Projections.projectionList();
				proList.add(Projections.property("endDate"),"previousEndDate");
				proList.add(Projections.property("startDate"),"previousStartDate");
				criteria.addOrder(Order.desc("sequence"));
				criteria.setMaxResults(1);
				
				criteria.add(Restrictions.eq("period.id",periodId));
				criteria.add(Restrictions.lt("sequence", currentSequence));
				DAOUtil.createProjection(criteria, projections, proList);
				mapList.addAll(criteria.list());
				continue;
			}
			if (i == 2) {
				// Closest later term: sequence above currentSequence, sorted ascending, first row
				// only. For sequences 1, 2, 3 and 5 with currentSequence 3, this picks 5. With
				// currentSequence 5 it adds nothing.
				Criteria criteria = getCriteria(PeriodTermDefinition.class);
				criteria.createAlias("period", "period", JoinType.RIGHT_OUTER_JOIN);
				
				Map<String, String> projections = DAOUtil.getProjectionInstance();
				ProjectionList proList = Projections.projectionList();
				proList.add(Projections.property("startDate"), "nextTermStartDate");
				proList.add(Projections.property("endDate"), "nextTermEndDate");
				criteria.addOrder(Order.asc("sequence"));
				criteria.setMaxResults(1);
				
				criteria.add(Restrictions.eq("period.id",periodId));
				criteria.add(Restrictions.gt("sequence", currentSequence));
				DAOUtil.createProjection(criteria, projections, proList);
				mapList.addAll(criteria.list());
			}
		}
		return mapList;
		
	}

	@Override
	public List<PeriodTermDefinition> findByProgramId(Long programId) {
		Criteria criteria = getCriteria(PeriodTermDefinition.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public PeriodTermDefinition findByPeriodId(Long periodId) {
		Criteria criteria = getCriteria(PeriodTermDefinition.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.setMaxResults(1);
		return (PeriodTermDefinition) criteria.uniqueResult();
	}

}
