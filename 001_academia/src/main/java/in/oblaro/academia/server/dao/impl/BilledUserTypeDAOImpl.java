/*
 * Looks up billed user types, each pairing a raise bill type with a billed user type string. Every
 * method takes the raise bill type as an enum constant name and converts it with
 * RaiseBillType.valueOf, so a name that matches no constant throws IllegalArgumentException. A
 * null argument just drops its filter. Results come back as lists, as one entity or as an id
 * alone.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.BilledUserTypeDAO;
import in.oblaro.academia.server.entity.BilledUserType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("billedUserTypeDao")
public class BilledUserTypeDAOImpl extends GenericDAOImpl<BilledUserType, Long> implements BilledUserTypeDAO {

	public BilledUserTypeDAOImpl() {
		super(BilledUserType.class);
	}

	@Override
	public List<BilledUserType> findByBillType(String raiseBillType) {
		Criteria criteria = getCriteria(BilledUserType.class);
		if(null != raiseBillType) {
			criteria.add(Restrictions.eq("raiseBillType", RaiseBillType.valueOf(raiseBillType)));
		}
		return criteria.list();
	}

	/**
	 * With a raise bill type, the filtered rows are returned as they are. Without one, rows are
	 * collapsed so each distinct billedUserType string appears once.
	 */
	@Override
	public List<BilledUserType> findAllBilledUserType(String raiseBillType) {
		Criteria criteria = getCriteria(BilledUserType.class);
		List<BilledUserType> billedUserTypes = new ArrayList<>();
		if(null != raiseBillType) {
			criteria.add(Restrictions.eq("raiseBillType", RaiseBillType.valueOf(raiseBillType)));
			return executeCriteria(criteria);
		}
		List<BilledUserType> billedUserTypesFromDB = executeCriteria(criteria);

		// keep one entry per distinct billed user type, sorted by it
		Set<BilledUserType> set = billedUserTypesFromDB.stream().collect(Collectors
				.toCollection(() -> new TreeSet<>(Comparator.comparing(BilledUserType::getBilledUserType))));

		// Only the first row seen for each billedUserType survives, since TreeSet discards
		// elements its comparator finds equal. Values B, A, B give [A, B], keeping the first B. A
		// null billedUserType would make the comparator throw.
		billedUserTypes.addAll(set);

		return billedUserTypes;
	}

	@Override
	public List<BilledUserType> findBilledUserTypeByRaiseBilType(String billTypeFromFS, String receiptForFromFS) {
		Criteria criteria = getCriteria(BilledUserType.class);
		if(null != billTypeFromFS) {
			criteria.add(Restrictions.eq("raiseBillType", RaiseBillType.valueOf(billTypeFromFS)));
		}
		
		if(null != receiptForFromFS) {
			criteria.add(Restrictions.eq("billedUserType", receiptForFromFS));
		}
		return executeCriteria(criteria);
	}


	/**
	 * uniqueResult returns null when nothing matches and throws if the filters match more than one
	 * row, which can happen when either argument is null.
	 */
	@Override
	public BilledUserType findByRaiseBilTypeAndUserType(String raiseBillType, String userType) {
		Criteria criteria = getCriteria(BilledUserType.class);
		if(null != raiseBillType) {
			criteria.add(Restrictions.eq("raiseBillType", RaiseBillType.valueOf(raiseBillType)));
		}
		
		if(null != userType) {
			criteria.add(Restrictions.eq("billedUserType", userType));
		}
		return (BilledUserType) criteria.uniqueResult();
	}

	/**
	 * Projects only the id and caps the result at one row, so uniqueResult gives the first
	 * matching id, or null when none match, instead of throwing on several.
	 */
	@Override
	public Long findIdByRaiseBilTypeAndUserType(String raiseBillType, String userType) {
		Criteria criteria = getCriteria(BilledUserType.class);
		if(null != raiseBillType) {
			criteria.add(Restrictions.eq("raiseBillType", RaiseBillType.valueOf(raiseBillType)));
		}
		
		if(null != userType) {
			criteria.add(Restrictions.eq("billedUserType", userType));
		}
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1); 
		return (Long) criteria.uniqueResult();
	}

}
