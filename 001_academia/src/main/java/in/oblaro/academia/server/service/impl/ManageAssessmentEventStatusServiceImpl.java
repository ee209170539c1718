/*
 * Gives the generic service operations for ManageAssessmentStatus entities by handing them the
 * injected DAO as their base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageAssessmentEventStatusDAO;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.service.ManageAssessmentEventStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("manageAssessmentEventStatusService")
public class ManageAssessmentEventStatusServiceImpl extends GenericServiceImpl<ManageAssessmentStatus> implements ManageAssessmentEventStatusService {

	/**
	 * Public and field-injected, so it is null until Spring wires the bean.
	 */
	@Autowired
	public ManageAssessmentEventStatusDAO manageAssessmentEventStatusDAO;
	@Override
	public GenericDAO<ManageAssessmentStatus, Long> getBaseDAO() {
		return manageAssessmentEventStatusDAO;
	}


}
