/*
 * Declares three BillSettings reads: a grid keyed only by DataListCriteria, a single entity for
 * one academy location id, and a list for a List of location ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillSettings;

import java.util.List;

public interface BillSettingsDAO extends GenericDAO<BillSettings, Long> {

	List<BillSettings> gridData(DataListCriteria criteria);

	BillSettings billSettingsByLoggedAL(Long academyLocationId);

	List<BillSettings> billSettingsByAllAcademyLocation(List<Long> academyLocationIds);

}
