/*
 * Serves GroupHomeworkAssignment rows keyed by Long, per assignment, group and admission. Finders
 * return entities, web-service models, raw maps or id lists, and it also declares a bulk status
 * update.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface GroupHomeWorkAssignmentDAO extends GenericDAO<GroupHomeworkAssignment, Long> {

	List<GroupHomeworkAssignment> getGroupHomeWorkAssignments(Long homeWorkAssignmentId);

	/**
	 * Returns raw Maps, so callers read columns by key with no type checking. The next two finders
	 * also return maps.
	 */
	List<Map> findAllGroupsByHomeWorkAssignment(Long homeWorkAssignmentId);

	List<Map> findAllStudentByHomeWorkAssignment(Long id, String name);

	List<Map> findByCriteria(DataListCriteria dataListCriteria, Long id);

	List<GroupHomeworkAssignment> findByHomeWorkAssignmentId(Long assignmentId, String status, Long groupId, String code, String name);

	/**
	 * Returns String values, unlike the Long id lists elsewhere here.
	 */
	List<String> findAllUniqueRandomNumber();

	List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid(Long assignmentId, Long groupId);

	/**
	 * Returns a Boolean for one assignment id.
	 */
	Boolean checkAssignmentMarkEntry(Long assignmentId);

	GroupHomeworkAssignment findByAdmissionAndAssignmentId(Long admissionId, Long assignmentId);

	List<Long> findGroupHomeworkAssignmentIds(Long admissionId);

	List<WSGroupHomeWorkAssignment> findAllGroupByAdmAndCVId(Long admissionId, Long evalSeqDetailId);

	/**
	 * Declares a bulk update that returns a Boolean rather than a row count.
	 */
	Boolean updateGHWAssignments(String status, Date submissionDate, Date uploadTime, Long assignmentId, String name);

	List<WSNameValue> getGroupHomeWorkAssignmentsForDeEnroll(Long admissionId);

	/**
	 * The first id is a String, while every other id in this DAO is a Long.
	 */
	GroupHomeworkAssignment findHomeworkAssignmentByAdmissionAndCV(String moduleAttachmentId, Long evalSeqDetailId, Long groupId, Long categoryId, Long subjectId);

}
