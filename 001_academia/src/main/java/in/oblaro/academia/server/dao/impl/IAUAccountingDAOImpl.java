/*
 * Reads IAUAccounting records through Hibernate Criteria queries, either as whole entities or as
 * flat models such as grid rows, Tally settings and accounting-year choices. Each method starts a
 * new Criteria from the inherited getCriteria, joins the associations it needs under aliases named
 * after the property paths, and adds restrictions. Projected methods fill a property-to-alias map
 * and hand it to DAOUtil with the target class. The alias names must match the paths that
 * projections and restrictions use.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.IAUAccountingDAO;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.IAUAccountingGridDetailsModel;
import in.oblaro.academia.server.model.TallyConfigModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("iauAccountingDAO")
public class IAUAccountingDAOImpl extends GenericDAOImpl<IAUAccounting, Long> implements IAUAccountingDAO {

	/**
	 * Binds the generic base DAO to the IAUAccounting entity, so every getCriteria call in this
	 * class queries that entity.
	 */
	@SuppressWarnings("unchecked")
	public IAUAccountingDAOImpl() {
		super(IAUAccounting.class);
	}

	/**
	 * All joins are left outer, so a record with no unit, config or year is still returned, with
	 * those columns as null. The join through organizationUnitALPs can give one row per linked
	 * location purpose: a unit with two such links gives two grid rows for one accounting record.
	 * The dataListCriteria object is only tested for null, and without it no projection is set, so
	 * entities come back instead of grid models.
	 */
	@Override
	public List<IAUAccountingGridDetailsModel> findByCriteria(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear.accountingYearType", "accountingYearType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("organizationUnit.code", "iau");
		projections.put("accountConfig.configName", "configurationName");
		projections.put("startDate", "startDate");
		projections.put("accountConfig.id", "accountConfigId");
		projections.put("tillDate", "endDate");
		projections.put("accountingYearType.accountingYearType", "accountingYearType");
		projections.put("accountingYear.whetherCurrentYear", "currentAccountingYear");
		projections.put("accountingYear.companyCode", "companyCode");
		projections.put("accountingYear.companyIp", "companyIp");
		projections.put("accountingYear.accountingYear", "currentAccountingYearValue");
		projections.put("organizationUnit.id", "iauId");
		projections.put("academyLocation.id", "academyLocationId");
		if (dataListCriteria != null) {
			DAOUtil.transformResultListToBeanClass(criteria, projections, IAUAccountingGridDetailsModel.class);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Joins the same first four associations as the grid query but not the location-purpose
	 * collection, so it counts one row per accounting record.
	 */
	@Override
	public Long totalCountIAUAccountingDetails() {
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear.accountingYearType", "accountingYearType", JoinType.LEFT_OUTER_JOIN);
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Left joins keep a match whose associations are missing; uniqueResult yields null when no
	 * record has this id.
	 */
	@Override
	public IAUAccounting findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear.accountingYearType", "accountingYearType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (IAUAccounting) criteria.uniqueResult();
	}

	/**
	 * The window is inclusive at both ends, startDate <= billingDate <= tillDate, so a billing
	 * date equal to tillDate still matches. organizationUnit.id is filtered without an alias
	 * because Hibernate can read the foreign key directly. setMaxResults(1) lets uniqueResult
	 * return one row when periods overlap, and only the id is projected into the result.
	 */
	@Override
	public IAUAccounting findIAUAccounting(Long iauId, Date billingDate) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("organizationUnit.id", iauId))
				.add(Restrictions.le("startDate", billingDate)).add(Restrictions.ge("tillDate", billingDate)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, IAUAccounting.class);
		criteria.setMaxResults(1);
		return (IAUAccounting) criteria.uniqueResult();
	}

	/**
	 * Projects only accountConfig.batchMode into a new AccountConfig, so its other fields stay
	 * unset; null is returned when the id matches nothing.
	 */
	@Override
	public AccountConfig findBatchModeByIauAccountId(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", iauAccountingId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("accountConfig.batchMode", "batchMode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AccountConfig.class);
		return (AccountConfig) criteria.uniqueResult();
	}
	
	/**
	 * Selects records whose period contains currentDate, inclusive at both ends, and maps each to
	 * a TallyConfigModel holding the unit id, company code, company IP and accounting record id.
	 */
	@Override
	public List<TallyConfigModel> findAllTallyConfiguration(Date currentDate) {	
		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.le("startDate", currentDate)).add(Restrictions.ge("tillDate", currentDate));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("organizationUnit.id", "iauId");
		projections.put("accountingYear.companyCode", "companyCode");
		projections.put("accountingYear.companyIp", "companyIp");
		projections.put("id", "iauAccountingId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, TallyConfigModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Adds no restriction, so every IAUAccounting row is returned as a full entity.
	 */
	@Override
	public List<IAUAccounting> findAll() throws AcademiaApplicationException {

		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

	/**
	 * createAlias without a join type makes an inner join, so records with no organization unit
	 * are excluded; the list comes straight from criteria.list rather than through
	 * executeCriteria.
	 */
	@Override
	public List<IAUAccounting> findAllIAUAccountingByOrganizationCode(String organizationCode) {

		Criteria criteria = getCriteria();
		criteria.createAlias("organizationUnit", "organizationUnit");
		criteria.add(Restrictions.eq("organizationUnit.code", organizationCode));
		return criteria.list();
	}
	
	/**
	 * Returns full entities for every record whose unit id is in organizationIds, with
	 * accountConfig joined through a left outer join.
	 */
	@Override
	public List<IAUAccounting> findIAUAccounting(List<Long> organizationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("organizationUnit.id", organizationIds));
		return executeCriteria(criteria);
	}

	/**
	 * Same in-list lookup as above but keyed on the record's own id.
	 */
	@Override
	public List<IAUAccounting> findBatchModeByIauAccountIds(List<Long> iauAccountingIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", iauAccountingIds));
		return executeCriteria(criteria);
	}

	/**
	 * Without an academy location id the location filter is skipped and every year type is listed.
	 * No distinct projection is set, so a year type appears once per matching joined row. As in
	 * the grid query, a null dataListCriteria leaves the result unprojected.
	 */
	@Override
	public List<IAUAccountingGridDetailsModel> findFinancialYearByAccountingYearMapped(DataListCriteria dataListCriteria,
			FeeReportModel feeReportModel) {
		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear.accountingYearType", "accountingYearType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		if (feeReportModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", feeReportModel.getAcademyLocationId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("accountingYearType.id", "id");
		projections.put("accountingYearType.accountingYearType", "accountingYearType");
		if (dataListCriteria != null) {
			DAOUtil.transformResultListToBeanClass(criteria, projections, IAUAccountingGridDetailsModel.class);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Unlike the list method above, both the year type id and the academy location id are always
	 * applied as equality filters.
	 */
	@Override
	public IAUAccountingGridDetailsModel findDatesByAccountingYearMapped(FeeReportModel feeReportModel) {

		Criteria criteria = getCriteria();
		
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear.accountingYearType", "accountingYearType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("accountingYearType.id", feeReportModel.getId()));
		criteria.add(Restrictions.eq("academyLocation.id", feeReportModel.getAcademyLocationId()));
		
		// most recently updated mapping wins
		criteria.addOrder(Order.desc("lastUpdate"));
		// Together with the descending order, this keeps only the newest row, so uniqueResult
		// cannot see more than one.
		criteria.setMaxResults(1);
		
		// Only the period bounds are projected, with tillDate renamed to endDate as in the grid
		// query.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("startDate", "startDate");
		projections.put("tillDate", "endDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, IAUAccountingGridDetailsModel.class);		
		return (IAUAccountingGridDetailsModel) criteria.uniqueResult();
		
	}

}
