package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;

import java.util.List;

/**
 * Fee heads arrive in four separate lists (program, module, hostel, other), so callers must split
 * them by category before the call. Results surface through these models or side effects.
 */
public interface SUModuleFeesRefund {


	/**
	 * Executes the SU Module refund rule for the given student and fee configurations.
	 *
	 * @param roll The unique roll number of the student.
	 * @param programFeeHeads List of program-related fee head configurations.
	 * @param moduleFeeHeads List of module-related fee head configurations.
	 * @param hostelFeeHeads List of hostel-related fee head configurations.
	 * @param otherFeeHeads List of other fee head configurations.
	 * @param enrollmentDetail The enrollment detail of the student for the corresponding period.
	 */
	void executeRule(String roll,List<FeeStageHeadConfigurationModel> programFeeHeads,List<FeeStageHeadConfigurationModel> moduleFeeHeads,List<FeeStageHeadConfigurationModel> hostelFeeHeads,List<FeeStageHeadConfigurationModel> otherFeeHeads,PeriodEnrollmentDeatailsModel  enrollmentDetail);
}
