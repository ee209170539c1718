/*
 * Reads accommodation provider rows with Hibernate Criteria queries built on the entity class
 * passed to the generic parent. Two of the queries project chosen columns, and aliasToBean copies
 * each aliased column into the bean property of the same name. The third query returns the mapped
 * entity itself. Each method builds a fresh Criteria, and no state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSAccommodationProvider;
import in.oblaro.academia.server.dao.AccommodationProviderDAO;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.model.AccommodationProviderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository ("accommodationProviderDAO")
public class AccommodationProviderDAOImpl extends GenericIDGenDAOImpl<AccommodationProvider, Long> implements AccommodationProviderDAO {

	AccommodationProviderDAOImpl() {
		super(AccommodationProvider.class);
	}
	
	@Override
	public List<AccommodationProviderModel> findAccommodationProviderUnaccredited() {
		// No restriction is added, so every provider row is returned. Each alias below must match
		// a property of AccommodationProviderModel, or aliasToBean cannot fill it in.
		Criteria criteria = getCriteria(AccommodationProvider.class);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "id");
		proList.add(Projections.property("accommodProviderName"), "accommodProviderName");
		proList.add(Projections.property("contactPerson"), "contactPerson");
		proList.add(Projections.property("address"), "address");
		proList.add(Projections.property("mobileNo"), "mobileNo");
		proList.add(Projections.property("phoneCountryCode"), "phoneCountryCode");
		proList.add(Projections.property("phoneAreaCode"), "phoneAreaCode");
		proList.add(Projections.property("mobileCountryCode"), "mobileCountryCode");
		proList.add(Projections.property("phoneNo"), "phoneNo");
		proList.add(Projections.property("isIntellimaliRegistered"), "isIntellimaliRegistered");
		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(AccommodationProviderModel.class));

		return criteria.list();
	}
	
	@Override
	public List<WSAccommodationProvider> findAccommodationProviderByaccommodProviderName(
			String accommodProviderName) {
		Criteria criteria = getCriteria(AccommodationProvider.class);
		// A null, empty or whitespace-only name skips the filter and returns all providers.
		// Otherwise the match ignores case and can fall anywhere in the name, so "inn" matches
		// "Green Inn Lodge".
		if (StringUtils.isNotBlank(accommodProviderName)) {
			Disjunction disjunction  = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("accommodProviderName", accommodProviderName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("accommodProviderName", "accommodProviderName");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "id");
		proList.add(Projections.property("accommodProviderName"), "accommodProviderName");

		// Only id and name are set on each WSAccommodationProvider; its other properties keep the
		// values the bean's constructor gives them.
		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(WSAccommodationProvider.class));

		return criteria.list();
	}
    
	@Override
	public AccommodationProvider findAccommodationByName(String accommodProviderName) {
		Criteria criteria = getCriteria(AccommodationProvider.class);
		criteria.add(Restrictions.eq("accommodProviderName", accommodProviderName));
		// The name must match exactly. Capping the query at one row keeps uniqueResult from
		// failing when names repeat, and with no ordering any one of the duplicates may come back.
		// The result is null when nothing matches.
		return (AccommodationProvider) criteria.setMaxResults(1).uniqueResult();
	}
}
