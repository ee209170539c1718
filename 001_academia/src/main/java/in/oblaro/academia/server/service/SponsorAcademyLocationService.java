/*
 * Declares the operations for SponsorAcademyLocation entities: paged grid queries, either across
 * all sponsors or for one sponsor, and a bulk mapping update.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SponsorAcademyLocation;

import java.util.List;

public interface SponsorAcademyLocationService extends GenericService<SponsorAcademyLocation> {

	public List<SponsorAcademyLocation> gridData(DataListCriteria dataListCriteria);

	public List<SponsorAcademyLocation> findBySponsor(Long sponsorId, DataListCriteria dataListCriteria);

	/**
	 * Takes separate lists of mappings to add and to delete, so both changes go through one call.
	 */
	public void mapAcademyLocation(List<SponsorAcademyLocation> add, List<SponsorAcademyLocation> delete);

}
