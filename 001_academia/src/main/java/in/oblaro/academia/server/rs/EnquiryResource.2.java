package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.wsentity.WSCountOfEnquiryDashboard;
import in.oblaro.academia.common.wsentity.WSEnquirerUserListModel;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryTypeCount;
import in.oblaro.academia.common.wsentity.WSFAQ;
import in.oblaro.academia.common.wsentity.WSSummaryReportModel;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CountOfEnqGraphModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for enquiries.
 */
@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {


	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private UserService userService;
	
	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	DozerBeanMapper mapper;

	private static final Logger logger = LogManager.getLogger();

	@GET
	@Path("/findByEnquiryId")
	@Consumes({MediaType.TEXT_PLAIN})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value="No Description Available",response = WSEnquiry.class)
	public WSEnquiry findByEnquiryId(@ApiParam(value="Id")  @QueryParam("id") Long id ) {
		return enquiryService.findEnquiryByIdForEnquiryDetails(id);
	}
	
	@GET
	@Path("/findByEnquiryCode")
	@Consumes({MediaType.TEXT_PLAIN})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value="No Description Available",response = WSEnquiry.class)
	public Long findByEnquiryCode(@ApiParam(value="Id")  @QueryParam("code") String code ) {
		Long enquiryId=0L;
		Enquiry enquiry=enquiryService.findEnquiryByCode(code);
		if(enquiry!=null) {
			enquiryId=enquiry.getId();
		}
		return enquiryId;
	}

	@GET
	@Path("findEnquirerUsers")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquirerUserListModel> getEnquirerUserList(@QueryParam("firstName") String firstName,
			@QueryParam("middleName") String middleName, @QueryParam("lastName") String lastName) {

		List<User> userList = userService.getEnquirerUsersList(firstName, middleName, lastName);

		List<WSEnquirerUserListModel> wsEnquirerList = new ArrayList<>(userList.size());
		for (User user : userList) {
			
			WSEnquirerUserListModel enquirerUser = mapper.map(user, WSEnquirerUserListModel.class);
			wsEnquirerList.add(enquirerUser);
		}

		return wsEnquirerList;
	}

	@GET
	@Path("/findBatchByEnquiryId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFAQ> findFAQByEnquiryId(@QueryParam("id") Long enquiryId) {
		List<AdmissionEnquiryDetail> admissionEnquiryDetailsList = admissionEnquiryDetailsService.findBatchesByEnqId(enquiryId);

		List<Long> batchIdList = new ArrayList<Long>(0);
		for(AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailsList) {
			if(admissionEnquiryDetail != null && admissionEnquiryDetail.getBatch() != null) {
				batchIdList.add(admissionEnquiryDetail.getBatch().getId());
			}
		}

		List<Map> FAQMap = batchService.findFaqByBatchIds(batchIdList);

		List<WSFAQ> wsFAQList = new ArrayList<WSFAQ>(FAQMap.size());
		for (Map map : FAQMap) {
			if(map != null) {
				WSFAQ wsfaq = new WSFAQ();
				if(map.get("batchName") != null) {
					wsfaq.setBatch(map.get("batchName").toString());
				}
				if(map.get("programName") != null) {
					wsfaq.setProgram(map.get("programName").toString());
				}
				if(map.get("faq") != null) {
					wsfaq.setDocument(map.get("faq").toString());
				}
				wsFAQList.add(wsfaq);
			}
		}

		return wsFAQList;
	}

	@POST
	@Path("/fileUpload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public String uploadFile(@Context HttpServletRequest request, @QueryParam("id") Long id){

		String responseStatus = "SUCCESS";

		File savedFile= null;
		if(ServletFileUpload.isMultipartContent(request)) {

			FileItemFactory factory = new DiskFileItemFactory();

			ServletFileUpload fileUpload = new ServletFileUpload(factory);

			try {

				List items = fileUpload.parseRequest(request);

				if (items != null) {

					Iterator iter = items.iterator();

					while (iter.hasNext()) {

						FileItem item = (FileItem) iter.next();

						String itemName = item.getName();
						// keep only the file name so the upload stays inside the web root
						if (itemName != null) {
							itemName = new File(itemName).getName();
						}
						String path = request.getSession().getServletContext().getRealPath("");

						savedFile = new File(path+File.separator+itemName);

						item.write(savedFile);
					}

				}
			} catch (FileUploadException fue) {
				responseStatus = "FAILED";
				logger.log(Level.WARN, "Unable to upload file ", fue);
			} catch (Exception e) {
				responseStatus = "FAILED";
				logger.log(Level.WARN, "Unable to upload file ", e);
			}
		}

		return responseStatus;
	}

	@GET
	@Path("/summaryReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSummaryReportModel> getSummaryReportList(@QueryParam("enquiryTypeId") Long enquiryTypeId,
			@QueryParam("fromDate") DateParam fromDate, @QueryParam("toDate") DateParam toDate, @QueryParam("enquiryNo") String enquiryNo, @QueryParam("enquiryType") String enquiryType,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("ownerUserIds") String ownerUserIds, @QueryParam("intakeYearId") Long intakeYearId) {

			List<Long> ownerIds = new ArrayList<Long>();
			if(ownerUserIds != null && !ownerUserIds.trim().equalsIgnoreCase("")) {
				ownerIds = Arrays.asList(DAOUtil.toLongArray(ownerUserIds));
			}

			Integer totalNoOfFollowup = 0;
			StringBuffer noOfEnquiryReceivedIds = null;
			Integer noOfEnquiryReceived = 0;
			Integer noOfPendingEnquiry = 0;
			StringBuffer noOfPendingEnquiryIds = null;
			List<Long> enquiryIds = new ArrayList<Long>();

			Integer noOfEnquiriesClosedSuccesfully = 0;
			StringBuffer noOfEnquiriesClosedSuccesfullyIds = null;
			Integer noOfEnquiriesClosedUnsuccesfully = 0;
			StringBuffer noOfEnquiriesClosedUnsuccesfullyIds = null;

			List<Long> programIds = new ArrayList<Long>();
			if(programId == null && academyLocationId != null){
				programIds.addAll(academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId));
			}
			else{
				programIds.add(programId);
			}

			List<Enquiry> enquiryList = enquiryService.enqSummaryTotalEnqFollowupNPending(enquiryTypeId, fromDate.getDate(), toDate.getDate(), enquiryNo,
					academyLocationId, programIds, batchId, seatTypeId, ownerIds, enquiryType, intakeYearId);

			for (Enquiry enquiry : enquiryList) {
				Long enquiryId = enquiry.getId();
				enquiryIds.add(enquiryId);

				if(noOfEnquiryReceivedIds != null){
					noOfEnquiryReceivedIds.append(","+enquiryId);
				}
				else{
					noOfEnquiryReceivedIds = new StringBuffer(String.valueOf(enquiryId));
				}
				if(enquiry.getNoOfFollowup() != null && enquiry.getNoOfFollowup() != 0){
					totalNoOfFollowup += enquiry.getNoOfFollowup();

				}
				noOfEnquiryReceived++;

				if(enquiry.getStatus().equalsIgnoreCase("O")){
					noOfPendingEnquiry++;
					if(noOfPendingEnquiryIds != null){
						noOfPendingEnquiryIds.append(","+enquiryId);
					}
					else{
						noOfPendingEnquiryIds = new StringBuffer(String.valueOf(enquiryId));
					}
				}

				if(enquiryType != null && !enquiryType.equalsIgnoreCase("Admission") && enquiry.getStatus() != null){
					if(enquiry.getStatus().equalsIgnoreCase("O")){
						noOfEnquiriesClosedUnsuccesfully++;
						if(noOfEnquiriesClosedUnsuccesfullyIds != null){
							noOfEnquiriesClosedUnsuccesfullyIds.append (","+enquiryId);
						}
						else{
							noOfEnquiriesClosedUnsuccesfullyIds = new StringBuffer(String.valueOf(enquiryId));
						}
					}
					else if(enquiry.getStatus().equalsIgnoreCase("C")){
						noOfEnquiriesClosedSuccesfully++;
						if(noOfEnquiriesClosedSuccesfullyIds != null){
							noOfEnquiriesClosedSuccesfullyIds.append (","+enquiryId);
						}
						else{
							noOfEnquiriesClosedSuccesfullyIds = new StringBuffer(String.valueOf(enquiryId));
						}
					}
				}
			}
			if(enquiryType != null && enquiryType.equalsIgnoreCase("Admission") && enquiryIds.size() > 0){
				List<Application> applicationList = enquiryService.enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(enquiryIds);
				List<Long> convertedEnqToApplicationIds = new ArrayList<Long>();
				for(Application application : applicationList) {
					if(application != null && application.getEnquiryStudentDetail() != null && application.getEnquiryStudentDetail().getEnquiry() != null) {
						convertedEnqToApplicationIds.add(application.getEnquiryStudentDetail().getEnquiry().getId());
					}
				}

				for(Enquiry enq : enquiryList){
					Long enqId = enq.getId();
					if(enq.getStatus().equalsIgnoreCase("C")){
						if(convertedEnqToApplicationIds.contains(enqId)){
							noOfEnquiriesClosedSuccesfully++;
							if(noOfEnquiriesClosedSuccesfullyIds != null){
								noOfEnquiriesClosedSuccesfullyIds.append (","+enqId);
							}
							else{
								noOfEnquiriesClosedSuccesfullyIds = new StringBuffer(String.valueOf(enqId));
							}

						}
						else{
							noOfEnquiriesClosedUnsuccesfully++;
							if(noOfEnquiriesClosedUnsuccesfullyIds != null){
								noOfEnquiriesClosedUnsuccesfullyIds.append (","+enqId);
							}
							else{
								noOfEnquiriesClosedUnsuccesfullyIds = new StringBuffer(String.valueOf(enqId));
							}
						}
					}
				}

			}
			List<WSSummaryReportModel> list= new ArrayList<WSSummaryReportModel>();

			WSSummaryReportModel wsSummaryReportModels = new WSSummaryReportModel();
			wsSummaryReportModels.setEnquiryType(enquiryType);
			wsSummaryReportModels.setNoOfEnquiryReceived(noOfEnquiryReceived);
			if(noOfEnquiryReceivedIds != null){
				wsSummaryReportModels.setNoOfEnquiryReceivedIds(noOfEnquiryReceivedIds.toString());
			}

			wsSummaryReportModels.setTotalNoOfFollowup(totalNoOfFollowup);
			wsSummaryReportModels.setNoOfPendingEnquiry(noOfPendingEnquiry);
			if(noOfPendingEnquiryIds != null){
				wsSummaryReportModels.setNoOfPendingEnquiryIds(noOfPendingEnquiryIds.toString());
			}
			wsSummaryReportModels.setNoOfEnquiriesClosedSuccesfully(noOfEnquiriesClosedSuccesfully);
			if(noOfEnquiriesClosedSuccesfullyIds != null){
				wsSummaryReportModels.setNoOfEnquiriesClosedSuccesfullyIds(noOfEnquiriesClosedSuccesfullyIds.toString());
			}
			wsSummaryReportModels.setNoOfEnquiriesClosedUnsuccesfully(noOfEnquiriesClosedUnsuccesfully);
			if(noOfEnquiriesClosedUnsuccesfullyIds != null){
				wsSummaryReportModels.setNoOfEnquiriesClosedUnsuccesfullyIds(noOfEnquiriesClosedUnsuccesfullyIds.toString());
			}

			list.add(wsSummaryReportModels);
			return list;
	}
	
	/*
	 *  Counts enquiries per month and enquiry type between the dashboard's start and end dates
	 */

		@POST
		@Produces({MediaType.APPLICATION_JSON})
		@Consumes({MediaType.APPLICATION_JSON})
		@Path("/countOfEnquiry")
		@PreAuthorize("hasAuthority('COREERP')")
		public List<Map<String, String>> countOfEnquiryDashboard (WSCountOfEnquiryDashboard wsCountOfEnquiryDashboard ) {
			
			List<EnquiryType> enquiryTypes = enquiryTypeService.findAll();
			Long enquiryTypeForAdmission = 0L;
			for(EnquiryType enquiryType : enquiryTypes) {
				if(enquiryType.getEnquiryTypeName().equalsIgnoreCase("Admission")) {
					enquiryTypeForAdmission = enquiryType.getId();
					break;
				}
			}
			
			List<Long> academyLocationList = parseAcademyLocations(wsCountOfEnquiryDashboard.getAcademyLocations());
			List<CountOfEnqGraphModel> enquiryList = enquiryService.countOfEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(), wsCountOfEnquiryDashboard.getEndDate(), wsCountOfEnquiryDashboard.getProgramId(), 
					wsCountOfEnquiryDashboard.getBatchId(), wsCountOfEnquiryDashboard.getSeatTypeId(), academyLocationList, wsCountOfEnquiryDashboard.getEnquiryAssignTo(), 
					true, enquiryTypeForAdmission, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getProgramCategoryId());

			List<CountOfEnqGraphModel> enquiryListNonAdmission = enquiryService.countOfEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(), 
					wsCountOfEnquiryDashboard.getEndDate(), wsCountOfEnquiryDashboard.getProgramId(), 
					wsCountOfEnquiryDashboard.getBatchId(), wsCountOfEnquiryDashboard.getSeatTypeId(), academyLocationList, 
					wsCountOfEnquiryDashboard.getEnquiryAssignTo(), false, enquiryTypeForAdmission, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getProgramCategoryId());
			
			enquiryList.addAll(enquiryListNonAdmission);
			
			int startMonth   = wsCountOfEnquiryDashboard.getStartDate().getMonth();
		    int endMonth     = wsCountOfEnquiryDashboard.getEndDate().getMonth();
		    int startYear    = wsCountOfEnquiryDashboard.getStartDate().getYear()+1900;
	        int endYear      = wsCountOfEnquiryDashboard.getEndDate().getYear()+1900;
	        
	        startMonth++;
	        endMonth++;
	        
		    String months[] = {"Months","Jan","Feb","Mar","Apr","May","June","July","Aug","Sept","Oct","Nov","Dec"};

			/*
			 *  Map key is the month name followed by the two-digit year, value holds the per-type counts of the enquiries
			 */
			Map<String, EnqCountMonth> map = new LinkedHashMap<String, EnqCountMonth>();
		
		    for (int j = startYear; j <= endYear; j++) 
		    {	
		    	int yr = j%100;
		    	for (int i = startMonth; i <= 12; i++) 
		    	{
		    		EnqCountMonth enqCountMonth = new EnqCountMonth();
		    		
		    		enqCountMonth.setMonth(months[startMonth]+yr);

		    		Map<String, WSEnquiryTypeCount> temp = new HashMap<String, WSEnquiryTypeCount>();

		    		for(EnquiryType enqType : enquiryTypes) {
		    			WSEnquiryTypeCount obj = new WSEnquiryTypeCount();
		    			obj.setIds("");
		    			obj.setCount(0);
		    			
		    			temp.put(enqType.getEnquiryTypeName(), obj);
		    		}
		    		enqCountMonth.setMap(temp);
		    		map.put(months[startMonth]+yr, enqCountMonth);
		    		
		    		if ((startYear == endYear && startMonth == endMonth) || startMonth == 12 || (j == endYear && startMonth == endMonth)) {
		    			break;
		    		}
		    		startMonth++;
		    	}
		    	startMonth = 1;
		    }
		    
		    for(CountOfEnqGraphModel enquiry : enquiryList) {
		    	if(enquiry.getEnquiryDate() != null)
		    	{
		    		int month = enquiry.getEnquiryDate().getMonth();
		    		month++;
		    		int yr = enquiry.getEnquiryDate().getYear()%100;

		    		EnqCountMonth enqCountMonth = map.get(months[month]+yr);
		    		Map<String, WSEnquiryTypeCount> enqtypeCountMap = enqCountMonth.getMap();

		    		String enqType = enquiry.getEnquiryType();

		    		if(enqtypeCountMap.get(enqType) != null ) {
		    			WSEnquiryTypeCount typeCount = enqtypeCountMap.get(enqType);
		    			typeCount.setCount(typeCount.getCount()+1);
		    			
		    			String ids = typeCount.getIds();
		    			
		    			if(ids != null && !ids.equals("")&& !ids.equalsIgnoreCase("null")) {
		    				ids += ","+enquiry.getId();
		    			}
		    			else {
		    				ids = String.valueOf(enquiry.getId());
		    			}
		    			typeCount.setType(enqType);
		    			typeCount.setIds(ids);
		    			
		    			enqtypeCountMap.put(enqType, typeCount);
		    		}
		    		map.remove(month);
		    		map.put(months[month]+yr, enqCountMonth);
		    	}
		    }
		    
		    List<Map<String, String>> finalMapList = new ArrayList<Map<String,String>>();
		    
		    for(Map.Entry<String, EnqCountMonth> entry : map.entrySet()){
		    	EnqCountMonth enqCountMonth = entry.getValue();
		    	Map<String, String> tempMap = new LinkedHashMap<String, String>();
			
		    	tempMap.put("month", enqCountMonth.getMonth());
		    	
		    	Map<String, WSEnquiryTypeCount> finalMap = enqCountMonth.getMap();
		    	for(Map.Entry<String, WSEnquiryTypeCount> e : finalMap.entrySet()) {
		    		
		    		WSEnquiryTypeCount enq = e.getValue();

		    		if(enq.getType() != null) {
		    			tempMap.put(enq.getType(), String.valueOf(enq.getCount()));
		    			tempMap.put(enq.getType()+"Id", String.valueOf(enq.getIds()));
		    		}
		    	}
		    	
		    	finalMapList.add(tempMap);
		    }
		    return finalMapList;
		}

		class EnqCountMonth{
			String month;
			Map<String, WSEnquiryTypeCount> map;

			public EnqCountMonth() {
				this.map = new HashMap<>();
			}
			public String getMonth() {
				return month;
			}
			public void setMonth(String month) {
				this.month = month;
			}
			public Map<String, WSEnquiryTypeCount> getMap() {
				return map;
			}
			public void setMap(Map<String, WSEnquiryTypeCount> map) {
				this.map = map;
			}

		}
		
		private List<Long> parseAcademyLocations(String academyLocations){
			List<Long> academyLocationList = new ArrayList<Long>();
			
			if(academyLocations != null && !academyLocations.equals("")) {
				String[] str = academyLocations.split(",");
				for(String s : str) {
					if(s != null) {
						s = s.trim();
						academyLocationList.add(Long.parseLong(s));
					}
				}
			}
			
			return academyLocationList;
		}
}
