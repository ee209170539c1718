/*
 * Copies library branches and patron categories from Koha into local records, then records the
 * outcome in the job log. A run fetches its beans from the application context, builds a quoted
 * list of the branch codes already stored locally, passes it to the Koha branch lookup and creates
 * a KohaBranch for each returned model; categories then follow the same steps with category codes.
 * The branch phase has to finish before categories start, and an exception in either phase stops
 * the run and is handed to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KohaBranch;
import in.oblaro.academia.server.entity.KohaCategories;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.koha.service.CategoriesService;
import in.oblaro.academia.server.koha.service.KohaBranchesService;
import in.oblaro.academia.server.service.BranchesService;
import in.oblaro.academia.server.service.KohaCategoriesService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.net.ntp.TimeStamp;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job to import libraries (branches) and categories from Koha
 */
@DisallowConcurrentExecution
public class KohaLibraryAndCatefgorySyncJob extends AbstractAcademiaJob {

	/**
	 * The logger is looked up by a fixed name rather than by class, so logging configuration has
	 * to use this exact string.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("KohaLibraryAndCatefgorySyncJob");

	@SuppressWarnings("deprecation")
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		// The job name lookup sits outside the try block, so if it throws, the exception leaves
		// executeInternal without being written to the job log.
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The returned log entity replaces the placeholder and is passed to both the
			// completion call and logJobException, so later calls refer to the same entry.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			KohaBranchesService kohaBranchesService = (KohaBranchesService) ServerApplicationContextUtil
					.getBeanById("KohaBranchesService");
			BranchesService branchesService = (BranchesService) ServerApplicationContextUtil.getBeanById("branchesService");
			KohaCategoriesService categoriesService = (KohaCategoriesService) ServerApplicationContextUtil.getBeanById("kohaCategoriesService");
			CategoriesService service = (CategoriesService) ServerApplicationContextUtil.getBeanById("categoriesService");
			
			JOB_LOGGER.info("Libraries import started"+new TimeStamp(System.currentTimeMillis()) + " End Date: "
					+ new TimeStamp(System.currentTimeMillis()));
			// Builds a quoted, comma-separated list from locally stored branch codes: codes MAIN
			// and EAST give "'MAIN','EAST'". With no stored branches the value stays null, and
			// null is what the Koha lookup receives.
			List<WSBranchesModel> branchCodeList = branchesService.findAllBranchs();
			String branchCodeValue = null;
				for (WSBranchesModel value : branchCodeList) {
					if (branchCodeValue == null) branchCodeValue = "'"+value.getBranchCode()+"'";
					else branchCodeValue += ",'"+value.getBranchCode()+"'";
				}
			List<WSBranchesModel> allBranchList = kohaBranchesService.findAllBranches(branchCodeValue);  // We are passing branchcode in string value as we dont need to get duplicate code so we are passing it
			// Every created branch and category is stamped with a User holding only id 1 as its
			// last updater.
			User user = new User();
			user.setId(1L);
			// Each returned model becomes a new KohaBranch with its fields copied across and the
			// current time as last update, and is passed to create one at a time.
			allBranchList.forEach(wSBranchesModel -> {
				KohaBranch branch = new KohaBranch();
				branch.setBranchCode(wSBranchesModel.getBranchCode());
				branch.setBranchName(wSBranchesModel.getBranchName());
				branch.setBranchAddress1(wSBranchesModel.getBranchAddress1());
				branch.setBranchAddress2(wSBranchesModel.getBranchAddress2());
				branch.setBranchAddress3(wSBranchesModel.getBranchAddress3());
				branch.setBranchZip(wSBranchesModel.getBranchZip());	
				branch.setBranchCity(wSBranchesModel.getBranchCity());
				branch.setBranchState(wSBranchesModel.getBranchState());
				branch.setBranchCountry(wSBranchesModel.getBranchCountry());
				branch.setBranchPhone(wSBranchesModel.getBranchPhone());
				branch.setBranchFax(wSBranchesModel.getBranchFax());
				branch.setBranchEmail(wSBranchesModel.getBranchEmail());
				branch.setBranchReplyTo(wSBranchesModel.getBranchReplyTo());
				branch.setBranchReturnPath(wSBranchesModel.getBranchReturnPath());
				branch.setBranchUrl(wSBranchesModel.getBranchUrl());
				branch.setIssuing(wSBranchesModel.getIssuing());
				branch.setBranchIp(wSBranchesModel.getBranchIp());
				branch.setIssuing(wSBranchesModel.getIssuing());
				branch.setBranchPrinter(wSBranchesModel.getBranchPrinter());
				branch.setBranchNotes(wSBranchesModel.getBranchNotes());
				branch.setOpacInfo(wSBranchesModel.getOpacInfo());
				branch.setGeoLocation(wSBranchesModel.getGeoLocation());
				branch.setMarcorgCode(wSBranchesModel.getMarcorgCode());
				branch.setPickupLocation(wSBranchesModel.getPickupLocation());
				branch.setLastUpdate(new Date());
				branch.setLastUpdatedBy(user);
				branchesService.create(branch);
			});
			JOB_LOGGER.info("Libraries imported succcessfully"+new TimeStamp(System.currentTimeMillis()) + " End Date: "
					+ new TimeStamp(System.currentTimeMillis()));
			JOB_LOGGER.info("Categories import started"+new TimeStamp(System.currentTimeMillis()) + " End Date: " + new TimeStamp(System.currentTimeMillis()));
			// Uses the same quoting as for branches, but over the categories held by the
			// kohaCategoriesService bean; the Koha listing itself comes from the CategoriesService
			// bean held in service.
			List<WSCategoriesModel> categoriesModels = categoriesService.findAllCategories();
			String categoriesCodeValue = null;
			for (WSCategoriesModel value : categoriesModels) {
				if (categoriesCodeValue == null) categoriesCodeValue = "'"+value.getCategoryCode()+"'";
				else categoriesCodeValue += ",'"+value.getCategoryCode()+"'";
			}
			List<WSCategoriesModel> allCategoriesList = service.findAllCategories(categoriesCodeValue);
			// Only the code and description are copied from the Koha model; the shared user and a
			// fresh date fill the audit fields.
			allCategoriesList.forEach(model -> {
				KohaCategories categories = new KohaCategories();
				categories.setCategoryCode(model.getCategoryCode());
				categories.setDescription(model.getDescription());
				categories.setLastUpdate(new Date());
				categories.setLastUpdatedBy(user);
				categoriesService.create(categories);
			});
			JOB_LOGGER.info("Categories imported succcessfully"+new TimeStamp(System.currentTimeMillis()) + " End Date: " +new TimeStamp(System.currentTimeMillis()));
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			JOB_LOGGER.error("Exception occured in \"Libraries and Categories SYNC job " + exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	}
