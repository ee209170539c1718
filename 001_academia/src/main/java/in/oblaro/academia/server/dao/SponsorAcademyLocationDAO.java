/*
 * Declares data access for SponsorAcademyLocation entities with Long keys, listed by
 * DataListCriteria alone, by one sponsor id with criteria, or by a list of sponsor ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SponsorAcademyLocation;

import java.util.List;

public interface SponsorAcademyLocationDAO extends GenericDAO<SponsorAcademyLocation, Long> {

    public List<SponsorAcademyLocation> gridData(DataListCriteria dataListCriteria);

    public List<SponsorAcademyLocation> findBySponsor(Long sponsorId, DataListCriteria criteria);

    public List<SponsorAcademyLocation> findBySponsorIds(List<Long> sponsorIds);

}
