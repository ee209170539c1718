/*
 * Lists sync records for students and for staff, and inserts single records of either kind, each
 * insert returning a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademicKohaSync;

import java.util.List;

public interface AcademicKohaSyncDao extends GenericDAO<AcademicKohaSync, Long> {

	List<AcademicKohaSync> findSyncStudentsToKoha();

	List<AcademicKohaSync> findSyncStaffToKoha();

	Long createKohaStudentDetail(AcademicKohaSync student);
	
	Long createKohaStaffDetail(AcademicKohaSync staff);

}
