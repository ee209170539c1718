/*
 * Registers a data-access object for PlacementJobApplicationJoining that adds nothing to the
 * generic operations GenericDAOImpl provides once bound to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PlacementJobApplicationJoiningDAO;
import in.oblaro.academia.server.entity.PlacementJobApplicationJoining;

import org.springframework.stereotype.Repository;

@Repository("placementJobApplicationJoiningDAO")
public class PlacementJobApplicationJoiningDAOImpl
		extends GenericDAOImpl<PlacementJobApplicationJoining, Long>
		implements PlacementJobApplicationJoiningDAO  {

	public PlacementJobApplicationJoiningDAOImpl() {
		super(PlacementJobApplicationJoining.class);
	}

}
