/*
 * Service contract for standard master categories. Beyond the generic operations, it adds a single
 * lookup returning name/value items for a table name.
 */
package in.oblaro.academia.server.customfield.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * Service Operations Interface for {@link StandardMasterCategory}.
 *
 */
public interface StandardMasterCategoryService extends GenericService<StandardMasterCategory> {

	List<WSNameValue> findStandardMasterItems(String tableName);
}
