/*
 * Declares one search over ImportFileTemplateInfo by a query string, returning full entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ImportFileTemplateInfo;

import java.util.List;

public interface ImportFileTemplateInfoDAO extends GenericDAO<ImportFileTemplateInfo, Long>{

	List<ImportFileTemplateInfo> findAllModuleNameBySearch(String query);

}
