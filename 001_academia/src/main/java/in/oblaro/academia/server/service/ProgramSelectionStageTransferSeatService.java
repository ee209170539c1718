/*
 * Declares the service for stage transfer seats, adding nothing beyond GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramSelectionStageTransferSeat;

public interface ProgramSelectionStageTransferSeatService extends GenericService<ProgramSelectionStageTransferSeat> {

}
