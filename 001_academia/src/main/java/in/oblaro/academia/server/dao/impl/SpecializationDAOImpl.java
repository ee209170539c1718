/*
 * Gives data access to Specialization entities. It defines no queries and uses only the operations
 * it inherits from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SpecializationDAO;
import in.oblaro.academia.server.entity.Specialization;

import org.springframework.stereotype.Repository;

@Repository("specializationDAO")
public class SpecializationDAOImpl extends GenericDAOImpl<Specialization, Long> implements SpecializationDAO {

	public SpecializationDAOImpl() {
		super(Specialization.class);
	}

}
