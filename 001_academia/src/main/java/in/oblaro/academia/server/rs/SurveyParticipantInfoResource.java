/*
 * Exposes REST endpoints under /surveyParticipantInfo that record who a survey was shared with and
 * list those records as paged grids. Creation maps each incoming participant to an entity, marks
 * it pending with the current date, and copies the survey link from its survey master. It then
 * passes the entity to a service method chosen by the kind of participant it carries. Each listing
 * builds paging criteria, fetches one page through the service, repeats the query with null
 * criteria to get a total, maps the rows with Dozer and wraps them in GridData. The participant
 * list also fills in a name, email and survey title for each row, based on the participant's user
 * type.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.SurveyMessageStatus;
import in.oblaro.academia.common.enumeration.SurveyUserType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSSurveyParticipantInfo;
import in.oblaro.academia.common.wsentity.WSSurveyParticipantInfoGrid;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.SurveyMaster;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.model.SurveyParticipantInfoGridModel;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.SurveyMasterService;
import in.oblaro.academia.server.service.SurveyParticipantInfoService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/surveyParticipantInfo")
@Api
public class SurveyParticipantInfoResource {
	/**
	 * Dozer mapper shared by every endpoint here to convert between web entities, grid models and
	 * persistence entities.
	 */
	@Autowired private DozerBeanMapper mapper;
	@Autowired private SurveyParticipantInfoService surveyParticipantInfoService;
	@Autowired private SurveyMasterService surveyMasterService;
	@Autowired private PersonService personService;
	@Autowired private StudentService studentService;

	/**
	 * Saves the participants in the request one at a time and returns the id of the last one
	 * saved. The result stays 0 when the list is empty or no entry is saved. An entry is skipped
	 * when its survey master is null or none of its participant fields is set.
	 */
	@POST
	@Path("/create")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSSurveyParticipantInfo> wsSurveyParticipantInfosList){
		
		Long surveyParticipantId = 0L;
		SurveyParticipantInfo surveyParticipantInfo = new SurveyParticipantInfo();
		for (WSSurveyParticipantInfo wsSurveyParticipantInfo : wsSurveyParticipantInfosList) {
			
			surveyParticipantInfo = mapper.map(wsSurveyParticipantInfo, SurveyParticipantInfo.class);
			// These setters run after the mapping, so every new record starts pending and is dated
			// now, whatever status or date the request carried.
			surveyParticipantInfo.setMessageStatus(SurveyMessageStatus.PENDING);
			surveyParticipantInfo.setSurveySharedDate(new Date());
			
			if(wsSurveyParticipantInfo.getSurveyMaster() != null) {
				// The survey link comes from the stored survey master found by its id, not from
				// the request.
				SurveyMaster surveyMaster = surveyMasterService.findById(wsSurveyParticipantInfo.getSurveyMaster().getId());
				surveyParticipantInfo.setSurveyUrl(surveyMaster.getUrl());
				
				// Only the first non-null target is used, checked in the order student, applicant,
				// user, enquiry. A record that carries both a student and a user therefore goes
				// through the student path only.
				if(surveyParticipantInfo.getStudent() != null) {
					surveyParticipantId = surveyParticipantInfoService.createForStudent(surveyParticipantInfo);
				}else if(surveyParticipantInfo.getApplicant() != null) {
					surveyParticipantId = surveyParticipantInfoService.createForApplicant(surveyParticipantInfo);
				}else if(surveyParticipantInfo.getUser() != null) {
					surveyParticipantId = surveyParticipantInfoService.createForFaculty(surveyParticipantInfo);
				}else if(surveyParticipantInfo.getEnquiry() != null){
					surveyParticipantId = surveyParticipantInfoService.createForEquirer(surveyParticipantInfo);
					
				}
			}
		}	
		return surveyParticipantId;
	}
	
	
	/**
	 * Returns one page of surveys filtered by user id, type and status, for admin, faculty or
	 * student callers. The grid request supplies both the filters and the paging, and its limit
	 * must be non-null because it is unboxed here and again for the result.
	 */
	@POST
	@Path("/fetchIndividualSurveys")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('FACULTY') OR hasAuthority('STUDENT')")
	public GridData<WSSurveyParticipantInfoGrid> fetchIndividualSurveys(WSSurveyParticipantInfoGrid wsSurveyParticipantInfoGrid) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null,wsSurveyParticipantInfoGrid.getPage(), wsSurveyParticipantInfoGrid.getLimit().intValue());
		// The request already carries parsed sorters; without any, no order is applied.
		if (wsSurveyParticipantInfoGrid.getSort() != null) {
			// The sort list replaces whatever ordering the criteria were built with.
			dataListCriteria.setList(wsSurveyParticipantInfoGrid.getSort());
		}
		
		List<SurveyParticipantInfoGridModel> gridModels = surveyParticipantInfoService.fetchIndividualSurveys(dataListCriteria, wsSurveyParticipantInfoGrid.getUserId(), wsSurveyParticipantInfoGrid.getType(), wsSurveyParticipantInfoGrid.getStatus());
        List<WSSurveyParticipantInfoGrid> wsSurveyParticipantInfoGrids = new ArrayList<WSSurveyParticipantInfoGrid>(gridModels.size());
        // The total is the size of the list returned by a second call with the same filters and
        // null criteria, so it reflects that call rather than the page length.
        Long totalCount = new Long(surveyParticipantInfoService.fetchIndividualSurveys(null, wsSurveyParticipantInfoGrid.getUserId(), wsSurveyParticipantInfoGrid.getType(), wsSurveyParticipantInfoGrid.getStatus()).size());
       
        for (SurveyParticipantInfoGridModel surveyParticipantInfoGridModel : gridModels) {
			WSSurveyParticipantInfoGrid wsSurveyParticipantInfoGridOutPut = mapper.map(surveyParticipantInfoGridModel, WSSurveyParticipantInfoGrid.class);
			wsSurveyParticipantInfoGrids.add(wsSurveyParticipantInfoGridOutPut);
		}
        // The request's page and limit are echoed back so the client can match the grid to the
        // page it asked for.
        GridData<WSSurveyParticipantInfoGrid> gridData = new GridData<WSSurveyParticipantInfoGrid>(wsSurveyParticipantInfoGrid.getPage(), totalCount, wsSurveyParticipantInfoGrids,
				wsSurveyParticipantInfoGrid.getLimit().intValue());
        gridData.setTotal(totalCount);
        return gridData;
	}
	
	/**
	 * Lists survey records for one user type one page at a time, building the criteria directly
	 * from the query parameters, including the raw sort string.
	 */
	@GET
	@Path("/findAllSurveyInformationForUserSpecific")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSurveyParticipantInfoGrid> findAllSurveyInformationForUserSpecific(@QueryParam("type") SurveyUserType type,@QueryParam("page") Long page,
			 @QueryParam("limit")int limit, @QueryParam(value = "sort")String sort){
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<SurveyParticipantInfoGridModel> surveyParticipantInfoGridModels = surveyParticipantInfoService.findAllSurveyInformationForUserSpecific(dataListCriteria, type);
	   
		List<SurveyParticipantInfo> count = surveyParticipantInfoService.findAllSurveyInformationForUserSpecificCount(type);
		List<SurveyParticipantInfo> studentCount = surveyParticipantInfoService.findAllStudentSurveyCount();
		List<SurveyParticipantInfo> applicantCount = surveyParticipantInfoService.findAllApplicantSurveyCount();
		List<SurveyParticipantInfo> enquirerCount = surveyParticipantInfoService.findAllEnquirerSurveyCount();
		
		 // The total is the size of the list returned by the same query run with null criteria.
		 Long totalCount = new Long(surveyParticipantInfoService.findAllSurveyInformationForUserSpecific(null, type).size());
		

		List<WSSurveyParticipantInfoGrid> wsSurveyParticipantInfoGrids = new ArrayList<WSSurveyParticipantInfoGrid>(surveyParticipantInfoGridModels.size());
        for (SurveyParticipantInfoGridModel participantInfoGridModel : surveyParticipantInfoGridModels) {
        	WSSurveyParticipantInfoGrid wsSurveyParticipantInfoGrid = mapper.map( participantInfoGridModel, WSSurveyParticipantInfoGrid.class);
        	wsSurveyParticipantInfoGrids.add(wsSurveyParticipantInfoGrid);
		}
       
        return new GridData<WSSurveyParticipantInfoGrid>(page, totalCount, wsSurveyParticipantInfoGrids, limit);
	}
	
	/**
	 * Lists the participants of one survey master page by page, resolving each row's display name
	 * and email from the related record that matches its user type. A row with no user type keeps
	 * only what the mapper copied.
	 */
	@GET
	@Path("/getParticipantList")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSurveyParticipantInfoGrid> getParticipantList(
			@QueryParam("surveyMasterId")Long surveyMasterId,
			@QueryParam("page")Long page,
			@QueryParam("limit")int limit, @QueryParam(value = "sort")String sort){
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<SurveyParticipantInfo> surveyParticipantInfos = surveyParticipantInfoService.getParticipantList(dataListCriteria, surveyMasterId);
		Long totalCount = new Long(surveyParticipantInfoService.getParticipantList(null, surveyMasterId).size());
		List<WSSurveyParticipantInfoGrid> wsSurveyParticipantInfoGrids = new ArrayList<WSSurveyParticipantInfoGrid>(surveyParticipantInfos.size());
        for (SurveyParticipantInfo surveyParticipantInfo : surveyParticipantInfos) {
        	WSSurveyParticipantInfoGrid wsSurveyParticipantInfoGrid = mapper.map(surveyParticipantInfo, WSSurveyParticipantInfoGrid.class);
        	SurveyUserType surveyUserType = surveyParticipantInfo.getUserType();
        	// Faculty details come straight from the linked user and its person with no null
        	// checks, so a faculty row needs both a user and a person.
        	if(surveyUserType != null && surveyUserType == SurveyUserType.FACULTY) {
        		wsSurveyParticipantInfoGrid.setParticipantName(surveyParticipantInfo.getUser().getPrintName());
                wsSurveyParticipantInfoGrid.setParticipantEmail(surveyParticipantInfo.getUser().getPerson().getEmailId());
        	}
        	// Student rows reload the student and the user's person by id, and each field is set
        	// only when its lookup finds a record. A missing student leaves the name as mapped,
        	// and a missing person leaves the email as mapped.
        	if(surveyUserType != null && surveyUserType == SurveyUserType.STUDENT) {
        		if(surveyParticipantInfo != null && surveyParticipantInfo.getStudent() != null) {
        			Student student = studentService.findById(surveyParticipantInfo.getStudent().getId());
					if(student != null) {
        				wsSurveyParticipantInfoGrid.setParticipantName(student.getPrintName());
        			}
        			if(surveyParticipantInfo.getUser() != null && surveyParticipantInfo.getUser().getPerson() != null) {
        				Person person = personService.findById(surveyParticipantInfo.getUser().getPerson().getId());
        				if(person != null) {
        					wsSurveyParticipantInfoGrid.setParticipantEmail(person.getEmailId());
        				}
        			}
        		}
        		
        	}
        	// Applicants take both name and email from the applicant's person, and enquirers take
        	// the enquiry's first name and primary email. Neither path checks for null, so the
        	// linked record must be present.
        	if(surveyUserType != null && surveyUserType == SurveyUserType.APPLICANT) {
        		wsSurveyParticipantInfoGrid.setParticipantName(surveyParticipantInfo.getApplicant().getPerson().getPrintName());
                wsSurveyParticipantInfoGrid.setParticipantEmail(surveyParticipantInfo.getApplicant().getPerson().getEmailId());
        	}
        	if(surveyUserType != null && surveyUserType == SurveyUserType.ENQUIRER) {
        		wsSurveyParticipantInfoGrid.setParticipantName(surveyParticipantInfo.getEnquiry().getFirstName());
        		wsSurveyParticipantInfoGrid.setParticipantEmail(surveyParticipantInfo.getEnquiry().getPrimaryeEmailId());
        	}
        	// The title is copied only when a survey master is linked; otherwise the row keeps
        	// whatever title the mapper produced.
        	if(surveyParticipantInfo.getSurveyMaster() != null) {
        		wsSurveyParticipantInfoGrid.setSurveyTitle(surveyParticipantInfo.getSurveyMaster().getSurveyTitle());
        	}
        	
			wsSurveyParticipantInfoGrids.add(wsSurveyParticipantInfoGrid);
		}
        return new GridData<WSSurveyParticipantInfoGrid>(page, totalCount, wsSurveyParticipantInfoGrids, limit);	
	}
	

}
