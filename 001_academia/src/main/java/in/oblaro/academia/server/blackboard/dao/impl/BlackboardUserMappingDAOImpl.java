/*
 * Reads user mappings through a Criteria join on the linked application user, and inactive users
 * through a native call to a stored procedure. The procedure's columns are copied by alias into
 * WSInActiveUsersToBeBB beans, so each alias must match a property name of that class.
 */
package in.oblaro.academia.server.blackboard.dao.impl;

import in.oblaro.academia.server.blackboard.dao.BlackboardUserMappingDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BlackBoardUserMapping;
import in.oblaro.academia.server.entity.WSInActiveUsersToBeBB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("blackBoardUserMappingDAO")
public class BlackboardUserMappingDAOImpl extends GenericDAOImpl<BlackBoardUserMapping, Long>
		implements BlackboardUserMappingDAO {

	public BlackboardUserMappingDAOImpl() {
		super(BlackBoardUserMapping.class);
	}

	@Override
	public List<BlackBoardUserMapping> findByUserId(List<Long> ids) {
		List<BlackBoardUserMapping> resultList = new ArrayList<>();
		Criteria criteria = getCriteria();
		// The alias joins the user so its id can be filtered; a null or empty id list skips the
		// query and returns an empty list.
		criteria.createAlias("academiaUser", "academiaUser");
		if (ids != null && !ids.isEmpty()) {
			criteria.add(Restrictions.in("academiaUser.id", ids));
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			resultList = executeCriteria(criteria);
		}
		return resultList;
	}

	@Override
	public List<WSInActiveUsersToBeBB> findInActiveUsers(Date lastupdate) {
		String hql = "CALL fatchInActiveUsersToBB(:lastupdate);";
		// The date is bound as a named parameter, not spliced into the call text.
		Query query = getCrntSession().createSQLQuery(hql).setParameter("lastupdate", lastupdate)
				.setResultTransformer(Transformers.aliasToBean(WSInActiveUsersToBeBB.class));
		return query.list();
	}

}
