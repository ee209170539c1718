/*
 * Declares the service contract for SupervisorAllocation entities. It adds name/value lookups by
 * role and name, a filtered dashboard listing, a listing by exam, period and center, and a bulk
 * delete by ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SupervisorAndInvigitorForDashBoardModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface SupervisorAllocationService extends GenericService<SupervisorAllocation>{
	List<NameValueModel> findAllSupervisorByRoleNameAndName(String name, String roleName);
	
	/**
	 * Narrows the role and name search to one exam room allocation.
	 */
	List<NameValueModel> findAllInvigilatorForExamRoomAllocation(Long examRoomAllocationId,String name,String roleName);
	
	/**
	 * Takes many optional filters: lists of centers, periods, statuses and shifts, single ids, a
	 * DateParam from/to range, and a timings String. Paging comes through DataListCriteria.
	 */
	List<SupervisorAndInvigitorForDashBoardModel> findAllCenterSupervisorAndInvigilator(DataListCriteria criteria, String name,List<Long> centerIds,List<Long> periodIds,List<Long> statusIds,Long examId,Long role,DateParam fromDate,DateParam toDate,List<Long> shiftIds,String timings,Long academyId,Long campusId,Long facultyId);
	
	/**
	 * Returns entities, not name/value models, for an exam, period and center.
	 */
	List<SupervisorAllocation> findAllSupervisors(Long examId, Long periodId, Long centerId);

	/**
	 * Takes a list of ids, despite the parameter name.
	 */
	void deleteAll(List<Long> map);
	
}
