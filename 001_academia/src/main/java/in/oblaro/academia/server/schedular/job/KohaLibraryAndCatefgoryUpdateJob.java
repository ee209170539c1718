/*
 * Refreshes the details of Koha library branches and categories in local records. It uses the same
 * beans and logging steps as the import job, but passes null as the code filter to both Koha
 * lookups and hands each result to an update call instead of create. Branches are processed first,
 * then categories; an exception in either phase is logged and recorded through logJobException
 * without being rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KohaBranch;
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
 * Job to update library (branch) and category details from Koha
 */
@DisallowConcurrentExecution
public class KohaLibraryAndCatefgoryUpdateJob extends AbstractAcademiaJob {

	/**
	 * Named by a fixed string, so logging configuration has to match it exactly.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("KohaLibraryAndCatefgoryUpdateJob");

	@SuppressWarnings("deprecation")
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Resolved before the try block, so a failed lookup is neither logged by JOB_LOGGER nor
		// stored through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Keeps the log entity returned for the start entry, so the success and failure calls
			// below refer to the same one.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			KohaBranchesService kohaBranchesService = (KohaBranchesService) ServerApplicationContextUtil
					.getBeanById("KohaBranchesService");
			BranchesService branchesService = (BranchesService) ServerApplicationContextUtil.getBeanById("branchesService");
			KohaCategoriesService categoriesService = (KohaCategoriesService) ServerApplicationContextUtil.getBeanById("kohaCategoriesService");
			CategoriesService service = (CategoriesService) ServerApplicationContextUtil.getBeanById("categoriesService");
			
			JOB_LOGGER.info("Libraries Update started"+new TimeStamp(System.currentTimeMillis()) + " End Date: "
					+ new TimeStamp(System.currentTimeMillis()));
			// Null means no code list is sent, unlike the import job, which passes the quoted
			// codes it already holds.
			List<WSBranchesModel> allBranchList = kohaBranchesService.findAllBranches(null);
			// Every updated branch carries a User with only id 1 set as its last updater.
			User user = new User();
			user.setId(1L);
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
				// The newly built KohaBranch has no id set, so updateKohaBranchDetail receives
				// only the Koha fields, the current date and user 1.
				branchesService.updateKohaBranchDetail(branch);
			});
			JOB_LOGGER.info("Libraries Update succcessfully"+new TimeStamp(System.currentTimeMillis()) + " End Date: "
					+ new TimeStamp(System.currentTimeMillis()));
			JOB_LOGGER.info("Categories Update started"+new TimeStamp(System.currentTimeMillis()) + " End Date: " + new TimeStamp(System.currentTimeMillis()));
			// Categories are sent as WSCategoriesModel carrying only code and description, with no
			// last-update date or user, unlike the branch updates.
			List<WSCategoriesModel> allCategoriesList = service.findAllCategories(null);
			allCategoriesList.forEach(model -> {
			WSCategoriesModel categories = new WSCategoriesModel();
				categories.setCategoryCode(model.getCategoryCode());
				categories.setDescription(model.getDescription());
				categoriesService.updateKohaCategoriesDetail(categories);
			});
			JOB_LOGGER.info("Categories Update succcessfully"+new TimeStamp(System.currentTimeMillis()) + " End Date: " +new TimeStamp(System.currentTimeMillis()));
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			JOB_LOGGER.error("Exception occured in \"Libraries and Categories Update job " + exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	}
