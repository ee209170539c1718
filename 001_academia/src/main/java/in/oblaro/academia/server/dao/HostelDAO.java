/*
 * Declares the broadest set of hostel queries: code-name lookups, resource and child-resource
 * lookups, user-wise allotment and check-in listings, room allotment and hostel detail reports,
 * dashlet grouping, and searches by name or gender. For the room allotment and hostel detail
 * reports, a model-list method is paired with a Long count method that has the same parameter
 * types, so both can be called with one set of arguments. The interface keeps no state.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHostelGenderAL;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDetailReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface HostelDAO extends GenericDAO<Hostel, Long> {
    /**
     * Takes one academic term id together with lists of academic location ids and user ids, and
     * returns NameValueModel pairs.
     */
    public List<NameValueModel> getHostelCodeNameValues(Long academicTermId, List<Long> academicLocationIds, List<Long> usersId);

	List<Hostel> findHostelByRecourceId(Long resourceId);

    List<InternalResource> getCountOfHostelResources(Long hostelId, List<Long> ids, ResourceStatus Active);

    List<InternalResource> findNoOfChildResources(Long resourceId);

	public List<Hostel> findHostelDetailsByHostelId(Long hostelId);

	/**
	 * Fourteen filter parameters, ten of them Long, are matched purely by position, so swapping
	 * two ids still compiles. The columnName String comes last, after the date window and
	 * allotment id.
	 */
	public List<HostelRoomAllotment> findHostelUserWise(DataListCriteria criteria, List<Long> hostelIds, Long academicTermId,
			Long buildingId, Long floorId, Long roomTypeId, Long roomDetailId, Long bedId, Long hostelGenderId, Long hostelapplicantId,
			String userActiveDetail, Date fromDate, Date toDate, Long hostelRoomAllotmentsId, String columnName);

	/**
	 * Differs from findHostelUserWise by returning InternalResource, taking a User staffUser, and
	 * ending with a currentBedsId and a Boolean activeFlag.
	 */
	public List<InternalResource> findHostelUserWiseRoomAllotment(DataListCriteria criteria, List<Long> hostelIds,Long  academicTermId, User staffUser, Long buildingId,
			Long floorId, Long roomTypeId, Long roomDetailId, Long bedId, Long gender, String userActiveDetail, Date fromDate,
			Date toDate, Long hostelRoomAllotmentsId, Long currentBedsId, Boolean activeFlag);

	List<Hostel> findAllHostelStartAndClosureDateNotNull();

	/**
	 * Uses the same filter order as findRoomAllotmentReportOptimized, except that currentBedsId is
	 * a UsersGroup here and a Long there. It also returns InternalResource rather than
	 * WSHostelAllotmentReport.
	 */
	public List<InternalResource> findRoomAllotmentReport(DataListCriteria criteria, List<Long> hostelIds,
			Long academicTermId, Long buildingId, Long floorId, Long roomTypeId, Long roomDetailId, Long bedId, Long gender,
			String userActiveDetail, Date fromDate, Date toDate, Long hostelRoomAllotmentsId, UsersGroup currentBedsId,
			Long functionInchargeId, Boolean activeFlag);

	public List<Hostel> findHostelByAcademyLocationId(Long academyLocationId);

	public List<Hostel> getTheExistingHostel(String code, String name, String academicLocationCode);

	/**
	 * Takes HostelDashletCriteria along with both a list of academic location ids and a single
	 * academicLocationId.
	 */
	public List<InternalResource> findDashletGroupByAcademyLocations(HostelDashletCriteria criteria, List<Long> academicLocationIds, Date fromDate, Date toDate, Long academicLocationId);

	public List<Hostel> findActiveHostelByRecourceId(Long resourceId);

	public List<NameValueModel> findHostelNameServiceRequest(Long buildingId);

	public List<WSNameValue> findByUserNameWithHostel(String searchName, Long genderId);

	/**
	 * Has exactly the same parameter and return types as findByUserNameWithHostel, so the two are
	 * told apart by name alone.
	 */
	public List<WSNameValue> findByUserWardenWithHostel(String searchName, Long genderId);

    public Hostel findByHostelDetails(Long hostelId);

    /**
     * findHostelUserWiseInCheckIn and findAllotedDataForLoader have this same signature and return
     * type, so callers choose among the three by name only.
     */
    public List<HostelRoomAllotment> findHostelUserWiseInAlloted(List<Long> hostelIds, Long academicTermId);

	public List<WSHostelDetailReportModel> findHostelDetailReport(DataListCriteria criteria, Long bedId, Long hostel,Long academicTermId,
			Long buildingId, Long floorId, Long roomTypeId, Long roomId, Long hostelGenderId, Long hostelapplicantId,
			String userActiveDetail, Date fromDate, Date toDate);

    List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocations(Long hostelId);

	public List<WSNameValue> findHostelByName(String name);

	public List<HostelRoomAllotment> findHostelUserWiseInCheckIn(List<Long> hostelIds, Long academicTermId);

	/**
	 * Returns a Long total and takes the same parameter types, in the same order, as
	 * findHostelDetailReport, so rows and their count can be requested with matching arguments.
	 */
	Long totalCountForHostelDetailReport(DataListCriteria criteria, Long bedId, Long bedDetailId, Long academicTermId,
			Long buildingId, Long floorId, Long roomTypeId, Long roomId, Long hostelGenderId, Long hostelapplicantId,
			String userActiveDetail, Date fromDate, Date toDate);

	public List<HostelRoomAllotment> findAllotedDataForLoader(List<Long> hostelIds, Long academicTermId);

	List<NameValueModel> findHostelSmartSearchByLocationIdOrALId(String text, Long academicTermId, Long id);

	public List<WSNameValue> findAllHostelCodeNameValuesWithLocation(Boolean active, String emptyString);

	/**
	 * Variant of findByHostelRestrictionTypeAndMappedALWithLocations that also takes a code and a
	 * globalExclusiveCode String.
	 */
	List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocationsCERP(Long hostelId, String code, String globalExclusiveCode);

	/**
	 * Returns a Map keyed by Long, so at most one WSNameValue is kept per key.
	 */
	Map<Long, WSNameValue> findByHostelRestrictionTypeAndMappedLocationsForStudent(String code, String name, List<Long> hostelIds);

	List<WSNameValue> findAllHostelWithGenderType(Long genderId);

	List<WSNameValue> findAllHostelRoomTypeWithHostelResourceId(Long hostelId);

	/**
	 * Its sixteen parameters are identical to those of findRoomAllotmentReportCount, so the rows
	 * and their total can be fetched with the same arguments.
	 */
	List<WSHostelAllotmentReport> findRoomAllotmentReportOptimized(DataListCriteria criteria, List<Long> hostelIds, Long academicTermId,
																   Long buildingId, Long floorId, Long roomTypeId, Long roomDetailId, Long bedId, Long gender,
																   String userActiveDetail, Date fromDate, Date toDate, Long hostelRoomAllotmentsId,
																   Long currentBedsId, Long functionInchargeId, Boolean activeFlag);

	/**
	 * Keep this parameter list in step with findRoomAllotmentReportOptimized; changing one without
	 * the other leaves callers passing different filters to the rows and to the count.
	 */
	Long findRoomAllotmentReportCount(DataListCriteria criteria, List<Long> hostelIds, Long academicTermId,
									  Long buildingId, Long floorId, Long roomTypeId, Long roomDetailId, Long bedId, Long gender,
									  String userActiveDetail, Date fromDate, Date toDate, Long hostelRoomAllotmentsId,
									  Long currentBedsId, Long functionInchargeId, Boolean activeFlag);

}
