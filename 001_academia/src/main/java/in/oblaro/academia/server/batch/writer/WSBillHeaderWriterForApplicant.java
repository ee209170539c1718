/*
 * Saves spreadsheet-loaded bill rows as manual bill headers for applicants, each followed by its
 * single fee plan rule stage. For every row, write maps the input to a BillHeader, attaches the
 * academy location looked up by id, fixes the generation type and status, picks a seat
 * configuration when an applicant is set, creates the header, then passes the new header id to the
 * rule stage service. Rows are handled one at a time, and a failure on any row is reported through
 * the inherited throwBindException with that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.wsentity.WSBillHeader;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSBillHeaderWriterForApplicant extends CommonLoaderMapper implements ItemWriter<WSBillHeader> {

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Writing to Applicant bills";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BillFeePlanRuleStageService billfeeplanruleStageService;

	@Autowired
	private AcademyLocationService academylocationService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private FeePlanService feePlanService;
	
	@Override
	public void write(List<? extends WSBillHeader> wsbillheaderList) throws Exception {
		LOGGER.info(LOGGER_INFO);

		for (WSBillHeader wsBillHeader : wsbillheaderList) {
			try {
				BillHeader billHeader = mapper.map(wsBillHeader, BillHeader.class);
				
				// Overwrites any location the mapper copied with the one the service finds for the
				// row's academyLocationId.
				AcademyLocation academyLocation = academylocationService.findById(wsBillHeader.getAcademyLocationId());
				billHeader.setAcademyLocation(academyLocation);
				// Every header written here is MANUAL and FULLY_PENDING, whatever the input row
				// carried.
				billHeader.setBillGenerationType(BillGenerationType.MANUAL);
				billHeader.setBillStatus(BillStatus.FULLY_PENDING);
				
				// A seat configuration is set only for applicant bills; with no applicant the
				// header is saved without one.
				Application applicant = billHeader.getApplicant();
		          if(applicant != null) {
		        	  List<ProgramBatchSeatConfigurationModel> pbstModelsList = applicationService.findProgramBatchSeatConfigurationByApplicationId(applicant.getId());
		        	  ProgramBatchSeatConfiguration programBatchSeatConfiguration = null;
		        	  if(!pbstModelsList.isEmpty()) {
		        		  // Each pass replaces the header's configuration, so with models for ids
		        		  // 11 then 14 the header ends with id 14; only the id is set on the new
		        		  // entity.
		        		  for(ProgramBatchSeatConfigurationModel pbstModel : pbstModelsList) {
		        			   programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
		        			  programBatchSeatConfiguration.setId(pbstModel.getProgramBatchSeatConfigId());
		        			  billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
		        		  }
		        	  }else {	   
		        		  // With no seat configuration on the application, the id comes from the
		        		  // fee plan service using the row's location, the fee plan of its rule
		        		  // stage, a null third argument and the applicant id.
		        		  programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
			        	  programBatchSeatConfiguration.setId(feePlanService.findPbscIdbyAlIdAndFeePlanId(wsBillHeader.getAcademyLocationId(), wsBillHeader.getWsbillFeePlanRuleStages().getFeePlan().getId(), null, applicant.getId()));
			        	  billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
		        	  }
		        	  
		          }

				// The header must be created first, because its returned id is what links the rule
				// stage saved below.
				Long billHeaderId = billHeaderService.create(billHeader);

				BillFeePlanRuleStage billFeePlanRuleStage = mapper.map(
						wsBillHeader.getWsbillFeePlanRuleStages(), BillFeePlanRuleStage.class);

				// The service takes a list, so the single mapped stage is wrapped in a one-element
				// list.
				List<BillFeePlanRuleStage> billFeePlanRuleStagesList = new ArrayList<>();
				billFeePlanRuleStagesList.add(billFeePlanRuleStage);
				billfeeplanruleStageService.createBillFeePlanRuleStage(billHeaderId, billFeePlanRuleStagesList);
			} catch (Exception ex) {
				// Any failure in mapping, lookup or saving becomes a bind error tagged with the
				// input row, e.g. row 7 gives "Error in Line Number:7", with the cause's message
				// as the second argument.
				throwBindException("Error in Line Number:" + wsBillHeader.getRowNumber(), ex.getMessage());
				LOGGER.error("Exception" + ex.getMessage());
			}
		}
	}

}
