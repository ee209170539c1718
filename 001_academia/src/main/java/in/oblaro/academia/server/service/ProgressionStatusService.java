/*
 * Adds three ProgressionStatus lookups to the GenericService operations: fetch every record, fetch
 * one by its Long key, or fetch one by a String identifier.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgressionStatus;

import java.util.List;

public interface ProgressionStatusService extends GenericService<ProgressionStatus> {

    List<ProgressionStatus> findAllProgressionStatus();

    ProgressionStatus findProgressionStatusById(Long id);

    ProgressionStatus findProgressionStatusId(String progressionStatusId);
}
