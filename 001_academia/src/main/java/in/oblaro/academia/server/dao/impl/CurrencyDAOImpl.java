/*
 * Hibernate Criteria queries that read Currency rows: paged lists that carry their exchange rates,
 * a total count, lookups by name, code or academy location, and id/name pairs for lists. To find a
 * user's currencies, the code goes through fee plans: for students and applicants it first asks
 * StudentDAO or ApplicationDAO for the user's program batch seat configuration ids, then keeps
 * only fee plans tied to those ids and of the allowed fee plan types. Each method starts its own
 * Criteria from the inherited getCriteria, and no method depends on another having run first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.CurrencyDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Criteria.list() returns a raw List, so the casts to typed lists below are unchecked.
 */
@SuppressWarnings("unchecked")
@Repository("currencyDAO")
public class CurrencyDAOImpl extends GenericDAOImpl<Currency, Long> implements CurrencyDAO {

	/**
	 * Gives the logged-in academy location, which only findCurrencyByProgramBatchSeatTypeId uses.
	 */
	@Autowired
	AcademiaHelper academiaHelper;
	
	/**
	 * Give the program batch seat configurations of a student or an application to
	 * findCurrencyByUserTypeAndUserId.
	 */
	@Autowired
	private StudentDAO studentDAO;
	@Autowired
	private ApplicationDAO applicationDAO;
	
	public CurrencyDAOImpl() {
		super(Currency.class);
	}
	
	@Override
	public List<Currency> findCurrencies(String searchText, DataListCriteria dataListCriteria) {
		// Paging takes two steps: the first query reads only the ids of the requested page, and
		// each id is then loaded with its exchange rates joined in.
		Criteria criteria = getCriteria(Currency.class);
		// The page is taken over currency ids alone, so joined rows do not affect its size.
		criteria.setProjection(Projections.id());
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		List<Long> ids = criteria.list();
		List<Currency> currencies = new ArrayList<Currency>(ids.size());
		// Runs one more query for each id, so a page of 20 ids costs 21 queries. The result keeps
		// the order of the id page.
		for (Long id : ids) {
			Criteria currencyCriteria = getCriteria(Currency.class);
			currencyCriteria.createAlias("currencyExchangeRates", "currencyExchangeRates", JoinType.LEFT_OUTER_JOIN);
			currencyCriteria.add(Restrictions.idEq(id));
			// The left join gives one row per exchange rate, and this transformer folds those rows
			// into one Currency. A currency with no rates still comes back, because the join is an
			// outer join.
			currencyCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			currencies.add((Currency) currencyCriteria.uniqueResult());
		}
		return currencies;
	}

	@Override
	public Long findTotalCurrenciesCount(String searchText) {
		Criteria criteria = getCriteria(Currency.class);
		// Counts every Currency row. Hibernate returns the row count as a Number, which is
		// narrowed to int and then widened back to Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return totalRecord.longValue();
	}

	@Override
	public Currency findBycurrencyName(String currencyName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("name", currencyName));
		// If several currencies share a name, the limit lets uniqueResult return one of them
		// rather than fail. With no ordering, which one is not fixed. Returns null if no name
		// matches.
		criteria.setMaxResults(1);
		return (Currency) criteria.uniqueResult();
	}

	@Override
	public Currency findByCurrenyCode(String currencyCode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("currencyCode", currencyCode));
		// There is no limit here, so this expects at most one currency per code: two matches would
		// make uniqueResult throw, and no match returns null.
		return (Currency) criteria.uniqueResult();
	}

	@Override
	public List<Currency> findAllForBootLoader() {
		Criteria criteria = getCriteria();
		// Loads every currency with no filter. Each entity appears only once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.oblaro.academia.server.dao.CurrencyDAO#findBaseCurrencyByAcadLocId(java
	 * .lang.Long)
	 */
	@Override
	public Currency findBaseCurrencyByAcadLocId(Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Finds the currency linked to the given academy location. Returns null if none is linked,
		// and fails if more than one is.
		criteria.createAlias("academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocations.id", academyLocationId));
		return (Currency) criteria.uniqueResult();
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CurrencyDAO#findCurrencyByUserTypeAndUserId(java.lang.String, java.lang.Long, java.lang.Boolean)
	 */
	@Override
	public List<Currency> findCurrencyByUserTypeAndUserId(String userType, Long userId, Boolean isInactive) {
		// These four joins are shared by all three user types. The seat configuration join is
		// added only in the branches that filter on it.
		Criteria criteria = getCriteria();		
		criteria.createAlias("feePlans", "feePlans", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlans.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlans.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		// The match ignores case, so "student" also takes this branch. A null userType matches no
		// branch and ends with an empty list.
		if("STUDENT".equalsIgnoreCase(userType)) {
			List<ProgramBatchSeatConfigurationModel> list = studentDAO.findProgramBatchSeatByStudentId(userId, false, isInactive);
			// With no seat configurations the method returns an empty list at once, without
			// running the query or an IN over an empty id list.
			if(!list.isEmpty()) {
				List<Long> pbstIds = new ArrayList<Long>(0);
				for (ProgramBatchSeatConfigurationModel model : list) {
					pbstIds.add(model.getProgramBatchSeatConfigId());
				}
				criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
				// Students see currencies of every fee plan type except "Application". SQL <> is
				// never true for null, so fee plans with no type are dropped too. Example: seat
				// configs 5 and 9 give the currencies of non-Application fee plans linked to
				// config 5 or 9.
				criteria.add(Restrictions.ne("feePlanType.feePlanType", "Application"));
				criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
				criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
				return executeCriteria(criteria);
			}else {
				return new ArrayList<Currency>(0);
			}
		}else if("APPLICANT".equalsIgnoreCase(userType)) {
			List<ProgramBatchSeatConfigurationModel> list =  applicationDAO.findProgramBatchSeatConfigurationByApplicationId(userId);
			
			if(!list.isEmpty()) {
				List<Long> pbstIds = new ArrayList<Long>(0);
				for (ProgramBatchSeatConfigurationModel model : list) {
					pbstIds.add(model.getProgramBatchSeatConfigId());
				}
				List<String> feePlanTypes = new ArrayList<String>(0);
				feePlanTypes.add("Application");
				feePlanTypes.add("Program");
				criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
				// Applicants see only "Application" and "Program" fee plans for their
				// application's seat configurations.
				criteria.add(Restrictions.in("feePlanType.feePlanType", feePlanTypes));
				criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
				criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
				return executeCriteria(criteria);
			}else {
				return new ArrayList<Currency>(0);
			}
			
		}else if("USER".equalsIgnoreCase(userType)) {
			//return all currency
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);
		}
		// Any other user type gets an empty list, not an error.
		return new ArrayList<Currency>(0);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CurrencyDAO#findCurrencyByProgramBatchSeatTypeId(java.util.List)
	 */
	@Override
	public List<Currency> findCurrencyByProgramBatchSeatTypeId(List<Long> pbstIds) {
		
		Criteria criteria = getCriteria();
	
			criteria.createAlias("feePlans", "feePlans", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlans.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
						criteria.createAlias("feePlans.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			// Works like the student branch above, but also keeps only fee plans at the logged-in
			// academy location.
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
				criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.ne("feePlanType.feePlanType", "Application"));
				criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
				criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
				return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CurrencyDAO#getCurrencyId(java.lang.String)
	 */
	@Override
	public Long getCurrencyId(String currencyCode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("currencyCode",currencyCode));
		// Projects only the distinct id, so the query returns one value per matching currency and
		// no whole entities.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		List list = criteria.list();
		// Returns 0 when no currency has the code, so callers must treat 0 as "not found" and not
		// as an id.
		if(list.size() == 0) {
			return 0L;
		}else {
			return (Long) list.get(0);
		}
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CurrencyDAO#getCurrencyMap(java.lang.Boolean, java.lang.String)
	 */
	@Override
	public List<WSNameValue> getCurrencyMap(Boolean activeStatus, String currencyName) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria();
		projections.put("id", "id");
		projections.put("name", "value");
		// A null filter adds no restriction: with both null, every currency is listed.
		if(activeStatus != null) {
			criteria.add(Restrictions.eq("status", activeStatus));
		}
		
		if(currencyName != null) {
			criteria.add(Restrictions.eq("name", currencyName));
		}
		ProjectionList projectionList = Projections.projectionList();
		// Maps id to id and name to value on WSNameValue, so each row becomes one id/name pair.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		
		
		return executeCriteria(criteria);
	}

	@Override
	public List<Currency> findAll() {
		final Criteria currencyCriteria = getCriteria(Currency.class);
		currencyCriteria.createAlias("currencyExchangeRates", "currencyExchangeRates", JoinType.LEFT_OUTER_JOIN);
		// The outer join repeats each currency once per exchange rate. The transformer keeps one
		// instance per currency, with its rates loaded.
		currencyCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(currencyCriteria);
	}

}
