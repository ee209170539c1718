/*
 * Query layer over import file records. Three lookups (by user, module and status; by module-name
 * search; and a grid listing driven by DataListCriteria) each forward their arguments unchanged to
 * ImportFileInfoDAO in a read-only transaction. They return model objects rather than entities,
 * while getBaseDAO gives the same DAO to the generic base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ImportFileInfoDAO;
import in.oblaro.academia.server.entity.ImportFileInfo;
import in.oblaro.academia.server.model.ImportFileInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ImportFileInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("importFileInfoService")
public class ImportFileInfoServiceImpl extends GenericServiceImpl<ImportFileInfo> implements ImportFileInfoService {

	ImportFileInfoServiceImpl() {
	}

	@Autowired
	@Qualifier("importFileInfoDAO")
	private ImportFileInfoDAO importFileInfoDAO;

	@Override
	public GenericDAO<ImportFileInfo, Long> getBaseDAO() {
		return this.importFileInfoDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ImportFileInfoModel> findAllImportFileInfoByUserIdAndOther(Long userId,String moduleName,String status) {
		return importFileInfoDAO.findAllImportFileInfoByUserIdAndOther(userId,moduleName,status);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllModuleNameBySearch(String moduleName){
		return importFileInfoDAO.findAllModuleNameBySearch(moduleName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ImportFileInfoModel> findAllGridListing(DataListCriteria dataListCriteria) {
		return importFileInfoDAO.findAllGridListing(dataListCriteria);
	}

}
