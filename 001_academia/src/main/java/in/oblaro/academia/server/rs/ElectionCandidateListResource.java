/*
 * Serves JSON REST endpoints for the candidate lists of an election, each open to callers holding
 * the COREERP or PUBLIC authority. Writes map the incoming web object to an entity with Dozer,
 * replace the nested election with a reference that carries only its id, and pass the entity to
 * ElectionCandidateListService. Reads map entities back into web objects or id/value pairs. Grid
 * requests run the service query twice: once paged for the rows and once unpaged for the total.
 * Deletion is done through update.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSElectionCandidateList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.ElectionCandidateList;
import in.oblaro.academia.server.service.ElectionCandidateListService;

import java.util.ArrayList;
import java.util.List;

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
@Path("electionCandidateListResource")
public class ElectionCandidateListResource {

	/**
	 * Dozer mapper that copies fields between the web objects and the entities, in both
	 * directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ElectionCandidateListService electionCandidateListService;

	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long create(WSElectionCandidateList wsElectionList) {
		ElectionCandidateList electionCandidateList = mapper.map(wsElectionList, ElectionCandidateList.class);
		// A new Election holding only the id replaces whatever the mapper built from the nested
		// object, so the list is linked to the existing election by id alone.
		Election election = new Election();
		// The request must carry an election, because a missing one makes getElection().getId()
		// throw NullPointerException before anything is saved.
		election.setId(wsElectionList.getElection().getId());
		electionCandidateList.setElection(election);
		electionCandidateListService.create(electionCandidateList);
		// The id is read from the entity after the service call, so it is whatever create left on
		// it.
		return electionCandidateList.getId();
	}

	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long update(WSElectionCandidateList wsElectionList) {
		// Uses the same id-only election reference as create before the entity goes to the
		// service's update.
		ElectionCandidateList electionCandidateList = mapper.map(wsElectionList, ElectionCandidateList.class);
		Election election = new Election();
		election.setId(wsElectionList.getElection().getId());
		electionCandidateList.setElection(election);
		electionCandidateListService.update(electionCandidateList);
		return electionCandidateList.getId();
	}

	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		// Each list becomes an id/value pair whose value is its English name, and an empty result
		// gives an empty list.
		List<ElectionCandidateList> discountMasters = electionCandidateListService.findAll();
		List<WSNameValue> nameValues = new ArrayList<>();
		for (ElectionCandidateList records : discountMasters) {
			Long debitOrderId = records.getId();
			String debitOrderValue = records.getNameInEnglish();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(debitOrderId);
			wsNameValue.setValue(debitOrderValue);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSElectionCandidateList findById(@QueryParam("electionListId") Long electionListId) {
		ElectionCandidateList electionCandidateList = electionCandidateListService.findById(electionListId);
		// Clearing the election before mapping keeps it out of the returned object, so the
		// response carries no election data.
		electionCandidateList.setElection(null);
		return mapper.map(electionCandidateList, WSElectionCandidateList.class);
	}

	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSElectionCandidateList> gridData(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "electionId") Long electionId) {

		// Sorting, page number and page size go into the criteria, and because limit is a
		// primitive an absent query parameter arrives as 0.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);

		List<WSElectionCandidateList> wsElectionList = electionCandidateListService.findElectionList(electionId, dataListCriteria);
		// The same query with null criteria returns every matching row, and its size is the total.
		// For example, with 23 matches and limit 10 the first call returns at most 10 rows, this
		// call returns 23, and 23 becomes totalCount.
		Long totalCount = (long) electionCandidateListService.findElectionList(electionId, null).size();
		return new GridData<>(page, totalCount, wsElectionList, limit);
	}

	/**
	 * Soft delete: the list is marked inactive instead of being removed.
	 */
	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void delete(@FormParam("id") Long id) {
		// Loading the stored entity first means the update writes back its own values with only
		// the active flag changed.
		ElectionCandidateList electionCandidateList = electionCandidateListService.findById(id);
		electionCandidateList.setIsActive(false);
		electionCandidateListService.update(electionCandidateList);
	}

	@GET
	@Path("findByElectionId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findByElectionId(@QueryParam("electionId") Long electionId) {
		// Passes straight to the service, which builds the id/value pairs itself.
		return electionCandidateListService.findByElectionId(electionId);
	}

}
