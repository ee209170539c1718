/*
 * Binds GenericDAO to StudentResultReportCSM with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentResultReportCSM;

public interface StudentResultReportDAO extends GenericDAO<StudentResultReportCSM, Long>{

}
