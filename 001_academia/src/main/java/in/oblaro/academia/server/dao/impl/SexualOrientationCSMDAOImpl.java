/*
 * Gives data access to SexualOrientationCSM entities with no queries of its own. Every operation
 * comes from the inherited GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SexualOrientationCSMDAO;
import in.oblaro.academia.server.entity.SexualOrientationCSM;

import org.springframework.stereotype.Repository;

@Repository("sexualOrientationCSMDAO")
public class SexualOrientationCSMDAOImpl extends GenericDAOImpl<SexualOrientationCSM, Long>
		implements SexualOrientationCSMDAO {

	public SexualOrientationCSMDAOImpl() {
		super(SexualOrientationCSM.class);
	}

}
