/*
 * Reads DeficitCredit records through Hibernate criteria. The grades group, its grade group, the
 * course and the grade are joined as left outer joins, so records missing any of them are still
 * returned. The methods list a page of records, load one by id, count all rows, and load a
 * GradesGroup by its id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DeficitCreditDAO;
import in.oblaro.academia.server.entity.DeficitCredit;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("deficitCreditDAO")
public class DeficitCreditDAOImpl extends GenericDAOImpl<DeficitCredit, Long> implements DeficitCreditDAO {

	public DeficitCreditDAOImpl() {
		super(DeficitCredit.class);
	}


	@Override
	public List<DeficitCredit> findDeficitCredit(String searchText, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DeficitCredit.class);
		criteria.createAlias("gradesGroup", "gradesGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gradesGroup.gradeGroup", "gradeGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("grade", "grade", JoinType.LEFT_OUTER_JOIN);
		// DAOUtil applies the paging from dataListCriteria after the aliases are in place.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return (criteria.list());
	}

	@Override
	public DeficitCredit findById(Long id) {
		Criteria criteria = getCriteria(DeficitCredit.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("gradesGroup", "gradesGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gradesGroup.gradeGroup", "gradeGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("grade", "grade", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult returns null when no record has this id and throws if more than one row
		// comes back.
		return (DeficitCredit) criteria.uniqueResult();
	}

	@Override
	public Long findTotalDeficitCreditCount(String searchText) {
		Criteria criteria = getCriteria(DeficitCredit.class);
		// Counts every DeficitCredit row with no condition. The count arrives as a Number, is
		// narrowed to int, then boxed as Long.
		Integer totalRecord = ((Number)criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public List<GradesGroup> findByGradesGroupId(long gradesGroupId) {
		// Queries GradesGroup rather than DeficitCredit, with its grade group and grade
		// outer-joined.
		Criteria criteria = getCriteria(GradesGroup.class);		
		criteria.add(Restrictions.eq("id", gradesGroupId));
		criteria.createAlias("gradeGroup", "gradeGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("grade", "grade", JoinType.LEFT_OUTER_JOIN);
		
		return criteria.list();
	}

}
