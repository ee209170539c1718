/*
 * Service for import file templates that wires the qualified DAO into the generic base. It offers
 * one search by module name, forwarded to the DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ImportFileTemplateInfoDAO;
import in.oblaro.academia.server.entity.ImportFileTemplateInfo;
import in.oblaro.academia.server.service.ImportFileTemplateInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("importFileTemplateInfoService")
public class ImportFileTemplateInfoServiceImpl extends GenericServiceImpl<ImportFileTemplateInfo>
		implements ImportFileTemplateInfoService {

	ImportFileTemplateInfoServiceImpl() {
	}

	@Autowired
	@Qualifier("importFileTemplateInfoDAO")
	private ImportFileTemplateInfoDAO importFileTemplateInfoDAO;

	@Override
	public GenericDAO<ImportFileTemplateInfo, Long> getBaseDAO() {
		return this.importFileTemplateInfoDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ImportFileTemplateInfo> findAllModuleNameBySearch(String moduleName) {
		return importFileTemplateInfoDAO.findAllModuleNameBySearch(moduleName);
	}

}
