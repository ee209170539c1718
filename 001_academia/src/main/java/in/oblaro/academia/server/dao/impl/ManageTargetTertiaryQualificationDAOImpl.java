/*
 * Spring repository that takes all its data access from GenericDAOImpl, bound to
 * ManageTargetTertiaryQualificationDetails with Long keys, and adds no queries of its own beyond
 * that inherited base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ManageTargetTertiaryQualificationDAO;
import in.oblaro.academia.server.entity.ManageTargetTertiaryQualificationDetails;

import org.springframework.stereotype.Repository;

@Repository("manageTargetTertiaryQualificationDAO")
public class ManageTargetTertiaryQualificationDAOImpl extends
		GenericDAOImpl<ManageTargetTertiaryQualificationDetails, Long> implements ManageTargetTertiaryQualificationDAO {

	public ManageTargetTertiaryQualificationDAOImpl() {
		super(ManageTargetTertiaryQualificationDetails.class);
	}

}
