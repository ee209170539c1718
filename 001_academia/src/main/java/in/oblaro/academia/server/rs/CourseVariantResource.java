/*
 * Exposes course variant records over HTTP under /courseVariant, translating query, form and JSON
 * input into calls on CourseVariantService and related enrollment, section and parameter services.
 * Most read endpoints turn comma-separated id strings into lists, call one service finder, and map
 * each entity to a WS type with the shared Dozer mapper. Paged endpoints wrap results in GridData,
 * with page and limit copied into a DataListCriteria. Writes go through create, update,
 * updateByCourse and delete. Update and delete may also raise curriculum integration events when
 * that integration is switched on. Delete first removes the variant's matching sections and only
 * then the variant itself.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentCourseFilter;
import in.oblaro.academia.common.wsentity.WSLCDCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean that also serves as the JAX-RS resource. Every endpoint requires the COREERP
 * authority; the homework assignment lookup also accepts PUBLIC.
 */
@Component
@Path("/courseVariant")
@Api(value = "Course Variant")
public class CourseVariantResource {

    /**
     * Central service for course variants: every finder, create, update, uniqueness check and
     * final delete goes through it.
     */
    @Autowired
    CourseVariantService courseVariantService;

    /**
     * Shared Dozer mapper that turns CourseVariant entities and CourseVariantModel objects into
     * the WS types returned to callers.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    AcademyLocationService academyLocationService;

    /**
     * Consulted only by delete, to see whether the course variant is tied to a section group
     * before any of its sections is removed.
     */
    @Autowired
    SectionGroupService sectionGroupService;

    /**
     * Supplies the logged-in academy location and the courses it can access, both used by the
     * faculty lookup.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Looked up once per row in findByCourseId to fill in the period end date of each variant.
     */
    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamService;
    
    /**
     * Used by delete to count enrolled students per section, and by the attendance and homework
     * endpoints to list a student's enrolled variants.
     */
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    
    /**
     * Finds sections by variant and section name, and deletes them one by one, inside delete.
     */
    @Autowired
    private SectionService sectionService;
    
    /**
     * Checked before update and section deletion; when integration is enabled it records a
     * COURSE_VARIANT_UPDATED or COURSE_VARIANT_DELETED event carrying the variant id.
     */
    @Autowired
    private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;


    private class GridDataWSCourseVariantList extends GridData<WSCourseVariantList> {
    }

    /**
     * Same purpose as the class above, for the GridData<WSCourseVariant> responses.
     */
    private class GridDataWSCourseVariant extends GridData<WSCourseVariant> {
    }

    /**
     * Pages course variants that belong to a calendar, optionally narrowed by search text. Page,
     * limit and sort feed the criteria. The total count comes from running the same finder a
     * second time without criteria and taking the size of that list.
     */
    @GET
    @Path("/gridDataByCalendar")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSCourseVariant.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseVariant> findByCalendarId(@ApiParam("Page") @QueryParam(value = "page") final Long page,
            @ApiParam("Limit") @QueryParam(value = "limit") final int limit,
            @ApiParam("Sort") @QueryParam(value = "sort") final String sort,
            @ApiParam("Search Text") @QueryParam(value = "searchText") final String searchText,
            @ApiParam("Calendar Id") @QueryParam(value = "calendarId") final Long calendarId) {

        // page is set as given, and the primitive limit is boxed into the per-page count; a
        // request without limit therefore arrives as 0.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<CourseVariant> courseVariants = courseVariantService.findAllByCalendar(searchText, dataListCriteria, calendarId);
        List<WSCourseVariant> wsCourseVariants = new ArrayList<>(courseVariants.size());

        // Second query with null criteria; only its size is used, as the grid's total count.
        Long totalCount = new Long(courseVariantService.findAllByCalendar(searchText, null, calendarId).size());

        for (CourseVariant courseVariant : courseVariants) {

            // Each entity is mapped on its own, so the returned list keeps the service's order.
            wsCourseVariants.add(mapper.map(courseVariant, WSCourseVariant.class));
        }
        return new GridData<>(page, totalCount, wsCourseVariants, limit);
    }

    /**
     * Lists variants of a course with many optional filters, adding a section id and a period end
     * date to each row. Paging applies only when page is sent; without it the service receives
     * null criteria.
     */
    @GET
    @Path("/findAllById")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSCourseVariant.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseVariant> findByCourseId(@ApiParam("Page") @QueryParam(value = "page") final Long page,
            @ApiParam("Limit") @QueryParam(value = "limit") final int limit,
            @ApiParam("Sort") @QueryParam(value = "sort") final String sort,
            @ApiParam("Search Text") @QueryParam(value = "searchText") final String searchText,
            @ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId,
            @ApiParam("Section At Component Level") @QueryParam(value = "sectionAtComponentLevel") final Boolean sectionAtComponentLevel,
            @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId,
            @ApiParam("Component Id") @QueryParam(value = "componentId") final Long componentId,
            @ApiParam("Is Current Period") @QueryParam(value = "isCurrentPeriod") final Boolean isCurrentPeriod,
            @ApiParam("Whether School") @QueryParam(value = "whetherSchool") final Boolean whetherSchool,
            @QueryParam(value = "academicTermId") final Long academicTermId, @QueryParam(value = "academyLocationId") final Long academyLocationId) {
        DataListCriteria dataListCriteria = null;
        // When page is absent the criteria stay null, and sort and limit are ignored for the
        // query.
        if (page != null) {
            dataListCriteria = new DataListCriteria();

            dataListCriteria.setSorters(sort);
            dataListCriteria.setPageNo(page);
            dataListCriteria.setRecordPerPage(new Long(limit));
        }
        List<CourseVariant> courseVariants = courseVariantService.findAllByCourseVarientByAcademyLocation(searchText, dataListCriteria, courseId, sectionAtComponentLevel, facultyId, componentId, isCurrentPeriod, whetherSchool,
                null, academicTermId, academyLocationId);
        List<WSCourseVariant> wsCourseVariants = new ArrayList<>(courseVariants.size());

        Long totalCount = new Long(wsCourseVariants.size());
        
        for (CourseVariant courseVariant : courseVariants) {
            // One extra service call per variant: for 20 variants that is 20 lookups of program
            // batch course parameters.
            ProgramBatchCourseParam paramVariant = programBatchCourseParamService.findAllDetailsByCourseVariantId(courseVariant.getId());
            WSCourseVariant wsCourseVariant = mapper.map(courseVariant, WSCourseVariant.class);
            // Only the first section the entity's collection yields is exposed; a variant with
            // three sections still gets a single sectionId. A null or empty collection leaves
            // sectionId unset.
            if (courseVariant.getSections() != null && courseVariant.getSections().size() > 0) {
                Section section = courseVariant.getSections().iterator().next();
                wsCourseVariant.setSectionId(section.getId());
            }
            // Period end date is copied only when a parameter record exists for this variant;
            // otherwise the field stays as Dozer left it.
            if (paramVariant != null) {
                wsCourseVariant.setPeriodEndDate(paramVariant.getProgramBatchPeriodConfiguration().getProgramPeriodEnd());
            }

            wsCourseVariants.add(wsCourseVariant);
        }
        return new GridData<>(page, totalCount, wsCourseVariants, limit);
    }

    /**
     * Fetches one variant by its id and returns the full Dozer-mapped WS form.
     */
    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Find by Id", response = WSCourseVariant.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCourseVariant findById(@ApiParam("Course Variant Id") @QueryParam(value = "id") final Long courseVariantId) {
        CourseVariant courseVariant = courseVariantService.findById(courseVariantId);
        return mapper.map(courseVariant, WSCourseVariant.class);
    }

    /**
     * Creates a variant from the posted WS object. The id returned is read from the same entity
     * object after create, so it is whatever create assigned to that object.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Save Record", response = Long.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(@ApiParam("Course Variant") final WSCourseVariant wsCourseVariant) {

        CourseVariant courseVariant = mapper.map(wsCourseVariant, CourseVariant.class);
        courseVariantService.create(courseVariant);

        return courseVariant.getId();
    }

    /**
     * Partial update: loads the stored variant, overwrites only code, description and short
     * description when present, saves it, and then may raise an integration event.
     */
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Update Record", response = Long.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(@ApiParam("Course Variant") final WSCourseVariant wsCourseVariant) {

        CourseVariant cvFromDB = courseVariantService.findById(wsCourseVariant.getId());
        // A null field in the request leaves the stored value unchanged. For example, a body with
        // only a new code keeps the old descriptions; an empty string is not null and does
        // overwrite.
        if (wsCourseVariant.getCourseVariantCode() != null) {
            cvFromDB.setCourseVariantCode(wsCourseVariant.getCourseVariantCode());
        }
        if (wsCourseVariant.getCourseVariantDescription() != null) {
            cvFromDB.setCourseVariantDescription(wsCourseVariant.getCourseVariantDescription());
        }
        if (wsCourseVariant.getCourseVariantShortDescription() != null) {
            cvFromDB.setCourseVariantShortDescription(wsCourseVariant.getCourseVariantShortDescription());
        }
        // The entity is saved before the event is raised, so the event refers to data already
        // written through the service.
        courseVariantService.update(cvFromDB);
        
        // The event carries a one-element id list and nulls for section codes and the last
        // argument.
        if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
            List<Long> courseVariantId  = Arrays.asList(cvFromDB.getId());
            suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
            		"COURSE_VARIANT_UPDATED", "COURSE VARIANT UPDATED", courseVariantId, null, null);
        }
        
        return cvFromDB.getId();
    }

    /**
     * Deletes the sections of a variant that match sectionName, then the variant itself if none of
     * those sections is blocked. Returns "Dependency Exists" when any section is kept, otherwise
     * the message from the service delete. Failures surface as one application exception.
     */
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Delete Record", response = Long.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public String delete(@ApiParam("Course Variant Id") @QueryParam(value = "id") Long courseVariantId, @ApiParam("Section Name") @QueryParam(value = "sectionName") String sectionName) {
        try {
            // Only sections of this variant whose name matches sectionName are considered; an
            // empty result skips the loop and goes straight to deleting the variant.
            List<Section> section=sectionService.findSectionByCourseVaraintAndSectionName(courseVariantId,sectionName);
            String msg = null;
            // Counts blocked sections; any value above zero keeps the variant.
            int i=0;
            section.size();
            for(Section model:section) {
            	 // The null arguments leave the count scoped to the section alone. Any enrolled
            	 // student blocks that section.
            	 Integer studentEnrolled = studentCourseEnrollmentService.studentEnrollementCount(model.getId(), null, null);
            	 if(studentEnrolled>0) {
            		 i++;
                 	 continue;
            	 }else {
            		 // The section group check is made on the variant id, not the section, so when
            		 // the variant is mapped to a group every remaining section is blocked the
            		 // same way.
            		 Long cvid = sectionGroupService.isCourseVariantMappedWithASectionGroup(courseVariantId);
                     if (cvid != null && cvid > 0) {
                    	 i++;
                     	 continue;
                     }else {
                    	 try {
                    		 // When integration is enabled, a COURSE_VARIANT_DELETED event listing
                    		 // the variant id and the requested section name is created before the
                    		 // section is removed.
                    		 if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
                                 List<Long> courseVariantIds  = Arrays.asList(courseVariantId);
                                 List<String> sectionCodes = Arrays.asList(sectionName);
                                 suCurriculumIntegrationEventsService.createUpdateCourseVarinatSQSEvent(
                                		 "COURSE_VARIANT_DELETED", "COURSE VARIANT DELETED", courseVariantIds, sectionCodes, null);
                             }
                    		 // Sections are deleted one at a time inside the loop, so sections
                    		 // that pass the checks are removed even when a later section turns
                    		 // out to be blocked.
                    		 sectionService.delete(model.getId());
                    	 }catch(Exception e) {
                    		 // A failure while raising the event or deleting the section is
                    		 // counted as blocked rather than aborting the loop.
                    		 i++;
                    	 }
                     }
            	 }
            }
            // Example: two sections, one with 3 enrolled students and one with none. The first
            // raises i to 1, the second is deleted, and the method returns "Dependency Exists"
            // with the variant kept.
            if (i>0) {
                msg = "Dependency Exists";
            } else {
                // Reached only when every matching section was deleted, or when there were none.
                msg = courseVariantService.deleteCourseVariant(courseVariantId);
            }

            return msg;
        } catch (DataIntegrityViolationException constraintViolationException) {
            // Constraint violations and any other exception from the whole block become the same
            // application exception, with the same message key and GENERIC_ERROR code.
            throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
        } catch (Exception exception) {
            throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    /**
     * Delegates the uniqueness check of one field value, within a course and excluding the given
     * variant id, to the service and returns its string result unchanged.
     */
    @POST
    @Path("/checkUniqueness")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = String.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public String checkUniqueness(@ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId,
            @ApiParam("Course Variant Id") @QueryParam(value = "courseVariantId") final Long courseVariantId,
            @ApiParam("Field To Be Checked") @QueryParam(value = "fieldToBeChecked") final String fieldToBeChecked,
            @ApiParam("Value") @QueryParam(value = "value") final String value,
            @ApiParam("Section At Component Level") @QueryParam(value = "sectionAtComponentLevel") final Boolean sectionAtComponentLevel) {

        return courseVariantService.checkUniqueness(courseId, courseVariantId, fieldToBeChecked, value, sectionAtComponentLevel);
    }

    /**
     * Paged grid of a course's variants built from projected rows, with the total taken from a
     * separate count for the course.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Find by criteria", response = GridDataWSCourseVariantList.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseVariantList> findByCriteria(@ApiParam("Page") @QueryParam(value = "page") final Long page,
            @ApiParam("Limit") @QueryParam(value = "limit") final int limit,
            @ApiParam("Sort") @QueryParam(value = "sort") final String sort,
            @ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<CourseVariant> courseVariants = courseVariantService.findByCriteria(dataListCriteria, courseId);
        List<WSCourseVariantList> wsCourseVariants = new ArrayList<>(courseVariants.size());

        // The count comes from its own query for the course, not from the size of the page.
        Long totalCount = courseVariantService.findTotalCourseCount(courseId);
        // the service returns projected rows (Object[]) despite the declared element type
        for (Object object : courseVariants) {
            // Each column is cast by position, so the service's projection order must match these
            // indexes exactly; a changed order or type fails here with a ClassCastException.
            Object[] row = (Object[]) object;
            WSCourseVariantList wsCourseVariantList = new WSCourseVariantList();
            wsCourseVariantList.setCourseVariantCode((String) row[0]);
            wsCourseVariantList.setCourseVariantName((String) row[1]);
            wsCourseVariantList.setProgramName((String) row[2]);
            wsCourseVariantList.setBatch((String) row[3]);
            wsCourseVariantList.setSection((String) row[4]);
            wsCourseVariantList.setProgramPeriod((String) row[5]);
            wsCourseVariantList.setOptionalOrMandatory((Boolean) row[6]);
            wsCourseVariantList.setId((Long) row[7]);
            wsCourseVariantList.setAcademyLocationName((String) row[8]);
            wsCourseVariantList.setCalendarId((Long) row[9]);
            wsCourseVariantList.setCourseVariantShortDescription((String) row[10]);
            wsCourseVariantList.setAcademyId((Long) row[11]);

            wsCourseVariantList.setLocationId((Long) row[12]);
            wsCourseVariantList.setLocationName((String) row[13]);
            // The course id comes from the request, not from the row.
            wsCourseVariantList.setCourseId(courseId);

            // Index 14 is not read. Index 15 is taken as the course name only when the row has
            // exactly 16 columns; shorter rows leave it unset.
            if (row.length == 16) {
                wsCourseVariantList.setCourseName((String) row[15]);
            }

            wsCourseVariants.add(wsCourseVariantList);
        }
        return new GridData<>(page, totalCount, wsCourseVariants, limit);
    }

    /**
     * Sets courseStatus to the given value on every variant of the course and saves each one
     * separately. The method returns true whenever no exception is thrown, even when the course
     * has no variants.
     */
    @POST
    @Path("/updateByCourse")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = Boolean.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean updateStatus(@ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId,
            @ApiParam("Status") @QueryParam(value = "status") final Boolean status,
            @ApiParam("Section At Component Level") @QueryParam(value = "sectionAtComponentLevel") final Boolean sectionAtComponentLevel) {

        // Besides course id and section level flag, every filter is passed as null, so all of the
        // course's variants are loaded.
        List<CourseVariant> courseVariants = courseVariantService.findAllByCourse(null, null, courseId, sectionAtComponentLevel, null, null, null, null, null,null);
        for (CourseVariant courseVariant : courseVariants) {
            courseVariant.setCourseStatus(status);
            courseVariantService.update(courseVariant);
        }
        return true;
    }

    /**
     * Returns name-value pairs of a course's variants, optionally narrowed by component, as mapped
     * by Dozer.
     */
    @GET
    @Path("/findAllCourseVariantUsingCourseId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVariantsUsingCourseId(@ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId, @ApiParam("Component Id") @QueryParam(value = "componentId") final Long componentId) {
        List<CourseVariant> courseVariants = courseVariantService.findAllCourseVariantsUsingCourseId(courseId, componentId);
        List<WSNameValue> values = new ArrayList<>(courseVariants.size());
        for (CourseVariant courseVariant : courseVariants) {
            values.add(mapper.map(courseVariant, WSNameValue.class));
        }
        return values;
    }

    /**
     * Name-value list of variants chosen by the service's status filter for the given course.
     */
    @GET
    @Path("/findVariantsByStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVariantsByStatus(@ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId) {
        List<CourseVariant> courseVariants = courseVariantService.findAllCourseVariantsByStatus(courseId);
        List<WSNameValue> values = new ArrayList<>(courseVariants.size());
        for (CourseVariant courseVariant : courseVariants) {
            values.add(mapper.map(courseVariant, WSNameValue.class));
        }
        return values;
    }

    /**
     * Builds id-only Course stubs from the course parameter and returns name-value pairs of their
     * variants.
     */
    @GET
    @Path("/courseVariantByListOfCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVariants(@ApiParam("Course") @QueryParam(value = "course") final String course) {
        List<Course> courses = new ArrayList<>();

        // Splits on commas. An empty string yields no tokens and thus an empty course list; a null
        // parameter makes the tokenizer constructor throw NullPointerException.
        StringTokenizer stringTokenizer = new StringTokenizer(course, ",");
        while (stringTokenizer.hasMoreElements()) {
            Course courseEntity = new Course();

            // Example: "3,7" gives two stubs with ids 3 and 7. A token such as " 7" or "x" is not
            // trimmed and makes Long.valueOf throw NumberFormatException.
            Long courseId = Long.valueOf((String) stringTokenizer.nextElement());
            courseEntity.setId(courseId);
            courses.add(courseEntity);
        }

        // Only the id is set on each stub, so the service can rely on course ids alone.
        List<CourseVariant> courseVariants = courseVariantService.findAllCourseVariants(courses);
        List<WSNameValue> values = new ArrayList<>(courseVariants.size());
        for (CourseVariant courseVariant : courseVariants) {
            values.add(mapper.map(courseVariant, WSNameValue.class));
        }
        return values;
    }

    /**
     * Name-value list of variants for the logged-in academy location, taking no request
     * parameters.
     */
    @GET
    @Path("/getAllIncompletedStatusVariants")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVariantsByStatus() {
        // Location comes from the login context inside the service, not from the request.
        List<CourseVariant> courseVariants = courseVariantService.findAllCourseVariantsByLoggedInAcademyLocation();
        List<WSNameValue> values = new ArrayList<>(courseVariants.size());
        for (CourseVariant courseVariant : courseVariants) {
            values.add(mapper.map(courseVariant, WSNameValue.class));
        }
        return values;
    }

    /**
     * Name-value list of variants filtered by academy locations and course name. A list parameter
     * takes precedence over a single location id.
     */
    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVariants(@ApiParam("Academy Location Id") @QueryParam(value = "academyLocationId") final Long academyLocationId,
            @ApiParam("Course Name") @QueryParam(value = "courseName") final String courseName,
            @QueryParam(value = "academyLocationIds") final String academyLocationIds) {
        List<Long> academyLocationIdses = new ArrayList<>();

        // Blank or whitespace-only academyLocationIds falls through to the single id.
        if ((academyLocationIds != null) && (!academyLocationIds.trim().equalsIgnoreCase(""))) {
            // Arrays.asList gives a fixed-size list; no elements are added to it afterwards.
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) {
            academyLocationIdses.add(academyLocationId);
        } else {
            // With neither parameter the service receives null rather than an empty list.
            academyLocationIdses = null;
        }

        List<CourseVariant> courseVariantList = courseVariantService.findAllCourseVariants(academyLocationIdses, courseName);
        List<WSNameValue> wsNameValueList = new ArrayList<>(courseVariantList.size());
        for (CourseVariant courseVariant : courseVariantList) {
            wsNameValueList.add(mapper.map(courseVariant, WSNameValue.class));
        }

        return wsNameValueList;
    }

    /**
     * Returns name-value pairs through one of three lookups, picked by which parameters are
     * present: facultyId first, then admission or student, otherwise locations.
     */
    @GET
    @Path("/findAllCourseVariantsByCourseAndLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVariantsByCourseAndLocation(@ApiParam("Academy Location Id") @QueryParam(value = "academyLocationId") final Long academyLocationId,
            @ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId,
            @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId,
            @ApiParam("Section At Component Level") @QueryParam(value = "sectionAtComponentLevel") final Boolean sectionAtComponentLevel,
            @ApiParam("Component Id") @QueryParam(value = "componentId") final Long componentId,
            @ApiParam("Academy Location Ids") @QueryParam(value = "academyLocationIds") final String academyLocationIds,
            @ApiParam("Whether School") @QueryParam(value = "whetherSchool") final Boolean whetherSchool,
            @ApiParam("Name") @QueryParam(value = "name") final String name,
            @ApiParam("Admission Id") @QueryParam(value = "admissionId") final Long admissionId,
            @ApiParam("Period Id") @QueryParam(value = "periodId") final Long periodId,
            @QueryParam(value = "studentId") final Long studentId,
            @QueryParam(value = "academicTermId") final Long academicTermId) {
        List<WSNameValue> returnList = null;

        // Faculty branch: only id and code are filled in, and location, component, admission and
        // term parameters are ignored.
        if (facultyId != null) {
            List<CourseVariant> courseVariants = courseVariantService.findAllByCourse(null, null, courseId, sectionAtComponentLevel, facultyId, null, null, whetherSchool, name,null);

            returnList = new ArrayList<>();

            for (CourseVariant cv : courseVariants) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(cv.getId());
                wsNameValue.setCode(cv.getCourseVariantCode());
                returnList.add(wsNameValue);
            }

        } else {
            // Location branch runs only when neither admissionId nor studentId is sent.
            if (admissionId == null && studentId == null) {
                List<Long> academyLocationIdList = new ArrayList<>();

                // Copied into an ArrayList because Arrays.asList returns a fixed-size list and the
                // single location id may be added next. Unlike other endpoints, the string is not
                // trimmed before the empty check.
                if ((academyLocationIds != null) && (!academyLocationIds.equalsIgnoreCase(""))) {
                    academyLocationIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
                }

                // Example: academyLocationIds "1,2" and academyLocationId 5 give the list [1, 2,
                // 5]; the single id is appended, not substituted.
                if (academyLocationId != null) {
                    academyLocationIdList.add(academyLocationId);
                }

                List<CourseVariant> courseVariantList = courseVariantService.findAllCourseVariantsByCourseAndLocation(academyLocationIdList, courseId, componentId, whetherSchool, name,academicTermId,null);
                returnList = new ArrayList<>(courseVariantList.size());

                for (CourseVariant nameValueModel : courseVariantList) {
                    returnList.add(mapper.map(nameValueModel, WSNameValue.class));
                }
            } else {
                // Enrollment branch, taken when either admissionId or studentId is present;
                // periodId is used only here.
                List<CourseVariant> courseVariantList = courseVariantService.findEnrollmentCourseVariant(courseId, admissionId, periodId,null,studentId,academicTermId);
                returnList = new ArrayList<>(courseVariantList.size());

                for (CourseVariant nameValueModel : courseVariantList) {
                    returnList.add(mapper.map(nameValueModel, WSNameValue.class));
                }
            }
        }

        return returnList;
    }

    /**
     * Form-posted lookup of variants by academy locations, course, batch, intake year and period.
     * The service already returns name-value pairs.
     */
    @POST
    @Path("/findAllCourseVariantsByAcademyLocationIds")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVariantsByAcademyLocationIds(@ApiParam("Page") @FormParam(value = "page") final Long page,
            @ApiParam("Limit") @FormParam(value = "limit") final int limit, @ApiParam("Sort") @FormParam(value = "sort") final String sort,
            @ApiParam("Academy Location Ids") @FormParam(value = "academyLocationIds") final String academyLocationIds,
            @ApiParam("Course Name") @FormParam(value = "courseName") final String courseName,
            @ApiParam("Course Id") @FormParam(value = "courseId") final Long courseId,
            @ApiParam("Batch Id") @FormParam(value = "batchId") final Long batchId,
            @ApiParam("Intake Year") @FormParam(value = "intakeYearId") final Long intakeYearId,
            @FormParam(value = "periodId") final Long periodId) {
    	
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page.longValue());
        dataListCriteria.setRecordPerPage((long) limit);

        List<Long> academyLocationIdList = new ArrayList<>();

        // Null, empty or whitespace-only ids leave an empty list rather than null.
        if (StringUtils.isNotBlank(academyLocationIds)) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        
        // The paging criteria built above are not passed to this service call.
        return courseVariantService.findAllCourseVariantsByAcademyLocationIdsNew(academyLocationIdList, courseName,courseId, batchId,intakeYearId,periodId);
    }

    /**
     * Lists variants for a faculty member, scoped to the logged-in academy location and the
     * courses that location can access.
     */
    @GET
    @Path("/findAllCourseVariantListByFacultyId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseVariantsByFacultyId(
            @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId) {
        // Both values are read from the current login context, so the result depends on who calls
        // and not only on facultyId.
        final Long loggedInAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        Set<Long> accesibleCourses = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();

        List<CourseVariant> courseVariantList = courseVariantService.findCourseVariantsByFacultyId(loggedInAcademyLocationId, accesibleCourses, facultyId);
        List<WSNameValue> values = new ArrayList<>(courseVariantList.size());
        for (CourseVariant courseVariant : courseVariantList) {
            values.add(mapper.map(courseVariant, WSNameValue.class));
        }
        return values;
    }

    /**
     * Paged grid where the service builds the WS rows itself; the total uses the same per-course
     * count as the gridData endpoint.
     */
    @GET
    @Path("/findCourseVarientByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSCourseVariantList.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseVariantList> findCourseVarientByCriteria(@ApiParam("Page") @QueryParam(value = "page") final Long page,
            @ApiParam("Limit") @QueryParam(value = "limit") final int limit,
            @ApiParam("Sort") @QueryParam(value = "sort") final String sort,
            @ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<WSCourseVariantList> wsCourseVariants = courseVariantService.findCourseVarientByCriteria(dataListCriteria, courseId);

        Long totalCount = courseVariantService.findTotalCourseCount(courseId);
        return new GridData<>(page, totalCount, wsCourseVariants, limit);
    }

    /**
     * Passes parsed academy location ids and the remaining filters straight to the service,
     * returning its NameValueModel list unchanged.
     */
    @GET
    @Path("/courseVariantsByPeroidAndByALsIds")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> courseVariantsByPeroidAndByALsIds(
            @ApiParam("Academy Location Ids") @QueryParam(value = "academyLocationIds") final String academyLocationIds,
            @ApiParam("Course Name") @QueryParam(value = "courseName") final String courseName,
            @ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId,
            @ApiParam("Batch Id") @QueryParam(value = "batchId") final Long batchId,
            @ApiParam("Period Id") @QueryParam(value = "periodId") final Long periodId,
            @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId,
            @ApiParam("Assign Section Type") @QueryParam(value = "assignSectionType") final String assignSectionType,
            @ApiParam("Is Current Period") @QueryParam(value = "isCurrentPeriod") final Boolean isCurrentPeriod,
            @ApiParam("Course Category") @QueryParam(value = "courseCategoryId") final Long courseCategoryId) {

        List<Long> academyLocationIdList = new ArrayList<>();

        // isNotBlank treats null, "" and whitespace alike, leaving an empty list in each case.
        if (StringUtils.isNotBlank(academyLocationIds)) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        return courseVariantService.findAllCourseByCriteria(academyLocationIdList, courseName, courseId, batchId, periodId, facultyId, assignSectionType, isCurrentPeriod, courseCategoryId);
    }

    /**
     * Variants for one or more course ids, optionally filtered by name, mapped in full to
     * WSCourseVariant.
     */
    @GET
    @Path("/findCourseVariantsbyCourseId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSCourseVariant.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseVariant> findCourseVariantsbyCourseId(@ApiParam("Course Ids") @QueryParam(value = "courseId") final String courseIds, @ApiParam("Name") @QueryParam(value = "name") final String name) {
        List<Long> courseList = new ArrayList<>();

        // An empty courseId string gives an empty list; the service decides what an empty list
        // matches.
        if ((courseIds != null) && (!courseIds.equals(""))) {
            courseList = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }
        List<CourseVariant> courseVariants = courseVariantService.findCourseVariantsbyCourseId(courseList, name);
        List<WSCourseVariant> wsCourseVariants = new ArrayList<>(courseVariants.size());
        for (CourseVariant courseVariant : courseVariants) {
            WSCourseVariant wsCourseVariant = mapper.map(courseVariant, WSCourseVariant.class);
            wsCourseVariants.add(wsCourseVariant);
        }
        return wsCourseVariants;
    }

    /**
     * Returns parameter models of variants filtered by course, faculty, component, period, school
     * flag, locations and term, each mapped by Dozer.
     */
    @GET
    @Path("/getParameterCourseVariant")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSCourseVariant.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseVariantModel> getParameterCourseVariant(@ApiParam("Search Text") @QueryParam(value = "searchText") final String searchText,
            @ApiParam("Course Id") @QueryParam(value = "courseId") final Long courseId,
            @ApiParam("Section At Component Level") @QueryParam(value = "sectionAtComponentLevel") final Boolean sectionAtComponentLevel,
            @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId,
            @ApiParam("Component Id") @QueryParam(value = "componentId") final Long componentId,
            @ApiParam("Is Current Period") @QueryParam(value = "isCurrentPeriod") final Boolean isCurrentPeriod,
            @ApiParam("Whether School") @QueryParam(value = "whetherSchool") final Boolean whetherSchool, 
            @QueryParam(value = "academyLocationIds") final String academyLocationIds,
            @QueryParam(value = "academicTermId") final Long academicTermId) {
    	
        List<Long> academyLocationIdList = new ArrayList<>();

        if (StringUtils.isNotBlank(academyLocationIds)) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        
     	// The service returns CourseVariantModel objects rather than entities, which are then
     	// mapped to the WS model.
     	List<CourseVariantModel> courseVariants = courseVariantService.getParameterCourseVariant(searchText, courseId, sectionAtComponentLevel, facultyId, componentId, isCurrentPeriod, whetherSchool,academyLocationIdList,academicTermId);
        List<WSCourseVariantModel> wsCourseVariants = new ArrayList<>(courseVariants.size());
        for (CourseVariantModel courseVariant : courseVariants) {
            WSCourseVariantModel wsCourseVariant = mapper.map(courseVariant, WSCourseVariantModel.class);
            wsCourseVariants.add(wsCourseVariant);
        }
        return wsCourseVariants;
    }

    /**
     * Attendance variant lookup. A positive studentId routes to the student's enrolled variants;
     * otherwise a filtered variant query runs only if some filter is present.
     */
    @GET
    @Path("/getAttendanceCourseVariant")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSCourseVariant.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSAttendanceCourseVariantModel> getAttendanceCourseVariant(
            @ApiParam("Search Text") @QueryParam(value = "name") final String name,
            @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId,
            @ApiParam("Is Current Period") @QueryParam(value = "isCurrentPeriod") final Boolean isCurrentPeriod,
            @QueryParam(value = "academyLocationIds") final String academyLocationIds,
            @QueryParam(value = "academicTermId") final Long academicTermId,
            @QueryParam(value = "studentId") final Long studentId, @QueryParam(value = "courseId") final Long courseId,
            @QueryParam(value = "programId") final Long programId, @QueryParam(value = "batchId") final Long batchId,
            @QueryParam(value = "periodId") final Long periodId,
            @QueryParam(value = "intakeYearId") final Long intakeYearId) {
    	
       List<Long> academyLocationIdList = new ArrayList<>();

       if (StringUtils.isNotBlank(academyLocationIds)) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
       }
       
       // A null, zero or negative studentId takes this branch; any positive id goes to
       // enrollments.
       if(studentId == null || studentId <= 0) {
	    	  // without any filter an empty list is returned
	    	  if((name != null && !name.trim().isEmpty()) || facultyId != null || isCurrentPeriod != null || (academyLocationIds != null && !academyLocationIds.trim().isEmpty()) || academicTermId != null || studentId != null || courseId != null || programId != null || batchId != null || periodId != null || intakeYearId != null) {
	    		// Since studentId != null is among the filters, a studentId of 0 alone still
	    		// counts as a filter and runs this query without a student restriction. A blank
	    		// name or blank location string does not count.
	    		return courseVariantService.getAttendanceCourseVariantNew(name, facultyId, isCurrentPeriod, academyLocationIdList, academicTermId, courseId,programId,batchId,periodId,intakeYearId);
	    	  }
	    	 
	    	  // No filter at all gives a new empty list instead of an unfiltered query.
	    	  return new ArrayList<>();
       }
       else {
    	   // The enrollment query receives neither intakeYearId nor the parsed location list's
    	   // counterpart for intake year.
    	   return studentCourseEnrollmentService.getStudentEnrolledCourseVariantsNew(name, facultyId, isCurrentPeriod, academyLocationIdList, academicTermId, studentId, courseId, programId, batchId, periodId);
       }
    }
    
    /**
     * Attendance course lookup. Any non-null studentId routes to the student's enrolled variants,
     * else a course query with the full filter set including period lists.
     */
    @GET
    @Path("/getAttendanceCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSCourseVariant.class)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSAttendanceCourseVariantModel> getAttendanceCourses(@ApiParam("Search Text") @QueryParam(value = "name") final String name,
            @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId,
            @ApiParam("Is Current Period") @QueryParam(value = "isCurrentPeriod") final Boolean isCurrentPeriod,
            @QueryParam(value = "academyLocationIds") final String academyLocationIds,
            @QueryParam(value = "academicTermId") final Long academicTermId,
            @QueryParam(value = "studentId") final Long studentId, @QueryParam(value = "courseId") final Long courseId,
            @QueryParam(value = "sectionType") final String sectionType, 
            @QueryParam(value = "programId") final Long programId, @QueryParam(value = "batchId") final Long batchId,
            @QueryParam(value = "periodId") final Long periodId,
            @QueryParam(value = "intakeYearId") final Long intakeYearId,
            @QueryParam(value = "programCategoryId") final Long programCategoryId,
            @QueryParam (value = "periodIds") final String periodIds) {
    	
    	List<Long> academyLocationIdList = new ArrayList<>();

        if (StringUtils.isNotBlank(academyLocationIds)) {
             academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        
        List<Long> periodIdList = new ArrayList<>();
        
        // periodIds are parsed into their own list and go only to the course query.
        if (StringUtils.isNotBlank(periodIds)) {
        	periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
        }
        
        // Unlike getAttendanceCourseVariant, any non-null studentId, even 0, takes the enrollment
        // branch. sectionType, intakeYearId, programCategoryId and periodIds are not passed there.
        if(studentId != null) {
     	   return studentCourseEnrollmentService.getStudentEnrolledCourseVariantsNew(name, facultyId, isCurrentPeriod, academyLocationIdList, academicTermId, studentId, courseId, programId, batchId, periodId);
        }
        else {
     	   return courseVariantService.getAttendanceCoursesNew(name, facultyId, isCurrentPeriod, academyLocationIdList, academicTermId, courseId,sectionType,programId,batchId,periodId,intakeYearId, programCategoryId,periodIdList);
        }
    }

    /**
     * Variants by course ids, batch ids, name, academic term and faculty; the service already
     * returns WSCourseVariant objects.
     */
    @GET
    @Path("/findAllCourseVariantByCourseAndAcademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSCourseVariant.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseVariant> findAllCourseVariantByCourseAndAcademicTerm(@ApiParam("Course Ids") @QueryParam(value = "courseIds") final String courseIds,
    		 @ApiParam("Batch Ids") @QueryParam(value = "batchIds") final String batchIds,
             @ApiParam("Name") @QueryParam(value = "name") final String name,
    		 @ApiParam("Academic Term Id") @QueryParam(value = "academicTermId") final Long academicTermId, 
    		 @ApiParam("Faculty Id") @QueryParam(value = "facultyId") final Long facultyId) {
        List<Long> courseList = new ArrayList<>();
        List<Long> batchIdList = new ArrayList<>();
        // isEmpty does not trim, so a whitespace-only string is passed on to the converter.
        if ((courseIds != null) && (!courseIds.isEmpty())) {
            courseList = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }
        if ((batchIds != null) && (!batchIds.isEmpty())) {
        	batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        
        return courseVariantService.findAllCourseVariantByCourseAndAcademicTerm(courseList, academicTermId,facultyId,batchIdList,name);
       
    }

    /**
     * Name-value list of variants for academy locations and an academic term; only id and value
     * are copied into each result.
     */
    @GET
    @Path("/findCourseVarientByAlAndAcademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValueModel.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseVarientByAlAndAcademicTerm(
            @QueryParam(value = "academyLocationIds") final String academyLocationIds,
            @QueryParam(value = "academicTermId") final Long academicTermId,
            @QueryParam(value = "name") final String name,
            @QueryParam(value = "courseId") final Long courseId) {
        List<Long> academyLocationIdList = new ArrayList<>();

        if (StringUtils.isNotBlank(academyLocationIds)) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        final List<NameValueModel> list = courseVariantService.findCourseVarientByAlAndAcademicTerm(
                academyLocationIdList, academicTermId, name, courseId);
        List<WSNameValue> values = new ArrayList<>(list.size());
        
        // Only id and value are copied, so other fields of the service model are dropped.
        for (NameValueModel nameValue : list) {
            final WSNameValue wsModel = new WSNameValue();
            wsModel.setId(nameValue.getId());
            wsModel.setValue(nameValue.getValue());
            values.add(wsModel);
        }
        return values;
    }
    
     /**
      * Variants by course ids and batch ids with an optional name; the service already returns
      * name-value pairs.
      */
     @GET
    @Path("/findCourseVariantsbyCourseAndBatchIds")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSCourseVariant.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseVariantsbyCourseAndBatchIds(@ApiParam("Course Ids") @QueryParam(value = "courseId") final String courseIds, @ApiParam("Name") @QueryParam(value = "name") final String name,@ApiParam("Name") @QueryParam(value = "batchId") final String batchIds) {
    List<Long> courseList = new ArrayList<>();
    // Null or empty strings leave empty lists for both course and batch ids.
    if (courseIds != null  && (!courseIds.equals(""))) {
    courseList = Arrays.asList(DAOUtil.toLongArray(courseIds));
    }
    List<Long> batchId=new ArrayList<>();	
    if (batchIds != null  && (!batchIds.equals(""))) {		
    batchId = Arrays.asList(DAOUtil.toLongArray(batchIds));		
    }
    List<WSNameValue> courseVariants = courseVariantService.findCourseVariantsbyCourseAndBatchIds(courseList, name, batchId);
	
    return courseVariants;
    }
    
    /**
     * Variants for section transfer by course ids and academic term, each mapped in full by Dozer.
     */
    @GET
    @Path("/findCourseVariantsbyCourseIdForSectionTransfer")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSCourseVariant.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseVariant> findCourseVariantsbyCourseIdForSectionTransfer(@ApiParam("Course Ids") @QueryParam(value = "courseId") final String courseIds,
            @QueryParam(value = "academicTermId") final Long academicTermId) {
    	List<Long> courseList = new ArrayList<>();
    	if (courseIds != null  && (!courseIds.equals(""))) {
    		courseList = Arrays.asList(DAOUtil.toLongArray(courseIds));
    	}
    	// An empty course list still reaches the service, together with academicTermId, which may
    	// be null.
    	List<CourseVariant> courseVariants = courseVariantService.findCourseVariantsbyCourseIdForSectionTransfer(courseList, academicTermId);
    	List<WSCourseVariant> wsCourseVariants = new ArrayList<>(courseVariants.size());
    	for (CourseVariant courseVariant : courseVariants) {
    	WSCourseVariant wsCourseVariant = mapper.map(courseVariant, WSCourseVariant.class);
    	wsCourseVariants.add(wsCourseVariant);
    	}
    	return wsCourseVariants;
    }
    
    /**
     * Takes a JSON body whose course, faculty, batch, academic term and period id strings are each
     * turned into a list. An absent or empty string gives an empty list.
     */
    @POST
    @Path("/findAllCourseVariantsByCourseAndFaculty")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findAllCourseVariantsByCourseAndFaculty(final WSLCDCourseVariantModel wsLCDCourseVariantModel) {
        List<Long> courseList = new ArrayList<>();
        if ((wsLCDCourseVariantModel.getCourseIds() != null) && (!wsLCDCourseVariantModel.getCourseIds().equals(""))) {
            courseList = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getCourseIds()));
        }
        List<Long> facultyList = new ArrayList<>();
        if ((wsLCDCourseVariantModel.getFacultyIds() != null) && (!wsLCDCourseVariantModel.getFacultyIds().equals(""))) {
            facultyList = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getFacultyIds()));
        }
        
        List<Long> batchIdList = new ArrayList<>();
        if ((wsLCDCourseVariantModel.getBatchIds() != null) && (!wsLCDCourseVariantModel.getBatchIds().equals(""))) {
            batchIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getBatchIds()));
        }
        
        List<Long> academicTermIdsList = new ArrayList<>();
        if ((wsLCDCourseVariantModel.getAcademicTermIds() != null) && (!wsLCDCourseVariantModel.getAcademicTermIds().equals(""))) {
            academicTermIdsList = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getAcademicTermIds()));
        }
        
        List<Long> periodIdList = new ArrayList<>();
        
        if ((wsLCDCourseVariantModel.getPeriodIds() != null) && (!wsLCDCourseVariantModel.getPeriodIds().equals(""))) {
        	periodIdList = Arrays.asList(DAOUtil.toLongArray(wsLCDCourseVariantModel.getPeriodIds()));
        }
        // alId, academicTermId and name are passed as they are; only the id-string fields are
        // converted.
        return courseVariantService.findAllCourseVariantsByCourseAndFaculty(wsLCDCourseVariantModel.getAlId(), wsLCDCourseVariantModel.getAcademicTermId(), facultyList, courseList, wsLCDCourseVariantModel.getName(), batchIdList, periodIdList, academicTermIdsList);
    }
    
    /**
     * Survey filter lookup of variants by course ids, name, period, program, batch and a program
     * id list; the service returns WS objects directly.
     */
    @GET
    @Path("/getCourseVariantsByCourseIdfForSurvey")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available")
    @PreAuthorize("hasAuthority('COREERP')")  
    public List<WSCourseVariant> findCourseVariantsbyCourseIdForSurveyFilter(@QueryParam(value = "courseId") final String courseIds,
            @QueryParam(value = "name") final String name,
            @QueryParam(value = "periodId") final Long periodId,
            @QueryParam(value = "programId") final Long programId,
            @QueryParam(value = "batchId") final Long batchId,
            @QueryParam(value = "programIds") final String programIds) {
    	
        List<Long> courseList = new ArrayList<>();
        List<Long> programIdList = new ArrayList<>();
        
        if ((courseIds != null) && (!courseIds.equals(""))) {
            courseList = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }
        
        if ((programIds != null) && (!programIds.equals(""))) {
        	programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
        }     
               
        // The single programId and the parsed programIds list are both passed, so the service
        // receives both forms of the program filter.
        return courseVariantService.findCourseVariantsbyCourseIdForSurveyFilter(courseList, programId, batchId,periodId,name,programIdList);
    }
    
    /**
     * Enrolled courses for homework assignment. This is the one endpoint that also accepts the
     * PUBLIC authority, and it queries only when all four ids are present.
     */
    @GET
    @Path("/getEnrolledCoursesForHomeWorkAssignment")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public  List<WSHomeWorkAssignmentCourseFilter> getEnrolledCoursesForHomeWorkAssignment(@QueryParam(value="admissionId") Long admissionId,
    		@QueryParam(value = "programId") final Long programId, @QueryParam(value = "batchId") final Long batchId,
            @QueryParam(value = "periodId") final Long periodId) {
    	
    	 // Missing any one of admission, program, batch or period ids skips the query entirely.
    	 if(admissionId != null && programId != null && batchId!= null && periodId != null) {
    		 return studentCourseEnrollmentService.getEnrolledCoursesForHomeWorkAssignment(admissionId, programId, batchId, periodId);
    	 }

        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }
}
