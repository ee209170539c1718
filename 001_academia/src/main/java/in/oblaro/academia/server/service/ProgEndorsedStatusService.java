/*
 * Declares a service for ProgEndorsedStatus that adds nothing to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgEndorsedStatus;

public interface ProgEndorsedStatusService extends GenericService<ProgEndorsedStatus> {

}
