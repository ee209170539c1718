/*
 * Looks up one payment-gateway configuration row for an academy location, with one query method
 * for each of seven entity types. Every method builds a Hibernate Criteria on its own entity,
 * left-joins the academyLocation association, adds only the filters whose arguments are present,
 * and caps the result at one row. The methods share no state and each call stands alone. GrayQuest
 * is the base entity type passed to GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GrayQuestDAO;
import in.oblaro.academia.server.entity.CcAvenuePayment;
import in.oblaro.academia.server.entity.DokuPayment;
import in.oblaro.academia.server.entity.GrayQuest;
import in.oblaro.academia.server.entity.IciciOrange;
import in.oblaro.academia.server.entity.IciciPayment;
import in.oblaro.academia.server.entity.MytmoneyPayment;
import in.oblaro.academia.server.entity.Paytm;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("grayQuestDAOImpl")
public class GrayQuestDAOImpl extends GenericDAOImpl<GrayQuest, Long> implements GrayQuestDAO {

	public GrayQuestDAOImpl() {
		super(GrayQuest.class);
	}

	/**
	 * A null id, or a null or empty currency code, drops that filter, so with both missing the
	 * query returns an arbitrary row of the table. The currency match uses ilike with no match
	 * mode, so it is case-insensitive and the argument is the whole pattern: "inr" matches "INR",
	 * and any % or _ in it acts as a wildcard. With setMaxResults(1), uniqueResult does not throw
	 * on several matches. Which of several matching rows comes back is unspecified, since there is
	 * no ordering, and null is returned when none match.
	 */
	@Override
	public GrayQuest findByAcademyLocationId(Long id, String currencyCode) {
		Criteria criteria = getCriteria(GrayQuest.class);
		// The alias gives the id filter a path to use. Once an id is given, rows without a
		// location cannot satisfy academyLocation.id = id.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(id!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", id));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		criteria.setMaxResults(1);
		return (GrayQuest) criteria.uniqueResult();
	}

	/**
	 * Same filters and single-row rule as findByAcademyLocationId, run against Paytm rows.
	 */
	@Override
	public Paytm findPaytmByAcademyLocationId(Long id, String currencyCode) {
		Criteria criteria = getCriteria(Paytm.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(id!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", id));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		criteria.setMaxResults(1);
		return (Paytm) criteria.uniqueResult();
	}

	/**
	 * Same lookup, run against IciciPayment rows.
	 */
	@Override
	public IciciPayment findIciciPaymentByAcademyLocationId(Long id, String currencyCode) {
		Criteria criteria = getCriteria(IciciPayment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(id!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", id));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		criteria.setMaxResults(1);
		return (IciciPayment) criteria.uniqueResult();
	}

	/**
	 * Same lookup, run against DokuPayment rows.
	 */
	@Override
	public DokuPayment findDokuPaymentByAcademyLocationId(Long id, String currencyCode) {
		Criteria criteria = getCriteria(DokuPayment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(id!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", id));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		criteria.setMaxResults(1);
		return (DokuPayment) criteria.uniqueResult();
	}

	/**
	 * Same lookup, run against MytmoneyPayment rows.
	 */
	@Override
	public MytmoneyPayment findMytmoneyPaymentByAcademyLocationId(Long id, String currencyCode) {
		Criteria criteria = getCriteria(MytmoneyPayment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(id!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", id));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		criteria.setMaxResults(1);
		return (MytmoneyPayment) criteria.uniqueResult();
	}

	/**
	 * Same lookup, run against CcAvenuePayment rows.
	 */
	@Override
	public CcAvenuePayment findCcAvenuePaymentByAcademyLocationId(Long id, String currencyCode) {
		Criteria criteria = getCriteria(CcAvenuePayment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(id!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", id));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currencyCode", currencyCode));
		}
		criteria.setMaxResults(1);
		return (CcAvenuePayment) criteria.uniqueResult();
	}

	/**
	 * Unlike the other lookups, the currency filter here is on the currency property rather than
	 * currencyCode, and a cost center id can narrow the match further. A null argument, or an
	 * empty currency, is skipped.
	 */
	@Override
	public IciciOrange findIciciOrangeByAcademyLocationId(Long id, String currencyCode, Long costCenterId) {
		Criteria criteria = getCriteria(IciciOrange.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The second left join lets costCenter.id be filtered. For example, (7, "INR", null)
		// matches a row of location 7 with currency INR in any case, under any cost center or
		// none.
		criteria.createAlias("costCenter", "costCenter", JoinType.LEFT_OUTER_JOIN);
		if(id!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", id));
		}
		if(currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currency", currencyCode));
		}
		if(costCenterId != null) {
			criteria.add(Restrictions.eq("costCenter.id", costCenterId));
		}
		criteria.setMaxResults(1);
		return (IciciOrange) criteria.uniqueResult();
	}


}
