/*
 * Spring service bean manageStudentEmailAuditService for ManageStudentEmailAudit entities; its
 * only method, getBaseDAO, returns the injected ManageStudentEmailAuditDAO as the GenericDAO with
 * Long keys used by the inherited GenericServiceImpl code.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageStudentEmailAuditDAO;
import in.oblaro.academia.server.entity.ManageStudentEmailAudit;
import in.oblaro.academia.server.service.ManageStudentEmailAuditService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("manageStudentEmailAuditService")
public class ManageStudentEmailAuditServiceImpl
		extends GenericServiceImpl<ManageStudentEmailAudit>
		implements ManageStudentEmailAuditService {
	
	@Autowired
	private ManageStudentEmailAuditDAO studentEmailAuditDAO;

	
	/**
	 * Package-private constructor; Spring creates the bean reflectively.
	 */
	ManageStudentEmailAuditServiceImpl(){}

	@Override
	public GenericDAO<ManageStudentEmailAudit, Long> getBaseDAO() {
		return studentEmailAuditDAO;
	}
}
