/*
 * Registers a data-access object for PlacementJobApplicationLocation that relies only on the
 * generic operations GenericDAOImpl provides once bound to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PlacementJobApplicationLocationDAO;
import in.oblaro.academia.server.entity.PlacementJobApplicationLocation;

import org.springframework.stereotype.Repository;

@Repository("placementJobApplicationLocationDAO")
public class PlacementJobApplicationLocationDAOImpl
extends GenericDAOImpl<PlacementJobApplicationLocation, Long>
implements PlacementJobApplicationLocationDAO  {

	public PlacementJobApplicationLocationDAOImpl() {
		super(PlacementJobApplicationLocation.class);
	}

}
