/*
 * Declares queries over GradeDistributionDetail records, stored under Long keys through
 * GenericDAO, that return either the entities themselves or NameValueModel pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GradeDistributionDetail;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface GradeDistributionDetailDAO extends GenericDAO<GradeDistributionDetail, Long> {

	List<GradeDistributionDetail> findGradeTypeByCourseVariantId(String name, Long progId, Long evalDetailId, List<Long> seatTypeId, Long centerId, Long roomId);
	/**
	 * Both filters are Sets, so duplicate grade types or ids are collapsed before they reach the
	 * query.
	 */
	List<NameValueModel> findGradeDetailsByGradeType(Set<String> gradeTypes, Set<Long> idSet);
	
}
