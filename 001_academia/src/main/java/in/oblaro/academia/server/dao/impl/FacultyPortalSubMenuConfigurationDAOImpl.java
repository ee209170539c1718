/*
 * Loads the sub-menu configurations that belong to one faculty portal menu configuration, joining
 * each sub-menu to its parent menu.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyPortalSubMenuConfigurationDAO;
import in.oblaro.academia.server.entity.FacultyPortalSubMenuConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("facultyPortalSubMenuConfigurationDAO")
public class FacultyPortalSubMenuConfigurationDAOImpl extends GenericDAOImpl<FacultyPortalSubMenuConfiguration, Long> implements FacultyPortalSubMenuConfigurationDAO {

	public FacultyPortalSubMenuConfigurationDAOImpl() {
		super(FacultyPortalSubMenuConfiguration.class);
	}

	/**
	 * The parent link is the property facultyPortalMenuConfigurationId, aliased as
	 * facultyPortalMenuConfiguration, and the filter compares that alias's id. A null argument
	 * adds no filter and returns every sub-menu. The result transformer is set before the
	 * restriction, which does not change the query.
	 */
	@Override
	public List<FacultyPortalSubMenuConfiguration> findByMenuConfigId(Long facultyPortalMenuConfigurationId) {
		Criteria criteria = getCriteria(FacultyPortalSubMenuConfiguration.class);
		criteria.createAlias("facultyPortalMenuConfigurationId", "facultyPortalMenuConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (facultyPortalMenuConfigurationId != null) {
			criteria.add(Restrictions.eq("facultyPortalMenuConfiguration.id", facultyPortalMenuConfigurationId));
		}
		return executeCriteria(criteria);
	}

}
