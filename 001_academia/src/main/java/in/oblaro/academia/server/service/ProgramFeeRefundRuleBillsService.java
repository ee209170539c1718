/*
 * Adds one operation to GenericService that takes a ProgramBatchStudent, docket ids, a
 * RaiseBillCategory, comments, and session, approver and location ids, and returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramFeeRefundRuleBills;

public interface ProgramFeeRefundRuleBillsService extends GenericService<ProgramFeeRefundRuleBills> {

	public Long createProgramFeeRefundRuleBill(ProgramBatchStudent programBatchStudent, Long docketCodeId, Long docketSeatId,
			RaiseBillCategory raiseBillCategory, String comments, Long sessionId, Long approverId,
			Long academyLocationId);
}
