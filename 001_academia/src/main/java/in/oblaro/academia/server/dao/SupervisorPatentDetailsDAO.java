/*
 * Declares data access for SupervisorPatentDetails entities keyed by Long, plus a lookup of
 * AIMThesisDetailsModel rows by application number string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.aim.AIMThesisDetailsModel;
import in.oblaro.academia.server.entity.SupervisorPatentDetails;

import java.util.List;

public interface SupervisorPatentDetailsDAO extends GenericDAO<SupervisorPatentDetails, Long> {
	public List<AIMThesisDetailsModel> getThesisDetails(String applicationNo);
}
