/*
 * Adds no methods; AutoLogOutTime records use only inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AutoLogOutTime;

public interface AutoLogOutTimeDAO extends GenericDAO<AutoLogOutTime, Long> {

}
