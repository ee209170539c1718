package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AlumniUserNewsFeedsRestriction;

import java.util.List;

/**
 * The Interface AlumniUserNewsFeedsRestrictionService.
 */
public interface AlumniUserNewsFeedsRestrictionService extends GenericService<AlumniUserNewsFeedsRestriction> {

	/**
	 * Find all records of alumni user news and feeds by news mapping id.
	 *
	 * @param id the id
	 * @return the list
	 */
	List<AlumniUserNewsFeedsRestriction> findAllRecordsOfAlumniUserNewsAndFeedsByNewsMappingId(Long id);

}
