/*
 * Declares one search lookup for ImportFileTemplateInfo that returns the entities themselves
 * rather than name-value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ImportFileTemplateInfo;

import java.util.List;

public interface ImportFileTemplateInfoService extends GenericService<ImportFileTemplateInfo> {
    List<ImportFileTemplateInfo> findAllModuleNameBySearch(String search);
}
