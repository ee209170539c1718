/*
 * Declares the hostel service. It looks up Hostel entities by resource, academy location and name,
 * and counts linked resources. It also builds filtered user-wise allotment lists, bill, detail and
 * allotment reports, dashlet summaries and loader queries. Results come back as entities,
 * NameValueModel or WSNameValue pairs, or report row types, and every filter is a separate
 * positional argument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.wsentity.WSApplicantHostelGenderAL;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDetailReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface HostelService extends GenericService<Hostel> {


    /**
     * Takes a single academyId and a separate allowedAcademies list as two independent filters.
     */
    List<NameValueModel> findHostelCodeNameValues(Long academyId, List<Long> allowedAcademies);

    Hostel findHostelByRecourceId(Long resourceId);

    /**
     * Returns a primitive int, so no null result is possible.
     */
    int getCountOfHostelResources(Long id, ResourceStatus resourceStatus);

    List<ResourceAcademyLocation> findLinkedAcademyLocations(Long id);

    List<InternalResource> findNoOfChildResources(Long id);

    Hostel findHostelDetailsByHostelId(Long hostelId);

    /**
     * Fourteen filters follow the criteria, including both a List of academyLocations and a single
     * academyLocationId. Month and year each arrive as a full Date.
     */
    List<HostelRoomAllotment> findHostelUserWise(DataListCriteria criteria, List<Long> academyLocations, Long academyId, Long programId,  Long batchId, Long courseId, Long genderId, Long roomId, Long bedId, Long academyLocationId, String currentHostelValue, Date admissionMonthDate, Date admissionYearDate, Long hostelId,  String searchByGenderType);

    /**
     * Shares the leading criteria, location, academy, program, batch, course and gender filters
     * with findHostelUserWise. It differs by returning InternalResource rows and adding
     * gridDataType and a fromDate/toDate range.
     */
    List<InternalResource> findHostelUserWiseRoomAllotment(DataListCriteria criteria, List<Long> academyLocations, Long academyId, Long programId,  Long batchId, Long courseId, Long genderId,  Long roomTypeId, Long bedTypeId, Long hostelId,  String gridDataType, Date fromDate, Date toDate);

    void makeHostelStatusInactive();

    List<WSHostelAllotmentReport> findRoomAllotmentReport(DataListCriteria criteria, Long hostelId, Long roomId, Long bedId, Long academyLocationId, Long programId, Long academicYearId, Long batchId, String currentRoom, Date fromDate, Date toDate, Long externalStudentId, Long academicPeriodId);

    List<HostelBillPaymentReportModel> findHostelBillReport(DataListCriteria criteria, HostelFeeSearchModel hostelResourceIds);

    List<NameValueModel> findHostelByAcademyLocationId(Long academyLocationId);

    List<Hostel> getTheExistingHostel(String hostelName, String academyName, String status);

    List<WSHostelAllotmentReport> findDashletGroupByAcademyLocations(HostelDashletCriteria criteria, List<Long> labIds, Long programId, Long academyLocationId, Long hostelDetailId);

    List<WSHostelAllotmentReport> findDashletBuildingInfo(HostelDashletCriteria criteria);

    /**
     * Locations come as one String, aLLocationIds, not as a List<Long> like the other location
     * filters here.
     */
    List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria criteria, Long programId, String aLLocationIds, Long floorId);

    List<Hostel> findActiveHostelByRecourceId(Long id);

    List<NameValueModel> findHostelNameServiceRequest(Long id);

    List<WSNameValue> findByUserNameWithHostel(String source, Long actionId);

    List<WSNameValue> findByUserWardenWithHostel(String source, Long actionId);

    List<HostelRoomAllotment> findHostelUserWiseInAlltoed(List<Long> franchisedAcademyLocations, Long hostelResourceIds);

    Hostel findByHostelDetails(Long serviceRequestDataReferenceId);

    List<WSHostelDetailReportModel> findHostelDetailReport(DataListCriteria criteria, Long hostelId, Long students, Long hostelRoomId, Long programId, Long academicYearId, Long batchId, Long hostelTypeId, Long genderTypeId, Long roomTypeId, String residentType, Date fromDate, Date toDate);

    List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocations(Long id);

    List<HostelRoomAllotment> findHostelUserWiseInCheckInForLoader(List<Long> academicLocations, Long academicId);

    List<WSNameValue> findHostelByName(String hostelName);

    /**
     * Has thirteen arguments like findHostelDetailReport, but in a different order: hostel,
     * hostelRoomCode, roomType and predominantType lead, and hostelId sits near the end. Arguments
     * for a matching count must follow this signature, not be copied from the report call.
     */
    Long totalCountForHostelDetailReport(DataListCriteria criteria, Long hostel, Long hostelRoomCode, Long roomType, Long predominantType, Long academicYear, Long programId, Long batchId, Long genderId, Long hostelId, String residentType, Date fromDate, Date toDate);

    List<HostelRoomAllotment> findAllotedDataForLoader(List<Long> academicLocations, Long academicId);

    List<NameValueModel> findHostelSmartSearchByLocationIdOrALId(String q, Long actionId, Long academyLocationId);

    List<WSNameValue> findAllHostelCodeNameValuesWithLocation(Boolean avtive, String locationId);

    List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocationsCERP(Long id, Long academyLocationId, String searchHostelByAcademyLocationId);

    List<WSNameValue> findAllHostelWithGenderType(Long genderType);

    List<WSNameValue> findAllHostelRoomTypeWithHostelResourceId(Long resourceId);

    /**
     * Takes exactly the parameters of findRoomAllotmentReport but returns a String-keyed Map
     * instead of a list, so switching changes how the caller reads results.
     */
    Map<String, Object> findRoomAllotmentReportOptimized(DataListCriteria criteria, Long hostelId, Long roomId, Long bedId, Long academyLocationId, Long programId, Long academicYearId, Long batchId, String currentRoom, Date fromDate, Date toDate, Long externalStudentId, Long academicPeriodId);
}
