/*
 * Generic service for program batch pathway child rows, plus a lookup of every such row for one
 * batch.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramBatchPathwaysChild;

import java.util.List;

public interface ProgramBatchPathwaysChildService extends GenericService<ProgramBatchPathwaysChild> {

	public List<ProgramBatchPathwaysChild> findAllByBatchId(Long batchId);

}
