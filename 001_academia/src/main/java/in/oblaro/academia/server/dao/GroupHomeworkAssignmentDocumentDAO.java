/*
 * Manages GroupHomeworkAssignmentDocuments rows keyed by Long per group assignment. It has paged
 * lookups, list and id queries, and a bulk delete.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;

import java.util.List;

public interface GroupHomeworkAssignmentDocumentDAO extends GenericDAO<GroupHomeworkAssignmentDocuments, Long> {

	/**
	 * Overloaded findByCriteria: this form narrows by a Long student id, the next by a name and
	 * code pair.
	 */
	List<GroupHomeworkAssignmentDocuments> findByCriteria(Long groupHomeWorkAssignmntId, DataListCriteria dataListCriteria, Long studId);

	List<GroupHomeworkAssignmentDocuments> findByCriteria(Long groupHomeWorkAssignmntId, DataListCriteria dataListCriteria, String name, String code);

	GroupHomeworkAssignmentDocuments findByAssignmentId(Long groupHomeWorkAssignmntId);

	List<GroupHomeworkAssignmentDocuments> getListOfAssignmentDocument(List<Long> homeworkAssignmentIds);

	/**
	 * Returns only Long ids, filtered by assignment, name and code.
	 */
	List<Long> getIdsOfAssignmentDocument(Long assignmentId, String name, String code);

	/**
	 * The only void method here; it deletes by a list of group assignment ids.
	 */
	void deleteGroupHwAssignmentDocByGroupHWAssignmentIds(List<Long> groupHWAssignmentIds);
	
}
