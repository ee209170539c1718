/*
 * Queries resource types by group, code or type name through Criteria, sorting every list result
 * by typeName ascending.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.server.dao.ResourceTypeDAO;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("resourceTypeDAO")
public class ResourceTypeDAOImpl extends GenericDAOImpl<ResourceTypes, Long> implements ResourceTypeDAO {

	public ResourceTypeDAOImpl() {
		super(ResourceTypes.class);
	}

	/**
	 * A null group removes the filter and returns every type.
	 */
	@Override
	public List<ResourceTypes> findByResourceGroup(ResourceGroup resourceGroup) {
		Criteria criteria = getCriteria();
		if(resourceGroup!= null) {
			criteria.add(Restrictions.eq("resourceGroup", resourceGroup));
		}

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("typeName"));
		return executeCriteria(criteria);
	}

	/**
	 * uniqueResult returns null when no type has the code and throws if several do.
	 */
	@Override
	public ResourceTypes findByCode(String code) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", code));
		return (ResourceTypes)criteria.uniqueResult();
	}

	/**
	 * Returns only the FACILITY group's types.
	 */
	@Override
	public List<ResourceTypes> findAllByFacility() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		criteria.addOrder(Order.asc("typeName"));
		return executeCriteria(criteria);
	}

	/**
	 * Each filter applies only when non-null. With both null every type matches, so uniqueResult
	 * succeeds only when at most one type exists.
	 */
	@Override
	public ResourceTypes findResourceType(String resourceTypeFS, ResourceGroup resourceGroup) {
		Criteria criteria = getCriteria();
		if(resourceGroup!= null) {
			criteria.add(Restrictions.eq("resourceGroup", resourceGroup));
		}
		if(resourceTypeFS!= null) {
			criteria.add(Restrictions.eq("typeName" , resourceTypeFS));
		}
		return (ResourceTypes)criteria.uniqueResult();
	}
	/**
	 * The HOSTEL group filter always applies and typeName is added only when given, so null
	 * returns every hostel type.
	 */
	@Override
	public List<ResourceTypes> findResourceTypeByType(String resourceType) {
		Criteria criteria = getCriteria();
		if(resourceType != null) {
			criteria.add(Restrictions.eq("typeName", resourceType));
		}
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.addOrder(Order.asc("typeName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<ResourceTypes> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("typeName"));
		return executeCriteria(criteria);
	}
}
