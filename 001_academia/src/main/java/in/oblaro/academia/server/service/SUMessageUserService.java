/*
 * Adds one call to GenericService that takes an SUMessageUser and returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SUMessageUser;

public interface SUMessageUserService extends GenericService<SUMessageUser> {

    public String authSUUser(SUMessageUser suMessageUser);
}
