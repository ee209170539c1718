/*
 * Declares queries over import file records: a user's imports filtered by module name and status,
 * and a module-name search returned as name-value pairs. It also declares a criteria-driven grid
 * listing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ImportFileInfo;
import in.oblaro.academia.server.model.ImportFileInfoModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ImportFileInfoDAO extends GenericDAO<ImportFileInfo, Long> {

    List<ImportFileInfoModel> findAllImportFileInfoByUserIdAndOther(Long loggedInId, String moduleName, String status);

    List<NameValueModel> findAllModuleNameBySearch(String query);

    List<ImportFileInfoModel> findAllGridListing(DataListCriteria listCriteria);
}
