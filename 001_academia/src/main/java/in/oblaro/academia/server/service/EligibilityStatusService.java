/*
 * Service contract for EligibilityStatus entities, with only the operations inherited from
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EligibilityStatus;

public interface EligibilityStatusService extends GenericService<EligibilityStatus> {

}
