/*
 * Adds no methods; it only binds GenericDAO to UserPasswordPolicy with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserPasswordPolicy;

public interface UserPasswordPolicyDAO extends GenericDAO<UserPasswordPolicy, Long> {

}
