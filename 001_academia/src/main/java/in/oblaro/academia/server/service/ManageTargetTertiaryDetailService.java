/*
 * Declares a GenericService contract for ManageTargetTertiaryDetails that adds no operations of
 * its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ManageTargetTertiaryDetails;

public interface ManageTargetTertiaryDetailService extends GenericService<ManageTargetTertiaryDetails> {

}
