/*
 * Declares data access for church information records, with a grid listing per student and
 * session, membership status lookups and deletions that take a student id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.MembershipStatus;

import java.util.List;

public interface ChurchInformationDAO extends GenericDAO<ChurchInformation,Long> {
    List<ChurchInformation> gridData(DataListCriteria criteria, Long studentId, Long sessionId);

    ChurchInformation newFindById(Long id);

    List<MembershipStatus> findMembershipStatus();

    /**
     * Both delete methods take a list of ids together with a student id.
     */
    void deleteEmployment(List<Long> ids, Long studentId);

	void deleteMemberStatusMappping(List<Long> ids, Long studentId);

	List<ChurchInformation> churchInfoById(Long id);
    
}
