/*
 * Adds nothing to GenericService; ManageAttainment entities are served only by its inherited
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ManageAttainment;

public interface ManageAttainmentService extends GenericService<ManageAttainment> {
}
