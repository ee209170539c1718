/*
 * Spring repository that binds GenericDAOImpl to HRAttendanceSaralRecord and relies only on
 * inherited operations, with no custom queries.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HRAttendanceSaralRecordDAO;
import in.oblaro.academia.server.entity.HRAttendanceSaralRecord;

import org.springframework.stereotype.Repository;

@Repository("hrAttendanceSaralRecordDAO")
public class HRAttendanceSaralRecordDAOImpl extends GenericDAOImpl<HRAttendanceSaralRecord, Long>
		implements HRAttendanceSaralRecordDAO {

	public HRAttendanceSaralRecordDAOImpl() {
		super(HRAttendanceSaralRecord.class);
	}

}
