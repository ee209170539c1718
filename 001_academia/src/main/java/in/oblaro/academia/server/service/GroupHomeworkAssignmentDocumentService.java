/*
 * Covers documents attached to group homework assignments: two filtered paged listings, a lookup
 * by assignment ids, and two ways to delete.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;

import java.util.List;

public interface GroupHomeworkAssignmentDocumentService extends GenericService<GroupHomeworkAssignmentDocuments> {

	/**
	 * This overload filters by a Long documentTypeEnum, while the next one takes type and
	 * filestatus strings.
	 */
	List<GroupHomeworkAssignmentDocuments> findByCriteria(Long id, DataListCriteria criteria, Long documentTypeEnum);

	List<GroupHomeworkAssignmentDocuments> findByCriteria(Long id, DataListCriteria criteria, String type,
			String filestatus);

	List<GroupHomeworkAssignmentDocuments> getListOfAssignmentDocument(List<Long> groupHomeworkAssignmentIds);

	/**
	 * Takes an id, filter and filterType strings and a list of assignment ids, and answers with a
	 * Boolean.
	 */
	Boolean deleteGroupAssignmentDocument(Long id, String filter, String filterType, List<Long> homeworkAssignmentIds);

	/**
	 * Returns nothing, so callers get no count or flag from this delete.
	 */
	void deleteGroupHwAssignmentDocByGroupHWAssignmentIds(List<Long> groupHomeworkAssignmentIds);

}
