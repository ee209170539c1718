/*
 * Declares the service for ChurchInformation. It offers a grid filtered by advisor, a lookup by
 * id, a membership-status listing, and deletions of employment and membership-status mappings by
 * id list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.MembershipStatus;

import java.util.List;

public interface ChurchInformationService extends GenericService<ChurchInformation> {


	/**
	 * Takes two advisor ids, one passed directly and one named as coming from the criteria.
	 */
	public List<ChurchInformation> gridData(DataListCriteria criteria, Long advisorId, Long advisorIdFromCriteria);

	public ChurchInformation newFindById(Long churchInformationId);

	public List<MembershipStatus> findMembershipStatus();

	/**
	 * Takes a userId with the list of ids, as does deleteMemberStatusMappping; neither returns a
	 * value.
	 */
	public void deleteEmployment(List<Long> ids, Long userId);
	public void deleteMemberStatusMappping(List<Long> mappingId, Long userId);

}
