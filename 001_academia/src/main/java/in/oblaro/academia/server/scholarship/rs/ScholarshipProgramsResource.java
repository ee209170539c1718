/*
 * Provides JAX-RS endpoints under scholarshipPrograms that read a location's program links and set
 * which batches and courses belong to one ScholarshipProgram. Reads go through
 * ScholarshipProgramsService and are mapped with Dozer into WSScholarshipPrograms, or into
 * WSNameValue id and name pairs. The two update endpoints load the program with its batch and
 * course links and reconcile the linked set against the submitted ids in memory. They then pass
 * the whole entity back to the service's update. Both follow one pattern: queue links whose id was
 * not sent, add links for new ids, then remove the queued links.
 */
package in.oblaro.academia.server.scholarship.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipProgramBatchCourses;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipPrograms;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ScholarshipBatch;
import in.oblaro.academia.server.entity.ScholarshipCourse;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.scholarship.service.ScholarshipProgramsService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("scholarshipPrograms")
public class ScholarshipProgramsResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ScholarshipProgramsService scholarshipProgramsService;

    @Path("findAllocatedPrograms")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<WSScholarshipPrograms> findAllocatedPrograms(
            @QueryParam("scholarshipALId") Long scholarshipALId, @QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        // The sorter is fixed to program.programName whatever sort value the request carries.
        dataListCriteria.setSorters("program.programName");
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<ScholarshipProgram> scholarshipProgramsList = this.scholarshipProgramsService.findAllocatedPrograms(scholarshipALId, dataListCriteria);
        List<WSScholarshipPrograms> wsScholarshipProgramsList = new ArrayList<>(scholarshipProgramsList.size());
        for (ScholarshipProgram scholarshipProgram : scholarshipProgramsList) {
            // Dozer copies each entity into a new WSScholarshipPrograms.
            wsScholarshipProgramsList.add(this.mapper.map(scholarshipProgram, WSScholarshipPrograms.class));
        }
        // The record total is the length of the returned list, not the result of a separate count
        // query.
        Long records = new Long(scholarshipProgramsList.size());
        return new GridData<>(page, records, wsScholarshipProgramsList, limit);
    }


    @Path("findAllocatedProgramsList")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSScholarshipPrograms> findAllocatedProgramsList( @QueryParam("scholarshipALId") Long scholarshipALId) {

        // This is the unpaged variant, and each link is mapped the same way.
        List<ScholarshipProgram> scholarshipProgramsList = this.scholarshipProgramsService.findAllocatedProgramsList(scholarshipALId);
        List<WSScholarshipPrograms> wsScholarshipProgramsList = new ArrayList<>(scholarshipProgramsList.size());
        for (ScholarshipProgram scholarshipProgram : scholarshipProgramsList) {
            wsScholarshipProgramsList.add(this.mapper.map(scholarshipProgram, WSScholarshipPrograms.class));
        }
        return wsScholarshipProgramsList;
    }

    @Path("updateProgramBatches")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateProgramBatches(WSScholarshipProgramBatchCourses wsScholarshipProgramBatchesCourses) {
        Long scholarshipProgramId = wsScholarshipProgramBatchesCourses.getScholarshipProgramId();
        // The program is loaded with its batch and course links joined, so the sets below are
        // filled from that one query.
        ScholarshipProgram scholarshipProgram = this.scholarshipProgramsService.findByScholarshipProgramId(scholarshipProgramId);

        List<Long> batchIds = wsScholarshipProgramBatchesCourses.getBatchIds();
        // Links to drop are gathered here and removed only after the loops, so the set is not
        // changed while it is being iterated.
        List<Object> recordsToRemove = new ArrayList<>();

        Set<ScholarshipBatch> scholarshipBatches = scholarshipProgram.getScholarshipBatches();

        // Every existing link is compared with each submitted id. A match sets the flag, and links
        // whose batch id was not sent are queued, possibly more than once. Example: with existing
        // batches 5 and 7 and request [7, 9], link 5 is queued twice and 9 gets a new link, so the
        // set ends as 7 and 9.
        if (batchIds != null && batchIds.size() > 0) {
            for (Long batchId : batchIds) {
                boolean batchPresent = false;

                for (ScholarshipBatch scholarshipBatch : scholarshipBatches) {

                    if (scholarshipBatch.getBatch().getId().equals(batchId)) {
                        batchPresent = true;
                    }

                    if (!batchIds.contains(scholarshipBatch.getBatch().getId())) {
                        recordsToRemove.add(scholarshipBatch);
                    }
                }

                // The new link points back at the loaded program entity and carries a Batch that
                // has only an id. It is added after the inner loop ends.
                if (!batchPresent) {
                    ScholarshipBatch scholarshipBatch = new ScholarshipBatch();
                    Batch batch = new Batch();
                    batch.setId(batchId);
                    scholarshipBatch.setBatch(batch);
                    scholarshipBatch.setScholarshipProgram(scholarshipProgram);
                    scholarshipBatches.add(scholarshipBatch);
                }
            }
        } else if (scholarshipBatches.size() > 0) {
            // A null or empty id list queues every link, leaving the program with no batches.
            recordsToRemove.addAll(scholarshipBatches);
        }

        // Entries queued more than once are harmless, because removeAll just finds nothing more to
        // remove.
        scholarshipBatches.removeAll(recordsToRemove);

        scholarshipProgram.setScholarshipBatches(scholarshipBatches);
        // The whole program, with its reconciled batch set, goes to the service's update.
        this.scholarshipProgramsService.update(scholarshipProgram);
    }

    @Path("updateProgramCourses")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateProgramCourses(WSScholarshipProgramBatchCourses wsScholarshipProgramBatchesCourses) {
        Long scholarshipProgramId = wsScholarshipProgramBatchesCourses.getScholarshipProgramId();
        ScholarshipProgram scholarshipProgram = this.scholarshipProgramsService.findByScholarshipProgramId(scholarshipProgramId);

        List<Long> courseIds = wsScholarshipProgramBatchesCourses.getCourseIds();
        List<Object> recordsToRemove = new ArrayList<>();

        Set<ScholarshipCourse> scholarshipCourses = scholarshipProgram.getScholarshipCourses();

        // This is the same reconciliation as for batches, keyed on getCourses().getId(). For
        // example, existing courses 4 and 6 with request [6] queue course 4 and add nothing.
        if (courseIds != null && courseIds.size() > 0) {
            for (Long courseId : courseIds) {
                boolean coursePresent = false;

                for (ScholarshipCourse scholarshipCourse: scholarshipCourses) {

                    if (scholarshipCourse.getCourses().getId().equals(courseId)) {
                        coursePresent = true;
                    }

                    if (!courseIds.contains(scholarshipCourse.getCourses().getId())) {
                        recordsToRemove.add(scholarshipCourse);
                    }
                }

                // The new course link points back at the loaded program and carries a Course that
                // has only an id.
                if (!coursePresent) {
                    ScholarshipCourse scholarshipCourseObj = new ScholarshipCourse();
                    Course course = new Course();
                    course.setId(courseId);
                    scholarshipCourseObj.setCourses(course);
                    scholarshipCourseObj.setScholarshipProgram(scholarshipProgram);
                    scholarshipCourses.add(scholarshipCourseObj);
                }
            }
        } else if (scholarshipCourses.size() > 0) {
            // A null or empty id list queues every link, leaving the program with no courses.
            recordsToRemove.addAll(scholarshipCourses);
        }

        scholarshipCourses.removeAll(recordsToRemove);

        scholarshipProgram.setScholarshipCourses(scholarshipCourses);
        // The whole program, with its reconciled course set, goes to the service's update.
        this.scholarshipProgramsService.update(scholarshipProgram);
    }

    @Path("getBatchesByScholarshipPrograms")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> getBatchesByScholarshipPrograms(@QueryParam("scholarshipProgramId") Long scholarshipProgramId) {
        // The parent alias is listed before the nested batch path so that the DAO creates the
        // aliases in that order and joins both in one query.
        List<String> aliasParams = new ArrayList<>();
        aliasParams.add("scholarshipBatches");
        aliasParams.add("scholarshipBatches.batch");
        ScholarshipProgram scholarshipProgram = this.scholarshipProgramsService.findById(scholarshipProgramId, aliasParams);
        // This starts as an empty set, so a program that is not found yields an empty list instead
        // of a NullPointerException.
        Set<ScholarshipBatch> scholarsBatches = new HashSet<>();
        if (scholarshipProgram != null) {
            scholarsBatches = scholarshipProgram.getScholarshipBatches();
        }

        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (ScholarshipBatch scholarshipBatch : scholarsBatches) {
            WSNameValue nameValue = new WSNameValue();
            // Each pair takes the batch id and the batch name from the joined Batch.
            nameValue.setId(scholarshipBatch.getBatch().getId());
            nameValue.setValue(scholarshipBatch.getBatch().getBatchName());
            wsNameValueList.add(nameValue);
        }

        return wsNameValueList;
    }

    @Path("getCoursesByScholarshipPrograms")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> getCoursesByScholarshipPrograms(@QueryParam("scholarshipProgramId") Long scholarshipProgramId) {
        // The parent collection is listed before the nested course path, for the same alias
        // ordering as the batch lookup.
        List<String> aliasParams = new ArrayList<>();
        aliasParams.add("scholarshipCourses");
        aliasParams.add("scholarshipCourses.courses");
        ScholarshipProgram scholarshipProgram = this.scholarshipProgramsService.findById(scholarshipProgramId, aliasParams);
        // An empty default set makes a program that is not found return an empty list.
        Set<ScholarshipCourse> scholarsCourses = new HashSet<>();
        if (scholarshipProgram != null) {
            scholarsCourses = scholarshipProgram.getScholarshipCourses();
        }

        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (ScholarshipCourse  scholarshipCourse : scholarsCourses) {
            WSNameValue nameValue = new WSNameValue();
            // Each pair takes the course id and the course name from the joined Course.
            nameValue.setId(scholarshipCourse.getCourses().getId());
            nameValue.setValue(scholarshipCourse.getCourses().getCourseName());
            wsNameValueList.add(nameValue);
        }

        return wsNameValueList;
    }
}
