/*
 * Service for HRAttendanceSaralStatusMapping entities with no methods beyond wiring.
 * GenericServiceImpl performs every operation and reaches storage through the
 * HRAttendanceSaralStatusMappingDAO that getBaseDAO returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRAttendanceSaralStatusMappingDAO;
import in.oblaro.academia.server.entity.HRAttendanceSaralStatusMapping;
import in.oblaro.academia.server.service.HRAttendanceSaralStatusMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("hrAttendanceSaralStatusMappingService")
public class HRAttendanceSaralStatusMappingServiceImpl extends GenericServiceImpl<HRAttendanceSaralStatusMapping> implements HRAttendanceSaralStatusMappingService {

	@Autowired
	@Qualifier("hrAttendanceSaralStatusMappingDAO")
	private HRAttendanceSaralStatusMappingDAO hrAttendanceSaralStatusMappingDAO;

	/**
	 * Package-private constructor; the DAO field is null until Spring's field injection runs.
	 */
	HRAttendanceSaralStatusMappingServiceImpl() {
	}

	@Override
	public GenericDAO<HRAttendanceSaralStatusMapping, Long> getBaseDAO() {
		return hrAttendanceSaralStatusMappingDAO;
	}
}
