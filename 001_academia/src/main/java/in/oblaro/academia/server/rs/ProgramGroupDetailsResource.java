package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSProgramGroupAddress;
import in.oblaro.academia.common.wsentity.WSProgramGroupDetails;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ProgramGroupAddress;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.ProgramGroupAddressService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programGroupDetails")
public class ProgramGroupDetailsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramGroupDetailsService programGroupDetailsService;

	@Autowired
	private ProgramGroupAddressService programGroupAddressService;

	@Autowired
	private AddressService addressService;

	/**
	 * Base directory for logo reads and writes. Stored logo paths are relative to it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramService programService;

	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * This method fetches all the program Group based on program group Id and academyLocation Id.
	 * @param programGroupId  - Id of ProgramGroup
	 * @param academyLocationId  - Id of the Academy
	 * @param page - page number
	 * @param limit - no. of records per page
	 * @param sort - sort by
	 * @return GridData<WSProgramGroupDetails> - return list of wsProgramGroup been fetched based on academyLocationId
	 * @ws.call /programGroupDetails/gridData
	 * @ws.method GET
	 * @ws.path /programGroupDetails/gridData
	 * @ws.requestHeader Authorization=required
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSProgramGroupDetails> gridData(@QueryParam("programGroupId") Long programGroupId,
			                                        @QueryParam("academyLocationId") Long academyLocationId,
			                                        @QueryParam("page") Long page,
			                                        @QueryParam("limit") int limit,
			                                        @QueryParam("sort") String sort) {

		// The null third argument is the only one not taken from the request. All matching rows
		// come back and paging happens in memory below, so totalCount is the full match count, not
		// the size of one page.
		List<ProgramGroupDetails> programGroupDetailsList = programGroupDetailsService.gridData(programGroupId,academyLocationId,null);
		Long totalCount = (long) programGroupDetailsList.size();

		List<WSProgramGroupDetails> wsProgramGroupDetailsList = new ArrayList<WSProgramGroupDetails>(
				programGroupDetailsList.size());
		for (ProgramGroupDetails programGroupDetails : programGroupDetailsList) {
			WSProgramGroupDetails wsProgramGroupDetails = mapper.map(programGroupDetails, WSProgramGroupDetails.class);
			for (ProgramGroupAddress programGroupAddress : programGroupDetails.getProgramGroupAddress()) {
				// Only an address whose type name is exactly "Current" (case-sensitive) fills
				// physicalAddress. If several match, the last one in iteration order wins. If none
				// matches, the value from the mapper stays.
				if (programGroupAddress.getAddress().getAddressType().getAddressTypeName().equals("Current")) {
					wsProgramGroupDetails.setPhysicalAddress(programGroupAddress.getAddress().getAddressText());
				}
			}

			wsProgramGroupDetailsList.add(wsProgramGroupDetails);
		}
		GridData<WSProgramGroupDetails> gridData = new GridData<WSProgramGroupDetails>();
		// customPagination slices the full list by page and limit. page must be non-null because
		// it is unboxed here.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsProgramGroupDetailsList, limit);
		return gridData;
	}

	/**
	 * This method is used to add a new ProgramGroup.
	 * @param wsProgramGroupDetails - wspogramGroup details to be added
	 * @return returns id if the ProgramGroup is added, -1 if the school type code is a duplicate, else returns zero
	 * @ws.call /programGroupDetails/create
	 * @ws.method POST
	 * @ws.path /programGroupDetails/create
	 * @ws.requestHeader Authorization=required
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long save(WSProgramGroupDetails wsProgramGroupDetails) {
		// Mapping runs outside the try, so a mapping failure propagates instead of returning 0.
		ProgramGroupDetails programGroupDetails = mapper.map(wsProgramGroupDetails, ProgramGroupDetails.class);
		try {
			// The check runs before create, so a duplicate code returns -1 and nothing is
			// inserted. Null is passed where update passes the record's own id.
			boolean isDuplicateSchoolTypeCode = programGroupDetailsService.isDuplicateSchoolTypeCode(null, wsProgramGroupDetails.getSchoolTypeCode());
			if (isDuplicateSchoolTypeCode) {
				return -1L;
			}
			return programGroupDetailsService.create(programGroupDetails);
		} catch (Exception e) {
			// Any exception, from the check or from create, becomes 0 and is not logged. Callers
			// can only tell an id, -1 and 0 apart.
			return 0L;
		}

	}

	/**
	 * This method is used to save a list of ProgramGroups.
	 * @param wsProgramGroupDetailsList -list of ProgramGroup details
	 * @ws.call /programGroupDetails/saveAll
	 * @ws.method POST
	 * @ws.path /programGroupDetails/saveAll
	 * @ws.requestHeader Authorization=required
	 */

	@POST
	@Path("/saveAll")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void saveAll(List<WSProgramGroupDetails> wsProgramGroupDetailsList) {
		List<ProgramGroupDetails> programGroupDetailsList = new ArrayList<ProgramGroupDetails>(
				wsProgramGroupDetailsList.size());
		for (WSProgramGroupDetails wsProgramGroupDetails : wsProgramGroupDetailsList) {
			programGroupDetailsList.add(mapper.map(wsProgramGroupDetails, ProgramGroupDetails.class));
		}
		programGroupDetailsService.createAll(programGroupDetailsList);
	}

	/**
	 * This method is used to update the ProgramGroup.
	 * @param wsProgramGroupDetails - wsprogramGroup details
	 * @return returns 1 if successfully updated, -1 if the school type code is a duplicate, else returns zero(0)
	 * @ws.call /programGroupDetails/update
	 * @ws.method POST
	 * @ws.path /programGroupDetails/update
	 * @ws.requestHeader Authorization=required
	 */

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long update(WSProgramGroupDetails wsProgramGroupDetails) {
		ProgramGroupDetails programGroupDetails = mapper.map(wsProgramGroupDetails, ProgramGroupDetails.class);
		try {
			// The record's own id goes in with the code, unlike create, which passes null.
			boolean isDuplicateSchoolTypeCode = programGroupDetailsService.isDuplicateSchoolTypeCode(wsProgramGroupDetails.getId(),wsProgramGroupDetails.getSchoolTypeCode());
			if (isDuplicateSchoolTypeCode) {
				return -1L;
			}
			programGroupDetailsService.update(programGroupDetails);
			// Success is reported as 1, not as the record id.
			return 1L;
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * This method delete the ProgramGroup based on Id.
	 * @param id - id of the ProgramGroup
	 * @return returns id if successfully deleted, else returns zero
	 * @ws.call /programGroupDetails/delete
	 * @ws.method DELETE
	 * @ws.path /programGroupDetails/delete
	 * @ws.requestHeader Authorization=required
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			// Only DataIntegrityViolationException, such as a constraint violation when other rows
			// still refer to this group, is logged and turned into 0. Any other exception
			// propagates to the caller.
			programGroupDetailsService.delete(id);
			return id;
		} catch (DataIntegrityViolationException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			return 0L;
		}
	}

	/**
	 * This method finds the ProgramGroup based on Id.
	 * @param id - id of the ProgramGroup
	 * @return returns wsProgramGroup
	 * @ws.call /programGroupDetails/findById
	 * @ws.method GET
	 * @ws.path /programGroupDetails/findById
	 * @ws.requestHeader Authorization=required
	 */

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public WSProgramGroupDetails findById(@QueryParam("id") Long id) {
		ProgramGroupDetails programGroupDetails = programGroupDetailsService.findById(id);
		return mapper.map(programGroupDetails, WSProgramGroupDetails.class);

	}

	/*
	 * method to download the logo of the program group, empty if none is set
	 */
	@GET
	@Path("/download")
	@Produces("multipart/form-data")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public byte[] download(@QueryParam("programGroupDetailId") Long programGroupDetailId) {
		ProgramGroupDetails programGroupDetail = programGroupDetailsService.findById(programGroupDetailId);
		String path = programGroupDetail.getLogoPath();
		// A null or empty logo path returns zero bytes instead of an error.
		if (path == null || path.length() < 1) {
			return new byte[0];
		}
		return fileHandler.read(imageDir + File.separatorChar + path);
	}

	/**
	 * Uploads the Image File from client browser.
	 * 
	 * @param inputStream     file content.
	 * @param fileDetail      file details.
	 * @return response holding the relative image file path.
	 */
	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Response uploadImage(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail) {
		return uploadProgramGroupImage(inputStream, fileDetail, imageDir);
	}

	private Response uploadProgramGroupImage(InputStream is, FormDataContentDisposition details, String imageUploadDir) {
		WSFileResponse response = new WSFileResponse();
		try {
			// getName drops any directory part written with either separator, so "../../logo.png"
			// becomes "logo.png" and only the bare name goes into the stored path.
			String fileName = FilenameUtils.getName(details.getFileName());
			// A dot or double-dot name would point at a directory rather than a file, so it is
			// rejected like an empty name and ends in the upload error below.
			if (fileName == null || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
				throw new IOException("Invalid file name");
			}
			String relativeFilePath = ImagePathBuilderUtil.buildProgramGroupImage(fileName);
			String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);
			write(path, is);
			// The path is returned relative to imageDir, which is the form download joins back
			// onto imageDir.
			response.setPath(relativeFilePath);
			response.setSuccess(true);
		} catch (Exception e) {
			// Every failure, including a rejected name, becomes the same error key and code. The
			// original exception is not attached.
			throw new AcademiaApplicationException("programGroupDetail_error_upload",
					ErrorCodeEnum.FILE_OPERATION_ERROR);
		}

		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	private void write(String path, InputStream inputStream) throws IOException {
		try {
			// The whole upload is buffered in memory before it is written.
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			// The stream is always closed here, even on failure, so the caller must not read it
			// afterwards.
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
	
	
	
	
	/**
	 * This method is used to save Program Group Address.
	 * @param  wsProgramGroupAddress-WSProgramGroupAddress which wants to be added
	 * @return  returns id of the Program Group Address,
	 * @ws.call /programGroupDetails/saveProgramGroupAddress
	 * @ws.method POST
	 * @ws.path /programGroupDetails/saveProgramGroupAddress
	 * @ws.requestHeader Authorization=required
	 */

	@POST
	@Path("/saveProgramGroupAddress")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long saveProgramGroupAddress(WSProgramGroupAddress wsProgramGroupAddress) {
		ProgramGroupAddress programGroupAddress = mapper.map(wsProgramGroupAddress, ProgramGroupAddress.class);
		// The nested address is mapped separately with includeCustomData and then replaces
		// whatever the plain mapping put on the link.
		Address address = MappingUtil.includeCustomData(mapper, wsProgramGroupAddress.getAddress(), Address.class);
		programGroupAddress.setAddress(address);
		return programGroupAddressService.create(programGroupAddress);
	}

	/**
	 * This method is used to update Program Group Address details.
	 * @param wsProgramGroupAddress - wsProgramGroupAddress which need to update.
	 * @ws.call /programGroupDetails/updateProgramGroupAddress
	 * @ws.method POST
	 * @ws.path /programGroupDetails/updateProgramGroupAddress
	 * @ws.requestHeader Authorization=required
	 */

	@POST
	@Path("/updateProgramGroupAddress")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void updateProgramGroupAddress(WSProgramGroupAddress wsProgramGroupAddress) {
		// Only the nested address is written. Fields of the program group address itself are not
		// updated.
		Address address = MappingUtil.includeCustomData(mapper, wsProgramGroupAddress.getAddress(), Address.class);
		addressService.update(address);
	}

	/**
	 * This method finds all the Program Group Address based on program Group Id.
	 * @param  programGroupDetailId- ProgramGroup Id
	 * @return returns list of Program Group Address
	 * @ws.call  /programGroupDetails/findAllProgramGroupAddress
	 * @ws.method GET
	 * @ws.path  /programGroupDetails/findAllProgramGroupAddress
	 * @ws.requestHeader Authorization=required
	 */

	@GET
	@Path("/findAllProgramGroupAddress")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSAddress> findAllProgramGroupAddress(
			@QueryParam("programGroupDetailId") Long programGroupDetailId) {
		List<ProgramGroupAddress> programGroupAddressList = programGroupAddressService
				.findAllProramGroupAddressByProgramGroupId(programGroupDetailId);
		List<WSAddress> wsAddresses = new ArrayList<WSAddress>();
		for (ProgramGroupAddress programGroupAddress : programGroupAddressList) {
			// Only the address part of each link is returned.
			WSAddress wsAddress = mapper.map(programGroupAddress.getAddress(), WSAddress.class);
			wsAddresses.add(wsAddress);
		}
		return wsAddresses;
	}

	/**
	 * This API is used to find program groups based on academy location Id.
	 * @param  academyLocationId-  Id of the academyLocation
	 * @param  programGroupName-   name of the programGroup
	 * @param  academicTermId-     academicTerm Id associated with the programGroup
	 * @param  admissionId-        admission Id to whom the program group has been assigned
	 * @param  facultyId-          Id of the faculty    
	 * @param  applicationForm-    when true, the result is sorted by value
	 * @return returns program groups
	 * @ws.call /programGroupDetails/findProgramGroupByAcademyLocation
	 * @ws.method GET
	 * @ws.path /programGroupDetails/findProgramGroupByAcademyLocation
	 * @ws.requestHeader Authorization=required
	 */
	@GET
	@Path("/findProgramGroupByAcademyLocation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<NameValueModel> findProgramGroupByAcademyLocation(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programGroupName") String programGroupName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("admissionId") Long admissionId, @QueryParam("facultyId") Long facultyId
			, @QueryParam("applicationForm") Boolean applicationForm) {
		List<NameValueModel> programGroupDetailsList = new ArrayList<NameValueModel>();
		List<Long> accesiblePrograms = new ArrayList<Long>();
		// With a location id, accessible programs are limited to that one location. Without one,
		// the current academy location is used.
		if (academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<Long>();
			academyLocationIds.add(academyLocationId);
			accesiblePrograms = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		} else {
			accesiblePrograms = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}
		programGroupDetailsList = programGroupDetailsService.findProgramGroupByAcademyLocation(academyLocationId, programGroupName, academicTermId, accesiblePrograms, admissionId, facultyId);
		// A null applicationForm counts as false. The sort is plain case-sensitive String order,
		// so "Zoology" comes before "art".
		if(applicationForm != null && applicationForm) {
			Collections.sort(programGroupDetailsList,new Comparator<NameValueModel>() {
				
				@Override
				public int compare(NameValueModel o1, NameValueModel o2) {
					
					return o1.getValue().compareTo(o2.getValue());
				}
			});
		}
		return programGroupDetailsList;
	}
	
	
	
	/**
	 * Finds the program groups of the school programs assigned to the faculty
	 * among the programs accessible in the given academy locations.
	 */
	@GET
	@Path("/findProgramGroupByaccessibleProgram")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<NameValueModel> findProgramGroupByaccessibleProgram(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programGrpName") String programGrpName,
			@QueryParam("facultyId") Long facultyId


			) {
		List<Long> academyLocationList = new ArrayList<Long>();
		// A null or empty string leaves the list empty. A parsed list comes from Arrays.asList and
		// is fixed-size.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationList = Arrays.asList((DAOUtil.toLongArray(academyLocationIds)));
		}
		List<Long> programIDList = new ArrayList<Long>();
		Boolean whetherSchool=true;
		List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);

		List<NameValueModel> programGroupDetailsList = new ArrayList<NameValueModel>();
		// With no accessible programs, or no programs assigned to the faculty, the program group
		// query is skipped and an empty list is returned.
		if(accessibleProgramIds!=null && !accessibleProgramIds.isEmpty()) {
			List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academyLocationList, facultyId, null,  null, null, accessibleProgramIds, whetherSchool, null, null,null);
			for(NameValueModel nameValueModel:programs) {
				programIDList.add(nameValueModel.getId()); 
			}
			if(!programIDList.isEmpty())
				programGroupDetailsList = programGroupDetailsService.findProgramGroupByaccessibleProgram(academyLocationList, programIDList, programGrpName);
		}

		return  programGroupDetailsList;
	}
	
	/**
	 * This method finds all the program groups by mapped academy location Id.
	 * @return returnList - return list of ProgramGroup names
	 * @param  academyLocationIds
	 * @param  programGrpName
	 * @ws.call /programGroupDetails/findAllProgramGroupBymappedAcademyLocations
	 * @ws.method GET
	 * @ws.path /programGroupDetails/findAllProgramGroupBymappedAcademyLocations
	 * @ws.requestHeader Authorization=required
	 */
	@GET
	@Path("/findAllProgramGroupBymappedAcademyLocations")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize(value="hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")	
	public List<NameValueModel> findAllProgramGroupBymappedAcademyLocations(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programGrpName") String programGrpName
			) {
		List<Long> academyLocationList = new ArrayList<Long>();
		// A null or empty string leaves the list empty. A parsed list comes from Arrays.asList and
		// is fixed-size.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationList = Arrays.asList((DAOUtil.toLongArray(academyLocationIds)));
		}	
		List<NameValueModel> programGroupDetailsList = new ArrayList<NameValueModel>();
		programGroupDetailsList = programGroupDetailsService.findAllProgramGroupBymappedAcademyLocations(academyLocationList, programGrpName);
		
		return  programGroupDetailsList;
	}

	/**
	 * This method retrieves program group details.
	 * @return List<Map<String, String>> - program details list.
	 */
	@GET
	@Path("/getProgramGroupList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value="hasAuthority('COREERP')  or hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Find by criteria", responseContainer = "List", response = Map.class)
	public List<Map<String, String>> getProgramGroupList(){

		// Both filters are null here, unlike the endpoint above, which passes the parsed ids and
		// the name.
		List<NameValueModel> academies = programGroupDetailsService.findAllProgramGroupBymappedAcademyLocations(null, null);
		List<Map<String,String>> wsAcademies = new ArrayList<Map<String,String>>();
		if(academies!=null && academies.size()>0)
		for (NameValueModel academy : academies) {
			// The map keys are the JSON field names clients see: value becomes programGroupName
			// and firstName becomes facultyCampusDisplayName.
			Map<String,String> academyMap = new HashMap<String, String>();
			academyMap.put("programGroupName", academy.getValue());
			academyMap.put("facultyCampusDisplayName",  academy.getFirstName());
			wsAcademies.add(academyMap);
		}
		return wsAcademies;
	}
}
