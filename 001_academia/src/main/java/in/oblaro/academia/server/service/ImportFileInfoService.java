/*
 * Declares ImportFileInfo reads: entries for a user id with an "other" string and a search string,
 * module names matching a search as NameValueModel pairs, and a grid listing driven by
 * DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ImportFileInfo;
import in.oblaro.academia.server.model.ImportFileInfoModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ImportFileInfoService extends GenericService<ImportFileInfo> {
    List<ImportFileInfoModel> findAllImportFileInfoByUserIdAndOther(Long userId, String other, String search);

    List<NameValueModel> findAllModuleNameBySearch(String search);

    List<ImportFileInfoModel> findAllGridListing(DataListCriteria dataListCriteria);
}
