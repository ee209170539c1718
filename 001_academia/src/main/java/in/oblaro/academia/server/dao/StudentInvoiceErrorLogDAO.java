/*
 * Persistence contract for StudentInvoiceErrorLog keyed by Long, with one argument-free list
 * query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentInvoiceErrorLog;

import java.util.List;

public interface StudentInvoiceErrorLogDAO extends 
GenericDAO<StudentInvoiceErrorLog, Long> {

	List<StudentInvoiceErrorLog> findStudentInvoiceErrorLog();

}
