/*
 * Spring repository for HRAttendanceSaralStatusMapping entities, registered as
 * hrAttendanceSaralStatusMappingDAO, that uses only the generic operations inherited from
 * GenericDAOImpl for this entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HRAttendanceSaralStatusMappingDAO;
import in.oblaro.academia.server.entity.HRAttendanceSaralStatusMapping;

import org.springframework.stereotype.Repository;

@Repository("hrAttendanceSaralStatusMappingDAO")
public class HRAttendanceSaralStatusMappingDAOImpl extends GenericDAOImpl<HRAttendanceSaralStatusMapping, Long>
		implements HRAttendanceSaralStatusMappingDAO {

	public HRAttendanceSaralStatusMappingDAOImpl() {
		super(HRAttendanceSaralStatusMapping.class);
	}

}
