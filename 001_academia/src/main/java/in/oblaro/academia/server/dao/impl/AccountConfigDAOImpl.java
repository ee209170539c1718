package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AccountConfigDAO;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AccountConfigModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("accountConfigDAO")
public class AccountConfigDAOImpl extends GenericDAOImpl<AccountConfig, Long>implements AccountConfigDAO{
	
	public AccountConfigDAOImpl() {
		super(AccountConfig.class);
	}


	@Override
	public List<AccountConfigModel> findByCriteria(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// createAlias defaults to an inner join, so only configurations with a linked user are
		// listed.
		criteria.createAlias("user", "user");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("configName", "configName");
		projections.put("configDesc", "configDesc");
		// Each key is an entity path and each value is the bean property it fills, so user.id
		// lands in createdBy and lastUpdate lands in lastModifiedDate on AccountConfigModel.
		projections.put("user.id", "createdBy");
		projections.put("user.printName", "userName");
		projections.put("createdDate", "createdDate");
		projections.put("validTill", "validTill");
		projections.put("lastUpdate", "lastModifiedDate");

		// Without pagination
		if (dataListCriteria != null) {
			// The projection map is applied only when the argument is non-null; the argument's
			// contents are not read here.
			DAOUtil.transformResultListToBeanClass(criteria, projections, AccountConfigModel.class);
		}
		@SuppressWarnings("unchecked")
		List<AccountConfigModel> list = executeCriteria(criteria);
		return list;

	}


	@Override
	public Long totalCountAccountingConfigDetails() {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user");
		// rowCount always yields a single Number, whatever the table size, which is then converted
		// to long.
		Long count = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();

		return count;
	}


	@Override 
	public AccountConfig findByIdAccountingConfig(Long id) {
		Criteria criteria = getCriteria();
		// Left outer joins keep the configuration even when it has no user, currency or schedules.
		// The result is null when the id does not exist.
		criteria.createAlias("user","user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency","currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountConfigurationBatchSchedules", "accountConfigurationBatchSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountConfigurationImportSchedules", "accountConfigurationImportSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (AccountConfig) criteria.uniqueResult();
	}

	@Override
	public List<AccountConfig> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}


	@Override
	public List<AccountConfig> isAccountConfigExistOrNot(Long academyLocationId) {
		Criteria criteria = getCriteria();
		// The outer-joined chain goes from configuration to accounting link, then to organisation
		// unit, its location-purpose links and finally the location purpose. The restrictions on
		// that last alias drop rows where the chain is empty. A configuration matches if any path
		// reaches the given location with purpose COURSE_EXECUTION. With no distinct transformer,
		// it appears once per matching path, and an empty list means there is none.
		criteria.createAlias("IAUAccountings", "IAUAccountings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("IAUAccountings.organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocationPurpose.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("academyLocationPurpose.purpose", Purpose.COURSE_EXECUTION));
		return executeCriteria(criteria);
	}
}
