/*
 * Spring repository bean that ties the generic id-generating DAO to the Teams meeting entity.
 */
package in.oblaro.academia.server.msteams.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.MicrosoftTeamsMeeting;
import in.oblaro.academia.server.msteams.dao.MicrosoftTeamsMeetingDAO;

import org.springframework.stereotype.Repository;

@Repository("msTeamsMeetingDAO")
public class MicrosoftTeamsMeetingDAOImpl extends GenericIDGenDAOImpl<MicrosoftTeamsMeeting, Long> implements MicrosoftTeamsMeetingDAO {

	public MicrosoftTeamsMeetingDAOImpl() {
		// Hands the entity class to the generic base, which cannot get it from its erased type
		// parameter.
		super(MicrosoftTeamsMeeting.class);
	}

}
