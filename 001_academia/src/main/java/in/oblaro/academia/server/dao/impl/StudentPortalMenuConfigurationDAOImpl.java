/*
 * Loads the student portal menu configurations together with their sub-menu configurations through
 * one Hibernate Criteria query, built on the generic DAO for this entity with a Long key.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPortalMenuConfigurationDAO;
import in.oblaro.academia.server.entity.StudentPortalMenuConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPortalMenuConfigurationDAO")
public class StudentPortalMenuConfigurationDAOImpl extends GenericDAOImpl<StudentPortalMenuConfiguration, Long>
		implements StudentPortalMenuConfigurationDAO {

	public StudentPortalMenuConfigurationDAOImpl() {
		super(StudentPortalMenuConfiguration.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.dao.
	 * StudentPortalMenuConfigurationDAO#findStudentPortalMenuConfiguration()
	 */
	@Override
	public List<StudentPortalMenuConfiguration> findStudentPortalMenuConfiguration() {
		Criteria criteria = getCriteria(StudentPortalMenuConfiguration.class);
		// A left outer join keeps menus that have no sub-menus; an inner join would drop them from
		// the result.
		criteria.createAlias("studentPortalSubMenuConfiguration", "studentPortalSubMenuConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// The join yields one SQL row per sub-menu, so without this transformer a menu with three
		// sub-menus would appear three times in the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
