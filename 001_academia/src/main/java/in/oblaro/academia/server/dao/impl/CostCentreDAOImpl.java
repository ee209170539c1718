/*
 * Reads CostCentre rows through Hibernate Criteria queries. Each method builds a fresh criteria
 * from the inherited getCriteria helper and adds its joins and filters. It then either returns
 * mapped entities or hands DAOUtil a projection map so that rows come back as web-service beans.
 * Filtering mostly turns on the controlAccount link and the isControlAccount flag, which split
 * cost centres into control accounts and ordinary ones. Lookups by value cap the result at one
 * row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.server.dao.CostCentreDAO;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("costCentreDAO")
public class CostCentreDAOImpl extends GenericDAOImpl<CostCentre, Long> implements CostCentreDAO 
{
	public CostCentreDAOImpl() 
	{
		super(CostCentre.class);
	}

	@Override
	public List<CostCentre> findByIds(List<Long> ids) 
	{
		Criteria criteria = this.getCriteria(CostCentre.class);
		// Left outer joins keep cost centres that have no fee head or control account in the
		// result.
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	@Override
	public List<CostCentre> findAllCostCenter(Long controlAccountId) 
	{
		Criteria criteria = this.getCriteria(CostCentre.class);
		
		// A null id drops this filter, so every cost centre that is not a control account is
		// returned; controlAccount.id is the foreign key, so it needs no join alias.
		if(controlAccountId != null)
			criteria.add(Restrictions.eq("controlAccount.id", controlAccountId));
		
		criteria.add(Restrictions.eq("isControlAccount", false));
		
		return executeCriteria(criteria);
	}
	/**
	 * Filters like findAllCostCenter but keeps only rows flagged as control accounts, and returns
	 * id, value and code as WSCostCenter beans instead of entities.
	 */
	@Override
	public List<WSCostCenter> findAllIsAllControlAccountCostCenter(Long controlAccountId) 
	{
		Criteria criteria = this.getCriteria(CostCentre.class);
		
		if(controlAccountId != null)
			criteria.add(Restrictions.eq("controlAccount.id", controlAccountId));
		
		criteria.add(Restrictions.eq("isControlAccount", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("value", "value");
		projections.put("code", "code");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCostCenter.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<CostCentre> findAllCostCenterByControlAccount(Long controlAccountId) 
	{
		Criteria criteria = this.getCriteria(CostCentre.class);
		
		if(controlAccountId != null)
			criteria.add(Restrictions.eq("controlAccount.id", controlAccountId));
		
		// Applies the same filters as findAllCostCenter: an optional control-account match plus
		// isControlAccount false.
		criteria.add(Restrictions.eq("isControlAccount", false));
		
		return executeCriteria(criteria);
	}

	@Override
	public CostCentre findByValue(String costCentrevalue)
	{
		Criteria criteria = this.getCriteria(CostCentre.class);
		criteria.add(Restrictions.eq("value", costCentrevalue));
		
		// The projection map lists only id, unlike findFullCostCentreByValue, which returns the
		// mapped entity with no projection.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CostCentre.class);
		// The one-row cap makes uniqueResult return null when no value matches. When two cost
		// centres share a value, it returns the first row in unspecified order instead of
		// throwing.
		criteria.setMaxResults(1);
		
		return (CostCentre) criteria.uniqueResult();
	}

	@Override
	public CostCentre findFullCostCentreByValue(String costCentreValue) 
	{
		Criteria criteria = this.getCriteria(CostCentre.class);
		criteria.add(Restrictions.eq("value", costCentreValue));
		
		criteria.setMaxResults(1);
		
		return (CostCentre) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findAllCostCentre() 
	{
		Criteria criteria = this.getCriteria();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("value", "value");
		projections.put("code", "code");
		// Covers every cost centre, control accounts included, since no isControlAccount filter is
		// added.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		
		return criteria.list();
	}

	@Override
	public List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingCostCentreDetail(Long id) {
		Criteria criteria = this.getCriteria(CostCentre.class);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Map keys are entity paths and values are bean fields, so id lands in costCentreId. The
		// left join leaves feeHeadId null for a cost centre without a fee head.
		projections.put("id", "costCentreId");
		projections.put("feeHead.id", "feeHeadId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipAccountingCostCentrePoetDetails.class, proList);
		return executeCriteria(criteria);
	}

}
