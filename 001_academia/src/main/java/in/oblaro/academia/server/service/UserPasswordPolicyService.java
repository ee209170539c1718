/*
 * Extends GenericService for UserPasswordPolicy and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.UserPasswordPolicy;

public interface UserPasswordPolicyService extends GenericService<UserPasswordPolicy> {
}
