/*
 * Declares data access for EnqProgramMaster with Integer keys and adds nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnqProgramMaster;

public interface EnquiryProgramDAO extends GenericDAO<EnqProgramMaster, Integer> {

}
