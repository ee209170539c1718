/*
 * Lists the role links of one CourseCESM, joining each link to its CourseCESM and its role.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseCESMRolesDAO;
import in.oblaro.academia.server.entity.CourseCESMRoles;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("courseCESMRolesDAODAO")
public class CourseCESMRolesDAOImpl extends GenericDAOImpl<CourseCESMRoles, Long> implements CourseCESMRolesDAO {

	public CourseCESMRolesDAOImpl() {
		super(CourseCESMRoles.class);
	}

	@Override
	public List<CourseCESMRoles> findByCourseCesmId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("courseCESM", "courseCESM");
		criteria.createCriteria("courseCESMRole", "courseCESMRole");
		// A null or 0 id returns an empty list without querying, so this method never lists every
		// link. The inner joins also drop links missing either side.
		if (id != null && id != 0) 
		{
			criteria.add(Restrictions.eq("courseCESM.id", id));
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}
}
