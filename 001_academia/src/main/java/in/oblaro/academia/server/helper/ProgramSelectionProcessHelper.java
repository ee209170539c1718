/*
 * Builds new copies of a program selection process and of its documents, admission configurations
 * and application settings. Each method creates fresh objects, fills them field by field from the
 * source, and returns new HashSets for collections. The process copy holds only its own scalar
 * settings, and the other methods here produce its collections. Copied documents and application
 * settings keep the source's process value. Admission configurations get their current activities
 * copied and linked to the new configuration.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.server.entity.AdmissionConfigurationCurrentActivity;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component("programSelectionProcessHelper")
public class ProgramSelectionProcessHelper {

	public ProgramSelectionProcess copyProgramSelectionProcess(
			ProgramSelectionProcess sourceProgramSelectionProcess) {

		// Four settings are copied: selection process, batch flag, batch count and mandatory quota
		// type. No collection or id is set here; documents and configurations come from the other
		// methods of this class.
		ProgramSelectionProcess destinationProgramSelectionProcess = new ProgramSelectionProcess();
		destinationProgramSelectionProcess.setSelectionProcess(sourceProgramSelectionProcess.getSelectionProcess());
		destinationProgramSelectionProcess
				.setWhetherSelectionInBatches(sourceProgramSelectionProcess.getWhetherSelectionInBatches());
		destinationProgramSelectionProcess.setNumberOfBatch(sourceProgramSelectionProcess.getNumberOfBatch());
		destinationProgramSelectionProcess.setMandatoryQuotaType(sourceProgramSelectionProcess.getMandatoryQuotaType());

		return destinationProgramSelectionProcess;
	}

	public Set<ProgramSelectionProcessDocument> copyDocumentSelectionProcess(
			Set<ProgramSelectionProcessDocument> sourceDocuments) {
		// Documents whose applicableAt is neither ADMISSION nor APPLICATION are left out, so the
		// result can be smaller than the source. applicableAt must be non-null, since equals is
		// called on it.
		Set<ProgramSelectionProcessDocument> destinationDocuments = new HashSet<ProgramSelectionProcessDocument>();
		for (ProgramSelectionProcessDocument applicableDocuments : sourceDocuments) {

			if (applicableDocuments.getApplicableAt().equals(ApplicableAt.ADMISSION)
					|| applicableDocuments.getApplicableAt().equals(ApplicableAt.APPLICATION)) {

				// Seven values are carried over, including the source's process link and the
				// applicableAt value that passed the filter.
				ProgramSelectionProcessDocument destinationDocument = new ProgramSelectionProcessDocument();
				destinationDocument.setProgramSelectionProcess(applicableDocuments.getProgramSelectionProcess());
				destinationDocument.setDocumentType(applicableDocuments.getDocumentType());
				destinationDocument.setApplicability(applicableDocuments.getApplicability());
				destinationDocument.setApplicabilityRule(applicableDocuments.getApplicabilityRule());
				destinationDocument.setAppProcessDocLink(applicableDocuments.getAppProcessDocLink());
				destinationDocument.setRemark(applicableDocuments.getRemark());
				destinationDocument.setApplicableAt(applicableDocuments.getApplicableAt());

				destinationDocuments.add(destinationDocument);
			}
		}
		return destinationDocuments;
	}

	public Set<ProgramSelectionProcesAdmissionConfiguration> copyProgramSelectionProcessAdmissionConfg(
			Set<ProgramSelectionProcesAdmissionConfiguration> sourceAdmissionConf) {

		// A null source set fails at the loop, and an empty one gives an empty result. Every
		// configuration is copied, with no filtering.
		Set<ProgramSelectionProcesAdmissionConfiguration> destinationConfAll = new HashSet<ProgramSelectionProcesAdmissionConfiguration>();
		for (ProgramSelectionProcesAdmissionConfiguration sourceConfiguration : sourceAdmissionConf) {

			ProgramSelectionProcesAdmissionConfiguration destinationConf = new ProgramSelectionProcesAdmissionConfiguration();
			// Dates, day limits, flags, templates, approver and the provisional-offer fields are
			// set one by one; a field added to the entity is carried over only if it gets its own
			// line here.
			destinationConf.setAdmissionProcessStartDate(sourceConfiguration.getAdmissionProcessStartDate());
			destinationConf.setMaxDaysToHoldOfferLetter(sourceConfiguration.getMaxDaysToHoldOfferLetter());
			destinationConf.setOfferLetterAcceptDaysLimit(sourceConfiguration.getOfferLetterAcceptDaysLimit());
			destinationConf.setLastDateForAdmission(sourceConfiguration.getLastDateForAdmission());
			destinationConf.setWhetherTrialAdmissionAllowed(sourceConfiguration.getWhetherTrialAdmissionAllowed());
			destinationConf.setTrialAdmissionEndDate(sourceConfiguration.getTrialAdmissionEndDate());
			destinationConf.setAllowProvisionalAdmission(sourceConfiguration.getAllowProvisionalAdmission());
			destinationConf.setLastDateForConfirmation(sourceConfiguration.getLastDateForConfirmation());
			destinationConf.setWhetherofferLetterApplicable(sourceConfiguration.getWhetherofferLetterApplicable());
			destinationConf.setOfferLetterTemplate(sourceConfiguration.getOfferLetterTemplate());
			destinationConf.setWhetherAllowBackDateAdmission(sourceConfiguration.getWhetherAllowBackDateAdmission());
			destinationConf.setAdmissionBackDays(sourceConfiguration.getAdmissionBackDays());
			destinationConf.setRemark(sourceConfiguration.getRemark());
			destinationConf.setApproverAuthority(sourceConfiguration.getApproverAuthority());
			destinationConf
					.setReferenceLetterSubmissionDeadline(sourceConfiguration.getReferenceLetterSubmissionDeadline());
			destinationConf.setAdmissionOfferStartDate(sourceConfiguration.getAdmissionOfferStartDate());
			destinationConf.setAdmissionOfferEndDate(sourceConfiguration.getAdmissionOfferEndDate());
			destinationConf.setOfferLetterExpiryDate(sourceConfiguration.getOfferLetterExpiryDate());
			destinationConf
					.setWhetherProvisionalOfferApplicable(sourceConfiguration.getWhetherProvisionalOfferApplicable());
			destinationConf.setProAdmissionOfferStartDate(sourceConfiguration.getProAdmissionOfferStartDate());
			destinationConf.setProAdmissionOfferEndDate(sourceConfiguration.getProAdmissionOfferEndDate());
			destinationConf.setProOfferLetterExpiryDate(sourceConfiguration.getProOfferLetterExpiryDate());
			destinationConf.setWhetherAdditionalConditionApplicable(
					sourceConfiguration.getWhetherAdditionalConditionApplicable());
			destinationConf.setOfferLetterIssueProcess(sourceConfiguration.getOfferLetterIssueProcess());
			destinationConf.setProOfferLetterIssueProcess(sourceConfiguration.getProOfferLetterIssueProcess());
			destinationConf.setProOfferLetterAcceptDaysLimit(sourceConfiguration.getProOfferLetterAcceptDaysLimit());
			destinationConf
					.setWhetherEnableAutoOfferletterExpiry(sourceConfiguration.getWhetherEnableAutoOfferletterExpiry());
			destinationConf.setWhetherAutoAdmissionApproval(sourceConfiguration.getWhetherAutoAdmissionApproval());
			destinationConf.setCheckForEligibilityBeforeApproveAdmissionAutomatically(
					sourceConfiguration.getCheckForEligibilityBeforeApproveAdmissionAutomatically());

			// copy offer letter issuance potential in destinationConf
			if (sourceConfiguration.getOfferLetterIssuancePotential() != null) {
				// A null potential is skipped, so the destination keeps whatever value its
				// constructor gives it.
				destinationConf.setOfferLetterIssuancePotential(sourceConfiguration.getOfferLetterIssuancePotential());
			}


			// When the source has no activities, whether null or empty, the destination's activity
			// set is left as the constructor made it.
			if (CollectionUtils.isNotEmpty(sourceConfiguration.getAdmissionConfigurationCurrentActivity())) {
				Set<AdmissionConfigurationCurrentActivity> destAdmissionConfigurationCurrentActivityList = null;
				Set<AdmissionConfigurationCurrentActivity> sourceAdmissionConfigurationCurrentActivityList = sourceConfiguration
						.getAdmissionConfigurationCurrentActivity();

				destAdmissionConfigurationCurrentActivityList = new HashSet<AdmissionConfigurationCurrentActivity>();
				for (AdmissionConfigurationCurrentActivity admissionConfigurationCurrentActivity : sourceAdmissionConfigurationCurrentActivityList) {
					// A new activity object is filled from the source one. Its id is cleared
					// and it is attached to the new configuration; the source is left as is.
					AdmissionConfigurationCurrentActivity destAdmissionConfigurationCurrentActivity = new AdmissionConfigurationCurrentActivity();
					// copyProperties also copies the source's id and its link to the old
					// configuration, which is why both are overwritten on the next two lines.
					// Without that, the copy would reuse the old id and point back at the source
					// configuration.
					BeanUtils.copyProperties(admissionConfigurationCurrentActivity, destAdmissionConfigurationCurrentActivity);
					destAdmissionConfigurationCurrentActivity.setId(null);
					destAdmissionConfigurationCurrentActivity
							.setProgramSelectionProcesAdmissionConfiguration(destinationConf);
					destAdmissionConfigurationCurrentActivityList.add(destAdmissionConfigurationCurrentActivity);
				}
				// The new set replaces the destination's activity set only after every activity
				// has been linked to destinationConf.
				destinationConf.setAdmissionConfigurationCurrentActivity(destAdmissionConfigurationCurrentActivityList);
			}

			// Adding to a HashSet relies on the entity's equals and hashCode; if they treat two
			// fresh copies as equal, only one is kept.
			destinationConfAll.add(destinationConf);
		}
		return destinationConfAll;
	}

	public Set<ApplicationSettingConfiguration> copyProgramSelectionProcessApplicationConfig(
			Set<ApplicationSettingConfiguration> sourceApplicationConfSet) {

		// Each application setting becomes a new object with the same process link, the four form
		// sale and submission dates, remark and document id. The source set must be non-null, and
		// an empty set gives an empty result.
		Set<ApplicationSettingConfiguration> destinationConfAll = new HashSet<ApplicationSettingConfiguration>();
		for (ApplicationSettingConfiguration sourceApplicationConf : sourceApplicationConfSet) {

			ApplicationSettingConfiguration destApplicationConf = new ApplicationSettingConfiguration();
			destApplicationConf.setProgramSelectionProcess(sourceApplicationConf.getProgramSelectionProcess());
			destApplicationConf.setFormSaleStartDate(sourceApplicationConf.getFormSaleStartDate());
			destApplicationConf.setFormSaleEndDate(sourceApplicationConf.getFormSaleEndDate());
			destApplicationConf.setFormSubmissionStartDate(sourceApplicationConf.getFormSubmissionStartDate());
			destApplicationConf.setFormSubmissionEndDate(sourceApplicationConf.getFormSubmissionEndDate());
			destApplicationConf.setRemark(sourceApplicationConf.getRemark());
			destApplicationConf.setDocumentId(sourceApplicationConf.getDocumentId());

			destinationConfAll.add(destApplicationConf);

		}
		return destinationConfAll;
	}

}
