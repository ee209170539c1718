/*
 * Service for HRAttendanceSaralRecord entities that adds nothing to GenericServiceImpl. Its only
 * work is to supply HRAttendanceSaralRecordDAO, injected by bean name, as the DAO behind the
 * inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRAttendanceSaralRecordDAO;
import in.oblaro.academia.server.entity.HRAttendanceSaralRecord;
import in.oblaro.academia.server.service.HRAttendanceSaralRecordService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("hrAttendanceSaralRecordService")
public class HRAttendanceSaralRecordServiceImpl extends GenericServiceImpl<HRAttendanceSaralRecord> implements HRAttendanceSaralRecordService {

	@Autowired
	@Qualifier("hrAttendanceSaralRecordDAO")
	private HRAttendanceSaralRecordDAO hrAttendanceSaralRecordDAO;

	HRAttendanceSaralRecordServiceImpl() {
	}

	@Override
	public GenericDAO<HRAttendanceSaralRecord, Long> getBaseDAO() {
		return hrAttendanceSaralRecordDAO;
	}
}
