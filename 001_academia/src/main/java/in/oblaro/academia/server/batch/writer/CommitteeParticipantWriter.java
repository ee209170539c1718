/*
 * Spring Batch writer that sets each committee participant's membership status from its date range
 * and today's date, then passes the whole chunk to CommitteeParticipantService in one call.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCommitteeParticipant;
import in.oblaro.academia.server.service.CommitteeParticipantService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CommitteeParticipantWriter implements ItemWriter<WSCommitteeParticipant> {

	@Autowired
	private CommitteeParticipantService committeeParticipantService;

	Long insertedId = 0L;

	@Override
	public void write(List<? extends WSCommitteeParticipant> wsCommitteeParticipantList) throws Exception {
		for (WSCommitteeParticipant wsCommitteeParticipant : wsCommitteeParticipantList) {
			if ((wsCommitteeParticipant.getToDate() != null && wsCommitteeParticipant.getFromDate() != null)) {
				// Formatting today's date to yyyy-MM-dd and parsing it back drops the time of day,
				// so the dates are compared by calendar day.
				Date date = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String strDate = formatter.format(date);
				Date FormatedDate = formatter.parse(strDate);
				// The status is true only when fromDate <= today <= toDate, and both ends count: a
				// participant whose toDate is today is active, one whose fromDate is tomorrow is
				// not. Rows missing either date keep the status they arrived with.
				if (!(FormatedDate.after(wsCommitteeParticipant.getToDate()))) {
					if (!(FormatedDate.before(wsCommitteeParticipant.getFromDate()))) {
						wsCommitteeParticipant.setMembershipStatus(true);
					} else {
						wsCommitteeParticipant.setMembershipStatus(false);
					}
				} else {
					wsCommitteeParticipant.setMembershipStatus(false);
				}
			}
		}

		List<WSCommitteeParticipant> wsCommitteeParticipantListTemp = new ArrayList<>();
		// The items are copied into a List<WSCommitteeParticipant> because a List<? extends
		// WSCommitteeParticipant> cannot be passed where that type is expected.
		wsCommitteeParticipantListTemp.addAll(wsCommitteeParticipantList);

		committeeParticipantService.createCommitteeParticipant(wsCommitteeParticipantListTemp);

	}

}
