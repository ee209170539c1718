package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ConferenceJournalType;
import in.oblaro.academia.server.service.ConferenceJournalTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The resource class so that web services can be exposed using the values from the
 * {@link ConferenceJournalType} entity.
 *
 */
@Component
@Path("/conferenceJournalType")
@Api(value = "Conference Journal Type")
public class ConferenceJournalTypeResource {

	@Autowired
    private ConferenceJournalTypeService conferenceJournalTypeService;

    @Autowired
    private DozerBeanMapper mapper;
    
	/**
	 * This method will find all records  {@link ConferenceJournalType} and map it to WSNameValue list and return it.
	 * 
	 * @return list of WSNameValue.
	 * @see ConferenceJournalType
	 * @see ConferenceJournalTypeService
	 * @see WSNameValue
	 */
	@GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'conference_journal_type'")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll() {
        // The result is cached in standardMaster under 'conference_journal_type', the same cache
        // the component types use. The key alone keeps the two entries apart. This body runs only
        // on a cache miss, so new journal types appear only after eviction.
        List<WSNameValue> wsConferenceJournalType = new ArrayList<>();
        List<ConferenceJournalType> conferenceJournalTypes = conferenceJournalTypeService.findAll();
        for (ConferenceJournalType conferenceJournalType : conferenceJournalTypes) {
            WSNameValue wsNameValue = mapper.map(conferenceJournalType, WSNameValue.class);
            wsConferenceJournalType.add(wsNameValue);
        }
        return wsConferenceJournalType;
    }
}
