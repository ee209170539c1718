/*
 * Serves JSON REST endpoints for elections: create, update, lookup, filtered grid, search, copy,
 * soft delete, and status or voter-pool queries. Create and update map the request with Dozer and
 * point every voting pool back at its election before saving. The grid applies up to eight
 * optional filters, runs the service query once paged and once unpaged for the total, and fills
 * each row's voter pool size from the loaded pools. Copy starts from the stored election, clears
 * its id and overlays a chosen set of fields from the request. Most other endpoints delegate
 * straight to ElectionService; some accept the PUBLIC authority as well as COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ElectionStatusEnum;
import in.oblaro.academia.common.enumeration.VoteCaptureByEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSElection;
import in.oblaro.academia.common.wsentity.WSElectionGrid;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolCandidateInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.ElectionVotingPool;
import in.oblaro.academia.server.service.ElectionService;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.Date;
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
@Path("/electionResource")
public class ElectionResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ElectionService electionService;

    @POST
    @Path("/create")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long create(WSElection wsElection) {
        Election election = mapper.map(wsElection, Election.class);
        // New elections always start as not deleted, whatever the request says.
        election.setIsDeleted(false);
        // Each pool gets its back-reference set to this election, which the mapped pools lack. The
        // loop needs the mapped pool set to be non-null.
        for (ElectionVotingPool electionVotingPool : election.getElectionVotingPools()) {
            electionVotingPool.setElection(election);
        }
        electionService.create(election);
        return election.getId();
    }

    @POST
    @Path("/update")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long update(WSElection wsElection) {
        Election election = mapper.map(wsElection, Election.class);
        // Same back-reference step as create, with no change to the deleted flag.
        for (ElectionVotingPool electionVotingPool : election.getElectionVotingPools()) {
            electionVotingPool.setElection(election);
        }
        electionService.update(election);
        return election.getId();
    }

    @GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSElection findById(@QueryParam("electionId") Long electionId) {
		Election election = electionService.findById(electionId);
		// Clearing lastUpdatedBy before mapping keeps it out of the response.
		election.setLastUpdatedBy(null);
		return mapper.map(election, WSElection.class);
	}
	
	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSElection> gridData(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
	        @QueryParam(value = "sort") String sort,
	        @QueryParam(value = "electionId") Long electionId,
	        @QueryParam(value = "electionType") Long electionTypeId,	        
	        @QueryParam("academicTermId") Long academicTermId,
	        @QueryParam(value = "isAdminCaptureVote") Boolean isAdminCaptureVote,
	        @QueryParam(value = "votingStartDate") DateParam votingStartDate,
	        @QueryParam(value = "votingEndDate") DateParam votingEndDate,
	        @QueryParam(value = "status") Boolean status) {
	    
	    // limit is a primitive, so an absent query parameter arrives as 0.
	    DataListCriteria dataListCriteria = new DataListCriteria();
	    dataListCriteria.setSorters(sort);
	    dataListCriteria.setPageNo(page);
	    dataListCriteria.setRecordPerPage((long) limit);
	    
        // Dates stay null when their parameters are absent, and a null filter is passed on to the
        // service as is.
        Date votingStartOnDate = null;
        Date votingEndOnDate = null;
        if(votingStartDate != null) {
            votingStartOnDate = votingStartDate.getDate();
        }
        if(votingEndDate != null) {
            votingEndOnDate = votingEndDate.getDate();
        }
	    
	    // The paged query applies every filter together with the sort and page settings.
	    List<Election> elections = electionService.findElectionByCriteria(electionId, electionTypeId, academicTermId, isAdminCaptureVote, votingStartOnDate, votingEndOnDate, status, dataListCriteria);
	    List<WSElection> wsElections = new ArrayList<WSElection>(elections.size());
	    if(elections != null && !elections.isEmpty()) {
		    elections.forEach(
		            election -> {
		                // Each row is mapped and then given the size of its voting pool set. For
		                // example, an election with three pools gets voterPoolSize 3.
		                WSElection wsElection = mapper.map(election, WSElection.class);
		                Set<ElectionVotingPool> vp = election.getElectionVotingPools();
		                wsElection.setVoterPoolSize(vp.size());
		                wsElections.add(wsElection);
		            }
		        );     
	    }
	    
	    // The same filters without paging criteria give the full match count used as the total.
	    Long totalCount = (long) electionService.findElectionByCriteria(electionId, electionTypeId, academicTermId, isAdminCaptureVote, votingStartOnDate, votingEndOnDate, status, null).size();
	    GridData<WSElection> gridData  = new GridData<>();
	    // page is required, because page.intValue() throws NullPointerException when it is absent,
	    // and the Long values are narrowed to int for customPagination.
	    gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsElections, limit);
	    return gridData;
	}

	@GET
	@Path("/findAllElectionSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllElectionSearch(@QueryParam("codeOrName") String text,  @QueryParam("academicTermId") Long academicTermId) {
		// Searches by code or name within an academic term, and both filters are handed to the
		// service unchanged.
		return electionService.findAllElectionSearch(text,academicTermId);
	}

	@GET
	@Path("findElectionByVotingPool")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findElectionByVotingPool(@QueryParam("votingPool") String votingPool) {
		return electionService.findElectionByVotingPool(votingPool);
	}
	
	/**
	 * Soft delete: the election is flagged as deleted instead of being removed.
	 */
	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Loading the stored election first means only the deleted flag changes when it is written
		// back.
		Election election = electionService.findById(id);
		election.setIsDeleted(true);
		electionService.update(election);
	}
	
	@POST
    @Path("copyElection")
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public void copyElection(WSElection wsElection) {
	    // The request is mapped only to supply the overlaid fields below, and the source record is
	    // loaded separately by the request's id.
	    Election electionTemp = mapper.map(wsElection, Election.class);
	    Election election = electionService.findElectionById(wsElection.getId());
	    // Clearing the id makes the copy a new record, not an overwrite of the source.
	    election.setId(null);
	    // Term, type, names, descriptions and the active flag come from the request, and every
	    // other field keeps the stored value.
	    election.setAcademicTerm(electionTemp.getAcademicTerm());
        election.setElectionTypeCSM(electionTemp.getElectionTypeCSM());
        election.setElectionName(electionTemp.getElectionName());
        election.setElectionDescriptionInEnglish(electionTemp.getElectionDescriptionInEnglish());
        election.setElectionNameInOtherLanguage(electionTemp.getElectionNameInOtherLanguage());
        election.setElectionDescriptionInOtherLang(electionTemp.getElectionDescriptionInOtherLang());
        election.setIsActive(electionTemp.getIsActive());
        // The copy is never marked deleted, even when the source is.
        election.setIsDeleted(false);
        electionService.copyElection(election);
    }
	
	@GET
	@Path("findByPersonOrExternalUserId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSElectionGrid> findByPersonOrExternalUserId(@QueryParam("personId") Long personId, @QueryParam("externalUserId") Long externalUserId) {
	    // Either identifier may be supplied, and the service decides how they are combined.
	    return electionService.findByPersonOrExternalUserId(personId, externalUserId);
	}

	@GET
	@Path("/findElectionStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public ElectionStatusEnum findElectionStatus(@QueryParam(value = "electionId") Long electionId, @QueryParam(value = "voteCaptureBy") VoteCaptureByEnum voteCaptureBy) {
		// The vote-capture mode is passed along with the election id, and the service computes the
		// status.
		return electionService.findElectionStatus(electionId, voteCaptureBy);
	}
	
	@GET
	@Path("/getElectionCandidateInfo")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSElectionVoterPoolCandidateInfo getElectionCandidateInfo(@QueryParam("electionCandidateListId") Long electionCandidateListId, @QueryParam("personId") Long personId,
	        @QueryParam("externalUserId") Long externalUserId) {
		// The candidate list id and person or external user id go to the service unchanged.
		return electionService.getElectionCandidateInfo(electionCandidateListId, personId, externalUserId);
	}
	
    @GET
    @Path("findVotingPoolByEletionId")
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findVotingPoolByEletionId(@QueryParam(value = "electionId") Long electionId) {
        // Needs COREERP only, while the status variant below also accepts PUBLIC.
        return electionService.findVotingPoolByEletionId(electionId);
    }
    
    @GET
    @Path("findVotingPoolStatusByEletionId")
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findVotingPoolStatusByEletionId(@QueryParam(value = "electionId") Long electionId) {
        return electionService.findVotingPoolStatusByEletionId(electionId);
    }
}
