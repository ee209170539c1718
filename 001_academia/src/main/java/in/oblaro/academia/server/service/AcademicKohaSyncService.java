/*
 * Extends GenericService for sync records with two list queries, one for students and one for
 * staff, and one create method per kind, each taking a record and returning a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademicKohaSync;

import java.util.List;

public interface AcademicKohaSyncService extends GenericService<AcademicKohaSync>{
	
	public List<AcademicKohaSync> findSyncStudentsToKoha();
	
	public List<AcademicKohaSync> findSyncStaffToKoha();

	public Long createKohaStudentDetail(AcademicKohaSync kohaSync);
	
	public Long createKohaStaffDetail(AcademicKohaSync kohaSync);
}
