/*
 * Reads the comments recorded against one application as flat ApplicationAndAdmissionCommentsModel
 * rows rather than full entities. The single query method builds a Hibernate Criteria on the
 * comment entity, outer-joins the application and the two user references, and filters on the
 * application id. It then hands DAOUtil a map from property paths to result aliases so that each
 * row is mapped onto the model bean before executeCriteria runs the query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationAndAdmissionCommentsDAO;
import in.oblaro.academia.server.entity.ApplicationAdmissionComments;
import in.oblaro.academia.server.model.ApplicationAndAdmissionCommentsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationAndAdmissionCommentsDAO")
public class ApplicationAndAdmissionCommentsDAOImpl extends GenericDAOImpl<ApplicationAdmissionComments, Long>
		implements ApplicationAndAdmissionCommentsDAO {

	public ApplicationAndAdmissionCommentsDAOImpl() {
		super(ApplicationAdmissionComments.class);
	}

	@Override
	public List<ApplicationAndAdmissionCommentsModel> findApplicationAdmissionComments(Long id) {
		Criteria criteria = getCriteria(ApplicationAdmissionComments.class);

		// Outer joins keep a comment whose reassign or assigning user is unset, and that user's
		// print name then comes back as null.
		criteria.createAlias("applicationId", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reassignUserId", "reassignUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignbyUserId", "assignbyUser", JoinType.LEFT_OUTER_JOIN);

		Conjunction initCriteria = Restrictions.conjunction();
		initCriteria.add(Restrictions.eq("application.id", id));
		criteria.add(initCriteria);

		// Keys are property paths through the aliases created above, and values are the model's
		// field names, so both sides must match those aliases and the bean's properties.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("assignbyUser.printName", "assignByUserName");
		projections.put("reassignUser.printName", "reassignUserPrintName");
		projections.put("reassignDate", "reassignDate");
		projections.put("commentText", "commentText");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationAndAdmissionCommentsModel.class,
				projectionList);
		return executeCriteria(criteria);
	}
}
