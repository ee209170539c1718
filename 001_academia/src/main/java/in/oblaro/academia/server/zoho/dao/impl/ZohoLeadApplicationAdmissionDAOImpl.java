/*
 * Spring repository bean for ZohoLeadApplicantAdmission that takes all its data access from
 * GenericDAOImpl and only binds the entity class in its constructor.
 */
package in.oblaro.academia.server.zoho.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ZohoLeadApplicantAdmission;
import in.oblaro.academia.server.zoho.dao.ZohoLeadApplicationAdmissionDAO;

import org.springframework.stereotype.Repository;

@Repository("zohoLeadApplicationAdmissionDAO")
public class ZohoLeadApplicationAdmissionDAOImpl extends GenericDAOImpl<ZohoLeadApplicantAdmission, Long> implements ZohoLeadApplicationAdmissionDAO {

	public ZohoLeadApplicationAdmissionDAOImpl() {
		// The class literal is passed explicitly because generic type arguments are erased at
		// runtime.
		super(ZohoLeadApplicantAdmission.class);
	}
	
}
