/*
 * Declares the CustomFieldConfig queries: configured columns per table and type, one config by id,
 * and a paged grid with a matching count. It also declares a raw SQL update, a category id-to-name
 * map and flat WSCustomFieldConfigModel beans for a set of ids.
 */
package in.oblaro.academia.server.customfield.dao;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSCustomFieldConfigModel;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
import in.oblaro.academia.server.dao.GenericDAO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface CustomFieldConfigDAO extends GenericDAO<CustomFieldConfig, Long> {

    public List<CustomFieldConfig> findConfiguredColumns(CustomType customType, Long customTableConfigId,
                                                         CustomFieldDataType customFieldDataType);

    public CustomFieldConfig findByCustomFieldConfigId(Long customFieldConfigId);

    public List<CustomFieldConfig> loadCustomFieldConfigGrid(Long customTableConfigId, CustomType customType,
                                                             DataListCriteria dataListCriteria, Boolean whetherStandardMaster);

    public Long findTotalCustomFieldConfigCount(Long customTableConfigId, CustomType customType, Boolean whetherStandardMaster);

    /**
     * Takes complete SQL text rather than parameters; the implementation below runs it unchanged.
     */
    public void updateCustomTableColumnDetails(String sqlQuery);

    /**
     * Takes no arguments; the table and column it reads are fixed inside the implementation.
     */
    public Map<Long, String> getCourseCustomCategoryData();

    public List<WSCustomFieldConfigModel> findCustomFieldConfigModel(Collection<Long> ids);
}
