/*
 * Builds Hibernate Criteria queries over AlumniNotification rows joined to their message report,
 * to serve a filtered, paged report list and its total count. Both methods apply the same optional
 * filters: user id, email, notification type, and a created-date window whose upper bound is
 * stretched to the end of its day. The list method maps selected columns into
 * AlumniMessageReportModel through DAOUtil and orders newest first. The count method returns the
 * number of rows that match, so callers should pass it the same filter values as the list for
 * paging totals to agree.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AlumniMessageReportDAO;
import in.oblaro.academia.server.entity.AlumniMessageReport;
import in.oblaro.academia.server.entity.AlumniNotification;
import in.oblaro.academia.server.model.AlumniMessageReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 *
 * The alumniMessageReport model DAO implementation. 
 *
 */

@Repository("alumniMessageReportDAO")
public class AlumniMessageReportDAOImpl extends GenericDAOImpl<AlumniMessageReport, Long> implements AlumniMessageReportDAO {

	/**
	 * Binds the generic DAO to AlumniMessageReport, although both queries here start from
	 * AlumniNotification by passing that class to getCriteria.
	 */
	public AlumniMessageReportDAOImpl() {
		super(AlumniMessageReport.class);
	}
	@Override
	public List<AlumniMessageReportModel> findAlumniMessageReport(DataListCriteria dataListCriteria, Long alumniCodeName,String emailId,NotificationTypeEnum notificationType, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(AlumniNotification.class);
		// The inner join drops every notification that has no message report, so only reported
		// messages are listed.
		criteria.createAlias("alumniMessageReport", "amr", JoinType.INNER_JOIN);
		// Outer joins keep notifications whose user or person is absent; the projected alumniCode,
		// alumniName and emailId then come back null.
		criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);
		// Despite its name, alumniCodeName is compared with the user's primary key, not with the
		// alumni code.
		if(alumniCodeName != null) {
			criteria.add(Restrictions.eq("alumniUser.id", alumniCodeName));
		}
		// An empty email string is treated like null and adds no filter.
		if(emailId != null && !emailId.isEmpty()) {
			criteria.add(Restrictions.eq("alumniUser.emailId", emailId));
		}
		if(notificationType != null) {
			criteria.add(Restrictions.eq("notificationTypeEnum", notificationType));
		}
		// The time part of fromDate is kept as given, but toDate is pushed to 23:59:59.999 of its
		// day in the JVM's default time zone. A toDate at midnight therefore includes rows created
		// at any time on that day, and the bounds are inclusive.
		if (fromDate != null && toDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(toDate);
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			toDate = cal.getTime();
			criteria.add(Restrictions.between("createdDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("createdDate", fromDate));
		} else if (toDate != null) {
			// Same end-of-day widening as above, used when no fromDate is given.
			Calendar cal = Calendar.getInstance();
			cal.setTime(toDate);
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			toDate = cal.getTime();
			criteria.add(Restrictions.le("createdDate", toDate));
		}
		// Newest first; the ordering is set before pagination so that each page is a slice of the
		// sorted result.
		criteria.addOrder(Order.desc("createdDate"));
		// Keys are property paths on the root or its aliases, and values are the bean properties
		// of AlumniMessageReportModel they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("alumniUser.alumniCode", "alumniCode");
		projections.put("alumniPerson.firstName","alumniName");
		projections.put("notificationTypeEnum", "notificationType");
		projections.put("alumniUser.emailId", "emailId");
		projections.put("createdDate", "createdDate");
		projections.put("amr.contentPath", "contentPath");
		projections.put("amr.messageStatus","messageStatus");
		ProjectionList projectionList = Projections.projectionList();
		// A group-by on the notification id is passed to DAOUtil along with the mapped columns.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AlumniMessageReportModel.class);
	
		// With null criteria, no paging is applied and every matching row is returned.
		if(null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);	
	}
	@Override
	public Long findAlumniMessageReportTotalCount(Long alumniCodeName,String emailId,NotificationTypeEnum notificationType, Date fromDate, Date toDate) {
		// Repeats the list method's joins and filters so that the count matches the number of rows
		// the list can return.
		Criteria criteria = getCriteria(AlumniNotification.class);
		criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);
		// Inner join here, as in the list, so notifications without a report are not counted.
		criteria.createAlias("alumniMessageReport", "alumniMessageReport", JoinType.INNER_JOIN);
		if(alumniCodeName != null) {
			criteria.add(Restrictions.eq("alumniUser.id", alumniCodeName));
		}
		if(emailId != null && !emailId.isEmpty()) {
			criteria.add(Restrictions.eq("alumniUser.emailId", emailId));
		}
		if(notificationType != null) {
			criteria.add(Restrictions.eq("notificationTypeEnum", notificationType));
		}
		if (fromDate != null && toDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(toDate);
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			toDate = cal.getTime();
			criteria.add(Restrictions.between("createdDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("createdDate", fromDate));
		} else if (toDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(toDate);
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			toDate = cal.getTime();
			criteria.add(Restrictions.le("createdDate", toDate));
		}
		@SuppressWarnings("deprecation")
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return totalCount;
	}
	

}
