/*
 * Manages which users are assigned to transport service routes. Queries and uniqueness checks go
 * to the route-user DAO. On create, the service adds a PRESENT attendance row for each of the
 * route's journey assignments dated from the user's addition date up to today, or up to the
 * removal date if that is earlier. updateActiveInactiveUser walks every route user and moves its
 * usage status between YES and NO using the effective dates and, for linked users, the transport
 * opt-in inactive date. The service also builds a one-record PDF bus pass and returns it as a
 * download.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExaminationAttendanceStatusEnum;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.dao.TransJourneyAssignmentDAO;
import in.oblaro.academia.server.dao.TransServiceRouteUserDAO;
import in.oblaro.academia.server.dao.TransUserAttendanceDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.TransJourneyAssignment;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.entity.TransUserAttendance;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransServiceRouteUserPDFReportModel;
import in.oblaro.academia.server.model.TransportUserReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.TransServiceRouteUserService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transServiceRouteUserService")
public class TransServiceRouteUserServiceImpl extends GenericServiceImpl<TransServiceRouteUser> implements TransServiceRouteUserService {
	/**
	 * Header name and value prefix that make the PDF response arrive as a downloadable attachment.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String RESOURCES = "resources";

	@Autowired
	@Qualifier("transServiceRouteUserDAO")
	private TransServiceRouteUserDAO transServiceRouteUserDAO;

	@Autowired
	private PersonServiceOptedService personServiceOptedService;

	@Autowired
	private TransUserAttendanceDAO transUserAttendanceDAO;

	@Autowired
	private TransJourneyAssignmentDAO transJourneyAssignmentDAO;

	@Autowired
	private PersonServiceOptedDAO personServiceOptedDAO;
	
	@Autowired
	private ReportTemplateService reportTemplateService;
	
	@Autowired
	private StudentService studentService;
	
	@Context
	private HttpServletRequest request;
	
	/**
	 * Base directory that stored student photo paths are resolved against when the bus pass is
	 * built.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	TransServiceRouteUserServiceImpl() {
	}

	@Override
	public GenericDAO<TransServiceRouteUser, Long> getBaseDAO() {
		return transServiceRouteUserDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<TransServiceRouteUser> findByCriteria(final List<Long> transServiceRouteIds, final List<Long> academyLocationIds, final DataListCriteria dataListCriteria,
			 final String usageStatus, final DateParam  journeyAssignmentDate) {
		
		// Only the Date inside the parameter is passed on, or null when there is no parameter; the
		// DAO's fourth argument is always null from here.
		Date addCheckDate=null;
		if(journeyAssignmentDate!=null) {
			addCheckDate=journeyAssignmentDate.getDate();
		}
		return transServiceRouteUserDAO.findByCriteria(transServiceRouteIds, academyLocationIds, dataListCriteria, null,usageStatus,addCheckDate);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean checkUniqueness(Long transServiceRouteUserId, Long userId, String userName, Long transServiceRouteId) {
		final List<TransServiceRouteUser> transServiceRouteUsers = transServiceRouteUserDAO.checkUniqueness(transServiceRouteUserId, userId, userName,
				transServiceRouteId);
		// True when the DAO finds no clashing rows for these values, false when it finds any.
		if (transServiceRouteUsers.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateActiveInactiveUser() {
		// Stays false if anything below throws, because the exception is caught and only printed.
		Boolean status = false;

		try {
			// Normalised through DateUtil's format and parse, the same way create normalises each
			// day, so it compares on the same footing as stored effective dates.
			Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
			List<TransServiceRouteUser> listForUpdate = new ArrayList<>();

			List<TransServiceRouteUser> transServiceRouteUsers = transServiceRouteUserDAO.findAll();

			// Transport opt-in records, consulted only for route users without a userName and
			// matched to them by user id.
			List<ActiveInactiveDateValueModel> allStudents = this.personServiceOptedService.findAllPersonsByServiceName("Transport", null, null);

			for (TransServiceRouteUser transServiceRouteUser : transServiceRouteUsers) {

				// A non-blank userName means the record is judged on its own effective dates;
				// otherwise the linked user's opt-in record also takes part.
				if (transServiceRouteUser.getUserName() != null && !transServiceRouteUser.getUserName().equalsIgnoreCase("")) {

					// Activation applies when the addition date is today or earlier and the status
					// is NO. The status becomes YES only if the removal date is in the future or
					// unset. Example: added yesterday with removal next week turns NO into YES,
					// while added yesterday with removal also yesterday stays NO.
					if (transServiceRouteUser.getAddtionEffectiveFrom() != null && !transServiceRouteUser.getAddtionEffectiveFrom().after(currentDate)
							&& transServiceRouteUser.getUsageStatus().equalsIgnoreCase(YesNoEnum.NO.toValue())) {
						if (transServiceRouteUser.getRemovalEffectiveForm() != null && transServiceRouteUser.getRemovalEffectiveForm().after(currentDate)) {

							transServiceRouteUser.setUsageStatus(YesNoEnum.YES.toValue());
							listForUpdate.add(transServiceRouteUser);

						} else if (transServiceRouteUser.getRemovalEffectiveForm() == null) {
							transServiceRouteUser.setUsageStatus(YesNoEnum.YES.toValue());
							listForUpdate.add(transServiceRouteUser);
						}

					}

					// Deactivation applies when the removal date is today or earlier and the
					// status is YES. Today is stamped as dateRemoved. A record just activated
					// above cannot also match here, since activation needs a future or missing
					// removal date.
					if ((transServiceRouteUser.getRemovalEffectiveForm() != null && !transServiceRouteUser.getRemovalEffectiveForm().after(currentDate))
							&& transServiceRouteUser.getUsageStatus().equalsIgnoreCase(YesNoEnum.YES.toValue())) {
						transServiceRouteUser.setDateRemoved(currentDate);
						transServiceRouteUser.setUsageStatus(YesNoEnum.NO.toValue());
						listForUpdate.add(transServiceRouteUser);
					}
				} else {

					// Route users with neither a userName nor a linked user are left unchanged.
					if (transServiceRouteUser.getUser() != null) {
						for (ActiveInactiveDateValueModel activeInactiveDateValueModel : allStudents) {

							// If no opt-in entry has the same id as the linked user, the record is
							// not touched.
							if (activeInactiveDateValueModel.getId().equals(transServiceRouteUser.getUser().getId())) {

								if (transServiceRouteUser.getAddtionEffectiveFrom() != null
										&& !transServiceRouteUser.getAddtionEffectiveFrom().after(currentDate)
										&& transServiceRouteUser.getUsageStatus().equalsIgnoreCase(YesNoEnum.NO.toValue())) {
									if (transServiceRouteUser.getRemovalEffectiveForm() != null
											&& transServiceRouteUser.getRemovalEffectiveForm().after(currentDate)) {

										transServiceRouteUser.setUsageStatus(YesNoEnum.YES.toValue());
										listForUpdate.add(transServiceRouteUser);

									} else if (transServiceRouteUser.getRemovalEffectiveForm() == null) {

										transServiceRouteUser.setUsageStatus(YesNoEnum.YES.toValue());
										listForUpdate.add(transServiceRouteUser);

									}
								}

								// A linked user is also deactivated when the opt-in inactive date
								// is today or earlier, even with no removal date. Example:
								// inactive date today and status YES gives NO with dateRemoved
								// today.
								if (((transServiceRouteUser.getRemovalEffectiveForm() != null && !transServiceRouteUser.getRemovalEffectiveForm().after(currentDate))
										|| (activeInactiveDateValueModel.getInActiveDate() != null && !activeInactiveDateValueModel.getInActiveDate().after(currentDate)))
										&& transServiceRouteUser.getUsageStatus().equalsIgnoreCase(YesNoEnum.YES.toValue())) {
									transServiceRouteUser.setDateRemoved(currentDate);
									transServiceRouteUser.setUsageStatus(YesNoEnum.NO.toValue());
									listForUpdate.add(transServiceRouteUser);
								}
							}
						}
					}
				}
			}
			// Saves every changed record in one call; status becomes true only if the whole scan
			// and the save completed.
			updateAll(listForUpdate);
			status = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// A new entity holding only the id is what gets handed to the DAO delete.
		TransServiceRouteUser transServiceRouteUser = new TransServiceRouteUser();
		transServiceRouteUser.setId(id);
		// Attendance rows refer to this route user, so they are found by its id (second argument)
		// and deleted before the route user itself.
		transUserAttendanceDAO.deleteAllInstance(transUserAttendanceDAO.findByCriteria(null, id, null, null, null, null, null, null,null,null));
		transServiceRouteUserDAO.delete(transServiceRouteUser);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(TransServiceRouteUser transServiceRouteUser) {
		// The generated id is copied onto the entity so the attendance rows created below point to
		// the saved record.
		Long transServiceRouteUserId = transServiceRouteUserDAO.create(transServiceRouteUser);

		transServiceRouteUser.setId(transServiceRouteUserId);

		// Length of one day in milliseconds, used to step through the date range.
		long dayInMS = 24L * 60 * 60 * 1000;
		Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));

		// Precondition: the addition date must be set, because the loop below starts from
		// fromDate.
		Date fromDate = null;

		List<Date> journeyAssignmentDates = new ArrayList<>();
		if (transServiceRouteUser.getAddtionEffectiveFrom() != null) {
			fromDate = transServiceRouteUser.getAddtionEffectiveFrom();
		}

		// A removal date of today or earlier becomes the end of the range; a future removal date
		// leaves today as the end.
		if (transServiceRouteUser.getRemovalEffectiveForm() != null && !transServiceRouteUser.getRemovalEffectiveForm().after(currentDate)) {
			currentDate = transServiceRouteUser.getRemovalEffectiveForm();
		}

		// every day from the addition date up to today, or up to the removal date if that is earlier
		while (!fromDate.after(currentDate)) {
			journeyAssignmentDates.add(fromDate);

			// Steps one day forward and normalises again. Example: an addition date three days ago
			// with no removal yields four dates, three days ago through today. An addition date
			// after today yields no dates.
			fromDate = DateUtil.parseDate(DateUtil.formatDate(new Date(fromDate.getTime() + dayInMS)));
		}

		// Journey assignments of this route that fall on any of the collected dates.
		List<TransJourneyAssignment> transJourneyAssignments = transJourneyAssignmentDAO.findByCriteria(null, transServiceRouteUser.getTransServiceRoute().getId(), journeyAssignmentDates, null,
				null, null, null, null);

		// Each matching journey assignment gets one PRESENT attendance record for the new route
		// user.
		if (journeyAssignmentDates != null && !journeyAssignmentDates.isEmpty()) {
			for (TransJourneyAssignment transJourneyAssignment : transJourneyAssignments) {
				TransUserAttendance transUserAttendance = new TransUserAttendance();
				transUserAttendance.setAttendance(ExaminationAttendanceStatusEnum.PRESENT.toValue());
				transUserAttendance.setTransServiceRouteUser(transServiceRouteUser);
				transUserAttendance.setTransJourneyAssignment(transJourneyAssignment);

				transUserAttendanceDAO.create(transUserAttendance);
			}
		}

		return transServiceRouteUserId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllServiceUser(final String userName, List<Long> academyLocationIds, final String userType,
			final List<Long> transServiceRouteStopIds) {

		// Results are filtered by userType. An unrecognised non-blank type returns an empty list.
		final List<NameValueModel> returnList = new ArrayList<>();

		final List<NameValueModel> list = transServiceRouteUserDAO.findAllServiceUser(userName, academyLocationIds, transServiceRouteStopIds);

		if (userType != null && !userType.equalsIgnoreCase("")) {
			if (userType.equalsIgnoreCase(UserTypeEnum.STUDENT.toValue())) {

				// Student type keeps a DAO entry when its value equals, ignoring case, the value
				// of a student opted into transport. The entry is added once for each matching
				// opt-in record.
				final List<ActiveInactiveDateValueModel> allStudents = this.personServiceOptedDAO.findAllPersonsByServiceName("TRANSPORT", "STUDENT", academyLocationIds, userName);
				for (NameValueModel nameValueModel : list) {
					for (ActiveInactiveDateValueModel activeInactiveDateValueModel : allStudents) {
						if (nameValueModel.getValue() != null && nameValueModel.getValue().equalsIgnoreCase(activeInactiveDateValueModel.getValue())) {
							returnList.add(nameValueModel);
						}
					}
				}

			} else if (userType.equalsIgnoreCase(UserTypeEnum.FACULTY.toValue())) {

				// Faculty type uses the same matching, against transport opt-ins of person type
				// OTHER.
				final List<ActiveInactiveDateValueModel> allStaffs = this.personServiceOptedDAO.findAllPersonsByServiceName("TRANSPORT", "OTHER", academyLocationIds, userName);
				for (NameValueModel nameValueModel : list) {
					for (ActiveInactiveDateValueModel activeInactiveDateValueModel : allStaffs) {
						if (nameValueModel.getValue() != null && nameValueModel.getValue().equalsIgnoreCase(activeInactiveDateValueModel.getValue())) {
							returnList.add(nameValueModel);
						}
					}
				}

			} else if (userType.equalsIgnoreCase(UserTypeEnum.OTHERS.toValue())) {
				// Others type keeps only entries with a non-blank code and replaces their value
				// with that code.
				for (NameValueModel nameValueModel : list) {
					if (nameValueModel.getCode() != null && !nameValueModel.getCode().equalsIgnoreCase("")) {
						nameValueModel.setValue(nameValueModel.getCode());
						returnList.add(nameValueModel);
					}
				}

			}
		} else {
			// With no user type, every entry is returned; a non-blank code replaces the value.
			for (NameValueModel nameValueModel : list) {
				if (nameValueModel.getCode() != null && !nameValueModel.getCode().equalsIgnoreCase("")) {
					nameValueModel.setValue(nameValueModel.getCode());
					returnList.add(nameValueModel);
				} else {

					returnList.add(nameValueModel);
				}

			}
		}

		return returnList;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRouteStops(final String routeStopName, final List<Long> academyLocationIds) {
		return this.transServiceRouteUserDAO.findAllRouteStops(routeStopName, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransportUserReportModel> findTransportReportsForUser(final Long userId) {
		return this.transServiceRouteUserDAO.findTransportReportsForUser(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getIdOfTransServiceRouteUsers(Long transServiceRouteId) {
		return this.transServiceRouteUserDAO.getIdOfTransServiceRouteUsers(transServiceRouteId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransServiceRouteUser> getServiceRouteUserAlreadyMapped(Long userId, Long serviceRouteId, Date addtionEffectiveFrom, Date removalEffectiveForm) {
		return this.transServiceRouteUserDAO.getServiceRouteUserAlreadyMapped(userId, serviceRouteId, addtionEffectiveFrom, removalEffectiveForm);
	}
	
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Response generateExcelRouteStoppageReport(final ExportDocumentData exportDocumentData) throws ParseException{
		// The expected parameters are routeName, studentName, studentId as an Integer, and an
		// optional removalEffectiveForm in epoch milliseconds as a Long. A value of another type
		// fails its cast.
		final Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		final Map<String, Object> map = new HashMap<>();
		String routeName = (String) paramsMap.get("routeName");
		String studentName = (String) paramsMap.get("studentName");
		// A missing studentId throws here, since the Integer is unboxed.
		Long studentId = Long.valueOf(((Integer)paramsMap.get("studentId")).intValue());
		final TransServiceRouteUserPDFReportModel serviceRouteUser = new TransServiceRouteUserPDFReportModel();
		final List<TransServiceRouteUserPDFReportModel> listForSubReport = new ArrayList<>();	
		
		
		serviceRouteUser.setStudentName(studentName);
		serviceRouteUser.setServiceRouteName(routeName);
		
		if(paramsMap.get("removalEffectiveForm") != null){ 
			Long removalDate =(Long)paramsMap.get("removalEffectiveForm");
			Date date = new Date(removalDate);
		serviceRouteUser.setValidUpDate(date);
		
		}
		
		
		 
		// Placeholder photo under the resource path, used when a student has no photo or the file
		// is not found.
		final String BLANK_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
	
		final List<TransServiceRouteUserPDFReportModel> model = this.studentService.findSudentDetailsForBusPassByStudentId(studentId);
		// Every detail row writes to the same model, so the last row wins. With no rows, course,
		// student id, mobile and photo stay unset.
		for(TransServiceRouteUserPDFReportModel userModel : model) {
			
			serviceRouteUser.setCourseName(userModel.getCourseName());
			serviceRouteUser.setStudentID(userModel.getStudentID());
			serviceRouteUser.setStudentSelfMobileNumber(userModel.getStudentSelfMobileNumber());
			
			
			if (userModel.getPhotoUrl() != null ) {
				File f = new File(imageDir + File.separatorChar + userModel.getPhotoUrl());

				// The stored photo is used only if it exists as a regular file under imageDir.
				if (f.exists() && !f.isDirectory()) {
					serviceRouteUser.setPhotoUrl(imageDir + File.separatorChar + userModel.getPhotoUrl());
				
				} else {
					
					serviceRouteUser.setPhotoUrl(BLANK_LOGO);
				}
			} else {
				serviceRouteUser.setPhotoUrl(BLANK_LOGO);
			}
		}
		
		listForSubReport.add(serviceRouteUser);
		
		
		// The single pass record is wrapped in one SubReport, the form the template service takes.
		final List<SubReport> listForCommonReport = new ArrayList<>();
		final SubReport subReport = new SubReport();
		subReport.setReportList(listForSubReport);
		listForCommonReport.add(subReport);
		
		final String resourceDir = ContextListener.RESOURCE_PATH;
		// The extra parameter map is passed empty; all data travels in the sub-report list.
		final byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
				listForCommonReport);
		final Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);

		// The download file name is the report title followed by .pdf.
		final String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + ".pdf";
		
		responseBuilder.header(CONTENT_DISPOSITION, filename);

		return responseBuilder.build();
	}
}
