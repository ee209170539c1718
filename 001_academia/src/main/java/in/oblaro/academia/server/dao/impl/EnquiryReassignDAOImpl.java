/*
 * Binds the generic DAO to the enquiry reassign entity; all operations come from the inherited
 * class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryReassignDAO;
import in.oblaro.academia.server.entity.EnquiryReassign;

import org.springframework.stereotype.Repository;

@Repository("enquiryReassignDAO")
public class EnquiryReassignDAOImpl extends GenericDAOImpl<EnquiryReassign, Long> implements EnquiryReassignDAO {

    public EnquiryReassignDAOImpl() {
        super(EnquiryReassign.class);
    }


}
