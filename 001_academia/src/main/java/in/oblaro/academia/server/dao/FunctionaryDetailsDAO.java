/*
 * Declares queries over FunctionaryDetails entities keyed by Long. Results are entities,
 * StudentFunctionaryDetailsModel projections or plain String values.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FunctionaryDetails;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;

import java.util.Date;
import java.util.List;

public interface FunctionaryDetailsDAO extends GenericDAO<FunctionaryDetails, Long> {
	List<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(Long studentId, Boolean isActive);

	/**
	 * Returns its values as Strings, so any arithmetic on them needs parsing first.
	 */
	List<String> findTotalFunctionaryInvolvementInPercentage(Long studentId, Long functionaryTypeId);

	List<FunctionaryDetails> findFunctionaryDetailsByTypeAndUser(Long academyLocationId, Long userId);

	FunctionaryDetails findFunctionaryDetailsByFunctionaryId(Long functionaryId);

	/**
	 * Takes two Date bounds alongside the detail, location and user ids.
	 */
	List<StudentFunctionaryDetailsModel> findFunctionaryDetailsByDateTypeAndUser(Long functionaryDetailId,
			Long academyLocationId, Long userId, Date todaysDate, Date functionaryLastCompletedDate);
}
