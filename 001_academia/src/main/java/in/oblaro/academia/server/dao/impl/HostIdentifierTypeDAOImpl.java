/*
 * Spring bean hostIdentifierTypeDAO that adds no methods; passing HostIdentifierType.class to the
 * GenericDAOImpl constructor binds the inherited operations to that entity type.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostIdentifierTypeDAO;
import in.oblaro.academia.server.entity.HostIdentifierType;

import org.springframework.stereotype.Repository;

/**
 * Host identifier types; only the inherited generic operations.
 */
@Repository("hostIdentifierTypeDAO")
public class HostIdentifierTypeDAOImpl extends GenericDAOImpl<HostIdentifierType, Long> implements HostIdentifierTypeDAO {

	public HostIdentifierTypeDAOImpl() {
		super(HostIdentifierType.class);
	}

}
