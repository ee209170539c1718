/*
 * Extends GenericService for CommentDataProvider with one lookup that takes an admission id and
 * returns a list of those entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CommentDataProvider;

import java.util.List;

public interface CommentDataProviderService extends GenericService<CommentDataProvider> {
	public List<CommentDataProvider> getAllCommentDataProviderByAdmissionId(Long admissionId);
}
