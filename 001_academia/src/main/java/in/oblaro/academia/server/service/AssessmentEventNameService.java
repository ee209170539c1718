/*
 * Service contract for AssessmentEventNames entities, adding a listing of all events as name/value
 * pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AssessmentEventNames;

import java.util.List;

public interface AssessmentEventNameService extends GenericService<AssessmentEventNames> {

    List<WSNameValue> findAllAssessmentEvent();
}
