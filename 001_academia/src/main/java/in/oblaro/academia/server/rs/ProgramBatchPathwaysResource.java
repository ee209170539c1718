/*
 * Manages the pathway groupings of a program batch. Each grouping is a ProgramBatchPathways header
 * with child rows, and each child points to a pathway and may hold a group count. create saves the
 * header first and uses its returned id to link the children. Update, delete and the lookups
 * mostly delegate to ProgramBatchPathwaysService. getSpecializationByBatchId merges a batch's
 * specializations with one student's enrollment request to report status, request and approval
 * details for each specialization. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPathwaysRequestApprover;
import in.oblaro.academia.common.wsentity.WSProgramBatchPathwaysChild;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.PathwaysCSM;
import in.oblaro.academia.server.entity.ProgramBatchPathways;
import in.oblaro.academia.server.entity.ProgramBatchPathwaysChild;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.ProgramBatchPathwaysChildService;
import in.oblaro.academia.server.service.ProgramBatchPathwaysService;
import in.oblaro.academia.server.service.StudentPathwaysSpecializationEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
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

@Component
@Path("/programBatchpathways")
@Api(value = "Program Batch Pathways")
public class ProgramBatchPathwaysResource {

	@Autowired
	private ProgramBatchPathwaysService programBatchPathwaysService;
	
	@Autowired
	private ProgramBatchPathwaysChildService programBatchPathwaysChildService;
	
	@Autowired
	private StudentPathwaysSpecializationEnrollmentService studentPathwaysSpecializationEnrollmentService;
	
	@Autowired
	private ProgramBatchCourseSpecialService programBatchCourseSpecialService;
	

	/**
	 * Reads the batch id, the print name and whether a group count is present from the first
	 * element only. If the first element has a group count, every element becomes a child row and
	 * all of them are saved together. Otherwise, a single child with a null group count is built
	 * from the first element alone.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public String create(@ApiParam("Pathways Request Approver") List<WSPathwaysRequestApprover> wSProgramBatchPathways)
			throws ValidationException {
		if (wSProgramBatchPathways == null || wSProgramBatchPathways.isEmpty())
			return "FAILURE";
		List<ProgramBatchPathwaysChild> programBatchPathwaysChildList = new ArrayList<>();
		ProgramBatchPathways batchPathways =new ProgramBatchPathways(); 
		Batch batch= new Batch();
		batch.setId(wSProgramBatchPathways.get(0).getBatchId());
		batchPathways.setBatch(batch);
		batchPathways.setPathwaysPrintName(wSProgramBatchPathways.get(0).getPathwaysPrintName());
		// The header is saved before any child because the children refer to it through the id
		// returned here.
		Long id=programBatchPathwaysService.create(batchPathways);
		if(wSProgramBatchPathways.get(0).getGroupCount()!=null) {
			// A fresh ProgramBatchPathways holding only the saved id is the parent reference
			// shared by every child.
			ProgramBatchPathways programBatchPathways = new ProgramBatchPathways();
			programBatchPathways.setId(id);
		    wSProgramBatchPathways.stream().forEach(record ->{
		    	ProgramBatchPathwaysChild programBatchPathwaysChild = new ProgramBatchPathwaysChild();
		    	batch.setId(record.getBatchId());
		    	if (record.getPathwaysId() != null) {
					PathwaysCSM pathwaysCSM = new PathwaysCSM();
					pathwaysCSM.setId(record.getPathwaysId());
					programBatchPathwaysChild.setPathwaysCSM(pathwaysCSM);
				}
		    	// The group count is copied as given. It may be null for any element after the
		    	// first, since only the first was checked.
		    	programBatchPathwaysChild.setGroupCount(record.getGroupCount()!=null? record.getGroupCount() : null);
		    	programBatchPathwaysChild.setProgramBatchPathways(programBatchPathways);
		    	programBatchPathwaysChildList.add(programBatchPathwaysChild);
		    });
		    programBatchPathwaysChildService.createAll(programBatchPathwaysChildList);
		    return "SUCCESS";
		}else {
			ProgramBatchPathwaysChild programBatchPathwaysChild=new ProgramBatchPathwaysChild();
			ProgramBatchPathways programBatchPathways = new ProgramBatchPathways();
			programBatchPathways.setId(id);
			if (wSProgramBatchPathways.get(0).getPathwaysId() != null) {
				PathwaysCSM pathwaysCSM = new PathwaysCSM();
				pathwaysCSM.setId(wSProgramBatchPathways.get(0).getPathwaysId());
				programBatchPathwaysChild.setPathwaysCSM(pathwaysCSM);
			}
			programBatchPathwaysChild.setProgramBatchPathways(programBatchPathways);
			programBatchPathwaysChild.setGroupCount(null);
			programBatchPathwaysChildService.create(programBatchPathwaysChild);
			return "SUCCESS";
		}
	}
	
	/**
	 * Hands the transfer object to the service unchanged. It returns SUCCESS whenever no exception
	 * is thrown.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public String update(
			@ApiParam("Pathways Request Approver") WSPathwaysRequestApprover wsPbsPathways) throws ValidationException {
		programBatchPathwaysService.update(wsPbsPathways);
		return "SUCCESS";
	}

	/**
	 * ids is a text list that DAOUtil.stringToLongList turns into Long ids, and each id is deleted
	 * through its own service call. A null or empty string deletes nothing but still returns
	 * SUCCESS.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public String delete(
			@QueryParam("ids") String ids) throws ValidationException {
		if(ids!=null && !ids.isEmpty()) {
			List<Long> pathwaysIdList= DAOUtil.stringToLongList(ids);
			pathwaysIdList.stream().forEach(id -> programBatchPathwaysService.delete(id));
		}
		return "SUCCESS";
	}
	

	/**
	 * When no header has the id, this returns an empty transfer object rather than null. Otherwise
	 * it copies the header fields and maps each child row.
	 */
	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPathwaysRequestApprover findById(@QueryParam("page") Long page, @QueryParam("id") Long id,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		ProgramBatchPathways programBatchPathways = programBatchPathwaysService.findById(id);
		WSPathwaysRequestApprover wSProgramBatchPathways = new WSPathwaysRequestApprover();
		if(programBatchPathways != null) {
			wSProgramBatchPathways.setPathwaysPrintName(programBatchPathways.getPathwaysPrintName());
			wSProgramBatchPathways.setBatchId(programBatchPathways.getBatch().getId());
			wSProgramBatchPathways.setBatchName(programBatchPathways.getBatch().getPrintName());
			wSProgramBatchPathways.setId(programBatchPathways.getId());
			
			// In each child, pathwaysId holds the id of the parent header, not the pathway. The
			// pathway itself goes in pathwaysCSM as an id/value pair, or null when the child has
			// no pathway.
			wSProgramBatchPathways.setwSProgramBatchPathwaysChild( programBatchPathways.getChildren().stream()
					.map(record -> WSProgramBatchPathwaysChild.builder().groupCount(record.getGroupCount())
							.pathwaysCSM(record.getPathwaysCSM() != null ? new WSNameValue(record.getPathwaysCSM().getId(),record.getPathwaysCSM().getValue()) : null)
							.pathwaysId(record.getProgramBatchPathways().getId())
							.id(record.getId())
							.build())
						.collect(Collectors.toList()));
		}
		return wSProgramBatchPathways;
	}

	/**
	 * page and limit are passed to customPagination as received. totalCount is the size of the
	 * whole list the service returns for the batch.
	 */
	@GET
	@Path("/gridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValue> findByCriteria(@QueryParam("page") Integer page,@QueryParam("batchId") Long batchId, @QueryParam("limit") Integer limit, @QueryParam("sort") String sort) {
		List<WSNameValue> wsNameValue = programBatchPathwaysService.findByBatchId(batchId);
		Long totalCount =  (long) wsNameValue.size();
		GridData<WSNameValue> gridData = new GridData<>();
		gridData = gridData.customPagination(page, totalCount.intValue(), wsNameValue, limit);
		return gridData;
	}
	
	/**
	 * The child type comes from a query parameter literally named String. The service builds the
	 * result from that value together with batchId, admissionId and id.
	 */
	@GET
	@Path("/findAllChildByBatchId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPathwaysRequestApprover> findAllChildByBatchId(@QueryParam("page") Integer page,@QueryParam("batchId") Long batchId,
			@QueryParam("limit") Integer limit, @QueryParam("sort") String sort,@QueryParam("String") String childType,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("id") Long id) {
		return programBatchPathwaysService.findAllChildByBatchId(batchId,childType,admissionId,id);
	}
	
	/**
	 * Starts from the batch's specializations for the given pathway and CSM type, then looks up
	 * the student's enrollments in that batch. The first enrollment's id is used to load one full
	 * request, and that request's child rows supply the status and dates.
	 */
	@GET
	@Path("getSpecializationByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentSpecializationEnrollment> getSpecializationByBatchId(
			@QueryParam("batchId") Long batchId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("pathwaysId") Long pathwaysId, 
			@QueryParam("pathwaysCsmType") String pathwaysCsmType, 
			@QueryParam("pathwaysPrintName") String pathwaysPrintName, 
			@QueryParam("portalId") Long portalId) {
		// Holds the ids already placed in the result list; each key and its value are the same id.
		Map<Long,Long> map = new HashMap<>();
		List<WSStudentSpecializationEnrollment> wsStudentSpecializationEnrollmentList = new ArrayList<>();
		
		// This list drives the loop. The result therefore contains only the specializations it
		// returns, each at most once, in the order they are returned.
		List<WSStudentSpecializationEnrollment> programBatchCourseSpecialList = programBatchCourseSpecialService.getSpecializationByBatchIdAndPathwaysId(batchId,pathwaysId,pathwaysCsmType);
		
		StudentPathwaysSpecializationEnrollment pathwaysSpecialization=null;
		List<WSStudentSpecializationEnrollment> studentList = studentPathwaysSpecializationEnrollmentService.findAllPathwaysSpecializedStudent(periodId, admissionId,studentId,null,null,null,null,null,batchId,portalId);
		// The request is loaded only from the first enrollment, and only when that enrollment has
		// an id. With no enrollments, pathwaysSpecialization stays null and no status or date
		// fields are filled.
		if(studentList != null && !studentList.isEmpty() && studentList.get(0).getId() != null) {
			pathwaysSpecialization=studentPathwaysSpecializationEnrollmentService.findAllRequestById(studentList.get(0).getId());
		}
		Map<Long,WSStudentSpecializationEnrollment> enrollMap = new HashMap<>();
		if(studentList != null && !studentList.isEmpty()) {
			studentList.forEach(o1 -> enrollMap.put(o1.getProgramBatchSpecialId(), o1));
		}
		for(WSStudentSpecializationEnrollment wsStudentSpecializationEnrollment : programBatchCourseSpecialList) {
			if (pathwaysSpecialization != null && pathwaysSpecialization.getSpecializationEnrollmentChild()!= null && !pathwaysSpecialization.getSpecializationEnrollmentChild().isEmpty() ) {
				pathwaysSpecialization.getSpecializationEnrollmentChild().forEach(record ->{
					// A request child is applied only when it matches the admission, the
					// specialization id and, ignoring case, the selected pathway name. If several
					// children match, the last one wins, because each overwrites the same fields.
					if(record.getAdmission().getId().equals(admissionId)  && record.getProgramBatchCourseSpecial() != null && record.getProgramBatchCourseSpecial().getId().equals(wsStudentSpecializationEnrollment.getId()) &&
							record.getSelectedPathwaysName().equalsIgnoreCase(pathwaysPrintName)) {
					wsStudentSpecializationEnrollment.setStatus(record.getApproveStatus());
					wsStudentSpecializationEnrollment.setRequestDate(record.getRequestDate().toLocaleString());
					wsStudentSpecializationEnrollment.setApproveBy(record.getUser()!= null ? record.getUser().getPrintName() : null);
					wsStudentSpecializationEnrollment.setApprovedDateString(record.getApprovedDate() != null ? record.getApprovedDate().toLocaleString() : null);
				}});
			}
			
			// Every returned specialization carries the loaded request's id as text, whether or
			// not any child matched it.
			if(pathwaysSpecialization!=null) {
				wsStudentSpecializationEnrollment.setRequestId(pathwaysSpecialization.getId().toString());
			}
			
			// Add each specialization only once, keyed by its id
			if(!map.containsKey(wsStudentSpecializationEnrollment.getId())) {
				wsStudentSpecializationEnrollmentList.add(wsStudentSpecializationEnrollment);
				map.put(wsStudentSpecializationEnrollment.getId(),wsStudentSpecializationEnrollment.getId());
			}
		}
		return wsStudentSpecializationEnrollmentList;
	}
	
	

}
