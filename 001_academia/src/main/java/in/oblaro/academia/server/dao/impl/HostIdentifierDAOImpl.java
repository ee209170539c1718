/*
 * Spring bean hostIdentifierDAO without queries of its own; the constructor passes
 * HostIdentifier.class up so GenericDAOImpl's operations target that entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostIdentifierDAO;
import in.oblaro.academia.server.entity.HostIdentifier;

import org.springframework.stereotype.Repository;

/**
 * Host identifiers; only the inherited generic operations.
 */
@Repository("hostIdentifierDAO")
public class HostIdentifierDAOImpl extends GenericDAOImpl<HostIdentifier, Long> implements HostIdentifierDAO {

	public HostIdentifierDAOImpl() {
		super(HostIdentifier.class);
	}

}
