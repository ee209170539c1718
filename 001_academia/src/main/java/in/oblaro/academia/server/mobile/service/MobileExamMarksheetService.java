/*
 * Declares mobile exam marksheet operations: live sync, deletion, lookup by marksheet id, and
 * per-institute counting and listing of records not yet synchronized.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.server.entity.MobileExamMarksheet;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileExamMarksheetService extends GenericService<MobileExamMarksheet> {
	void liveSync(MobileExamMarksheet mobileExamMarksheet);
	
	void deleteExamMarksheet(MobileExamMarksheet mobileExamMarksheet);
	
	MobileExamMarksheet findMobileExamMarksheet(Long marksheetId);
	
	Long count(String instituteId);
	
	List<MobileExamMarksheet> findUnSyncedRecords(String instituteId);
}
