/*
 * Repository bean for EthnicityCSM that declares no queries of its own; all of its operations are
 * inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EthnicityCSMDAO;
import in.oblaro.academia.server.entity.EthnicityCSM;

import org.springframework.stereotype.Repository;

@Repository("ethnicityCSMDAO")
public class EthnicityCSMDAOImpl extends GenericDAOImpl<EthnicityCSM, Long> implements EthnicityCSMDAO {

	public EthnicityCSMDAOImpl() {
		super(EthnicityCSM.class);
	}

}
