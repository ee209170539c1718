/*
 * Loads faculty portal menu configurations together with their sub-menu configurations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyPortalMenuConfigurationDAO;
import in.oblaro.academia.server.entity.FacultyPortalMenuConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("facultyPortalMenuConfigurationDAO")
public class FacultyPortalMenuConfigurationDAOImpl extends GenericDAOImpl<FacultyPortalMenuConfiguration, Long> implements FacultyPortalMenuConfigurationDAO {

	public FacultyPortalMenuConfigurationDAOImpl() {
		super(FacultyPortalMenuConfiguration.class);
	}

	@Override
	public List<FacultyPortalMenuConfiguration> findAllMenus() {
		Criteria criteria = getCriteria(FacultyPortalMenuConfiguration.class);
		// The left join keeps menus that have no sub-menus. The join returns one row per sub-menu,
		// so DISTINCT_ROOT_ENTITY collapses these back to one entry per menu.
		criteria.createAlias("facultyPortalSubMenuConfiguration", "facultyPortalSubMenuConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
