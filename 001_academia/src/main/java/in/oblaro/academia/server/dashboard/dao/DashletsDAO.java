/*
 * Persistence contract for Dashlets entities with Long keys, adding nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dashboard.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Dashlets;

public interface DashletsDAO extends GenericDAO<Dashlets, Long>{

}
