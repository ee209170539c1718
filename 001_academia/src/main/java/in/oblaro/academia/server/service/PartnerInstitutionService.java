/*
 * Adds to the generic PartnerInstitution service one method that takes no arguments and returns
 * PartnerInstitution entities as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PartnerInstitution;

import java.util.List;

public interface PartnerInstitutionService extends GenericService<PartnerInstitution> {

    List<PartnerInstitution> findAllPartnerInstitution();
}
