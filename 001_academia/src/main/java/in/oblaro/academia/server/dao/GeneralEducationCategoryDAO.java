/*
 * Adds a single no-argument read to GenericDAO that returns a list of GeneralEducationCategory
 * entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GeneralEducationCategory;

import java.util.List;

public interface GeneralEducationCategoryDAO extends GenericDAO<GeneralEducationCategory, Long> {

	List<GeneralEducationCategory> findAllActiveGeneralEducationCategory();

}
