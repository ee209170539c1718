/*
 * Handles homework assignments given to groups or students. It lists groups and students, some as
 * raw Map rows, plus paged and filtered listings and detail grids. It checks mark entry, generates
 * unique random numbers, and makes bulk updates from web models, group-leader updates and remark
 * or date changes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface GroupHomeWorkAssignmentService extends GenericService<GroupHomeworkAssignment> {

	List<GroupHomeworkAssignment> getGroupHomeWorkAssignments(Long id);

	/**
	 * Returns raw Map rows with no type arguments, so callers read the entries by key.
	 */
	List<Map> findAllGroupsByHomeWorkAssignment(Long assignmentId);

	/**
	 * Like the group listing above, it returns raw Map rows, narrowed by a status string.
	 */
	List<Map> findAllStudentByHomeWorkAssignment(Long assignmentId, String status);

	List<Map> findByCriteria(DataListCriteria criteria, Long assignmentId);

	/**
	 * Filters by a type string, a userId, and the filter and classFilter strings.
	 */
	List<GroupHomeworkAssignment> findByHomeWorkAssignmentId(Long assignmentId, String type, Long userId, String filter,
			String classFilter);

	List<String> findAllUniqueRandomNumber();

	List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid(Long groupAssignmentId, Long userId);
	
	Boolean checkAssignmentMarkEntry(Long assignmentId);

	/**
	 * Takes web-layer models and returns a list of Long ids.
	 */
	List<Long> updateAllGroupHomeWorkAssignment(List<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignments);

	GroupHomeworkAssignment findByAdmissionAndAssignmentId(Long admnId, Long assignmentId);

	List<Long> findGroupHomeworkAssignmentIds(Long assignmentId);
	
	/**
	 * Returns web models in a map with String keys, for an assignment id and the gBTLId parameter.
	 */
	Map<String, WSGroupHomeWorkAssignment> findAllGroupByAdmAndCVId(Long assignmentId, Long gBTLId);

	void updateAllGroupHomeWorkAssignmentByGroupLeader(List<GroupHomeworkAssignment> groupHomeworkAssignments);

	/**
	 * Updates assignments from remarks, a fromDate and toDate range, an assignment id and a type
	 * string, and answers with a Boolean.
	 */
	Boolean updateGHWAssignments(String remarks, Date fromDate, Date toDate, Long assignmentId, String type);

	GroupHomeworkAssignment findHomeworkAssignmentByAdmissionAndCV(Long assignmentId);

}
