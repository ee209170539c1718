package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ThesisManagementService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource with endpoints that find programs, program batches and fee
 * plan mappings for the given academy locations, faculty and students.
 */
@Component
@Path("/program")
@Api(value = "Program")
public class ProgramResource {

	@Autowired
	private ProgramService programService;

	@Autowired
	private ThesisManagementService thesisManagementService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Returns id, code and name for programs matching the locations, name, group and category.
	 */
	@GET
	@Path("/PathFindByAcademyLocationIdsAndProgramGroupIdAndProgramCategoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId) {

		// A null or empty academyLocationIds falls back to the logged-in user's academy location,
		// so the query always has at least one location.
		List<Long> idList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		} else {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(idList,
				programName, programGroupId, programCategoryId);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			WSNameValue prgValue = new WSNameValue();
			prgValue.setId(program.getId());
			prgValue.setCode(program.getProgramCode());
			prgValue.setValue(program.getProgramName());
			programList.add(prgValue);
		}
		return programList;
	}

	/**
	 * Same location fallback as the plain lookup, and additionally filters by intake year. It also
	 * filters by a comma-style list of category ids when programCategoryIds is present.
	 */
	@GET
	@Path("/PathFindByAcademyLocationIdsAndProgramGroupIdAndProgramCategoryIdAndIntakeYear")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programCategoryIds") String programCategoryIds, @QueryParam("intakeYear") Long intakeYear,
			@QueryParam("screen") String screen) {
		List<Long> idList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		} else {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		// A non-null programCategoryIds is parsed and passed as an extra filter; without it the
		// service receives null for that filter.
		if (programCategoryIds != null) {
			List<Long> programCategoryIdsList = DAOUtil.StringConvertToListValues(programCategoryIds);
			List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
					idList, programName, programGroupId, programCategoryId, intakeYear, programCategoryIdsList);

			List<WSNameValue> programList = new ArrayList<>(programs.size());
			for (Program program : programs) {
				// Value and code are set explicitly after mapping, so they are always the program
				// name and code whatever the mapper produced.
				WSNameValue wsNameValue = mapper.map(program, WSNameValue.class);
				wsNameValue.setValue(program.getProgramName());
				wsNameValue.setCode(program.getProgramCode());
				programList.add(wsNameValue);
			}
			return programList;
		} 
		else {
			List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
					idList, programName, programGroupId, programCategoryId, intakeYear,null);

			List<WSNameValue> programList = new ArrayList<>(programs.size());
			for (Program program : programs) {
				WSNameValue wsNameValue = mapper.map(program, WSNameValue.class);
				wsNameValue.setValue(program.getProgramName());
				wsNameValue.setCode(program.getProgramCode());
				programList.add(wsNameValue);
			}
			return programList;
		}

	}

	/**
	 * Lists programs a class teacher can pick, in one of three modes: by student, by host faculty,
	 * or by assigned faculty within accessible programs.
	 */
	@GET
	@Path("/findAllClassTeacherProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllClassTeacherProgram(@QueryParam("facultyId") Long facultyId,
			@QueryParam("name") String programName, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("alTerminology") Boolean alTerminology,
			@QueryParam("studentId") Long studentId, @QueryParam("whetherHostFaculty") Boolean whetherHostFaculty) {

		List<Long> academyLocationList = DAOUtil.stringToLongList(academyLocationIds);
		ProgramParamModel model = buildProgramParamModel(programName, academicTermId, studentId, whetherHostFaculty,
				academyLocationList);
		// The student path is taken only when at least one location id and a student id are given.
		// It returns the student's program batches and skips every other filter.
		if ((academyLocationList != null) && (!academyLocationList.isEmpty()) && studentId != null) {
			List<NameValueModel> programBatchStudents = programBatchStudentService.findAllProgramBatchByStudentId(model);
			List<WSNameValue> returnList = new ArrayList<>(programBatchStudents.size());
			programBatchStudents.forEach(programBatchStudent -> {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(programBatchStudent.getId());
				wsNameValue.setValue(programBatchStudent.getValue());
				returnList.add(wsNameValue);
			});
			return returnList;
		}
		List<WSNameValue> values = new ArrayList<>();
		// For host faculty, each program's value becomes the name with academy and item appended,
		// and itemValue carries secondValue. The faculty and location filters below are not
		// applied.
		if(Boolean.TRUE.equals(whetherHostFaculty)) {
			List<NameValueModel> programs = programService.findAllProgramByHostFaculty(model);
			programs.forEach(program -> {				
				program.setValue(getProgramNameWithLocation(program));
				WSNameValue map = mapper.map(program, WSNameValue.class);
				map.setItemValue(program.getSecondValue());
				values.add(map);
			});
			return values;
		}
		// When academy and location resolve to a location, its id is appended and facultyId is
		// replaced by the logged-in user's id, so the facultyId query parameter is ignored in that
		// case.
		if (academyId != null) {
			AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
			if (al != null) {
				academyLocationList.add(al.getId());
				facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
			}
		}
		// An explicit alTerminology always wins. Otherwise school mode is derived only when
		// exactly one location is given; with zero or several it stays false.
		Boolean whetherSchool = false;
		if (alTerminology == null) {
			if ((academyLocationList.size() == 1)) {
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationList.get(0));
				if (TerminologyEnum.SCHOOL == academyLocation.getTerminology()){
					whetherSchool = true;
				}
			}
		} else {
			whetherSchool = alTerminology;			
		}

		List<Long> accessibleProgramIds = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
		List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academyLocationList, facultyId,
				programName, programGroupId, courseId, accessibleProgramIds, whetherSchool, null, academicTermId, null);

		// Only rows are added when the accessible-program lookup returned a list; a null lookup
		// yields an empty result. Because value is overwritten with secondValue before itemValue
		// is read back, both value and itemValue end up holding secondValue.
		programs.forEach(program -> {
			if (accessibleProgramIds != null) {
				program.setValue(program.getSecondValue());
				WSNameValue map = mapper.map(program, WSNameValue.class);
				map.setItemValue(program.getValue());
				values.add(map);
			}
		});
		return values;
	}

	/**
	 * Builds "value (academy-item)" from whichever parts are present. For example, "BSc", "Arts",
	 * "North" gives "BSc (Arts-North)", and "BSc", "Arts" with no item gives "BSc (Arts)". A null
	 * value contributes nothing.
	 */
	private String getProgramNameWithLocation(NameValueModel program) {
		StringBuilder string = new StringBuilder();
		if(program.getValue() != null) {
			string.append(program.getValue());
		}
		if(program.getAcademyName() != null) {			
			string.append(" (");
			string.append(program.getAcademyName());
			if(program.getItemValue() != null) {
				string.append("-");
			}else {
				string.append(")");
			}
		}
		if(program.getItemValue() != null) {
			string.append(program.getItemValue());
			string.append(")");
		}
		return string.toString();
	}

	private ProgramParamModel buildProgramParamModel(String programName, Long academicTermId, Long studentId,
			Boolean whetherHostFaculty, List<Long> academyLocationList) {
		return ProgramParamModel.builder().academicTermId(academicTermId).programName(programName).studentId(studentId)
				.whetherHostFaculty(whetherHostFaculty).academyLocationIds(academyLocationList).build();
	}

	/**
	 * Fee plan mappings for the given programs, locations and groups, sorted by program sequence.
	 */
	@GET
	@Path("/findByProgramAndAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findByProgramAndAcademyLocation(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programIds") String programIds,
			@QueryParam("name") String name, @QueryParam("programGroupId") String programGroupIds,
			@QueryParam("studentId") Long studentId, @QueryParam("admissionId") Long admissionId) {

		// All three id strings are converted to lists before the service call, which receives them
		// together with the name, student and admission filters.
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> progGrpIds = DAOUtil.StringConvertToListValues(programGroupIds);
		List<FeePlanMappingModel> programs = programService.findByProgramAndAcademyLocation(progIds, acadLocationIds,
				name, progGrpIds, studentId, admissionId);

		// Order by program sequence; when neither has a sequence, order by program name
		Comparator<FeePlanMappingModel> comp = new Comparator<FeePlanMappingModel>() {

			@Override
			public int compare(FeePlanMappingModel o1, FeePlanMappingModel o2) {
				// Equal non-null sequences compare as 0, so Collections.sort, which is stable,
				// keeps the service order for them. When only one side has a sequence, the one
				// without a sequence sorts first.
				if (o1.getProgramSequence() != null && o2.getProgramSequence() != null
						&& !o1.getProgramSequence().equals(o2.getProgramSequence())) {
					return o1.getProgramSequence().compareTo(o2.getProgramSequence());
				} else {
					if (o1.getProgramSequence() == null && o2.getProgramSequence() == null) {
						return o1.getProgramName().compareTo(o2.getProgramName());
					} else if (o1.getProgramSequence() == null) {
						return -1;
					} else if (o2.getProgramSequence() == null) {
						return 1;
					}
					return 0;
				}

			}
		};

		// This sorts the list returned by the service in place, and that same list is returned.
		Collections.sort(programs, comp);
		return programs;
	}

	/**
	 * Uses all of the logged-in user's academy locations; no request parameters narrow the result.
	 */
	@GET
	@Path("/findTransportDuesReportAllServiceRoute")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findTransportDuesReportAllServiceRoute() {
		List<Long> academyLocationList = academiaHelper.getUserAcademyLocationIds();

		return programService.findTransportDuesReportServiceRoute(academyLocationList);
	}

	/**
	 * Lists program sections for a class teacher. Only entries whose check flag is true are kept,
	 * and only when the accessible-program lookup returned a list.
	 */
	@GET
	@Path("/findAllClassTeacherDashletProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllClassTeacherProgramSection(@QueryParam("facultyId") Long facultyId,
			@QueryParam("name") String programName, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId) {
		// The parsed ids are copied into an ArrayList because Arrays.asList returns a fixed-size
		// list, and the academy lookup below may append to it.
		List<Long> academyLocationList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			academyLocationList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		if (academyId != null) {
			AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
			if (al != null) {
				academyLocationList.add(al.getId());
				facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
			}
		}

		List<Long> accessibleProgramIds = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
		List<NameValueModel> programs = programService.findAllClassTeacherProgramSection(academyLocationList, facultyId,
				programName, accessibleProgramIds, true);
		List<NameValueModel> values = new ArrayList<>();
		for (NameValueModel program : programs) {
			if (accessibleProgramIds != null && program.getCheck()) {
				values.add(mapper.map(program, NameValueModel.class));
			}
		}
		return values;
	}

	/**
	 * Programs in the accessible set, optionally narrowed by category and search text, each
	 * labelled with its academy and location.
	 */
	@GET
	@Path("/getProgramsByProgamAndAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgamByProgramCategory(@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("smartSearchValue") String smartSearchValue) {
		// Missing location ids, or locations with no accessible programs, return an empty list
		// without querying programs.
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			List<Long> academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			List<Long> progIdList = new ArrayList<>();
			if (academyLocationList != null) {
				progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
			}
			if (progIdList.isEmpty() == false) {
				List<ProgramsWithAcademyLocationModel> programList = programService
						.findProgramWithAL(programCategoryId, progIdList, smartSearchValue);
				List<WSNameValue> wsData = new ArrayList<>();
				for (ProgramsWithAcademyLocationModel data : programList) {
					WSNameValue ws = new WSNameValue();
					ws.setId(data.getId());
					// The label combines program, academy and location, for example "BSc (Arts -
					// North)".
					ws.setValue(data.getProgramName() + " (" + data.getAcademyName() + " - " + data.getLocationName() + ")");
					ws.setCode(data.getProgramCode());
					wsData.add(ws);
				}
				return wsData;
			} else {
				return Collections.emptyList();
			}
		} else {
			return Collections.emptyList();
		}
	}

	@GET
	@Path("/findAllByAcademyLocationIdsAndProgramCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramCategory(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programName") String programName,
			@QueryParam("programCategoryId") Long programCategoryId) {

		List<Program> programs = programService.findAllByAcademyLocationIdsAndProgramCategory(academyLocationId,
				programName, programCategoryId);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			WSNameValue prgValue = new WSNameValue();
			prgValue.setId(program.getId());
			prgValue.setCode(program.getProgramCode());
			prgValue.setValue(program.getProgramName());
			programList.add(prgValue);
		}
		return programList;
	}

	/**
	 * Programs assigned to a faculty, limited to the programs accessible from the resolved
	 * locations.
	 */
	@GET
	@Path("/findAllFacultyAssignedProgramByFaculty")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssignedFacultyProgramByFaculty(@QueryParam("facultyId") Long facultyId,
			@QueryParam("name") String programName, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("studentId") Long studentId,
			@QueryParam("isAllProgram") Boolean isAllProgram) {

		// A student id short-circuits all other parameters. The programs are taken from the
		// student's program-batch records through batch to program.
		if (studentId != null) {
			List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(studentId, null, true, null);
			List<WSNameValue> returnList = new ArrayList<>(records.size());
			for (ProgramBatchStudent programBatchStudent : records) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(programBatchStudent.getBatch().getProgram().getId());
				wsNameValue.setValue(programBatchStudent.getBatch().getProgram().getProgramName());
				wsNameValue.setCode(programBatchStudent.getBatch().getProgram().getProgramCode());
				returnList.add(wsNameValue);
			}
			return returnList;
		}

		// This is copied into a resizable list so the academy/location id can be appended below.
		List<Long> academyLocationList = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			academyLocationList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		if (academyId != null) {
			AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
			if (al != null) {
				academyLocationList.add(al.getId());
				facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
			}
		}
		Boolean whetherSchool = false;
		// School terminology is checked only for a single location with no course filter;
		// otherwise the flag stays false.
		if (academyLocationList.size() == 1 && courseId == null) {
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationList.get(0));
			if (TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
				whetherSchool = true;
			}
		}

		List<Long> accessibleProgramIds = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
		List<NameValueModel> programs = programService.findAllActiveProgramAssignedByFaculty(academyLocationList,
				facultyId, programName, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId,
				academicTermId, courseVariantId,isAllProgram);
		List<WSNameValue> values = new ArrayList<>();
		for (NameValueModel program : programs) {
			if (accessibleProgramIds != null) {
				// The code becomes "code / secondValue", for example "P01" and "Sec A" give "P01 /
				// Sec A". The value is replaced by secondValue.
				program.setCode(program.getCode() + " / " + program.getSecondValue());
				program.setValue(program.getSecondValue());
				values.add(mapper.map(program, WSNameValue.class));
			}
		}
		return values;
	}

	@GET
	@Path("/findAllProgramGroupIdByProgramGroupName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findProgramGroupIdsbyProggramGroupName(@QueryParam("programgroupName") String programgroupName) {
		return programService.findProgramGroupIdbyProgramGroupName(programgroupName);
	}

	/**
	 * Resolution order is: a student id first, then explicit batch ids, then an admission id, then
	 * the general parameterized search.
	 */
	@GET
	@Path("/findParameterizedProgramBatchPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findParameterizedProgramBatchPeriod(@QueryParam("name") String programName,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("whetherSchool") Boolean whetherSchool, @QueryParam("courseId") Long courseId,
			@QueryParam("facultyId") Long facultyId,@QueryParam("isAllProgram") Boolean isAllProgram,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("studentId") Long studentId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("sectionType") String sectionType,@QueryParam("admissionId") Long admissionId, @QueryParam("iscurrentRecord") Boolean iscurrentRecord,
			@QueryParam("batchIds") String batchIds) {

		List<Long> academyLocationList = new ArrayList<>();
		List<WSNameValue> values = new ArrayList<>();
		if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (studentId != null) {
			List<NameValueModel> programBatchStudents = programBatchStudentService.findAllProgramBatchByStudentId(
					programName, studentId, academyLocationList, false, programId, batchId, periodId, null, 1L,
					academicTermId,null,null,null,null,null,null,null,null,null);
			List<WSNameValue> returnList = new ArrayList<>(programBatchStudents.size());
			for (NameValueModel programBatchStudent : programBatchStudents) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(programBatchStudent.getId());
				wsNameValue.setValue(programBatchStudent.getValue());
				wsNameValue.setCode(programBatchStudent.getCode());
				returnList.add(wsNameValue);
			}
			return returnList;
		}
		List<Long> batchIdss = new ArrayList<>();
		// When batchIds are given, admissionId is ignored and the batch ids feed the general
		// search.
		if ((batchIds != null) && (!batchIds.equalsIgnoreCase(""))) {
			batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
		} else {
			// With no batch ids, an admission id returns just the student's current program as a
			// single-element list.
			if (admissionId != null) {
				List<WSNameValue> wsModels = new ArrayList<>();
				NameValueModel model = thesisManagementService.findStudentCurrentProgramByAdmissionId(admissionId, academicTermId,iscurrentRecord);
				wsModels.add(mapper.map(model, WSNameValue.class));
				return wsModels;
				}
		}
		List<NameValueModel> valueList = programService.findParameterizedProgramBatchPeriod(programName,
				programGroupId, academyLocationList, intakeYearId, academicTermId, programId, batchId, facultyId,
				whetherSchool,isAllProgram, periodId, courseId, courseVariantId, programCategoryId, sectionType,batchIdss);
		for (NameValueModel value : valueList) {
			values.add(mapper.map(value, WSNameValue.class));
		}

		return values;
	}

}
