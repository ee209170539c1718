/*
 * Reads organization units through Hibernate Criteria queries built with the getCriteria and
 * executeCriteria helpers inherited from the generic DAO base. Each method starts a fresh Criteria
 * and adds left outer join aliases for the associations it filters on: the supervisory unit, the
 * parent unit, users, and the link records to an academy location purpose. It then adds
 * restrictions and either returns whole entities or uses DAOUtil to project chosen columns into
 * small id models. The methods share no state of their own, so they can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.dao.OrganizationUnitDAO;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("organizationUnitDAO")
public class OrganizationUnitDAOImpl extends GenericDAOImpl<OrganizationUnit, Long> implements OrganizationUnitDAO {

	/**
	 * Hands OrganizationUnit to the generic base as the entity type this DAO works on.
	 */
	public OrganizationUnitDAOImpl() {
		super(OrganizationUnit.class);
	}

	/**
	 * With a null id the restriction is skipped and every unit is returned; otherwise only units
	 * whose supervisory unit has that id. Left joins keep units that have no parent unit, no
	 * supervisory unit or no users, while still letting the filter reach
	 * organizationSupervisoryUnit.id.
	 */
	@Override
	public List<OrganizationUnit> findAll(Long organizationSupervisoryUnitid) {
		final Criteria criteria = getCriteria(OrganizationUnit.class);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		if (organizationSupervisoryUnitid != null) {
			criteria.add(Restrictions.eq("organizationSupervisoryUnit.id", organizationSupervisoryUnitid));
		}
		return criteria.list();
	}

	/**
	 * Looks up one unit by primary key with the same three left joins as findAll; uniqueResult
	 * gives null when no unit has the id.
	 */
	@Override
	public OrganizationUnit findById(Long id) {
		final Criteria criteria = getCriteria(OrganizationUnit.class);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (OrganizationUnit) criteria.uniqueResult();
	}

	/**
	 * Same joins as findAll, but the supervisory unit filter is always applied and only units
	 * whose status flag is true are kept.
	 */
	@Override
	public List<OrganizationUnit> findActiveSupervisoryUnitHierarchy(Long organizationSupervisoryUnitid) {
		final Criteria criteria = getCriteria(OrganizationUnit.class);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organizationSupervisoryUnit.id", organizationSupervisoryUnitid));
		criteria.add(Restrictions.eq("status", true));
		return criteria.list();
	}

	/**
	 * Matches active units whose tillDate equals the current moment minus one day;
	 * DateUtils.addDays keeps the time of day, so a call at 10:15 compares against 10:15 of the
	 * previous day.
	 */
	@Override
	public List<OrganizationUnit> findAllExpired() {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("tillDate", DateUtils.addDays(new Date(), -1)));
		criteria.add(Restrictions.eq("status", true));
		return executeCriteria(criteria);
	}

	/**
	 * Finds the unit linked to the given academy location and purpose whose supervisory unit has
	 * the structure type's code name. The location is reached through the two ALP aliases, and
	 * structureType must be non-null because getCodeName is called on it while the query is built.
	 */
	@Override
	public NameValueModel findDefaultOrganizationUnit(Long academyLocationId, Purpose purpose,
			StructureType structureType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("academyLocationPurpose.academyLocation.id", academyLocationId))
				.add(Restrictions.eq("academyLocationPurpose.purpose", purpose))
				.add(Restrictions.eq("organizationSupervisoryUnit.structureTypeCode", structureType.getCodeName())));
		// Only the id column is projected and mapped onto NameValueModel's id, so the returned
		// model carries just that value; uniqueResult returns null when nothing matches.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();

	}

	/**
	 * Returns every unit whose supervisory unit carries the SAU structure code, with no location
	 * filter.
	 */
	@Override
	public List<OrganizationUnit> findAllIau() {
		final Criteria criteria = getCriteria(OrganizationUnit.class);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.add(
				Restrictions.eq("organizationSupervisoryUnit.structureTypeCode", StructureType.SAU.getCodeName()));
		return criteria.list();
	}

	/**
	 * Narrows the SAU filter to one academy location by joining through the ALP link records down
	 * to academyLocation so its id can be compared.
	 */
	@Override
	public List<OrganizationUnit> findAllIauAcaemyLocationWise(Long academyLocationId) {
		final Criteria criteria = getCriteria(OrganizationUnit.class);
		criteria.createAlias("organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.add(
				Restrictions.eq("organizationSupervisoryUnit.structureTypeCode", StructureType.SAU.getCodeName()));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return criteria.list();
	}

	/**
	 * Exact match on the code column; null when no unit has it.
	 */
	@Override
	public OrganizationUnit findByCode(String code) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", code));
		return (OrganizationUnit) criteria.uniqueResult();
	}

	/**
	 * Matches the code only among units linked to the given academy location through their ALP
	 * records.
	 */
	@Override
	public OrganizationUnit findOrganizationUnitByIAUCode(Long academyLocationId, String receivingIAUFromFS) {
		final Criteria criteria = getCriteria(OrganizationUnit.class);
		criteria.createAlias("organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("code", receivingIAUFromFS));
		return (OrganizationUnit) criteria.uniqueResult();
	}

	/**
	 * List form of the single-location lookup: the location id must be one of academyLocationIds,
	 * and whole entities are returned instead of a projected id.
	 */
	@Override
	public List<OrganizationUnit> findDefaultOrganizationUnit(List<Long> academyLocationIds, Purpose purpose,
			StructureType structureType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.conjunction()
				.add(Restrictions.in("academyLocationPurpose.academyLocation.id", academyLocationIds))
				.add(Restrictions.eq("academyLocationPurpose.purpose", purpose))
				.add(Restrictions.eq("organizationSupervisoryUnit.structureTypeCode", structureType.getCodeName())));
		return executeCriteria(criteria);
	}

	/**
	 * Same filter as the list lookup above, but each row is projected to a NameValueModel whose id
	 * holds the unit id and whose secondId holds the academy location id, so callers can tell
	 * which location each unit belongs to.
	 */
	@Override
	public List<NameValueModel> findDefaultOrganizationUnitForLoader(List<Long> academyLocationId, Purpose purpose,
			StructureType structureType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.in("academyLocationPurpose.academyLocation.id", academyLocationId))
				.add(Restrictions.eq("academyLocationPurpose.purpose", purpose))
				.add(Restrictions.eq("organizationSupervisoryUnit.structureTypeCode", structureType.getCodeName())));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocationPurpose.academyLocation.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds a map from academy location id to unit id. A null or empty academyLocationIds skips
	 * the location filter, so units for all locations are included; purpose and structure type are
	 * always applied.
	 */
	@Override
	public Map<Long, Long> findUnitIdAndAcademyLocationId(List<Long> academyLocationIds, Purpose purpose,
			StructureType structureType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSupervisoryUnit", "organizationSupervisoryUnit", JoinType.LEFT_OUTER_JOIN);

		if (!CollectionUtils.isEmpty(academyLocationIds))
			criteria.add(Restrictions.in("academyLocationPurpose.academyLocation.id", academyLocationIds));
		criteria.add(Restrictions.eq("academyLocationPurpose.purpose", purpose));
		criteria.add(Restrictions.eq("organizationSupervisoryUnit.structureTypeCode", structureType.getCodeName()));
		// Each row becomes an IdValueModel with the unit id in id and the academy location id in
		// secondId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocationPurpose.academyLocation.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
		List<IdValueModel> modelList = (List<IdValueModel>) criteria.list();
		// Keys on secondId: rows (id 5, secondId 2) and (id 7, secondId 3) give {2=5, 3=7}. Two
		// rows with the same location id make toMap throw IllegalStateException, and a null unit
		// id makes it throw NullPointerException.
		return modelList.stream()
				.collect(Collectors.toMap(IdValueModel::getSecondId, IdValueModel::getId));
	}

}
