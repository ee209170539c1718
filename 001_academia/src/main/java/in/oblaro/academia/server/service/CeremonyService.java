/*
 * Declares the service for Ceremony records on GenericIDGenService. It offers a search by name or
 * id within academies, and a grid query with a matching total count. It also offers student counts
 * per ceremony, and lookups by ceremony or by student that return WSCreateCeremony models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CeremonyGridParameters;
import in.oblaro.academia.common.wsentity.WSBasicCeremonyData;
import in.oblaro.academia.common.wsentity.WSCreateCeremony;
import in.oblaro.academia.server.entity.Ceremony;

import java.util.List;
import java.util.Map;

public interface CeremonyService extends GenericIDGenService<Ceremony> {

	List<WSBasicCeremonyData> findCeremonyDetailsByCeremonyNameOrId(String searchText,List<Long> academyIds);

	/**
	 * Takes the same DataListCriteria and CeremonyGridParameters as findCeremonyRecordsTotalCount,
	 * so both can be called with one filter set for a page and its total.
	 */
	List<WSBasicCeremonyData> findCeremonyRecords(DataListCriteria criteria, CeremonyGridParameters parameters);

	Long findCeremonyRecordsTotalCount(DataListCriteria criteria, CeremonyGridParameters parameters);
	
	/**
	 * Returns a map from each ceremony id to a Long count, for the list of ids passed in.
	 */
	public Map<Long, Long> findMappedStudentCount(List<Long> ceremonyIds);

	public WSCreateCeremony findByCeremonyId(Long ceremonyId);

	List<WSCreateCeremony> findCeremoyByStudentId(Long studentId);

	/**
	 * Narrows the student lookup above by a period id.
	 */
	public List<WSCreateCeremony> findCeremoyByStudentIdAndPeriodId(Long studentId, Long periodId);


}
