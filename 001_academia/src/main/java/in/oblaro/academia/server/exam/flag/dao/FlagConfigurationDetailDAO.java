/*
 * Declares queries for FlagConfigurationDetail entities keyed by Long on top of GenericDAO. They
 * return name/value pairs or rows for one flag, config ids per flag, config details for many
 * flags, and grid rows built from flag configurations or flag color codes.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FlagConfigurationDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSFlagConfigurationDetail;
import in.oblaro.academia.server.model.WSFlagGridModel;

import java.util.Collection;
import java.util.List;

public interface FlagConfigurationDetailDAO
		extends GenericDAO<FlagConfigurationDetail, Long> {

	List<NameValueModel> findAllByFlagId(Long flagId, Boolean active);

	List<FlagConfigurationDetail> findByFlagId(Long id);

	/**
	 * Each filter is its own argument: lists of course, program, batch and period scheduling ids,
	 * plus single academy location, degree, department, academic year and active values, with
	 * paging taken from DataListCriteria.
	 */
	List<WSFlagGridModel> mapFlagGridData(DataListCriteria dataListCriteria, Long flagConfigId, List<Long> courseIds, List<Long> programIds, List<Long> batchIds,
			List<Long> periodSchedulingIds, Long academyLocationId, Long degreeId, Long departmentId, Long academicYearId, Boolean active);

	List<WSFlagConfigurationDetail> findAllFlagConfigByFlagId(Collection<Long> flagIds);

	List<Long> findAllFlagConfigIdsByFlagId(Long id);

	List<WSFlagGridModel> findFlagColorByFlagIds(DataListCriteria dataListCriteria, List<Long> flagId, String colorCode);
}
