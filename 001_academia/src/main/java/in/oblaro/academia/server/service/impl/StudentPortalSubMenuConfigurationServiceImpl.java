/*
 * Reads the submenu configuration entries under one portal menu and saves edited lists of them
 * back. Both calls go to StudentPortalSubMenuConfigurationDAO within Spring transactions of
 * REQUIRED propagation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentPortalSubMenuConfigurationDAO;
import in.oblaro.academia.server.entity.StudentPortalSubMenuConfiguration;
import in.oblaro.academia.server.service.StudentPortalSubMenuConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("serial")
@Service("studentPortalSubMenuConfigurationService")
public class StudentPortalSubMenuConfigurationServiceImpl extends GenericServiceImpl<StudentPortalSubMenuConfiguration> 
		implements StudentPortalSubMenuConfigurationService {

	@Autowired
	private StudentPortalSubMenuConfigurationDAO studentPortalSubMenuConfigurationDAO;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPortalSubMenuConfiguration> findStudentPortalSubMenuConfigurationByMenuId(Long studentPortalMenuConfigurationId) {
		return studentPortalSubMenuConfigurationDAO.findStudentPortalSubMenuConfigurationByMenuId(studentPortalMenuConfigurationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateLoginPageSubMenuConfig(List<StudentPortalSubMenuConfiguration> studentPortalSubMenuConfigurationList) {
		studentPortalSubMenuConfigurationDAO.updateAll(studentPortalSubMenuConfigurationList);
	}

}
