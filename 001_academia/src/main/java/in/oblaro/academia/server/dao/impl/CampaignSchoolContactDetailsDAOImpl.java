/*
 * Repository for CampaignSchoolContactDetails with only the inherited GenericDAOImpl operations.
 * Its bean name begins with a capital letter, unlike the other DAOs here.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CampaignSchoolContactDetailsDAO;
import in.oblaro.academia.server.entity.CampaignSchoolContactDetails;

import org.springframework.stereotype.Repository;

@Repository("CampaignSchoolContactDetailsDAO")
public class CampaignSchoolContactDetailsDAOImpl extends GenericDAOImpl<CampaignSchoolContactDetails, Long>
        implements CampaignSchoolContactDetailsDAO {

	public CampaignSchoolContactDetailsDAOImpl() {
		super(CampaignSchoolContactDetails.class);
	}
}
