/*
 * Exposes certificate execution detail records through the inherited generic DAO as the
 * certificateExecutionDetailDAO bean, with no queries of its own.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.CertificateExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.CertificateExecutionDetail;

import org.springframework.stereotype.Repository;

@Repository("certificateExecutionDetailDAO")
public class CertificateExecutionDetailDAOImpl extends GenericDAOImpl<CertificateExecutionDetail, Long> implements CertificateExecutionDetailDAO {

	public CertificateExecutionDetailDAOImpl() {
		// Hands the entity class to the generic base, which is typed on
		// CertificateExecutionDetail.
		super(CertificateExecutionDetail.class);
	}
}
