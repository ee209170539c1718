/*
 * REST endpoints under /courseRequisite, each gated by COREERP, save course requisites in bulk,
 * list the requisite courses of a batch, read the requisite criteria of a course and delete
 * requisite data. The batch listing turns raw map rows into return models, preferring child-course
 * fields when present. It then keeps one entry per course id and slices the result by start and
 * limit. The two deletes remove criteria and requisite records for a course, one with a null batch
 * argument and one for a given batch.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseRequisiteReturnModel;
import in.oblaro.academia.common.wsentity.WSCourseRequisites;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.service.BatchCourseRequisiteService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.CourseRequisiteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("courseRequisiteResource")
@Path("/courseRequisite")
public class CourseRequisiteResource{
	
	@Autowired
	private CourseRequisiteService courseRequisiteService;
	
	@Autowired
	private BatchCourseService batchCourseService;
	
	@Autowired
	private BatchCourseRequisiteService batchCourseRequisiteService;
	
	
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public String createAll(List<WSCourseRequisites> wsCourseRequisites) {
		// Whatever string the service's updateAllObject returns is passed straight back to the
		// caller.
		return this.courseRequisiteService.updateAllObject(wsCourseRequisites);
	}
	

	@GET
	@Path("/getBatchCourseRequisites")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseRequisiteReturnModel> getBatchCourseRequisites(@QueryParam("batchId") Long batchId, @QueryParam("start") int start,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		
		// A missing child enable flag falls back to this value, which is true, so rows without a
		// flag count as enabled.
		boolean defaultEnable = true;
		
		List<WSCourseRequisiteReturnModel> returnModels = new ArrayList<WSCourseRequisiteReturnModel>();
		List<Map> courseList = batchCourseService.getBatchCourseRequisites(batchId);
        for(Map value : courseList) {
        	 WSCourseRequisiteReturnModel model = new WSCourseRequisiteReturnModel();
             // A row that carries a child course id is described by its child fields; any other
             // row is described by its own course fields.
             if(value.get("childCourseId") != null) {
            	 model.setCourseId((Long) value.get("childCourseId"));
            	 model.setCourseCodeName((String)value.get("childCourseCodeName"));
            	 // The cast unboxes the stored value, so a non-Boolean value under the enable key
            	 // would throw a ClassCastException here.
            	 model.setIsEnable(value.get("childIsEnable") != null ? (boolean) value.get("childIsEnable") : defaultEnable);   
             }
             else {
            	 model.setCourseId((Long) value.get("courseId"));
            	 model.setCourseCodeName((String)value.get("courseCodeName"));
            	 model.setIsEnable(value.get("isEnable") != null ? (boolean) value.get("isEnable") :  Boolean.TRUE);   
             }
             returnModels.add(model);
        }
        List<WSCourseRequisiteReturnModel> tempList = new ArrayList<WSCourseRequisiteReturnModel>();
        List<Long> idswithDuplicateData = returnModels.stream().map(obj -> obj.getCourseId()).collect(Collectors.toList());
        // distinct keeps the order in which each id first appears, so the deduplicated list keeps
        // the service's row order.
        List<Long> uniqueIds = idswithDuplicateData.stream().distinct().collect(Collectors.toList());
        
        // Keep only the first entry for each course id
        for(Long id : uniqueIds) {
        	// The counter lets only the first model with this id into tempList. Later duplicates
        	// are still scanned but skipped, so a duplicated course reports the enable flag of its
        	// first row.
        	int count = 0;
        	for(WSCourseRequisiteReturnModel model : returnModels) {
        		if(id.equals(model.getCourseId()) && count == 0) {
        			tempList.add(model);
        			count = 1;
        		}
        	}
        }
		
        // A limit of -1 returns everything; otherwise the page is cut at the end of the list
        int from = Math.min(start, tempList.size());
        int over = limit == -1 ? (tempList.size() - from) : (((from + limit) >= tempList.size()) ? (tempList.size() - from) : limit);
        // The total is the deduplicated count. With 25 rows, start 20 and limit 10, over is 5 and
        // the slice is 20..25. A start past the end gives an empty page. A limit of -1 returns
        // everything from start.
        return new GridData<>(page, Long.valueOf(tempList.size()),
        		tempList.subList(from, (from + over)), limit);
	}
	
	@GET
	@Path("/getCourseRequisiteCriteriaByCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseRequisites> getCourseRequisiteCriteriaByCourseId(@QueryParam("courseId") Long courseId){
		// Delegates with the service's second argument fixed to false.
		return courseRequisiteService.getCourseRequisiteCriteriaByCourseId(courseId, Boolean.FALSE);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("courseId") Long courseId) {
		// Criteria for the course are deleted first, then the course's requisites, then the
		// batch-level criteria, and finally the batch-level requisites.
		List<CourseRequisites> courseRequisitesCriterias = courseRequisiteService.fetchCourseRequisiteCriteriaByCourseId(courseId);
		for(CourseRequisites courseReq : courseRequisitesCriterias) {
			// Each criterion is fetched again by id, and the service deletes that fetched
			// instance.
			CourseRequisites cr = this.courseRequisiteService.findById(courseReq.getId());
			this.courseRequisiteService.delete(cr);
		}
		
		List<CourseRequisites> courseRequisites = this.courseRequisiteService.getCourseRequisiteByCourseId(courseId);
		this.courseRequisiteService.deleteAllInstance(courseRequisites);
		
		// Passing null as the batch widens the lookup to the course alone; the ids it returns are
		// deleted one at a time.
		List<Long> batchCourseRequisiteCriteria = batchCourseRequisiteService.getBatchCourseRequisiteCriteriaByCourseIdAndBatchId(courseId,null);
		for(Long batchCourseRequisiteCriteriaId : batchCourseRequisiteCriteria) {
			batchCourseRequisiteService.delete(batchCourseRequisiteCriteriaId);
		}
		
		List<BatchCourseRequisites> batchCourseRequisites = batchCourseRequisiteService.findByBatchAndCourseId(null,courseId);
		batchCourseRequisiteService.deleteAllInstance(batchCourseRequisites);
	}
	
	@DELETE
	@Path("/deleteBatchCourseRequisite")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteBatchCourseRequisite(@QueryParam("batchId") Long batchId, @QueryParam("courseId") Long courseId) {
		
		// This per-batch delete runs in the reverse order of delete: batch requisites first, then
		// the batch criteria, both scoped to this batch and course.
		List<BatchCourseRequisites> batchCourseRequisites = batchCourseRequisiteService.findByBatchAndCourseId(batchId,courseId);
		batchCourseRequisiteService.deleteAllInstance(batchCourseRequisites);
		
		List<Long> batchCourseRequisiteCriteria = batchCourseRequisiteService.getBatchCourseRequisiteCriteriaByCourseIdAndBatchId(courseId,batchId);
		for(Long batchCourseRequisiteCriteriaId : batchCourseRequisiteCriteria) {
			batchCourseRequisiteService.delete(batchCourseRequisiteCriteriaId);
		}
	}

}
