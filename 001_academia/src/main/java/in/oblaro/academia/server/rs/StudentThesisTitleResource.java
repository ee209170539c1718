/*
 * Handles thesis titles for COREERP users: creating and updating them with their program and
 * research activities, deleting them, listing a person's enrolled programs, and returning a
 * person's titles as grid data. Incoming titles are mapped to StudentThesisTitle with
 * MappingUtil.includeCustomData and the DozerBeanMapper, and the program is then replaced by the
 * entity loaded through ProgramService. On create, the research activities become
 * ResearchActivityMultiselect rows linked back to the title, while update passes the raw activity
 * list to the service. The grid read adds each title's activity names and ids from
 * ResearchActivityMultiselectService to its model.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResearchActivityMultiselect;
import in.oblaro.academia.common.wsentity.WSStudentThesisTitle;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.ResearchActivityMultiselect;
import in.oblaro.academia.server.entity.StudentThesisTitle;
import in.oblaro.academia.server.model.StudentThesisTitleModel;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ResearchActivityMultiselectService;
import in.oblaro.academia.server.service.StudentThesisTitleService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashSet;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentThesisTitle")
public class StudentThesisTitleResource {
	/**
	 * Dozer mapper used through MappingUtil to copy the incoming title onto the entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentThesisTitleService studentThesisTitleService;

	@Autowired
	private ResearchActivityMultiselectService researchActivityMultiselectService;
	
	@Autowired
	private ProgramService programService;
	/*
	 * For Thesis Title creation
	 */

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSStudentThesisTitle wsStudentThesisTitle) {
		/* wsStudentThesisTitle -> studentThesisTitle entity */
		StudentThesisTitle studentThesisTitle = MappingUtil.includeCustomData(mapper, wsStudentThesisTitle,
				StudentThesisTitle.class);
		// The program is replaced only when an id is supplied, using the entity ProgramService
		// returns for that id; otherwise the mapped value is left as it is.
		if (wsStudentThesisTitle.getProgramId() != null && wsStudentThesisTitle.getProgramId().getId() != null) {
			Program program = programService.findById(wsStudentThesisTitle.getProgramId().getId());
			studentThesisTitle.setProgramId(program);
		}
		/* wsResearchActivityMultiselect -> researchActivityMultiselect entity */
		Set<ResearchActivityMultiselect> researchActivityMultiselect = new HashSet<>();
		// Builds one ResearchActivityMultiselect per usable entry, each pointing to a
		// ResearchActivityCSM that holds only the chosen id and back to this title.
		try {
			List<WSResearchActivityMultiselect> researchActivitys = wsStudentThesisTitle
					.getResearchActivityMultiselect();
			for (WSResearchActivityMultiselect wsResearchActivityMultiselect : researchActivitys) {
				// Entries that are null or have no activity id are skipped without error.
				if (wsResearchActivityMultiselect != null
						&& wsResearchActivityMultiselect.getResearchActivityMultiselect() != null
						&& wsResearchActivityMultiselect.getResearchActivityMultiselect().getId() != null) {
					ResearchActivityMultiselect researchActivity = new ResearchActivityMultiselect();
					ResearchActivityCSM researchActivityCSM = new ResearchActivityCSM();
					researchActivityCSM.setId(wsResearchActivityMultiselect.getResearchActivityMultiselect().getId());
					researchActivity.setResearchActivity(researchActivityCSM);
					researchActivity.setStudentThesisTitle(studentThesisTitle);
					researchActivityMultiselect.add(researchActivity);
				}
			}
		} catch (Exception e) {
			// An exception here, such as one from a null activity list, is only printed, and the
			// title is still saved with the activities collected before it.
			e.printStackTrace();
		}
		studentThesisTitle.setResearchActivityMultiselect(researchActivityMultiselect);
		// Returns the Long produced by the service's create call.
		return studentThesisTitleService.create(studentThesisTitle);
	}

	/*
	 * For Thesis Title updation
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSStudentThesisTitle wsStudentThesisTitle) {
		/* wsStudentThesisTitle -> studentThesisTitle entity */
		StudentThesisTitle studentThesisTitle = MappingUtil.includeCustomData(mapper, wsStudentThesisTitle,
				StudentThesisTitle.class);
		
		// As in create, a supplied program id is resolved to its entity before the service call.
		if (wsStudentThesisTitle.getProgramId() != null && wsStudentThesisTitle.getProgramId().getId() != null) {
			Program program = programService.findById(wsStudentThesisTitle.getProgramId().getId());
			studentThesisTitle.setProgramId(program);
		}
		/* research activities are passed on to the service together with the title */
		List<WSResearchActivityMultiselect> researchActivitys = wsStudentThesisTitle.getResearchActivityMultiselect();
		// Unlike create, no ResearchActivityMultiselect rows are built here; the service receives
		// the mapped title and the unconverted activity list.
		studentThesisTitleService.findStudentThesisTitleDetails(studentThesisTitle, researchActivitys);
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Deletes the title whose id is sent as a form field.
		studentThesisTitleService.delete(id);
	}

	/*
	 * Finds the programs the person is enrolled in
	 */
	@GET
	@Path("/findEnrolledProgramByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEnrolledProgramByPersonId(@QueryParam("personId") Long personId,
			@QueryParam("qry") String qry) {
		// Without a personId the response body is null rather than an empty list, and qry is
		// passed on unchanged.
		if (personId == null) {
			return null;
		}
		return studentThesisTitleService.findEnrolledProgramByPersonId(personId, qry);
	}

	/*
	 * Grid data of the person's thesis titles with their research activities
	 */

	@GET
	@Path("/findStudentThesisTitleGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentThesisTitleModel> findStudentThesisTitleGridData(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// The grid is built from the full list of the person's titles; page must be present,
		// because it is unboxed for customPagination.
		GridData<StudentThesisTitleModel> gridData =  new GridData<StudentThesisTitleModel>();
		List<StudentThesisTitleModel> studentThesisTitleList = studentThesisTitleService
				.findStudentThesisTitle(personId);
		
		Integer totalCount = studentThesisTitleList.size();
		for (StudentThesisTitleModel studentThesisTitleModel : studentThesisTitleList) {
			String researchAct = null;
			List<String> researchActivityList = new ArrayList<>();
			List<Long> researchActivityListId = new ArrayList<>();
			// Loads the research activity selections of each title, with one service call per
			// title.
			List<ResearchActivityMultiselect> researchActivityCSMList = researchActivityMultiselectService
					.findResearchActivityMultiselectId(studentThesisTitleModel.getId(), null);

			// Titles with no selections keep whatever activity fields the service set. Null
			// entries, and entries without a research activity, are skipped.
			if (researchActivityCSMList != null && researchActivityCSMList.size() > 0) {
				for (ResearchActivityMultiselect researchActivityMultiselect : researchActivityCSMList) {
					if (researchActivityMultiselect != null
							&& researchActivityMultiselect.getResearchActivity() != null) {
						researchActivityList.add(researchActivityMultiselect.getResearchActivity().getValue());
						researchActivityListId.add(researchActivityMultiselect.getResearchActivity().getId());
					}
				}
				studentThesisTitleModel.setResearchActivityMultiselectId(researchActivityListId);
				// Example: activities valued Field work and Survey with ids 4 and 9 give the text
				// Field work,Survey and the id list [4, 9], in the order the lookup returned them.
				researchAct = String.join(",", researchActivityList);
				studentThesisTitleModel.setResearchActivityMultiselect(researchAct);
			}
		}
		// The total is the size of the whole list, counted before pagination.
		gridData = gridData.customPagination(page.intValue(), totalCount, studentThesisTitleList, limit);
		return gridData;
	}

}
