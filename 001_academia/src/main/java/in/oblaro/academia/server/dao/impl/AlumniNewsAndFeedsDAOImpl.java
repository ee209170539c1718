/*
 * Runs queries on AlumniNewsAndFeeds: a duplicate-title check, partial-match lookups of codes and
 * titles within a set of academy locations, loading by ids, and a filtered, paged grid with a
 * matching count. Every query except the id lookup skips rows flagged whetherDeleted. Location
 * scoping goes through the alumniNewsAndFeedsMapping association. The grid list and its count
 * share the same filters, so they should be called with the same arguments.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AlumniNewsAndFeedsStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniNewsAndFeeds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniNewsAndFeedsDAO;
import in.oblaro.academia.server.entity.AlumniNewsAndFeeds;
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

/**
 * 
 * The AlumniNewsAndFeeds model DAO implementation.
 *
 */
@Repository("alumniNewsAndFeedsDAO")
public class AlumniNewsAndFeedsDAOImpl extends GenericDAOImpl<AlumniNewsAndFeeds, Long>
		implements AlumniNewsAndFeedsDAO {

	/**
	 * Binds the generic DAO to AlumniNewsAndFeeds, so getCriteria() without arguments roots
	 * queries there.
	 */
	public AlumniNewsAndFeedsDAOImpl() {
		super(AlumniNewsAndFeeds.class);
	}

	/**
	 * Exact match: only a news item that is not deleted and has the same title counts.
	 */
	@Override
	public Boolean findNewsTitleDuplicate(String newsTitle) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("title", newsTitle));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		// A count of one or more means the title is already taken.
		return count > 0;
	}

	@Override
	public List<WSNameValue> findNewsAndFeedCode(String code, List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		// The join is outer, but the IN test on the joined location id still excludes items with
		// no mapping, because their id is null and cannot be in the list.
		criteria.createAlias("alumniNewsAndFeedsMapping", "alumniNewsAndFeedsMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("alumniNewsAndFeedsMapping.academyLocation.id", academyLocationAccess));
		// The match is on any substring: "ab" becomes the pattern %ab%. A blank code leaves only
		// the location and deletion filters, so every code in scope is returned.
		if (StringUtils.isNotBlank(code)) {
			criteria.add(Restrictions.like("code", code, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only code is mapped, filling the value property of WSNameValue; this map sets no name.
		projections.put("code", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findNewsAndFeedTitle(String title, List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniNewsAndFeedsMapping", "alumniNewsAndFeedsMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("alumniNewsAndFeedsMapping.academyLocation.id", academyLocationAccess));
		// Same substring rule as the code lookup, applied to title.
		if (StringUtils.isNotBlank(title)) {
			criteria.add(Restrictions.like("title", title, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The title fills WSNameValue.value, mirroring the code lookup.
		projections.put("title", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AlumniNewsAndFeeds> findAllAlumniNewsAndFeedDetailsByIds(List<Long> newsIds) {
		Criteria criteria = getCriteria();
		// This lookup has no deletion filter, so soft-deleted items with matching ids are returned
		// too.
		criteria.add(Restrictions.in("id", newsIds));
		// Collapses repeated root rows into one entity each in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSAlumniNewsAndFeeds> findAllNewsAndFeedsGridData(DataListCriteria dataListCriteria, String newsCode,
			String newsTitle, AlumniNewsAndFeedsStatus status, Date startDate, Date endDate,
			List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniNewsAndFeedsMapping", "alumniNewsAndFeedsMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniNewsAndFeedsMapping.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// A null or empty access list means no location restriction, so items from all locations
		// are listed.
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniNewsAndFeedsMapping.academyLocation.id", academyLocationAccess));
		}
		if (StringUtils.isNotBlank(newsCode)) {
			// The grid filters on code and title use exact equality, unlike the substring lookups
			// above.
			criteria.add(Restrictions.eq("code", newsCode));
		}

		if (StringUtils.isNotBlank(newsTitle)) {
			criteria.add(Restrictions.eq("title", newsTitle));
		}
		// The two bounds test different fields. An item matches only if it starts on or after
		// startDate and ends on or before endDate, which means it lies wholly inside the requested
		// window.
		if (startDate != null) {
			criteria.add(Restrictions.ge("startDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("endDate", endDate));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("title", "title");
		projections.put("status", "status");
		projections.put("startDate", "startDate");
		projections.put("endDate", "endDate");
		projections.put("imageUrl", "imageUrl");
		projections.put("description", "description");

		// Paging limits are set on the same criteria before the projection is attached.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		// Rows are returned with the highest id first.
		criteria.addOrder(Order.desc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAlumniNewsAndFeeds.class);

		return executeCriteria(criteria);
	}

	@Override
	public Long findAllNewsAndFeedsGridDataCount(String newsCode, String newsTitle, AlumniNewsAndFeedsStatus status,
			Date startDate, Date endDate, List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniNewsAndFeedsMapping", "alumniNewsAndFeedsMapping", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniNewsAndFeedsMapping.academyLocation.id", academyLocationAccess));
		}
		if (StringUtils.isNotBlank(newsCode)) {
			criteria.add(Restrictions.eq("code", newsCode));
		}

		if (StringUtils.isNotBlank(newsTitle)) {
			criteria.add(Restrictions.eq("title", newsTitle));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("startDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("endDate", endDate));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// countDistinct on id counts each item once even when the outer join yields several
		// matching mapping rows.
		criteria.setProjection(Projections.countDistinct("id"));
		return (Long) criteria.uniqueResult();
	}

}
