/*
 * Declares StudentPrintCertificatePeriod persistence with Long keys, adding nothing beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPrintCertificatePeriod;

public interface StudentPrintCertificatePeriodDAO extends GenericDAO<StudentPrintCertificatePeriod, Long> {

}
