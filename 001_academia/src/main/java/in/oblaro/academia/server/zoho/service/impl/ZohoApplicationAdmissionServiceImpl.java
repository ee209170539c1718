/*
 * Spring service for applicant admission records that takes all its behaviour from
 * GenericServiceImpl. It supplies only the DAO that the inherited methods work through.
 */
package in.oblaro.academia.server.zoho.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ZohoLeadApplicantAdmission;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.zoho.dao.ZohoLeadApplicationAdmissionDAO;
import in.oblaro.academia.server.zoho.service.ZohoApplicationAdmissionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("zohoApplicationAdmissionService")
public class ZohoApplicationAdmissionServiceImpl extends GenericServiceImpl<ZohoLeadApplicantAdmission>
		implements ZohoApplicationAdmissionService {

	@Autowired
	private ZohoLeadApplicationAdmissionDAO zohoLeadApplicationAdmissionDAO;

	/**
	 * The generic base reaches storage only through this method, so every inherited operation uses
	 * the injected admission DAO.
	 */
	@Override
	public GenericDAO<ZohoLeadApplicantAdmission, Long> getBaseDAO() {
		return zohoLeadApplicationAdmissionDAO;
	}

}
