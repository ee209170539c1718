package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;

import java.util.List;

/**
 * Returns nothing, so refund results come back only through the fee head models, the allotment, or
 * side effects.
 */
public interface SUHostelFeeRefundRule { 
	
	/**
     * Executes the refund rule for hostel fees.
     *
     * @param roll the student's roll number
     * @param feeHeads the list of configured hostel fee heads
     * @param roomAllotment the student's room allotment details
     */
	void executeRule(String roll, List<FeeStageHeadConfigurationModel>  feeHeads, HostelRoomAllotment roomAllotment);
}
