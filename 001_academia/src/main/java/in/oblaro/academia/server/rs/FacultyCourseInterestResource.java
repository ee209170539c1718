/*
 * Handles faculty course-interest records over REST: bulk create, bulk update, delete and a paged
 * listing per faculty, all requiring the COREERP authority. Creation stamps each record with the
 * logged-in academy location, the user and the current time, and stores it. It then queues one
 * approval message per user returned for the chosen interest role, triggers the approver mail and
 * opens a pending FacultyInterestReport. Update keeps the stored initiator and initiate date, and
 * it stops at an approved report. Update and delete look up the linked report by interest id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFacultyCourseInterest;
import in.oblaro.academia.common.wsentity.WSFacultyCourseInterestListModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FacultyCourseInterest;
import in.oblaro.academia.server.entity.FacultyCourseInterestMsg;
import in.oblaro.academia.server.entity.FacultyInterestReport;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.FacultyCourseInterestMsgService;
import in.oblaro.academia.server.service.FacultyCourseInterestService;
import in.oblaro.academia.server.service.FacultyInterestReportService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/facultyCourseInterest")
public class FacultyCourseInterestResource {
	@Autowired
	private FacultyCourseInterestService facultyCourseInterestService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FacultyInterestReportService facultyInterestReportService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private FacultyCourseInterestMsgService facultyCourseInterestMsgService;

	@Autowired
	private UserService userService;

	/**
	 * Each item is fully created, messaged and reported before the next one is read. The method
	 * returns 1 for any list that completes, including an empty one, so the created ids never
	 * reach the caller.
	 */
	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long save(List<WSFacultyCourseInterest> wsFacultyCourseInterestList) throws ValidationException {

		for (WSFacultyCourseInterest wsFacultyCourseInterest : wsFacultyCourseInterestList) {
			List<FacultyCourseInterestMsg> facultyCourseInterestMsgList = new ArrayList<>();
			Long id = null;
			FacultyCourseInterest facultyCourseInterest = mapper.map(wsFacultyCourseInterest,
					FacultyCourseInterest.class);
			
			// Academy location and initiator come from the logged-in session rather than the
			// request, so any values the client sent for them are overwritten.
			AcademyLocation ac = new AcademyLocation();
			ac.setId(academiaHelper.getLoggedInAcademyLocationId());
			facultyCourseInterest.setAcademyLocationId(ac);
			User u = new User();
			u.setId(academiaHelper.getUserFromTheSecurityContext().getId());
			facultyCourseInterest.setInitiatorId(u);
			facultyCourseInterest.setInitiateDate(new Date());
			// References without an id are cleared instead of being saved empty
			if (facultyCourseInterest.getCourseInterestRole() == null
					|| facultyCourseInterest.getCourseInterestRole().getId() == null) {
				facultyCourseInterest.setCourseInterestRole(null);
			}
			if (facultyCourseInterest.getCourseCESMCode() == null
					|| facultyCourseInterest.getCourseCESMCode().getId() == null) {
				facultyCourseInterest.setCourseCESMCode(null);
			}

			if (facultyCourseInterest.getProgramCESMCode() == null
					|| facultyCourseInterest.getProgramCESMCode().getId() == null) {
				facultyCourseInterest.setProgramCESMCode(null);
			}
			// The returned id links the approval messages and the report built below to this
			// record.
			id = facultyCourseInterestService.create(facultyCourseInterest);

			List<Long> userList = null;
			// Approvers are the users returned for the interest role. With no role, or no users
			// for it, the message list stays empty.
			if (facultyCourseInterest != null && facultyCourseInterest.getCourseInterestRole() != null) {
				userList = userService.finduserByRoleId(facultyCourseInterest.getCourseInterestRole().getId());
			}
			if (userList != null && !userList.isEmpty()) {

				for (Long userid : userList) {

					FacultyCourseInterestMsg facultyCourseInterestMsg = new FacultyCourseInterestMsg();
					// Course and course component are read without null checks, so they must be
					// present whenever the role has users. CESM codes and role are optional.
					facultyCourseInterestMsg.setCourseId(facultyCourseInterest.getCourse().getId());
					facultyCourseInterestMsg.setCourseComponentId(facultyCourseInterest.getCourseComponent().getId());
					if (facultyCourseInterest.getCourseCESMCode() != null) {
						facultyCourseInterestMsg.setCourseCESMCodeId(facultyCourseInterest.getCourseCESMCode().getId());
					}
					if (facultyCourseInterest != null && facultyCourseInterest.getProgramCESMCode() != null) {
						facultyCourseInterestMsg.setProgramCESMCodeId(facultyCourseInterest.getProgramCESMCode().getId());
					}
					if (facultyCourseInterest != null && facultyCourseInterest.getCourseInterestRole() != null) {
						facultyCourseInterestMsg
								.setCourseInterestRoleId(facultyCourseInterest.getCourseInterestRole().getId());
					}
					facultyCourseInterestMsg.setInitiatorIdId(facultyCourseInterest.getInitiatorId().getId());
					facultyCourseInterestMsg.setFacultyCourseInterestId(id);
					facultyCourseInterestMsg.setApproverId(userid);
					facultyCourseInterestMsg.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
					facultyCourseInterestMsgList.add(facultyCourseInterestMsg);
				}
			}
			// Both calls run for every created id, even when the message list is empty.
			facultyCourseInterestMsgService.createAll(facultyCourseInterestMsgList);
			facultyCourseInterestService.sendMailToApprover(id);
			// The report starts unapproved, with status Pending and no approver, and is attributed
			// to the faculty given in the request.
			if (id > 0) {
				FacultyInterestReport facultyInterestReport = new FacultyInterestReport();
				facultyInterestReport.setIsApproved(false);
				facultyInterestReport.setLastUpdate(new Date());
				facultyInterestReport.setApprovedBy(null);
				facultyInterestReport.setLastUpdatedBy(facultyCourseInterest.getFaculty());
				facultyInterestReport.setApprovedOn(null);
				facultyInterestReport.setActionStatus("Pending");
				// An entity carrying only the id is used to set the report's reference to the new
				// interest.
				FacultyCourseInterest fcs = new FacultyCourseInterest();
				fcs.setId(id);
				facultyInterestReport.setFacultyCourseInterest(fcs);
				facultyInterestReportService.create(facultyInterestReport);
			}
		}
		return 1L;
	}

	/**
	 * Applies the items in order and returns INTEREST_EXISTS at the first one whose report is
	 * approved. For example, in a list of three where the second is approved, the first stays
	 * updated and the third is never touched. Each id must already exist, because the loaded
	 * record is dereferenced at once. Returns SUCCESS when every item passes.
	 */
	@POST
	@Path(value = "/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String update(List<WSFacultyCourseInterest> wsFacultyCourseInterestList) throws ValidationException {
		for (WSFacultyCourseInterest wsFacultyCourseInterest : wsFacultyCourseInterestList) {

			FacultyCourseInterest facultyCourseInterest = facultyCourseInterestService
					.findById(wsFacultyCourseInterest.getId());
			WSNameValue wsNameValue = new WSNameValue();
			// The initiator and initiate date are copied from the stored record into the request,
			// so a client cannot change them through update.
			wsNameValue.setId(facultyCourseInterest.getInitiatorId().getId());
			wsFacultyCourseInterest.setInitiatorId(wsNameValue);
			wsFacultyCourseInterest.setInitiateDate(facultyCourseInterest.getInitiateDate());

			// From here on the entity is built from the request data through MappingUtil,
			// replacing the loaded one.
			facultyCourseInterest = MappingUtil.includeCustomData(mapper, wsFacultyCourseInterest,
					FacultyCourseInterest.class);
			FacultyInterestReport facultyInterestReport = facultyInterestReportService
					.findRecordByFacultyCourseInterestId(wsFacultyCourseInterest.getId());
			if (facultyInterestReport != null) {
				if (facultyInterestReport.getIsApproved()) {
					return "INTEREST_EXISTS";
				}
			}
			// The same clearing of references without an id as in save.
			if (facultyCourseInterest.getCourseInterestRole() == null
					|| facultyCourseInterest.getCourseInterestRole().getId() == null) {
				facultyCourseInterest.setCourseInterestRole(null);
			}
			if (facultyCourseInterest.getCourseCESMCode() == null
					|| facultyCourseInterest.getCourseCESMCode().getId() == null) {
				facultyCourseInterest.setCourseCESMCode(null);
			}

			if (facultyCourseInterest.getProgramCESMCode() == null
					|| facultyCourseInterest.getProgramCESMCode().getId() == null) {
				facultyCourseInterest.setProgramCESMCode(null);
			}

			// Unlike save, a location sent with an id is kept; the session location is used only
			// when none is given.
			if (facultyCourseInterest.getAcademyLocationId() == null
					|| facultyCourseInterest.getAcademyLocationId().getId() == null) {
				AcademyLocation ac = new AcademyLocation();
				ac.setId(academiaHelper.getLoggedInAcademyLocationId());
				facultyCourseInterest.setAcademyLocationId(ac);
			}

			facultyCourseInterestService.update(facultyCourseInterest);
			// A record that has no report yet gets one here, unapproved and with no approver.
			if (facultyInterestReport == null) {
				FacultyInterestReport facultyInterestReports = new FacultyInterestReport();
				facultyInterestReports.setIsApproved(false);
				facultyInterestReports.setLastUpdate(new Date());
				facultyInterestReports.setApprovedBy(null);
				facultyInterestReports.setLastUpdatedBy(facultyCourseInterest.getFaculty());
				FacultyCourseInterest fcsz = new FacultyCourseInterest();
				facultyInterestReports.setApprovedOn(null);
				fcsz.setId(wsFacultyCourseInterest.getId());
				facultyInterestReports.setFacultyCourseInterest(fcsz);
				facultyInterestReportService.create(facultyInterestReports);
			}
		}
		return "SUCCESS";
	}

	/**
	 * Reads the id as a form parameter. The linked report is deleted first, so no report is left
	 * pointing at a removed interest, and the id is then echoed back.
	 */
	@DELETE
	@Path(value = "/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		FacultyInterestReport facultyInterestReport = facultyInterestReportService
				.findRecordByFacultyCourseInterestId(id);
		if (facultyInterestReport != null) {
			facultyInterestReportService.delete(facultyInterestReport.getId());
		}
		facultyCourseInterestService.delete(id);
		return id;
	}

	/**
	 * The personId query parameter is required and is used as the faculty id. A missing value
	 * fails with STUDENT_ID_NULL and INSUFFICIENT_PARAMETERS.
	 */
	@Path("/findByFacultyId")
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSFacultyCourseInterestListModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personId") Long facultyId) {

		if (facultyId == null) {
			throw new AcademiaApplicationException("STUDENT_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}

		// Unlike the document resources, the sort string is kept and passed to the service as
		// sorters.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<FacultyCourseInterest> facultyCourseInterests = facultyCourseInterestService
				.findFacultyCourseInterestByFacultyId(facultyId, dataListCriteria);
		List<WSFacultyCourseInterestListModel> wsFacultyCourseInterests = new ArrayList<>(
				facultyCourseInterests.size());
		// The total comes from a separate count call for the faculty, not from the size of the
		// page.
		Long totalCount = facultyCourseInterestService.findTotalFacultyCourseInterestByFacultyId(facultyId);

		for (FacultyCourseInterest facultyCourseInterestMap : facultyCourseInterests) {

			WSFacultyCourseInterestListModel model = mapper.map(facultyCourseInterestMap,
					WSFacultyCourseInterestListModel.class);
			// Location name and id are set by hand, and only when the record has a location;
			// otherwise those model fields keep what the mapper produced.
			if (facultyCourseInterestMap.getAcademyLocationId() != null) {

				model.setAcademyLocationName(facultyCourseInterestMap.getAcademyLocationId().getDisplayName());
				WSNameValue wsmodel = new WSNameValue();
				wsmodel.setId(facultyCourseInterestMap.getAcademyLocationId().getId());
				model.setAcademyLocationId(wsmodel);
			}
			// Makes one course-variant count call per row, so a page of 20 rows makes 20 such
			// calls.
			Long courseVariantCount = courseVariantService.findTotalCourseCount(model.getCourseId());
			model.setCourseVariantCount(courseVariantCount);
			wsFacultyCourseInterests.add(model);
		}

		return new GridData<WSFacultyCourseInterestListModel>(page,
				totalCount, wsFacultyCourseInterests, limit);
	}

}
