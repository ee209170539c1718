/*
 * Gives HostelType entities a repository that adds no queries of its own; everything it offers
 * comes from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelTypeCSMDAO;
import in.oblaro.academia.server.entity.HostelType;

import org.springframework.stereotype.Repository;

@Repository
public class HostelTypeCSMDAOImpl extends GenericDAOImpl<HostelType, Long> implements HostelTypeCSMDAO {

	public HostelTypeCSMDAOImpl() {
		super(HostelType.class);

	}

}
