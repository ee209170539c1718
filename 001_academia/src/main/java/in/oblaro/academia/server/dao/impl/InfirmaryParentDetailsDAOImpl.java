package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.InfirmaryParentDetailsDAO;
import in.oblaro.academia.server.entity.InfirmaryParentDetails;

import org.springframework.stereotype.Repository;

/**
 * 
 * 
 * @DAO implementation class contains persistence related work related to
 *      Infirmary Parent Detail transactions
 */
@Repository("infirmaryParentDetailDAO")
public class InfirmaryParentDetailsDAOImpl extends GenericDAOImpl<InfirmaryParentDetails, Long> implements InfirmaryParentDetailsDAO {

	/**
	 * Passes the entity class to GenericDAOImpl so inherited operations work on
	 * InfirmaryParentDetails rows keyed by Long ids.
	 */
	public InfirmaryParentDetailsDAOImpl() {
		super(InfirmaryParentDetails.class);
	}

}
