/*
 * Turns each row of the external-user voter pool import into a new ElectionVoterPool for one
 * election. On the first call it loads the header labels for this import's master code. It also
 * loads the election named in the first row and seeds a set with the e-mail ids of that election's
 * current voters. These fields then persist across rows for the same mapper instance. Each row is
 * checked for blank required columns, a missing election and an e-mail already in the set, then
 * built with a fixed weightage and voting action.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.VotingActionEnum;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.VoterPoolExternalUser;
import in.oblaro.academia.server.service.ElectionService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class ExternalUserVoterMapper extends CommonLoaderMapper implements FieldSetMapper<ElectionVoterPool> {

	@Autowired
	private ElectionService electionService;

	/**
	 * Maps a header code to its LoaderHeader and is fetched once. The labels name the columns in
	 * validation messages.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Set by the first row whose code finds an election. Later rows are tied to that election, and
	 * their own code is only checked for blankness.
	 */
	private Election election = null;

	/**
	 * Seeded with existing voters' e-mails and then grown by each accepted row's trimmed e-mail.
	 * This catches repeats against both the current pool and earlier rows of the file.
	 */
	private Set<String> emailId = new HashSet<>();

	private static final String IMPORT_UTILITY_MASTER_CODE = "Voter Pool - External User";
	/**
	 * Column positions; note that the e-mail at 2 comes before the country code at 3 and the
	 * mobile number at 4.
	 */
	private static final int ELECTION_CODE_HEADER_POSITION = 0;
	private static final int USER_NAME_HEADER_POSITION = 1;
	private static final int COUNTRY_CODE_HEADER_POSITION = 3;
	private static final int MOBILE_NUMBER_HEADER_POSITION = 4;
	private static final int EMAIL_ID_HEADER_POSITION = 2;
	private static final int DESCRIPTION_HEADER_POSITION = 5;

	@Override
	public ElectionVoterPool mapFieldSet(FieldSet fieldSet) throws BindException {

		if (loaderHeaderCodeMap == null) {
			loaderHeaderCodeMap = getLoaderHeaderCodeMap(IMPORT_UTILITY_MASTER_CODE);
		}
		// Load the election once and remember the e-mail ids of its existing voters
		if (election == null) {
			// Only the part before the first "/" is used as the code; for example, "E1/Annual"
			// looks up "E1". If nothing is found, election stays null and the lookup repeats on
			// the next row.
			election = electionService.findByCode(fieldSet.readString(ELECTION_CODE_HEADER_POSITION).split("/")[0]);
			if (election != null && election.getElectionVoterPools() != null) {
				for (ElectionVoterPool evp : election.getElectionVoterPools()) {
					if (evp.getVoterPoolExternalUser() != null) {
						emailId.add(evp.getVoterPoolExternalUser().getEmailId());
					} else {
						// Voters without an external user take their e-mail from their person
						// record.
						emailId.add(evp.getPerson().getEmailId());
					}
				}
			}
		}
		// Validation runs after the lookup above, so the first row's election code is used before
		// it is checked for blankness.
		emptyString(loaderHeaderCodeMap.get("ELECTION_NAME_CODE_HEADER").getHeaderLabel(),
				fieldSet.readString(ELECTION_CODE_HEADER_POSITION));
		if (election == null) {
			invalid(loaderHeaderCodeMap.get("ELECTION_NAME_CODE_HEADER").getHeaderLabel(),
					fieldSet.readString(ELECTION_CODE_HEADER_POSITION));
		}
		emptyString(loaderHeaderCodeMap.get("ELE_NAME_HEADER").getHeaderLabel(),
				fieldSet.readString(USER_NAME_HEADER_POSITION));
		emptyString(loaderHeaderCodeMap.get("ELE_MOBILE_COUNTRY_CODE_HEADER").getHeaderLabel(),
				fieldSet.readString(COUNTRY_CODE_HEADER_POSITION));
		emptyString(loaderHeaderCodeMap.get("ELE_MOBILE_NO_HEADER").getHeaderLabel(),
				fieldSet.readString(MOBILE_NUMBER_HEADER_POSITION));
		emptyString(loaderHeaderCodeMap.get("ELE_EMAIL_ID_HEADER").getHeaderLabel(),
				fieldSet.readString(EMAIL_ID_HEADER_POSITION));
		// The trimmed e-mail is compared against seeded values, which were added as stored.
		if (emailId.contains(fieldSet.readString(EMAIL_ID_HEADER_POSITION).trim())) {
			duplicate(loaderHeaderCodeMap.get("ELE_EMAIL_ID_HEADER").getHeaderLabel(),
					fieldSet.readString(EMAIL_ID_HEADER_POSITION).trim());
		} else {
			// Added only when new, so the first occurrence is accepted and later ones go to
			// duplicate.
			emailId.add(fieldSet.readString(EMAIL_ID_HEADER_POSITION).trim());
		}
		ElectionVoterPool electionVoterPool = new ElectionVoterPool();
		VoterPoolExternalUser voterPoolExternalUser = new VoterPoolExternalUser();
		voterPoolExternalUser.setName(fieldSet.readString(USER_NAME_HEADER_POSITION).trim());
		voterPoolExternalUser.setPhoneCountryCode(fieldSet.readString(COUNTRY_CODE_HEADER_POSITION));
		voterPoolExternalUser.setPhoneNumber(fieldSet.readString(MOBILE_NUMBER_HEADER_POSITION).trim());
		voterPoolExternalUser.setEmailId(fieldSet.readString(EMAIL_ID_HEADER_POSITION).trim());
		// A blank description is stored as null; any other value is kept untrimmed.
		voterPoolExternalUser.setDescription(
				StringUtils.isBlank(fieldSet.readString(DESCRIPTION_HEADER_POSITION)) ? null:fieldSet.readString(DESCRIPTION_HEADER_POSITION));
		// Every imported voter gets weightage 100 and the VOTE action.
		electionVoterPool.setWeightage(100);
		electionVoterPool.setElection(election);
		electionVoterPool.setVotingAction(VotingActionEnum.VOTE);
		electionVoterPool.setVoterPoolExternalUser(voterPoolExternalUser);

		return electionVoterPool;
	}

}
