/*
 * Serves REST endpoints under /programCoursePeriod that save and query how programs, batches and
 * periods map to courses, course variants, sections and period fee definitions, each requiring the
 * COREERP authority. Most handlers turn id-list strings from the request into List<Long> filters
 * through DAOUtil.toLongArray and pass them to ProgramCoursePeriodService. They then copy service
 * models into web models with the injected Dozer mapper. The gridData handler also groups the
 * service rows per course, attaching variant and section entries and period mappings to one row
 * per course. Paged results go back as GridData.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.CourseVariantParametrizationModel;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSCourseProgramMappingModel;
import in.oblaro.academia.common.wsentity.WSLCDProgramBatchModel;
import in.oblaro.academia.common.wsentity.WSMapCoursePeriod;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSProgramCoursePeriodModel;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseProgramMappingModel;
import in.oblaro.academia.server.model.CourseVariantSectionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.ws.rs.Consumes;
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
@Path("/programCoursePeriod")
public class ProgramCoursePeriodResource {

	private static final String H_MM_A = "h:mm a";
	/**
	 * Billing-date pattern used by the fee-definition grid when the organization has no DF
	 * setting.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@Autowired
	private ProgramCourseService programCourseService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	OrganizationService organizationService;

	@Autowired
	private StandardMasterService standardMastersService;

	/**
	 * Passes the whole list to the service in one call and returns the service's string result
	 * unchanged.
	 */
	@POST
	@Path("/createUpdateProgramCoursePeriod")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createUpdateProgramCoursePeriod(List<WSMapCoursePeriod> wsProgramBatchCourseList) {

		return programCoursePeriodService.createUpdateProgramCoursePeriod(wsProgramBatchCourseList);

	}

	@POST
	@Path("/findProgramBatchPeriodCourse")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findProgramBatchPeriodCourse(WSBatchPeriodModel wsBatchPeriodModel) {

		// Null or blank id strings leave these lists empty, so the service always receives
		// non-null lists.
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> batchIdList = new ArrayList<>();
		if (wsBatchPeriodModel.getAcademyLocationIds() != null
				&& !wsBatchPeriodModel.getAcademyLocationIds().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getAcademyLocationIds()));
		}
		if (wsBatchPeriodModel.getBatchIds() != null && !wsBatchPeriodModel.getBatchIds().equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getBatchIds()));
		}

		List<NameValueModel> records = programCoursePeriodService.findProgramBatchPeriodCourse(academyLocationIdList,
				wsBatchPeriodModel.getAcademicTermId(), wsBatchPeriodModel.getProgramName(), batchIdList,wsBatchPeriodModel.getProgramType());

		List<WSNameValueModel> returnList = new ArrayList<>(records.size());

		for (NameValueModel record : records) {
			// Rows are only reformatted when batches were given, joining code, value and second
			// value. For example, code "P1", value "B2" and second value "S1" become "P1 / B2 /
			// S1" in the value field.
			if (!batchIdList.isEmpty()) {
				record.setValue(record.getCode() + " / " + record.getValue() + " / " + record.getSecondValue());
			}
			returnList.add(mapper.map(record, WSNameValueModel.class));

		}
		return returnList;
	}
	/**
	 * Returns  Courses for the selected period
	 */
	@POST
	@Path("/findCoursesMappedWithPeriod")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findCoursesMappedWithPeriod(WSBatchPeriodModel wsBatchPeriodModel) {

		// Each of the four id filters stays an empty list when its request string is null or
		// blank.
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> batchIdList = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<>();
		List<Long> courseIdList = new ArrayList<>();
		
		if (wsBatchPeriodModel.getAcademyLocationIds() != null
				&& !wsBatchPeriodModel.getAcademyLocationIds().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getAcademyLocationIds()));
		}
		if (wsBatchPeriodModel.getBatchIds() != null && !wsBatchPeriodModel.getBatchIds().equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getBatchIds()));
		}
		if (wsBatchPeriodModel.getPeriodIds() != null && !wsBatchPeriodModel.getPeriodIds().equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getPeriodIds()));
		}
		if (wsBatchPeriodModel.getCourseIds() != null && !wsBatchPeriodModel.getCourseIds().equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getCourseIds()));
		}

		// The school flag, program name and program type go to the service as they came in,
		// possibly null.
		List<NameValueModel> records = programCoursePeriodService.findCoursesMappedWithPeriod(academyLocationIdList,
				wsBatchPeriodModel.getAcademicTermId(), batchIdList,periodIdList,wsBatchPeriodModel.getWheatherSchool(),
				wsBatchPeriodModel.getProgramName(),wsBatchPeriodModel.getProgramType(),courseIdList);

		List<WSNameValueModel> returnList = new ArrayList<>(records.size());

		for (NameValueModel record : records) {
			returnList.add(mapper.map(record, WSNameValueModel.class));
		}
		return returnList;
	}

	/**
	 * Builds the course-mapping grid. It fetches flat rows, keeps one result row per course id in
	 * first-seen order and attaches each course's variant and section entries and its period
	 * mappings. The start parameter is accepted, but paging is driven by page and limit.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseProgramMappingModel> findByCriteria(@QueryParam("start") int start, @QueryParam("page") Long page,
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId")Long academicTermId,@QueryParam("batchIds")String batchIds,
			@QueryParam("periodIds")String periodIds,@QueryParam("courseIds")String courseIds,@QueryParam("wheatherSchool")Boolean wheatherSchool,
			@QueryParam("departmentId") Long departmentId,@QueryParam("subDeptId") Long subDeptId,
			@QueryParam("courseCategory") Long courseCategory,@QueryParam("courseMarksGrade") String courseMarksGrade,
			@QueryParam("courseWithoutSection") Boolean courseWithoutSection, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("isOpenSection") Boolean isOpenSection) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
	
		dataListCriteria.setPageNo(page);
		// limit is an int query parameter, so an absent value arrives as 0 rather than null.
		dataListCriteria.setRecordPerPage(new Long(limit));

		
		// With no locations requested the query covers every location the helper reports as
		// accessible to the user. The other filters default to empty lists.
		List<Long> academyLocationIdList = (academyLocationIds != null && !academyLocationIds.isEmpty())
				? Arrays.asList(DAOUtil.toLongArray(academyLocationIds))
				:academiaHelper.getAllAccesibleAcademyLocations();
		List<Long> batchIdList = (batchIds != null && !batchIds.isEmpty())
				? Arrays.asList(DAOUtil.toLongArray(batchIds))
				: new ArrayList<>();
        List<Long> periodIdList = (periodIds != null && !periodIds.isEmpty())
				? Arrays.asList(DAOUtil.toLongArray(periodIds))
				: new ArrayList<>();
				
		List<Long> courseIdList = (courseIds != null && !courseIds.isEmpty())
				? Arrays.asList(DAOUtil.toLongArray(courseIds))
				: new ArrayList<>();
		List<Long> sectionIdList = (sectionIds != null && !sectionIds.isEmpty())
				? Arrays.asList(DAOUtil.toLongArray(sectionIds))
				: new ArrayList<>();
		// Only the open-section count query below uses this flag.
		Boolean isEmptyCourseIds = (courseIdList == null || courseIdList.isEmpty()) ? true : false;
		
		// A course can come back on several rows, one for each variant or section combination. The
		// loop below depends on that and folds them into one row per course.
		List<CourseProgramMappingModel> courseProgramMappingList = programCoursePeriodService.findByCriteria(dataListCriteria,
				academyLocationIdList,academicTermId,batchIdList,periodIdList,courseIdList,wheatherSchool,departmentId,subDeptId,courseCategory,courseMarksGrade, courseWithoutSection
				, sectionIdList, isOpenSection);	
		
		/**
		 * Grouping Course Variant and related data based on course id
		 */
		
		Map<Long, List<ProgramBatchPeriodModel>> crsPeriodMap = programCoursePeriodService
				.getCourseMapping(academyLocationIdList,academicTermId,batchIdList,periodIdList,courseIdList);

		// Course id to its ordered set of variant and section entries. A LinkedHashSet keeps the
		// insertion order and skips an entry equal to one already present.
		Map<Long, Set<CourseVariantSectionModel>> CVMap = new HashMap<>();
		List<WSCourseProgramMappingModel> returnList = new ArrayList<>();
		// Course ids that already have a row in returnList. It makes the first row seen for a
		// course supply that course's grid row.
		List<Long> courseList = new ArrayList<>();

		// Creates the set for a course on first use, then adds the entry.
		BiConsumer<Long, CourseVariantSectionModel> addToCVMap =(courseId, model)->
        CVMap.computeIfAbsent(courseId, key -> new LinkedHashSet<>()).add(model);

		// Copies the course, variant, section and grading fields of a row into a new entry. Campus
		// code is not set here; only the non-open-section branch fills it.
		Function<CourseProgramMappingModel, CourseVariantSectionModel> toCVModel = record -> {

			CourseVariantSectionModel model = new CourseVariantSectionModel();
			model.setCourseId(record.getCourseId());
			model.setCourseCode(record.getCourseCode());
			model.setCourseName(record.getCourseName());
			model.setCourseVariantId(record.getCourseVariantId());
			model.setCourseVariantName(record.getCourseVariantName());
			model.setSectionId(record.getSectionId());
			model.setSectionName(record.getSectionName());
			model.setSectionPrintName(record.getSectionPrintName());
			model.setWhetherOptional(record.getWhetherOptional());
			model.setCourseMarksGrades(record.getCourseMarksGrades());
			model.setCourseGradeType(record.getCourseGradeType());
			model.setCourseCutOff(record.getCourseCutOff());
			model.setCourseMaxMark(record.getCourseMaxMark());
			model.setCourseCredits(record.getCourseCredits());
			return model;

		};

		for(CourseProgramMappingModel record : courseProgramMappingList) {

			// Checked before any branch adds the id, so it reflects only earlier rows.
			boolean alreadyAdded = courseList.contains(record.getCourseId());

			// The branches depend on isOpenSection and courseWithoutSection, and a null in either
			// counts as false. Only the branches without courseWithoutSection collect variant
			// entries.
			if (Boolean.TRUE.equals(isOpenSection)) {
				// A missing courseWithoutSection is treated as false here.
				if (Boolean.TRUE.equals(courseWithoutSection)) {
					// Only rows without a section create a course row here, and no variant entries
					// are collected.
					if (record.getSectionId() == null && !alreadyAdded) {
						courseList.add(record.getCourseId());
						returnList.add(mapper.map(record, WSCourseProgramMappingModel.class));
					}
				} 
				else {
					// A row contributes an entry when it has a section, its variant location is
					// among the filtered locations, or it carries a param id.
					if (record.getSectionId() != null || academyLocationIdList.contains(record.getCourseVariantALId()) ||record.getParamId() != null) {
						CourseVariantSectionModel model = toCVModel.apply(record);
						boolean matchSection = sectionIdList.contains(record.getSectionId());
						boolean matchTerm = academicTermId != null && academicTermId.equals(record.getAcademicTermId());

						// In effect the entry is kept when its section is in the filter, its term
						// matches, or neither filter was given. For example, with sectionIds "5"
						// and term 3, a row with section 7 in term 3 is kept through the term
						// match.
						if ((matchSection && matchTerm)|| matchSection || matchTerm
								|| (sectionIdList.isEmpty() && academicTermId == null)
								) {
							addToCVMap.accept(record.getCourseId(), model);							}
					}
					

					// The course row is added whether or not the current row yielded a variant
					// entry.
					if (!alreadyAdded) {
						courseList.add(record.getCourseId());
						returnList.add(mapper.map(record, WSCourseProgramMappingModel.class));
					}
				}
			} else {
				 // Without a requested term this is always false.
				 boolean isTermMatch = academicTermId != null && academicTermId.equals(record.getAcademicTermId());

				if (Boolean.TRUE.equals(courseWithoutSection)) {
					// A row qualifies when it has no section or its term differs from the
					// requested one. For example, with term 3, a row with section 9 in term 4
					// creates the course row, but the same row in term 3 does not.
					if ((record.getSectionId() == null || !isTermMatch) && !alreadyAdded) {
						courseList.add(record.getCourseId());
						returnList.add(mapper.map(record, WSCourseProgramMappingModel.class));
					}
				} else {
					// Entries are collected only from sectioned or term-matching rows whose
					// variant location is in the filter and that have a param id.
					if (record.getSectionId() != null || isTermMatch) {
					  if(academyLocationIdList.contains(record.getCourseVariantALId()) && record.getParamId() != null){

						CourseVariantSectionModel model = toCVModel.apply(record);
						String sectionName = record.getSectionName();
						// Read again for each qualifying row. It unboxes straight into the
						// condition below.
						Boolean manageSectionCampusCode = standardMastersService.getManageSectionCampusCode();

						// When campus codes are managed, a name such as "C1/A" splits into campus
						// "C1" and section "A". "/A" gives an empty campus, and "C1/" gives an
						// empty section because split drops trailing empty strings.
						if(manageSectionCampusCode && record.getSectionName()!=null && record.getSectionName().contains("/")) {
							String [] sectionNameArray = sectionName.split("/");
							model.setCampusCode(sectionNameArray.length>0?sectionNameArray[0]:"");
							model.setSectionName(sectionNameArray.length>1?sectionNameArray[1]:"");
						}else {
							model.setCampusCode("");
							model.setSectionName(record.getSectionName());
						}
						// An empty section filter keeps every entry.
						if(sectionIdList.isEmpty() || sectionIdList.contains(record.getSectionId())) {
							addToCVMap.accept(record.getCourseId(), model);							
						}
					  }
					}
				   // As in the other branches, the first row of a course creates its grid row even
				   // when it added no entry.
				   if (!alreadyAdded) {
						courseList.add(record.getCourseId());
						returnList.add(mapper.map(record, WSCourseProgramMappingModel.class));
					}
				}
			}

		}

		// HashMap.get returns null for a course with no collected entries or no period mapping, so
		// those lists are set to null rather than to empty lists.
		returnList.forEach(ws -> {
			ws.setCourseVariantSectionModelList(CVMap.get(ws.getCourseId()));
			ws.setPrgBtchPrdModelList(crsPeriodMap.get(ws.getCourseId()));
		});

		// Only open-section mode with sections takes its total from a separate count query. The
		// other paths hand customPagination the full in-memory list, with its size as the total.
		if (Boolean.TRUE.equals(isOpenSection)) {
			if (Boolean.TRUE.equals(courseWithoutSection)) {
			   return new GridData<WSCourseProgramMappingModel>().customPagination(page.intValue(), returnList.size(), returnList,
				   limit);   	 
			}
			else {
			  // Receives the same filters as the row query, except batches and periods, plus the
			  // empty-course-ids flag.
			  Long count = programCoursePeriodService.findByCriteriaForOpenSectionCount(academyLocationIdList, courseIdList,
						wheatherSchool, departmentId, subDeptId, courseCategory, courseMarksGrade, courseWithoutSection,
						academicTermId, sectionIdList, isEmptyCourseIds);
				return new GridData<WSCourseProgramMappingModel>(page, count, returnList, limit);
			}
		} 
		else {
			return  new GridData<WSCourseProgramMappingModel>().customPagination(page.intValue(), returnList.size(), returnList,
					limit)  ;	
			
		 }

	}
	
	/**
	 * Runs the same filter parsing as gridData, then returns the service's parameterization list
	 * unchanged apart from paging, with the list size used as the total.
	 */
	@GET
	@Path("/findCourseVariantParameterizationByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CourseVariantParametrizationModel> findCourseVariantParameterizationByCriteria(@QueryParam("start") int start, @QueryParam("page") Long page,
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId")Long academicTermId,@QueryParam("batchIds")String batchIds,
			@QueryParam("periodIds")String periodIds,@QueryParam("courseIds")String courseIds,@QueryParam("wheatherSchool")Boolean wheatherSchool,
			@QueryParam("departmentId") Long departmentId,@QueryParam("subDeptId") Long subDeptId,
			@QueryParam("courseCategory") Long courseCategory,@QueryParam("courseMarksGrade") String courseMarksGrade,
			@QueryParam("courseWithoutSection") Boolean courseWithoutSection, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("isOpenSection") Boolean isOpenSection) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
			
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<Long> academyLocationIdList= new ArrayList<>();
		List<Long> batchIdList= new ArrayList<>();
		List<Long> periodIdList= new ArrayList<>();
		List<Long> courseIdList= new ArrayList<>();
		List<Long> sectionIdList= new ArrayList<>();

		// If Academy Locations not select in filter then retrive data using Academy Location of logged in User
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		if(batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if(periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		if(courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if(sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
			sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		// The flag and criteria parameters are passed through to the service without the
		// regrouping done in gridData.
		List<CourseVariantParametrizationModel> returnList = programCoursePeriodService.findCourseVariantParameterizationByCriteria(dataListCriteria,academyLocationIdList
				,academicTermId,batchIdList,periodIdList,courseIdList,wheatherSchool,departmentId,subDeptId,courseCategory,courseMarksGrade, courseWithoutSection
				,sectionIdList, isOpenSection);
		GridData<CourseVariantParametrizationModel> gridData = new GridData<CourseVariantParametrizationModel>();
		gridData = gridData.customPagination(page.intValue(), returnList.size(), returnList, limit);
		return gridData;
	}

	/**
	 * Unlike the other handlers, this one passes the location ids to the service as the raw
	 * string.
	 */
	@GET
	@Path("/findProgramCoursePeriod")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramCoursePeriod(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,@QueryParam("programName") String programName) {

		List<NameValueModel> models = programCoursePeriodService.findProgramCoursePeriod(academyLocationIds,academicTermId,programId,batchId,programName);
		List<WSNameValue> wsModels = new ArrayList<>(models.size());

		for (NameValueModel model : models) {
			wsModels.add(mapper.map(model, WSNameValue.class));
		}
		return wsModels;
	}

	@GET
	@Path("/findPeriodCourseFeeDefinationByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PeriodCourseFeeDefinationModel> findPeriodCourseFeeDefinationByCriteria(@QueryParam("start") int start,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("isFeeApplicable")Boolean isFeeApplicable, 	
			@QueryParam("batchId") Long batchId)
	{
		// If no organization is found, the settings map stays empty and dates use the default
		// pattern.
		Organization organization = organizationService.findOrganization();
		Map<String,Object> organizationDateSettingsMap = new HashMap<>();
		if(organization!=null) {
			Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
			organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);
		}
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		// The DF value must be the name of a DateFormat constant. Enum valueOf throws
		// IllegalArgumentException for any other text. The formatter then uses that constant's
		// code value as its pattern.
		String dateFormatKey = (String) organizationDateSettingsMap.get("DF");
			
	 	DateFormat dformat = dateFormatKey != null ? DateFormat.valueOf(dateFormatKey) : null;
	 	if(dformat != null) {
	 		dateformatter = new SimpleDateFormat(dformat.getCodeValue());
	 	   }
	 	// Only batch and fee-applicability filters are applied here. The sort and paging criteria
	 	// are not passed to the service.
	 	List<PeriodCourseFeeDefinationModel> returnList= programCoursePeriodService.findCourseFeeDefinationByCriteria(null,batchId,isFeeApplicable,null, null);
	 	
	 	if(!returnList.isEmpty()) {
	 		for(PeriodCourseFeeDefinationModel model:returnList) {
	 			if(model.getPeriodCourseFeeDefinationName()!=null) {
	 				model.setPeriodCourseFeeDefinationName(model.getPeriodCourseFeeDefinationName());
	 			}
	 			// Rows without a billing date keep whatever billing date string they already had.
	 			if(model.getBillingDate()!=null) {
	 				model.setBillingDateString(dateformatter.format(model.getBillingDate()));
	 			}
	 		}
	 	}
		GridData<PeriodCourseFeeDefinationModel> gridData = new GridData<PeriodCourseFeeDefinationModel>();
		if(returnList == null) {
			returnList = new ArrayList<PeriodCourseFeeDefinationModel>();
		}
		// The whole list is handed to customPagination along with its size as the total.
		gridData = gridData.customPagination(page.intValue(), returnList.size(), returnList, limit);
		return gridData;
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSProgramCoursePeriodModel> wsProgramCoursePeriodModels) {

		// A null or empty list does nothing.
		if (wsProgramCoursePeriodModels != null && wsProgramCoursePeriodModels.size() > 0) {

			for (WSProgramCoursePeriodModel wsProgramCoursePeriodModel : wsProgramCoursePeriodModels) {

				// Only entries that reference a fee definition with an id are mapped to entities
				// and saved; the others are passed over.
				if(wsProgramCoursePeriodModel.getCourseFeeDefination().getId() != null) {
					ProgramCoursePeriod programCoursePeriod = mapper.map(wsProgramCoursePeriodModel,
						ProgramCoursePeriod.class);
					programCoursePeriodService.update(programCoursePeriod);
				}
			}
		}

	}
	
	@POST
	@Path("/updateAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateAll(List<WSProgramCoursePeriodModel> wsProgramCoursePeriodModels) {

		// Unlike update, every entry is mapped and saved whatever its fee definition holds.
		if (wsProgramCoursePeriodModels != null && wsProgramCoursePeriodModels.size() > 0) {

			for (WSProgramCoursePeriodModel wsProgramCoursePeriodModel : wsProgramCoursePeriodModels) {
				ProgramCoursePeriod programCoursePeriod = mapper.map(wsProgramCoursePeriodModel,
						ProgramCoursePeriod.class);
				programCoursePeriodService.update(programCoursePeriod);
			}
		}

	}
	
	@GET
	@Path("/getCourseFeeDefinitionCountByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long getCourseFeeDefinitionCountByBatchId(@QueryParam("batchId") Long batchId){
		// Returns the service's count as is.
		return programCoursePeriodService.getCourseFeeDefinitionCountByBatchId(batchId);
	}
	

	/**
	 * Collects the organization's date setting under key DF and time setting under key TF. If a
	 * code appears more than once, the last one in iteration order wins, and settings with other
	 * codes are ignored.
	 */
	private Map<String,Object> buildOrganizationDateSettingsMap(Set<OrganizationSetting> organizationSettings) {
		Map<String,Object> organizationDateSettingsMap = new HashMap<>();
		for(OrganizationSetting  organizationSetting :organizationSettings ) {
			if(organizationSetting.getEntitySetting().getFieldCode().equals("DF")) {
				organizationDateSettingsMap.put("DF", organizationSetting.getOrgSettingvalue());
			}
			else if(organizationSetting.getEntitySetting().getFieldCode().equals("TF")) {
				organizationDateSettingsMap.put("TF", organizationSetting.getOrgSettingvalue());
			}
			
		}
		return organizationDateSettingsMap;
	}

	@GET
	@Path("/findAllActiveAssignedCourseByPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findAllActiveAssignedCourseByPeriodId(@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId, @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
	                                                       @QueryParam("name")String qry, @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {

		// An explicit id list takes precedence over the single location id. A single id counts
		// only when it is positive. If neither is given, the service gets an empty list.
		List<Long> academyLocationList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		else if(academyLocationId != null && academyLocationId>0L){
			// Safe to add here because this list is still the new ArrayList; lists from
			// Arrays.asList are fixed-size.
			academyLocationList.add(academyLocationId);
		}

		// The name parameter is forwarded as a search string, together with the term.
		return programCoursePeriodService.findAllAssignedCourseByPeriodId(academyLocationList,qry,academicTermId);
	}
	
	
	/**
	 * Returns courses for the selected period.
	 */
	@GET
	@Path("/findCoursesByPeriodIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCoursesByPeriodIds(@QueryParam("periodIds") String periodId) {

		// A null or empty period string returns an empty list without calling the service.
		if(periodId != null && !periodId.isEmpty()) {
			List<Long> periodIds = Arrays.asList(DAOUtil.toLongArray(periodId));
			List<NameValueModel> models = programCoursePeriodService.findCoursesByPeriodIds(periodIds);
			List<WSNameValue> wsModels = new ArrayList<>(models.size());
			for (NameValueModel model : models) {
				wsModels.add(mapper.map(model, WSNameValue.class));
			}
			return wsModels;
		}
		else {
			return new ArrayList<>(0);
		}
	}

	@POST
	@Path("/findProgramBatchPeriodCourseforLCD")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findProgramBatchPeriodCourseforLCD(WSLCDProgramBatchModel wsLCDProgramBatchModel) {

		// Six id filters, each left empty when its request string is null or blank.
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> batchIdList = new ArrayList<>();
		List<Long> academicTermIdList = new ArrayList<>();
		List<Long> facultyIdList = new ArrayList<>();
		List<Long> courseIdList = new ArrayList<>();
		List<Long> courseVariantIdList = new ArrayList<>();

		if (wsLCDProgramBatchModel.getAcademyLocationIds() != null
				&& !wsLCDProgramBatchModel.getAcademyLocationIds().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDProgramBatchModel.getAcademyLocationIds()));
		}
		if (wsLCDProgramBatchModel.getBatchIds() != null && !wsLCDProgramBatchModel.getBatchIds().equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDProgramBatchModel.getBatchIds()));
		}
		if (wsLCDProgramBatchModel.getAcademicTermIds() != null
				&& !wsLCDProgramBatchModel.getAcademicTermIds().equalsIgnoreCase("")) {
			academicTermIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDProgramBatchModel.getAcademicTermIds()));
		}
		if (wsLCDProgramBatchModel.getFacultyIds() != null && !wsLCDProgramBatchModel.getFacultyIds().equalsIgnoreCase("")) {
			facultyIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDProgramBatchModel.getFacultyIds()));
		}
		if (wsLCDProgramBatchModel.getCourseIds() != null && !wsLCDProgramBatchModel.getCourseIds().equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDProgramBatchModel.getCourseIds()));
		}
		if (wsLCDProgramBatchModel.getCourseVariantIds() != null && !wsLCDProgramBatchModel.getCourseVariantIds().equalsIgnoreCase("")) {
			courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDProgramBatchModel.getCourseVariantIds()));
		}
		// Only a null location string falls back to the user's logged-in location. A blank string
		// leaves the list empty.
		if (wsLCDProgramBatchModel.getAcademyLocationIds() == null) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		List<NameValueModel> records = programCoursePeriodService.findProgramBatchPeriodCourseforLCD(academyLocationIdList,
				academicTermIdList, wsLCDProgramBatchModel.getProgramName(), batchIdList, facultyIdList,
				courseIdList,courseVariantIdList);

		List<WSNameValueModel> returnList = new ArrayList<>(records.size());

		for (NameValueModel record : records) {
			// Same batch-driven "code / value / second value" formatting as
			// findProgramBatchPeriodCourse.
			if (!batchIdList.isEmpty()) {
				record.setValue(record.getCode() + " / " + record.getValue() + " / " + record.getSecondValue());
			}
			returnList.add(mapper.map(record, WSNameValueModel.class));
		}
		return returnList;
	}
}
