/*
 * Counts usage-log entries per feature within the child modules of a given module, returning one
 * WSSystemUsage per feature name. It first collects the ids of the modules whose parent is
 * moduleId, then limits the log query to those modules and groups the result by feature name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSSystemUsage;
import in.oblaro.academia.server.dao.UsersSystemUsageLogDAO;
import in.oblaro.academia.server.entity.SystemModule;
import in.oblaro.academia.server.entity.UsersSystemUsageLog;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

@Repository("usersSystemUsageLogDAO")
public class UsersSystemUsageLogDAOImpl extends GenericDAOImpl<UsersSystemUsageLog, Long> implements UsersSystemUsageLogDAO{
	
	public UsersSystemUsageLogDAOImpl() {
		super(UsersSystemUsageLog.class);
	}

	@Override
	public List<WSSystemUsage> findSystemUsageCount(Long moduleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("featurePrivilege.feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		
		// This separate query runs at once through list() and fetches the ids of modules whose
		// parent is moduleId. For a parent 5 with children 8 and 9, the list is [8, 9].
		Criteria detachedCriteria = getCriteria(SystemModule.class);
		detachedCriteria.add(Restrictions.eq("systemModule.id", moduleId));
		detachedCriteria.setProjection(Projections.id());
		List list = detachedCriteria.list();			
		// Placeholder id so the IN restriction is never empty
		if(list.size() == 0) {
			list.add(0l);
		}
		// The joins are left outer, but these filters require a parent equal to moduleId and a
		// module id in the list. Logs without a privilege, feature or module are therefore
		// excluded.
		criteria.add(Restrictions.eq("parentSystemModule.id", moduleId));
		criteria.add(Restrictions.isNotNull("parentSystemModule.id"));
		criteria.add(Restrictions.in("systemModule.id", list));

		// noOfUsers counts the non-null user.id values in each feature group, so repeated visits
		// by one user are each counted.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("feature.featureName").as("menuName"))
				.add(Projections.count("user.id").as("noOfUsers")))
		.setResultTransformer(new AliasToBeanResultTransformer(WSSystemUsage.class));
			return executeCriteria(criteria);
	}

}
