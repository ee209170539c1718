/*
 * Reads the GradesGroup rows that belong to one group, keeping only those whose grade has the
 * given type. It does this with a single Hibernate Criteria query built on the generic DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GradesGroupDAO;
import in.oblaro.academia.server.entity.GradesGroup;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Service;

@Service("gradesGroupDAO")
public class GradesGroupDAOImpl extends GenericDAOImpl<GradesGroup, Long> implements GradesGroupDAO {

	public GradesGroupDAOImpl() {
		super(GradesGroup.class);
	}

	@Override
	public List<GradesGroup> findAllByGroupId(Long groupId, String gradeType) {
		Criteria criteria = getCriteria(GradesGroup.class);
		// This is a left outer join, but the gradeType condition below still drops rows that have
		// no grade, because a null column never equals the given value.
		criteria.createAlias("grade", "grade", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("gradeGroup.id", groupId));
		criteria.add(Restrictions.eq("grade.gradeType", gradeType));
		return criteria.list();
	}


}
