/*
 * Adds no methods, so only the GenericDAO operations with a Long key apply.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GenderIdentityCSM;

public interface GenderIdentityCSMDAO extends GenericDAO<GenderIdentityCSM, Long> {
}
