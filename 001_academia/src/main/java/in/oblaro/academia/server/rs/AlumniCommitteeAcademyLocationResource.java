/*
 * REST endpoints that link alumni committees to academy locations, programs and batches, each
 * requiring the COREERP authority. Creation turns posted items into entities that carry only ids
 * and hands them to the service in one batch. The three lookup endpoints each fetch candidates
 * from a service, then drop those whose ids the mapping service reports as already linked to the
 * given committee, so a picker offers only unmapped choices. The program and batch lookups then
 * sort the remaining rows in memory before wrapping them in GridData. Deletion and the mapping
 * grid pass straight through to the service.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.AlumniCommitteeAcademyLocationModel;
import in.oblaro.academia.common.wsentity.WSAlumniCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniCommittee;
import in.oblaro.academia.server.entity.AlumniCommitteeAcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.GetProgramModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AlumniCommitteeAcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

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
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/alumniCommitteeAcademyLocation")
public class AlumniCommitteeAcademyLocationResource {

	/**
	 * Persists the committee mappings and reports which location, program and batch ids are
	 * already mapped; every endpoint here uses it.
	 */
	@Autowired
	private AlumniCommitteeAcademyLocationService alumniCommitteeAcademyLocationService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	/**
	 * Used only in findActiveAcademyLocations to copy AcademyLocation fields into WSNameValue
	 * before code and value are overwritten.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies the academy location ids the current user may access, which bound the candidate
	 * list in findActiveAcademyLocations.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAlumniCommitteeBatchType(List<WSAlumniCommitteeAcademyLocation> list) {
		// Each posted item yields exactly one entity, so the saved list has the same length as the
		// input and an empty input gives an empty list.
		List<AlumniCommitteeAcademyLocation> entityList = new ArrayList<>();
		for (WSAlumniCommitteeAcademyLocation ws : list) {
			AlumniCommitteeAcademyLocation entity = new AlumniCommitteeAcademyLocation();
			// Only the id is copied into a new AlumniCommittee, which is enough for the service to
			// link it. A missing object or a null id sets the link to null instead of failing.
			if (ws.getAlumniCommittee() != null && ws.getAlumniCommittee().getId() != null) {
				AlumniCommittee alumniCommittee = new AlumniCommittee();
				alumniCommittee.setId(ws.getAlumniCommittee().getId());
				entity.setAlumniCommittee(alumniCommittee);
			} else {
				entity.setAlumniCommittee(null);
			}

			// The same id-only rule applies to the academy location, program and batch links
			// below.
			if (ws.getAcademyLocation() != null && ws.getAcademyLocation().getId() != null) {
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(ws.getAcademyLocation().getId());
				entity.setAcademyLocation(academyLocation);
			} else {
				entity.setAcademyLocation(null);
			}

			if (ws.getProgram() != null && ws.getProgram().getId() != null) {
				Program program = new Program();
				program.setId(ws.getProgram().getId());
				entity.setProgram(program);
			} else {
				entity.setProgram(null);
			}

			if (ws.getBatch() != null && ws.getBatch().getId() != null) {
				Batch batch = new Batch();
				batch.setId(ws.getBatch().getId());
				entity.setBatch(batch);
			} else {
				entity.setBatch(null);
			}
			entityList.add(entity);
		}

		// An empty request skips the service and returns "failed". Otherwise the whole list goes
		// to one createAll call and "success" is returned.
		if (!entityList.isEmpty()) {
			alumniCommitteeAcademyLocationService.createAll(entityList);
			return "success";
		}
		return "failed";
	}

	@GET
	@Path("/findActiveAcademyLocations")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findActiveAcademyLocations(@QueryParam("qry") String qry, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("alumniCommitteeId") final Long alumniCommitteeId) {
		// Limits candidates to the caller's permitted academy locations; the second argument to
		// the service is passed as null.
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();

		List<AcademyLocation> academyLocations = academyLocationService.findActiveAcademyLocations(qry,null, academyLocationAccess);

		// leave out academy locations already mapped to this committee
		List<Long> mappedAlIds = alumniCommitteeAcademyLocationService.findMappedALByCommitteeId(alumniCommitteeId);
		// A location is kept only when its id is absent from mappedAlIds.
		List<AcademyLocation> filteredAcademyLocations = academyLocations.stream()
				.filter(academyLocation1 -> !mappedAlIds.contains(academyLocation1.getId()))
				.collect(Collectors.toList());

		List<WSNameValue> wsNameValues = new ArrayList<>(filteredAcademyLocations.size());

		for (AcademyLocation academyLocation : filteredAcademyLocations) {
			Academy academy = academyLocation.getAcademy();
			Location location = academyLocation.getLocation();
			// Dozer fills the common fields. Code then becomes the display name and value becomes
			// the academy name and location name joined by " - ", e.g. "North Campus - Pune".
			WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
			wsNameValue.setCode(academyLocation.getDisplayName());
			wsNameValue.setValue(academy.getAcademyName() + " - " + location.getLocationName());
			wsNameValues.add(wsNameValue);
		}

		return wsNameValues;
	}

	@GET
	@Path("/getProgramAndAcademyLocationPagination")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<GetProgramModel> getProgramAndAcademyLocationPagination(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programIds") String programIds, @QueryParam("name") String name, @QueryParam("programGroupId") String programGroupIds, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("alumniCommitteeId") Long alumniCommitteeId) {
		// Sort, page and page size go to the program service. The committee filter is applied only
		// afterwards, in memory, to whatever rows the service returns.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> progGrpIds = DAOUtil.StringConvertToListValues(programGroupIds);

		List<GetProgramModel> programs = programService.getProgramAndAcademyLocation(progIds,acadLocationIds, name, progGrpIds, dataListCriteria);

		// Program ids already mapped to this committee within the requested academy locations;
		// rows with those ids are removed next.
		List<Long> mappedPrograms = alumniCommitteeAcademyLocationService.findProgramsByCommitteeId(alumniCommitteeId,
				acadLocationIds);

		List<GetProgramModel> updatedProgramList = programs.stream().filter(p -> !mappedPrograms.contains(p.getId()))
				.collect(Collectors.toList());

		// The count is the size of the filtered list, so it covers only the rows left after
		// removing mapped programs.
		long totalCount = updatedProgramList.size();

		// Differing non-null sequences sort ascending. Two null sequences compare by program name.
		// A null sequence sorts before a non-null one. Equal non-null sequences compare as 0. E.g.
		// sequences null, 2, 1 sort to null, 1, 2.
		Comparator<GetProgramModel> comp = new Comparator<GetProgramModel>() {

			@Override
			public int compare(GetProgramModel o1, GetProgramModel o2) {
				if (o1.getProgramSequence() != null && o2.getProgramSequence() != null && !o1.getProgramSequence().equals(o2.getProgramSequence())) {
					return o1.getProgramSequence().compareTo(o2.getProgramSequence());
				} else if (o1.getProgramSequence() == null && o2.getProgramSequence() == null) {
					return o1.getProgramName().compareTo(o2.getProgramName());
				} else if (o1.getProgramSequence() == null) {
					return -1;
				} else if (o2.getProgramSequence() == null) {
					return 1;
				}
				return 0;
			}
		};
		// Collections.sort is stable, so rows that compare as 0 keep the order the service
		// returned.
		Collections.sort(updatedProgramList, comp);
		return new GridData<GetProgramModel>(page, totalCount, updatedProgramList, limit);
	}

	@POST
	@Path("/findALPrgmAndBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<GetBatchModel> findALPrgmAndBatch(@FormParam("academyLocationIds") String academyLocationIds, @FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds, @FormParam("qry") String qry, @FormParam("page") Long page, @FormParam("limit") int limit, @FormParam("sort") String sort, @QueryParam("alumniCommitteeId") Long alumniCommitteeId) {
		// Paging and sort criteria are built by ResourceUtils from sort, page and limit.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);
		List<GetBatchModel> batches = batchService.getALPrgmAndBatch(acadLocationIds, progIds, batIds, qry, dataListCriteria);
		// Batch ids already mapped to this committee for the given programs; the committee lookup
		// is keyed by program ids, not by the academy location ids.
		List<Long> mappedBatches = alumniCommitteeAcademyLocationService.findBatchsByCommitteeId(alumniCommitteeId,
				progIds);

		List<GetBatchModel> updatedBatchIds = batches.stream().filter(b -> !mappedBatches.contains(b.getId()))
				.collect(Collectors.toList());

		// Counted after filtering, like the program lookup, so only unmapped batches are counted.
		long batchListSize = updatedBatchIds.size();

		// Newest start date first: differing non-null dates sort descending. Two null dates
		// compare by batch name in reverse order. A dated batch comes before an undated one. Equal
		// dates compare as 0 and keep the service order. E.g. an earlier date A, a later date B
		// and a null sort to B, A, null.
		Comparator<GetBatchModel> comp = new Comparator<GetBatchModel>() {

			@Override
			public int compare(GetBatchModel o1, GetBatchModel o2) {
				if (o1.getBatchStartDate() != null && o2.getBatchStartDate() != null && !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
					return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
				} else if (o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
					return o2.getBatchName().compareTo(o1.getBatchName());
				} else if (o2.getBatchStartDate() == null) {
					return -1;
				} else if (o1.getBatchStartDate() == null) {
					return 1;
				}
				return 0;
			}
		};
		Collections.sort(updatedBatchIds, comp);
		return new GridData<GetBatchModel>(page, batchListSize, updatedBatchIds, limit);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("alumniCommitteeId") Long alumniCommitteeId) {
		// Success returns the requested committee id. A DataIntegrityViolationException from the
		// service becomes a 0 return instead of an error, so callers must test for 0.
		try {
			alumniCommitteeAcademyLocationService.delete(alumniCommitteeId);
			return alumniCommitteeId;
		} catch (DataIntegrityViolationException e) {
			return 0L;
		}
	}

	@GET
	@Path("/alumniCommitteeMappingGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<AlumniCommitteeAcademyLocationModel> alumniCommitteeGridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("committeeId") Long committeeId) {
		// Rows and total count come from two separate service calls filtered by the same
		// committeeId, so the total can be larger than the rows in one page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<AlumniCommitteeAcademyLocationModel> gridDataAlumniCommitteeAcademyLocation = alumniCommitteeAcademyLocationService
				.gridDataAlumniCommitteeAcademyLocation(dataListCriteria, committeeId);
		Long totalCount = alumniCommitteeAcademyLocationService
				.gridDataAlumniCommitteeAcademyLocationCount(committeeId);
		return new GridData<AlumniCommitteeAcademyLocationModel>(page, totalCount, gridDataAlumniCommitteeAcademyLocation, limit);
	}

}
