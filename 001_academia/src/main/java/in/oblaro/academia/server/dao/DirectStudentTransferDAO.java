/*
 * Declares a single report query that turns DirectStudentTransfer data into
 * StudentTransferReportModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;

import java.util.Date;
import java.util.List;

public interface DirectStudentTransferDAO extends GenericDAO<DirectStudentTransfer, Long> {

	/**
	 * Takes sixteen filters besides the criteria: the direct-transfer and student-transfer ids,
	 * ids for location, program, department, batch, course, section and student, a date range, a
	 * student id list, a course string, program ids, and the from and to academy location ids.
	 */
	List<StudentTransferReportModel> findByCriteria(DataListCriteria dataListCriteria,
			Long directStudentTransferId, Long academyLocationId, Long programId, Long departmentId, Long batchId,
			Long courseId, Long sectionId, Date fromDate, Date toDate , Long studentId,
			List<Long> studentIds, Long studentTransferId, String course, List<Long> programIds , Long fromAlId , Long toAlId);
}
