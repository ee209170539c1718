/*
 * Fetches one AlumniNotification by id as a WSAlumniNotification, optionally checking that it
 * belongs to a given alumni user. The query maps id, title, description, created date and the
 * content path of the notification's message report. It returns null when nothing matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSAlumniNotification;
import in.oblaro.academia.server.dao.AlumniNotificationDAO;
import in.oblaro.academia.server.entity.AlumniNotification;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * 
 * The AlumniNotification model DAO implementation.
 *
 */
@Repository("alumniNotificationDAO")
public class AlumniNotificationDAOImpl extends GenericDAOImpl<AlumniNotification, Long>
		implements AlumniNotificationDAO {

	public AlumniNotificationDAOImpl() {
		super(AlumniNotification.class);
	}

	@Override
	public WSAlumniNotification findByIdAndAlumniUserId(Long id, Long alumniUserId) {
		Criteria crit = getCriteria();
		// The outer join keeps notifications that have no report; their contentPath comes back
		// null.
		crit.createAlias("alumniMessageReport", "report", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
		crit.add(Restrictions.eq("id", id));
		// With a null alumniUserId, the ownership check is skipped and the notification is
		// returned whichever user it belongs to.
		if (alumniUserId != null) {
			crit.add(Restrictions.eq("alumniUser.id", alumniUserId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("title", "title");
		projections.put("report.contentPath", "contentPath");
		projections.put("description", "description");
		projections.put("createdDate", "createdDate");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(crit, projections, projectionList, WSAlumniNotification.class);
		List<WSAlumniNotification> result = executeCriteria(crit);
		// An empty result gives null; if the joins yield several rows, only the first is returned.
		return result.isEmpty() ? null : result.get(0);
	}
}
