/*
 * Declares data access for EnquiryReassign with Long keys and adds nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryReassign;

public interface EnquiryReassignDAO extends GenericDAO<EnquiryReassign, Long> {

}
