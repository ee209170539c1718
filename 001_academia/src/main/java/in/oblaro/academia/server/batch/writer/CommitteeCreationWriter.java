/*
 * Spring Batch writer that creates committees from uploaded rows under the logged-in user's
 * academy location. For each row with a non-blank committee code, it maps the committee with
 * Dozer, creates it through CommitteeDAO, then creates a CommitteeParticipant that links the new
 * committee to its coordinator. A failure on a row goes to the inherited throwBindException along
 * with that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSCommitteePropertyModel;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.dao.CommitteeAcademyLocationDAO;
import in.oblaro.academia.server.dao.CommitteeDAO;
import in.oblaro.academia.server.dao.CommitteeParticipantDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ProgramGroupService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CommitteeCreationWriter extends CommonLoaderMapper implements ItemWriter<WSCommitteePropertyModel> {

	@Autowired
	private AcademiaHelper					academiaHelper;

	@Autowired
	private CommitteeAcademyLocationDAO		committeeAcademyLocationDAO;

	@Autowired
	private CommitteeDAO					committeeDAO;

	@Autowired
	private CommitteeParticipantDAO			committeeParticipantDAO;

	@Autowired
	private DozerBeanMapper					mapper;

	@Autowired
	private ProgramGroupService				programGroupService;

	@Override
	public void write(List<? extends WSCommitteePropertyModel> wsCommitteePropertyModelList) throws Exception {

		WSCommittee						wsCommittee					= null;
		// The academy location is read once per chunk, and the same id-only AcademyLocation object
		// is attached to every committee in it.
		Long							academyLocationId			= academiaHelper.getLoggedInAcademyLocationId();

		programGroupService.findAllByAcademyLocation(academyLocationId, null, null);

		AcademyLocation					academyLocation				= new AcademyLocation();
		academyLocation.setId(academyLocationId);

		for (WSCommitteePropertyModel wsCommitteePropertyModel : wsCommitteePropertyModelList) {
			// Rows that are null, have no committee, or have a blank code are skipped without
			// error; a code made only of spaces counts as blank under StringUtils.isNotBlank.
			if (wsCommitteePropertyModel != null && wsCommitteePropertyModel.getWsCommittee() != null
					&& StringUtils.isNotBlank(wsCommitteePropertyModel.getWsCommittee().getCommitteeCode()))
				try {
					wsCommittee = wsCommitteePropertyModel.getWsCommittee();

					Committee						committee					= mapper.map(wsCommittee, Committee.class);
					committee.setAcademyLocation(academyLocation);

					Long							Id							= committeeDAO.create(committee);
					// The id returned by create is put back on the mapped committee, so the
					// participant created below refers to the stored row.
					committee.setId(Id);
					Committee						committeeToSave				= new Committee();
					committeeToSave.setId(Id);

					CommitteeAcademyLocation		committeeAcademyLocation	= null;

					// Register the committee coordinator as a participant
					CommitteeParticipant			committeeParticipant		= new CommitteeParticipant();
					committeeParticipant.setCommittee(committee);
					// The coordinator is the one the Dozer mapping set on the committee.
					committeeParticipant.setParticipant(committee.getCommitteeCoordinator());
					committeeParticipantDAO.create(committeeParticipant);

				} catch (Exception ex) {
					// Any exception from the mapping or from either create goes to
					// throwBindException with the row number prefixed, so row 12 gives "Error in
					// Line Number:12" plus the cause's message.
					throwBindException("Error in Line Number:" + wsCommitteePropertyModel.getRowNumber(), ex.getMessage());
				}

		}
	}
}
