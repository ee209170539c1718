/*
 * Looks up Resource entities by type, code or name, and reads a resource's type as a small
 * id/code/value model, all through Criteria on the inherited helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceDAO;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceDAO")
public class ResourceDAOImpl extends GenericDAOImpl<Resource, Long> implements ResourceDAO {

	public ResourceDAOImpl() {
		super(Resource.class);
	}

	/**
	 * Left-joins the resource type and maps its id, code and typeName onto NameValueModel's id,
	 * code and value. Returns null when no resource has resourceId.
	 */
	@Override
	public NameValueModel findResourceTypeByResourceId(Long resourceId) {
		Criteria criteria = getCriteria(Resource.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("resourceType","resourceType", JoinType.LEFT_OUTER_JOIN);
		projections.put("resourceType.id","id");
		projections.put("resourceType.code", "code");
		projections.put("resourceType.typeName","value");
		criteria.add(Restrictions.eq("id",resourceId));
		DAOUtil.transformResultListToBeanClass(criteria, projections,  NameValueModel.class);
		return (NameValueModel)criteria.uniqueResult();
	}

	@Override
	public Resource findResourceByType(Long resourceTypeId, String parentResourceCodeFS) {
		Criteria criteria = getCriteria(Resource.class);
		if(resourceTypeId != null){
			criteria.add(Restrictions.eq("resourceType.id",resourceTypeId));
		}
		criteria.add(Restrictions.eq("code", parentResourceCodeFS));
		return (Resource)criteria.uniqueResult();
	}

	@Override
	public List<Resource> findResourceByResourceType(Long resourceTypeId) {
		Criteria criteria = getCriteria(Resource.class);
		criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
		return executeCriteria(criteria);
	}

	@Override
	public Resource findResourceByName(String resourceName) {
		Criteria criteria = getCriteria(Resource.class);
		if(resourceName != null){
			criteria.add(Restrictions.eq("name",resourceName));
		} else {
			return null;
		}
		return (Resource)criteria.uniqueResult();
	}
}
