/*
 * Exposes REST endpoints under /courseReadingVariant that link course readings to course variants,
 * and each endpoint requires the COREERP authority. Requests come in as JAX-RS query parameters or
 * JSON lists. Dozer converts between web entities and persistence entities,
 * CourseReadingVariantService does the reads and writes, and the results go back out as mapped
 * lists. Lookup endpoints walk entity chains (variant to reading to inventory item, variant to
 * course) to build name/value pairs. Create and update map a whole list and hand it to the service
 * in one call, and failures are rethrown as AcademiaApplicationException with a
 * VALIDATION_EXCEPTION code.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSCourseReadingAcademicTermModel;
import in.oblaro.academia.common.wsentity.WSCourseReadingVariant;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;
import in.oblaro.academia.server.service.CourseReadingVariantService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseReadingVariant")
@Api("Course Reading Variant")
public class CourseReadingVariantResource {

    /**
     * A single Dozer mapper handles every conversion here in both directions; the field
     * correspondences come from its mapping configuration, not from this class.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    CourseReadingVariantService courseReadingVariantService;
    /**
     * Used only to supply the logged-in user's academy location when
     * findVariantsAvailableForReading receives no location ids.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    /**
     * Used only to list candidate course variants by course and location.
     */
    @Autowired
    private CourseVariantService courseVariantService;

    @GET
    @Path("/findVariantByCourseReadingId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSCourseReadingVariant.class, responseContainer = "List")
    public List<WSCourseReadingVariant> findVariantByReadingId(@ApiParam("Course Reading Id") @QueryParam("courseReadingId") Long courseReadingId) {
        List<CourseReadingVariant> courseReadingVariantList = courseReadingVariantService.findVariantByReadingId(courseReadingId);
        List<WSCourseReadingVariant> wsCourseReadingVariantList = new ArrayList<>(courseReadingVariantList.size());
        for (CourseReadingVariant courseReadingVariant : courseReadingVariantList) {
            // The mapped entity is then patched: the reading name gains ISBNs and the course name
            // is overwritten below.
            WSCourseReadingVariant wsCourseReadingVariant = mapper.map(courseReadingVariant
                    , WSCourseReadingVariant.class);
            // Both ISBNs are read from the inventory item that sits behind the variant's course
            // reading.
            String isbn10 = courseReadingVariant.getCourseReading().getInvtItemMaster().getIsbnTen();
            String isbn13 = courseReadingVariant.getCourseReading().getInvtItemMaster().getIsbnThirteen();
            // Append whichever ISBNs are available to the reading name
            if (isbn10 != null && isbn13 != null) {
                // Example: reading name "Algebra" with ISBN-10 "A" and ISBN-13 "B" becomes
                // "Algebra / A / B"; with only one ISBN present, only that one is appended.
                wsCourseReadingVariant.setCourseReadingName(wsCourseReadingVariant.getCourseReadingName() + " / " + isbn10 + " / " + isbn13);
            } else if (isbn10 != null) {
                wsCourseReadingVariant.setCourseReadingName(wsCourseReadingVariant.getCourseReadingName() + " / " + isbn10);
            } else if (isbn13 != null) {
                wsCourseReadingVariant.setCourseReadingName(wsCourseReadingVariant.getCourseReadingName() + " / " + isbn13);
            }
            // Replaces whatever course name the mapper produced with the course's code name,
            // reached through the variant.
            wsCourseReadingVariant.setCourseName(courseReadingVariant.getCourseVariant().getCourse().getCourseCodeName());
            wsCourseReadingVariantList.add(wsCourseReadingVariant);
        }
        return wsCourseReadingVariantList;
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {
        try {
            courseReadingVariantService.delete(id);
            // Echoes the requested id back on success; the service's delete gives no value of its
            // own.
            return id;
        } catch (DataIntegrityViolationException ex) {
            // A data-integrity violation, such as other rows still referencing this one, becomes a
            // validation error carrying this message key instead of a raw persistence error.
            throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long save(List<WSCourseReadingVariant> wsCourseReadingVariants) {
        try {
            // Callers receive this initial 0 as the response; nothing in the loop or the service
            // call assigns it.
            Long courseReadingVariantId = 0l;
            List<CourseReadingVariant> courseReadingVariantList = new ArrayList<>();
            // Every incoming entry is mapped and kept; unlike update, no duplicate check by
            // reading and term is made.
            for(WSCourseReadingVariant wsCourseReadingVariant : wsCourseReadingVariants) {
                CourseReadingVariant courseReadingVariant = mapper.map(wsCourseReadingVariant
                        , CourseReadingVariant.class);
                courseReadingVariantList.add(courseReadingVariant);
            }
            // The whole list is handed to the service in one call rather than saved entry by
            // entry.
            courseReadingVariantService.createAll(courseReadingVariantList);
            return courseReadingVariantId;
        } catch (AcademiaApplicationException e) {
            // Only AcademiaApplicationException is caught, and its message is replaced by "Cannot
            // Save"; any other exception type propagates unchanged.
            throw new AcademiaApplicationException("Cannot Save", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record", response = Long.class)
    public String update(List<WSCourseReadingVariant> wsCourseReadingVariants) {
        List<CourseReadingVariant> courseReadingVariantList = new ArrayList<>();
        // Holds "readingId-termId" keys already accepted, so each pair reaches the service at most
        // once.
        Set<String> uniqueCourseReadingSet = new HashSet<>();
        try {
            // Keep only the first entry per reading and academic term
            for(WSCourseReadingVariant wsCourseReadingVariant : wsCourseReadingVariants) {
                // Example: two entries for reading 12 and term 4 both give key "12-4"; the first
                // is mapped, the second skipped. An entry without an academic term fails here and
                // surfaces through the catch below.
                String key = wsCourseReadingVariant.getCourseReadingId() + "-" + wsCourseReadingVariant.getAcademicTerm().getId();
                if(!uniqueCourseReadingSet.contains(key)) {
                    uniqueCourseReadingSet.add(wsCourseReadingVariant.getCourseReadingId() + "-" + wsCourseReadingVariant.getAcademicTerm().getId());
                    CourseReadingVariant courseReadingVariant = mapper.map(wsCourseReadingVariant
                            , CourseReadingVariant.class);
                    courseReadingVariantList.add(courseReadingVariant);
                }
            }
            // Receives only the first occurrence of each reading and term pair, in request order.
            courseReadingVariantService.updateAll(courseReadingVariantList);
            return "SUCCESS";
        } catch (Exception e) {
            // Any exception, including mapping failures or null access in the loop, is replaced by
            // this one, so the original cause does not reach the client.
            throw new AcademiaApplicationException("Cannot Update", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/findAllReadingTypesByCourseVariantId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllReadingTypesByCourseVariantId(@ApiParam("Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId) {
        // One name/value is produced per returned variant, so two variants whose items share a
        // type yield that type twice; the list is not deduplicated.
        List<CourseReadingVariant> courseReadingVariants = courseReadingVariantService.findAllReadingTypesByCourseVariantId(courseVariantId);
        List<WSNameValue> values = new ArrayList<>(courseReadingVariants.size());
        for(CourseReadingVariant variant : courseReadingVariants)
        {
            // The type comes from the inventory item behind the variant's reading, not from the
            // variant itself.
            InvtTypeMaster readType = variant.getCourseReading().getInvtItemMaster().getInvtTypeMaster();
            WSNameValue value = mapper.map(readType,WSNameValue.class);
            values.add(value);
        }
        return values;
    }

    @GET
    @Path("/findAllCourseReadingByCourseReadTypeIdAndDistributionModeId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllCourseReadingByCourseVariantIdAndDistributionModeId(@ApiParam("Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId
                                                                                        , @ApiParam("Distribution Mode Id") @QueryParam("distributionModeId") Long distributionModeId) {
        // Unlike the previous lookup, the reading entity itself is mapped to the name/value, not
        // its item type.
        List<CourseReadingVariant> courseReadingVariants = courseReadingVariantService.findAllCourseReadingByCourseVariantIdAndDistributionModeId(courseVariantId, distributionModeId);
        List<WSNameValue> values = new ArrayList<>(courseReadingVariants.size());
        for(CourseReadingVariant variant : courseReadingVariants)
        {
            CourseReading readName = variant.getCourseReading();
            WSNameValue value = mapper.map(readName,WSNameValue.class);
            values.add(value);
        }
        return values;
    }
    @GET
    @Path("/findAllAvailableVariants")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findVariantsAvailableForReading(@ApiParam("Course Reading Id") @QueryParam("courseReadingId") Long courseReadingId, @ApiParam("Course Id") @QueryParam("courseId") Long courseId ,@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("courseIds") String courseIds){
        List<Long> academyLocationIdList=new ArrayList<>();
        // A null or zero-length string leaves the location list empty; otherwise DAOUtil turns the
        // string into Long ids.
        if(academyLocationIds!=null&&!academyLocationIds.equalsIgnoreCase("")){
           academyLocationIdList=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<Long> courseList=new ArrayList<>();
        // Same conversion for course ids; a null or zero-length string means no course list filter
        // is built here.
        if(courseIds!=null&&!courseIds.isEmpty()){
            courseList=Arrays.asList(DAOUtil.toLongArray(courseIds));
        }
        // Fall back to the logged-in user's location when none is given
        if(academyLocationIdList!=null&&academyLocationIdList.isEmpty())
        academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
        // Candidate variants come from the location list, courseId and courseList; the remaining
        // arguments are fixed at null or false.
        List<CourseVariant> courseVariants=courseVariantService.findAllCourseVariantsByCourseAndLocation(academyLocationIdList,courseId,null,false,null,null,courseList);
        List<CourseReadingVariant> mappedVariants = new ArrayList<>();
        // Without a reading id, nothing is excluded and every candidate variant is returned.
        if(courseReadingId!=null)
           mappedVariants = courseReadingVariantService.findVariantByReadingId(courseReadingId);
        List<Long> idList = new ArrayList<>();
        List<WSNameValue> nameValueList = new ArrayList<>();
        if(mappedVariants!=null) {
            for (CourseReadingVariant courseReadingVariant : mappedVariants) {
                // Collects the ids of course variants already linked to the reading, so they can
                // be excluded below.
                idList.add(courseReadingVariant.getCourseVariant().getId());
            }
        }
        // Only variants not yet mapped to the reading are available
        for(CourseVariant courseVariant : courseVariants) {
            // A linear scan of idList per candidate; a variant is offered only when its id is
            // absent.
            if(!idList.contains(courseVariant.getId())) {
                WSNameValue valueModel = mapper.map(courseVariant, WSNameValue.class);
                // Overrides the mapped value with the course id. Example: variant 7 of course 3
                // returns value "3", so different variants of one course share a value.
                valueModel.setValue(courseVariant.getCourse().getId().toString());
                nameValueList.add(valueModel);
            }
        }
        return nameValueList;
    }

    @GET
    @Path("/findCourseReadingAcademicTerms")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSCourseReadingVariant.class, responseContainer = "List")
    public List<WSCourseReadingAcademicTermModel> findCourseReadingAcademicTerms(@QueryParam("readingId") Long readingId) {
        // Each academic-term model from the service is mapped one to one, with no extra fields set
        // afterwards.
        List<CourseReadingAcademicTermModel> courseReadingVariantList = courseReadingVariantService.findCourseReadingAcademicTerms(readingId);
        List<WSCourseReadingAcademicTermModel> wsCourseReadingVariantList = new ArrayList<>(courseReadingVariantList.size());
        for (CourseReadingAcademicTermModel courseReadingVariant : courseReadingVariantList) {
            wsCourseReadingVariantList.add(mapper.map(courseReadingVariant
                    , WSCourseReadingAcademicTermModel.class));
        }
        return wsCourseReadingVariantList;
    }

}
