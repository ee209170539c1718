/*
 * Data access for HostelStudentCategory entities keyed by Long. It lists every category as
 * WSNameValue pairs and finds a single category by its name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelStudentCategory;

import java.util.List;

public interface HostelStudentCategoryDAO extends GenericDAO<HostelStudentCategory, Long> {

	public List<WSNameValue> findAllHostelStudentCategory();

	public HostelStudentCategory findStudentCategoryByName(String category);

}
