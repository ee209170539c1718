/*
 * Adds no methods; callers use only GenericService operations typed to
 * ResourceTemporaryUnavailableInformation.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;

public interface ResourceTemporaryUnavailableInformationService
        extends GenericService<ResourceTemporaryUnavailableInformation> {

}
