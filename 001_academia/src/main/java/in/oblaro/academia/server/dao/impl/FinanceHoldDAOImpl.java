/*
 * Queries FinanceHold rows through Hibernate Criteria, using the inherited getCriteria and
 * executeCriteria helpers. gridData applies only the filters set on a FinanceHoldGridModel,
 * projects matching holds into grid model beans and pages them when asked. cutOffDatePassed and
 * cutOffDatePassedWithAutoUnlockTrue both return whole ACTIVE FinanceHold entities whose cutoff
 * date lies before a reference date derived from the current moment; the second also requires the
 * auto-unblock flag.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FinanceHoldDAO;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.model.FinanceHoldGridModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("financeHoldDAO")
public class FinanceHoldDAOImpl extends GenericIDGenDAOImpl<FinanceHold, Long> implements FinanceHoldDAO {

	/**
	 * The property path doubles as its own alias name, so later restrictions can address
	 * "financeHoldCriterias.financeHoldType".
	 */
	private static final String FINANCE_HOLD_CRIETERIAS = "financeHoldCriterias";

	private static final String FINANCE_HOLD_STATUS = "financeHoldStatus";

	private static final String CUTOFF_DATE = "cutoffDate";

	public FinanceHoldDAOImpl() {

		super(FinanceHold.class);
	}

	/**
	 * Each non-null field of financeHoldModel adds one equality filter, so a model with every
	 * field null lists all holds; financeHoldModel itself must not be null. Example: id null,
	 * status ACTIVE and a type set yields ACTIVE holds that have at least one criteria row of that
	 * type.
	 */
	@Override
	public List<FinanceHoldGridModel> gridData(DataListCriteria dataListCriteria, FinanceHoldGridModel financeHoldModel) {

		Criteria criteria = getCriteria(FinanceHold.class);
		criteria.createAlias(FINANCE_HOLD_CRIETERIAS, FINANCE_HOLD_CRIETERIAS, JoinType.LEFT_OUTER_JOIN);
		// Left joins keep holds that have no criteria or no base currency. Without this alias the
		// "academyLocationBaseCurrency.id" projection below cannot resolve.
		criteria.createAlias("academyLocationBaseCurrencyId", "academyLocationBaseCurrency", JoinType.LEFT_OUTER_JOIN);
		if (financeHoldModel.getFinanceHoldId() != null) {
			criteria.add(Restrictions.eq("id", financeHoldModel.getFinanceHoldId()));
		}
		if (financeHoldModel.getFinanceHoldStatus() != null) {
			criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, financeHoldModel.getFinanceHoldStatus()));
		}
		if (financeHoldModel.getCutoffDate() != null) {
			criteria.add(Restrictions.eq(CUTOFF_DATE, financeHoldModel.getCutoffDate()));
		}

		if (financeHoldModel.getFinanceHoldType() != null) {
			criteria.add(Restrictions.eq("financeHoldCriterias.financeHoldType", financeHoldModel.getFinanceHoldType()));
		}

		// Keys are entity paths and values are the FinanceHoldGridModel properties they fill; for
		// example, the entity id lands in financeHoldId and the currency id lands in
		// baseCurrencyId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "financeHoldId");
		projections.put("code", "code");
		projections.put("name", "name");
		projections.put(CUTOFF_DATE, CUTOFF_DATE);
		projections.put(FINANCE_HOLD_STATUS, FINANCE_HOLD_STATUS);
		projections.put("financeApplicableOn", "financeApplicableOn");
		projections.put("academyLocationBaseCurrency.id", "baseCurrencyId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FinanceHoldGridModel.class);
		// When no paging criteria are given, the whole filtered result is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public List<FinanceHold> cutOffDatePassed() {
		Criteria criteria = getCriteria();
		criteria.createAlias(FINANCE_HOLD_CRIETERIAS, FINANCE_HOLD_CRIETERIAS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financeHoldProgBatchSeatConfigs", "financeHoldProgBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financeHoldProgBatchSeatConfigs.progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financeHoldProgBatchSeatConfigs.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		// The left joins to the seat-config collections repeat a hold once per joined row; this
		// transformer collapses those rows to one FinanceHold per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
		// The comparison is strictly less-than, so a hold whose cutoff equals the value
		// DateUtil.getDateWithOutTime returns for now is not included.
		criteria.add(Restrictions.lt(CUTOFF_DATE, DateUtil.getDateWithOutTime(new Date())));
		return executeCriteria(criteria);
	}

	@Override
	public List<FinanceHold> cutOffDatePassedWithAutoUnlockTrue() {

		// Applies the same ACTIVE and cutoff filters as cutOffDatePassed, but joins only the
		// criteria collection and also requires autoUnblockStudentWhnDueAmtPaid to be TRUE.
		Criteria criteria = getCriteria();
		criteria.createAlias(FINANCE_HOLD_CRIETERIAS, FINANCE_HOLD_CRIETERIAS, JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("autoUnblockStudentWhnDueAmtPaid", Boolean.TRUE));
		criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
		criteria.add(Restrictions.lt(CUTOFF_DATE, DateUtil.getDateWithOutTime(new Date())));
		return executeCriteria(criteria);

	}

}
