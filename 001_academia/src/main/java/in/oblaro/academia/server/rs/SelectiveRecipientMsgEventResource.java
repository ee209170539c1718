/*
 * Takes one event code with a list of recipient ids and fires that event once per id through the
 * event processor. Each firing gets only its own id as context.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.messaging.wsentity.WSSelectiveRecipientMsgEvent;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/selectiveRecipientMsgEventResource")
public class SelectiveRecipientMsgEventResource
{

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/fireEvent/")
	@PreAuthorize("hasAuthority('COREERP')")
	public void fireEvent(WSSelectiveRecipientMsgEvent wsSelectiveRecipientMsgEvent)
	{

		List<Long> selectiveRecipientsIds = wsSelectiveRecipientMsgEvent.getIds();
		// Ids are handled one at a time in list order; an empty list fires nothing and a repeated
		// id fires the event again for that id.
		for (Long id : selectiveRecipientsIds)
		{
			Object[] contextData = new Object[] { id };
			userTriggeredEventProcessorService.processEvent(wsSelectiveRecipientMsgEvent.getEventCode(), contextData);
		}
	}
}
