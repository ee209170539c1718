/*
 * Spring service for CommentDataProvider entities: the inherited generic operations run through
 * the DAO returned by getBaseDAO, and one read-only lookup returns the list that DAO finds for an
 * admission id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CommentDataProviderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CommentDataProvider;
import in.oblaro.academia.server.service.CommentDataProviderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("commentDataProviderService")
public class CommentDataProviderServiceImpl extends GenericServiceImpl<CommentDataProvider> implements CommentDataProviderService {

	@Autowired
	@Qualifier(value = "commentDataProviderDAO")
	private CommentDataProviderDAO commentDataProviderDAO;

	CommentDataProviderServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CommentDataProvider, Long> getBaseDAO() {
		return commentDataProviderDAO;
	}

	/**
	 * Runs in a read-only transaction, joining the caller's when one is open; any filtering or
	 * ordering of the list happens in the DAO.
	 */
	@Override
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommentDataProvider> getAllCommentDataProviderByAdmissionId(Long admissionId) {
		return commentDataProviderDAO.getAllCommentDataProviderByAdmissionId(admissionId);
	}

}
