/*
 * Declares a single lookup of IdentityType by its code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdentityType;

public interface IdentityTypeDAO extends GenericDAO<IdentityType, Long> {

    IdentityType findByCode(String code);

}
