/*
 * Looks up the roles linked to an academic topic, inner-joining each row's topic and role. When
 * the topic id is null or zero, it returns an empty list without running a query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademicTopicRoleDAO;
import in.oblaro.academia.server.entity.AcademicTopicRole;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "academicTopicRole")
public class AcademicTopicRoleDAOImpl extends GenericDAOImpl<AcademicTopicRole, Long>
		implements AcademicTopicRoleDAO {
	
	public AcademicTopicRoleDAOImpl() {
		super(AcademicTopicRole.class);
	}

	@Override
	public List<AcademicTopicRole> findByAcademicTopicId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("academicTopics", "academicTopics");
		criteria.createCriteria("role", "role");
		// Zero is treated like null, so a topic id of 0 never reaches the database.
		if(id != null && id!= 0) {
			criteria.add(Restrictions.eq("academicTopics.id", id));
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}
	
}
