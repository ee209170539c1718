/*
 * Spring repository that takes all its data access from GenericDAOImpl, bound to
 * ManageTargetTertiaryDetails with Long keys, and declares no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ManageTargetTertiaryDetailDAO;
import in.oblaro.academia.server.entity.ManageTargetTertiaryDetails;

import org.springframework.stereotype.Repository;

@Repository("manageTargetTertiaryDetailDAO")
public class ManageTargetTertiaryDetailDAOImpl extends
		GenericDAOImpl<ManageTargetTertiaryDetails, Long> implements ManageTargetTertiaryDetailDAO {

	public ManageTargetTertiaryDetailDAOImpl() {
		super(ManageTargetTertiaryDetails.class);
	}

}
