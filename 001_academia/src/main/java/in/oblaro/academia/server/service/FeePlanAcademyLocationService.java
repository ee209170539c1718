/*
 * Declares FeePlanAcademyLocation operations on top of the GenericService contract. These cover
 * lookups by fee plan, program batch seat type and academy location, and mapped and unmapped seat
 * type listings. Several create and save calls return a String rather than an id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;

import java.util.List;
import java.util.Map;

public interface FeePlanAcademyLocationService extends GenericService<FeePlanAcademyLocation> {
    List<FeePlanAcademyLocation> findAllBatchByFeePlanId(Long feePlanId);

    /**
     * Returns a String, as do the period-level variant and both save methods below.
     */
    String createFeePlanAcademyLocationDetails(FeePlanAcademyLocation feePlanAcademyLocation);

    String createFeePlanAcademyLocationDetailsForPeriodLevel(FeePlanAcademyLocation feePlanAcademyLocation);

    void deleteFeePlanAcaDetails(Long feePlanAcademyLocationId);

    /**
     * Returns one mapping for the given program batch seat type and fee plan pair.
     */
    FeePlanAcademyLocation getFeePlanAcademyLocationByPBST(Long programBatchSeatTypeId, Long feePlanId);

    List<FeePlanAcademyLocation> getMappedAcademyLoactions();

    List<FeePlanAcademyLocation> findAllFeePlanAcademyLocationByFeePlanId(Long feePlanId);

    /**
     * The first flag is a primitive boolean, while isPrimary is a nullable Boolean.
     */
    List<Map> findProgramFeePlansByPBSTId(Long programBatchSeatTypeId, boolean listDividedByUserTypes, Boolean isPrimary);

    List<WSFeePlanAcademyLocation> getExistingMappinOfFeePlanForCourseTypeFeePlan(Long studentId, DataListCriteria criteria);

    String saveCourseTypeFeePlan(FeePlanAcademyLocation feePlanAcademyLocation);

    /**
     * Takes three parallel id lists: fee plans, academy locations and program batch seat types.
     */
    List<WSFeePlanAcademyLocation> findByIds(List<Long> feePlanIds, List<Long> academyLocationIds, List<Long> programBatchSeatTypeIds);

    List<Long> findPbstIdByFeePlanTypeId(Long feePlanTypeId);

    List<WSNameValue> getCoursesByFeePlanId(Long feePlanId);

    Boolean findWhetherFeePlanMappedWithALPBSTId(Long feePlantType, Long programBatchSeatTypeId, Long academyLocationId);

    /**
     * Takes a fee plan type segment code in addition to the three ids used by
     * findmappedSeatTypesForCFD.
     */
    List<WSNameValue> findUnmappedSeatTypesForCFD(Long feePlanId, Long academyLocationId, Long programBatchSeatTypeId,Long feePlanTypeSegmentCode);

    List<Map> findmappedSeatTypesForCFD(Long feePlanId, Long academyLocationId, Long programBatchSeatTypeId);

    /**
     * Takes a list of program batch seat type ids together with student, fee plan type, fee plan,
     * course and fee plan type ids.
     */
    String saveUnmappedProgramBatchSeatType(List<Long> PBSTList, Long studentId, Long feePlantype, Long feePlanId, Long courseId, Long feePlanTypeId);
}
