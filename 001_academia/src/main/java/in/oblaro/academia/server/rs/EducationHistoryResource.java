/*
 * Exposes REST endpoints under /educationHistory for a person's education records and for the
 * lookup lists the client needs to fill them in: exams passed, exam boards and subjects. Create
 * and update turn the JSON body into an entity with Dozer, point each subject mark back at its
 * parent record, run the mandatory-subject check when an exam board with an id is set, and then
 * save through the education history service. The grid read does the reverse and adjusts each
 * record on the way out, filling in grade labels, a marks/grade flag and default institute and
 * examining-body fields. Each endpoint has its own Spring Security authority expression.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEducationHistory;
import in.oblaro.academia.common.wsentity.WSExamBoardMaster;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.common.wsentity.WSSubjectNameValue;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring creates one shared instance of this bean, so the injected services are shared by all
 * requests and the class keeps no per-request state.
 */
@Component
@Path("/educationHistory")
@Api(value = "Education History")
public class EducationHistoryResource {

	/**
	 * Used two ways: through MappingUtil with named custom mappings, and directly through map()
	 * for plain conversions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EducationHistoryService educationHistoryService;

	/**
	 * Only create uses this service, passing it to ResourceUtils to update the person's EDUCATION
	 * tab status after a record is saved.
	 */
	@Autowired
	private FacultyProfileService facultyProfileService;

	@Autowired
	private ExamPassedService examPassedService;

	@Autowired
	private ExamBoardService examBoardService;

	/**
	 * Only the grid read uses this service, to turn a conversion master id into its grade label.
	 */
	@Autowired
	private StandardMasterService standardMasterService;

	/**
	 * Class For Grid
	 *
	 */
	private class GridDataWSEducationHistory extends GridData<WSEducationHistory> {
	}

	/**
	 * create Education History.
	 * 
	 * @param wsEducationHistory
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Education History") WSEducationHistory wsEducationHistory) {
		// The entity is created first so that includeCustomData fills this instance using the
		// named mapping id, rather than building a new one.
		EducationHistory educationHistory = new EducationHistory();
		MappingUtil.includeCustomData(mapper, wsEducationHistory, educationHistory, "educationHistoryMappingExcludePerson");
		// getPerson() must be non-null or this throws a NullPointerException. A missing exam
		// passed is sent as a null id, and the record is saved only when validateExamPassed
		// returns true.
		if (educationHistoryService.validateExamPassed(wsEducationHistory.getPerson().getId(),
				wsEducationHistory.getExamPassed() != null ? wsEducationHistory.getExamPassed().getId() : null)) {
			// Each mark needs a reference to its parent before the record is saved. The set must
			// be non-null, because iterating a null set throws.
			Set<SubjectMarkInfo> subjectMarkInfos = educationHistory.getSubjectMarkInfo();
			for (SubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
				subjectMarkInfo.setEducationHistory(educationHistory);
			}
			// The mandatory-subject check runs only for a board that has an id. Any exception it
			// throws propagates, so nothing is created and the profile status stays as it was.
			if (educationHistory.getExamBoard() != null && educationHistory.getExamBoard().getId() != null) {
				this.educationHistoryService.mandatorySubjectValidationForPerson(educationHistory.getExamBoard(),
						subjectMarkInfos);
			}
			Long educationHistotyId = this.educationHistoryService.create(educationHistory);
			// This runs only after the record exists, so a failed validation or save never changes
			// the EDUCATION tab status.
			ResourceUtils.chageFacultyProfileStatus(wsEducationHistory.getPerson().getId(), this.facultyProfileService,
					PersonTabs.EDUCATION);
			return educationHistotyId;
		}
		// Reached only when validateExamPassed returns false, and reported as a validation error.
		throw new AcademiaApplicationException("EXAM_PASSED_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	/**
	 * update Education History.
	 * 
	 * @param wsEducationHistory
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Education History") WSEducationHistory wsEducationHistory) {
		// Unlike create, update maps into a new instance without the named mapping id, does not
		// call validateExamPassed and does not touch the profile status.
		EducationHistory educationHistory = MappingUtil.includeCustomData(mapper, wsEducationHistory,
				EducationHistory.class);
		// Resets the parent link on every mark so the mapped marks point at the entity being
		// updated.
		Set<SubjectMarkInfo> subjectMarkInfos = educationHistory.getSubjectMarkInfo();
		for (SubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
			subjectMarkInfo.setEducationHistory(educationHistory);
		}
		// Runs the same board-dependent mandatory-subject check as create before the update is
		// saved.
		if (educationHistory.getExamBoard() != null && educationHistory.getExamBoard().getId() != null) {
			this.educationHistoryService.mandatorySubjectValidationForPerson(educationHistory.getExamBoard(),
					subjectMarkInfos);
		}
		this.educationHistoryService.update(educationHistory);
	}

	/**
	 * Education History List With Criteria.
	 * 
	 * @param personId
	 * @param page
	 * @param limit
	 * @param sort
	 * @return grid data of WSEducationHistory
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEducationHistory.class)
	public GridData<WSEducationHistory> findByCriteria(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId,
			@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		List<WSEducationHistory> wsEducationHistories = new ArrayList<WSEducationHistory>();
		DataListCriteria dataListCriteria = new DataListCriteria();
		// limit is a primitive int, so an absent limit query parameter arrives as 0 by the JAX-RS
		// default for primitives, while page stays null.
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<EducationHistory> educationHistories = this.educationHistoryService.findByPersonId(personId,
				dataListCriteria);

		// The total is counted by loading every record for the person with null criteria and
		// taking the size. For example, with 23 records and limit 10, page 3 returns 3 rows but
		// count is 23.
		List<EducationHistory> countList = this.educationHistoryService.findByPersonId(personId, null);
		Long count = (long) countList.size();
		for (EducationHistory educationHistory : educationHistories) {
			WSEducationHistory wsEducationHistory = MappingUtil.includeCustomData(mapper, educationHistory,
					WSEducationHistory.class);
			List<WSSubjectMarkInfo> subjectMarkInfo = wsEducationHistory.getSubjectMarkInfo();
			// The flag becomes true as soon as any mark in this record has a conversion master,
			// whether or not that master has an id.
			Boolean hasMarksGrade = Boolean.valueOf(false);
			Boolean.valueOf(false);
			for (WSSubjectMarkInfo subjectMarkInfoVal : subjectMarkInfo) {
				if (subjectMarkInfoVal.getConversionMaster() != null) {
					hasMarksGrade = Boolean.valueOf(true);
				}
				// For marks whose conversion master carries an id, the grade from
				// findGradeMarkById replaces the master's value, so the client sees the grade
				// label. The lookup must return a non-null object.
				if ((subjectMarkInfoVal != null) && (subjectMarkInfoVal.getConversionMaster() != null)
						&& (subjectMarkInfoVal.getConversionMaster().getId() != null)) {
					ConversionMaster conversionMasterObject = this.standardMasterService
							.findGradeMarkById(subjectMarkInfoVal.getConversionMaster().getId());
					subjectMarkInfoVal.getConversionMaster().setValue(conversionMasterObject.getGrade());
				}
			}
			wsEducationHistory.setHasMarksGrade(hasMarksGrade);
			// Every mark gets the record-level flag. For example, if one of three marks has a
			// conversion master, all three get isMarks true.
			subjectMarkInfo.forEach(e -> e.setIsMarks(wsEducationHistory.getHasMarksGrade()));
			// Copies any board value other than "Others" (compared without case) into
			// examConductedBy, so an "Others" board keeps whatever examining body was stored. The
			// board value must be non-null.
			if ((wsEducationHistory.getExamBoard() != null)
					&& (!wsEducationHistory.getExamBoard().getValue().equalsIgnoreCase("Others"))) {
				wsEducationHistory.setExamConductedBy(wsEducationHistory.getExamBoard().getValue());
			}
			// A record without a campaign school gets a placeholder with code OTHERS and value
			// Others. When a school is present, its value overwrites instituteName.
			if (wsEducationHistory.getCampaignSchool() == null) {
				WSNameValue otherProgram = new WSNameValue();
				otherProgram.setCode("OTHERS");
				otherProgram.setValue("Others");
				wsEducationHistory.setCampaignSchool(otherProgram);
			} else {
				wsEducationHistory.setInstituteName(wsEducationHistory.getCampaignSchool().getValue());
			}
			wsEducationHistories.add(wsEducationHistory);
		}
		// The grid carries the requested page, the full count from above, only this page's rows
		// and the limit.
		return new GridData<WSEducationHistory>(page, count, wsEducationHistories, limit);
	}

	/**
	 * Delete Education History.
	 * 
	 * @param id
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
		// The id comes from a form parameter of the DELETE request, not from the query string.
		educationHistoryService.delete(id);
	}

	/**
	 * find All Subject List
	 * 
	 * @param id
	 */
	@GET
	@Path("/findAllSubjects")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSSubjectNameValue> findAllSubjects(@QueryParam("id") Long id) {
		List<Subject> subjects = this.educationHistoryService.findAllSubjects();
		List<WSSubjectNameValue> wsSubjects = new ArrayList<WSSubjectNameValue>();
		for (Subject subject : subjects) {
			WSSubjectNameValue wsNameValue = mapper.map(subject, WSSubjectNameValue.class);
			// The other-language text is set only when the subject has one, so the mapped value is
			// otherwise left as Dozer produced it.
			if (subject.getItemValueInOtherLanguage() != null) {
				wsNameValue.setDisplayOtherLanguage(subject.getItemValueInOtherLanguage());
			}
			// Every entry in this general list has isMandatory set to null.
			wsNameValue.setIsMandatory(null);
			wsSubjects.add(wsNameValue);
		}
		// Sorts alphabetically by value. Every subject value must be non-null, or the comparator
		// throws.
		Collections.sort(wsSubjects, (s1, s2) -> s1.getValue().compareTo(s2.getValue()));
		return wsSubjects;
	}

	/**
	 * Education History List By Person ID
	 * 
	 * @param personId
	 */
	@GET
	@Path("/findAllByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllByPersonId(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {
		List<EducationHistory> educationHistories = this.educationHistoryService.findAllByPersonId(personId);
		List<WSNameValue> wsEducationHistories = new ArrayList<WSNameValue>();
		for (EducationHistory educationHistory : educationHistories) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(educationHistory.getId());
			// Every record returned must have an exam passed, or this throws a
			// NullPointerException.
			wsNameValue.setValue(educationHistory.getExamPassed().getValue());
			wsEducationHistories.add(wsNameValue);
		}
		return wsEducationHistories;
	}

	/**
	 * This service is to fetch Education History By Id
	 * 
	 * @param educationHistoryId
	 */
	@GET
	@Path("/findByEducationHistoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEducationHistory.class)
	public WSEducationHistory findEducationHistoryById(@ApiParam(value = "Eduaction History Id") @QueryParam("educationHistoryId") Long educationHistoryId) {
		EducationHistory educationHistory = this.educationHistoryService.findById(educationHistoryId);
		return mapper.map(educationHistory, WSEducationHistory.class);
	}

	/**
	 * This Service is to give the All Exam Passed.
	 * 
	 */
	@GET
	@Path("/findAllExamPassed")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'exam_passed'")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllExamPassed() {
		// Because of the Cacheable annotation, this body runs only on a cache miss for key
		// 'exam_passed' in the standardMaster cache. Later changes to exams passed are not
		// returned until that entry is evicted.
		List<ExamPassed> examPassedList = this.examPassedService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
		for (ExamPassed examPassed : examPassedList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(examPassed.getId());
			wsNameValue.setValue(examPassed.getValue());
			wsNameValue.setCode(examPassed.getCode());
			wsNameValue.setSequence(examPassed.getSequenceNo());
			wsNameValue.setDisplayOtherLanguage(examPassed.getValueInOtherLanguage());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * This Service is to give All Exam Board List.
	 * 
	 */
	@GET
	@Path("/findAllExamBoard")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllExamBoard() {
		List<ExamBoardMaster> examBoardList = this.examBoardService.findAll();
		// Boards with sequence 0 are set aside so they can be moved to the end after sorting.
		// Every board must have a non-null sequence number.
		List<ExamBoardMaster> exmBordListZeroSeq = new ArrayList<ExamBoardMaster>();
		for (ExamBoardMaster examBoard : examBoardList) {
			if (examBoard.getSequenceNo().intValue() == 0) {
				exmBordListZeroSeq.add(examBoard);
			}
		}
		// Sorts the service's list in place, so that list must be mutable. Then the zero-sequence
		// boards are removed and appended. For example, sequences 2,0,1,0 become 1,2,0,0, with the
		// two zero boards in the order findAll returned them, since they were collected before the
		// sort.
		Collections.sort(examBoardList, (s1, s2) -> s1.getSequenceNo().compareTo(s2.getSequenceNo()));
		examBoardList.removeAll(exmBordListZeroSeq);
		examBoardList.addAll(exmBordListZeroSeq);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
		for (ExamBoardMaster examBoard : examBoardList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(examBoard.getId());
			wsNameValue.setValue(examBoard.getValue());
			wsNameValue.setCode(examBoard.getCode());
			// Every board is exposed with its id, value, code, other-language text and sequence,
			// so the client can reproduce this order.
			wsNameValue.setDisplayOtherLanguage(examBoard.getItemValueInOtherLanguage());
			wsNameValue.setSequence(examBoard.getSequenceNo());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * This Service is to give All Subject List For Education History.
	 * 
	 * @param id
	 * @param examBoardOther
	 * @param subjectName
	 */
	@GET
	@Path("/findAllSubjectsForEducationHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSSubjectNameValue> findAllSubjectsForEducationHistory(@QueryParam("id") Long id, @QueryParam("examBoardOther") boolean examBoardOther, @QueryParam("qry") String subjectName) {
		// Filtering by board, the examBoardOther flag and the qry text is done by the service.
		// This method only reshapes and supplements the result.
		List<Subject> subjects = this.educationHistoryService.findAllSubjectsForEducationHistory(id, examBoardOther,
				subjectName);
		List<WSSubjectNameValue> wsSubjects = new ArrayList<WSSubjectNameValue>();
		Boolean otherSubjectExists = Boolean.FALSE;
		Subject otherSubject = null;
		for (Subject subject : subjects) {
			WSSubjectNameValue wsNameValue = mapper.map(subject, WSSubjectNameValue.class);
			// Subjects with no exam board type get isMandatory cleared; the others keep the mapped
			// value.
			if (subject.getExamBoardType() == null) {
				wsNameValue.setIsMandatory(null);
			}
			// Looks for an entry whose code is exactly "Other". Every mapped code must be
			// non-null, or this throws.
			if (wsNameValue.getCode().equals("Other")) {
				otherSubjectExists = Boolean.TRUE;
			}
			if (null != subject.getItemValueInOtherLanguage()) {
				wsNameValue.setDisplayOtherLanguage(subject.getItemValueInOtherLanguage());
			}
			wsSubjects.add(wsNameValue);
		}
		// The "Other" subject is fetched only for an unfiltered request that does not already
		// contain it. A request with search text never gets it appended.
		if ((subjectName == null || subjectName.isEmpty()) && otherSubjectExists.equals(Boolean.FALSE)) {
			otherSubject = this.educationHistoryService.findOtherSubject();
		}
		// findOtherSubject may return null, in which case nothing is added.
		if ((otherSubject != null) && otherSubjectExists.equals(Boolean.FALSE)) {
			WSSubjectNameValue wsNameValue = mapper.map(otherSubject, WSSubjectNameValue.class);
			wsSubjects.add(wsNameValue);
		}
		// The list, including any appended "Other" subject, is sorted by value.
		Collections.sort(wsSubjects, (s1, s2) -> s1.getValue().compareTo(s2.getValue()));
		return wsSubjects;
	}

	/**
	 * This Service is to Fetch Exam Board by Id.
	 * 
	 * @param id
	 */
	@GET
	@Path("/findExamBoradById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSExamBoardMaster.class)
	public WSExamBoardMaster findExamBoradById(@QueryParam("id") Long id) {
		// The board must exist, because every field below is read from it without a null check.
		ExamBoardMaster examBoardMaster = this.examBoardService.findById(id);
		WSExamBoardMaster wsExamBoardMaster = new WSExamBoardMaster();
		wsExamBoardMaster.setCode(examBoardMaster.getCode());
		wsExamBoardMaster.setValue(examBoardMaster.getValue());
		wsExamBoardMaster.setMarkingType(examBoardMaster.getMarkingType());
		wsExamBoardMaster.setAssessmentLevelRequired(examBoardMaster.getAssessmentLevelRequired());
		wsExamBoardMaster.setItemValueInOtherLanguage(examBoardMaster.getItemValueInOtherLanguage());
		wsExamBoardMaster.setMinimumSubject(examBoardMaster.getMinimumSubject());
		wsExamBoardMaster.setMaximumSubject(examBoardMaster.getMaximumSubject());
		// Only the id of the equivalent board is returned, wrapped in a name-value object whose
		// other fields stay unset.
		if (examBoardMaster.getEquivalentExamBoardId() != null) {
			WSNameValue equivalentExamBoard = new WSNameValue();
			equivalentExamBoard.setId(examBoardMaster.getEquivalentExamBoardId().getId());
			wsExamBoardMaster.setEquivalentExamBoardId(equivalentExamBoard);
		}
		return wsExamBoardMaster;
	}

	/**
	 * This Service is to Fetch All Subjects List of Equivalent Board.
	 * 
	 * @param id
	 */
	@GET
	@Path("/findAllSubjectsOfEquivalentBoard")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllSubjectsOfEquivalentBoard(@QueryParam("id") Long id) {
		Long EquivalentExamBoardId = null;
		// The board must exist, because its equivalent board is read without a null check.
		ExamBoardMaster examBoardMaster = this.examBoardService.findById(id);
		List<WSNameValue> wsSubjects = new ArrayList<WSNameValue>();
		List<Subject> subjects = new ArrayList<Subject>();
		// Subjects are fetched only when the board names an equivalent board with an id. They are
		// fetched for that board with examBoardOther false and no search text.
		if ((examBoardMaster.getEquivalentExamBoardId() != null) && (examBoardMaster.getEquivalentExamBoardId().getId() != null)) {
			EquivalentExamBoardId = examBoardMaster.getEquivalentExamBoardId().getId();
			subjects = this.educationHistoryService.findAllSubjectsForEducationHistory(EquivalentExamBoardId, false, null);
		}
		// If any condition fails, including an empty subject list, the method returns an empty
		// list instead of null.
		if ((id != null) && (EquivalentExamBoardId != null) && (subjects != null) && subjects.size() > 0) {
			for (Subject subject : subjects) {
				// Each subject is mapped to a plain name-value object, unlike the subject-specific
				// type other endpoints return.
				WSNameValue wsNameValue = mapper.map(subject, WSNameValue.class);
				wsSubjects.add(wsNameValue);
			}
		}
		return wsSubjects;
	}

	@GET
	@Path("/findExamPassedByCurrentActivityId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findExamPassedByCurrentActivityId(

			@QueryParam("currentActivityId") Long currentActivityId,
			@QueryParam("showOnApplicantPortal") Boolean showOnApplicantPortal) {
		List<ExamPassed> examPassedList = null;

		// The filtered query runs only when an activity id is given and showOnApplicantPortal is
		// true. A false or missing flag returns every exam passed through findAll, without the
		// cache used by findAllExamPassed.
		if (currentActivityId != null && showOnApplicantPortal != null && showOnApplicantPortal.equals(true)) {
			examPassedList = this.examPassedService.findExamPassedByCurrentActivityId(currentActivityId, showOnApplicantPortal);
		} else {
			examPassedList = this.examPassedService.findAll();
		}
		// The list is sized to match the result because each exam passed becomes exactly one
		// entry.
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(examPassedList.size());
		if (CollectionUtils.isNotEmpty(examPassedList)) {
			for (ExamPassed examPassed : examPassedList) {
				// After the Dozer mapping, the other-language text and sequence number are set
				// explicitly from the entity.
				WSNameValue wsNameValue = mapper.map(examPassed, WSNameValue.class);
				wsNameValue.setDisplayOtherLanguage(examPassed.getValueInOtherLanguage());
				wsNameValue.setSequence(examPassed.getSequenceNo());
				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}
}
