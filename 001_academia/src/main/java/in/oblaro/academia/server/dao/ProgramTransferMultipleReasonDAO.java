/*
 * Data access for ProgramTransferMultipleReason entities, built on GenericIDGenDAO rather than
 * GenericDAO. It lists entities by transfer request detail id and returns strings for a request,
 * service request and academic term.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramTransferMultipleReason;

import java.util.List;

public interface ProgramTransferMultipleReasonDAO extends GenericIDGenDAO<ProgramTransferMultipleReason, Long> {

	List<ProgramTransferMultipleReason> findByProgramTransferRequestDetailId(Long programTransferRequestdetailId);

	List<String> findByAdmIdandAcademicTermId(Long requestId, Long serviceRequestId, Long academicTermId);

}
