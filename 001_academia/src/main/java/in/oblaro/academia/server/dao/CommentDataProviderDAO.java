/*
 * Declares data access for comment data provider records, adding a listing by admission id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CommentDataProvider;

import java.util.List;

public interface CommentDataProviderDAO extends GenericDAO<CommentDataProvider, Long> {
	List<CommentDataProvider> getAllCommentDataProviderByAdmissionId(Long admissionId);
}
