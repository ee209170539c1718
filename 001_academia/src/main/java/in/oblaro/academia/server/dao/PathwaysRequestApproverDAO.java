/*
 * Data access for PathwaysRequestApprover keyed by Long, listing the approvers of one batch id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PathwaysRequestApprover;

import java.util.List;

public interface PathwaysRequestApproverDAO extends GenericDAO<PathwaysRequestApprover, Long> {

	List<PathwaysRequestApprover> findAllByBatchId(Long batchId);
}
