/*
 * Declares an IdentityType lookup by code and a full listing, alongside the GenericService
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdentityType;

import java.util.List;

public interface IdentityTypeService extends GenericService<IdentityType> {
    IdentityType findByCode(String code);
    List<IdentityType> findAll();
}
