/*
 * Serves the visitor register of the front office as a JAX-RS resource under /sgManageVisitors,
 * and each endpoint requires the COREERP authority. Requests are handed to SGManageVisitorsService
 * or to the student, staff, enquiry, application and appointment services, and the returned
 * entities or models are converted to web-service objects with the Dozer mapper. Many lookups are
 * scoped to the logged-in user's academy location, taken from AcademiaHelper. The grid endpoint
 * runs the same filtered query twice, once for the page and once for the total count. The category
 * search picks one of five data sources by the category's name.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSGManageVisitors;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSVisitorNameValue;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentSmartSearchModel;
import in.oblaro.academia.server.model.SGManageVisitorModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.SGManageVisitorsService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sgManageVisitors")
public class SGManageVisitorsResource {

	/**
	 * Map keys read from the row maps returned by the student and applicant searches in
	 * findVisitorByVisitorCategoryId.
	 */
	private static final String MOBILE_NUMBER = "mobileNumber";
	private static final String MOBILE_COUNTRY_CODE = "mobileCountryCode";
	private static final String STUDENT_CODE = "studentCode";
	/**
	 * Dozer mapper used by every conversion between web-service objects, entities and models in
	 * this resource, in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private SGManageVisitorsService sgManageVisitorsService;
 	@Autowired
 	private FileHandler fileHandler;
 	
 	/**
 	 * Base directory for visitor images; the relative path stored for a visitor is appended to it
 	 * after a platform file separator.
 	 */
 	@Value("${document.constant.image.dir}")
 	private String imageDir;
 	
 	@Autowired 
	private AcademiaHelper academiaHelper;
	
 	@Autowired
 	private EnquiryService enquiryService;
 	
 	@Autowired
 	private StaffService staffService;
 	
 	@Autowired
 	private ApplicationService applicationService;
 	
	@Autowired
	private SGAppointmentService sgAppointmentService;
	
	@Autowired
 	private StudentService studentService;
 	
 	/*
	 * @api {get} /sgManageVisitors/gridData Get all SGManageVisitors
	 * @apiName gridData
	 * @apiGroup SGManageVisitors
	 * @apiPermission COREERP
	 * 
	 * @apiParam {Long} page page
	 * @apiParam {int} limit limit
	 * @apiParam {String} sort sort
	 * @apiParam {String} visitorNo visitorNo
	 * @apiParam {Long} visitorCategory ID for visitorCategory
	 * @apiParam {String} visitorName visitorName
	 * @apiParam {String} cardNo cardNo
	 * @apiParam {Long} studentName ID for studentName
	 * @apiParam {String} appointmentWith appointmentWith
	 * @apiParam {String} bookingId bookingId
	 * @apiParam {String} inTime inTime
	 * @apiParam {String} outTime outTime
	 * @apiParam {String} startDate startDate
	 * @apiParam {String} endDate endDate
	 * @apiParam {Boolean} visitorPremises visitorPremises
	 *
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSGManageVisitors> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("visitorNo") String visitorNo,
			@QueryParam("visitorCategory") Long visitorCategory, @QueryParam("visitorName") String visitorName,
			@QueryParam("cardNo") String cardNo, @QueryParam("studentName") Long studentName,
			@QueryParam("appointmentWith") String appointmentWith, @QueryParam("bookingId") String bookingId,
			@QueryParam("inTime") String inTime, @QueryParam("outTime") String outTime,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate,
			@QueryParam("visitorPremises") Boolean visitorPremises 
			) {
		// Builds the paging and sort criteria from the query parameters; the same criteria object
		// drives only the first query below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Restricts the grid to the location the caller is logged into, so two users at different
		// locations see different rows for the same filters.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// Fetches just the requested page of visitors matching all the given filters plus the
		// location; null filters are passed through as received.
		List<SGManageVisitors> sgManageVisitorsList = sgManageVisitorsService.gridData(dataListCriteria, visitorNo,
				visitorCategory, visitorName, cardNo, studentName, appointmentWith, bookingId, inTime, outTime,
				startDate, endDate, visitorPremises,academyLocationId);
		// the same query without paging criteria gives the total count
		Long totalCount = (long) sgManageVisitorsService.gridData(null, visitorNo, visitorCategory, visitorName, cardNo,
				studentName, appointmentWith, bookingId, inTime, outTime, startDate, endDate, visitorPremises,academyLocationId)
				.size();

		// Presized because exactly one web object is produced per entity on the page.
		List<WSSGManageVisitors> wsSGManageVisitorsList = new ArrayList<>(sgManageVisitorsList.size());

		for (SGManageVisitors sgManageVisitors : sgManageVisitorsList) {
			// The generic mapping is followed by explicit copies below, so the in and out times
			// are set directly from the entity whatever the mapper produced for them.
			WSSGManageVisitors wsSGManageVisitors = mapper.map(sgManageVisitors, WSSGManageVisitors.class);
			wsSGManageVisitors.setInTime(sgManageVisitors.getInTime());
			wsSGManageVisitors.setOutTime(sgManageVisitors.getOutTime());
			// Flattens the visitor category entity into its display name for the grid column.
			wsSGManageVisitors.setVisitorCategoryName(sgManageVisitors.getVisitorCategory().getValue());
			// The person id is only filled when the visitor is linked to a parent person;
			// otherwise the field keeps whatever the mapper set.
			if(sgManageVisitors.getParentPersonId() != null) {
			wsSGManageVisitors.setPersonId(sgManageVisitors.getParentPersonId().getId());
			}
			// The applicant reference is reduced to id and code only, with no display value.
			if(sgManageVisitors.getApplicant() != null) {
				WSNameValue applicant = new WSNameValue();
				applicant.setId(sgManageVisitors.getApplicant().getId());
				applicant.setCode(sgManageVisitors.getApplicant().getCode());
				wsSGManageVisitors.setApplicant(applicant);
			}
			// The enquirer reference carries id, print name as the value, and code, unlike the
			// applicant which has no value.
			if(sgManageVisitors.getEnquirer() != null) {
				WSNameValue enquirer = new WSNameValue();
				enquirer.setId(sgManageVisitors.getEnquirer().getId());
				enquirer.setValue(sgManageVisitors.getEnquirer().getPrintName());
				enquirer.setCode(sgManageVisitors.getEnquirer().getCode());
				wsSGManageVisitors.setEnquirer(enquirer);
				
			}
			wsSGManageVisitorsList.add(wsSGManageVisitors);

		}
		
		// Page number and limit are echoed back with the count from the unpaged query, so a client
		// can compute the number of pages, e.g. 45 rows with limit 20 gives three pages.
		return new GridData<>(page, totalCount, wsSGManageVisitorsList,limit);
	}

	/*
	 * @api {post} /sgManageVisitors/create Create new SGManageVisitors
	 * @apiName create
	 * @apiGroup SGManageVisitors
	 * @apiPermission COREERP
	 * 
	 * @apiParam {Map} WSSGManageVisitors SGManageVisitors<Map>
	 * 
	 * @apiSuccess (Success 200) {Long} Long Long
	 * 
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSGManageVisitors wsSGManageVisitors) {
		// The incoming JSON object is mapped to an entity and created; the Long returned by the
		// service is sent back to the caller.
		SGManageVisitors sgManageVisitors = mapper.map(wsSGManageVisitors, SGManageVisitors.class);
		return sgManageVisitorsService.create(sgManageVisitors);
	}

	/*
	 * @api {post} /sgManageVisitors/saveAll Save SGManageVisitors
	 * @apiName saveAll
	 * @apiGroup SGManageVisitors
	 * @apiPermission COREERP
	 * 
	 * @apiParam {Array} WSSGManageVisitors Array of SGManageVisitors<Map>
	 * 
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSSGManageVisitors> wsSGManageVisitorsList) {
		// All items are mapped first and then stored in one createAll call, so a mapping failure
		// on any item stops the request before anything is stored.
		List<SGManageVisitors> sgManageVisitorsList = new ArrayList<>(wsSGManageVisitorsList.size());

		for (WSSGManageVisitors wsSGManageVisitors : wsSGManageVisitorsList) {
			sgManageVisitorsList.add(mapper.map(wsSGManageVisitors, SGManageVisitors.class));
		}
		sgManageVisitorsService.createAll(sgManageVisitorsList);
	}

	/*
	 * @api {post} /sgManageVisitors/update Update SGManageVisitors
	 * @apiName update
	 * @apiGroup SGManageVisitors
	 * @apiPermission COREERP
	 * 
	 * @apiParam {Map} WSSGManageVisitors SGManageVisitors<Map>
	 * 
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSGManageVisitors wsSGManageVisitors) {
		// Maps the whole incoming object onto a new entity and passes it to the service update.
		SGManageVisitors sgManageVisitors = mapper.map(wsSGManageVisitors, SGManageVisitors.class);
		sgManageVisitorsService.update(sgManageVisitors);
	}

	/*
	 * @api {delete} /sgManageVisitors/delete Delete SGManageVisitors
	 * @apiName delete
	 * @apiGroup SGManageVisitors
	 * @apiPermission COREERP
	 * 
	 * @apiParam {Long} id id
	 * 
	 * @apiSuccess (Success 200) {Long} Long ID for SGManageVisitors
	 *
	 */
	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The id returned is the one requested, echoed back after the service delete; it is not
		// read back from storage.
		sgManageVisitorsService.delete(id);
		return id;
	}

	/*
	 * @api {get} /sgManageVisitors/findById Find SGManageVisitors using id.
	 * @apiName findById
	 * @apiGroup SGManageVisitors
	 * @apiPermission COREERP
	 * 
	 * @apiParam {Long} id ID for WSSGManageVisitors
	 *
	 */
	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSGManageVisitors findById(@QueryParam("id") Long id) {
		// Looks up the single visitor and converts it with the plain mapper, without the extra
		// field handling done in gridData.
		SGManageVisitors sgManageVisitors = sgManageVisitorsService.findById(id);
		return mapper.map(sgManageVisitors,WSSGManageVisitors.class);
	}
	
	@GET
	@Path("/findAllVisitorCard")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllVisitorCard() {
		// Card list is returned without any location filter; each model becomes one WSNameValue in
		// the same order.
		List<NameValueModel> list = sgManageVisitorsService.findAllVisitorCard();
		List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
		for (NameValueModel category : list) {
			wsNameValuesList.add(mapper.map(category, WSNameValue.class));
		}
		return wsNameValuesList;
	}
	
	@GET
	@Path("/findVisitorCards")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findVisitorCards() {
		// Separate service query from findAllVisitorCard, converted the same way.
		List<NameValueModel> list = sgManageVisitorsService.findVisitorCards();
		List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
		for (NameValueModel category : list) {
			wsNameValuesList.add(mapper.map(category, WSNameValue.class));
		}
		return wsNameValuesList;
	}
	
	@GET
	@Path("/findVisitorByName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findVisitorByName(@QueryParam("visitorName") String visitorName) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Name search is limited to the logged-in location; the result keeps the service's order.
		List<NameValueModel> list = sgManageVisitorsService.findVisitorByName(visitorName,academyLocationId);
		List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>(list.size());
		for (NameValueModel values : list) {
			wsNameValuesList.add(mapper.map(values, WSNameValue.class));
		}
		list = null;
		return wsNameValuesList;
	}

	@GET
	@Path("/findAllVisitorNo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllVisitorNo(@QueryParam("visitorNo") String visitorNo) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Visitor number search, also limited to the logged-in location, converted one to one.
		List<NameValueModel> sgmanageVisitorNo = sgManageVisitorsService.findAllVisitorNo(visitorNo,academyLocationId);
		List<WSNameValue> nameValues = new ArrayList<>(sgmanageVisitorNo.size());
		for(NameValueModel visitorsNo : sgmanageVisitorNo) {
			nameValues.add(mapper.map(visitorsNo, WSNameValue.class));
		}
		return nameValues;
	}
	
	@GET
	@Path("/findParentGuardianStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findParentGuardianStudentList(@QueryParam("parentId") Long parentId) {
		// Lists the students linked to the given parent; unlike the name searches, no location is
		// applied here.
		List<NameValueModel> list = sgManageVisitorsService.findParentGuardianStudentList(parentId);
		List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
		for (NameValueModel parentGuardian : list) {
			wsNameValuesList.add(mapper.map(parentGuardian, WSNameValue.class));
		}
		return wsNameValuesList;
	}

	@GET
	@Path("/findAllVisitorDetailsByName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSGManageVisitors> findAllVisitorDetailsByName(@QueryParam("visitorName") String visitorName
			,@QueryParam("visitorCategory") Long visitorCategory) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Detailed visitor models matching a name, optionally narrowed by category, within the
		// logged-in location.
		List<SGManageVisitorModel> list = sgManageVisitorsService.findAllVisitorDetailsByName(visitorName,academyLocationId,visitorCategory);
		List<WSSGManageVisitors> wsNameValuesList = new ArrayList<WSSGManageVisitors>();
		for (SGManageVisitorModel visitors : list) {
			WSSGManageVisitors wssgmanagevisitorsvalues = mapper.map(visitors, WSSGManageVisitors.class);
		    wsNameValuesList.add(wssgmanagevisitorsvalues);
		}
		return wsNameValuesList;
	}
	
	@GET
	@Path("/getVisitorBackgroundImage")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] getVisitorBackgroundImage(@QueryParam("visitorId") Long visitorId) {
	  // The service supplies a path relative to imageDir; a null or empty path yields an empty
	  // array instead of a read.
	  String path = sgManageVisitorsService.findVisitorImage(visitorId);
	  byte[] empty = new byte[0];
	  if(path == null || "".equalsIgnoreCase(path))return empty;
		if (path == null || path.length()<1) return empty;
		// For a stored path such as v1.png the file read is imageDir, a separator, then v1.png.
		try {
			return fileHandler.read(imageDir+File.separatorChar+path);
		}catch (Exception e) {
		  // A failed read is logged to standard error and the caller receives the same empty array
		  // as when no image exists.
		  e.printStackTrace();
		}
		return empty;
	}
	@GET
	@Path("/findAllVisitorDetailsByParentName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSGManageVisitors> findAllVisitorDetailsByParentName(@QueryParam("id") Long id,
			@QueryParam("bookingId") String bookingId,@QueryParam("visitorCategory") Long visitorCategory) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Visitor details for a parent are looked up by the given id and booking id, within the
		// logged-in location and optional category.
		List<SGManageVisitorModel> list = sgManageVisitorsService.findAllVisitorDetailsByParentName(id, bookingId,academyLocationId,visitorCategory);
		List<WSSGManageVisitors> wsNameValuesList = new ArrayList<WSSGManageVisitors>();
		for (SGManageVisitorModel visitors : list) {
			WSSGManageVisitors wssgmanagevisitorsvalues = mapper.map(visitors, WSSGManageVisitors.class);
		    wsNameValuesList.add(wssgmanagevisitorsvalues);
		}
		return wsNameValuesList;
	}

	@GET
	@Path("/visitorCardCheckUniqueness")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean visitorCardCheckUniqueness (
			@QueryParam("visitorCard") String visitorCard,
			@QueryParam("id") Long id){		
		
		// Returns the service's Boolean unchanged; the record id is sent along with the card
		// value.
		return sgManageVisitorsService.visitorCardCheckUniqueness(visitorCard, id);
		
 	}

	
	@GET
	@Path("/findAllStudentByName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllStudentByName(@QueryParam("studentName") String StudentName) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Student name search scoped to the logged-in location, converted to name-value pairs.
		List<NameValueModel> list = sgManageVisitorsService.findAllStudentByName(StudentName,academyLocationId);
		List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
		for (NameValueModel category : list) {
			wsNameValuesList.add(mapper.map(category, WSNameValue.class));
		}
		return wsNameValuesList;
	}
	@GET
	@Path("/findVisitorBookingId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findVisitorBookingId(@QueryParam("bookingId") String bookingId) {
		// Booking id search has no location argument and converts each match one to one.
		List<NameValueModel> list = sgManageVisitorsService.findVisitorBookingId(bookingId);
		List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
		for (NameValueModel category : list) {
			wsNameValuesList.add(mapper.map(category, WSNameValue.class));
		}
		return wsNameValuesList;
	}
	@GET
	@Path("/findVisitorByVisitorCategoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSVisitorNameValue> findVisitorByVisitorCategoryId(@QueryParam("visitorCategory") Long visitorCategoryId,
			@QueryParam("codeOrName") String nameOrCode ) {
		
		
		// Uses every location assigned to the user, not just the logged-in one, for the searches
		// below that accept location ids.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		WSVisitorNameValue wsNameValue = null;
		List<WSVisitorNameValue> wsNameValueList = new ArrayList<>();
		// When no category matches the id, none of the branches run and an empty list is returned.
		SGVisitorCategory visitorCategory = sgAppointmentService.findByVisitorCategoryId(visitorCategoryId);
		if(visitorCategory != null ) {
			// Branch selection compares the category's display value case-insensitively, so
			// "Parent/Guardian" and "parent/guardian" both take this path.
			if(visitorCategory.getValue().equalsIgnoreCase("parent/guardian")) {
				
				// The second filter is passed as null, so only the name or code and the user's
				// locations narrow the parent search.
				List<ParentSmartSearchModel> list = sgAppointmentService.findParentGuardian(nameOrCode, null,
						academyLocationIds);
				String parentPrintName = null, studentPrintName = null;

				for (ParentSmartSearchModel model : list) {
					wsNameValue = new WSVisitorNameValue();
					// Both names are reset per row so a row never shows a name left over from the
					// previous parent.
					parentPrintName = null;
					studentPrintName = null;
					wsNameValue.setId(model.getId());
					// The code holds the student id as text; String.valueOf turns a null id into
					// the text "null".
					wsNameValue.setCode(String.valueOf(model.getStudentId()));
					if (!StringUtils.isBlank(model.getCountryCode()))
						wsNameValue.setCountryCode(model.getCountryCode());
					if (!StringUtils.isBlank(model.getMobileNo()))
						wsNameValue.setMobileNo(model.getMobileNo());

					// With no stored print name the name is built from its parts, each later part
					// prefixed by a space; first F and last L give "F L", but a blank first name
					// with middle M gives " M" because this branch does not trim.
					if (StringUtils.isBlank(model.getParentPrintName())) {
						String printName = "";
						if (!StringUtils.isBlank(model.getParentFirstName()))
							printName += model.getParentFirstName();
						if (!StringUtils.isBlank(model.getParentMiddleName()))
							printName += " " + model.getParentMiddleName();
						if (!StringUtils.isBlank(model.getParentLastName()))
							printName += " " + model.getParentLastName();
						parentPrintName = printName;
					} else
						parentPrintName = model.getParentPrintName();

					if (StringUtils.isBlank(model.getStudentPrintName())) {
						String printName = "";
						if (!StringUtils.isBlank(model.getStudentFirstName()))
							printName += model.getStudentFirstName();
						if (!StringUtils.isBlank(model.getStudentMiddleName()))
							printName += " " + model.getStudentMiddleName();
						if (!StringUtils.isBlank(model.getStudentLastName()))
							printName += " " + model.getStudentLastName();
						studentPrintName = printName;
					} else
						studentPrintName = model.getStudentPrintName();

					// Display text joins parent name, student code id and student name, e.g. "F L
					// - 12 / S T".
					wsNameValue.setValue(parentPrintName + " - " + model.getStudentCodeId() + 
							" / " + studentPrintName);
					wsNameValueList.add(wsNameValue);
				}
			}else if(visitorCategory.getValue().equalsIgnoreCase("Lead")) {
				
				// Lead visitors come from the enquiry service, already as visitor name-value
				// objects, and are searched by name or code only.
				List<WSVisitorNameValue> enquiries =  enquiryService.findVisitorEnquirer(nameOrCode);
				for (WSVisitorNameValue nameValue : enquiries) {
					// Rewrites each value in place as code slash name, e.g. code E1 and value X
					// become "E1/X".
					nameValue.setValue(nameValue.getCode() + "/" + nameValue.getValue());
				}
				wsNameValueList.addAll(enquiries);
			}else if(visitorCategory.getValue().equalsIgnoreCase("student")) {
				
				// Only the name or code and the user's locations are used; the other ten filters
				// of the student search are left null.
				List<Map> students = studentService.findStudentDetailsByAcademyLocationIds(nameOrCode, academyLocationIds, null, null,
						 null,null, null, null, null, null, null, null);
				for (Map map : students) {
					mapper.map(map, WSStudentDetails.class);
					WSVisitorNameValue  wsNameValue2 = new WSVisitorNameValue();
					// Code, display value, id and phone are each set only when their map entries
					// exist, so a row can come out partly empty but is still added.
					if(map.get(STUDENT_CODE) != null) {
					wsNameValue2.setCode(String.valueOf(map.get(STUDENT_CODE)));
					}
					// The display value needs both name and code, and is built as code slash name.
					if(map.get("studentName") != null && map.get(STUDENT_CODE) != null) {
						wsNameValue2.setValue(map.get(STUDENT_CODE)+"/"+map.get("studentName"));
					}
					if(map.get("personId") != null) {
						// personId may arrive as any type, so it goes through its text form before
						// parsing; a non-numeric value would throw NumberFormatException and fail
						// the whole request.
						wsNameValue2.setId(Long.parseLong(String.valueOf(map.get("personId"))));
					}
					// Country code and mobile number are copied only as a pair, so a number is
					// never shown without its code.
					if(map.get(MOBILE_COUNTRY_CODE) != null && map.get(MOBILE_NUMBER) != null) {
						wsNameValue2.setCountryCode(String.valueOf(map.get(MOBILE_COUNTRY_CODE)));
						wsNameValue2.setMobileNo(String.valueOf(map.get(MOBILE_NUMBER)));
					}
					wsNameValueList.add(wsNameValue2);
				}
			}else if(visitorCategory.getValue().equalsIgnoreCase("Employee")) {
				
				// Employee search uses the staff smart search with the user's locations and no
				// extra filters.
				List<Staff> staffs = staffService.findAllFacultySmartSearch(nameOrCode, academyLocationIds,null,null);
				for (Staff staff : staffs) {
					WSVisitorNameValue wsNamValue = new WSVisitorNameValue();
					wsNamValue.setCode(staff.getCode());
					// userId holds the staff record id while id holds the linked person id, which
					// stays unset when the staff has no person.
					wsNamValue.setUserId(staff.getId());
					Person person = staff.getPerson();
					if (person != null) {
						wsNamValue.setId(person.getId());
						wsNamValue.setMobileNo(person.getMobileNumber());
						wsNamValue.setCountryCode(person.getMobileCountryCode());
					}
					
					// Built names are trimmed here, so a staff member with only a last name L and
					// code C1 shows as "C1/L".
					if (StringUtils.isBlank(staff.getPrintName())) {
						String printName = "";
						if (!StringUtils.isBlank(staff.getFirstName()))
							printName += staff.getFirstName();
						if (!StringUtils.isBlank(staff.getMiddleName()))
							printName += " " + staff.getMiddleName();
						if (!StringUtils.isBlank(staff.getLastName()))
							printName += " " + staff.getLastName();
						wsNamValue.setValue(staff.getCode() + "/" + printName.trim());
					}else {
						wsNamValue.setValue(staff.getCode() + "/" + staff.getPrintName());
					}
					wsNameValueList.add(wsNamValue);
					
				}
			}else if(visitorCategory.getValue().equalsIgnoreCase("Applicant")) {
				
				// Applicants are matched by code or name only, with no location filter.
				List<Map> maps = applicationService.findAllApplicationByCodeAndName(nameOrCode , null, null, null, null);
				for (Map map : maps) {
					WSVisitorNameValue wsNamValue = new WSVisitorNameValue();
					if(map.get("code") != null) {
					wsNamValue.setCode(String.valueOf(map.get("code")));
					}
					if(map.get("printName") != null && map.get("code") != null) {
						// Like the student branch, the value is code slash print name and needs
						// both keys.
						wsNamValue.setValue(String.valueOf(map.get("code"))+"/"+map.get("printName"));
					}
					if(map.get("id") != null) {
						// The id goes through its text form before parsing, so a non-numeric value
						// would throw NumberFormatException.
						wsNamValue.setId(Long.parseLong(String.valueOf(map.get("id"))));
					}
					if(map.get(MOBILE_NUMBER) != null && map.get(MOBILE_COUNTRY_CODE) != null) {
						wsNamValue.setMobileNo(String.valueOf(map.get(MOBILE_NUMBER)));
						wsNamValue.setCountryCode(String.valueOf(map.get(MOBILE_COUNTRY_CODE)));
					}
				    wsNameValueList.add(wsNamValue);
					
				}
			}else {
				// Any other category name, such as one added later, produces an empty list.
				return wsNameValueList;
			}
			
		}
		
		return wsNameValueList;
	}
	
	@GET
	@Path("/findVisitorDetailByEarlierContactId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSGManageVisitors> findVisitorDetailByEarlierContactId(@QueryParam("earlierContactId") String earlierContactId) {
		// Visitor details matched by the earlier contact id, with no location scope, converted one
		// to one.
		List<SGManageVisitorModel> list = sgManageVisitorsService.findVisitorDetailByEarlierContactId(earlierContactId);
		List<WSSGManageVisitors> wsNameValuesList = new ArrayList<WSSGManageVisitors>();
		for (SGManageVisitorModel visitors : list) {
			WSSGManageVisitors wssgmanagevisitorsvalues = mapper.map(visitors, WSSGManageVisitors.class);
		    wsNameValuesList.add(wssgmanagevisitorsvalues);
		}
		return wsNameValuesList;
	}
}
