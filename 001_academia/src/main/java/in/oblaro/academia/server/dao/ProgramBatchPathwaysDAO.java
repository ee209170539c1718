/*
 * Data access for ProgramBatchPathways keyed by Long, listing the rows of one batch id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramBatchPathways;

import java.util.List;

public interface ProgramBatchPathwaysDAO extends GenericDAO<ProgramBatchPathways, Long> {

	List<ProgramBatchPathways> findByBatchId(Long batchId);
}
