/*
 * Stores and reads the student portal side menu configuration a whole list at a time. Lists go
 * straight to the DAO's createAll and updateAll, and are read back through a dedicated DAO query.
 * Single entries are fetched by id or deleted by entity. Each method forwards to
 * StudentPortalMenuConfigurationDAO inside a Spring transaction with REQUIRED propagation,
 * read-only for the lookups.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentPortalMenuConfigurationDAO;
import in.oblaro.academia.server.entity.StudentPortalMenuConfiguration;
import in.oblaro.academia.server.service.StudentPortalMenuConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("serial")
@Service("studentPortalMenuConfigurationService")
public class StudentPortalMenuConfigurationServiceImpl extends GenericServiceImpl<StudentPortalMenuConfiguration>
		implements StudentPortalMenuConfigurationService {

	@Autowired
	private StudentPortalMenuConfigurationDAO studentPortalMenuConfigurationDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveLoginPageSideManuConfig(List<StudentPortalMenuConfiguration> studentPortalMenuConfigurationList) {
		studentPortalMenuConfigurationDAO.createAll(studentPortalMenuConfigurationList);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateLoginPageSideManuConfig(List<StudentPortalMenuConfiguration> studentPortalMenuConfigurationList) {
		// Same single-transaction rule as the save: all entries are updated together or rolled
		// back together.
		studentPortalMenuConfigurationDAO.updateAll(studentPortalMenuConfigurationList);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPortalMenuConfiguration> findAllMenuConfigurationList() {
		return studentPortalMenuConfigurationDAO.findStudentPortalMenuConfiguration();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentPortalMenuConfiguration findById(Long id) {
		return studentPortalMenuConfigurationDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(StudentPortalMenuConfiguration studentPortalMenuConfiguration) {
		studentPortalMenuConfigurationDAO.delete(studentPortalMenuConfiguration);
	}
}
