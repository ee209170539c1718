/*
 * Declares data access for EthnicityCSM with Long keys and adds nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EthnicityCSM;

public interface EthnicityCSMDAO extends GenericDAO<EthnicityCSM, Long>{

}
