/*
 * Declares data access for ExamCenter records keyed by Long. The methods fall into center entity
 * lookups, resource and name lookups by exam center id that return NameValueModel, ExamCenterCSM
 * lookups by value or display name, a filtered grid returning WSExamCenter rows, and two
 * WSCodeValueModel lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSExamCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface ExamCenterDAO extends GenericDAO<ExamCenter, Long> {
	/**
	 * Takes the center types as one String.
	 */
	List<ExamCenter> findAllExamCentersByCenterTypes(String examCenterTypes);

	List<NameValueModel> findAllCenterByCenterType(String displayName, String centerType, String category, Long academyLocationId);

	/**
	 * Returns the matching centers as a List rather than a Boolean.
	 */
	List<ExamCenter> checkUniqueness(String code, String displayName, Long academyLocationId);

	NameValueModel findResourceByExamCenterId(Long ril);

	List<NameValueModel> findResourceDetailsByExamCenterIdAndResourceTypeId(Long id, Long resourceTypeId);

	List<ExamCenter> checkUniquenessForInternal(Long academyId, Long centerTypeRefId, Long academyLocationId);

	NameValueModel findCenterNameForInternalAndExternalType(Long centerId);

	List<WSNameValue> findAllExamCenterCSM(String displayName);

	ExamCenterCSM findExamCenterByValue(String centerType);

	/**
	 * Accepts any Collection of ids, not only a List.
	 */
	List<NameValueModel> findAllResourceByExamCenterIds(Collection<Long> orgResouceIds);

	/**
	 * centerType is a Long here, while findAllCenterByCenterType takes it as a String.
	 */
	List<WSExamCenter> gridData(Long academyLocationId, String search, String category, Long centerType,
			DataListCriteria criteria);

	List<WSCodeValueModel> findAllExamCenterCSMCache();

	List<WSCodeValueModel> findAllActiveExamCenters();

}
