/*
 * Adds to the ID-generating generic service for ProgramTransferMultipleReason one lookup of the
 * rows for a transfer request detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramTransferMultipleReason;

import java.util.List;

public interface ProgramTransferMultipleReasonService extends GenericIDGenService<ProgramTransferMultipleReason> {
    List<ProgramTransferMultipleReason> findByProgramTransferRequestDetailId(Long requestDetailId);
}
