/*
 * Serves REST endpoints that create, update, list and delete competitive exam records owned either
 * by a person or by an applicant, plus name/value lookup lists of exams. Incoming web entities are
 * mapped to entities through MappingUtil with the Dozer mapper. The owner is then loaded by the id
 * carried in the payload's person field and attached before the service saves. On create paths the
 * service's validateExaminationName check runs first, and a failed check either throws or, in the
 * portal batch, returns an error string. Every endpoint needs COREERP authority, except
 * findExaminationNames and saveFromApplicantPortal, which also accept APPLICANT or PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.CompetitiveExamDetail.UserType;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.ExaminationNameService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/competitiveExamDetail")
public class CompetitiveExamDetailResource {

	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;

	@Autowired
	private ExaminationNameService examinationNameService;

	/**
	 * Used both inside MappingUtil.includeCustomData and directly to turn lookup entities into
	 * WSNameValue pairs.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ApplicantPersonService applicantPersonService;
	
	@Autowired
	private PersonService personService;
	
	@Autowired
	private ExamPassedService examPassedService;
	
	@POST
	@Path("/person/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createForStudent(WSCompetitiveExamDetail wsCompetitiveExamDetail) {
	
		// Mapping happens before validation, but the mapped person reference is replaced below by
		// the Person loaded from the service.
		CompetitiveExamDetail competitiveExamDetail = MappingUtil.includeCustomData(mapper, wsCompetitiveExamDetail, CompetitiveExamDetail.class);
		
		// Validation is keyed by exam name id, owner id and UserType.OTHER; a true result allows
		// the create, and a false one rejects the whole request.
		if (competitiveExamDetailService.validateExaminationName(wsCompetitiveExamDetail.getExaminationName().getId(),wsCompetitiveExamDetail.getPerson().getId(), UserType.OTHER)) {
			Person person = personService.findById(wsCompetitiveExamDetail.getPerson().getId());
			competitiveExamDetail.setPerson(person);
			return competitiveExamDetailService.create(competitiveExamDetail);
		} else {
			// The message is the error key string, tagged with VALIDATION_EXCEPTION, so callers
			// can tell it apart from other failures.
			throw new AcademiaApplicationException("EXAM_NAME_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	@POST
	@Path("/applicant/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createForApplicant(WSCompetitiveExamDetail wsCompetitiveExamDetail) {
	
		CompetitiveExamDetail competitiveExamDetail = MappingUtil.includeCustomData(mapper, wsCompetitiveExamDetail, CompetitiveExamDetail.class);
				
		if (competitiveExamDetailService.validateExaminationName(wsCompetitiveExamDetail.getExaminationName().getId(),wsCompetitiveExamDetail.getPerson().getId(), UserType.APPLICANT)) {
			// Here the payload's person id is read as an applicant id, so the same JSON field
			// carries either kind of owner depending on the endpoint.
			competitiveExamDetail.setApplicantPerson( applicantPersonService.findById(wsCompetitiveExamDetail.getPerson().getId()));
			// Clearing person leaves the record tied only to the applicant, whatever person data
			// the mapping copied in.
			competitiveExamDetail.setPerson(null);
			return competitiveExamDetailService.create(competitiveExamDetail);
		} else {
			throw new AcademiaApplicationException("EXAM_NAME_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	@POST
	@Path("/person/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updatePerson(WSCompetitiveExamDetail wsCompetitiveExamDetail) {
		
		CompetitiveExamDetail examDetail = MappingUtil.includeCustomData(mapper, wsCompetitiveExamDetail, CompetitiveExamDetail.class);
		// The person side is reloaded by id instead of taken from the mapped payload.
		Person person = personService.findById(wsCompetitiveExamDetail.getPerson().getId());
		examDetail.setPerson(person);
		//setting applicantPerson from db.
		CompetitiveExamDetail temp = competitiveExamDetailService.findById(wsCompetitiveExamDetail.getId());
		// The applicant link is copied from the stored record, so a person update cannot change or
		// drop it; the payload id must name an existing record.
		examDetail.setApplicantPerson(temp.getApplicantPerson());
		competitiveExamDetailService.update(examDetail);
		// Returns the id the client sent, taken from the mapped entity.
		return examDetail.getId();
	}
	
	@POST
	@Path("/applicant/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateApplicant(WSCompetitiveExamDetail wsCompetitiveExamDetail) {
		
		CompetitiveExamDetail examDetail = MappingUtil.includeCustomData(mapper, wsCompetitiveExamDetail, CompetitiveExamDetail.class);
		ApplicantPerson applicantPerson=applicantPersonService.findById(wsCompetitiveExamDetail.getPerson().getId());
		examDetail.setApplicantPerson(applicantPerson);
		//setting person from db.
		CompetitiveExamDetail temp = competitiveExamDetailService.findById(wsCompetitiveExamDetail.getId());
		// Mirrors updatePerson: the applicant comes from the payload id, and the person link is
		// kept from the stored record.
		examDetail.setPerson(temp.getPerson());
		competitiveExamDetailService.update(examDetail);
		return examDetail.getId();
	}

	@GET
	@Path("/person/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCompetitiveExamDetail> findCompetitiveExamDetail(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// Sort, page and limit come straight from the query string; limit is a primitive int.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSCompetitiveExamDetail> competitiveExamDetails = competitiveExamDetailService.findCompetitiveExamDetail(personId, UserType.OTHER,	dataListCriteria);
		//just for count
		Long count = new Long(competitiveExamDetailService.findCompetitiveExamDetail(personId,UserType.OTHER, null).size());
		// The total is the size of the same query run with null criteria, so it does not depend on
		// the page. For example, if that call returns 23 rows and limit is 10, the grid gets count
		// 23 alongside this page's rows.
		return new GridData<WSCompetitiveExamDetail>(page, count, competitiveExamDetails, limit);
	}
	
	@GET
	@Path("/applicant/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCompetitiveExamDetail> findCompetitiveExamDetailForApplicant(@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Same as findCompetitiveExamDetail but filtered with UserType.APPLICANT, so personId here
		// is an applicant id.
		List<WSCompetitiveExamDetail> competitiveExamDetails = competitiveExamDetailService.findCompetitiveExamDetail(personId, UserType.APPLICANT,	dataListCriteria);
		//just for count
		Long count = new Long(competitiveExamDetailService.findCompetitiveExamDetail(personId,UserType.APPLICANT, null).size());
		return new GridData<WSCompetitiveExamDetail>(page, count, competitiveExamDetails,limit);
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long id) {
		// The response echoes the requested id; it is not read back from storage.
		competitiveExamDetailService.delete(id);
		return id;
	}

	@GET
	@Path("/findExaminationNames")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findExaminationNames() {
		List<ExaminationName> list = examinationNameService.findAll();
		// Sized to the lookup list; an empty exam-name table yields an empty JSON array.
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (ExaminationName name : list) {
			values.add(mapper.map(name, WSNameValue.class));
		}
		return values;
	}
		
	@POST
	@Path("/applicant/saveFromApplicantPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String saveFromApplicantPortal(List<WSCompetitiveExamDetail> wsCompetitiveExamDetails) {
		
		String retrunVal = "SUCCESS";
		List<CompetitiveExamDetail> competitiveExamDetails = new ArrayList<CompetitiveExamDetail>();
		CompetitiveExamDetail competitiveExamDetail =null;
		// Set when any entry fails validation; it is never reset, so one failure decides the
		// outcome of the whole batch.
		boolean isAlreadyExists = false;
	
		// Every entry is validated, and failures do not stop the loop; valid entries are collected
		// but not yet saved.
		for (WSCompetitiveExamDetail wsCompetitiveExamDetail : wsCompetitiveExamDetails) {
			
			competitiveExamDetail = MappingUtil.includeCustomData(mapper, wsCompetitiveExamDetail, CompetitiveExamDetail.class);
			
			if (competitiveExamDetailService.validateExaminationName(wsCompetitiveExamDetail.getExaminationName().getId(),wsCompetitiveExamDetail.getPerson().getId(), UserType.APPLICANT)) {
				// As in createForApplicant, the person id field holds the applicant id, and person
				// is cleared afterwards.
				competitiveExamDetail.setApplicantPerson(applicantPersonService.findById(wsCompetitiveExamDetail.getPerson().getId()));
				competitiveExamDetail.setPerson(null);
				competitiveExamDetails.add(competitiveExamDetail);
			} else {
				isAlreadyExists = true;
			}
		}
		// All or nothing: the collected entries are saved only if no entry failed. An empty
		// request list leaves the flag false, so createAll receives an empty list and SUCCESS is
		// returned.
		if (!isAlreadyExists) {
			// save competitive exam details here.
			competitiveExamDetailService.createAll(competitiveExamDetails);
			return "SUCCESS";
		}
		// Unlike createForApplicant, a failed check is reported as a normal string response, not
		// an exception.
		retrunVal = "EXAM_NAME_ALREADY_EXISTS";
		return retrunVal;
	}
	

	@GET
	@Path("/findByExamType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByExamType(@QueryParam("examType") String examType) {
	
		List<WSNameValue> values = null;
		
		// Only the exact value EDUCATION_HISTORY selects the exam-passed list; null, empty or any
		// other value falls back to exam names, giving the same output as findExaminationNames.
		if (examType != null && !examType.isEmpty() && examType.equals("EDUCATION_HISTORY")) {
			List<ExamPassed> examPassedList = examPassedService.findAll();
			values = new ArrayList<WSNameValue>(examPassedList.size());
			for (ExamPassed model : examPassedList) {
				values.add(mapper.map(model, WSNameValue.class));
			}		
		} else {		
			List<ExaminationName> list = examinationNameService.findAll();
			values = new ArrayList<WSNameValue>(list.size());
			for (ExaminationName name : list) {
				values.add(mapper.map(name, WSNameValue.class));
			}
		}
		
		return values;
	}	
}
