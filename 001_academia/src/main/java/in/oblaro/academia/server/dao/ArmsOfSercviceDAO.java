/*
 * Declares no methods and extends no interface, unlike ArmsOfServiceDAO.
 */
package in.oblaro.academia.server.dao;

public interface ArmsOfSercviceDAO {

}
