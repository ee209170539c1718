/*
 * Exposes ManageAssessmentStatus entities only through the operations inherited from
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ManageAssessmentStatus;

public interface ManageAssessmentEventStatusService extends GenericService<ManageAssessmentStatus> {
}
