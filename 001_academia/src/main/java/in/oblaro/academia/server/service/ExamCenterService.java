/*
 * Declares the service contract for ExamCenter records: lookups that return entities, name-value
 * or code-value pairs and web-service models, uniqueness checks, a create that also takes room and
 * amenity lists, and a filtered grid query. Implementations supply all behavior. The interface
 * holds no state and requires no call order beyond what its signatures show.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSExamCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamCenterAmenitiesMapping;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamCenterService extends GenericService<ExamCenter> {

    List<ExamCenter> findAllExamCentersByCenterTypes(String centerTypes);

    List<NameValueModel> findAllCenterByCenterType(String centerCode, String centerType, String examCenterType, Long academyLocationId);

    /**
     * Returns a boxed Boolean, so a caller that unboxes the result directly gets a
     * NullPointerException if an implementation returns null.
     */
    Boolean checkUniqueness(String name, String code, Long id);

    /**
     * Declared to throw the checked ValidationException, so every caller must catch or rethrow it.
     * The result is a Long, not the ExamCenter passed in.
     */
    Long create(String examCenterName, ExamCenter center, List<CenterRoomDetail> roomDetailId, List<ExamCenterAmenitiesMapping> examCenterAmenitiesMappings) throws ValidationException;

    NameValueModel findResourceByExamCenterId(Long examCenterId);

    List<NameValueModel> findResourceDetailsByExamCenterIdAndResourceTypeId(Long examCenterId, Long resourceId);

    Boolean checkUniquenessForInternal(Long centerId, Long academyLocationId, Long id);

    Boolean isCenterSupervisorCanDoRoomAllocation(Long centerId, Long id);

    NameValueModel findCenterNameForInternalAndExternalType(Long academyLocationId);

    List<WSNameValue> findAllExamCenterCSM(String value);

    ExamCenterCSM findExamCenterByValue(String value);

    List<WSExamCenter> gridData(Long academyLocationId, String type, String examName, Long fromDate, DataListCriteria criteria);

    List<WSCodeValueModel> findAllExamCenterCSMCache();

    List<ExamNameValueModel> findAllAmenities(Long centerId);

    List<WSCodeValueModel> findAllActiveExamCenters();

    WSExamCenter findWSById(Long id);
}
