/*
 * Declares a DAO for SUMessageUser with one method that takes a whole entity and returns a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SUMessageUser;

public interface SUMessageUserDAO extends GenericDAO<SUMessageUser, Long> {

	String authSUUser(SUMessageUser suMessageUser);

}
