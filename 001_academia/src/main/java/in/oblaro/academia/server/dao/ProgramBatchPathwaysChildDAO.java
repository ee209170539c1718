/*
 * Data access for ProgramBatchPathwaysChild keyed by Long, listing the child rows of one batch id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramBatchPathwaysChild;

import java.util.List;

public interface ProgramBatchPathwaysChildDAO extends GenericDAO<ProgramBatchPathwaysChild, Long> {

	List<ProgramBatchPathwaysChild> findAllByBatchId(Long batchId);
}
