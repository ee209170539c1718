/*
 * Reads organization supervisory units, selecting them by structure type code, status or short
 * code through Hibernate Criteria. The list queries left-join the unit type, so each unit comes
 * back with its type and units without one are kept. The lookups for the supervision unit and the
 * statutory accounting unit expect one row per code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.dao.OrganizationSupervisoryUnitDAO;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("organizationSupervisoryUnitDAO")
public class OrganizationSupervisoryUnitDAOImpl extends GenericDAOImpl<OrganizationSupervisoryUnit, Long> implements OrganizationSupervisoryUnitDAO {

	public OrganizationSupervisoryUnitDAOImpl() {
		super(OrganizationSupervisoryUnit.class);
	}

	@Override
	public List<OrganizationSupervisoryUnit> findSupervisoryManagementAccountUnit(StructureType structureType) {
		Criteria criteria = getCriteria(OrganizationSupervisoryUnit.class);
		criteria.createAlias("organizationUnitType", "organizationUnitType", JoinType.LEFT_OUTER_JOIN);
		// The enum is turned into its stored code before comparing, so a null structureType fails
		// with NullPointerException before the query runs.
		criteria.add(Restrictions.eq("structureTypeCode", structureType.getCodeName()));
		return criteria.list();
	}

	@Override
	public List<OrganizationSupervisoryUnit> findAll() {
		Criteria criteria = getCriteria(OrganizationSupervisoryUnit.class);
		criteria.createAlias("organizationUnitType", "organizationUnitType", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	@Override
	public OrganizationSupervisoryUnit findSupervisionUnit() {
		Criteria criteria = getCriteria(OrganizationSupervisoryUnit.class);
		criteria.add(Restrictions.eq("structureTypeCode", StructureType.SU.getCodeName()));
		// uniqueResult returns null when no unit has this code and throws if several do.
		return (OrganizationSupervisoryUnit) criteria.uniqueResult();
	}

	@Override
	public OrganizationSupervisoryUnit findStatutoryAccountingUnit() {
		Criteria criteria = getCriteria(OrganizationSupervisoryUnit.class);
		criteria.add(Restrictions.eq("structureTypeCode", StructureType.SAU.getCodeName()));
		return (OrganizationSupervisoryUnit) criteria.uniqueResult();
	}

	@Override
	public List<OrganizationSupervisoryUnit> findAllActiveSupervisoryUnit() {
		Criteria criteria = getCriteria(OrganizationSupervisoryUnit.class);
		criteria.createAlias("organizationUnitType", "organizationUnitType", JoinType.LEFT_OUTER_JOIN);
		// Only units whose status flag is true are returned; units with false or null status are
		// excluded.
		criteria.add(Restrictions.eq("status", true));
		return criteria.list();
	}

	@Override
	public OrganizationSupervisoryUnit findByShortCode(String shortCode) {
		Criteria criteria = getCriteria(OrganizationSupervisoryUnit.class);
		criteria.add(Restrictions.eq("shortCode", shortCode));
		// Limiting to one row makes a duplicated short code return one of the matches, chosen by
		// the database since no order is set, instead of throwing.
		criteria.setMaxResults(1);
		return (OrganizationSupervisoryUnit) criteria.uniqueResult();
	}
}
