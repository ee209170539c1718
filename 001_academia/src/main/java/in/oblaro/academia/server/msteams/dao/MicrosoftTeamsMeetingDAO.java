/*
 * Stores Teams meeting records by Long id and adds no operations to the generic DAO.
 */
package in.oblaro.academia.server.msteams.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.MicrosoftTeamsMeeting;

public interface MicrosoftTeamsMeetingDAO extends GenericIDGenDAO<MicrosoftTeamsMeeting, Long>{
	

}
