/*
 * Extends the generic FunctionaryDetails service with lookups by student, period, type, user and
 * report id. Both student-facing reads return StudentFunctionaryDetailsModel lists, one filtered
 * by an active flag and one by a from and to date range. The involvement query returns its figures
 * as strings.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FunctionaryDetails;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;

import java.util.Date;
import java.util.List;

public interface FunctionaryDetailsService extends GenericService<FunctionaryDetails> {

	List<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(Long studentId, Boolean active);

	List<String> findTotalFunctionaryInvolvementInPercentage(Long periodId, Long studentId);

	List<FunctionaryDetails> findFunctionaryDetailsByTypeAndUser(Long functionaryType, Long userId);

	FunctionaryDetails findFunctionaryDetailsByFunctionaryId(Long functionaryProgressReportId);

	List<StudentFunctionaryDetailsModel> findFunctionaryDetailsByDateTypeAndUser(Long functionaryId, Long periodId,
			Long functionaryType, Date fromDate, Date toDate);

}
