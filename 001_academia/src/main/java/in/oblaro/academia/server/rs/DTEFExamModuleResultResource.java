/*
 * Backs the exam-result exchange screens under "/dtefExamModuleResult" with a chain of filter
 * lookups (programs, batches, periods, intake years, students, national ids, responses) and a
 * final paged result grid. Each lookup takes the selections made so far as query parameters and
 * returns a small id/name list. Entities go through Dozer or hand-built NameValueModel objects.
 * Several lookups default the academy location to the logged-in user's location when none is
 * given. The grid call parses the date range, requires an intake year, and wraps the service's
 * rows in GridData.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.PeriodResultForDTEFEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDTEFExamDataModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DTEFExamModuleResultService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/dtefExamModuleResult")
@EnableCaching
public class DTEFExamModuleResultResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DTEFExamModuleResultService dtefExamService;

	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private DTEFExamModuleResultService dtefExamModuleResultService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private IntakeYearService intakeYearService;
	
	/**
	 * Supplies the logged-in user's academy location, which the program and batch lookups fall
	 * back to.
	 */
	@Autowired
	private	AcademiaHelper academiaHelper;

	
	
	
	@GET
	@Path("/findProgramsByAcademyIdForExam")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<NameValueModel> findProgramsByAcademyIdForExam(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry) {
		List<Long> idList = new ArrayList<Long>();
		// A blank academyLocationIds leaves the list empty, so the next check scopes the search to
		// the logged-in user's academy location.
		if (StringUtils.isNotBlank(academyLocationIds))
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		if (idList.isEmpty()) {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		// Only the location ids and the qry text narrow the program search. The remaining criteria
		// are passed as null.
		List<Program> programIds = programService.findAllProgramsByAcademyLocations(idList, qry, null, null, null,
				null);
		// Replacing a null result with an empty list lets the stream below return an empty JSON
		// array instead of failing.
		if (programIds == null) {
			programIds = new ArrayList<Program>();
		}
		// Each program becomes an entry holding its id, name as value and code.
		return programIds.stream().map(program -> {
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(program.getId());
			nameValueModel.setValue(program.getProgramName());
			nameValueModel.setCode(program.getProgramCode());
			return nameValueModel;
		}).collect(Collectors.toList());
	}
	
	
	@GET
	@Path("/findBatchByProgramIdandAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<FeePlanMappingModel> findBatchByProgramIdandAL(
			@QueryParam("academyLocationIds") String academyLocationIds, @ApiParam("Program Ids") @QueryParam("programIds") String programIds,
			@ApiParam("Batch Ids") @QueryParam("qry") String qry) {
		List<Long> idList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(academyLocationIds))
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		if (idList.isEmpty()) {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// DAOUtil parses the programIds string into Long ids used with the location list to select
		// batches.
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);

		List<FeePlanMappingModel> batches = batchService.findByALPrgmAndBatch(idList, progIds, null, qry, null);

		if (batches == null) {
			batches = new ArrayList<FeePlanMappingModel>();
		}

		return batches;
	}
	
	
	@GET
	@Path("/findPeriodByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findPeriodByBatchId(@QueryParam("batchId") Long batchId) {
		// Only the batch id is supplied. The other criteria are null and the final flag is false.
		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationService
				.findAllPeriodBybatchId(batchId, null, null, null, null, null, null, null, false);

		List<WSNameValueModel> returnList = new ArrayList<WSNameValueModel>(periods.size());
		periods.forEach(period -> {
			// Dozer copies each period configuration into the lightweight name/value model
			// returned to the client.
			returnList.add(mapper.map(period, WSNameValueModel.class));
		});

		return returnList;

	}


	
	@GET
	@Path("/findBatchIntakeYear")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBatchIntakeYear(@QueryParam("batchId") Long batchId,
			@QueryParam("programId") Long programId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("periodId") Long periodId, @QueryParam("qry") String qry) {
		List<WSNameValue> returnList = new ArrayList<>();
		List<Long> academyLocationList = new ArrayList<Long>();

		List<NameValueModel> models = new ArrayList<NameValueModel>();
		
			// Unlike the program and batch lookups, a blank academyLocationIds leaves the list
			// empty here and does not fall back to the logged-in location.
			if (StringUtils.isNotBlank(academyLocationIds)) {
				academyLocationList = Arrays.stream(DAOUtil.toLongArray(academyLocationIds)).collect(Collectors.toList());
			}

			models = intakeYearService.findIntakeYearExam(batchId, programId,  academyLocationList, periodId, qry);
		
		if (models == null) {
			models = new ArrayList<NameValueModel>();
		}
		// A null service result is treated as empty, and each model is mapped to WSNameValue with
		// Dozer.
		returnList = models.stream().map(model -> mapper.map(model, WSNameValue.class)).collect(Collectors.toList());
		return returnList;
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findStudentByNameAndCodeExam")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
	public List<NameValueModel> findStudentByNameAndCodeExam(@QueryParam("batchId") Long batchId, @QueryParam("programId") Long programId, @QueryParam("periodId") Long periodId, @ApiParam("Name") @QueryParam("name") String name,@ApiParam("Name") @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("status") String status) {
		
		List<Admission> admissionList = admissionService.searchByAdmissionIddtefExam(name, academyLocationIds, programId,batchId, periodId, status);
		// Admissions without a code are dropped. Each remaining admission yields a label of
		// admission code, student print name and student code joined by " / ", for example "A1 / P
		// / S1".
		List<NameValueModel> list = admissionList.stream().filter(admission -> admission.getCode() != null) // Filter out elements with null codes
		.map(admission -> {
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(admission.getId());
			nameValueModel
					.setValue(admission.getCode() + " / " + admission.getStudent().getPrintName() + " / " + admission.getStudent().getCode());
			nameValueModel.setCode(admission.getCode());
			nameValueModel.setSecondValue(admission.getStudent().getPrintName());
			// The admission id is returned both as id and as secondId, with the print name as
			// secondValue.
			nameValueModel.setSecondId(admission.getId());
			return nameValueModel;
		}).collect(Collectors.toList());
		return list;
	}
	


	@GET
	@Path("/findNationalIdByPBPSIds")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<String> findNationalIdByPBPSIds(
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("academyLocationIds")String academyLocationIds,@QueryParam("name") String name) {
		List<Long> alIds = new ArrayList<Long>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			// A blank parameter passes an empty location list to the admission service.
			alIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
		}
		return admissionService.findNationalIdByPBPSIdsExam(alIds,programId, batchId, periodId,name);
	}
	
	
	@GET
	@Path("/getPeriodStatusForExamEnumNew")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Period Status for Journey", response = PeriodStatusForStudentJourneyEnum.class, responseContainer = "List")
	public List<PeriodResultForDTEFEnum> getPeriodStatusForExamEnumNew() {

		List<PeriodResultForDTEFEnum> enumList=new ArrayList<>();
		List<PeriodResultForDTEFEnum> periodStatusEnumList = PeriodResultForDTEFEnum.getPeriodStatusEnum();
		// Enum constants whose codeName is null are left out of the returned list.
		periodStatusEnumList.forEach(list -> {
			if (list.getCodeName() != null) {
				enumList.add(list);
			}

		});

		return  enumList;
	}
	
	
	@GET
	@Path("/findResponceForExam")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<String> findResponceForExam(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId,
			@QueryParam("responceStatus") String responceStatus,@QueryParam("name") String name) {

		// Lists the distinct responses for the program, batch and period selection, filtered by
		// response status and name.
		return dtefExamService.findResponceForExam(programId,batchId,periodId, responceStatus,name);
	}
	
	
	@GET
	@Path("/gridDataForExamDTEF")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSDTEFExamDataModel> gridDataForExamDTEF(
			@QueryParam("alIds") String alIds,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("responceStatus") String responceStatus,
			@QueryParam("responce") String responce,
			@QueryParam("admissionStatus") String admissionStatus,
			@QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("nationalId") String nationalId,
			@QueryParam("periodResult") String periodResult,
			@QueryParam("page") Long page,
			@QueryParam("limit") Long limit,
			@QueryParam("sort") String sort
			)
	{
		
		List<Long> academyLocationIdList = new ArrayList<>();
		// The sort, page and limit parameters are folded into one criteria object that the service
		// uses to page and order the query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// A null or empty date parameter yields a null bound. Otherwise fromDate is parsed by
		// DAOUtil.
		Date fDate = (fromDate != null && !fromDate.isEmpty()) ? DAOUtil.stringToDateConvertion(fromDate) : null;
		// end of the given day
		Date tDate = (toDate != null && !toDate.isEmpty()) ?
				Date.from(LocalDateTime.parse(toDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
		        .plusHours(23)
		        .plusMinutes(59)
		        .plusSeconds(59)
		        .atZone(ZoneId.systemDefault())
		        .toInstant()) : null;

		// A null alIds sends an empty location list.
		if(alIds!=null) {
			academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
			}
		// Without an intake year no query runs and an empty GridData is returned.
		if(intakeYearId!=null) {
		List<WSDTEFExamDataModel> moduleData =  dtefExamModuleResultService.gridDataForExamDTEF(academyLocationIdList, programId, batchId, periodId, responceStatus, responce, admissionStatus, fDate, tDate, intakeYearId, admissionId, nationalId, periodResult, dataListCriteria);
		// A null result counts as zero rows. totalCount is the size of what the service returned
		// for the requested criteria.
		long totalCount = Optional.ofNullable(moduleData).map(List::size).orElse(0);
		return new GridData<WSDTEFExamDataModel>(page, totalCount, moduleData, limit.intValue());
		}else {
			return new GridData<WSDTEFExamDataModel>();
		}
		}
}
