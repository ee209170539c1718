/*
 * Queries alumni funds for a paged grid and its row count, for title and code lookups, for a title
 * duplicate check and for a batch load by ids. Every query except the batch load excludes funds
 * with whetherDeleted set. The grid, count and lookups also narrow results to the caller's
 * permitted academy locations when that list is non-empty. The grid and count share the same joins
 * and filters so the total agrees with the rows shown, and the count reproduces the grid's row
 * multiplication by counting distinct id and receipt path pairs. Projected rows are mapped to
 * web-service beans through an alias map passed to DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniFunds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniFundsDAO;
import in.oblaro.academia.server.entity.AlumniFunds;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniFundsDAO")
public class AlumniFundsDAOImpl extends GenericDAOImpl<AlumniFunds, Long> implements AlumniFundsDAO {

	public AlumniFundsDAOImpl() {
		super(AlumniFunds.class);
	}

	@Override
	public List<WSAlumniFunds> findAllAlumniFundsGridData(DataListCriteria dataListCriteria, String fundCode,
			String fundsTitle, String status, Date startDate, Date endDate,
			List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		// The inner join drops funds without a currency, while the left joins keep funds with no
		// location mapping or no payments. Each payment adds a row, which is what lets receiptPath
		// be projected per payment.
		criteria.createAlias("currency", "currency", JoinType.INNER_JOIN);
		criteria.createAlias("alumniFundAcademyLocationMapping", "alumniFundAcademyLocationMapping",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPayments", "alumniPayments",
                JoinType.LEFT_OUTER_JOIN);
		// A null or empty access list adds no location filter, so funds of every location are
		// returned.
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniFundAcademyLocationMapping.academyLocation.id", academyLocationAccess));
		}

		if (StringUtils.isNotBlank(fundCode)) {
			criteria.add(Restrictions.eq("fundsCode", fundCode));
		}
		if (StringUtils.isNotBlank(fundsTitle)) {
			criteria.add(Restrictions.eq("fundsTitle", fundsTitle));
		}
		// The dates bound the fund's own period: startDate on or after the given start and endDate
		// on or before the given end, so together they select funds lying wholly within the range.
		if (startDate != null) {
			criteria.add(Restrictions.ge("startDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("endDate", endDate));
		}
		// A null or empty status skips the filter; "Active" in any case selects status true, and
		// any other text, such as "Inactive" or "closed", selects false.
		if (status != null && !status.isEmpty()) {
			if (status != null && status.equalsIgnoreCase("Active")) {
				criteria.add(Restrictions.eq("status", true));
			} else {
				criteria.add(Restrictions.eq("status", false));
			}

		}
		criteria.addOrder(Order.desc("id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("fundsCode", "fundsCode");
		projections.put("fundsTitle", "fundsTitle");
		projections.put("currency.name", "currencyName");
		projections.put("donationGoal", "donationGoal");
		projections.put("startDate", "startDate");
		projections.put("endDate", "endDate");
		projections.put("imageUrl", "imageUrl");
		projections.put("status", "status");
		projections.put("description", "description");
		projections.put("alumniPayments.receiptPath", "receiptPath");
		
		// The count method repeats these filters without pagination, so any filter changed here
		// must change there too.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAlumniFunds.class);
		
		
		return executeCriteria(criteria);
	}

	@Override
	public Long findAllAlumniFundsGridDataCount(String fundCode, String fundsTitle, String status, Date startDate,
			Date endDate, List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.INNER_JOIN);
		criteria.createAlias("alumniFundAcademyLocationMapping", "alumniFundAcademyLocationMapping",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPayments", "alumniPayments",
                JoinType.LEFT_OUTER_JOIN);
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniFundAcademyLocationMapping.academyLocation.id", academyLocationAccess));
		}

		if (StringUtils.isNotBlank(fundCode)) {
			criteria.add(Restrictions.eq("fundsCode", fundCode));
		}
		if (StringUtils.isNotBlank(fundsTitle)) {
			criteria.add(Restrictions.eq("fundsTitle", fundsTitle));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("startDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("endDate", endDate));
		}
		if (status != null && !status.isEmpty()) {
			if (status.equalsIgnoreCase("Active")) {
				criteria.add(Restrictions.eq("status", true));
			} else {
				criteria.add(Restrictions.eq("status", false));
			}

		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		// The joins multiply rows, and the grid lists a fund once for each distinct receipt path of
		// its payments. For example, a fund mapped to two permitted locations with three payments
		// of three receipts gives six joined rows and is counted three times, as the grid lists it.
		criteria.setProjection(Projections.distinct(Projections.projectionList().add(Projections.id())
				.add(Projections.property("alumniPayments.receiptPath"))));
		// The distinct pairs are fetched and counted in memory, and the int size is widened to
		// long.
		return (long) criteria.list().size();
	}

	@Override
	public List<WSNameValue> findFundTitle(String fundTitle, List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniFundAcademyLocationMapping", "alumniFundAcademyLocationMapping",
				JoinType.LEFT_OUTER_JOIN);

		// The title and code lookups filter on location and deletion the same way as the grid,
		// then project only fundsTitle or fundsCode into the value field of WSNameValue.
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniFundAcademyLocationMapping.academyLocation.id", academyLocationAccess));
		}
		if (StringUtils.isNotBlank(fundTitle)) {
			// A blank title adds no text filter; otherwise the title may contain the text at any
			// position.
			criteria.add(Restrictions.like("fundsTitle", fundTitle, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("fundsTitle", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findFundCode(String fundCode, List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniFundAcademyLocationMapping", "alumniFundAcademyLocationMapping",
				JoinType.LEFT_OUTER_JOIN);

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniFundAcademyLocationMapping.academyLocation.id", academyLocationAccess));
		}
		if (StringUtils.isNotBlank(fundCode)) {
			// As with the title lookup, a blank code adds no filter; otherwise the code may appear
			// at any position.
			criteria.add(Restrictions.like("fundsCode", fundCode, MatchMode.ANYWHERE));
		}
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("fundsCode", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean findAlumniFundsTitleDuplicate(String fundTitle) {
		// A title counts as a duplicate when a fund not marked as deleted has exactly that title.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("fundsTitle", fundTitle));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setProjection(Projections.rowCount());

		Long count = (Long) criteria.uniqueResult();
		// Projecting rowCount makes uniqueResult a single Long, and any count above zero returns
		// true.
		return (count > 0) ? true : false;
	}

	@Override
	public List<AlumniFunds> findAllAlumniFundsDetailsByIds(List<Long> alumniFundsIds) {
		Criteria criteria = getCriteria();
		// No whetherDeleted filter is applied here, so deleted funds with the given ids are
		// returned too; DISTINCT_ROOT_ENTITY removes repeated root entities from the result list.
		criteria.add(Restrictions.in("id", alumniFundsIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
