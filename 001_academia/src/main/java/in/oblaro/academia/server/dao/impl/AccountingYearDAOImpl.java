package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSAccountingYearDetails;
import in.oblaro.academia.server.dao.AccountingYearDAO;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AccountingYearModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("accountingYearDAO")
public class AccountingYearDAOImpl
		extends
			GenericDAOImpl<AccountingYear, Long>
		implements
			AccountingYearDAO {
	public AccountingYearDAOImpl() {
		super(AccountingYear.class);

	}

	@Override
	public List<AccountingYearModel> findAccountingYearType() {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountingYearType", "accountingYearType", JoinType.LEFT_OUTER_JOIN);
		// Only current-year rows are kept, and they are sorted by the joined type name.
		criteria.add(Restrictions.eq("whetherCurrentYear", true));
		criteria.addOrder(Order.asc("accountingYearType.accountingYearType"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("accountingYearType.accountingYearType", "accountingYearType");
		projections.put("companyCode", "companyCode");
		projections.put("companyIp", "companyIp");
		projections.put("whetherCurrentYear", "whetherCurrentYear");
		// The accountingYear column fills the bean property currentAccountingYear; the other
		// entries keep their own names.
		projections.put("accountingYear", "currentAccountingYear");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AccountingYearModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AccountingYear> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(AccountingYear.class);
		criteria.add(Restrictions.eq("whetherCurrentYear", true));
		// Only current-year rows are kept, with the highest accountingYear first under the
		// column's sort order.
		criteria.addOrder(Order.desc("accountingYear"));
		return criteria.list();
	}

	@Override
	public List<WSAccountingYearDetails> findAllAccountingYear() {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountingYearType", "accountingYearType", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("accountingYearType.accountingYearType", "accountingYearType");
		projections.put("companyCode", "companyCode");
		projections.put("companyIp", "companyIp");
		projections.put("whetherCurrentYear", "whetherCurrentYear");
		projections.put("accountingYear", "currentAccountingYear");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSAccountingYearDetails.class);
		return executeCriteria(criteria);
	}


	@Override
	public AccountingYear findByAccountingYear(String accountingYear) {
		Criteria criteria = getCriteria(AccountingYear.class);
		criteria.add(Restrictions.eq("accountingYear", accountingYear));
		// At most one row is fetched, so duplicate year values do not make uniqueResult fail. The
		// result is null when nothing matches.
		return (AccountingYear) criteria.setMaxResults(1).uniqueResult();

	}

	@Override
	public List<AccountingYear> getwhetherCurrentYear() {
		Criteria criteria = getCriteria(AccountingYear.class);
		// Uses the same filter as findAll but without the ordering, so row order is left to the
		// database.
		criteria.add(Restrictions.eq("whetherCurrentYear", true));
		return criteria.list();

	}

	@Override
	public AccountingYear findByAccountingwhetherCurrentYear(String accountingYear) {
		Criteria criteria = getCriteria(AccountingYear.class);
		criteria.add(Restrictions.eq("accountingYear", accountingYear));
		// Both conditions must hold, so a year that exists but is not flagged as current gives
		// null.
		criteria.add(Restrictions.eq("whetherCurrentYear", true));
		return (AccountingYear)  criteria.setMaxResults(1).uniqueResult();
	}
	
	@Override
	public List<AccountingYear> findAllForIntellimaliSearchFilter() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(AccountingYear.class);
		// There is no current-year filter here, so past and current years are listed together,
		// highest accountingYear first.
		criteria.addOrder(Order.desc("accountingYear"));
		return criteria.list();
	}



}
