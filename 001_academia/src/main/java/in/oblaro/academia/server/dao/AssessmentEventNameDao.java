/*
 * Lists all assessment event names as name-value pairs over AssessmentEventNames records keyed by
 * Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AssessmentEventNames;

import java.util.List;

public interface AssessmentEventNameDao extends GenericDAO<AssessmentEventNames, Long>{

	List<WSNameValue> findAllAssessmentEvent();

}
