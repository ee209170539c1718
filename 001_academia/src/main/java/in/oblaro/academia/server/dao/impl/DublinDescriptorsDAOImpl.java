/*
 * Loads active DublinDescriptors, optionally narrowed to the program phase of one Program. The
 * programPhase alias is an inner join, so descriptors without a program phase are never returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.DublinDescriptorsActiveInactiveEnum;
import in.oblaro.academia.server.dao.DublinDescriptorsDAO;
import in.oblaro.academia.server.entity.DublinDescriptors;
import in.oblaro.academia.server.entity.Program;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.stereotype.Repository;

@Repository("dublinDescriptorsDAO")
public class DublinDescriptorsDAOImpl extends GenericDAOImpl<DublinDescriptors, Long> implements DublinDescriptorsDAO {

	public DublinDescriptorsDAOImpl() {
		super(DublinDescriptors.class);
	}

	@Override
	public List<DublinDescriptors> findAllDublinDescriptors(Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programPhase", "programPhase");
		if (programId != null) {
			// The subquery selects the programPhase of the program with this id, and the outer
			// query keeps descriptors whose programPhase equals it; an unknown id yields no rows.
			DetachedCriteria subQuery = DetachedCriteria.forClass(Program.class).add(Restrictions.eq("id", programId))
					.setProjection(Projections.property("programPhase"));
			criteria.add(Subqueries.propertyEq("programPhase", subQuery));
		}

		criteria.add(
				Restrictions.eq("dublinDescriptorsActiveInactiveEnum", DublinDescriptorsActiveInactiveEnum.ACTIVE));
		return criteria.list();
	}

}
