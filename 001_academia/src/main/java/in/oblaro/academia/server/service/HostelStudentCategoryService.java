/*
 * Declares the HostelStudentCategory service, adding a name-value list of all categories and a
 * single-entity lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelStudentCategory;

import java.util.List;

public interface HostelStudentCategoryService extends GenericService<HostelStudentCategory>{

    List<WSNameValue> findAllHostelStudentCategory();

    HostelStudentCategory findStudentCategoryByName(String name);
}
