/*
 * Declares an OUDepartment list query and a name lookup that returns a WSNameValue rather than an
 * entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.OUDepartment;

import java.util.List;

public interface OUDepartmentService extends GenericService<OUDepartment> {

    List<OUDepartment> findAllOUDepartment();

    WSNameValue findByName(String name);

}
