/*
 * Queries LivingArrangement records through Hibernate Criteria: by id, by person, by hostel room
 * allotment, and by date or date range. Most methods left-join person and the accommodation
 * provider, so an arrangement with no provider still matches. Results are returned in three forms:
 * whole entities, WSNameValue beans built from provider fields, or a map of selected columns. The
 * two period checks treat startMonth and endMonth as an inclusive range. isLivingArrangementAllow
 * and findLivingArragementByDateAndPersonId expect at most one match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.LivingArrangementType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.LivingArrangementDAO;
import in.oblaro.academia.server.entity.LivingArrangement;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("livingArrangementDAO")
public class LivingArrangementDAOImpl extends GenericDAOImpl<LivingArrangement, Long> implements LivingArrangementDAO {

	LivingArrangementDAOImpl() {
		super(LivingArrangement.class);
	}

	@Override
	public LivingArrangement findLivingArrangementById(Long livingArragnementId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("accommodationProviderId", "accommodationProviderId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult returns null when no row has this id.
		criteria.add(Restrictions.eq("id", livingArragnementId));
		return (LivingArrangement) criteria.uniqueResult();
	}

	@Override
	public LivingArrangement isLivingArrangementAllow(Long personId, String startMonth, String endMonth) {
		Criteria criteria = getCriteria();
		Date startDate = DAOUtil.stringToDateConvertion(startMonth);
		Date endDate = DAOUtil.stringToDateConvertion(endMonth);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Without a person id, the arrangements of every person are checked.
		if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		// Example: a stored period from January to March and a request for February to April match
		// through the second clause, because March lies in the requested range. A stored period
		// from May to June matches none of the three clauses.
		if (startDate != null && endMonth != null) {
			// overlapping period: starts inside, ends inside, or spans the whole range
			criteria.add(Restrictions.or(Restrictions.between("startMonth", startDate, endDate),
					Restrictions.between("endMonth", startDate, endDate),
					Restrictions.and(Restrictions.le("startMonth", startDate), Restrictions.ge("endMonth", endDate))));
		}
		// Returns null when nothing overlaps; Hibernate's uniqueResult throws if more than one
		// arrangement overlaps.
		return (LivingArrangement) criteria.uniqueResult();
	}

	@Override
	public List<LivingArrangement> findLivingArragementDetails(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(LivingArrangement.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accommodationProviderId", "accommodationProviderId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("leaseAgreementDocument", "leaseAgreementDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("leaseAgreementDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		// Every query from this method is limited to one person, even when dataListCriteria is
		// null.
		criteria.add(Restrictions.eq("person.id", personId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The joins can repeat an arrangement across several result rows; this transformer
		// collapses those repeats into one LivingArrangement each, in memory, after the rows are
		// fetched.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findAccommodationProviderByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		// The alias is accommodationProvider rather than the property name, so the provider
		// restriction and the projection paths below must use that alias.
		criteria.createAlias("accommodationProviderId", "accommodationProvider", JoinType.LEFT_OUTER_JOIN);
		// Only private-accommodation arrangements with direct payment, whose provider is flagged
		// as registered, qualify.
		criteria.add(Restrictions.eq("livingArrangement", LivingArrangementType.PRIVATE_ACCOMMODATION));
		criteria.add(Restrictions.eq("directPayment", true));
		criteria.add(Restrictions.eq("accommodationProvider.isIntellimaliRegistered", true));

		if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}

		// Keys are paths through the provider alias and values are WSNameValue property names:
		// provider id goes to id, provider code to code, and provider name to value.
		Map<String, String> projections = new HashMap<>();
		projections.put("accommodationProvider.id", "id");
		projections.put("accommodationProvider.providerCode", "code");
		projections.put("accommodationProvider.accommodProviderName", "value");

		ProjectionList projectionList = Projections.projectionList();
		// Groups on the arrangement's own id; DAOUtil receives the map, the list and the target
		// class and sets up the criteria that produce the List<WSNameValue> returned below.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public LivingArrangement findLivingArrangmentByAllotmentId(Long allotmentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelRoomAllotment", "hostelRoomAllotment", JoinType.LEFT_OUTER_JOIN);
		// With a null allotment id no filter is applied, and one arbitrary arrangement is
		// returned.
		if (allotmentId != null) {
			criteria.add(Restrictions.eq("hostelRoomAllotment.id", allotmentId));
		}

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Capping the result at one row keeps uniqueResult from throwing when several arrangements
		// share an allotment; with no ordering, which one comes back is not fixed.
		criteria.setMaxResults(1);
		return (LivingArrangement) criteria.uniqueResult();

	}

	@Override
	public Map<String, Object> findLivingArragementByDateAndPersonId(Long personId, Date date) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accommodationProviderId", "accommodationProviderId", JoinType.LEFT_OUTER_JOIN);
		if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		// Both bounds are inclusive. Example: a period from 1 January to 31 March matches the date
		// 31 March, but not 1 April.
		if (date != null) {
			criteria.add(Restrictions.ge("endMonth", date));
			criteria.add(Restrictions.le("startMonth", date));
		}
		// Only four columns are selected; the left join means both provider values are null for an
		// arrangement without a provider.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("livingArrangement"), "livingArrangement")
				.add(Projections.property("accommodationProviderId.accreditationStatus"), "accreditationStatus")
				.add(Projections.property("accommodationProviderId.accommodProviderName"), "accommodProviderName")
				.add(Projections.property("hostelName"), "hostelName"));

		// Each result row becomes a map keyed by the projection aliases: livingArrangement,
		// accreditationStatus, accommodProviderName and hostelName.
		criteria.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		// Returns null when no period contains the date; uniqueResult throws if more than one
		// does.
		return (Map<String, Object>) criteria.uniqueResult();
	}
}
