/*
 * Declares the DAO for PrivysealCertificateMapping entities with Long keys; it adds no methods.
 */
package in.oblaro.academia.server.privyseal.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.PrivysealCertificateMapping;

public interface PrivysealCertificateMappingDAO 
	extends GenericDAO<PrivysealCertificateMapping, Long>{

}
