/*
 * Returns the sub-menu configurations that belong to one parent menu, selected by the parent's id
 * with a Hibernate Criteria query on the generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPortalSubMenuConfigurationDAO;
import in.oblaro.academia.server.entity.StudentPortalSubMenuConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPortalSubMenuConfigurationDAO")
public class StudentPortalSubMenuConfigurationDAOImpl
        extends GenericDAOImpl<StudentPortalSubMenuConfiguration, Long>
        implements StudentPortalSubMenuConfigurationDAO {

    public StudentPortalSubMenuConfigurationDAOImpl() {
        super(StudentPortalSubMenuConfiguration.class);
    }

    @Override
    public List<StudentPortalSubMenuConfiguration> findStudentPortalSubMenuConfigurationByMenuId(Long studentPortalMenuConfigurationId) {
        Criteria criteria = getCriteria(StudentPortalSubMenuConfiguration.class);
        // The inner join lets the restriction below reach the parent's id through the alias;
        // sub-menus without a parent can never match.
        criteria.createAlias("studentPortalMenuConfigurationId", "studentPortalMenuConfigurationId", JoinType.INNER_JOIN);
        if (studentPortalMenuConfigurationId != null) {
            criteria.add(Restrictions.eq("studentPortalMenuConfigurationId.id", studentPortalMenuConfigurationId));
        } else {
            // A null menu id returns a new empty list without running the query; otherwise the
            // query would have no restriction and return every sub-menu.
            return new ArrayList<StudentPortalSubMenuConfiguration>();
        }

        return executeCriteria(criteria);
    }

}
