/*
 * Registers a DAO for MobileScheme entities that adds no queries of its own; every operation comes
 * from the generic base, bound here to MobileScheme with Long ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MobileSchemeDAO;
import in.oblaro.academia.server.entity.MobileScheme;

import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MobileScheme} Entity
 *
 */
@Repository("mobileSchemeDAO")
public class MobileSchemeDAOImpl extends GenericDAOImpl<MobileScheme, Long> implements MobileSchemeDAO {
	public MobileSchemeDAOImpl() {
		super(MobileScheme.class);
	}
}
