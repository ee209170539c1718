/*
 * Lists the membership types offered by a committee by querying MemberShipDefination rather than
 * MembershipType. Each definition's type and membership dates are projected into NameValueModel
 * rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MembershipTypeDAO;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("membershiptypedao")
public class MembershipTypeDAOImpl extends GenericDAOImpl<MembershipType, Long> implements MembershipTypeDAO {

	public MembershipTypeDAOImpl() {
		super(MembershipType.class);
	}

	@Override
	public List<NameValueModel> findMembershipTypeIdsByCommitteeId(Long committeeId) {
		// Querying the definition entity yields one row per definition, so a type used by two
		// definitions appears twice. With a null committeeId, types from every committee are
		// included.
		Criteria criteria = this.getCriteria(MemberShipDefination.class);
		criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipType", "membershipType", JoinType.LEFT_OUTER_JOIN);

		if (committeeId != null) {
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The type's id, code and value fill the model's id, code and value, and the membership
		// start and end dates fill fromDate and tillDate.
		projections.put("membershipType.id", "id");
		projections.put("membershipType.code", "code");
		projections.put("membershipType.value", "value");
		projections.put("memberShipStartDate", "fromDate");
		projections.put("memberShipEndDate", "tillDate");

		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

}
