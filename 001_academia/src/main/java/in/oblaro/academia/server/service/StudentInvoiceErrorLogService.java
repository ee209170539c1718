/*
 * Adds one query that takes no arguments and returns a List<StudentInvoiceErrorLog>.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentInvoiceErrorLog;

import java.util.List;

public interface StudentInvoiceErrorLogService extends GenericService<StudentInvoiceErrorLog> {

	List<StudentInvoiceErrorLog> findStudentInvoiceErrorLog();

}
