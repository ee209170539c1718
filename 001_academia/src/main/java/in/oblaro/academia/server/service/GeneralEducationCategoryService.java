/*
 * Generic GeneralEducationCategory service plus a list call named for active categories.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GeneralEducationCategory;

import java.util.List;

public interface GeneralEducationCategoryService extends GenericService<GeneralEducationCategory> {

	List<GeneralEducationCategory> findAllActiveGeneralEducationCategory();

}
