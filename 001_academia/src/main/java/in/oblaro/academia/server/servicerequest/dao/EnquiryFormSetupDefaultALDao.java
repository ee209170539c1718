/*
 * Declares the persistence contract for EnquiryFormSetupDefaultAL entities keyed by Long, adding
 * nothing beyond what GenericDAO declares.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryFormSetupDefaultAL;

public interface EnquiryFormSetupDefaultALDao extends GenericDAO<EnquiryFormSetupDefaultAL, Long> {

}
