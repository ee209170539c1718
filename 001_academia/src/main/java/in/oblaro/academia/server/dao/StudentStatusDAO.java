/*
 * Binds GenericDAO to StudentStatus with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentStatus;

public interface StudentStatusDAO extends GenericDAO<StudentStatus, Long>{

}
