/*
 * Builds Hibernate Criteria queries over OrganizationUnitALP rows, which link an organization unit
 * to an AcademyLocationPurpose, and over AcademyLocationPurpose itself. Most queries come in
 * pairs: a list method that pages through DAOUtil.populatePaginationCriteria, and a count method
 * that applies the same core filter with a rowCount projection and no paging. The unallocated
 * queries run two statements in sequence. The first collects the purpose ids already linked inside
 * a supervisory unit, and the second excludes those ids from the active academy-location purposes.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.OrganizationUnitALPDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name "organizationUnitALPDAO".
 */
@Repository("organizationUnitALPDAO")
public class OrganizationUnitALPDAOImpl extends GenericDAOImpl<OrganizationUnitALP,Long> implements OrganizationUnitALPDAO {
	public OrganizationUnitALPDAOImpl() {
		// Supplies OrganizationUnitALP as the entity type to the generic base class.
		super(OrganizationUnitALP.class);
	}

	@Override
	public List<AcademyLocationPurpose> findUnallocatedALP(Long organizationSupervisoryUnitId,DataListCriteria dataListCriteria) {
		// The equality tests on academy.status and location.status drop rows whose outer join
		// found nothing, because a null never equals true in SQL, so only purposes at an active
		// academy and an active location survive.
		Criteria alpCriteria = getCriteria(AcademyLocationPurpose.class);
		alpCriteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		alpCriteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);
		alpCriteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		alpCriteria.add(Restrictions.eq("academy.status", true));	
		alpCriteria.add(Restrictions.eq("location.status",true));
		// ids of purposes already allocated to units of this supervisory unit
		Criteria organizationUnitCriteria = getCriteria(OrganizationUnitALP.class);
		organizationUnitCriteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		// The users join can repeat an id once per user of a unit, but duplicates do not change
		// the NOT IN exclusion built from this list.
		organizationUnitCriteria.createAlias("organizationUnit.users", "users",JoinType.LEFT_OUTER_JOIN);
		organizationUnitCriteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);
		organizationUnitCriteria.createAlias("academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		organizationUnitCriteria.add(Restrictions.eq("organizationSupervisoryUnit.id", organizationSupervisoryUnitId));
		organizationUnitCriteria.setProjection(Projections.property("academyLocationPurpose.id"));
		// Runs at once and yields the projected purpose ids, not entities.
		List alpList = organizationUnitCriteria.list();
		// Paging is attached before the exclusion is added; a Criteria renders its SQL only when
		// list() runs, so the exclusion still applies to the paged query. dataListCriteria is
		// handed over without the null check the other list methods make.
		DAOUtil.populatePaginationCriteria(dataListCriteria, alpCriteria);
		 // An empty id list is skipped because Restrictions.in over no values would render an
		 // empty SQL IN clause. Example: if ids 4 and 9 are allocated, purposes 4 and 9 are left
		 // out; if none are allocated, every active purpose is returned.
		 if(alpList != null && alpList.size() !=0){
		alpCriteria.add(Restrictions.not(Restrictions.in("id",alpList)));
		return alpCriteria.list();
		 }
		 return alpCriteria.list();
	}

	@Override
	public Long findUnAllocatedALPCount(Long organizationSupervisoryUnitId) {
		// Repeats the list method's filters without the users join and without paging, so it
		// counts rows rather than returning a page of them.
		Criteria alpCriteria = getCriteria(AcademyLocationPurpose.class);
		alpCriteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		alpCriteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);
		alpCriteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		alpCriteria.add(Restrictions.eq("academy.status", true));	
		alpCriteria.add(Restrictions.eq("location.status",true));
		Criteria organizationUnitCriteria = getCriteria(OrganizationUnitALP.class);
		organizationUnitCriteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		organizationUnitCriteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);
		organizationUnitCriteria.createAlias("academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		organizationUnitCriteria.add(Restrictions.eq("organizationSupervisoryUnit.id", organizationSupervisoryUnitId));
		organizationUnitCriteria.setProjection(Projections.property("academyLocationPurpose.id"));
		List alpList = organizationUnitCriteria.list();
		Integer totalRecord = null;
		 if(alpList != null && alpList.size() !=0){
			alpCriteria.add(Restrictions.not(Restrictions.in("id",alpList)));
			// Setting the rowCount projection turns the query into a single count row, and
			// uniqueResult returns it as a Number. The count is narrowed to int here and then
			// widened to Long on return.
			totalRecord = ((Number) alpCriteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		 }else{
			totalRecord = ((Number) alpCriteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		 }
			return totalRecord.longValue();

	}
	
	@Override
	public List<OrganizationUnitALP> findAllocatedALP(Long organizationUnitId,DataListCriteria dataListCriteria) {
		// Returns the links of exactly one organization unit. The academy, location, supervisory
		// unit and user aliases join related rows into the same query, but none of them is
		// filtered on.
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.users", "users",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organizationUnit.id",organizationUnitId));
		// With null dataListCriteria every matching link is returned unpaged.
		if(dataListCriteria != null) 
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findAllocatedALPCount(Long organizationUnitId) {
		// Only the unit join is needed for the filter, so a link whose unit has no users is still
		// counted once.
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organizationUnit.id",organizationUnitId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}
	
	@Override
	public List<OrganizationUnitALP> findAllocatedALPToOthers(Long organizationUnitId ,Long organizationSupervisoryUnitId,DataListCriteria dataListCriteria) {
		// Returns links in the given supervisory unit that belong to units other than the given
		// one. Example: supervisory unit 3 and unit 7 give every link of units under 3 except
		// those of unit 7. A null argument drops its filter, and with both null all links are
		// returned.
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.users", "users",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		if(organizationSupervisoryUnitId != null)
		criteria.add(Restrictions.eq("organizationSupervisoryUnit.id",organizationSupervisoryUnitId));
		if(organizationUnitId != null)
		criteria.add(Restrictions.ne("organizationUnit.id", organizationUnitId));
		if(dataListCriteria != null)
		DAOUtil.populatePaginationCriteria(dataListCriteria,criteria );
		return criteria.list();
	}
	
	@Override
	public Long findAllocatedALPToOthersCount(Long organizationUnitId,Long organizationSupervisoryUnitId) {
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);
		// Like the list method, a null argument drops its filter.
		if(organizationSupervisoryUnitId != null)
		criteria.add(Restrictions.eq("organizationSupervisoryUnit.id",organizationSupervisoryUnitId));
		if(organizationUnitId != null)
		criteria.add(Restrictions.ne("organizationUnit.id", organizationUnitId));
		// The count shares the list method's optional filters but not its academy, location or
		// user joins.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}
	
	@Override
	public List<Long> findAcademyLocationPurposeIds(Long organizationId) {
		// Walks from the link to its unit, then to the supervisory unit, then to the organization,
		// and projects only the purpose id. It yields one id per link, so a purpose linked to two
		// units of the same organization appears twice.
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSupervisoryUnit.organization", "organization",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organization.id", organizationId));
		criteria.setProjection(Projections.property("academyLocationPurpose.id"));
		return criteria.list();
	}
	
	@Override
	public List<OrganizationUnitALP> findAllocatedALPByParent(Long organizationUnitId,DataListCriteria dataListCriteria) {
		// organizationUnit.organizationUnit is the unit's parent, so this returns the links of the
		// direct children of the given unit, not of the unit itself or deeper descendants.
		// Example: unit 5 with children 8 and 9 returns the links of 8 and 9.
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.users", "users",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnit", "parentOrganizationUnit",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentOrganizationUnit.id",organizationUnitId));
		if(dataListCriteria != null) 
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findAllocatedALPByParentCount(Long organizationUnitId) {
		// Matches the list method's parent filter without its other joins, and counts without
		// paging.
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnit", "parentOrganizationUnit",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentOrganizationUnit.id",organizationUnitId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}
	
	@Override
	public OrganizationUnitALP findOrganizationUnitALP(Long academyLocationId,Purpose courseExecution,StructureType structureType) {
		// Looks up the single link whose purpose is at the given academy location, has the given
		// purpose, and sits under a supervisory unit of the given structure type. uniqueResult
		// returns null when nothing matches and fails if more than one row matches. structureType
		// must not be null because toCodeName is called on it.
		Criteria criteria = getCriteria(OrganizationUnitALP.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationSupervisoryUnit", "organizationSupervisoryUnit",JoinType.LEFT_OUTER_JOIN);		
		// The currency alias is joined but not filtered on.
		criteria.createAlias("organizationUnit.currency", "currency",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		// The academyLocation id is reached through the academyLocationPurpose alias by a nested
		// path.
		criteria.add(Restrictions.eq("academyLocationPurpose.academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("academyLocationPurpose.purpose", courseExecution));
		criteria.add(Restrictions.eq("organizationSupervisoryUnit.structureTypeCode", structureType.toCodeName()));
		return (OrganizationUnitALP) criteria.uniqueResult();
	}
	
	@Override
	public List<OrganizationUnitALP> findOrganizationUnitCurrency(Long currencyId) {
		// Returns links whose unit uses the given currency, provided that currency has at least
		// one exchange rate with status true. A currency with no active rate yields no rows.
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency.currencyExchangeRates", "currencyExchangeRates",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("currencyExchangeRates.status",true));
		criteria.add(Restrictions.eq("currency.id", currencyId));
		return executeCriteria(criteria);
	}
}
