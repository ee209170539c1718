/*
 * Generic DAO for CertificateExecutionDetail entities with Long keys; it adds no methods.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.CertificateExecutionDetail;

public interface CertificateExecutionDetailDAO extends GenericDAO<CertificateExecutionDetail, Long> {
}
