/*
 * Data-access object for GenderIdentityCSM that adds nothing to the generic operations it inherits
 * from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GenderIdentityCSMDAO;
import in.oblaro.academia.server.entity.GenderIdentityCSM;

import org.springframework.stereotype.Repository;

@Repository("genderIdentityCSMDAO")
public class GenderIdentityCSMDAOImpl extends GenericDAOImpl<GenderIdentityCSM, Long> implements GenderIdentityCSMDAO {

	public GenderIdentityCSMDAOImpl() {
		super(GenderIdentityCSM.class);
	}
	
}
