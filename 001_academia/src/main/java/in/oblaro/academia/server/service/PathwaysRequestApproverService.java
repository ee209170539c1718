/*
 * Service contract for pathway request approvers: it lists approvers by one id and, from a list of
 * web-service approvers, updates or deletes the approvers under a given id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSPathwaysRequestApprover;
import in.oblaro.academia.server.entity.PathwaysRequestApprover;

import java.util.List;

public interface PathwaysRequestApproverService extends GenericService<PathwaysRequestApprover> {
	public List<PathwaysRequestApprover> findAllByBatchId(Long resourceId);

	public void updateOrDeleteRequestApprovers(Long id, List<WSPathwaysRequestApprover> wsRequestApporveres);

}
