/*
 * Repository for CommentDataProvider entities that adds, on top of GenericDAOImpl, one lookup
 * returning every comment provider row for a given admission id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CommentDataProviderDAO;
import in.oblaro.academia.server.entity.CommentDataProvider;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("commentDataProviderDAO")
public class CommentDataProviderDAOImpl extends GenericDAOImpl<CommentDataProvider, Long> implements CommentDataProviderDAO{

	public CommentDataProviderDAOImpl() {
		super(CommentDataProvider.class);
	}

	@Override
	public List<CommentDataProvider> getAllCommentDataProviderByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(CommentDataProvider.class);
		// Filters on the entity's own admissionId property, not on a joined association.
		criteria.add(Restrictions.eq("admissionId", admissionId));
		return executeCriteria(criteria);
	}
	
	
}
