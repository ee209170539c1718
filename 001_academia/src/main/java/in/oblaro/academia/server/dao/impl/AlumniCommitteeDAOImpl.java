/*
 * Builds Hibernate Criteria queries over alumni committees for a paged grid, its matching count, a
 * name lookup and a list of codes. The grid and count methods apply the same optional filters by
 * committee id, academy location, status and committee type, so a caller can pair them to show one
 * page and the total. Changing a filter in one without the other makes the total disagree with the
 * rows. The grid and name lookup map chosen properties to output bean fields through an alias map
 * given to DAOUtil, while the count and code list set their projection directly.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniCommitteeDAO;
import in.oblaro.academia.server.entity.AlumniCommittee;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <code>AlumniCommitteeDAOImpl</code> Data access layer for committee
 */
@Repository("alumniCommitteeDAO")
public class AlumniCommitteeDAOImpl extends GenericDAOImpl<AlumniCommittee, Long> implements AlumniCommitteeDAO {

	public AlumniCommitteeDAOImpl() {
		super(AlumniCommittee.class);
	}

	/**
	 * Fetches the committee grid rows by adding query restrictions and
	 * projections
	 */
	@Override
	public List<AlumniCommitteeModel> gridDataAlumniCommittee(DataListCriteria dataListCriteria, Long committeeId, Boolean isActive,
			Long committeeTypeId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Left outer joins keep committees that have no coordinator or no type; their projected
		// coordinator and type fields come back null instead of the committee being dropped.
		criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);

		// Keys are entity property paths and values are field names on AlumniCommitteeModel; the
		// dotted keys read through the aliases created above.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("committeeName", "committeeName");
		projections.put("committeeCode", "committeeCode");
		projections.put("committeeCoordinator.printName", "committeeCoordinatorName");
		projections.put("committeeCoordinator.id", "committeeCoordinatorId");
		projections.put("validFromDate", "validFromDate");
		projections.put("validTillDate", "validTillDate");
		projections.put("status", "status");
		projections.put("description", "description");
		projections.put("committeeType.value", "committeeTypeValue");

		if (committeeId != null) {
			criteria.add(Restrictions.eq("id", committeeId));
		}
		if (academyLocationId != null) {
			// Only the foreign-key id of academyLocation is compared, so no alias is needed for
			// it.
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (isActive != null) {
			criteria.add(Restrictions.eq("status", isActive));
		}
		// Restrictions added after the pagination step still apply, because the Criteria only runs
		// at executeCriteria.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (committeeTypeId != null) {
			criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));
		}

		criteria.addOrder(Order.desc("id"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AlumniCommitteeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the distinct committees matching the grid restrictions
	 */
	@Override
	public Long gridDataAlumniCommitteeCount(Long committeeId, Boolean isActive, Long committeeTypeId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);
		if (committeeId != null) {
			criteria.add(Restrictions.eq("id", committeeId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (isActive != null) {
			criteria.add(Restrictions.eq("status", isActive));
		}
		if (committeeTypeId != null) {
			criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));
		}
		// Counting distinct ids counts a committee once even when the joins repeat its row.
		criteria.setProjection(Projections.countDistinct("id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Overriding the query for fetching the name by adding query restrictions and
	 * projections
	 */
	@Override
	public List<WSNameValue> findAlumniCommitteeName(String name) {
		Criteria criteria = getCriteria();
		// A null or empty name adds no filter and returns every committee; otherwise
		// MatchMode.ANYWHERE matches the text at any position, so "nan" finds "Finance".
		if (name != null && !name.isEmpty()) {
			criteria.add(Restrictions.like("committeeName", name, MatchMode.ANYWHERE));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("committeeName", "value");
		projections.put("committeeCode", "code");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findAllCommitteeCode() {
		Criteria criteria = getCriteria();
		// Projecting the single committeeCode property makes each result row a plain String; no
		// filter or distinct is applied.
		criteria.setProjection(Projections.property("committeeCode"));
		return executeCriteria(criteria);
	}
}
